/*
 * Immutable four-string record marked Serializable, so Java object serialization can write it.
 */
package com.example.guiasalvaterra

import java.io.Serializable

data class Lugar(
    val nome: String,
    val endereco: String,
    val descricao: String,
    val categoria: String
) : Serializable
