/*
 * Chainable ConstraintSet edits: each function changes the receiver in place and returns it, so
 * calls like cloneFrom(layout).startToEndOf(a, b).setSize(a) build up one set for the caller to
 * apply to the layout. Each anchor helper clears the view's existing side before connecting it,
 * and falls back to the parent when no target view is given.
 */
package app.layout.ext

import android.view.View
import androidx.annotation.CheckResult
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

@CheckResult
fun ConstraintSet.cloneFrom(constraintLayout: ConstraintLayout): ConstraintSet = apply { clone(constraintLayout) }

@CheckResult
fun ConstraintSet.startToStartOf(
    startView: View,
    view: View? = null,
    margin: Int = 0
): ConstraintSet =
    apply {
        // A null target anchors to the parent, so startToStartOf(v, margin = 8) pins v's start to
        // the parent's start with 8 px.
        val viewId = view?.id ?: ConstraintSet.PARENT_ID
        clear(startView.id, ConstraintSet.START)
        connect(startView.id, ConstraintSet.START, viewId, ConstraintSet.START, margin)
    }

@CheckResult
fun ConstraintSet.startToEndOf(
    startView: View,
    view: View? = null,
    margin: Int = 0
): ConstraintSet =
    apply {
        val viewId = view?.id ?: ConstraintSet.PARENT_ID
        clear(startView.id, ConstraintSet.START)
        connect(startView.id, ConstraintSet.START, viewId, ConstraintSet.END, margin)
    }

@CheckResult
fun ConstraintSet.topToTopOf(
    startView: View,
    view: View? = null,
    margin: Int = 0
): ConstraintSet =
    apply {
        val viewId = view?.id ?: ConstraintSet.PARENT_ID
        clear(startView.id, ConstraintSet.TOP)
        connect(startView.id, ConstraintSet.TOP, viewId, ConstraintSet.TOP, margin)
    }

@CheckResult
fun ConstraintSet.setHeight(
    view: View,
    height: Int,
): ConstraintSet =
    apply { constrainHeight(view.id, height) }

/**
 * Height is set before width, and both default to WRAP_CONTENT, so setSize(v) makes v wrap its
 * content in both directions.
 */
@CheckResult
fun ConstraintSet.setSize(
    view: View, height: Int = ConstraintSet.WRAP_CONTENT,
    width: Int = ConstraintSet.WRAP_CONTENT
): ConstraintSet =
    setHeight(view, height).setWidth(view, width)

@CheckResult
fun ConstraintSet.setWidth(
    view: View,
    width: Int,
): ConstraintSet =
    apply { constrainWidth(view.id, width) }
