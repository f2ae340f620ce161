/*
 * Builds a RecyclerView of four 150 px rows in a list 400 px tall. Row 0 is a plain header; rows 1
 * to 3 each hold a DkPlayerView and set their Row holder as the row view's tag.
 * AutoPlayScrollHelper is given a check for whether a position is playing and a callback that
 * starts a position, and the test records the started positions. Mobile data is allowed so that
 * the network type cannot block autoplay.
 */
package com.dalsalor.zero.utils

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.custom.dkplayer.DkPlayerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import video.Pausable

/** Autoplay in a list: the first shown video row starts, and none starts while a shown one plays. */
@RunWith(RobolectricTestRunner::class)
class AutoPlayScrollHelperTest {

    /**
     * The Pausable holder for video rows. pause does nothing because the test checks only starts.
     */
    private class Row(view: View) : RecyclerView.ViewHolder(view), Pausable {
        override fun pause() {}
    }

    @Test
    fun theFirstShownVideoStartsUnlessAShownOneIsPlaying() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = 4
            override fun getItemViewType(position: Int) = if (position == 0) 0 else 1
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                // With 150 px rows in a 400 px list, rows 0 and 1 show in full and row 2 only in
                // part.
                val row = FrameLayout(activity).apply { layoutParams = ViewGroup.LayoutParams(-1, 150) }
                if (viewType == 0) return object : RecyclerView.ViewHolder(row) {}
                row.addView(DkPlayerView(activity), -1, 150)
                // The row view's tag is set to its holder.
                return Row(row).also { row.tag = it }
            }
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
        }
        // The list is measured and laid out by hand so its rows exist before tryAutoPlay runs.
        activity.setContentView(list, ViewGroup.LayoutParams(-1, 400))
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 400)

        val started = ArrayList<Int>()
        var playing = -1
        val helper = AutoPlayScrollHelper(list, { it == playing }, { started += it })
        helper.allowMobileData = true
        // Row 1 is the first shown video row, so it is started.
        helper.tryAutoPlay()
        assertEquals(listOf(1), started)

        // Position 2 is shown and reported as playing, so no further start happens.
        playing = 2
        helper.tryAutoPlay()
        assertEquals(listOf(1), started)
    }
}
