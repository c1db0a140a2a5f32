package unnamed

/** The comment text check of the new-comment and edit jobs: (ok, message). */
object SecurityUtils {
    fun validarComentario(texto: String): Pair<Boolean, String?> = when {
        texto.isBlank() -> false to "O comentário não pode ficar vazio"
        else -> true to null
    }
}

/** The edit job's name for [SecurityUtils.validarComentario]. */
object ComentarioValidation {
    fun validarTexto(texto: String): Pair<Boolean, String?> = SecurityUtils.validarComentario(texto)
}

/** The comment jobs' name for [DeleteResponse]. */
typealias OperationResult = DeleteResponse
