/*
 * Carries an integer version, its update time as text, and a map from string keys to integers.
 */
package com.example.guiasalvaterra.data.remote

data class VersaoResponse(
    val versao: Int,
    val atualizadoEm: String,
    val arquivos: Map<String, Int>
)
