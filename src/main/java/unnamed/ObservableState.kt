/*
 * Holds one current value that collectors observe, in the style of a state flow: emit and setValue
 * write through compareAndSetValue, and collect sends the value and then waits for changes. Each
 * collector owns a Slot whose state field acts as a handshake: NONE while idle, PENDING when an
 * update has not yet been seen, or the collector's parked continuation. Writers change the value
 * under the object's lock and wake slots outside it.
 */
package unnamed

import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.suspendCancellableCoroutine

/* Observable flow that holds a value and notifies collectors on changes */
class ObservableState(value: Any?) : AbstractSharedFlow<Slot>(), FlowProducer<Any?>, CancellableFlow<Any?>, FlowCollector<Any?> {

    override fun createSlot(): Slot {
        return Slot()
    }

    override fun createSlotArray(): Array<Slot?> {
        return arrayOfNulls(2)
    }

    @Volatile
    private var state: Any? = value

    /**
     * Works as a sequence counter: it is odd while a writer is waking slots and even otherwise,
     * and each write during a pass adds 2 so the parity stays the same.
     */
    var subscriberCount = 0

    override suspend fun emit(value: Any?) {
        setValue(value)
    }

    override suspend fun collect(collector: FlowCollector<Any?>) {
        val slot = allocateSlot()
        try {
            val collectorJob = coroutineContext[Job]
            var last: Any? = null
            while (true) {
                val current = state
                collectorJob?.ensureActive()
                // last starts as null, so the first pass always emits; after that the loop emits
                // only when the value differs, and equal writes reach the collector once.
                if (last == null || last != current) {
                    collector.emit(if (current === NULL) null else current)
                    last = current
                }
                // suspend until fresh state available, unless an update is already pending
                if (slot.state.getAndSet(NONE) !== PENDING) {
                    // getAndSet has already reset the slot to NONE. The loop parks the
                    // continuation in the slot, but if a writer set PENDING in the meantime it
                    // resumes at once, so the update is not missed.
                    suspendCancellableCoroutine<Unit> { cont ->
                        val slotState = slot.state
                        while (!slotState.compareAndSet(NONE, cont)) {
                            if (slotState.get() !== NONE) {
                                cont.resume(Unit)
                                break
                            }
                        }
                    }
                }
            }
        } finally {
            // The loop never ends normally, so this runs on cancellation or when the downstream
            // collector throws.
            freeSlot(slot)
        }
    }

    fun getState(): Any? {
        val current = state
        val returnedState = if (current === NULL) null else current
        return returnedState
    }

    fun setValue(value: Any?) {
        compareAndSetValue(null, if (value != null) value else NULL)
    }

    /**
     * A null expect writes unconditionally. The method also returns true when the value already
     * equals update, and then wakes nobody.
     */
    fun compareAndSetValue(expect: Any?, update: Any?): Boolean {
        var sequence = 0
        var currentSlots: Array<Slot?>? = null
        synchronized(this) {
            val current = state
            if (expect != null && current != expect) {
                return false
            }
            if (current == update) {
                return true
            }
            state = update
            // A pass is already running, so this writer leaves the waking to it. For example, with
            // the count at 1 a second write makes it 3; the first writer then sees 3 != 1 and runs
            // its pass again.
            if ((subscriberCount and 1) != 0) {
                subscriberCount += 2
                return true
            }
            subscriberCount += 1
            sequence = subscriberCount
            currentSlots = slots
        }

        // wake collectors until no other update happened while notifying
        while (true) {
            val slotsToNotify = currentSlots
            if (slotsToNotify != null) {
                // A null state or PENDING needs nothing. NONE becomes PENDING so the collector
                // will not suspend, and a parked continuation is swapped to NONE and resumed; the
                // CAS retries if the collector changes the slot concurrently.
                for (slot in slotsToNotify) {
                    if (slot == null) continue
                    val slotState = slot.state
                    while (true) {
                        val old = slotState.get() ?: break
                        if (old === PENDING) break
                        if (old === NONE) {
                            if (slotState.compareAndSet(old, PENDING)) break
                        } else if (slotState.compareAndSet(old, NONE)) {
                            @Suppress("UNCHECKED_CAST")
                            (old as CancellableContinuation<Unit>).resume(Unit)
                            break
                        }
                    }
                }
            }
            synchronized(this) {
                // With no write during the pass, the count becomes even (1 becomes 2) and the pass
                // ends. Otherwise the newest slots array is reloaded and woken again.
                if (subscriberCount == sequence) {
                    subscriberCount = sequence + 1
                    return true
                }
                sequence = subscriberCount
                currentSlots = slots
            }
        }
    }
}
