/*
 * Builds the home header list from recommendation and welfare data. updateData rebuilds itemTypes
 * in a fixed order (banner, head topic, welfare, key game), creates sub-adapters for the sections
 * that need them, and refreshes the whole list. getItemViewType returns the stored type for each
 * position, onCreateViewHolder inflates the matching holder, and onBindViewHolder picks the work
 * by holder class and passes in the shared fields. The banner holder is kept so
 * refreshTopViewHolder can advance it, and the head-topic entrance animation runs only on the
 * first attach.
 */
package app.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.common.utils.GGSMD
import com.dalsalor.zero.main.game.activity.GameInfoActivity
import com.dalsalor.zero.main.home.adapter.viewholder.HeadTopicViewHolder
import com.dalsalor.zero.main.home.adapter.viewholder.BannerViewHolder2
import com.dalsalor.zero.main.home.adapter.viewholder.NewUserWelfareViewHolder
import com.dalsalor.zero.main.home.adapter.viewholder.RecomTopViewHolder
import com.dalsalor.zero.main.home.model.KeyGameVoBean
import com.dalsalor.zero.main.home.model.NewUserGameWelfareBean
import com.dalsalor.zero.main.home.model.RecomTopResult
import com.dalsalor.zerohly.databinding.BannerItemBinding
import com.dalsalor.zerohly.databinding.ItemHeadTopicBinding
import com.dalsalor.zerohly.databinding.ItemKeyGameBinding
import com.dalsalor.zerohly.databinding.ItemWelfareBinding

/**
 * 首页头部列表（banner、专题、福利、重点游戏）
 */
class HomeAdapter(private val rootView: View) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * 首页推荐数据
     */
    private var recomTop: RecomTopResult? = null
    /**
     * Welfare data; its row is added only when showGameWelfare() returns true.
     */
    private var welfare: NewUserGameWelfareBean? = null
    /**
     * Created in the same updateData branch that adds TYPE_KEY_GAME, which the key-game bind
     * relies on.
     */
    private var keyGameAdapter: GameDownloadAdapter? = null

    /**
     * banner holder
     */
    private var topViewHolder: BannerViewHolder2? = null

    /**
     * Both banner adapters are built together from the same RecomTopResult whenever bannerList is
     * non-empty.
     */
    private var bannerListAdapter: BannerPagerAdapter? = null
    private var bannerAdapter: BannerAdapter? = null

    /**
     * 存储item类型，用于 recycler view的展示逻辑
     */
    private val itemTypes =  mutableListOf<Int>()

    /**
     * Advances the most recently created banner holder; does nothing until a banner row has been
     * created.
     */
    fun refreshTopViewHolder() {
        topViewHolder?.scrollToNext()
    }

    /**
     * Row order follows the order of the checks below. For example, banners present, no subjects,
     * welfare hidden and keygameVo set gives itemTypes [101, 104] and two rows.
     */
    fun updateData(recomTop: RecomTopResult?, welfare: NewUserGameWelfareBean?) {
        this.recomTop = recomTop
        this.welfare = welfare
        // Clearing first keeps repeated calls from piling up duplicate types.
        itemTypes.clear()

        // A null or empty bannerList adds no banner row and builds no banner adapters.
        recomTop?.takeIf { it.bannerList?.isNotEmpty() == true }?.let {
            itemTypes.add(TYPE_BANNER)
            bannerListAdapter = BannerPagerAdapter(it.bannerList)
            bannerAdapter = BannerAdapter(it)
        }

        recomTop?.takeIf { it.subjectList?.isNotEmpty() == true }?.let {
            itemTypes.add(TYPE_HEAD_TOPIC)
        }

        welfare?.takeIf { it.showGameWelfare() }?.let {
            itemTypes.add(TYPE_WELFARE)
        }

        recomTop?.keygameVo?.let {
            itemTypes.add(TYPE_KEY_GAME)
            keyGameAdapter  = GameDownloadAdapter(rootView.context, listOf(it)) { position, keyGameVoBean ->
                onKeyGameClick(position, keyGameVoBean)
            }
        }

        // The set of rows may change completely, so the whole list is refreshed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = itemTypes.size

    /**
     * Each position reads its type straight from itemTypes, so getItemCount and this stay in step.
     */
    override fun getItemViewType(position: Int): Int = itemTypes[position]

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Picks the work by holder class. Each view type creates its own class, so this matches
        // the type chosen in onCreateViewHolder.
        when (holder) {
            is BannerViewHolder2 -> {
                holder.bindBanners(rootView, bannerListAdapter, bannerAdapter, recomTop)
            }
            is HeadTopicViewHolder -> {
                holder.bind(recomTop)
            }
            is NewUserWelfareViewHolder -> {
                holder.bind(welfare)
            }
            is RecomTopViewHolder -> {
                // The !! depends on keyGameAdapter having been assigned whenever a key-game row
                // exists, which updateData does in the same branch.
                holder.bind(recomTop, keyGameAdapter!!)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            // Also remembers the holder in topViewHolder; a newly created banner holder replaces
            // the earlier one.
            TYPE_BANNER -> BannerViewHolder2(
                BannerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ).also { topViewHolder = it }
            TYPE_HEAD_TOPIC -> {
                HeadTopicViewHolder(ItemHeadTopicBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            TYPE_WELFARE -> {
                NewUserWelfareViewHolder(ItemWelfareBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            TYPE_KEY_GAME -> {
                RecomTopViewHolder(ItemKeyGameBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            else -> {
                // Only the four type constants are ever put into itemTypes; any other value
                // throws.
                throw IllegalArgumentException()
            }
        }


    /**
     * Kept on the adapter, not the holder, so a recreated HeadTopicViewHolder does not play the
     * animation again.
     */
    private var headTopicShown = false
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)

        // 入场动画只需要执行一次
        if (holder is HeadTopicViewHolder && !headTopicShown) {
            headTopicShown = true
            holder.startAnimation()
        }
    }

    /**
     * Logs the click with the item's game fields, jumpurl passed in two slots, then opens
     * GameInfoActivity for item.gameId.
     */
    private fun onKeyGameClick(position: Int, item: KeyGameVoBean) {
        GGSMD.homeKeyGameClickCount(
            item.gameId,
            item.gameName,
            item.linkType,
            item.jumpurl,
            item.jumpurl
        )

        GameInfoActivity.start(rootView.context, item.gameId)
    }

    companion object {
        // item类型
        private const val TYPE_BANNER = 101
        private const val TYPE_HEAD_TOPIC = 102
        private const val TYPE_WELFARE = 103
        private const val TYPE_KEY_GAME = 104
    }
}
