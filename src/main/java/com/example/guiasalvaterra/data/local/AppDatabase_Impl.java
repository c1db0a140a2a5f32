/*
 * Room database class that creates, checks, tracks and clears six local tables and hands out two
 * DAO objects. When the database opens, the delegate from createOpenDelegate either creates the
 * tables in a new file or, for an existing file, runs onValidateSchema to compare each table's
 * columns and keys with the expected layout. After that, onOpen connects the invalidation tracker
 * to the connection. The six table names are written out separately in createAllTables,
 * dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables, so renaming or
 * adding a table means editing each of them. Both DAOs are built lazily and receive this database
 * instance.
 */
package com.example.guiasalvaterra.data.local;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Holds the ConteudoDao_Impl until the first conteudoDao() call. The Kotlin lazy wrapper builds
   * it once and returns that same object on every later call.
   */
  private final Lazy _conteudoDao;

  private final Lazy _postDao;

  public AppDatabase_Impl() {
    // Both DAOs receive this instance, so their queries run on connections this database manages.
    // Nothing is built here; each DAO is created only when its getter first asks for it.
    this._conteudoDao = LazyKt.lazy(() -> _conteudoDao$lambda$0(this));
    this._postDao = LazyKt.lazy(() -> _postDao$lambda$0(this));
  }

  private static final ConteudoDao_Impl _conteudoDao$lambda$0(AppDatabase_Impl this$0) {
    return new ConteudoDao_Impl(this$0);
  }

  private static final PostDao_Impl _postDao$lambda$0(AppDatabase_Impl this$0) {
    return new PostDao_Impl(this$0);
  }

  @Override
  public RoomOpenDelegate createOpenDelegate() {
    // The 13 is the schema version, which Room compares with the version stored in the file to
    // decide whether migration is needed. The second string is the same identity hash that
    // createAllTables writes into room_master_table, so the two must change together.
    RoomOpenDelegate _openDelegate = new RoomOpenDelegate(13, "9fa23fdbe702f8c1ff4f504462fa7f08", "91edb18b24698587778ecbd623241f37") {
      @Override
      public void createAllTables(SQLiteConnection db) {
        // Every CREATE uses IF NOT EXISTS, so running it on a file that already has the table
        // leaves that table and its rows untouched. The column types and NOT NULL flags here must
        // match the TableInfo expectations in onValidateSchema. If they differ, an existing file
        // created by this code would fail validation.
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `conteudos` (`id` TEXT NOT NULL, `categoria` TEXT NOT NULL, `titulo` TEXT NOT NULL, `descricao` TEXT NOT NULL, `localizacao` TEXT, `imagemUrl` TEXT, `ordem` INTEGER NOT NULL, `atualizadoEm` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `posts` (`id` TEXT NOT NULL, `autor` TEXT NOT NULL, `local` TEXT NOT NULL, `texto` TEXT NOT NULL, `imagemUrl` TEXT, `videoUrl` TEXT, `autorFoto` TEXT, `audioUrl` TEXT, `imagemLocalPendente` TEXT, `audioLocalPendente` TEXT, `timestamp` INTEGER NOT NULL, `curtidas` INTEGER NOT NULL, `comentarios` INTEGER NOT NULL, `usuarioCurtiu` INTEGER NOT NULL, `sincronizado` INTEGER NOT NULL, `pendenteExclusao` INTEGER NOT NULL, `deviceId` TEXT, `tipo` TEXT NOT NULL, PRIMARY KEY(`id`))");
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `comentarios` (`id` TEXT NOT NULL, `postId` TEXT NOT NULL, `autor` TEXT NOT NULL, `local` TEXT NOT NULL, `texto` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `sincronizado` INTEGER NOT NULL, `curtidas` INTEGER NOT NULL, `usuarioCurtiu` INTEGER NOT NULL, `deviceId` TEXT, `respostaParaId` TEXT, `respostaParaAutor` TEXT, `autorFoto` TEXT, PRIMARY KEY(`id`))");
        // curtidas and curtidas_comentarios use a two-column primary key, so a device has at most
        // one row per post or per comment. A second row with the same pair conflicts with the
        // first.
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `curtidas` (`postId` TEXT NOT NULL, `deviceId` TEXT NOT NULL, `curtido` INTEGER NOT NULL, `sincronizado` INTEGER NOT NULL, PRIMARY KEY(`postId`, `deviceId`))");
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `curtidas_comentarios` (`comentarioId` TEXT NOT NULL, `deviceId` TEXT NOT NULL, `curtido` INTEGER NOT NULL, `sincronizado` INTEGER NOT NULL, PRIMARY KEY(`comentarioId`, `deviceId`))");
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `foto_perfil_pendente` (`deviceId` TEXT NOT NULL, `caminhoArquivo` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`deviceId`))");
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE means running table creation again overwrites the stored hash row
        // instead of adding a second one.
        SQLite.execSQL(db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9fa23fdbe702f8c1ff4f504462fa7f08')");
      }

      @Override
      public void dropAllTables(SQLiteConnection db) {
        // Only the six data tables are dropped here; room_master_table is not.
        SQLite.execSQL(db, "DROP TABLE IF EXISTS `conteudos`");
        SQLite.execSQL(db, "DROP TABLE IF EXISTS `posts`");
        SQLite.execSQL(db, "DROP TABLE IF EXISTS `comentarios`");
        SQLite.execSQL(db, "DROP TABLE IF EXISTS `curtidas`");
        SQLite.execSQL(db, "DROP TABLE IF EXISTS `curtidas_comentarios`");
        SQLite.execSQL(db, "DROP TABLE IF EXISTS `foto_perfil_pendente`");
      }

      // No extra work runs after creation, because createAllTables has already written the tables
      // and the identity hash.
      @Override
      public void onCreate(SQLiteConnection db) {
      }

      @Override
      public void onOpen(SQLiteConnection db) {
        // Must run on every open so the invalidation tracker can watch, through this connection,
        // the tables listed in createInvalidationTracker.
        AppDatabase_Impl.this.internalInitInvalidationTracker(db);
      }

      @Override
      public void onPreMigrate(SQLiteConnection db) {
        // Removes Room's FTS sync triggers before the migration steps change any table.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SQLiteConnection db) {
      }

      @Override
      public RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection db) {
        // Builds the expected layout one table at a time and compares it with what TableInfo.read
        // finds in the file. Tables are checked in the order conteudos, posts, comentarios,
        // curtidas, curtidas_comentarios, foto_perfil_pendente, and the first mismatch returns at
        // once, so later tables are not checked in that call. For example, if an existing file
        // stored localizacao as NOT NULL, the conteudos check fails here and posts is never read.
        Map _columnsConteudos = new LinkedHashMap();
        // The fourth TableInfo.Column argument is the column's position in the primary key, with 0
        // meaning the column is not in the key. The third argument says whether the column is NOT
        // NULL. For example, id is (…, true, 1, …), while localizacao is (…, false, 0, …).
        _columnsConteudos.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsConteudos.put("categoria", new TableInfo.Column("categoria", "TEXT", true, 0, null, 1));
        _columnsConteudos.put("titulo", new TableInfo.Column("titulo", "TEXT", true, 0, null, 1));
        _columnsConteudos.put("descricao", new TableInfo.Column("descricao", "TEXT", true, 0, null, 1));
        _columnsConteudos.put("localizacao", new TableInfo.Column("localizacao", "TEXT", false, 0, null, 1));
        _columnsConteudos.put("imagemUrl", new TableInfo.Column("imagemUrl", "TEXT", false, 0, null, 1));
        _columnsConteudos.put("ordem", new TableInfo.Column("ordem", "INTEGER", true, 0, null, 1));
        _columnsConteudos.put("atualizadoEm", new TableInfo.Column("atualizadoEm", "INTEGER", true, 0, null, 1));
        // The empty sets declare that conteudos has no foreign keys and no indices.
        Set _foreignKeysConteudos = new LinkedHashSet();
        Set _indicesConteudos = new LinkedHashSet();
        TableInfo _infoConteudos = new TableInfo("conteudos", _columnsConteudos, _foreignKeysConteudos, _indicesConteudos);
        // Reads the live column, key and index layout of the table from the open file, for
        // comparison with the expected layout built above.
        TableInfo _existingConteudos = TableInfo.read(db, "conteudos");
        if (!_infoConteudos.equals(_existingConteudos)) {
          // The failure message names the table and its entity class and prints the expected
          // layout next to the found one. This is the text to compare when validation fails.
          return new RoomOpenDelegate.ValidationResult(false, "conteudos(com.example.guiasalvaterra.data.local.ConteudoEntity).\n Expected:\n" + _infoConteudos + "\n Found:\n" + _existingConteudos);
        }
        Map _columnsPosts = new LinkedHashMap();
        _columnsPosts.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsPosts.put("autor", new TableInfo.Column("autor", "TEXT", true, 0, null, 1));
        _columnsPosts.put("local", new TableInfo.Column("local", "TEXT", true, 0, null, 1));
        _columnsPosts.put("texto", new TableInfo.Column("texto", "TEXT", true, 0, null, 1));
        _columnsPosts.put("imagemUrl", new TableInfo.Column("imagemUrl", "TEXT", false, 0, null, 1));
        _columnsPosts.put("videoUrl", new TableInfo.Column("videoUrl", "TEXT", false, 0, null, 1));
        _columnsPosts.put("autorFoto", new TableInfo.Column("autorFoto", "TEXT", false, 0, null, 1));
        _columnsPosts.put("audioUrl", new TableInfo.Column("audioUrl", "TEXT", false, 0, null, 1));
        _columnsPosts.put("imagemLocalPendente", new TableInfo.Column("imagemLocalPendente", "TEXT", false, 0, null, 1));
        _columnsPosts.put("audioLocalPendente", new TableInfo.Column("audioLocalPendente", "TEXT", false, 0, null, 1));
        _columnsPosts.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        _columnsPosts.put("curtidas", new TableInfo.Column("curtidas", "INTEGER", true, 0, null, 1));
        _columnsPosts.put("comentarios", new TableInfo.Column("comentarios", "INTEGER", true, 0, null, 1));
        _columnsPosts.put("usuarioCurtiu", new TableInfo.Column("usuarioCurtiu", "INTEGER", true, 0, null, 1));
        _columnsPosts.put("sincronizado", new TableInfo.Column("sincronizado", "INTEGER", true, 0, null, 1));
        _columnsPosts.put("pendenteExclusao", new TableInfo.Column("pendenteExclusao", "INTEGER", true, 0, null, 1));
        _columnsPosts.put("deviceId", new TableInfo.Column("deviceId", "TEXT", false, 0, null, 1));
        _columnsPosts.put("tipo", new TableInfo.Column("tipo", "TEXT", true, 0, null, 1));
        Set _foreignKeysPosts = new LinkedHashSet();
        Set _indicesPosts = new LinkedHashSet();
        TableInfo _infoPosts = new TableInfo("posts", _columnsPosts, _foreignKeysPosts, _indicesPosts);
        TableInfo _existingPosts = TableInfo.read(db, "posts");
        if (!_infoPosts.equals(_existingPosts)) {
          return new RoomOpenDelegate.ValidationResult(false, "posts(com.example.guiasalvaterra.data.local.PostEntity).\n Expected:\n" + _infoPosts + "\n Found:\n" + _existingPosts);
        }
        Map _columnsComentarios = new LinkedHashMap();
        _columnsComentarios.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsComentarios.put("postId", new TableInfo.Column("postId", "TEXT", true, 0, null, 1));
        _columnsComentarios.put("autor", new TableInfo.Column("autor", "TEXT", true, 0, null, 1));
        _columnsComentarios.put("local", new TableInfo.Column("local", "TEXT", true, 0, null, 1));
        _columnsComentarios.put("texto", new TableInfo.Column("texto", "TEXT", true, 0, null, 1));
        _columnsComentarios.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        _columnsComentarios.put("sincronizado", new TableInfo.Column("sincronizado", "INTEGER", true, 0, null, 1));
        _columnsComentarios.put("curtidas", new TableInfo.Column("curtidas", "INTEGER", true, 0, null, 1));
        _columnsComentarios.put("usuarioCurtiu", new TableInfo.Column("usuarioCurtiu", "INTEGER", true, 0, null, 1));
        _columnsComentarios.put("deviceId", new TableInfo.Column("deviceId", "TEXT", false, 0, null, 1));
        _columnsComentarios.put("respostaParaId", new TableInfo.Column("respostaParaId", "TEXT", false, 0, null, 1));
        _columnsComentarios.put("respostaParaAutor", new TableInfo.Column("respostaParaAutor", "TEXT", false, 0, null, 1));
        _columnsComentarios.put("autorFoto", new TableInfo.Column("autorFoto", "TEXT", false, 0, null, 1));
        Set _foreignKeysComentarios = new LinkedHashSet();
        Set _indicesComentarios = new LinkedHashSet();
        TableInfo _infoComentarios = new TableInfo("comentarios", _columnsComentarios, _foreignKeysComentarios, _indicesComentarios);
        TableInfo _existingComentarios = TableInfo.read(db, "comentarios");
        if (!_infoComentarios.equals(_existingComentarios)) {
          return new RoomOpenDelegate.ValidationResult(false, "comentarios(com.example.guiasalvaterra.data.local.ComentarioEntity).\n Expected:\n" + _infoComentarios + "\n Found:\n" + _existingComentarios);
        }
        Map _columnsCurtidas = new LinkedHashMap();
        // Positions 1 and 2 set the key order to (postId, deviceId), matching PRIMARY
        // KEY(`postId`, `deviceId`) in createAllTables. Swapping them would make validation fail.
        _columnsCurtidas.put("postId", new TableInfo.Column("postId", "TEXT", true, 1, null, 1));
        _columnsCurtidas.put("deviceId", new TableInfo.Column("deviceId", "TEXT", true, 2, null, 1));
        _columnsCurtidas.put("curtido", new TableInfo.Column("curtido", "INTEGER", true, 0, null, 1));
        _columnsCurtidas.put("sincronizado", new TableInfo.Column("sincronizado", "INTEGER", true, 0, null, 1));
        Set _foreignKeysCurtidas = new LinkedHashSet();
        Set _indicesCurtidas = new LinkedHashSet();
        TableInfo _infoCurtidas = new TableInfo("curtidas", _columnsCurtidas, _foreignKeysCurtidas, _indicesCurtidas);
        TableInfo _existingCurtidas = TableInfo.read(db, "curtidas");
        if (!_infoCurtidas.equals(_existingCurtidas)) {
          return new RoomOpenDelegate.ValidationResult(false, "curtidas(com.example.guiasalvaterra.data.local.CurtidaEntity).\n Expected:\n" + _infoCurtidas + "\n Found:\n" + _existingCurtidas);
        }
        Map _columnsCurtidasComentarios = new LinkedHashMap();
        _columnsCurtidasComentarios.put("comentarioId", new TableInfo.Column("comentarioId", "TEXT", true, 1, null, 1));
        _columnsCurtidasComentarios.put("deviceId", new TableInfo.Column("deviceId", "TEXT", true, 2, null, 1));
        _columnsCurtidasComentarios.put("curtido", new TableInfo.Column("curtido", "INTEGER", true, 0, null, 1));
        _columnsCurtidasComentarios.put("sincronizado", new TableInfo.Column("sincronizado", "INTEGER", true, 0, null, 1));
        Set _foreignKeysCurtidasComentarios = new LinkedHashSet();
        Set _indicesCurtidasComentarios = new LinkedHashSet();
        TableInfo _infoCurtidasComentarios = new TableInfo("curtidas_comentarios", _columnsCurtidasComentarios, _foreignKeysCurtidasComentarios, _indicesCurtidasComentarios);
        TableInfo _existingCurtidasComentarios = TableInfo.read(db, "curtidas_comentarios");
        if (!_infoCurtidasComentarios.equals(_existingCurtidasComentarios)) {
          return new RoomOpenDelegate.ValidationResult(false, "curtidas_comentarios(com.example.guiasalvaterra.data.local.CurtidaComentarioEntity).\n Expected:\n" + _infoCurtidasComentarios + "\n Found:\n" + _existingCurtidasComentarios);
        }
        Map _columnsFotoPerfilPendente = new LinkedHashMap();
        // Here deviceId alone is the key, so each device has at most one pending profile photo
        // row.
        _columnsFotoPerfilPendente.put("deviceId", new TableInfo.Column("deviceId", "TEXT", true, 1, null, 1));
        _columnsFotoPerfilPendente.put("caminhoArquivo", new TableInfo.Column("caminhoArquivo", "TEXT", true, 0, null, 1));
        _columnsFotoPerfilPendente.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        Set _foreignKeysFotoPerfilPendente = new LinkedHashSet();
        Set _indicesFotoPerfilPendente = new LinkedHashSet();
        TableInfo _infoFotoPerfilPendente = new TableInfo("foto_perfil_pendente", _columnsFotoPerfilPendente, _foreignKeysFotoPerfilPendente, _indicesFotoPerfilPendente);
        TableInfo _existingFotoPerfilPendente = TableInfo.read(db, "foto_perfil_pendente");
        if (!_infoFotoPerfilPendente.equals(_existingFotoPerfilPendente)) {
          return new RoomOpenDelegate.ValidationResult(false, "foto_perfil_pendente(com.example.guiasalvaterra.data.local.FotoPerfilPendenteEntity).\n Expected:\n" + _infoFotoPerfilPendente + "\n Found:\n" + _existingFotoPerfilPendente);
        }
        // Reached only when all six tables matched their expected layouts.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    Map _shadowTablesMap = new LinkedHashMap();
    Map _viewTables = new LinkedHashMap();
    // With no shadow or view tables, the tracker watches only the six tables named here. Observers
    // of any table not listed would not be told about changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "conteudos", "posts", "comentarios", "curtidas", "curtidas_comentarios", "foto_perfil_pendente");
  }

  @Override
  public void clearAllTables() {
    // Deletes the rows of all six tables but keeps the tables themselves. The false flag matches
    // the empty foreign-key sets expected in onValidateSchema.
    super.performClear(false, "conteudos", "posts", "comentarios", "curtidas", "curtidas_comentarios", "foto_perfil_pendente");
  }

  @Override
  public Map<KClass<?>, List<KClass<?>>> getRequiredTypeConverterClasses() {
    Map _typeConvertersMap = new LinkedHashMap();
    // Maps each DAO interface to the type converter classes its implementation declares.
    // ConteudoDao_Impl declares none and returns an empty list.
    _typeConvertersMap.put(JvmClassMappingKt.getKotlinClass(ConteudoDao.class), ConteudoDao_Impl.Companion.getRequiredConverters());
    _typeConvertersMap.put(JvmClassMappingKt.getKotlinClass(PostDao.class), PostDao_Impl.Companion.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<KClass<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecClasses() {
    // No auto-migration specs are defined, so this returns a new empty set.
    Set _autoMigrationSpecsSet = new LinkedHashSet();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> createAutoMigrations(
      Map<KClass<? extends AutoMigrationSpec>, ? extends AutoMigrationSpec> autoMigrationSpecs) {
    // Returns an empty list, so no version step is covered by an auto-migration.
    List<Migration> _autoMigrations = new ArrayList();
    return _autoMigrations;
  }

  @Override
  public ConteudoDao conteudoDao() {
    // Lazy exposes its value as Object, so the cast brings back the DAO interface type of the
    // single lazily built instance.
    return (ConteudoDao) this._conteudoDao.getValue();
  }

  @Override
  public PostDao postDao() {
    // Same pattern as conteudoDao: the first call builds PostDao_Impl, and later calls get that
    // same object.
    return (PostDao) this._postDao.getValue();
  }
}
