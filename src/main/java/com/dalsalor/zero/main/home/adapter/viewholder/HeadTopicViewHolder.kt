package com.dalsalor.zero.main.home.adapter.viewholder

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.adapter.SubjectAdapter
import com.dalsalor.zero.main.game.activity.GameTopicActivity
import com.dalsalor.zero.main.home.model.RecomTopResult
import com.dalsalor.zerohly.databinding.ItemHeadTopicBinding

/** The head topics of a recommend page in a sideways list; a tap opens the topic. */
class HeadTopicViewHolder(private val binding: ItemHeadTopicBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(recomTop: RecomTopResult?) {
        val subjects = recomTop?.subjectList.orEmpty()
        binding.rvTopic.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        binding.rvTopic.adapter = SubjectAdapter(subjects) { position ->
            GameTopicActivity.start(itemView.context, subjects[position].jumpurl)
        }
    }

    /** The entrance: the row slides in from the right and fades in. */
    fun startAnimation() {
        itemView.alpha = 0f
        itemView.translationX = itemView.resources.displayMetrics.widthPixels / 4f
        itemView.animate().alpha(1f).translationX(0f).setDuration(400).start()
    }
}
