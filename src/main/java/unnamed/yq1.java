package unnamed;

import androidx.room.util.TableInfo;

/** TableInfo.Column, built as yq1(primaryKeyPosition, createdFrom, name, type, defaultValue, notNull). */
public final class yq1 {
    public final TableInfo.Column a;

    public yq1(int primaryKeyPosition, int createdFrom, String name, String type, String defaultValue, boolean notNull) {
        this.a = new TableInfo.Column(name, type, notNull, primaryKeyPosition, defaultValue, createdFrom);
    }
}
