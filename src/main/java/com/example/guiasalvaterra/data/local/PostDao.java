package com.example.guiasalvaterra.data.local;

import java.util.List;

import unnamed.as;
import unnamed.ow1;

/**
 * Data access for posts, comments, likes and pending profile photos. Every pending query has a
 * matching marker that flags a row as synced, keyed the same way: posts and comments by id, likes
 * by their item id plus deviceId.
 */
public interface PostDao {

    // Posts
    Object listarPosts(as<? super List<PostEntity>> $completion);

    Object salvarPosts(List<PostEntity> posts, as<? super ow1> $completion);

    Object salvarPost(PostEntity post, as<? super ow1> $completion);

    Object buscarPorId(String id, as<? super PostEntity> $completion);

    Object marcarSincronizado(String id, as<? super ow1> $completion);

    Object limparPosts(as<? super ow1> $completion);

    Object postsPendentes(as<? super List<PostEntity>> $completion);

    /**
     * Pending deletions come back as PostEntity rows, so a post marked for deletion must stay in
     * the table until the deletion is sent.
     */
    Object exclusoesPendentes(as<? super List<PostEntity>> $completion);

    Object deletarPost(String id, as<? super ow1> $completion);

    Object buscarPostsComHashtagAproximada(String hashtag, as<? super List<PostEntity>> $completion);

    // Comentários
    Object listarComentarios(String postId, as<? super List<ComentarioEntity>> $completion);

    Object salvarComentario(ComentarioEntity comentario, as<? super ow1> $completion);

    Object salvarComentarios(List<ComentarioEntity> comentarios, as<? super ow1> $completion);

    Object limparComentarios(as<? super ow1> $completion);

    Object buscarComentarioPorId(String id, as<? super ComentarioEntity> $completion);

    Object marcarComentarioSincronizado(String id, as<? super ow1> $completion);

    Object comentariosPendentes(as<? super List<ComentarioEntity>> $completion);

    Object editarTextoComentario(String id, String texto, as<? super ow1> $completion);

    /**
     * Writes the count and the sync flag together, so a local change can be stored as not yet
     * synced.
     */
    Object atualizarCurtidasComentario(String comentarioId, int curtidas, boolean sincronizado, as<? super ow1> $completion);

    Object marcarCurtidaComentarioSincronizada(String comentarioId, String deviceId, as<? super ow1> $completion);

    Object deletarComentario(String id, as<? super ow1> $completion);

    // Curtidas
    Object buscarCurtida(String postId, String deviceId, as<? super CurtidaEntity> $completion);

    Object salvarCurtida(CurtidaEntity curtida, as<? super ow1> $completion);

    Object contarCurtidas(String postId, as<? super Integer> $completion);

    Object curtidasPendentes(as<? super List<CurtidaEntity>> $completion);

    Object salvarCurtidaComentario(CurtidaComentarioEntity curtida, as<? super ow1> $completion);

    /**
     * Lookup is by the pair, so one row is expected per comment and device.
     */
    Object buscarCurtidaComentario(String comentarioId, String deviceId, as<? super CurtidaComentarioEntity> $completion);

    Object curtidasComentarioPendentes(as<? super List<CurtidaComentarioEntity>> $completion);

    /**
     * Keyed by postId plus deviceId, the same pair used to look a like up.
     */
    Object marcarCurtidaSincronizada(String postId, String deviceId, as<? super ow1> $completion);

    Object limparCurtidasComentarios(as<? super ow1> $completion);

    Object limparCurtidas(as<? super ow1> $completion);

    Object salvarFotoPerfilPendente(FotoPerfilPendenteEntity foto, as<? super ow1> $completion);

    /**
     * Keyed by deviceId alone, so at most one pending photo is looked up per device.
     */
    Object buscarFotoPerfilPendente(String deviceId, as<? super FotoPerfilPendenteEntity> $completion);

    Object removerFotoPerfilPendente(String deviceId, as<? super ow1> $completion);

    Object limparFotoPerfilPendente(as<? super ow1> $completion);
}
