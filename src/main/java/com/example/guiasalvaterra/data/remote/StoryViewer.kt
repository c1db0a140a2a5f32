/*
 * Records one story viewer by deviceId, with optional name, photo and timestamp.
 */
package com.example.guiasalvaterra.data.remote

data class StoryViewer(
    val deviceId: String,
    val nome: String?,
    val fotoPerfilUrl: String?,
    val timestamp: Long
)
