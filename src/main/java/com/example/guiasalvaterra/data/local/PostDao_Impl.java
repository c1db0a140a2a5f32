/*
 * Stores and reads the app's posts, comments, likes, comment likes and pending profile photos in
 * five tables of a Room database. Writes either go through insert adapters built once in the
 * constructor, each pairing an INSERT OR REPLACE statement with a bind step, or prepare a one-off
 * UPDATE or DELETE. Reads prepare a SELECT, look up each column's position by name and copy every
 * row into a new entity. Every method passes a lambda to DatabaseCalls.runSuspending along with
 * the continuation, the shared database and a pair of flags, and returns whatever that call
 * returns. The sincronizado and pendenteExclusao columns carry the sync state: saves write
 * whatever the entity holds, the marcar methods set sincronizado to 1, and the pending queries
 * select rows by those values.
 */
package com.example.guiasalvaterra.data.local;

import java.util.ArrayList;
import java.util.List;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.reflect.KClass;

import unnamed.DatabaseCalls;

/**
 * The class implements PostDao with only the database and five insert adapters as state, all final
 * and assigned in the constructor, so nothing changes between calls except the tables themselves.
 * Methods that take a Continuation and return Object follow the Java shape of Kotlin suspend
 * functions, so Kotlin callers see them as ordinary suspending calls returning Unit, an entity, a
 * list or a count.
 */
@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class PostDao_Impl implements PostDao {
  // Single shared instance through which callers reach getRequiredConverters; it carries no state
  // of its own.
  public static final Companion Companion = new Companion();

  // The database whose connections every method uses. No method opens a connection itself:
  // runSuspending receives this object and hands a connection to the lambda as its parameter.
  private final RoomDatabase __db;

  // Writes whole PostEntity rows into posts. Both salvarPost and salvarPosts reuse this one
  // adapter, so its column list and bind order govern every post write.
  private final EntityInsertAdapter<PostEntity> __insertAdapterOfPostEntity;

  // Writes ComentarioEntity rows into comentarios for salvarComentario and salvarComentarios; its
  // column list must stay in step with the bind order below and with the readers that rebuild
  // comments.
  private final EntityInsertAdapter<ComentarioEntity> __insertAdapterOfComentarioEntity;

  // Writes CurtidaEntity rows into curtidas. salvarCurtida is its only user, and
  // marcarCurtidaSincronizada and buscarCurtida later address those rows by postId plus deviceId.
  private final EntityInsertAdapter<CurtidaEntity> __insertAdapterOfCurtidaEntity;

  // Writes CurtidaComentarioEntity rows into curtidas_comentarios for salvarCurtidaComentario;
  // later lookups address those rows by comentarioId plus deviceId.
  private final EntityInsertAdapter<CurtidaComentarioEntity> __insertAdapterOfCurtidaComentarioEntity;

  // Writes FotoPerfilPendenteEntity rows into foto_perfil_pendente for salvarFotoPerfilPendente;
  // reads and removals address those rows by deviceId.
  private final EntityInsertAdapter<FotoPerfilPendenteEntity> __insertAdapterOfFotoPerfilPendenteEntity;

  // Builds all five adapters once from the given database. In each adapter, the n-th column named
  // in createQuery receives the value bound at index n, counting from 1. Adding, removing or
  // reordering a column means changing the SQL and the bind calls together, because a mismatch
  // writes values into the wrong columns without any error.
  public PostDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfPostEntity = new EntityInsertAdapter<PostEntity>() {
      @Override
      public String createQuery() {
        // Eighteen columns and eighteen placeholders. With OR REPLACE, a row that conflicts on a
        // unique or primary key is deleted and the new row is inserted in its place, so saving a
        // post that already exists overwrites it instead of failing. A new post column also needs
        // matching reads in listarPosts, buscarPorId, postsPendentes, exclusoesPendentes and
        // buscarPostsComHashtagAproximada.
        return "INSERT OR REPLACE INTO `posts` (`id`,`autor`,`local`,`texto`,`imagemUrl`,`videoUrl`,`autorFoto`,`audioUrl`,`imagemLocalPendente`,`audioLocalPendente`,`timestamp`,`curtidas`,`comentarios`,`usuarioCurtiu`,`sincronizado`,`pendenteExclusao`,`deviceId`,`tipo`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SQLiteStatement statement,
          final PostEntity entity) {
        // id, autor, local and texto are bound as text with no null check, as is tipo at index 18.
        // The readers below likewise call getText on these columns without isNull.
        statement.bindText(1, entity.getId());
        statement.bindText(2, entity.getAutor());
        statement.bindText(3, entity.getLocal());
        statement.bindText(4, entity.getTexto());
        // Each nullable string goes through the same split: null is bound as SQL NULL and anything
        // else as text. The readers check isNull on exactly these columns, so null round-trips as
        // null rather than turning into text. This applies to imagemUrl, videoUrl, autorFoto,
        // audioUrl, both local pending paths and deviceId.
        final String _tmpImagemUrl = entity.getImagemUrl();
        if (_tmpImagemUrl == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, _tmpImagemUrl);
        }
        final String _tmpVideoUrl = entity.getVideoUrl();
        if (_tmpVideoUrl == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, _tmpVideoUrl);
        }
        final String _tmpAutorFoto = entity.getAutorFoto();
        if (_tmpAutorFoto == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, _tmpAutorFoto);
        }
        final String _tmpAudioUrl = entity.getAudioUrl();
        if (_tmpAudioUrl == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, _tmpAudioUrl);
        }
        final String _tmpImagemLocalPendente = entity.getImagemLocalPendente();
        if (_tmpImagemLocalPendente == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, _tmpImagemLocalPendente);
        }
        final String _tmpAudioLocalPendente = entity.getAudioLocalPendente();
        if (_tmpAudioLocalPendente == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, _tmpAudioLocalPendente);
        }
        // timestamp is stored as a full long. curtidas and comentarios are ints widened to long
        // here and cast back to int when read, so any value this adapter writes reads back
        // unchanged.
        statement.bindLong(11, entity.getTimestamp());
        statement.bindLong(12, entity.getCurtidas());
        statement.bindLong(13, entity.getComentarios());
        // SQLite has no boolean type, so each flag is stored as 1 or 0. The pending queries
        // compare these columns with literal 0 or 1, and the readers turn any non-zero value back
        // into true.
        final int _tmp = entity.getUsuarioCurtiu() ? 1 : 0;
        statement.bindLong(14, _tmp);
        final int _tmp_1 = entity.getSincronizado() ? 1 : 0;
        statement.bindLong(15, _tmp_1);
        final int _tmp_2 = entity.getPendenteExclusao() ? 1 : 0;
        statement.bindLong(16, _tmp_2);
        final String _tmpDeviceId = entity.getDeviceId();
        if (_tmpDeviceId == null) {
          statement.bindNull(17);
        } else {
          statement.bindText(17, _tmpDeviceId);
        }
        // tipo fills the last placeholder. Its index, 18, has to match the last name in the column
        // list above.
        statement.bindText(18, entity.getTipo());
      }
    };
    this.__insertAdapterOfComentarioEntity = new EntityInsertAdapter<ComentarioEntity>() {
      @Override
      public String createQuery() {
        // Thirteen columns. respostaParaId, respostaParaAutor, deviceId and autorFoto are the
        // nullable ones, and a comment holding null in any of them stores SQL NULL. OR REPLACE
        // lets a comment saved again with the same key, after an edit or a refresh for example,
        // overwrite the earlier row.
        return "INSERT OR REPLACE INTO `comentarios` (`id`,`postId`,`autor`,`local`,`texto`,`timestamp`,`sincronizado`,`curtidas`,`usuarioCurtiu`,`deviceId`,`respostaParaId`,`respostaParaAutor`,`autorFoto`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SQLiteStatement statement,
          final ComentarioEntity entity) {
        // The comment layout differs from the post layout: timestamp is at 6 and sincronizado at
        // 7, ahead of curtidas at 8. The bind indices follow this table's own column list, and
        // ComentarioEntity's constructor in the readers follows the same order.
        statement.bindText(1, entity.getId());
        statement.bindText(2, entity.getPostId());
        statement.bindText(3, entity.getAutor());
        statement.bindText(4, entity.getLocal());
        statement.bindText(5, entity.getTexto());
        statement.bindLong(6, entity.getTimestamp());
        final int _tmp = entity.getSincronizado() ? 1 : 0;
        statement.bindLong(7, _tmp);
        statement.bindLong(8, entity.getCurtidas());
        final int _tmp_1 = entity.getUsuarioCurtiu() ? 1 : 0;
        statement.bindLong(9, _tmp_1);
        final String _tmpDeviceId = entity.getDeviceId();
        if (_tmpDeviceId == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, _tmpDeviceId);
        }
        final String _tmpRespostaParaId = entity.getRespostaParaId();
        if (_tmpRespostaParaId == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, _tmpRespostaParaId);
        }
        final String _tmpRespostaParaAutor = entity.getRespostaParaAutor();
        if (_tmpRespostaParaAutor == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, _tmpRespostaParaAutor);
        }
        final String _tmpAutorFoto = entity.getAutorFoto();
        if (_tmpAutorFoto == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, _tmpAutorFoto);
        }
      }
    };
    this.__insertAdapterOfCurtidaEntity = new EntityInsertAdapter<CurtidaEntity>() {
      @Override
      public String createQuery() {
        // Four columns, all required. curtido records whether the like is on and sincronizado
        // whether it has been sent. The row stays in the table when curtido is false instead of
        // being deleted.
        return "INSERT OR REPLACE INTO `curtidas` (`postId`,`deviceId`,`curtido`,`sincronizado`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(final SQLiteStatement statement,
          final CurtidaEntity entity) {
        statement.bindText(1, entity.getPostId());
        statement.bindText(2, entity.getDeviceId());
        // curtido is stored as 1 or 0. contarCurtidas counts only rows where curtido = 1, so a row
        // saved with false remains in the table but adds nothing to the count.
        final int _tmp = entity.getCurtido() ? 1 : 0;
        statement.bindLong(3, _tmp);
        final int _tmp_1 = entity.getSincronizado() ? 1 : 0;
        statement.bindLong(4, _tmp_1);
      }
    };
    this.__insertAdapterOfCurtidaComentarioEntity = new EntityInsertAdapter<CurtidaComentarioEntity>() {
      @Override
      public String createQuery() {
        // Same four-column shape as curtidas, with the row identified by comentarioId instead of
        // postId. marcarCurtidaComentarioSincronizada and buscarCurtidaComentario filter on
        // comentarioId and deviceId.
        return "INSERT OR REPLACE INTO `curtidas_comentarios` (`comentarioId`,`deviceId`,`curtido`,`sincronizado`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(final SQLiteStatement statement,
          final CurtidaComentarioEntity entity) {
        // comentarioId and deviceId are bound as text without null checks, and the readers call
        // getText on both without isNull.
        statement.bindText(1, entity.getComentarioId());
        statement.bindText(2, entity.getDeviceId());
        final int _tmp = entity.getCurtido() ? 1 : 0;
        statement.bindLong(3, _tmp);
        final int _tmp_1 = entity.getSincronizado() ? 1 : 0;
        statement.bindLong(4, _tmp_1);
      }
    };
    this.__insertAdapterOfFotoPerfilPendenteEntity = new EntityInsertAdapter<FotoPerfilPendenteEntity>() {
      @Override
      public String createQuery() {
        // Three columns: the device, a file path and a timestamp. Lookups and removals go by
        // deviceId, and buscarFotoPerfilPendente takes only the first matching row.
        return "INSERT OR REPLACE INTO `foto_perfil_pendente` (`deviceId`,`caminhoArquivo`,`timestamp`) VALUES (?,?,?)";
      }

      @Override
      public void bind(final SQLiteStatement statement,
          final FotoPerfilPendenteEntity entity) {
        statement.bindText(1, entity.getDeviceId());
        statement.bindText(2, entity.getCaminhoArquivo());
        statement.bindLong(3, entity.getTimestamp());
      }
    };
  }

  // Writes one post through the post adapter. Every write method passes the flag pair false, true
  // to runSuspending and every read passes true, false; a new method of either kind should reuse
  // its group's pair. The lambda returns Unit.INSTANCE because the Kotlin signature returns Unit.
  @Override
  public Object salvarPost(final PostEntity post, final Continuation<? super Unit> $completion) {
    return DatabaseCalls.runSuspending($completion, (_connection) -> {
      __insertAdapterOfPostEntity.insert(_connection, post);
      return Unit.INSTANCE;
    }, __db, false, true);
  }

  // Inserts the whole list through one adapter call inside one runSuspending call, with each
  // element replacing any conflicting row. An empty list inserts nothing. If two elements share a
  // key, the later one in list order is the one left in the table.
  @Override
  public Object salvarPosts(final List<PostEntity> posts,
      final Continuation<? super Unit> $completion) {
    return DatabaseCalls.runSuspending($completion, (_connection) -> {
      __insertAdapterOfPostEntity.insert(_connection, posts);
      return Unit.INSTANCE;
    }, __db, false, true);
  }

  // Writes one comment with replace-on-conflict. Nothing here touches posts.comentarios, so that
  // count changes only when the caller saves the post again with a new value.
  @Override
  public Object salvarComentario(final ComentarioEntity comentario,
      final Continuation<? super Unit> $completion) {
    return DatabaseCalls.runSuspending($completion, (_connection) -> {
      __insertAdapterOfComentarioEntity.insert(_connection, comentario);
      return Unit.INSTANCE;
    }, __db, false, true);
  }

  // Batch form of salvarComentario. The list is written with one adapter call inside a single
  // runSuspending call, in the list's own order.
  @Override
  public Object salvarComentarios(final List<ComentarioEntity> comentarios,
      final Continuation<? super Unit> $completion) {
    return DatabaseCalls.runSuspending($completion, (_connection) -> {
      __insertAdapterOfComentarioEntity.insert(_connection, comentarios);
      return Unit.INSTANCE;
    }, __db, false, true);
  }

  // Stores one like row. It does not change the curtidas count stored on the post; contarCurtidas
  // works out its number from this table instead.
  @Override
  public Object salvarCurtida(final CurtidaEntity curtida,
      final Continuation<? super Unit> $completion) {
    return DatabaseCalls.runSuspending($completion, (_connection) -> {
      __insertAdapterOfCurtidaEntity.insert(_connection, curtida);
      return Unit.INSTANCE;
    }, __db, false, true);
  }

  // Stores one comment-like row. atualizarCurtidasComentario updates the count and flag kept on
  // the comment itself, separately from this table.
  @Override
  public Object salvarCurtidaComentario(final CurtidaComentarioEntity curtida,
      final Continuation<? super Unit> $completion) {
    return DatabaseCalls.runSuspending($completion, (_connection) -> {
      __insertAdapterOfCurtidaComentarioEntity.insert(_connection, curtida);
      return Unit.INSTANCE;
    }, __db, false, true);
  }

  // Stores the pending photo record for a device. A conflicting row, which may be the same
  // device's earlier record depending on the table's key, is replaced instead of duplicated.
  @Override
  public Object salvarFotoPerfilPendente(final FotoPerfilPendenteEntity foto,
      final Continuation<? super Unit> $completion) {
    return DatabaseCalls.runSuspending($completion, (_connection) -> {
      __insertAdapterOfFotoPerfilPendenteEntity.insert(_connection, foto);
      return Unit.INSTANCE;
    }, __db, false, true);
  }

  // Sets sincronizado to 1 on the post with the given id and changes no other column. If no row
  // has that id, the UPDATE affects nothing and the call still completes normally, so the caller
  // gets no signal that the post was missing.
  @Override
  public Object marcarSincronizado(final String postId, final Continuation<? super Unit> $completion) {
    return DatabaseCalls.runSuspending($completion, (_connection) -> {
      // Write methods build their SQL inside the lambda and prepare it on the connection that
      // runSuspending supplies, binding parameters from index 1 in placeholder order.
      final String _sql = "UPDATE posts SET sincronizado = 1 WHERE id = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindText(_argIndex, postId);
        // For an UPDATE, one step runs the whole statement. Its boolean result is ignored because
        // there is no row to read.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        // Closing in finally releases the prepared statement even when binding or stepping throws.
        // The exception still propagates through runSuspending to the caller.
        _stmt.close();
      }
    }, __db, false, true);
  }

  // Comment counterpart of marcarSincronizado: it flags one comment as sent, which drops it from
  // comentariosPendentes.
  @Override
  public Object marcarComentarioSincronizado(final String comentarioId,
      final Continuation<? super Unit> $completion) {
    return DatabaseCalls.runSuspending($completion, (_connection) -> {
      final String _sql = "UPDATE comentarios SET sincronizado = 1 WHERE id = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindText(_argIndex, comentarioId);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, __db, false, true);
  }

  // Flags the like identified by postId plus deviceId as sent. Both values must match; if either
  // is wrong, the row keeps sincronizado = 0 and curtidasPendentes keeps returning it.
  @Override
  public Object marcarCurtidaSincronizada(final String postId, final String deviceId,
      final Continuation<? super Unit> $completion) {
    return DatabaseCalls.runSuspending($completion, (_connection) -> {
      final String _sql = "UPDATE curtidas SET sincronizado = 1 WHERE postId = ? AND deviceId = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindText(_argIndex, postId);
        _argIndex = 2;
        _stmt.bindText(_argIndex, deviceId);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, __db, false, true);
  }

  // Flags one comment-like, identified by comentarioId plus deviceId, as sent, so
  // curtidasComentarioPendentes stops returning it.
  @Override
  public Object marcarCurtidaComentarioSincronizada(final String comentarioId,
      final String deviceId, final Continuation<? super Unit> $completion) {
    return DatabaseCalls.runSuspending($completion, (_connection) -> {
      final String _sql = "UPDATE curtidas_comentarios SET sincronizado = 1 WHERE comentarioId = ? AND deviceId = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindText(_argIndex, comentarioId);
        _argIndex = 2;
        _stmt.bindText(_argIndex, deviceId);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, __db, false, true);
  }

  // Overwrites a comment's stored like count and current-user flag in one UPDATE. The count is
  // written exactly as given, not added to what is stored: passing 3 leaves 3 however many likes
  // the row held before. The row's sincronizado is left as it is.
  @Override
  public Object atualizarCurtidasComentario(final String comentarioId, final int curtidas,
      final boolean usuarioCurtiu, final Continuation<? super Unit> $completion) {
    return DatabaseCalls.runSuspending($completion, (_connection) -> {
      final String _sql = "UPDATE comentarios SET curtidas = ?, usuarioCurtiu = ? WHERE id = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, curtidas);
        _argIndex = 2;
        // The flag is turned into 1 or 0 before binding, the same encoding the insert adapters
        // use. The comment id goes last because its placeholder is third in the SQL.
        final int _tmp = usuarioCurtiu ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 3;
        _stmt.bindText(_argIndex, comentarioId);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, __db, false, true);
  }

  // Removes the post row outright. Rows in comentarios and curtidas that refer to the post's id
  // are not deleted by this statement.
  @Override
  public Object deletarPost(final String postId, final Continuation<? super Unit> $completion) {
    return DatabaseCalls.runSuspending($completion, (_connection) -> {
      final String _sql = "DELETE FROM posts WHERE id = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindText(_argIndex, postId);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, __db, false, true);
  }

  // Removes one comment row by id. Replies whose respostaParaId holds this id, and comment-likes
  // that name it, stay in their tables.
  @Override
  public Object deletarComentario(final String comentarioId,
      final Continuation<? super Unit> $completion) {
    return DatabaseCalls.runSuspending($completion, (_connection) -> {
      final String _sql = "DELETE FROM comentarios WHERE id = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindText(_argIndex, comentarioId);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, __db, false, true);
  }

  // Replaces only the text of one comment. Its sincronizado flag is left unchanged, so an edit
  // alone does not put the comment back into comentariosPendentes.
  @Override
  public Object editarTextoComentario(final String comentarioId, final String novoTexto,
      final Continuation<? super Unit> $completion) {
    return DatabaseCalls.runSuspending($completion, (_connection) -> {
      final String _sql = "UPDATE comentarios SET texto = ? WHERE id = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // novoTexto binds to the first placeholder and the id to the second, following the order
        // in which they appear in the SQL rather than the order of the method's parameters.
        _stmt.bindText(_argIndex, novoTexto);
        _argIndex = 2;
        _stmt.bindText(_argIndex, comentarioId);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, __db, false, true);
  }

  // Deletes every post, including rows that are unsynced or flagged for deletion, which would
  // otherwise still appear in postsPendentes or exclusoesPendentes.
  @Override
  public Object limparPosts(final Continuation<? super Unit> $completion) {
    return DatabaseCalls.runSuspending($completion, (_connection) -> {
      final String _sql = "DELETE FROM posts";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, __db, false, true);
  }

  // Deletes every comment, whatever its sync state. Each limpar method clears one table in its own
  // runSuspending call, so emptying all five tables takes five separate calls.
  @Override
  public Object limparComentarios(final Continuation<? super Unit> $completion) {
    return DatabaseCalls.runSuspending($completion, (_connection) -> {
      final String _sql = "DELETE FROM comentarios";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, __db, false, true);
  }

  // Deletes every comment-like row, including ones with sincronizado = 0 that
  // curtidasComentarioPendentes would otherwise return.
  @Override
  public Object limparCurtidasComentarios(final Continuation<? super Unit> $completion) {
    return DatabaseCalls.runSuspending($completion, (_connection) -> {
      final String _sql = "DELETE FROM curtidas_comentarios";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, __db, false, true);
  }

  // Deletes every post-like row. After this, contarCurtidas returns 0 for every post.
  @Override
  public Object limparCurtidas(final Continuation<? super Unit> $completion) {
    return DatabaseCalls.runSuspending($completion, (_connection) -> {
      final String _sql = "DELETE FROM curtidas";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, __db, false, true);
  }

  // Deletes every pending photo row for all devices; removerFotoPerfilPendente below is the
  // per-device form.
  @Override
  public Object limparFotoPerfilPendente(final Continuation<? super Unit> $completion) {
    return DatabaseCalls.runSuspending($completion, (_connection) -> {
      final String _sql = "DELETE FROM foto_perfil_pendente";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, __db, false, true);
  }

  // Deletes the pending photo rows whose deviceId equals the given one. After this,
  // buscarFotoPerfilPendente returns null for that device.
  @Override
  public Object removerFotoPerfilPendente(final String deviceId,
      final Continuation<? super Unit> $completion) {
    return DatabaseCalls.runSuspending($completion, (_connection) -> {
      final String _sql = "DELETE FROM foto_perfil_pendente WHERE deviceId = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindText(_argIndex, deviceId);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, __db, false, true);
  }

  // Returns every post not flagged for deletion, newest first. Posts that are not yet synced are
  // included. Each row becomes a new PostEntity, and an empty table yields an empty list, never
  // null.
  @Override
  public Object listarPosts(final Continuation<? super List<PostEntity>> $completion) {
    // Read methods build the SQL outside the lambda and pass true, false to runSuspending. With
    // DESC, a post at timestamp 200 comes before one at 100; posts with equal timestamps come back
    // in an order SQLite does not fix.
    final String _sql = "SELECT * FROM posts WHERE pendenteExclusao = 0 ORDER BY timestamp DESC";
    return DatabaseCalls.runSuspending($completion, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Each column position is looked up by name before any row is read, so the order of
        // columns in SELECT * does not matter. A column missing from the table makes
        // getColumnIndexOrThrow throw, which ends the call with that exception.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfAutor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "autor");
        final int _columnIndexOfLocal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "local");
        final int _columnIndexOfTexto = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "texto");
        final int _columnIndexOfImagemUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "imagemUrl");
        final int _columnIndexOfVideoUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "videoUrl");
        final int _columnIndexOfAutorFoto = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "autorFoto");
        final int _columnIndexOfAudioUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "audioUrl");
        final int _columnIndexOfImagemLocalPendente = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "imagemLocalPendente");
        final int _columnIndexOfAudioLocalPendente = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "audioLocalPendente");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfCurtidas = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "curtidas");
        final int _columnIndexOfComentarios = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "comentarios");
        final int _columnIndexOfUsuarioCurtiu = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "usuarioCurtiu");
        final int _columnIndexOfSincronizado = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sincronizado");
        final int _columnIndexOfPendenteExclusao = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pendenteExclusao");
        final int _columnIndexOfDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deviceId");
        final int _columnIndexOfTipo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tipo");
        final List<PostEntity> _result = new ArrayList<PostEntity>();
        // Each step moves to the next row and returns false after the last one, so the loop reads
        // every matching row exactly once.
        while (_stmt.step()) {
          final PostEntity _item;
          final String _tmpId;
          _tmpId = _stmt.getText(_columnIndexOfId);
          final String _tmpAutor;
          _tmpAutor = _stmt.getText(_columnIndexOfAutor);
          final String _tmpLocal;
          _tmpLocal = _stmt.getText(_columnIndexOfLocal);
          final String _tmpTexto;
          _tmpTexto = _stmt.getText(_columnIndexOfTexto);
          final String _tmpImagemUrl;
          if (_stmt.isNull(_columnIndexOfImagemUrl)) {
            _tmpImagemUrl = null;
          } else {
            _tmpImagemUrl = _stmt.getText(_columnIndexOfImagemUrl);
          }
          final String _tmpVideoUrl;
          if (_stmt.isNull(_columnIndexOfVideoUrl)) {
            _tmpVideoUrl = null;
          } else {
            _tmpVideoUrl = _stmt.getText(_columnIndexOfVideoUrl);
          }
          final String _tmpAutorFoto;
          if (_stmt.isNull(_columnIndexOfAutorFoto)) {
            _tmpAutorFoto = null;
          } else {
            _tmpAutorFoto = _stmt.getText(_columnIndexOfAutorFoto);
          }
          final String _tmpAudioUrl;
          if (_stmt.isNull(_columnIndexOfAudioUrl)) {
            _tmpAudioUrl = null;
          } else {
            _tmpAudioUrl = _stmt.getText(_columnIndexOfAudioUrl);
          }
          final String _tmpImagemLocalPendente;
          if (_stmt.isNull(_columnIndexOfImagemLocalPendente)) {
            _tmpImagemLocalPendente = null;
          } else {
            _tmpImagemLocalPendente = _stmt.getText(_columnIndexOfImagemLocalPendente);
          }
          final String _tmpAudioLocalPendente;
          if (_stmt.isNull(_columnIndexOfAudioLocalPendente)) {
            _tmpAudioLocalPendente = null;
          } else {
            _tmpAudioLocalPendente = _stmt.getText(_columnIndexOfAudioLocalPendente);
          }
          final long _tmpTimestamp;
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp);
          final int _tmpCurtidas;
          // Integer columns are read as long and cast to int. Any value within int range survives
          // unchanged; a stored 2147483648 would come back as -2147483648.
          _tmpCurtidas = (int) (_stmt.getLong(_columnIndexOfCurtidas));
          final int _tmpComentarios;
          _tmpComentarios = (int) (_stmt.getLong(_columnIndexOfComentarios));
          final boolean _tmpUsuarioCurtiu;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfUsuarioCurtiu));
          // A flag is true for any non-zero stored value. The adapters only ever write 0 or 1.
          _tmpUsuarioCurtiu = _tmp != 0;
          final boolean _tmpSincronizado;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfSincronizado));
          _tmpSincronizado = _tmp_1 != 0;
          final boolean _tmpPendenteExclusao;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfPendenteExclusao));
          _tmpPendenteExclusao = _tmp_2 != 0;
          final String _tmpDeviceId;
          if (_stmt.isNull(_columnIndexOfDeviceId)) {
            _tmpDeviceId = null;
          } else {
            _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId);
          }
          final String _tmpTipo;
          _tmpTipo = _stmt.getText(_columnIndexOfTipo);
          // The arguments follow PostEntity's constructor order, which matches the column list in
          // the insert adapter. Reordering the entity's fields means changing this call in all
          // five post readers.
          _item = new PostEntity(_tmpId,_tmpAutor,_tmpLocal,_tmpTexto,_tmpImagemUrl,_tmpVideoUrl,_tmpAutorFoto,_tmpAudioUrl,_tmpImagemLocalPendente,_tmpAudioLocalPendente,_tmpTimestamp,_tmpCurtidas,_tmpComentarios,_tmpUsuarioCurtiu,_tmpSincronizado,_tmpPendenteExclusao,_tmpDeviceId,_tmpTipo);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, __db, true, false);
  }

  // Looks up one post by id regardless of its pendenteExclusao value, so a post flagged for
  // deletion is still found here even though listarPosts hides it. Returns null when no row has
  // that id.
  @Override
  public Object buscarPorId(final String postId, final Continuation<? super PostEntity> $completion) {
    // LIMIT 1 stops the query after the first match, and the single step below reads only that
    // row.
    final String _sql = "SELECT * FROM posts WHERE id = ? LIMIT 1";
    return DatabaseCalls.runSuspending($completion, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindText(_argIndex, postId);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfAutor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "autor");
        final int _columnIndexOfLocal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "local");
        final int _columnIndexOfTexto = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "texto");
        final int _columnIndexOfImagemUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "imagemUrl");
        final int _columnIndexOfVideoUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "videoUrl");
        final int _columnIndexOfAutorFoto = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "autorFoto");
        final int _columnIndexOfAudioUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "audioUrl");
        final int _columnIndexOfImagemLocalPendente = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "imagemLocalPendente");
        final int _columnIndexOfAudioLocalPendente = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "audioLocalPendente");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfCurtidas = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "curtidas");
        final int _columnIndexOfComentarios = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "comentarios");
        final int _columnIndexOfUsuarioCurtiu = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "usuarioCurtiu");
        final int _columnIndexOfSincronizado = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sincronizado");
        final int _columnIndexOfPendenteExclusao = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pendenteExclusao");
        final int _columnIndexOfDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deviceId");
        final int _columnIndexOfTipo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tipo");
        final PostEntity _result;
        // A single step decides the result: true means a row exists and is mapped, false leaves
        // the result null.
        if (_stmt.step()) {
          final String _tmpId;
          _tmpId = _stmt.getText(_columnIndexOfId);
          final String _tmpAutor;
          _tmpAutor = _stmt.getText(_columnIndexOfAutor);
          final String _tmpLocal;
          _tmpLocal = _stmt.getText(_columnIndexOfLocal);
          final String _tmpTexto;
          _tmpTexto = _stmt.getText(_columnIndexOfTexto);
          final String _tmpImagemUrl;
          if (_stmt.isNull(_columnIndexOfImagemUrl)) {
            _tmpImagemUrl = null;
          } else {
            _tmpImagemUrl = _stmt.getText(_columnIndexOfImagemUrl);
          }
          final String _tmpVideoUrl;
          if (_stmt.isNull(_columnIndexOfVideoUrl)) {
            _tmpVideoUrl = null;
          } else {
            _tmpVideoUrl = _stmt.getText(_columnIndexOfVideoUrl);
          }
          final String _tmpAutorFoto;
          if (_stmt.isNull(_columnIndexOfAutorFoto)) {
            _tmpAutorFoto = null;
          } else {
            _tmpAutorFoto = _stmt.getText(_columnIndexOfAutorFoto);
          }
          final String _tmpAudioUrl;
          if (_stmt.isNull(_columnIndexOfAudioUrl)) {
            _tmpAudioUrl = null;
          } else {
            _tmpAudioUrl = _stmt.getText(_columnIndexOfAudioUrl);
          }
          final String _tmpImagemLocalPendente;
          if (_stmt.isNull(_columnIndexOfImagemLocalPendente)) {
            _tmpImagemLocalPendente = null;
          } else {
            _tmpImagemLocalPendente = _stmt.getText(_columnIndexOfImagemLocalPendente);
          }
          final String _tmpAudioLocalPendente;
          if (_stmt.isNull(_columnIndexOfAudioLocalPendente)) {
            _tmpAudioLocalPendente = null;
          } else {
            _tmpAudioLocalPendente = _stmt.getText(_columnIndexOfAudioLocalPendente);
          }
          final long _tmpTimestamp;
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp);
          final int _tmpCurtidas;
          _tmpCurtidas = (int) (_stmt.getLong(_columnIndexOfCurtidas));
          final int _tmpComentarios;
          _tmpComentarios = (int) (_stmt.getLong(_columnIndexOfComentarios));
          final boolean _tmpUsuarioCurtiu;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfUsuarioCurtiu));
          _tmpUsuarioCurtiu = _tmp != 0;
          final boolean _tmpSincronizado;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfSincronizado));
          _tmpSincronizado = _tmp_1 != 0;
          final boolean _tmpPendenteExclusao;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfPendenteExclusao));
          _tmpPendenteExclusao = _tmp_2 != 0;
          final String _tmpDeviceId;
          if (_stmt.isNull(_columnIndexOfDeviceId)) {
            _tmpDeviceId = null;
          } else {
            _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId);
          }
          final String _tmpTipo;
          _tmpTipo = _stmt.getText(_columnIndexOfTipo);
          _result = new PostEntity(_tmpId,_tmpAutor,_tmpLocal,_tmpTexto,_tmpImagemUrl,_tmpVideoUrl,_tmpAutorFoto,_tmpAudioUrl,_tmpImagemLocalPendente,_tmpAudioLocalPendente,_tmpTimestamp,_tmpCurtidas,_tmpComentarios,_tmpUsuarioCurtiu,_tmpSincronizado,_tmpPendenteExclusao,_tmpDeviceId,_tmpTipo);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, __db, true, false);
  }

  // Returns the comments of one post, oldest first, with replies in the same flat list. Each reply
  // can be linked to its parent through respostaParaId. A post with no comments gives an empty
  // list.
  @Override
  public Object listarComentarios(final String postId,
      final Continuation<? super List<ComentarioEntity>> $completion) {
    // ASC puts a comment at timestamp 100 before one at 200, the opposite of the post listing. The
    // post id is bound at index 1.
    final String _sql = "SELECT * FROM comentarios WHERE postId = ? ORDER BY timestamp ASC";
    return DatabaseCalls.runSuspending($completion, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindText(_argIndex, postId);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfPostId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "postId");
        final int _columnIndexOfAutor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "autor");
        final int _columnIndexOfLocal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "local");
        final int _columnIndexOfTexto = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "texto");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfSincronizado = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sincronizado");
        final int _columnIndexOfCurtidas = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "curtidas");
        final int _columnIndexOfUsuarioCurtiu = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "usuarioCurtiu");
        final int _columnIndexOfDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deviceId");
        final int _columnIndexOfRespostaParaId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "respostaParaId");
        final int _columnIndexOfRespostaParaAutor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "respostaParaAutor");
        final int _columnIndexOfAutorFoto = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "autorFoto");
        final List<ComentarioEntity> _result = new ArrayList<ComentarioEntity>();
        while (_stmt.step()) {
          final ComentarioEntity _item;
          final String _tmpId;
          _tmpId = _stmt.getText(_columnIndexOfId);
          final String _tmpPostId;
          _tmpPostId = _stmt.getText(_columnIndexOfPostId);
          final String _tmpAutor;
          _tmpAutor = _stmt.getText(_columnIndexOfAutor);
          final String _tmpLocal;
          _tmpLocal = _stmt.getText(_columnIndexOfLocal);
          final String _tmpTexto;
          _tmpTexto = _stmt.getText(_columnIndexOfTexto);
          final long _tmpTimestamp;
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp);
          final boolean _tmpSincronizado;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfSincronizado));
          _tmpSincronizado = _tmp != 0;
          final int _tmpCurtidas;
          _tmpCurtidas = (int) (_stmt.getLong(_columnIndexOfCurtidas));
          final boolean _tmpUsuarioCurtiu;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfUsuarioCurtiu));
          _tmpUsuarioCurtiu = _tmp_1 != 0;
          final String _tmpDeviceId;
          if (_stmt.isNull(_columnIndexOfDeviceId)) {
            _tmpDeviceId = null;
          } else {
            _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId);
          }
          final String _tmpRespostaParaId;
          if (_stmt.isNull(_columnIndexOfRespostaParaId)) {
            _tmpRespostaParaId = null;
          } else {
            _tmpRespostaParaId = _stmt.getText(_columnIndexOfRespostaParaId);
          }
          final String _tmpRespostaParaAutor;
          if (_stmt.isNull(_columnIndexOfRespostaParaAutor)) {
            _tmpRespostaParaAutor = null;
          } else {
            _tmpRespostaParaAutor = _stmt.getText(_columnIndexOfRespostaParaAutor);
          }
          final String _tmpAutorFoto;
          if (_stmt.isNull(_columnIndexOfAutorFoto)) {
            _tmpAutorFoto = null;
          } else {
            _tmpAutorFoto = _stmt.getText(_columnIndexOfAutorFoto);
          }
          // ComentarioEntity takes its fields in table order: sincronizado before curtidas and
          // usuarioCurtiu, then the nullable deviceId, reply fields and autorFoto.
          _item = new ComentarioEntity(_tmpId,_tmpPostId,_tmpAutor,_tmpLocal,_tmpTexto,_tmpTimestamp,_tmpSincronizado,_tmpCurtidas,_tmpUsuarioCurtiu,_tmpDeviceId,_tmpRespostaParaId,_tmpRespostaParaAutor,_tmpAutorFoto);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, __db, true, false);
  }

  // Returns posts still waiting to be sent, leaving out any flagged for deletion. The SQL has no
  // ORDER BY, so callers must not rely on the order of the list.
  @Override
  public Object postsPendentes(final Continuation<? super List<PostEntity>> $completion) {
    // Both conditions compare against literal 0, so only rows stored with exactly 0 in both
    // columns qualify. The adapter only writes 0 or 1 to these columns.
    final String _sql = "SELECT * FROM posts WHERE sincronizado = 0 AND pendenteExclusao = 0";
    return DatabaseCalls.runSuspending($completion, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfAutor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "autor");
        final int _columnIndexOfLocal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "local");
        final int _columnIndexOfTexto = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "texto");
        final int _columnIndexOfImagemUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "imagemUrl");
        final int _columnIndexOfVideoUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "videoUrl");
        final int _columnIndexOfAutorFoto = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "autorFoto");
        final int _columnIndexOfAudioUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "audioUrl");
        final int _columnIndexOfImagemLocalPendente = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "imagemLocalPendente");
        final int _columnIndexOfAudioLocalPendente = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "audioLocalPendente");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfCurtidas = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "curtidas");
        final int _columnIndexOfComentarios = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "comentarios");
        final int _columnIndexOfUsuarioCurtiu = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "usuarioCurtiu");
        final int _columnIndexOfSincronizado = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sincronizado");
        final int _columnIndexOfPendenteExclusao = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pendenteExclusao");
        final int _columnIndexOfDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deviceId");
        final int _columnIndexOfTipo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tipo");
        final List<PostEntity> _result = new ArrayList<PostEntity>();
        while (_stmt.step()) {
          final PostEntity _item;
          final String _tmpId;
          _tmpId = _stmt.getText(_columnIndexOfId);
          final String _tmpAutor;
          _tmpAutor = _stmt.getText(_columnIndexOfAutor);
          final String _tmpLocal;
          _tmpLocal = _stmt.getText(_columnIndexOfLocal);
          final String _tmpTexto;
          _tmpTexto = _stmt.getText(_columnIndexOfTexto);
          final String _tmpImagemUrl;
          if (_stmt.isNull(_columnIndexOfImagemUrl)) {
            _tmpImagemUrl = null;
          } else {
            _tmpImagemUrl = _stmt.getText(_columnIndexOfImagemUrl);
          }
          final String _tmpVideoUrl;
          if (_stmt.isNull(_columnIndexOfVideoUrl)) {
            _tmpVideoUrl = null;
          } else {
            _tmpVideoUrl = _stmt.getText(_columnIndexOfVideoUrl);
          }
          final String _tmpAutorFoto;
          if (_stmt.isNull(_columnIndexOfAutorFoto)) {
            _tmpAutorFoto = null;
          } else {
            _tmpAutorFoto = _stmt.getText(_columnIndexOfAutorFoto);
          }
          final String _tmpAudioUrl;
          if (_stmt.isNull(_columnIndexOfAudioUrl)) {
            _tmpAudioUrl = null;
          } else {
            _tmpAudioUrl = _stmt.getText(_columnIndexOfAudioUrl);
          }
          final String _tmpImagemLocalPendente;
          if (_stmt.isNull(_columnIndexOfImagemLocalPendente)) {
            _tmpImagemLocalPendente = null;
          } else {
            _tmpImagemLocalPendente = _stmt.getText(_columnIndexOfImagemLocalPendente);
          }
          final String _tmpAudioLocalPendente;
          if (_stmt.isNull(_columnIndexOfAudioLocalPendente)) {
            _tmpAudioLocalPendente = null;
          } else {
            _tmpAudioLocalPendente = _stmt.getText(_columnIndexOfAudioLocalPendente);
          }
          final long _tmpTimestamp;
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp);
          final int _tmpCurtidas;
          _tmpCurtidas = (int) (_stmt.getLong(_columnIndexOfCurtidas));
          final int _tmpComentarios;
          _tmpComentarios = (int) (_stmt.getLong(_columnIndexOfComentarios));
          final boolean _tmpUsuarioCurtiu;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfUsuarioCurtiu));
          _tmpUsuarioCurtiu = _tmp != 0;
          final boolean _tmpSincronizado;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfSincronizado));
          _tmpSincronizado = _tmp_1 != 0;
          final boolean _tmpPendenteExclusao;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfPendenteExclusao));
          _tmpPendenteExclusao = _tmp_2 != 0;
          final String _tmpDeviceId;
          if (_stmt.isNull(_columnIndexOfDeviceId)) {
            _tmpDeviceId = null;
          } else {
            _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId);
          }
          final String _tmpTipo;
          _tmpTipo = _stmt.getText(_columnIndexOfTipo);
          _item = new PostEntity(_tmpId,_tmpAutor,_tmpLocal,_tmpTexto,_tmpImagemUrl,_tmpVideoUrl,_tmpAutorFoto,_tmpAudioUrl,_tmpImagemLocalPendente,_tmpAudioLocalPendente,_tmpTimestamp,_tmpCurtidas,_tmpComentarios,_tmpUsuarioCurtiu,_tmpSincronizado,_tmpPendenteExclusao,_tmpDeviceId,_tmpTipo);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, __db, true, false);
  }

  // Returns every comment with sincronizado = 0, across all posts and in no fixed order. It does
  // not check whether the parent post still exists or is flagged for deletion.
  @Override
  public Object comentariosPendentes(final Continuation<? super List<ComentarioEntity>> $completion) {
    final String _sql = "SELECT * FROM comentarios WHERE sincronizado = 0";
    return DatabaseCalls.runSuspending($completion, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfPostId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "postId");
        final int _columnIndexOfAutor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "autor");
        final int _columnIndexOfLocal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "local");
        final int _columnIndexOfTexto = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "texto");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfSincronizado = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sincronizado");
        final int _columnIndexOfCurtidas = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "curtidas");
        final int _columnIndexOfUsuarioCurtiu = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "usuarioCurtiu");
        final int _columnIndexOfDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deviceId");
        final int _columnIndexOfRespostaParaId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "respostaParaId");
        final int _columnIndexOfRespostaParaAutor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "respostaParaAutor");
        final int _columnIndexOfAutorFoto = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "autorFoto");
        final List<ComentarioEntity> _result = new ArrayList<ComentarioEntity>();
        while (_stmt.step()) {
          final ComentarioEntity _item;
          final String _tmpId;
          _tmpId = _stmt.getText(_columnIndexOfId);
          final String _tmpPostId;
          _tmpPostId = _stmt.getText(_columnIndexOfPostId);
          final String _tmpAutor;
          _tmpAutor = _stmt.getText(_columnIndexOfAutor);
          final String _tmpLocal;
          _tmpLocal = _stmt.getText(_columnIndexOfLocal);
          final String _tmpTexto;
          _tmpTexto = _stmt.getText(_columnIndexOfTexto);
          final long _tmpTimestamp;
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp);
          final boolean _tmpSincronizado;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfSincronizado));
          _tmpSincronizado = _tmp != 0;
          final int _tmpCurtidas;
          _tmpCurtidas = (int) (_stmt.getLong(_columnIndexOfCurtidas));
          final boolean _tmpUsuarioCurtiu;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfUsuarioCurtiu));
          _tmpUsuarioCurtiu = _tmp_1 != 0;
          final String _tmpDeviceId;
          if (_stmt.isNull(_columnIndexOfDeviceId)) {
            _tmpDeviceId = null;
          } else {
            _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId);
          }
          final String _tmpRespostaParaId;
          if (_stmt.isNull(_columnIndexOfRespostaParaId)) {
            _tmpRespostaParaId = null;
          } else {
            _tmpRespostaParaId = _stmt.getText(_columnIndexOfRespostaParaId);
          }
          final String _tmpRespostaParaAutor;
          if (_stmt.isNull(_columnIndexOfRespostaParaAutor)) {
            _tmpRespostaParaAutor = null;
          } else {
            _tmpRespostaParaAutor = _stmt.getText(_columnIndexOfRespostaParaAutor);
          }
          final String _tmpAutorFoto;
          if (_stmt.isNull(_columnIndexOfAutorFoto)) {
            _tmpAutorFoto = null;
          } else {
            _tmpAutorFoto = _stmt.getText(_columnIndexOfAutorFoto);
          }
          _item = new ComentarioEntity(_tmpId,_tmpPostId,_tmpAutor,_tmpLocal,_tmpTexto,_tmpTimestamp,_tmpSincronizado,_tmpCurtidas,_tmpUsuarioCurtiu,_tmpDeviceId,_tmpRespostaParaId,_tmpRespostaParaAutor,_tmpAutorFoto);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, __db, true, false);
  }

  // Returns every comment-like not yet sent, liked or not, since a row with curtido = 0 may be an
  // unlike still waiting to be sent.
  @Override
  public Object curtidasComentarioPendentes(
      final Continuation<? super List<CurtidaComentarioEntity>> $completion) {
    final String _sql = "SELECT * FROM curtidas_comentarios WHERE sincronizado = 0";
    return DatabaseCalls.runSuspending($completion, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Only four columns are mapped; comentarioId and deviceId are read as text without null
        // checks, the same as on the write side.
        final int _columnIndexOfComentarioId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "comentarioId");
        final int _columnIndexOfDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deviceId");
        final int _columnIndexOfCurtido = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "curtido");
        final int _columnIndexOfSincronizado = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sincronizado");
        final List<CurtidaComentarioEntity> _result = new ArrayList<CurtidaComentarioEntity>();
        while (_stmt.step()) {
          final CurtidaComentarioEntity _item;
          final String _tmpComentarioId;
          _tmpComentarioId = _stmt.getText(_columnIndexOfComentarioId);
          final String _tmpDeviceId;
          _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId);
          final boolean _tmpCurtido;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfCurtido));
          _tmpCurtido = _tmp != 0;
          final boolean _tmpSincronizado;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfSincronizado));
          _tmpSincronizado = _tmp_1 != 0;
          _item = new CurtidaComentarioEntity(_tmpComentarioId,_tmpDeviceId,_tmpCurtido,_tmpSincronizado);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, __db, true, false);
  }

  // Returns every post-like with sincronizado = 0, whatever its curtido value. The caller can read
  // curtido on each entity to decide what to send.
  @Override
  public Object curtidasPendentes(final Continuation<? super List<CurtidaEntity>> $completion) {
    final String _sql = "SELECT * FROM curtidas WHERE sincronizado = 0";
    return DatabaseCalls.runSuspending($completion, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfPostId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "postId");
        final int _columnIndexOfDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deviceId");
        final int _columnIndexOfCurtido = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "curtido");
        final int _columnIndexOfSincronizado = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sincronizado");
        final List<CurtidaEntity> _result = new ArrayList<CurtidaEntity>();
        while (_stmt.step()) {
          final CurtidaEntity _item;
          final String _tmpPostId;
          _tmpPostId = _stmt.getText(_columnIndexOfPostId);
          final String _tmpDeviceId;
          _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId);
          final boolean _tmpCurtido;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfCurtido));
          _tmpCurtido = _tmp != 0;
          final boolean _tmpSincronizado;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfSincronizado));
          _tmpSincronizado = _tmp_1 != 0;
          // CurtidaEntity is built in column order: postId, deviceId, curtido, sincronizado.
          _item = new CurtidaEntity(_tmpPostId,_tmpDeviceId,_tmpCurtido,_tmpSincronizado);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, __db, true, false);
  }

  // Finds the like for one post and device, or null. The SQL has no LIMIT, but only the first row
  // is read because step is called once.
  @Override
  public Object buscarCurtida(final String postId, final String deviceId,
      final Continuation<? super CurtidaEntity> $completion) {
    // postId binds to the first placeholder and deviceId to the second; passing them in the other
    // order matches nothing and returns null.
    final String _sql = "SELECT * FROM curtidas WHERE postId = ? AND deviceId = ?";
    return DatabaseCalls.runSuspending($completion, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindText(_argIndex, postId);
        _argIndex = 2;
        _stmt.bindText(_argIndex, deviceId);
        final int _columnIndexOfPostId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "postId");
        final int _columnIndexOfDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deviceId");
        final int _columnIndexOfCurtido = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "curtido");
        final int _columnIndexOfSincronizado = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sincronizado");
        final CurtidaEntity _result;
        if (_stmt.step()) {
          final String _tmpPostId;
          _tmpPostId = _stmt.getText(_columnIndexOfPostId);
          final String _tmpDeviceId;
          _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId);
          final boolean _tmpCurtido;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfCurtido));
          _tmpCurtido = _tmp != 0;
          final boolean _tmpSincronizado;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfSincronizado));
          _tmpSincronizado = _tmp_1 != 0;
          _result = new CurtidaEntity(_tmpPostId,_tmpDeviceId,_tmpCurtido,_tmpSincronizado);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, __db, true, false);
  }

  // Finds the like for one comment and device, or null when none is stored. As in buscarCurtida,
  // only the first matching row is read.
  @Override
  public Object buscarCurtidaComentario(final String comentarioId, final String deviceId,
      final Continuation<? super CurtidaComentarioEntity> $completion) {
    final String _sql = "SELECT * FROM curtidas_comentarios WHERE comentarioId = ? AND deviceId = ?";
    return DatabaseCalls.runSuspending($completion, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindText(_argIndex, comentarioId);
        _argIndex = 2;
        _stmt.bindText(_argIndex, deviceId);
        final int _columnIndexOfComentarioId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "comentarioId");
        final int _columnIndexOfDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deviceId");
        final int _columnIndexOfCurtido = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "curtido");
        final int _columnIndexOfSincronizado = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sincronizado");
        final CurtidaComentarioEntity _result;
        if (_stmt.step()) {
          final String _tmpComentarioId;
          _tmpComentarioId = _stmt.getText(_columnIndexOfComentarioId);
          final String _tmpDeviceId;
          _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId);
          final boolean _tmpCurtido;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfCurtido));
          _tmpCurtido = _tmp != 0;
          final boolean _tmpSincronizado;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfSincronizado));
          _tmpSincronizado = _tmp_1 != 0;
          _result = new CurtidaComentarioEntity(_tmpComentarioId,_tmpDeviceId,_tmpCurtido,_tmpSincronizado);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, __db, true, false);
  }

  // Looks up one comment by id, including unsynced ones. Returns null when no row has that id.
  @Override
  public Object buscarComentarioPorId(final String comentarioId,
      final Continuation<? super ComentarioEntity> $completion) {
    final String _sql = "SELECT * FROM comentarios WHERE id = ? LIMIT 1";
    return DatabaseCalls.runSuspending($completion, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindText(_argIndex, comentarioId);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfPostId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "postId");
        final int _columnIndexOfAutor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "autor");
        final int _columnIndexOfLocal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "local");
        final int _columnIndexOfTexto = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "texto");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfSincronizado = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sincronizado");
        final int _columnIndexOfCurtidas = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "curtidas");
        final int _columnIndexOfUsuarioCurtiu = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "usuarioCurtiu");
        final int _columnIndexOfDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deviceId");
        final int _columnIndexOfRespostaParaId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "respostaParaId");
        final int _columnIndexOfRespostaParaAutor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "respostaParaAutor");
        final int _columnIndexOfAutorFoto = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "autorFoto");
        final ComentarioEntity _result;
        if (_stmt.step()) {
          final String _tmpId;
          _tmpId = _stmt.getText(_columnIndexOfId);
          final String _tmpPostId;
          _tmpPostId = _stmt.getText(_columnIndexOfPostId);
          final String _tmpAutor;
          _tmpAutor = _stmt.getText(_columnIndexOfAutor);
          final String _tmpLocal;
          _tmpLocal = _stmt.getText(_columnIndexOfLocal);
          final String _tmpTexto;
          _tmpTexto = _stmt.getText(_columnIndexOfTexto);
          final long _tmpTimestamp;
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp);
          final boolean _tmpSincronizado;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfSincronizado));
          _tmpSincronizado = _tmp != 0;
          final int _tmpCurtidas;
          _tmpCurtidas = (int) (_stmt.getLong(_columnIndexOfCurtidas));
          final boolean _tmpUsuarioCurtiu;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfUsuarioCurtiu));
          _tmpUsuarioCurtiu = _tmp_1 != 0;
          final String _tmpDeviceId;
          if (_stmt.isNull(_columnIndexOfDeviceId)) {
            _tmpDeviceId = null;
          } else {
            _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId);
          }
          final String _tmpRespostaParaId;
          if (_stmt.isNull(_columnIndexOfRespostaParaId)) {
            _tmpRespostaParaId = null;
          } else {
            _tmpRespostaParaId = _stmt.getText(_columnIndexOfRespostaParaId);
          }
          final String _tmpRespostaParaAutor;
          if (_stmt.isNull(_columnIndexOfRespostaParaAutor)) {
            _tmpRespostaParaAutor = null;
          } else {
            _tmpRespostaParaAutor = _stmt.getText(_columnIndexOfRespostaParaAutor);
          }
          final String _tmpAutorFoto;
          if (_stmt.isNull(_columnIndexOfAutorFoto)) {
            _tmpAutorFoto = null;
          } else {
            _tmpAutorFoto = _stmt.getText(_columnIndexOfAutorFoto);
          }
          _result = new ComentarioEntity(_tmpId,_tmpPostId,_tmpAutor,_tmpLocal,_tmpTexto,_tmpTimestamp,_tmpSincronizado,_tmpCurtidas,_tmpUsuarioCurtiu,_tmpDeviceId,_tmpRespostaParaId,_tmpRespostaParaAutor,_tmpAutorFoto);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, __db, true, false);
  }

  // Returns the first pending photo record for the device, or null. caminhoArquivo is read as text
  // without a null check.
  @Override
  public Object buscarFotoPerfilPendente(final String deviceId,
      final Continuation<? super FotoPerfilPendenteEntity> $completion) {
    final String _sql = "SELECT * FROM foto_perfil_pendente WHERE deviceId = ? LIMIT 1";
    return DatabaseCalls.runSuspending($completion, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindText(_argIndex, deviceId);
        final int _columnIndexOfDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deviceId");
        final int _columnIndexOfCaminhoArquivo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "caminhoArquivo");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final FotoPerfilPendenteEntity _result;
        if (_stmt.step()) {
          final String _tmpDeviceId;
          _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId);
          final String _tmpCaminhoArquivo;
          _tmpCaminhoArquivo = _stmt.getText(_columnIndexOfCaminhoArquivo);
          final long _tmpTimestamp;
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp);
          _result = new FotoPerfilPendenteEntity(_tmpDeviceId,_tmpCaminhoArquivo,_tmpTimestamp);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, __db, true, false);
  }

  // Counts rows in curtidas for the post whose curtido is 1. Rows with curtido 0 or for other
  // posts are ignored. The result comes from this table, not from the curtidas column on the post.
  @Override
  public Object contarCurtidas(final String postId, final Continuation<? super Integer> $completion) {
    // COUNT(*) always produces one row, holding 0 when nothing matches; for example, three rows
    // with curtido 1 and one with 0 give 3.
    final String _sql = "SELECT COUNT(*) FROM curtidas WHERE postId = ? AND curtido = 1";
    return DatabaseCalls.runSuspending($completion, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindText(_argIndex, postId);
        final Integer _result;
        if (_stmt.step()) {
          final int _tmp;
          // The count is in column 0 because the SELECT has a single expression and no column name
          // to look up.
          _tmp = (int) (_stmt.getLong(0));
          _result = _tmp;
        } else {
          // This branch runs only if step reports no row, which COUNT(*) itself does not cause; it
          // yields 0 so the result is never null.
          _result = 0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, __db, true, false);
  }

  // Returns every post flagged with pendenteExclusao = 1, whatever its sync state. These are the
  // rows the listing queries hide. Once the caller is done with one, deletarPost removes it for
  // good.
  @Override
  public Object exclusoesPendentes(final Continuation<? super List<PostEntity>> $completion) {
    final String _sql = "SELECT * FROM posts WHERE pendenteExclusao = 1";
    return DatabaseCalls.runSuspending($completion, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfAutor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "autor");
        final int _columnIndexOfLocal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "local");
        final int _columnIndexOfTexto = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "texto");
        final int _columnIndexOfImagemUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "imagemUrl");
        final int _columnIndexOfVideoUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "videoUrl");
        final int _columnIndexOfAutorFoto = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "autorFoto");
        final int _columnIndexOfAudioUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "audioUrl");
        final int _columnIndexOfImagemLocalPendente = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "imagemLocalPendente");
        final int _columnIndexOfAudioLocalPendente = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "audioLocalPendente");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfCurtidas = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "curtidas");
        final int _columnIndexOfComentarios = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "comentarios");
        final int _columnIndexOfUsuarioCurtiu = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "usuarioCurtiu");
        final int _columnIndexOfSincronizado = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sincronizado");
        final int _columnIndexOfPendenteExclusao = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pendenteExclusao");
        final int _columnIndexOfDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deviceId");
        final int _columnIndexOfTipo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tipo");
        final List<PostEntity> _result = new ArrayList<PostEntity>();
        while (_stmt.step()) {
          final PostEntity _item;
          final String _tmpId;
          _tmpId = _stmt.getText(_columnIndexOfId);
          final String _tmpAutor;
          _tmpAutor = _stmt.getText(_columnIndexOfAutor);
          final String _tmpLocal;
          _tmpLocal = _stmt.getText(_columnIndexOfLocal);
          final String _tmpTexto;
          _tmpTexto = _stmt.getText(_columnIndexOfTexto);
          final String _tmpImagemUrl;
          if (_stmt.isNull(_columnIndexOfImagemUrl)) {
            _tmpImagemUrl = null;
          } else {
            _tmpImagemUrl = _stmt.getText(_columnIndexOfImagemUrl);
          }
          final String _tmpVideoUrl;
          if (_stmt.isNull(_columnIndexOfVideoUrl)) {
            _tmpVideoUrl = null;
          } else {
            _tmpVideoUrl = _stmt.getText(_columnIndexOfVideoUrl);
          }
          final String _tmpAutorFoto;
          if (_stmt.isNull(_columnIndexOfAutorFoto)) {
            _tmpAutorFoto = null;
          } else {
            _tmpAutorFoto = _stmt.getText(_columnIndexOfAutorFoto);
          }
          final String _tmpAudioUrl;
          if (_stmt.isNull(_columnIndexOfAudioUrl)) {
            _tmpAudioUrl = null;
          } else {
            _tmpAudioUrl = _stmt.getText(_columnIndexOfAudioUrl);
          }
          final String _tmpImagemLocalPendente;
          if (_stmt.isNull(_columnIndexOfImagemLocalPendente)) {
            _tmpImagemLocalPendente = null;
          } else {
            _tmpImagemLocalPendente = _stmt.getText(_columnIndexOfImagemLocalPendente);
          }
          final String _tmpAudioLocalPendente;
          if (_stmt.isNull(_columnIndexOfAudioLocalPendente)) {
            _tmpAudioLocalPendente = null;
          } else {
            _tmpAudioLocalPendente = _stmt.getText(_columnIndexOfAudioLocalPendente);
          }
          final long _tmpTimestamp;
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp);
          final int _tmpCurtidas;
          _tmpCurtidas = (int) (_stmt.getLong(_columnIndexOfCurtidas));
          final int _tmpComentarios;
          _tmpComentarios = (int) (_stmt.getLong(_columnIndexOfComentarios));
          final boolean _tmpUsuarioCurtiu;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfUsuarioCurtiu));
          _tmpUsuarioCurtiu = _tmp != 0;
          final boolean _tmpSincronizado;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfSincronizado));
          _tmpSincronizado = _tmp_1 != 0;
          final boolean _tmpPendenteExclusao;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfPendenteExclusao));
          _tmpPendenteExclusao = _tmp_2 != 0;
          final String _tmpDeviceId;
          if (_stmt.isNull(_columnIndexOfDeviceId)) {
            _tmpDeviceId = null;
          } else {
            _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId);
          }
          final String _tmpTipo;
          _tmpTipo = _stmt.getText(_columnIndexOfTipo);
          _item = new PostEntity(_tmpId,_tmpAutor,_tmpLocal,_tmpTexto,_tmpImagemUrl,_tmpVideoUrl,_tmpAutorFoto,_tmpAudioUrl,_tmpImagemLocalPendente,_tmpAudioLocalPendente,_tmpTimestamp,_tmpCurtidas,_tmpComentarios,_tmpUsuarioCurtiu,_tmpSincronizado,_tmpPendenteExclusao,_tmpDeviceId,_tmpTipo);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, __db, true, false);
  }

  // Searches non-deleted posts whose text contains '#' followed by the given word, newest first.
  @Override
  public Object buscarPostsComHashtagAproximada(final String hashtag,
      final Continuation<? super List<PostEntity>> $completion) {
    // The pattern is concatenated in SQL: hashtag praia gives %#praia%, which matches text
    // containing #praia, #praiaGrande or #PRAIA, since SQLite's LIKE ignores ASCII case by
    // default. Text that has praia without the '#' does not match. Passing #praia gives %##praia%,
    // which needs two '#'. A % or _ inside the bound value acts as a wildcard.
    final String _sql = "SELECT * FROM posts WHERE pendenteExclusao = 0 AND texto LIKE '%#' || ? || '%' ORDER BY timestamp DESC";
    return DatabaseCalls.runSuspending($completion, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The word is bound as a parameter, not pasted into the SQL text, so quotes in it cannot
        // change the statement.
        _stmt.bindText(_argIndex, hashtag);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfAutor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "autor");
        final int _columnIndexOfLocal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "local");
        final int _columnIndexOfTexto = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "texto");
        final int _columnIndexOfImagemUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "imagemUrl");
        final int _columnIndexOfVideoUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "videoUrl");
        final int _columnIndexOfAutorFoto = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "autorFoto");
        final int _columnIndexOfAudioUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "audioUrl");
        final int _columnIndexOfImagemLocalPendente = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "imagemLocalPendente");
        final int _columnIndexOfAudioLocalPendente = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "audioLocalPendente");
        final int _columnIndexOfTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timestamp");
        final int _columnIndexOfCurtidas = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "curtidas");
        final int _columnIndexOfComentarios = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "comentarios");
        final int _columnIndexOfUsuarioCurtiu = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "usuarioCurtiu");
        final int _columnIndexOfSincronizado = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sincronizado");
        final int _columnIndexOfPendenteExclusao = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pendenteExclusao");
        final int _columnIndexOfDeviceId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deviceId");
        final int _columnIndexOfTipo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tipo");
        final List<PostEntity> _result = new ArrayList<PostEntity>();
        while (_stmt.step()) {
          final PostEntity _item;
          final String _tmpId;
          _tmpId = _stmt.getText(_columnIndexOfId);
          final String _tmpAutor;
          _tmpAutor = _stmt.getText(_columnIndexOfAutor);
          final String _tmpLocal;
          _tmpLocal = _stmt.getText(_columnIndexOfLocal);
          final String _tmpTexto;
          _tmpTexto = _stmt.getText(_columnIndexOfTexto);
          final String _tmpImagemUrl;
          if (_stmt.isNull(_columnIndexOfImagemUrl)) {
            _tmpImagemUrl = null;
          } else {
            _tmpImagemUrl = _stmt.getText(_columnIndexOfImagemUrl);
          }
          final String _tmpVideoUrl;
          if (_stmt.isNull(_columnIndexOfVideoUrl)) {
            _tmpVideoUrl = null;
          } else {
            _tmpVideoUrl = _stmt.getText(_columnIndexOfVideoUrl);
          }
          final String _tmpAutorFoto;
          if (_stmt.isNull(_columnIndexOfAutorFoto)) {
            _tmpAutorFoto = null;
          } else {
            _tmpAutorFoto = _stmt.getText(_columnIndexOfAutorFoto);
          }
          final String _tmpAudioUrl;
          if (_stmt.isNull(_columnIndexOfAudioUrl)) {
            _tmpAudioUrl = null;
          } else {
            _tmpAudioUrl = _stmt.getText(_columnIndexOfAudioUrl);
          }
          final String _tmpImagemLocalPendente;
          if (_stmt.isNull(_columnIndexOfImagemLocalPendente)) {
            _tmpImagemLocalPendente = null;
          } else {
            _tmpImagemLocalPendente = _stmt.getText(_columnIndexOfImagemLocalPendente);
          }
          final String _tmpAudioLocalPendente;
          if (_stmt.isNull(_columnIndexOfAudioLocalPendente)) {
            _tmpAudioLocalPendente = null;
          } else {
            _tmpAudioLocalPendente = _stmt.getText(_columnIndexOfAudioLocalPendente);
          }
          final long _tmpTimestamp;
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp);
          final int _tmpCurtidas;
          _tmpCurtidas = (int) (_stmt.getLong(_columnIndexOfCurtidas));
          final int _tmpComentarios;
          _tmpComentarios = (int) (_stmt.getLong(_columnIndexOfComentarios));
          final boolean _tmpUsuarioCurtiu;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfUsuarioCurtiu));
          _tmpUsuarioCurtiu = _tmp != 0;
          final boolean _tmpSincronizado;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfSincronizado));
          _tmpSincronizado = _tmp_1 != 0;
          final boolean _tmpPendenteExclusao;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfPendenteExclusao));
          _tmpPendenteExclusao = _tmp_2 != 0;
          final String _tmpDeviceId;
          if (_stmt.isNull(_columnIndexOfDeviceId)) {
            _tmpDeviceId = null;
          } else {
            _tmpDeviceId = _stmt.getText(_columnIndexOfDeviceId);
          }
          final String _tmpTipo;
          _tmpTipo = _stmt.getText(_columnIndexOfTipo);
          _item = new PostEntity(_tmpId,_tmpAutor,_tmpLocal,_tmpTexto,_tmpImagemUrl,_tmpVideoUrl,_tmpAutorFoto,_tmpAudioUrl,_tmpImagemLocalPendente,_tmpAudioLocalPendente,_tmpTimestamp,_tmpCurtidas,_tmpComentarios,_tmpUsuarioCurtiu,_tmpSincronizado,_tmpPendenteExclusao,_tmpDeviceId,_tmpTipo);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, __db, true, false);
  }

  // Holds the static companion members of the DAO; its private constructor limits it to the single
  // instance in the Companion field.
  public static final class Companion {
    private Companion() {
    }

    /**
     * Returns an empty list because every column maps directly to text or integer, so reading or
     * writing these entities needs no type converters. A new field of a type SQLite cannot store
     * directly would need a converter here.
     */
    public final List<KClass<?>> getRequiredConverters() {
      return EmptyList.INSTANCE;
    }
  }
}
