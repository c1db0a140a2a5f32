package unnamed;

import androidx.room.RoomOpenDelegate;
import androidx.sqlite.SQLiteConnection;

/** androidx.room.RoomOpenDelegate(version, identityHash, legacyHash); its steps receive the lg1 wrapper. */
public abstract class zf1 extends RoomOpenDelegate {
    public zf1(String identityHash, int version, String legacyIdentityHash) {
        super(version, identityHash, legacyIdentityHash);
    }

    public abstract void createAllTables(lg1 db);

    public abstract void dropAllTables(lg1 db);

    public abstract void onCreate(lg1 db);

    public abstract void onOpen(lg1 db);

    public abstract void onPreMigrate(lg1 db);

    public abstract void onPostMigrate(lg1 db);

    public abstract yf1 onValidateSchema(lg1 db);

    @Override
    public final void createAllTables(SQLiteConnection connection) {
        createAllTables(new lg1(connection));
    }

    @Override
    public final void dropAllTables(SQLiteConnection connection) {
        dropAllTables(new lg1(connection));
    }

    @Override
    public final void onCreate(SQLiteConnection connection) {
        onCreate(new lg1(connection));
    }

    @Override
    public final void onOpen(SQLiteConnection connection) {
        onOpen(new lg1(connection));
    }

    @Override
    public final void onPreMigrate(SQLiteConnection connection) {
        onPreMigrate(new lg1(connection));
    }

    @Override
    public final void onPostMigrate(SQLiteConnection connection) {
        onPostMigrate(new lg1(connection));
    }

    @Override
    public final RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection connection) {
        return onValidateSchema(new lg1(connection)).a;
    }
}
