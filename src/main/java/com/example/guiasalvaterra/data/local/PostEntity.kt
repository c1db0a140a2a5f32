/*
 * Room row caching a post with its author, place, text, optional remote media URLs or local
 * pending file paths, counters, and sync and deletion flags.
 */
package com.example.guiasalvaterra.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Rows built without the flag arguments start with sincronizado true, pendenteExclusao false, zero
 * counters and tipo "texto"; any media field left null holds no value.
 */
@Entity(tableName = "posts")
data class PostEntity(
    @PrimaryKey
    val id: String,
    val autor: String,
    val local: String,
    val texto: String,
    val imagemUrl: String?,
    val videoUrl: String? = null,
    val autorFoto: String? = null,
    val audioUrl: String? = null,
    val imagemLocalPendente: String? = null,
    val audioLocalPendente: String? = null,
    val timestamp: Long,
    val curtidas: Int = 0,
    val comentarios: Int = 0,
    val usuarioCurtiu: Boolean = false,
    val sincronizado: Boolean = true,
    val pendenteExclusao: Boolean = false,
    val deviceId: String? = null,
    val tipo: String = "texto"
)
