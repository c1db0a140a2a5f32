/*
 * Wraps a single required deviceId string, with no other fields.
 */
package com.example.guiasalvaterra.data.remote

data class HeartbeatRequest(
    val deviceId: String,
)
