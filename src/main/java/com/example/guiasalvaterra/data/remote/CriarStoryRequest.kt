package com.example.guiasalvaterra.data.remote

// ========== REQUESTS ==========
data class CriarStoryRequest(
    val deviceId: String,
    val autor: String, // username
    val imagemUrl: String? = null,
    val videoUrl: String? = null,
    val audioUrl: String? = null, // áudio de fundo
    val duracaoMinutos: Int,
    val duracaoImagemMs: Long = 15000,
    val audioInicioMs: Long = 0, // início do áudio
    val timestamp: Long = System.currentTimeMillis()
)
