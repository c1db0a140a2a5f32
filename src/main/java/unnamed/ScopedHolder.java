/*
 * Passes id with 0 to StateBase and keeps a ScopeProvider owner.
 */
package unnamed;

public final class ScopedHolder extends StateBase {

    public final ScopeProvider owner;

    public ScopedHolder(int id, ScopeProvider owner) {
        super(id, 0);
        this.owner = owner;
    }
}
