package com.example.guiasalvaterra.data.remote

// ========== Resposta de curtida ==========
data class CurtidaResponse(
    val curtido: Boolean
)
