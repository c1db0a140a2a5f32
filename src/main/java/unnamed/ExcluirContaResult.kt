package unnamed

/** How an account deletion ended (SuspendBlock kind 10); the profile screen shows one message for each. */
enum class ExcluirContaResult { SUCESSO, SEM_CONEXAO, SEM_PERMISSAO, ERRO }
