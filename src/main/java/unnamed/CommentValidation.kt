package unnamed

/** The comment text check of the new-comment and edit jobs: (ok, message). */
object ComentarioValidation {
    fun validarTexto(texto: String): Pair<Boolean, String?> = when {
        texto.isBlank() -> false to "O comentário não pode ficar vazio"
        else -> true to null
    }
}
