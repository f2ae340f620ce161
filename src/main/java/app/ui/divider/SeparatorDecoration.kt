package app.ui.divider

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zerohly.R

/**
 * 列表分割线：白色底线上叠加两侧留边距的灰色线，类型为100的条目不绘制
 */
class SeparatorDecoration : RecyclerView.ItemDecoration() {

    /**
     * The decoration stores each size as whole pixels from dimension resources, and it reads them
     * only once, when it is created.
     */
    private var lineHeight = 0
    private var dividerMargin = 0
    private var linePaint: Paint? = null
    private var whitePaint: Paint? = null

    init {
        lineHeight = BTApp.getContext().resources.getDimensionPixelSize(R.dimen.px_1)
        dividerMargin = BTApp.getContext().resources.getDimensionPixelSize(R.dimen.dp_17)
        linePaint = Paint()
        linePaint?.style = Paint.Style.STROKE
        linePaint?.strokeWidth = lineHeight.toFloat()
        linePaint?.color = BTApp.getContext().resources.getColor(R.color.color_e5e5e5)
        whitePaint = Paint()
        whitePaint?.style = Paint.Style.STROKE
        whitePaint?.strokeWidth = lineHeight.toFloat()
        whitePaint?.color = Color.WHITE
    }

    /**
     * Every item except view type 100 reserves lineHeight above itself, so there is room for the
     * separator line.
     */
    override fun getItemOffsets(
        outRect: Rect, view: View,
        parent: RecyclerView, state: RecyclerView.State,
    ) {
        val adapter = parent.adapter
        val position = parent.getChildAdapterPosition(view)
        // When there is no adapter, this returns without setting outRect.
        adapter ?: return
        when(adapter.getItemViewType(position)) {
            100 -> outRect.set(0, 0, 0, 0)
            else -> outRect.set(0, lineHeight, 0, 0)
        }
    }

    /**
     * Items with view type 100 get no separator and reserve no space.
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        val childCount = parent.childCount
        val adapter = parent.adapter ?: return
        for (index in 0 until childCount) {
            val child = parent.getChildAt(index)
            val position = parent.getChildAdapterPosition(child)
            when(adapter.getItemViewType(position)) {
                100 -> { }
                else -> {
                    // The white line spans the full width and is drawn first. The gray line is
                    // drawn over it, so white shows only in the two margins.
                    c.drawLine(0F, (child.bottom + lineHeight).toFloat(),
                        parent.width.toFloat(), (child.bottom + lineHeight).toFloat(), whitePaint!!)
                    // The gray line is inset by dividerMargin on each side. For example, at width
                    // 1080 with a margin of 51, it runs from 51 to 1029.
                    c.drawLine(dividerMargin.toFloat(), (child.bottom + lineHeight).toFloat(),
                        (parent.width - dividerMargin).toFloat(), (child.bottom + lineHeight).toFloat(), linePaint!!)
                }
            }

        }
    }
}
