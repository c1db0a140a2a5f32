package unnamed;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

/** androidx.room.EntityInsertAdapter, bound and run through the code's lg1/ng1 wrappers. */
public abstract class m50 extends EntityInsertAdapter<Object> {
    public abstract void bind(ng1 statement, Object entity);

    @Override
    protected final void bind(SQLiteStatement statement, Object entity) {
        bind(new ng1(statement), entity);
    }

    public final void insert(lg1 connection, Iterable<?> entities) {
        insert(connection.a, entities);
    }
}
