/*
 * Carries a required deviceId and an optional motivo, which defaults to null.
 */
package com.example.guiasalvaterra.data.remote

data class DenunciaRequest(
    val deviceId: String,
    val motivo: String? = null,
)
