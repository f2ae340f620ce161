/*
 * Takes a list of image URIs from the intent and shows them as full-screen pages in a ViewPager2,
 * starting at the tapped index. The adapter builds one bare ImageView per page and Glide loads
 * each URI into it; tapping any page closes the activity. A page-change callback keeps the
 * "n/total" label in step with the page shown.
 */
package com.dalsalor.zero.main.game.activity

import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.dalsalor.zerohly.databinding.ActivityViewBigImageBinding

/**
 * The images of a comment full screen, one a page: extras "imageUri" (the list) and "code" (the one tapped).
 */
class ViewBigImageActivity : AppCompatActivity() {

    private lateinit var binding: ActivityViewBigImageBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityViewBigImageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra gives an empty list, so the pager has no pages.
        val images = intent.getStringArrayListExtra("imageUri") ?: arrayListOf()
        binding.viewPager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(ImageView(parent.context).apply {
                    // ViewPager2 requires its pages to fill the pager, so each ImageView is
                    // MATCH_PARENT both ways.
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    setOnClickListener { finish() }
                }) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                // The cast holds because onCreateViewHolder wraps every holder around an
                // ImageView.
                Glide.with(holder.itemView).load(images[position]).into(holder.itemView as ImageView)
            }

            override fun getItemCount() = images.size
        }
        // The callback is registered before setCurrentItem so that a jump to a later start page
        // also sets the label; for example, code 2 with 5 images shows "3/5".
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                binding.tvIndex.text = "${position + 1}/${images.size}"
            }
        })
        // With smoothScroll false the pager jumps straight to the tapped image without animating
        // through the earlier pages.
        binding.viewPager.setCurrentItem(intent.getIntExtra("code", 0), false)
    }
}
