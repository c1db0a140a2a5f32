package com.example.guiasalvaterra.data.remote

// ========== DATA CLASSES - CONTEÚDO ==========
data class ConteudoRemoto(
    val id: String,
    val titulo: String,
    val descricao: String,
    val localizacao: String?,
    val imagemUrl: String?,
    val ordem: Int = 0
)
