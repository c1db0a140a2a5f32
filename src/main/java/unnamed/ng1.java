package unnamed;

import androidx.sqlite.SQLiteStatement;

/** androidx.sqlite.SQLiteStatement as the code calls it: E = bindText, a = bindNull, b = bindLong, R = step, j = getText. */
public final class ng1 {
    public final SQLiteStatement s;

    public ng1(SQLiteStatement statement) {
        this.s = statement;
    }

    public void E(int index, String value) {
        this.s.bindText(index, value);
    }

    public void a(int index) {
        this.s.bindNull(index);
    }

    public void b(int index, long value) {
        this.s.bindLong(index, value);
    }

    public boolean R() {
        return this.s.step();
    }

    public String j(int index) {
        return this.s.getText(index);
    }

    public boolean isNull(int index) {
        return this.s.isNull(index);
    }

    public long getLong(int index) {
        return this.s.getLong(index);
    }

    public void close() {
        this.s.close();
    }
}
