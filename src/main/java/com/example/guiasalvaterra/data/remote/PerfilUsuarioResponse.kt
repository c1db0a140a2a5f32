/*
 * Carries one user profile keyed by deviceId; contact, photo and bio fields may be null, and the
 * three counters default to zero.
 */
package com.example.guiasalvaterra.data.remote

data class PerfilUsuarioResponse(
    val deviceId: String,
    val nome: String,
    val local: String,
    val telefone: String?,
    val whatsapp: String?,
    val instagram: String?,
    val fotoPerfilUrl: String?,
    val bio: String?,
    val criadoEm: Long,
    val totalPosts: Int = 0,
    val totalComentarios: Int = 0,
    val totalCurtidasDadas: Int = 0
)
