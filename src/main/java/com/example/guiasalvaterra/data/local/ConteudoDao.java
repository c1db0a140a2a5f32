package com.example.guiasalvaterra.data.local;

import java.util.List;

import unnamed.as;
import unnamed.ow1;

/**
 * Acesso ao banco de dados local de conteúdos (Room).
 *
 * Todas as operações são suspensas e devem ser chamadas a partir de
 * uma coroutine.
 */
public interface ConteudoDao {

    Object listarPorCategoria(String categoria, as<? super List<ConteudoEntity>> continuation);

    /**
     * Returns the first row with categoria 'historia', or null when there is none. Which row comes
     * first is not fixed.
     */
    Object buscarHistoria(as<? super ConteudoEntity> continuation);

    Object salvarTodos(List<ConteudoEntity> conteudos, as<? super ow1> continuation);

    Object deletarPorCategoria(String categoria, as<? super ow1> continuation);
}
