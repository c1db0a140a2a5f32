package unnamed

import kotlin.coroutines.Continuation

/** [WelcomeCoroutine] under the name the Java screens build it by: (owner, first, second, null, kind). */
class SuspendTaskLambda(owner: Any?, first: Any?, second: Any?, continuation: Continuation<*>?, kind: Int) :
    WelcomeCoroutine(owner, first, second, kind)
