/*
 * Synchronizes one category of content. It reads the local cache first, then fetches that
 * category's list from the API. When the body is successful and non-null, it replaces the
 * category's rows through the DAO. The result prefers freshly stored rows after a sync, then the
 * earlier cache, then a reread of the database.
 */
package unnamed

import android.util.Log
import com.example.guiasalvaterra.data.local.ConteudoEntity

/**
 * Faz a sincronizacao de uma categoria: primeiro le o cache local, depois
 * busca a lista remota atualizada da API e a salva no banco local.
 */
internal class ContentSyncJob(
    private val repository: ContentRepository,
    private val categoria: String
) {
    suspend fun run(): List<ConteudoEntity> {
        // The snapshot is taken before the network call, so it can serve as the fallback if the
        // later reread fails; a read error just yields an empty list.
        val cacheAtual = try {
            repository.conteudoDao.listarPorCategoria(categoria)
        } catch (e: Exception) {
            Log.e("ConteudoRepository", "Erro ao ler cache de $categoria: ${e.message}")
            emptyList()
        }

        var houveSyncSucesso = false
        try {
            // Only these four category strings map to an endpoint; any other value gives null, so
            // nothing is synced and the cache path decides the result.
            val response = when (categoria) {
                "praias" -> repository.api.buscarPraias()
                "turismo" -> repository.api.buscarTurismo()
                "saude" -> repository.api.buscarSaude()
                "hospedagem" -> repository.api.buscarHospedagem()
                else -> null
            }

            // A non-2xx response or a null body leaves the flag false without setting lastError.
            if (response?.isSuccessful == true) {
                val remotos = response.body()
                if (remotos != null) {
                    val entities = remotos.map { remoto ->
                        ConteudoEntity(
                            id = remoto.id,
                            categoria = categoria,
                            titulo = remoto.titulo,
                            descricao = remoto.descricao,
                            localizacao = remoto.localizacao,
                            imagemUrl = remoto.imagemUrl,
                            ordem = remoto.ordem
                        )
                    }
                    // Delete-then-save replaces the category as a whole, so an empty remote list
                    // clears it locally; if either call throws, the flag stays false.
                    repository.conteudoDao.deletarPorCategoria(categoria)
                    repository.conteudoDao.salvarTodos(entities)
                    houveSyncSucesso = true
                    Log.d("ConteudoRepository", "Sincronizado ${entities.size} itens de $categoria")
                }
            }
        } catch (e: Exception) {
            // Any exception in the block sets lastError, including mapping or DAO errors, not only
            // network ones.
            repository.lastError = "${e.javaClass.simpleName}: ${e.message}"
            Log.w("ConteudoRepository", "Sem internet. Usando cache para $categoria (erro: ${repository.lastError})")
        }

        return try {
            when {
                // Example: if the sync succeeded, fresh rows are read; if it failed with 5 cached
                // items, those 5 are returned; if it failed with an empty cache, the DAO is read
                // once more.
                houveSyncSucesso -> repository.conteudoDao.listarPorCategoria(categoria)
                cacheAtual.isNotEmpty() -> cacheAtual
                else -> repository.conteudoDao.listarPorCategoria(categoria)
            }
        } catch (e: Exception) {
            Log.e("ConteudoRepository", "Erro ao reler cache de $categoria: ${e.message}")
            cacheAtual
        }
    }
}
