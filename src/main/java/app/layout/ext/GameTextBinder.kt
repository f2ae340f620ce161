package app.layout.ext

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dalsalor.zerohly.R

/** Fills the game texts of list rows: name, discount, tags. */
object GameTextBinder {

    /** The name; a maxWidth over 0 limits the view's width in px. */
    @JvmStatic
    @JvmOverloads
    fun bindGameName(textView: TextView, name: String?, isBt: Boolean, maxWidth: Int = 0) {
        textView.text = name
        if (maxWidth > 0) textView.maxWidth = maxWidth
    }

    @JvmStatic
    fun bindName(textView: TextView, name: String?, isBt: Boolean) = bindGameName(textView, name, isBt)

    @JvmStatic
    fun setGameName(textView: TextView, name: String?, isBt: Boolean) = bindGameName(textView, name, isBt)

    /** The first-charge discount ("0.1" shows as 0.1折); hidden when there is none. */
    @JvmStatic
    fun bindDiscount(textView: TextView, discount: String?, isBt: Boolean) {
        textView.visibility = if (discount.isNullOrEmpty()) View.GONE else View.VISIBLE
        textView.text = ResourceUtils.getString(R.string.game_discount, discount)
    }

    @JvmStatic
    fun setDiscount(textView: TextView, discount: String?, isBt: Boolean) = bindDiscount(textView, discount, isBt)

    /** Tags as one text ("a | b"), or as one text view each when given a layout. */
    @JvmStatic
    fun bindTags(view: View, tags: List<*>?) {
        val names = tags.orEmpty().map { it.toString() }
        if (view is TextView) {
            view.text = names.joinToString(" | ")
        } else if (view is ViewGroup) {
            view.removeAllViews()
            names.forEach { name -> view.addView(TextView(view.context).apply { text = name; setPadding(0, 0, 16, 0) }) }
        }
    }

    @JvmStatic
    fun setTagList(view: View, tags: List<*>?) = bindTags(view, tags)

    @JvmStatic
    fun bindText(textView: TextView, text: CharSequence?) {
        textView.text = text
    }
}
