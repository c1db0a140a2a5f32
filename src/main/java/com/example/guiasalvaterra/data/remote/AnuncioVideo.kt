package com.example.guiasalvaterra.data.remote

/**
 * Vídeo com link promocional e métricas
 */
data class AnuncioVideo(
    val id: String,
    val titulo: String,
    val videoUrl: String,
    val link: String?,           // Link de ação (pode ser null)
    val ativo: Boolean,
    val ordem: Int = 0,
    val visualizacoes: Int = 0,
    val cliques: Int = 0,
    val criadoEm: Long = 0L
)
