package unnamed

/** How a delete ended: confirmed by the server, done locally and queued, or refused. */
enum class DeleteResponse { SUCESSO, PENDENTE_OFFLINE, ERRO }
