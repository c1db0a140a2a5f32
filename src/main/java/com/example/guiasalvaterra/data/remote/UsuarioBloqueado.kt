/*
 * Describes a blocked user by device id; the name and profile photo URL may be null.
 */
package com.example.guiasalvaterra.data.remote

data class UsuarioBloqueado(
    val deviceId: String,
    val nome: String?,
    val fotoPerfilUrl: String?,
    val timestamp: Long
)
