package state

import androidx.databinding.ObservableField
import app.layout.ext.ResourceUtils
import com.dalsalor.zero.bean.details.ContentListDataBean
import com.dalsalor.zerohly.R

/** What a topic's game row shows: the game, and an expand button while its list is cut to three rows. */
class ExpandState {
    val gameName = ObservableField<String>()
    val expandText = ObservableField<String>()

    fun bind(data: ContentListDataBean) {
        gameName.set(data.gameName)
    }

    fun setExpandable(expandable: Boolean) {
        expandText.set(if (expandable) ResourceUtils.getString(R.string.expand_all) else "")
    }
}
