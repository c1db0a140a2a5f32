package unnamed

import android.database.SQLException
import androidx.room.Transactor

private suspend fun Database.querySetSafe(connection: Transactor): Set<String> {
    // Nothing is read while the connection is already inside a transaction.
    if (connection.inTransaction()) {
        return emptySet()
    }
    return try {
        connection.withTransaction(Transactor.SQLiteTransactionType.IMMEDIATE) {
            queryChangedTables(this)
        }
    } catch (e: SQLException) {
        emptySet()
    }
}
