/*
 * Tells whether a throwable is an ErrnoException with errno EACCES; any other throwable, or null,
 * gives false.
 */
package unnamed;

import android.system.ErrnoException;
import android.system.OsConstants;

public abstract class PermissionDenials {
    private static boolean isEaccesError(Throwable error) {
        return error instanceof ErrnoException
                && ((ErrnoException) error).errno == OsConstants.EACCES;
    }

    public static boolean isPermissionDenied(Throwable error) {
        return isEaccesError(error);
    }
}
