/*
 * Subclasses implement transform, turning an ArrayList into a Result.
 */
package unnamed;

import java.util.ArrayList;

public abstract class ListTransformer {
    public abstract Result transform(ArrayList array);
}
