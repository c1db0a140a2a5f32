package com.example.guiasalvaterra.data.remote

/**
 * Resposta de bloqueio/desbloqueio
 */
data class BloqueioResponse(
    val sucesso: Boolean,
    val bloqueado: Boolean
)
