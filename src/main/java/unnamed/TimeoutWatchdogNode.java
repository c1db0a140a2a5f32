/*
 * Keeps a global, time-ordered singly linked queue of nodes that have a timeout or deadline. A
 * sentinel head and a daemon thread are created on the first enter. Every enter must be matched by
 * one exit; both run under one static lock, and the condition is signalled when the earliest
 * expiry changes.
 */
package unnamed;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class TimeoutWatchdogNode extends TimeoutBase {
    public static final ReentrantLock watchdogLock = new ReentrantLock();
    public static final Condition watchdogSignal;
    public static final long idleTimeoutMillis = 60000;
    /**
     * 60 seconds in nanoseconds, the same span as idleTimeoutMillis.
     */
    public static final long idleTimeoutNanos = 60000000000L;
    public static TimeoutWatchdogNode watchdogHead;
    public boolean inQueue;
    public TimeoutWatchdogNode nextNode;
    public long timeoutAt;

    static {
        Condition condition = watchdogLock.newCondition();
        watchdogSignal = condition;
    }

    public void timedOut() {
    }

    public final void enter() {
        long timeoutNanos = this.timeoutNanos;
        boolean hasDeadline = this.hasDeadline;
        // With neither a timeout nor a deadline the node is never queued, and a later exit returns
        // false.
        if (timeoutNanos != 0 || hasDeadline) {
            ReentrantLock reentrantLock = watchdogLock;
            reentrantLock.lock();
            try {
                if (this.inQueue) {
                    // A second enter without an exit in between would link the node twice and
                    // corrupt the list.
                    throw new IllegalStateException("Unbalanced enter/exit");
                }
                this.inQueue = true;
                if (watchdogHead == null) {
                    // The head is a sentinel that holds no timeout, so inserting and removing
                    // never need a special case for the first real node.
                    TimeoutWatchdogNode head = new TimeoutWatchdogNode();
                    watchdogHead = head;
                    WatchdogThread watchdogThread = new WatchdogThread("Okio Watchdog");
                    watchdogThread.setDaemon(true);
                    watchdogThread.start();
                }
                long startNanos = System.nanoTime();
                if (timeoutNanos != 0 && hasDeadline) {
                    // The earlier of the two limits wins. For example, a 5 s timeout with a
                    // deadline 3 s away gives timeoutAt = start + 3 s.
                    this.timeoutAt = Math.min(timeoutNanos, deadlineNanoTime() - startNanos) + startNanos;
                } else if (timeoutNanos != 0) {
                    this.timeoutAt = timeoutNanos + startNanos;
                } else if (hasDeadline) {
                    this.timeoutAt = deadlineNanoTime();
                } else {
                    throw new AssertionError();
                }
                long remainingNanos = this.timeoutAt - startNanos;
                TimeoutWatchdogNode prev = watchdogHead;
                // Keep the queue sorted by remaining time
                while (true) {
                    TimeoutWatchdogNode next = prev.nextNode;
                    // Times are compared as differences from the same startNanos, so the ordering
                    // stays correct even if System.nanoTime wraps around.
                    if (next == null || remainingNanos < next.timeoutAt - startNanos) {
                        break;
                    }
                    prev = next;
                }
                this.nextNode = prev.nextNode;
                prev.nextNode = this;
                if (prev == watchdogHead) {
                    // Signalling only when the node lands right after the head wakes a waiter so
                    // it can recompute its wait for the new earliest expiry.
                    watchdogSignal.signal();
                }
            } finally {
                reentrantLock.unlock();
            }
        }
    }

    /**
     * Returns false when the node was never queued or was found and unlinked here. Returns true
     * when it was marked queued but no longer linked, meaning it was already unlinked elsewhere.
     */
    public final boolean exit() {
        ReentrantLock reentrantLock = watchdogLock;
        reentrantLock.lock();
        try {
            if (!this.inQueue) {
                return false;
            }
            this.inQueue = false;
            TimeoutWatchdogNode prev = watchdogHead;
            while (prev != null) {
                if (prev.nextNode == this) {
                    prev.nextNode = this.nextNode;
                    this.nextNode = null;
                    return false;
                }
                prev = prev.nextNode;
            }
            return true;
        } finally {
            reentrantLock.unlock();
        }
    }
}
