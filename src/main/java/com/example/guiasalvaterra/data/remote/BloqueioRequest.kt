package com.example.guiasalvaterra.data.remote

// ========== REQUEST para bloquear usuário ==========
data class BloqueioRequest(
    val deviceId: String,
    val bloqueadoId: String
)
