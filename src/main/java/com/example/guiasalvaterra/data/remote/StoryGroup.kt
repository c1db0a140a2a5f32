package com.example.guiasalvaterra.data.remote

/**
 * temNaoVisualizado is a stored flag defaulting to false, not computed from the stories'
 * jaVisualizado.
 */
data class StoryGroup(
    val deviceId: String,
    val autorNome: String?,
    val autorFoto: String?,
    val stories: List<Story>,
    val temNaoVisualizado: Boolean = false  // se há stories deste autor que ainda não vi
)
