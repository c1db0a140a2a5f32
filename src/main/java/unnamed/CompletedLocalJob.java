/*
 * A job that attaches to a parent and fixes its completion status once, in the constructor. It
 * counts as completed if any job reached through the chain of parent handles already reports
 * completed. isCompleted returns that snapshot, and isLocal is always true.
 */
package unnamed;

public class CompletedLocalJob extends Job {
    public final boolean completed;
    public CompletedLocalJob(Job job) {
        super(true);
        initParentJob(job);
        // The state is read with a volatile Unsafe load. Any state other than a ChildHandleNode
        // leaves no chain to walk, so completed stays false.
        StateNode state = (StateNode) UnsafeAccess.UNSAFE.getObjectVolatile(this, Job.STATE_OFFSET);
        ParentHandle handle = state instanceof ChildHandleNode ? (ChildHandleNode) state : null;
        if (handle != null) {
            Job n = handle.getJob();
            // Walk up the parent chain until a job reports true or the chain ends
            while (true) {
                if (n.isCompleted()) {
                    this.completed = true;
                    return;
                }
                StateNode parentState = (StateNode) UnsafeAccess.UNSAFE.getObjectVolatile(n, Job.STATE_OFFSET);
                ParentHandle parentHandle = parentState instanceof ChildHandleNode ? (ChildHandleNode) parentState : null;
                if (parentHandle == null) break;
                n = parentHandle.getJob();
            }
        }
        this.completed = false;
    }
    @Override
    public final boolean isCompleted() {
        return completed;
    }

    @Override
    public final boolean isLocal() {
        return true;
    }
}
