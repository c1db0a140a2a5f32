/*
 * Pairs a comentarioId and deviceId with a curtido flag; sincronizado defaults to true.
 */
package com.example.guiasalvaterra.data.local

data class CurtidaComentarioEntity(
    val comentarioId: String,
    val deviceId: String,
    val curtido: Boolean,
    val sincronizado: Boolean = true
)
