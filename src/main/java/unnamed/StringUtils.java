/*
 * Static string helpers: case-insensitive equality that accepts nulls, a copy of a string with
 * _new written at each position zn1.g0 reports for _old, and prefix tests at an offset or at the
 * start with optional case folding. The replacement loop takes every position it rewrites from
 * zn1.g0, while the prefix tests hand off to String.startsWith or String.regionMatches.
 */
package unnamed;

public abstract class StringUtils extends go1 {

    /**
     * Two nulls are equal; a null and a non-null are not, in either order, since
     * String.equalsIgnoreCase returns false for a null argument.
     */
    public static boolean equalsIgnoreCaseSafe(String string, String other) {
        if (string == null) {
            return (other == null) ? true : false;
        }

        return string.equalsIgnoreCase(other);
    }

    public static String replaceAll(String string, String _old, String _new) {
        String str = string;
        // Dereferences string so that a null input fails here with NullPointerException before any
        // search.
        str.getClass();
        int index = zn1.g0(str, _old, 0, false);
        if (index < 0) {
            return str;
        } else {
            int oldLength = _old.length();
            // Advance at least one character so an empty search string still progresses
            int step = oldLength >= 1 ? oldLength : 1;
            // Capacity for a single replacement, and a negative sum is raised as OutOfMemoryError;
            // with length 10, old length 2 and new length 5 it is 13, and the builder grows past
            // that when more positions follow.
            int newSize = str.length() - oldLength + _new.length();
            if (newSize < 0) {
                throw new OutOfMemoryError();
            } else {
                StringBuilder sb = new StringBuilder(newSize);
                int pos = 0;

                while (true) {
                    // Each pass copies the untouched text from pos up to the found position, then
                    // _new, then moves pos past the _old span; positions 1 and 4 in a
                    // six-character string with a one-character _old give str[0,1) + _new +
                    // str[2,4) + _new + str[5,6).
                    sb.append(str, pos, index);
                    sb.append(_new);
                    pos = index + oldLength;
                    if (index < str.length()) {
                        // The next search starts step characters after the current position, and
                        // the loop stops on any non-positive result, after which the text past the
                        // last span is appended.
                        index = zn1.g0(str, _old, index + step, false);
                        if (index > 0) {
                            continue;
                        }
                    }

                    sb.append(str, pos, str.length());
                    return sb.toString();
                }
            }
        }
    }

    /**
     * Case-sensitive checks use String.startsWith at toffset; otherwise regionMatches compares the
     * whole length of target at toffset, returning false when toffset is negative or the region
     * runs past the end of source.
     */
    public static boolean startsWithAt(String source, String target, int toffset, boolean ignoreCase) {
        if (source == null) {
            throw new NullPointerException();
        } else {
            if (!ignoreCase) {
                return source.startsWith(target, toffset);
            } else {
                int len = target.length();

                return ignoreCase ? source.regionMatches(ignoreCase, toffset, target, 0, len) : source.regionMatches(toffset, target, 0, len);
            }
        }
    }

    /**
     * The same test at offset zero, with both strings null-checked up front; the third argument,
     * when true, makes the comparison ignore case.
     */
    public static boolean startsWithIgnoreCase(String s, String onSuccess, boolean onFailure) {
        if (s == null) {
            throw new NullPointerException();
        } else if (onSuccess == null) {
            throw new NullPointerException();
        } else {

            if (!onFailure) {
                return s.startsWith(onSuccess);
            } else {
                int len = onSuccess.length();

                return onFailure ? s.regionMatches(onFailure, 0, onSuccess, 0, len) : s.regionMatches(0, onSuccess, 0, len);
            }
        }
    }

}
