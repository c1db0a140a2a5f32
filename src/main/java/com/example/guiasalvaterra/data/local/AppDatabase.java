package com.example.guiasalvaterra.data.local;

import unnamed.vf1;

/**
 * Banco de dados Room principal do aplicativo.
 *
 * Expõe os DAOs de conteúdos e de posts.
 */
public abstract class AppDatabase extends vf1 {
    /**
     * Implemented by AppDatabase_Impl, which builds each DAO around this database.
     */
    public abstract ConteudoDao conteudoDao();
    public abstract PostDao postDao();
}
