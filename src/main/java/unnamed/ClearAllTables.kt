package unnamed

/**
 * Apaga o conteúdo de todas as [tableNames], na ordem em que são fornecidas.
 *
 * @param db A conexão com o banco.
 * @param deferForeignKeys Se `true`, adia a verificação de foreign keys antes da limpeza.
 * @param tableNames Os nomes das tabelas a serem limpas.
 */
suspend fun clearAllTables(
    db: ChannelScope,
    deferForeignKeys: Boolean,
    tableNames: Array<String>
) {
    if (deferForeignKeys) {
        // Defers foreign-key checks to commit, so the delete order cannot break constraints
        // partway through.
        db.execSQL("PRAGMA defer_foreign_keys = TRUE")
    }
    tableNames.forEach { table ->
        db.execSQL("DELETE FROM `$table`")
    }
}
