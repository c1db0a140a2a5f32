/*
 * Wraps the block in a FlowTransactionRunner and has the database run it on a connection opened
 * with the readOnly flag.
 */
package unnamed

import androidx.sqlite.SQLiteConnection

suspend fun useConnectionLambda(
    database: DatabaseHolder,
    block: (SQLiteConnection) -> Any?,
    readOnly: Boolean,
    allowWrite: Boolean
): Any? {
    val runner = FlowTransactionRunner(null, block, database, allowWrite, readOnly)
    return database.useConnection(readOnly, runner)
}
