/*
 * Immutable content record; atualizadoEm defaults to the current epoch milliseconds at the moment
 * each instance is built.
 */
package com.example.guiasalvaterra.data.local

data class ConteudoEntity(
    val id: String,
    val categoria: String,
    val titulo: String,
    val descricao: String,
    val localizacao: String?,
    val imagemUrl: String?,
    val ordem: Int = 0,
    val atualizadoEm: Long = System.currentTimeMillis()
)
