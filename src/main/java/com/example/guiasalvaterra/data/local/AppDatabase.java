package com.example.guiasalvaterra.data.local;

import androidx.room.RoomDatabase;

/**
 * Banco de dados Room principal do aplicativo.
 *
 * Expõe os DAOs de conteúdos e de posts.
 */
public abstract class AppDatabase extends RoomDatabase {
    /**
     * Implemented by AppDatabase_Impl, which builds each DAO around this database.
     */
    public abstract ConteudoDao conteudoDao();
    public abstract PostDao postDao();
}
