/*
 * Runs coroutine bodies at once on the current thread instead of dispatching them, and turns each
 * body's immediate outcome into a completion of the target continuation or scope coroutine. A body
 * either returns a value, throws, or returns COROUTINE_SUSPENDED; in the last case the body
 * resumes the continuation later by itself. The WithContext variants install the continuation's
 * thread-context elements around the call. The scope-coroutine helpers route the result through
 * the coroutine's own completion, so children still running and exceptions are handled there.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_RECEIVER_TYPE")

package coroutines.support

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.recoverStackTrace
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

fun <T> Function1<Continuation<T>, Any?>.startUndispatchedWithContext(cont: Continuation<T>) {
    // Every later step uses the continuation returned by the probe hook, not cont itself.
    val actualCont = probeCoroutineCreated(cont)
    val result = try {
        val context = cont.context
        // Installs the context's thread-local elements for the call; the finally block restores
        // the previous values even when the body throws.
        val oldValue = updateThreadContext(context, null)
        try {
            invoke(actualCont)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    }  catch (e: Throwable) {
        // A synchronous throw completes the continuation exceptionally, and the return skips the
        // resume below.
        actualCont.resumeWithException(e)
        return
    }
    // COROUTINE_SUSPENDED means the body will resume the continuation later; any other value is
    // the finished result.
    if (result !== COROUTINE_SUSPENDED)
        actualCont.resume(result as T)
}

public fun <R, T> Function2<R, Continuation<T>, Any?>.startUndispatchedWithContext(
    receiver: R, cont: Continuation<T>
) {
    val actualCont = probeCoroutineCreated(cont)
    val result = try {
        val context = cont.context
        val oldValue = updateThreadContext(context, null)
        try {
            invoke(receiver, actualCont)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    }  catch (e: Throwable) {
        actualCont.resumeWithException(e)
        return
    }
    if (result !== COROUTINE_SUSPENDED)
        actualCont.resume(result as T)
}

public fun <T> Function1<Continuation<T>, Any?>.startUndispatched(cont: Continuation<T>) {
    val actualCont = probeCoroutineCreated(cont)
    val result = try {
        invoke(actualCont)
    } catch (e: Throwable) {
        actualCont.resumeWithException(e)
        return
    }
    if (result !== COROUTINE_SUSPENDED)
        actualCont.resume(result as T)
}

public fun <R, T> Function2<R, Continuation<T>, Any?>.startUndispatchedWithReceiver(
    receiver: R, cont: Continuation<T>
) {
    val actualCont = probeCoroutineCreated(cont)
    val result = try {
        invoke(receiver, actualCont)
    } catch (e: Throwable) {
        actualCont.resumeWithException(e)
        return
    }
    if (result !== COROUTINE_SUSPENDED)
        actualCont.resume(result as T)
}

public fun <T, R> ScopeCoroutine<T>.selectInstanceAwait(receiver: R, block: Function2<R, Continuation<T>, Any?>): Any? {
    // The scope coroutine is linked to its parent job when it is made (kotlinx.coroutines 1.5+).
    val result = try {
        block(receiver, this)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    // Completes the scope coroutine with the result; COMPLETING_WAITING_CHILDREN means children
    // are still active, so the caller suspends until they finish.
    val state = makeCompletingOnce(result)
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    // Failures are rethrown with a stack trace recovered against the outer continuation uCont.
    if (state is CompletedExceptionally) throw recoverStackTrace(state.cause, uCont)
    return state.unboxState()
}

fun <T, R> ScopeCoroutine<T>.selectInstanceAwaitTimeout(receiver: R, block: Function2<R, Continuation<T>, Any?>): Any? {
    val result = try {
        block(receiver, this)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = makeCompletingOnce(result)
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    if (state is CompletedExceptionally) {
        val cause = state.cause
        // A timeout of this very coroutine is not rethrown; the block's own outcome is used instead
        if (cause !is TimeoutCancellationException || cause.coroutine !== this) {
            throw recoverStackTrace(cause, uCont)
        }
        // Example: the block threw IOException while this coroutine's own timeout fired, so the
        // IOException is rethrown; a normal value from the block is returned as is.
        if (result is CompletedExceptionally) throw recoverStackTrace(result.cause, uCont)
        return result
    }
    return state.unboxState()
}
