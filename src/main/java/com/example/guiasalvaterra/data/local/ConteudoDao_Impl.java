package com.example.guiasalvaterra.data.local;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.reflect.KClass;

import unnamed.EmptyList;
import unnamed.d42;
import unnamed.lg1;
import unnamed.m50;
import unnamed.ng1;
import unnamed.vf1;
import unnamed.wf1;
import unnamed.ws;

/**
 * In the d42.L calls, reads pass (true, false) and writes pass (false, true). Keep that pairing
 * when adding methods.
 */
public final class ConteudoDao_Impl implements ConteudoDao {
  public static final Companion Companion = new Companion(null);

  private final vf1 __db;

  private final m50 __insertAdapterOfConteudoEntity;

  public ConteudoDao_Impl(final vf1 __db) {
    this.__db = __db;
    this.__insertAdapterOfConteudoEntity = new ConteudoDao_Impl$1();
  }

  @Override
  public Object salvarTodos(final List<ConteudoEntity> conteudos,
      final Continuation<? super Unit> $completion) {
    // The suspension marker must be returned unchanged. Returning Unit.INSTANCE here instead would report
    // completion before the insert has run.
    Object _result = d42.L($completion, _connection -> salvarTodos$lambda$0(this, conteudos, _connection), __db, false, true);
    if (_result == ws.COROUTINE_SUSPENDED) return _result;
    return Unit.INSTANCE;
  }

  private static final Unit salvarTodos$lambda$0(final ConteudoDao_Impl this$0,
      final List<ConteudoEntity> $conteudos, final lg1 _connection) {
    // A row whose id already exists is replaced, because the adapter's query is INSERT OR REPLACE.
    this$0.__insertAdapterOfConteudoEntity.insert( _connection, (Iterable<? extends ConteudoEntity>) $conteudos);
    return Unit.INSTANCE;
  }

  @Override
  public Object listarPorCategoria(final String categoria,
      final Continuation<? super List<ConteudoEntity>> $completion) {
    // Results are ordered by ordem, but rows with equal ordem come back in no fixed order.
    final String _sql = "SELECT * FROM conteudos WHERE categoria = ? ORDER BY ordem ASC";
    return d42.L($completion, _connection -> listarPorCategoria$lambda$0(_sql, categoria, _connection), __db, true, false);
  }

  private static final List<ConteudoEntity> listarPorCategoria$lambda$0(final String _sql,
      final String $categoria, final lg1 _connection) {
    try {
      // The statement is closed in finally, so it is released even when binding or reading a row
      // throws.
      final ng1 _stmt = _connection.c0(_sql);
      final List<ConteudoEntity> _result;
      try {
        // SQLite placeholders are 1-based.
        int _argIndex = 1;
        _stmt.E(_argIndex, $categoria);
        // Columns are looked up by name, so SELECT * keeps working if the table's column order
        // changes.
        final int _columnIndexOfId = wf1.m(_stmt, "id");
        final int _columnIndexOfCategoria = wf1.m(_stmt, "categoria");
        final int _columnIndexOfTitulo = wf1.m(_stmt, "titulo");
        final int _columnIndexOfDescricao = wf1.m(_stmt, "descricao");
        final int _columnIndexOfLocalizacao = wf1.m(_stmt, "localizacao");
        final int _columnIndexOfImagemUrl = wf1.m(_stmt, "imagemUrl");
        final int _columnIndexOfOrdem = wf1.m(_stmt, "ordem");
        final int _columnIndexOfAtualizadoEm = wf1.m(_stmt, "atualizadoEm");
        _result = new ArrayList<ConteudoEntity>();
        while (_stmt.R()) {
          // Only localizacao and imagemUrl are checked for NULL. They are the only nullable
          // columns in the schema.
          final String _tmpId = _stmt.j(_columnIndexOfId);
          final String _tmpCategoria = _stmt.j(_columnIndexOfCategoria);
          final String _tmpTitulo = _stmt.j(_columnIndexOfTitulo);
          final String _tmpDescricao = _stmt.j(_columnIndexOfDescricao);
          final String _tmpLocalizacao;
          if (_stmt.isNull(_columnIndexOfLocalizacao)) {
            _tmpLocalizacao = null;
          } else {
            _tmpLocalizacao = _stmt.j(_columnIndexOfLocalizacao);
          }
          final String _tmpImagemUrl;
          if (_stmt.isNull(_columnIndexOfImagemUrl)) {
            _tmpImagemUrl = null;
          } else {
            _tmpImagemUrl = _stmt.j(_columnIndexOfImagemUrl);
          }
          // The stored 64-bit value is narrowed to int to match the entity field.
          final int _tmpOrdem = (int) _stmt.getLong(_columnIndexOfOrdem);
          final long _tmpAtualizadoEm = _stmt.getLong(_columnIndexOfAtualizadoEm);
          _result.add(new ConteudoEntity(_tmpId, _tmpCategoria, _tmpTitulo, _tmpDescricao, _tmpLocalizacao, _tmpImagemUrl, _tmpOrdem, _tmpAtualizadoEm));
        }
      } finally {
        _stmt.close();
      }
      return _result;
    } catch (Throwable _error) {
      // Rethrows any failure unchanged, whether checked or not.
      throw sneakyThrow(_error);
    }
  }

  @Override
  public Object buscarHistoria(final Continuation<? super ConteudoEntity> $completion) {
    // No ORDER BY is used, so LIMIT 1 returns whichever matching row SQLite finds first.
    final String _sql = "SELECT * FROM conteudos WHERE categoria = 'historia' LIMIT 1";
    return d42.L($completion, _connection -> buscarHistoria$lambda$0(_sql, _connection), __db, true, false);
  }

  private static final ConteudoEntity buscarHistoria$lambda$0(final String _sql,
      final lg1 _connection) {
    try {
      final ng1 _stmt = _connection.c0(_sql);
      final ConteudoEntity _result;
      try {
        final int _columnIndexOfId = wf1.m(_stmt, "id");
        final int _columnIndexOfCategoria = wf1.m(_stmt, "categoria");
        final int _columnIndexOfTitulo = wf1.m(_stmt, "titulo");
        final int _columnIndexOfDescricao = wf1.m(_stmt, "descricao");
        final int _columnIndexOfLocalizacao = wf1.m(_stmt, "localizacao");
        final int _columnIndexOfImagemUrl = wf1.m(_stmt, "imagemUrl");
        final int _columnIndexOfOrdem = wf1.m(_stmt, "ordem");
        final int _columnIndexOfAtualizadoEm = wf1.m(_stmt, "atualizadoEm");
        if (_stmt.R()) {
          final String _tmpId = _stmt.j(_columnIndexOfId);
          final String _tmpCategoria = _stmt.j(_columnIndexOfCategoria);
          final String _tmpTitulo = _stmt.j(_columnIndexOfTitulo);
          final String _tmpDescricao = _stmt.j(_columnIndexOfDescricao);
          final String _tmpLocalizacao;
          if (_stmt.isNull(_columnIndexOfLocalizacao)) {
            _tmpLocalizacao = null;
          } else {
            _tmpLocalizacao = _stmt.j(_columnIndexOfLocalizacao);
          }
          final String _tmpImagemUrl;
          if (_stmt.isNull(_columnIndexOfImagemUrl)) {
            _tmpImagemUrl = null;
          } else {
            _tmpImagemUrl = _stmt.j(_columnIndexOfImagemUrl);
          }
          final int _tmpOrdem = (int) _stmt.getLong(_columnIndexOfOrdem);
          final long _tmpAtualizadoEm = _stmt.getLong(_columnIndexOfAtualizadoEm);
          _result = new ConteudoEntity(_tmpId, _tmpCategoria, _tmpTitulo, _tmpDescricao, _tmpLocalizacao, _tmpImagemUrl, _tmpOrdem, _tmpAtualizadoEm);
        } else {
          // No matching row yields null, so callers must handle a missing history entry.
          _result = null;
        }
      } finally {
        _stmt.close();
      }
      return _result;
    } catch (Throwable _error) {
      throw sneakyThrow(_error);
    }
  }

  @Override
  public Object deletarPorCategoria(final String categoria,
      final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM conteudos WHERE categoria = ?";
    Object _result = d42.L($completion, _connection -> deletarPorCategoria$lambda$0(_sql, categoria, _connection), __db, false, true);
    if (_result == ws.COROUTINE_SUSPENDED) return _result;
    return Unit.INSTANCE;
  }

  private static final Unit deletarPorCategoria$lambda$0(final String _sql, final String $categoria,
      final lg1 _connection) {
    try {
      final ng1 _stmt = _connection.c0(_sql);
      try {
        int _argIndex = 1;
        _stmt.E(_argIndex, $categoria);
        // A single step runs the DELETE. A category with no rows deletes nothing and raises no
        // error.
        _stmt.R();
      } finally {
        _stmt.close();
      }
      return Unit.INSTANCE;
    } catch (Throwable _error) {
      throw sneakyThrow(_error);
    }
  }

  // Relança a exceção sem exigir a declaração de exceções verificadas.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  public static final class Companion {
    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    private Companion() {
    }

    public final List<KClass<?>> getRequiredConverters() {
      return EmptyList.INSTANCE;
    }
  }
}
