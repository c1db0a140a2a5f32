package unnamed;

import androidx.room.RoomDatabase;

/** androidx.room.RoomDatabase, with the open delegate's connection wrapper accepted where the code passes it. */
public abstract class vf1 extends RoomDatabase {
    protected final void internalInitInvalidationTracker(lg1 connection) {
        internalInitInvalidationTracker(connection.a);
    }
}
