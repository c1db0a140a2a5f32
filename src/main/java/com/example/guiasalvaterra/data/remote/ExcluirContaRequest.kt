/*
 * Carries one required non-null field, segredo, and nothing else.
 */
package com.example.guiasalvaterra.data.remote

data class ExcluirContaRequest(
    val segredo: String,
)
