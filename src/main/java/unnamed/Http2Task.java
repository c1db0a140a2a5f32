/*
 * Runs one of three session jobs, chosen by type, on a QueuedTask queue. Type 0 hands merged peer
 * settings to the session listener. Type 1 hands the listener a new stream and closes that stream
 * if the listener throws IOException. Any other type applies settings read by a SessionReader:
 * they are merged into the session's peer settings under the writer and session locks, a type-0
 * task is queued, the merged table goes to writer.writeSettings, and each open stream's send
 * window then moves by the change in window size.
 */
package unnamed;

import java.io.IOException;

public final class Http2Task extends QueuedTask {
    /**
     * Holds 0, 1 or any other value, and decides how subject and payload are cast.
     */
    public final int type;
    public final Object subject;
    public final Object payload;

    public Http2Task(String str, Object obj, Object obj2, int i) {
        super(str, true);
        this.type = i;
        this.subject = obj;
        this.payload = obj2;
    }

    @Override
    public final long execute() {
        switch (this.type) {
            case 0:
                ((Http2Session) this.subject).listener.onSettings((Http2Session) this.subject, (SettingsTable) ((ValueHolder) this.payload).value);
                return -1L;
            case 1:
                try {
                    // lets the checked IOException be caught below
                    if (false) {
                        throw (IOException) null;
                    }
                    ((Http2Session) this.subject).listener.onStream((SessionStream) this.payload);
                    return -1L;
                } catch (IOException e) {
                    PlatformHolder uitilities = PlatformHolder.INSTANCE;
                    PlatformHolder uitilities2 = PlatformHolder.INSTANCE;
                    String str = "Http2Connection.Listener failure for " + ((Http2Session) this.subject).name;
                    uitilities2.getClass();
                    // The listener failure is logged with the session name before the stream is
                    // closed; an IOException from closing is swallowed.
                    PlatformHolder.log(str, 4, e);
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        ((SessionStream) this.payload).close(2, e);
                        return -1L;
                    } catch (IOException unused) {
                        return -1L;
                    }
                }
            default:
                SessionReader sessionReader = (SessionReader) this.subject;
                SettingsTable settings = (SettingsTable) this.payload;
                ValueHolder valueHolder = new ValueHolder();
                Http2Session session = sessionReader.session;
                long delta;
                SessionStream[] pending;
                // The writer lock is taken before the session lock; holding the writer keeps other
                // writes from going out between the settings change and writeSettings.
                synchronized (session.writer) {
                    synchronized (session) {
                        SettingsTable previous = session.peerSettings;
                        SettingsTable merged = new SettingsTable();
                        previous.getClass();
                        // Slots are indexes 0 to 9 in setMask. Previous values are copied first,
                        // then each slot set in the new table overrides its copy, so slots the new
                        // table leaves unset keep their old values.
                        for (int i = 0; i < 10; i++) {
                            if (((1 << i) & previous.setMask) != 0) {
                                merged.set(i, previous.values[i]);
                            }
                        }
                        for (int i2 = 0; i2 < 10; i2++) {
                            if (((1 << i2) & settings.setMask) != 0) {
                                merged.set(i2, settings.values[i2]);
                            }
                        }
                        valueHolder.value = merged;
                        // Change in window size: going from 1000 to 1500 gives 500, and going from
                        // 1000 to 800 gives -200.
                        delta = (long) merged.windowSize() - previous.windowSize();
                        // Streams are copied into an array only when the window changed and some
                        // streams exist; the array lets them be updated after the locks are
                        // released.
                        pending = (delta == 0 || session.streams.isEmpty()) ? null : (SessionStream[]) session.streams.values().toArray(new SessionStream[0]);
                        SettingsTable updated = (SettingsTable) valueHolder.value;
                        session.peerSettings = updated;
                        WorkQueue workQueue = session.settingsQueue;
                        String str2 = session.name + " onSettings";
                        // The listener is notified through the settings queue rather than called
                        // here, so it does not run while these locks are held.
                        workQueue.schedule(new Http2Task(str2, session, valueHolder, 0), 0L);
                    }
                    try {
                        session.writer.writeSettings((SettingsTable) valueHolder.value);
                    } catch (IOException e2) {
                        // A write failure fails the whole connection.
                        session.failConnection(2, 2, e2);
                    }
                }
                if (pending != null) {
                    for (SessionStream stream : pending) {
                        // Each stream is updated under its own monitor. Only a grown window wakes
                        // waiters, because a shrink frees no room to send.
                        synchronized (stream) {
                            stream.sendWindow += delta;
                            if (delta > 0) {
                                stream.notifyAll();
                            }
                        }
                    }
                }
                return -1L;
        }
    }
}
