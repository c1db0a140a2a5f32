/*
 * Holds the single non-null URL string that an upload response returns.
 */
package com.example.guiasalvaterra.data.remote

data class UploadResponse(val url: String)
