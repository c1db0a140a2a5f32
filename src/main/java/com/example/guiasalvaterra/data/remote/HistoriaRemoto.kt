/*
 * Only html must be supplied; id and titulo fall back to fixed default strings.
 */
package com.example.guiasalvaterra.data.remote

data class HistoriaRemoto(
    val id: String = "historia-principal",
    val titulo: String = "História e Cultura",
    val html: String,
)
