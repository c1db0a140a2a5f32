/*
 * Room row holding one pending profile photo file path and its timestamp for a device.
 */
package com.example.guiasalvaterra.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * deviceId is the sole key, so each device has at most one row here.
 */
@Entity(tableName = "fotos_perfil_pendentes")
data class FotoPerfilPendenteEntity(
    @PrimaryKey
    val deviceId: String,
    val caminhoArquivo: String,
    val timestamp: Long
)
