package com.example.guiasalvaterra.data.local;

import unnamed.m50;
import unnamed.ng1;

/**
 * Insert adapter for conteudos. With INSERT OR REPLACE, a row with the same id is replaced, so
 * every column takes the new entity's values.
 */
public final class ConteudoDao_Impl$1 extends m50 {
    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `conteudos` (`id`,`categoria`,`titulo`,`descricao`,`localizacao`,`imagemUrl`,`ordem`,`atualizadoEm`) VALUES (?,?,?,?,?,?,?,?)";
    }

    /**
     * Bind indexes follow the column list in createQuery, so reordering one means reordering the
     * other. Nullable fields bind NULL through a().
     */
    public void bind(ng1 statement, ConteudoEntity entity) {
        statement.E(1, entity.getId());
        statement.E(2, entity.getCategoria());
        statement.E(3, entity.getTitulo());
        statement.E(4, entity.getDescricao());
        String localizacao = entity.getLocalizacao();
        if (localizacao == null) {
            statement.a(5);
        } else {
            statement.E(5, localizacao);
        }
        String imagemUrl = entity.getImagemUrl();
        if (imagemUrl == null) {
            statement.a(6);
        } else {
            statement.E(6, imagemUrl);
        }
        statement.b(7, entity.getOrdem());
        statement.b(8, entity.getAtualizadoEm());
    }

    @Override
    public void bind(ng1 statement, Object entity) {
        bind(statement, (ConteudoEntity) entity);
    }
}
