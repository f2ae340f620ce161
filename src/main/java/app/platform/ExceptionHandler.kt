package app.platform

/** How a platform records one exception as suppressed under another; by default it keeps nothing. */
open class ExceptionHandler {
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
    }
}
