/*
 * Bundles deviceId, texto and segredo, all three required non-null strings.
 */
package com.example.guiasalvaterra.data.remote

data class EditarComentarioRequest(
    val deviceId: String,
    val texto: String,
    val segredo: String,
)
