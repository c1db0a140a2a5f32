/*
 * Holds just one non-null device id string, which is its only field.
 */
package com.example.guiasalvaterra.data.remote

data class VisualizarStoryRequest(val deviceId: String)
