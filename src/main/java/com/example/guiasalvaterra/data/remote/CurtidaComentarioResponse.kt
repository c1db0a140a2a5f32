package com.example.guiasalvaterra.data.remote

// ========== Resposta de Curtida em Comentário ==========
data class CurtidaComentarioResponse(
    val curtido: Boolean,
    val curtidas: Int
)
