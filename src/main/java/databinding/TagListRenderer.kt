package databinding

import android.view.ViewGroup
import com.dalsalor.zero.bean.details.GameTagListBean

/** Puts a game's tags into a layout, one view a tag (GameTagListBean.getView), in place of what it held. */
object TagListRenderer {

    @JvmStatic
    fun renderTags(layout: ViewGroup, tags: List<GameTagListBean>?) {
        layout.removeAllViews()
        tags?.forEach { layout.addView(it.getView(layout.context)) }
    }
}
