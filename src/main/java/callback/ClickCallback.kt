package callback

/** A click callback given the clicked item (or its position). */
typealias ClickCallback<A, R> = (A) -> R
