/*
 * When invoked, this builds a tf1 value from the database, the transaction flag and the query
 * array, then passes it with false to the connection manager's f.B.
 */
package unnamed

import androidx.room.RoomDatabase
import kotlinx.coroutines.CoroutineScope

internal class ConnectionTransactionLambda(
    private val database: RoomDatabase,
    private val inTransaction: Boolean,
    private val queries: Array<String>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        database.connectionManager.f.B(false, tf1(database, inTransaction, queries, null))
    }
}
