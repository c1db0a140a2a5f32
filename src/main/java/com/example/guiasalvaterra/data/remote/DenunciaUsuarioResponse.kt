/*
 * Holds a single jaDenunciado flag, which has no default and must be supplied.
 */
package com.example.guiasalvaterra.data.remote

data class DenunciaUsuarioResponse(
    val jaDenunciado: Boolean,
)
