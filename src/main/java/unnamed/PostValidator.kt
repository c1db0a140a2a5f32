package unnamed

/**
 * The post text check of the new-post and edit jobs: (ok, message). Empty text passes only when the
 * post keeps a photo or GIF, as the new-post screen allows.
 */
object PostValidator {
    fun validate(texto: String, temImagem: Boolean = false): Pair<Boolean, String> =
        if (texto.isBlank() && !temImagem) false to "Escreva algo ou adicione uma foto/GIF"
        else true to ""
}
