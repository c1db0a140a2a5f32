/*
 * Stores one last-seen timestamp in the private "sync_prefs" file. The getter seeds the timestamp
 * with the current time when it is absent, and the setter overwrites it.
 */
package com.example.guiasalvaterra.data.local;

import android.content.Context;
import android.content.SharedPreferences;

public final class SyncPrefs {
    private static final String KEY_ULTIMO_TIMESTAMP = "ultimo_timestamp_visto";
    public static final Companion Companion = new Companion();
    private final SharedPreferences prefs;

    public SyncPrefs(Context context) {
        // Mode 0 is Context.MODE_PRIVATE, and using the application context keeps the caller's
        // context from being held by this object.
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("sync_prefs", 0);
        this.prefs = sharedPreferences;
    }

    // Na primeira leitura, grava e devolve o instante atual
    public final long getUltimoTimestampVisto() {
        // -1 marks an absent value, so a stored -1 would also be treated as missing and replaced
        // with the current time.
        long timestamp = this.prefs.getLong(KEY_ULTIMO_TIMESTAMP, -1L);
        if (timestamp != -1) {
            return timestamp;
        }
        long currentTimeMillis = System.currentTimeMillis();
        this.prefs.edit().putLong(KEY_ULTIMO_TIMESTAMP, currentTimeMillis).apply();
        return currentTimeMillis;
    }

    public final void setUltimoTimestampVisto(long timestamp) {
        // apply() writes to disk asynchronously, but a read right after it already sees the new
        // value in memory.
        this.prefs.edit().putLong(KEY_ULTIMO_TIMESTAMP, timestamp).apply();
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
