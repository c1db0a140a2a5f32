package com.example.guiasalvaterra.data.remote

/**
 * Media URLs default to null and counters to zero; an image shows for 15_000 ms, i.e. 15 seconds,
 * unless overridden.
 */
data class Story(
    val id: String,
    val deviceId: String,                   // dono do story
    val imagemUrl: String? = null,          // foto
    val videoUrl: String? = null,           // vídeo
    val audioUrl: String? = null,           // áudio opcional
    val duracaoMs: Long = 0,
    val criadoEm: Long = 0,
    val expiraEm: Long = 0,
    val visualizacoes: Int = 0,
    val jaVisualizado: Boolean = false,     // eu já vi?
    val duracaoImagemMs: Long = 15_000L,   // tempo de exibição do story na tela (ms)
    val audioInicioMs: Long = 0L            // posição de início do áudio (ms)
)
