/*
 * Starts or resumes coroutines through their continuation interceptor in cancellable mode. Any
 * exception thrown while doing so is passed to the given continuation as a failed result instead
 * of escaping to the caller.
 */
@file:OptIn(InternalCoroutinesApi::class)

package coroutines.support

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith

/**
 * Resumes this continuation with Unit on its dispatcher; if dispatching throws, the caller
 * continuation receives the exception.
 */
fun Continuation<Unit>.resumeSafely(caller: Continuation<*>) =
    try {
        intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        caller.resumeWith(Result.failure(e))
    }

fun <T> (suspend () -> T).startSafely(cont: Continuation<T>) =
    try {
        // The coroutine is created unintercepted and then wrapped by intercepted(), so its first
        // step runs on the context's dispatcher.
        createCoroutineUnintercepted(cont).intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        cont.resumeWith(Result.failure(e))
    }

public fun <R, T> (suspend R.() -> T).startSafelyWithReceiver(
    receiver: R, cont: Continuation<T>, onCancellation: ((cause: Throwable) -> Unit)? = null
) =
    try {
        // kotlinx.coroutines 1.9+ resumes cancellably without an onCancellation handler, so it is not passed on.
        createCoroutineUnintercepted(receiver, cont).intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        cont.resumeWith(Result.failure(e))
    }
