package helper

import android.widget.TextView
import com.dalsalor.zero.bean.details.GameInfoResult

/**
 * The game's intro and welfare text on the detail page: folded to three lines until the reader expands one; an
 * expanded text stays expanded when the row is bound again.
 */
class GameInfoExpandHelper {

    var introExpanded = false
        private set
    var welfareExpanded = false
        private set

    fun bind(gameInfo: GameInfoResult, introView: TextView, welfareView: TextView) {
        introView.text = gameInfo.gameIntro
        welfareView.text = gameInfo.welfareContent
        introView.maxLines = if (introExpanded) Int.MAX_VALUE else 3
        welfareView.maxLines = if (welfareExpanded) Int.MAX_VALUE else 3
    }

    fun expandIntro() {
        introExpanded = true
    }

    fun expandWelfare() {
        welfareExpanded = true
    }
}
