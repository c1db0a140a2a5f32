/*
 * Immutable comment record whose defaults mark it synced, with zero likes and not liked, and leave
 * its four nullable fields null.
 */
package com.example.guiasalvaterra.data.local

data class ComentarioEntity(
    val id: String,
    val postId: String,
    val autor: String,
    val local: String,
    val texto: String,
    val timestamp: Long,
    val sincronizado: Boolean = true,
    val curtidas: Int = 0,
    val usuarioCurtiu: Boolean = false,
    val deviceId: String? = null,
    val respostaParaId: String? = null,
    val respostaParaAutor: String? = null,
    val autorFoto: String? = null
)
