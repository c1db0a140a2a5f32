/*
 * Room DAO for the conteudos table: it saves a batch of rows, lists rows by category, reads one
 * 'historia' row and deletes rows by category. Each public method passes a lambda to
 * DBUtil.performSuspending together with the database given to the constructor. It then returns
 * either the lambda's result or the coroutine suspension marker. Reads prepare a statement, look
 * up column indexes by name, map each row to a ConteudoEntity and close the statement in a finally
 * block; writes use the shared insert adapter or a single-step DELETE. Any Throwable raised in a
 * lambda is rethrown unchanged through sneakyThrow.
 */
package com.example.guiasalvaterra.data.local;

import java.util.ArrayList;
import java.util.List;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.reflect.KClass;

/**
 * In the DBUtil.performSuspending calls, reads pass (true, false) and writes pass (false, true).
 * Keep that pairing when adding methods.
 */
public final class ConteudoDao_Impl implements ConteudoDao {
  /**
   * Single shared instance. Its only job is to expose the converter list that AppDatabase_Impl
   * collects in getRequiredTypeConverterClasses.
   */
  public static final Companion Companion = new Companion(null);

  private final RoomDatabase __db;

  /**
   * Built once per DAO and reused by every salvarTodos call; it holds the INSERT text and the
   * binding order.
   */
  private final EntityInsertAdapter<ConteudoEntity> __insertAdapterOfConteudoEntity;

  public ConteudoDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfConteudoEntity = new EntityInsertAdapter<ConteudoEntity>() {
      @Override
      public String createQuery() {
        // Because of OR REPLACE, saving a row whose id is already stored replaces all eight
        // columns instead of failing with a constraint error.
        return "INSERT OR REPLACE INTO `conteudos` (`id`,`categoria`,`titulo`,`descricao`,`localizacao`,`imagemUrl`,`ordem`,`atualizadoEm`) VALUES (?,?,?,?,?,?,?,?)";
      }

      /**
       * Bind indexes follow the column list in createQuery, so reordering one means reordering the
       * other. Nullable fields bind NULL through bindNull().
       */
      @Override
      public void bind(SQLiteStatement statement, ConteudoEntity entity) {
        statement.bindText(1, entity.getId());
        statement.bindText(2, entity.getCategoria());
        statement.bindText(3, entity.getTitulo());
        statement.bindText(4, entity.getDescricao());
        String localizacao = entity.getLocalizacao();
        if (localizacao == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, localizacao);
        }
        String imagemUrl = entity.getImagemUrl();
        if (imagemUrl == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, imagemUrl);
        }
        // ordem is bound as a long and read back as a long, then cast to int in listarPorCategoria
        // and buscarHistoria.
        statement.bindLong(7, entity.getOrdem());
        statement.bindLong(8, entity.getAtualizadoEm());
      }
    };
  }

  @Override
  public Object salvarTodos(final List<ConteudoEntity> conteudos,
      final Continuation<? super Unit> $completion) {
    // The suspension marker must be returned unchanged. Returning Unit.INSTANCE here instead would report
    // completion before the insert has run.
    Object _result = DBUtil.performSuspending(__db, false, true, _connection -> salvarTodos$lambda$0(this, conteudos, _connection), $completion);
    if (_result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) return _result;
    return Unit.INSTANCE;
  }

  private static final Unit salvarTodos$lambda$0(final ConteudoDao_Impl this$0,
      final List<ConteudoEntity> $conteudos, final SQLiteConnection _connection) {
    // The adapter inserts the entities in list order on the given connection. If two entries share
    // an id, the later one is the row left in the table; an empty list inserts nothing.
    this$0.__insertAdapterOfConteudoEntity.insert( _connection, (Iterable<? extends ConteudoEntity>) $conteudos);
    return Unit.INSTANCE;
  }

  @Override
  public Object listarPorCategoria(final String categoria,
      final Continuation<? super List<ConteudoEntity>> $completion) {
    final String _sql = "SELECT * FROM conteudos WHERE categoria = ? ORDER BY ordem ASC";
    // The category is passed as a bound argument rather than written into the SQL text. Rows come
    // back sorted by ordem from lowest to highest.
    return DBUtil.performSuspending(__db, true, false, _connection -> listarPorCategoria$lambda$0(_sql, categoria, _connection), $completion);
  }

  private static final List<ConteudoEntity> listarPorCategoria$lambda$0(final String _sql,
      final String $categoria, final SQLiteConnection _connection) {
    try {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      final List<ConteudoEntity> _result;
      try {
        int _argIndex = 1;
        _stmt.bindText(_argIndex, $categoria);
        // Column indexes are found by name once per query, so they stay correct whatever order
        // SELECT * returns the columns in. A missing column throws before any row is read.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfCategoria = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "categoria");
        final int _columnIndexOfTitulo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "titulo");
        final int _columnIndexOfDescricao = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "descricao");
        final int _columnIndexOfLocalizacao = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "localizacao");
        final int _columnIndexOfImagemUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "imagemUrl");
        final int _columnIndexOfOrdem = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ordem");
        final int _columnIndexOfAtualizadoEm = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "atualizadoEm");
        // A category with no rows yields an empty list, never null.
        _result = new ArrayList<ConteudoEntity>();
        while (_stmt.step()) {
          final String _tmpId = _stmt.getText(_columnIndexOfId);
          final String _tmpCategoria = _stmt.getText(_columnIndexOfCategoria);
          final String _tmpTitulo = _stmt.getText(_columnIndexOfTitulo);
          final String _tmpDescricao = _stmt.getText(_columnIndexOfDescricao);
          final String _tmpLocalizacao;
          // localizacao and imagemUrl are the only nullable columns, so only they check isNull
          // before reading. The other TEXT columns are NOT NULL in the table.
          if (_stmt.isNull(_columnIndexOfLocalizacao)) {
            _tmpLocalizacao = null;
          } else {
            _tmpLocalizacao = _stmt.getText(_columnIndexOfLocalizacao);
          }
          final String _tmpImagemUrl;
          if (_stmt.isNull(_columnIndexOfImagemUrl)) {
            _tmpImagemUrl = null;
          } else {
            _tmpImagemUrl = _stmt.getText(_columnIndexOfImagemUrl);
          }
          // The stored long is narrowed to int; values inside the int range pass through
          // unchanged, so 3 stays 3.
          final int _tmpOrdem = (int) _stmt.getLong(_columnIndexOfOrdem);
          final long _tmpAtualizadoEm = _stmt.getLong(_columnIndexOfAtualizadoEm);
          _result.add(new ConteudoEntity(_tmpId, _tmpCategoria, _tmpTitulo, _tmpDescricao, _tmpLocalizacao, _tmpImagemUrl, _tmpOrdem, _tmpAtualizadoEm));
        }
      } finally {
        // Closing in finally releases the statement even when reading a row throws.
        _stmt.close();
      }
      return _result;
    } catch (Throwable _error) {
      // Rethrows the original Throwable as it is, checked exceptions included, without wrapping
      // it.
      throw sneakyThrow(_error);
    }
  }

  @Override
  public Object buscarHistoria(final Continuation<? super ConteudoEntity> $completion) {
    // The category is fixed in the SQL text rather than bound. There is no ORDER BY, so the query
    // does not decide which matching row LIMIT 1 returns.
    final String _sql = "SELECT * FROM conteudos WHERE categoria = 'historia' LIMIT 1";
    return DBUtil.performSuspending(__db, true, false, _connection -> buscarHistoria$lambda$0(_sql, _connection), $completion);
  }

  private static final ConteudoEntity buscarHistoria$lambda$0(final String _sql,
      final SQLiteConnection _connection) {
    try {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      final ConteudoEntity _result;
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfCategoria = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "categoria");
        final int _columnIndexOfTitulo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "titulo");
        final int _columnIndexOfDescricao = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "descricao");
        final int _columnIndexOfLocalizacao = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "localizacao");
        final int _columnIndexOfImagemUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "imagemUrl");
        final int _columnIndexOfOrdem = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ordem");
        final int _columnIndexOfAtualizadoEm = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "atualizadoEm");
        // Only the first row is read; if no row has that category, the method returns null.
        if (_stmt.step()) {
          final String _tmpId = _stmt.getText(_columnIndexOfId);
          final String _tmpCategoria = _stmt.getText(_columnIndexOfCategoria);
          final String _tmpTitulo = _stmt.getText(_columnIndexOfTitulo);
          final String _tmpDescricao = _stmt.getText(_columnIndexOfDescricao);
          final String _tmpLocalizacao;
          if (_stmt.isNull(_columnIndexOfLocalizacao)) {
            _tmpLocalizacao = null;
          } else {
            _tmpLocalizacao = _stmt.getText(_columnIndexOfLocalizacao);
          }
          final String _tmpImagemUrl;
          if (_stmt.isNull(_columnIndexOfImagemUrl)) {
            _tmpImagemUrl = null;
          } else {
            _tmpImagemUrl = _stmt.getText(_columnIndexOfImagemUrl);
          }
          final int _tmpOrdem = (int) _stmt.getLong(_columnIndexOfOrdem);
          final long _tmpAtualizadoEm = _stmt.getLong(_columnIndexOfAtualizadoEm);
          _result = new ConteudoEntity(_tmpId, _tmpCategoria, _tmpTitulo, _tmpDescricao, _tmpLocalizacao, _tmpImagemUrl, _tmpOrdem, _tmpAtualizadoEm);
        } else {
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
    // Handles suspension the same way as salvarTodos: it passes the marker back, and otherwise
    // completes with Unit.
    Object _result = DBUtil.performSuspending(__db, false, true, _connection -> deletarPorCategoria$lambda$0(_sql, categoria, _connection), $completion);
    if (_result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) return _result;
    return Unit.INSTANCE;
  }

  private static final Unit deletarPorCategoria$lambda$0(final String _sql, final String $categoria,
      final SQLiteConnection _connection) {
    try {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindText(_argIndex, $categoria);
        // A single step executes the DELETE. The count of removed rows is never read, so a
        // category with no rows completes exactly like one with many.
        _stmt.step();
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
    // The cast to T is erased at runtime, so the original exception object is thrown as it is. The
    // RuntimeException return type only lets callers write throw sneakyThrow(...).
    throw (T) thrown;
  }

  public static final class Companion {
    /**
     * Takes a marker argument only so the Companion field can be built with new Companion(null);
     * it then delegates to the private constructor.
     */
    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    private Companion() {
    }

    public final List<KClass<?>> getRequiredConverters() {
      // No type converters are needed, because every column maps straight to String, int or long.
      return EmptyList.INSTANCE;
    }
  }
}
