package ui.click

import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/** The "official" badge drawn after an official account's nickname, on the text's baseline. */
class OfficialBadgeSpan(drawable: Drawable) : ImageSpan(drawable, ALIGN_BASELINE)
