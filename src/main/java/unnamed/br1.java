package unnamed;

import androidx.room.util.TableInfo;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** androidx.room.util.TableInfo: compared with equals and shown with toString. */
public final class br1 {
    public final TableInfo a;

    public br1(TableInfo info) {
        this.a = info;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public br1(String name, Map<String, yq1> columns, Set foreignKeys, Set indices) {
        Map<String, TableInfo.Column> real = new LinkedHashMap<>();
        for (Map.Entry<String, yq1> e : columns.entrySet()) {
            real.put(e.getKey(), e.getValue().a);
        }
        this.a = new TableInfo(name, real, foreignKeys, indices);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof br1 && this.a.equals(((br1) other).a);
    }

    @Override
    public int hashCode() {
        return this.a.hashCode();
    }

    @Override
    public String toString() {
        return this.a.toString();
    }
}
