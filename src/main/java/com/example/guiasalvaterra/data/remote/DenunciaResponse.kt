/*
 * Holds three result values: the jaDenunciado flag, the denuncias count and the removido flag.
 */
package com.example.guiasalvaterra.data.remote

data class DenunciaResponse(
    val jaDenunciado: Boolean,
    val denuncias: Int,
    val removido: Boolean,
)
