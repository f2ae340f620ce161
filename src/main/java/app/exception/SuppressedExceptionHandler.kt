/*
 * Records one throwable as suppressed on another, using Throwable.addSuppressed.
 */
package app.exception

import app.platform.ExceptionHandler

internal open class SuppressedExceptionHandler : ExceptionHandler() {
    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        cause.addSuppressed(exception)
    }
}
