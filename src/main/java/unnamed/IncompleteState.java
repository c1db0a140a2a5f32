/*
 * Marks job states that are not yet final; CoroutineBlock polls for it.
 */
package unnamed;

public interface IncompleteState {
    boolean isActive();

    HandlerNodeList getChildren();
}
