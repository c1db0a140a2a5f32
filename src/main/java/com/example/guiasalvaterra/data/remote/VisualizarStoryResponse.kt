/*
 * Holds a single integer, visualizacoes, which is the only value this response carries.
 */
package com.example.guiasalvaterra.data.remote

data class VisualizarStoryResponse(val visualizacoes: Int)
