/*
 * Holds one static AtomicBoolean, initially false, shared by every user of this class.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SharedFlags {

    public static final AtomicBoolean flag = new AtomicBoolean(false);

}
