/*
 * Room row holding one device's like state for a single post, plus a sync flag.
 */
package com.example.guiasalvaterra.data.local

import androidx.room.Entity

/**
 * The composite key allows only one row per post and device pair.
 */
@Entity(tableName = "curtidas", primaryKeys = ["postId", "deviceId"])
data class CurtidaEntity(
    val postId: String,
    val deviceId: String,
    val curtido: Boolean,
    val sincronizado: Boolean = true
)
