package com.example.guiasalvaterra.data.local;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import kotlin.reflect.KClass;

import unnamed.br1;
import unnamed.cn0;
import unnamed.fw1;
import unnamed.gq1;
import unnamed.lg1;
import unnamed.rc1;
import unnamed.rg0;
import unnamed.to0;
import unnamed.w31;
import unnamed.yf1;
import unnamed.yq1;
import unnamed.zf1;

/**
 * Concrete Room database for six tables. The same six names appear in createAllTables,
 * dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables. A table left out
 * of one of these lists is skipped by that step.
 */
public final class AppDatabase_Impl extends AppDatabase {
  private final to0 _conteudoDao;

  private final to0 _postDao;

  public AppDatabase_Impl() {
    // Each DAO is built by a lambda that receives this database, so both DAOs run their queries
    // through this instance.
    this._conteudoDao = new gq1(() -> _conteudoDao$lambda$0(this));
    this._postDao = new gq1(() -> _postDao$lambda$0(this));
  }

  private static final ConteudoDao_Impl _conteudoDao$lambda$0(AppDatabase_Impl this$0) {
    return new ConteudoDao_Impl(this$0);
  }

  private static final PostDao_Impl _postDao$lambda$0(AppDatabase_Impl this$0) {
    return new PostDao_Impl(this$0);
  }

  @Override
  public zf1 createOpenDelegate() {
    // The first string is also written into room_master_table in createAllTables, and the two
    // values must stay equal.
    zf1 _openDelegate = new zf1("9fa23fdbe702f8c1ff4f504462fa7f08", 13, "911c5a790478e9c875b7463a8c777a51") {
      @Override
      public void createAllTables(lg1 db) {
        // Every CREATE uses IF NOT EXISTS. Running this against a file that already has a table
        // leaves that table and its rows untouched.
        w31.o("CREATE TABLE IF NOT EXISTS `conteudos` (`id` TEXT NOT NULL, `categoria` TEXT NOT NULL, `titulo` TEXT NOT NULL, `descricao` TEXT NOT NULL, `localizacao` TEXT, `imagemUrl` TEXT, `ordem` INTEGER NOT NULL, `atualizadoEm` INTEGER NOT NULL, PRIMARY KEY(`id`))", db);
        // The columns declared nullable here are exactly the ones marked false in the posts
        // entries of onValidateSchema. Changing one side alone makes validation fail.
        w31.o("CREATE TABLE IF NOT EXISTS `posts` (`id` TEXT NOT NULL, `autor` TEXT NOT NULL, `local` TEXT NOT NULL, `texto` TEXT NOT NULL, `imagemUrl` TEXT, `videoUrl` TEXT, `autorFoto` TEXT, `audioUrl` TEXT, `imagemLocalPendente` TEXT, `audioLocalPendente` TEXT, `timestamp` INTEGER NOT NULL, `curtidas` INTEGER NOT NULL, `comentarios` INTEGER NOT NULL, `usuarioCurtiu` INTEGER NOT NULL, `sincronizado` INTEGER NOT NULL, `pendenteExclusao` INTEGER NOT NULL, `deviceId` TEXT, `tipo` TEXT NOT NULL, PRIMARY KEY(`id`))", db);
        w31.o("CREATE TABLE IF NOT EXISTS `comentarios` (`id` TEXT NOT NULL, `postId` TEXT NOT NULL, `autor` TEXT NOT NULL, `local` TEXT NOT NULL, `texto` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `sincronizado` INTEGER NOT NULL, `curtidas` INTEGER NOT NULL, `usuarioCurtiu` INTEGER NOT NULL, `deviceId` TEXT, `respostaParaId` TEXT, `respostaParaAutor` TEXT, `autorFoto` TEXT, PRIMARY KEY(`id`))", db);
        // The key is the pair (postId, deviceId), so a device has at most one row per post. No
        // foreign key links postId to posts, so these rows can outlive their post.
        w31.o("CREATE TABLE IF NOT EXISTS `curtidas` (`postId` TEXT NOT NULL, `deviceId` TEXT NOT NULL, `curtido` INTEGER NOT NULL, `sincronizado` INTEGER NOT NULL, PRIMARY KEY(`postId`, `deviceId`))", db);
        // Same layout as curtidas, keyed by comment. No foreign key links comentarioId to
        // comentarios.
        w31.o("CREATE TABLE IF NOT EXISTS `curtidas_comentarios` (`comentarioId` TEXT NOT NULL, `deviceId` TEXT NOT NULL, `curtido` INTEGER NOT NULL, `sincronizado` INTEGER NOT NULL, PRIMARY KEY(`comentarioId`, `deviceId`))", db);
        // deviceId alone is the key, so each device has at most one pending profile photo row.
        w31.o("CREATE TABLE IF NOT EXISTS `foto_perfil_pendente` (`deviceId` TEXT NOT NULL, `caminhoArquivo` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`deviceId`))", db);
        w31.o("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)", db);
        // INSERT OR REPLACE overwrites the single row with this id instead of adding a second row
        // when this runs again.
        w31.o("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9fa23fdbe702f8c1ff4f504462fa7f08')", db);
      }

      @Override
      public void dropAllTables(lg1 db) {
        // Drops only the six app tables; room_master_table is kept. With no foreign keys declared,
        // the drop order does not matter.
        w31.o("DROP TABLE IF EXISTS `conteudos`", db);
        w31.o("DROP TABLE IF EXISTS `posts`", db);
        w31.o("DROP TABLE IF EXISTS `comentarios`", db);
        w31.o("DROP TABLE IF EXISTS `curtidas`", db);
        w31.o("DROP TABLE IF EXISTS `curtidas_comentarios`", db);
        w31.o("DROP TABLE IF EXISTS `foto_perfil_pendente`", db);
      }

      @Override
      public void onCreate(lg1 db) {
      }

      @Override
      public void onOpen(lg1 db) {
        // Runs on every open, not only on first creation, so the invalidation tracker is attached
        // to each new connection.
        AppDatabase_Impl.this.internalInitInvalidationTracker(db);
      }

      @Override
      public void onPreMigrate(lg1 db) {
        fw1.i(db);
      }

      @Override
      public void onPostMigrate(lg1 db) {
      }

      @Override
      public yf1 onValidateSchema(lg1 db) {
        // Checks the tables one at a time, in this order. The first table that does not match
        // returns a failed result naming its entity, with expected and found descriptions, and the
        // later tables are not checked.
        Map _columnsConteudos = new LinkedHashMap();
        // The first yq1 argument is the column's position in the primary key, with 0 meaning the
        // column is not in the key. The last argument says whether the column is NOT NULL. For
        // example, id is (1, …, true), while localizacao is (0, …, false).
        _columnsConteudos.put("id", new yq1(1, 1, "id", "TEXT", null, true));
        _columnsConteudos.put("categoria", new yq1(0, 1, "categoria", "TEXT", null, true));
        _columnsConteudos.put("titulo", new yq1(0, 1, "titulo", "TEXT", null, true));
        _columnsConteudos.put("descricao", new yq1(0, 1, "descricao", "TEXT", null, true));
        _columnsConteudos.put("localizacao", new yq1(0, 1, "localizacao", "TEXT", null, false));
        _columnsConteudos.put("imagemUrl", new yq1(0, 1, "imagemUrl", "TEXT", null, false));
        _columnsConteudos.put("ordem", new yq1(0, 1, "ordem", "INTEGER", null, true));
        _columnsConteudos.put("atualizadoEm", new yq1(0, 1, "atualizadoEm", "INTEGER", null, true));
        // Both sets stay empty because the CREATE statements declare no foreign keys and no
        // indices. Adding either to the table means adding it here too.
        Set _foreignKeysConteudos = new LinkedHashSet();
        Set _indicesConteudos = new LinkedHashSet();
        br1 _infoConteudos = new br1("conteudos", _columnsConteudos, _foreignKeysConteudos, _indicesConteudos);
        br1 _existingConteudos = rg0.B("conteudos", db);
        if (!_infoConteudos.equals(_existingConteudos)) {
          return new yf1("conteudos(com.example.guiasalvaterra.data.local.ConteudoEntity).\n Expected:\n" + _infoConteudos + "\n Found:\n" + _existingConteudos, false);
        }
        Map _columnsPosts = new LinkedHashMap();
        _columnsPosts.put("id", new yq1(1, 1, "id", "TEXT", null, true));
        _columnsPosts.put("autor", new yq1(0, 1, "autor", "TEXT", null, true));
        _columnsPosts.put("local", new yq1(0, 1, "local", "TEXT", null, true));
        _columnsPosts.put("texto", new yq1(0, 1, "texto", "TEXT", null, true));
        _columnsPosts.put("imagemUrl", new yq1(0, 1, "imagemUrl", "TEXT", null, false));
        _columnsPosts.put("videoUrl", new yq1(0, 1, "videoUrl", "TEXT", null, false));
        _columnsPosts.put("autorFoto", new yq1(0, 1, "autorFoto", "TEXT", null, false));
        _columnsPosts.put("audioUrl", new yq1(0, 1, "audioUrl", "TEXT", null, false));
        _columnsPosts.put("imagemLocalPendente", new yq1(0, 1, "imagemLocalPendente", "TEXT", null, false));
        _columnsPosts.put("audioLocalPendente", new yq1(0, 1, "audioLocalPendente", "TEXT", null, false));
        _columnsPosts.put("timestamp", new yq1(0, 1, "timestamp", "INTEGER", null, true));
        _columnsPosts.put("curtidas", new yq1(0, 1, "curtidas", "INTEGER", null, true));
        _columnsPosts.put("comentarios", new yq1(0, 1, "comentarios", "INTEGER", null, true));
        _columnsPosts.put("usuarioCurtiu", new yq1(0, 1, "usuarioCurtiu", "INTEGER", null, true));
        _columnsPosts.put("sincronizado", new yq1(0, 1, "sincronizado", "INTEGER", null, true));
        _columnsPosts.put("pendenteExclusao", new yq1(0, 1, "pendenteExclusao", "INTEGER", null, true));
        _columnsPosts.put("deviceId", new yq1(0, 1, "deviceId", "TEXT", null, false));
        _columnsPosts.put("tipo", new yq1(0, 1, "tipo", "TEXT", null, true));
        Set _foreignKeysPosts = new LinkedHashSet();
        Set _indicesPosts = new LinkedHashSet();
        br1 _infoPosts = new br1("posts", _columnsPosts, _foreignKeysPosts, _indicesPosts);
        br1 _existingPosts = rg0.B("posts", db);
        if (!_infoPosts.equals(_existingPosts)) {
          return new yf1("posts(com.example.guiasalvaterra.data.local.PostEntity).\n Expected:\n" + _infoPosts + "\n Found:\n" + _existingPosts, false);
        }
        Map _columnsComentarios = new LinkedHashMap();
        _columnsComentarios.put("id", new yq1(1, 1, "id", "TEXT", null, true));
        _columnsComentarios.put("postId", new yq1(0, 1, "postId", "TEXT", null, true));
        _columnsComentarios.put("autor", new yq1(0, 1, "autor", "TEXT", null, true));
        _columnsComentarios.put("local", new yq1(0, 1, "local", "TEXT", null, true));
        _columnsComentarios.put("texto", new yq1(0, 1, "texto", "TEXT", null, true));
        _columnsComentarios.put("timestamp", new yq1(0, 1, "timestamp", "INTEGER", null, true));
        _columnsComentarios.put("sincronizado", new yq1(0, 1, "sincronizado", "INTEGER", null, true));
        _columnsComentarios.put("curtidas", new yq1(0, 1, "curtidas", "INTEGER", null, true));
        _columnsComentarios.put("usuarioCurtiu", new yq1(0, 1, "usuarioCurtiu", "INTEGER", null, true));
        _columnsComentarios.put("deviceId", new yq1(0, 1, "deviceId", "TEXT", null, false));
        _columnsComentarios.put("respostaParaId", new yq1(0, 1, "respostaParaId", "TEXT", null, false));
        _columnsComentarios.put("respostaParaAutor", new yq1(0, 1, "respostaParaAutor", "TEXT", null, false));
        _columnsComentarios.put("autorFoto", new yq1(0, 1, "autorFoto", "TEXT", null, false));
        Set _foreignKeysComentarios = new LinkedHashSet();
        Set _indicesComentarios = new LinkedHashSet();
        br1 _infoComentarios = new br1("comentarios", _columnsComentarios, _foreignKeysComentarios, _indicesComentarios);
        br1 _existingComentarios = rg0.B("comentarios", db);
        if (!_infoComentarios.equals(_existingComentarios)) {
          return new yf1("comentarios(com.example.guiasalvaterra.data.local.ComentarioEntity).\n Expected:\n" + _infoComentarios + "\n Found:\n" + _existingComentarios, false);
        }
        Map _columnsCurtidas = new LinkedHashMap();
        // postId and deviceId carry 1 and 2, their order in PRIMARY KEY(postId, deviceId).
        // Swapping them in the CREATE statement would break this check.
        _columnsCurtidas.put("postId", new yq1(1, 1, "postId", "TEXT", null, true));
        _columnsCurtidas.put("deviceId", new yq1(2, 1, "deviceId", "TEXT", null, true));
        _columnsCurtidas.put("curtido", new yq1(0, 1, "curtido", "INTEGER", null, true));
        _columnsCurtidas.put("sincronizado", new yq1(0, 1, "sincronizado", "INTEGER", null, true));
        Set _foreignKeysCurtidas = new LinkedHashSet();
        Set _indicesCurtidas = new LinkedHashSet();
        br1 _infoCurtidas = new br1("curtidas", _columnsCurtidas, _foreignKeysCurtidas, _indicesCurtidas);
        br1 _existingCurtidas = rg0.B("curtidas", db);
        if (!_infoCurtidas.equals(_existingCurtidas)) {
          return new yf1("curtidas(com.example.guiasalvaterra.data.local.CurtidaEntity).\n Expected:\n" + _infoCurtidas + "\n Found:\n" + _existingCurtidas, false);
        }
        Map _columnsCurtidasComentarios = new LinkedHashMap();
        _columnsCurtidasComentarios.put("comentarioId", new yq1(1, 1, "comentarioId", "TEXT", null, true));
        _columnsCurtidasComentarios.put("deviceId", new yq1(2, 1, "deviceId", "TEXT", null, true));
        _columnsCurtidasComentarios.put("curtido", new yq1(0, 1, "curtido", "INTEGER", null, true));
        _columnsCurtidasComentarios.put("sincronizado", new yq1(0, 1, "sincronizado", "INTEGER", null, true));
        Set _foreignKeysCurtidasComentarios = new LinkedHashSet();
        Set _indicesCurtidasComentarios = new LinkedHashSet();
        br1 _infoCurtidasComentarios = new br1("curtidas_comentarios", _columnsCurtidasComentarios, _foreignKeysCurtidasComentarios, _indicesCurtidasComentarios);
        br1 _existingCurtidasComentarios = rg0.B("curtidas_comentarios", db);
        if (!_infoCurtidasComentarios.equals(_existingCurtidasComentarios)) {
          return new yf1("curtidas_comentarios(com.example.guiasalvaterra.data.local.CurtidaComentarioEntity).\n Expected:\n" + _infoCurtidasComentarios + "\n Found:\n" + _existingCurtidasComentarios, false);
        }
        Map _columnsFotoPerfilPendente = new LinkedHashMap();
        _columnsFotoPerfilPendente.put("deviceId", new yq1(1, 1, "deviceId", "TEXT", null, true));
        _columnsFotoPerfilPendente.put("caminhoArquivo", new yq1(0, 1, "caminhoArquivo", "TEXT", null, true));
        _columnsFotoPerfilPendente.put("timestamp", new yq1(0, 1, "timestamp", "INTEGER", null, true));
        Set _foreignKeysFotoPerfilPendente = new LinkedHashSet();
        Set _indicesFotoPerfilPendente = new LinkedHashSet();
        br1 _infoFotoPerfilPendente = new br1("foto_perfil_pendente", _columnsFotoPerfilPendente, _foreignKeysFotoPerfilPendente, _indicesFotoPerfilPendente);
        br1 _existingFotoPerfilPendente = rg0.B("foto_perfil_pendente", db);
        if (!_infoFotoPerfilPendente.equals(_existingFotoPerfilPendente)) {
          return new yf1("foto_perfil_pendente(com.example.guiasalvaterra.data.local.FotoPerfilPendenteEntity).\n Expected:\n" + _infoFotoPerfilPendente + "\n Found:\n" + _existingFotoPerfilPendente, false);
        }
        // Reached only when all six tables match.
        return new yf1(null, true);
      }
    };
    return _openDelegate;
  }

  @Override
  public cn0 createInvalidationTracker() {
    Map _shadowTablesMap = new LinkedHashMap();
    Map _viewTables = new LinkedHashMap();
    // Every table is listed, so a write to any of them can invalidate observers. No shadow tables
    // or views are tracked.
    return new cn0(this, _shadowTablesMap, _viewTables, "conteudos", "posts", "comentarios", "curtidas", "curtidas_comentarios", "foto_perfil_pendente");
  }

  @Override
  public void clearAllTables() {
    // Empties the rows of all six tables; the table definitions stay.
    super.performClear(false, "conteudos", "posts", "comentarios", "curtidas", "curtidas_comentarios", "foto_perfil_pendente");
  }

  @Override
  public Map<KClass<?>, List<KClass<?>>> getRequiredTypeConverterClasses() {
    Map _typeConvertersMap = new LinkedHashMap();
    // Keyed by DAO class, with each value taken from that DAO's Companion. A new DAO needs its own
    // entry here.
    _typeConvertersMap.put(rc1.a(ConteudoDao.class), ConteudoDao_Impl.Companion.getRequiredConverters());
    _typeConvertersMap.put(rc1.a(PostDao.class), PostDao_Impl.Companion.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<KClass<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecClasses() {
    // Empty set: no auto-migration specs are declared.
    Set _autoMigrationSpecsSet = new LinkedHashSet();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> createAutoMigrations(
      Map<KClass<? extends AutoMigrationSpec>, ? extends AutoMigrationSpec> autoMigrationSpecs) {
    // Empty list: no auto-migrations are declared.
    List<Migration> _autoMigrations = new ArrayList();
    return _autoMigrations;
  }

  @Override
  public ConteudoDao conteudoDao() {
    // Returns the object the holder built from the lambda in the constructor, cast to the DAO
    // interface.
    return (ConteudoDao) this._conteudoDao.getValue();
  }

  @Override
  public PostDao postDao() {
    return (PostDao) this._postDao.getValue();
  }
}
