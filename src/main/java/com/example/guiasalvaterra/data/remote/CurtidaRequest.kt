package com.example.guiasalvaterra.data.remote

// ========== Like vinculado a Device ID ==========
data class CurtidaRequest(
    val deviceId: String
)
