/*
 * Room queries over five local tables (posts, comentarios, curtidas, curtidas_comentarios and
 * foto_perfil_pendente) that keep the feed readable offline and hold what still has to reach the
 * server. The Pendentes queries pick rows whose sincronizado is 0 or whose pendenteExclusao is 1.
 * The marcar updates then set sincronizado to 1, or the deletar calls remove rows by id. Every
 * method suspends, so callers run them from a coroutine.
 */
package com.example.guiasalvaterra.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface PostDao {

    // Posts
    @Query("SELECT * FROM posts WHERE pendenteExclusao = 0 ORDER BY timestamp DESC")
    suspend fun listarPosts(): List<PostEntity>

    /**
     * REPLACE deletes a conflicting row and inserts the new one, so a post saved over a local copy
     * also overwrites that copy's sincronizado and pendenteExclusao values.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun salvarPosts(posts: List<PostEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun salvarPost(post: PostEntity)

    @Query("SELECT * FROM posts WHERE id = ? LIMIT 1")
    suspend fun buscarPorId(id: String): PostEntity?

    @Query("UPDATE posts SET sincronizado = 1 WHERE id = ?")
    suspend fun marcarSincronizado(id: String)

    /**
     * Empties the table outright, including rows still returned by postsPendentes or
     * exclusoesPendentes.
     */
    @Query("DELETE FROM posts")
    suspend fun limparPosts()

    /**
     * A post flagged for deletion is left out even if it was never sent, so it appears only in
     * exclusoesPendentes.
     */
    @Query("SELECT * FROM posts WHERE sincronizado = 0 AND pendenteExclusao = 0")
    suspend fun postsPendentes(): List<PostEntity>

    /**
     * Selected whatever sincronizado holds; listarPosts already hides these rows from the feed.
     */
    @Query("SELECT * FROM posts WHERE pendenteExclusao = 1")
    suspend fun exclusoesPendentes(): List<PostEntity>

    /**
     * Only the posts row is removed; comentarios rows with this postId are not touched by this
     * query.
     */
    @Query("DELETE FROM posts WHERE id = ?")
    suspend fun deletarPost(id: String)

    /**
     * The argument goes in without its '#'. For praia the pattern is '%#praia%', which also
     * matches #praias and, since SQLite LIKE ignores ASCII case, #Praia; hence approximate.
     */
    @Query("SELECT * FROM posts WHERE pendenteExclusao = 0 AND texto LIKE '%#' || ? || '%' ORDER BY timestamp DESC")
    suspend fun buscarPostsComHashtagAproximada(hashtag: String): List<PostEntity>

    // Comentários
    @Query("SELECT * FROM comentarios WHERE postId = ? ORDER BY timestamp ASC")
    suspend fun listarComentarios(postId: String): List<ComentarioEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun salvarComentario(comentario: ComentarioEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun salvarComentarios(comentarios: List<ComentarioEntity>)

    @Query("DELETE FROM comentarios")
    suspend fun limparComentarios()

    @Query("SELECT * FROM comentarios WHERE id = ? LIMIT 1")
    suspend fun buscarComentarioPorId(id: String): ComentarioEntity?

    @Query("UPDATE comentarios SET sincronizado = 1 WHERE id = ?")
    suspend fun marcarComentarioSincronizado(id: String)

    @Query("SELECT * FROM comentarios WHERE sincronizado = 0")
    suspend fun comentariosPendentes(): List<ComentarioEntity>

    @Query("UPDATE comentarios SET texto = ? WHERE id = ?")
    suspend fun editarTextoComentario(id: String, texto: String)

    /**
     * Writes the count and the user's like flag together; sincronizado stays as it was.
     */
    @Query("UPDATE comentarios SET curtidas = ?, usuarioCurtiu = ? WHERE id = ?")
    suspend fun atualizarCurtidasComentario(comentarioId: String, curtidas: Int, usuarioCurtiu: Boolean)

    /**
     * Matches on the pair comentarioId and deviceId; when no row has that pair, nothing changes.
     */
    @Query("UPDATE curtidas_comentarios SET sincronizado = 1 WHERE comentarioId = ? AND deviceId = ?")
    suspend fun marcarCurtidaComentarioSincronizada(comentarioId: String, deviceId: String)

    @Query("DELETE FROM comentarios WHERE id = ?")
    suspend fun deletarComentario(id: String)

    // Curtidas
    @Query("SELECT * FROM curtidas WHERE postId = ? AND deviceId = ?")
    suspend fun buscarCurtida(postId: String, deviceId: String): CurtidaEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun salvarCurtida(curtida: CurtidaEntity)

    /**
     * Counts only rows stored on this device with curtido = 1, so likes never saved locally are
     * not in the total.
     */
    @Query("SELECT COUNT(*) FROM curtidas WHERE postId = ? AND curtido = 1")
    suspend fun contarCurtidas(postId: String): Int

    /**
     * Returns unsent rows whether curtido is 1 or 0, so an undone like is sent as well.
     */
    @Query("SELECT * FROM curtidas WHERE sincronizado = 0")
    suspend fun curtidasPendentes(): List<CurtidaEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun salvarCurtidaComentario(curtida: CurtidaComentarioEntity)

    @Query("SELECT * FROM curtidas_comentarios WHERE comentarioId = ? AND deviceId = ?")
    suspend fun buscarCurtidaComentario(comentarioId: String, deviceId: String): CurtidaComentarioEntity?

    @Query("SELECT * FROM curtidas_comentarios WHERE sincronizado = 0")
    suspend fun curtidasComentarioPendentes(): List<CurtidaComentarioEntity>

    @Query("UPDATE curtidas SET sincronizado = 1 WHERE postId = ? AND deviceId = ?")
    suspend fun marcarCurtidaSincronizada(postId: String, deviceId: String)

    @Query("DELETE FROM curtidas_comentarios")
    suspend fun limparCurtidasComentarios()

    @Query("DELETE FROM curtidas")
    suspend fun limparCurtidas()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun salvarFotoPerfilPendente(foto: FotoPerfilPendenteEntity)

    /**
     * LIMIT 1 returns at most one pending photo for the given deviceId.
     */
    @Query("SELECT * FROM foto_perfil_pendente WHERE deviceId = ? LIMIT 1")
    suspend fun buscarFotoPerfilPendente(deviceId: String): FotoPerfilPendenteEntity?

    @Query("DELETE FROM foto_perfil_pendente WHERE deviceId = ?")
    suspend fun removerFotoPerfilPendente(deviceId: String)

    /**
     * Clears the pending photo of every deviceId, unlike removerFotoPerfilPendente, which targets
     * one.
     */
    @Query("DELETE FROM foto_perfil_pendente")
    suspend fun limparFotoPerfilPendente()
}
