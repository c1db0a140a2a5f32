/*
 * Runnable task due at a nanosecond time, kept in a DelayedHeap ordered by that time. The _heap
 * slot holds the heap the task is attached to until removal. Removal replaces it with the CLOSED
 * marker, after which the task can never be scheduled or attached again. Both scheduling and
 * removal lock the task first and the heap second.
 */
package unnamed;

public abstract class DelayedTask implements Runnable, Comparable, Schedulable {

   /**
    * All comparisons on this value subtract one time from another, so ordering holds across long
    * wrap-around.
    */
   public long nanos;
   /**
    * Starts at -1; removeAt uses it as the task's slot in the heap.
    */
   public int heapIndex;

    private volatile Object _heap;


    public DelayedTask(long nanos) {
        this.nanos = nanos;
        this.heapIndex = -1;
    }

    @Override
    public final void removeFromHeap() {
        synchronized(this) {
            Object heap = this._heap;
            ClosedSymbol closed = ConcurrentConstants.CLOSED;
            // Removal takes effect only once; an already closed task is left untouched.
            if (heap != closed) {
                HeapNodeBase oldHeap = heap instanceof DelayedHeap ? (DelayedHeap)heap : null;
                if (oldHeap != null) {
                    synchronized(oldHeap) {
                        // _heap is read again under the heap lock, since it may have changed
                        // before the lock was taken.
                        Object heap2 = this._heap;
                        HeapNodeBase theHeap = heap2 instanceof HeapNodeBase ? (HeapNodeBase)heap2 : null;
                        if (theHeap != null) {
                            oldHeap.removeAt(this.heapIndex);
                        }
                    }
                }

                // Closing happens even for a task never in a heap, so later tryScheduleAt calls
                // return 2 and setHeap fails.
                this._heap = closed;
            }
        }
    }

    // Returns 0 when added to the heap, 1 when the state flag is set, 2 when the task was already removed
    public final int tryScheduleAt(long now, DelayedHeap heap, ScheduleState state) {
        synchronized(this) {
            if(!(this._heap != ConcurrentConstants.CLOSED)) {
                return 2;
            } else {
                synchronized(heap) {
                    DelayedTask firstTask = heap.items != null ? heap.items[0] : null;
                    int initMarker = ScheduleState.INIT_MARKER;
                    if (UnsafeAccess.unsafe.getIntVolatile(state, ScheduleState.FLAG_OFFSET) == 0) {
                        // Base time moves to the earlier of the first task's time and now, but
                        // never goes back. With base 100, first task at 90 and now 120, min gives
                        // 90, max gives 100, and now becomes 100.
                        if (firstTask == null) {
                            heap.baseTime = now;
                        } else {
                            long firstTaskNanos = firstTask.nanos;
                            boolean lte = firstTaskNanos - now < 0L;
                            long firstTime = lte? firstTaskNanos : now;
                            long c = heap.baseTime;
                            boolean gt = firstTime - c > 0L;
                            long nextTime = gt ? firstTime : c;
                            heap.baseTime = nextTime;
                            now = nextTime;
                        }

                        // A task due before the adjusted now is clamped to it, so nothing is due
                        // before the heap's base time.
                        if (this.nanos - now < 0L) {
                            this.nanos = now;
                        }

                        heap.add(this);
                        return 0;
                    } else {
                        return 1;
                    }
                }
            }
        }
    }

    @Override
    public final int compareTo(Object o) {
        // Subtracting first keeps the order correct after wrap-around, as long as the two times
        // lie within half the long range of each other.
        long diff = this.nanos - ((DelayedTask)o).nanos;
        if (diff > 0L) {
            return 1;
        }
        if (diff < 0L) {
            return -1;
        }
        return 0;
    }

    public final void setHeap(DelayedHeap heap) {
        // Attaching a closed task is a failed requirement.
        if (this._heap != ConcurrentConstants.CLOSED) {
            this._heap = heap;
        } else {
            CoroutineErrors.fail("Failed requirement.");
        }
    }

    @Override
    public String toString() {
        return "Delayed[nanos=" + this.nanos + "]";
    }
}
