/*
 * Pages through the image URLs passed in the launching intent, one image per page, and keeps an "n
 * of total" label in step with the page shown. start() packs the session id, URL array and start
 * position as extras, and urls reads the array lazily from them. initViewProperty sets the adapter
 * and page listener, and initData then moves to the start position and labels it itself. That is
 * needed because for position 0 the pager is already on that page and reports no page change.
 */
package com.dalsalor.zero.main.im.activity

import android.content.Context
import android.content.Intent
import androidx.viewpager.widget.ViewPager
import app.chat.adapter.ImagePagerAdapter
import com.dalsalor.zero.base.BaseBindingActivity
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.ActivityGroupChatImageBinding

/** A group chat's images, one a page, from the one tapped. */
class GroupChatImageActivity : BaseBindingActivity<ActivityGroupChatImageBinding>() {

    /**
     * A missing extra gives an empty list, so the pager has no pages.
     */
    private val urls by lazy { intent.getStringArrayExtra(EXTRA_URLS)?.toList().orEmpty() }

    override fun createBinding() = ActivityGroupChatImageBinding.inflate(layoutInflater)

    override fun initViewProperty() {
        binding.ivBack.setOnClickListener { finish() }
        binding.viewPager.adapter = ImagePagerAdapter(urls)
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = showIndex(position)
        })
    }

    override fun initData() {
        val position = intent.getIntExtra(EXTRA_POSITION, 0)
        binding.viewPager.currentItem = position
        showIndex(position)
    }

    private fun showIndex(position: Int) {
        // position is zero-based and the label is one-based: page 2 of 5 URLs passes 3 and 5 to
        // the format string.
        binding.tvIndex.text = getString(R.string.image_index, position + 1, urls.size)
    }

    companion object {
        private const val EXTRA_SESSION_ID = "session_id"
        private const val EXTRA_URLS = "urls"
        private const val EXTRA_POSITION = "position"

        @JvmStatic
        @JvmOverloads
        fun start(context: Context, sessionId: String, urls: Array<String>, position: Int = 0) {
            context.startActivity(
                Intent(context, GroupChatImageActivity::class.java).putExtra(EXTRA_SESSION_ID, sessionId)
                    .putExtra(EXTRA_URLS, urls).putExtra(EXTRA_POSITION, position)
            )
        }
    }
}
