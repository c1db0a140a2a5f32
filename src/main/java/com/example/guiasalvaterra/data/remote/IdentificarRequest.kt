/*
 * Requires deviceId, nome and local; the other five fields are optional and default to null.
 */
package com.example.guiasalvaterra.data.remote

data class IdentificarRequest(
    val deviceId: String,
    val nome: String,
    val local: String,
    val telefone: String? = null,
    val whatsapp: String? = null,
    val instagram: String? = null,
    val bio: String? = null,
    val segredo: String? = null,
)
