package com.example.guiasalvaterra.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * Acesso ao banco de dados local de conteúdos (Room).
 *
 * Todas as operações são suspensas e devem ser chamadas a partir de
 * uma coroutine.
 */
@Dao
interface ConteudoDao {

    @Query("SELECT * FROM conteudos WHERE categoria = ? ORDER BY ordem ASC")
    suspend fun listarPorCategoria(categoria: String): List<ConteudoEntity>

    /**
     * Returns the first row with categoria 'historia', or null when there is none. Which row comes
     * first is not fixed.
     */
    @Query("SELECT * FROM conteudos WHERE categoria = 'historia' LIMIT 1")
    suspend fun buscarHistoria(): ConteudoEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun salvarTodos(conteudos: List<ConteudoEntity>)

    @Query("DELETE FROM conteudos WHERE categoria = ?")
    suspend fun deletarPorCategoria(categoria: String)
}
