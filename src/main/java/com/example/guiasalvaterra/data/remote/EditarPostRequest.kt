/*
 * Requires deviceId and texto; both URLs default to null and both remover flags to false.
 */
package com.example.guiasalvaterra.data.remote

data class EditarPostRequest(
    val deviceId: String,
    val texto: String,
    val imagemUrl: String? = null,
    val audioUrl: String? = null,
    val removerImagem: Boolean = false,
    val removerAudio: Boolean = false,
    val segredo: String = "",
)
