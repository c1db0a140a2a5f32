/*
 * Holds four required strings, a defaulted button label and an ativo flag that defaults to true.
 */
package com.example.guiasalvaterra

data class Anuncio(
    val titulo: String,
    val texto: String,
    val imagem: String,
    val telefone: String,
    val botao: String = "Falar no WhatsApp",
    val ativo: Boolean = true
)
