/*
 * Ties a suspending block to a window of a lifecycle's states. A single observer is registered
 * inside a suspended coroutine. It launches the block in the caller's scope on each matching start
 * event and cancels it on the matching stop event. The caller stays suspended until ON_DESTROY
 * arrives. The finally step cancels any live job and unregisters the observer, whether the wait
 * ends by destruction or by cancellation.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.resume

/**
 * Runs [block] in [scope] each time the lifecycle reaches [minState] and cancels it when it
 * drops below again; returns once the lifecycle is destroyed.
 */
private suspend fun Lifecycle.whenStateAtLeast(
    minState: Lifecycle.State,
    scope: CoroutineScope,
    block: suspend CoroutineScope.() -> Unit
) {
        // A destroyed lifecycle sends no further events, so suspending here would never resume.
        if (currentState == Lifecycle.State.DESTROYED) {
            return
        }

        var launchedJob: Job? = null
        var observer: LifecycleEventObserver? = null

        try {
            suspendCancellableCoroutine<Unit> { cont ->
                val startEvent = when (minState) {
                    Lifecycle.State.CREATED -> Lifecycle.Event.ON_CREATE
                    Lifecycle.State.STARTED -> Lifecycle.Event.ON_START
                    Lifecycle.State.RESUMED -> Lifecycle.Event.ON_RESUME
                    else -> null
                }
                val stopEvent = when (minState) {
                    // For CREATED the stop event is ON_DESTROY itself, so that one event both
                    // cancels the job and resumes the caller.
                    Lifecycle.State.CREATED -> Lifecycle.Event.ON_DESTROY
                    Lifecycle.State.STARTED -> Lifecycle.Event.ON_STOP
                    Lifecycle.State.RESUMED -> Lifecycle.Event.ON_PAUSE
                    else -> null
                }
                // There is one lock per call. A block launched after a stop waits until the
                // cancelled previous run has left the lock, so two runs never overlap.
                val mutex = Mutex()

                val newObserver = LifecycleEventObserver { _, event ->
                    if (event == startEvent) {
                        launchedJob = scope.launch {
                            mutex.withLock {
                                block()
                            }
                        }
                        return@LifecycleEventObserver
                    }
                    if (event == stopEvent) {
                        launchedJob?.cancel()
                        launchedJob = null
                    }
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        cont.resume(Unit)
                    }
                }
                observer = newObserver
                addObserver(newObserver)
            }
        } finally {
            launchedJob?.cancel()
            observer?.let { removeObserver(it) }
        }
}
