/*
 * Builds the home recommendation feed for a RecyclerView from paged RecommendResultBean data.
 * appendData flattens each page into one mixed list: a card bean may be followed by its
 * CardGameListBean children, type 2 cards also get a JSON-copied lead entry, and a
 * RecommendLoadBean footer closes the list. resolveViewType maps each item to a numeric view type,
 * onCreateViewHolder maps that type to a binding and holder, and onBindViewHolder picks the bind
 * call by holder class and wires row clicks to tracking and JumpKit navigation. Video rows share
 * DkPlayerView instances cached in playerViews, and holders implementing Pausable are paused when
 * detached.
 */
package app.home.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsalor.common.utils.GGSMD;
import com.dalsalor.common.utils.JumpKit;
import com.dalsalor.common.utils.transformations.HomeCardTransformation;
import com.dalsalor.zero.bean.base.BasePageModel;
import com.dalsalor.zero.custom.dkplayer.DkPlayerView;
import com.dalsalor.zero.main.home.adapter.viewholder.CardGameViewHolder;
import com.dalsalor.zero.main.home.adapter.viewholder.CardGameViewHolder2;
import com.dalsalor.zero.main.home.adapter.viewholder.CardPagerViewHolder;
import com.dalsalor.zero.main.home.adapter.viewholder.GameCardViewHolder;
import com.dalsalor.zero.main.home.adapter.viewholder.LoadMoreViewHolder;
import com.dalsalor.zero.main.home.adapter.viewholder.RecommendCardViewHolder;
import com.dalsalor.zero.main.home.adapter.viewholder.RecommendGameViewHolder;
import com.dalsalor.zero.main.home.adapter.viewholder.RecommendTitleViewHolder;
import com.dalsalor.zero.main.home.adapter.viewholder.RecommendTitleViewHolder2;
import com.dalsalor.zero.main.home.adapter.viewholder.RecommendVideoViewHolder;
import com.dalsalor.zero.main.home.adapter.viewholder.RecommendVideoViewHolder2;
import com.dalsalor.zero.main.home.adapter.viewholder.SubjectPagerViewHolder;
import com.dalsalor.zero.main.home.adapter.viewholder.VideoGameCardViewHolder;
import com.dalsalor.zero.main.home.helper.RecommendVideoHelper;
import com.dalsalor.zero.main.home.model.CardGameListBean;
import com.dalsalor.zero.main.home.model.RecommendLoadBean;
import com.dalsalor.zero.main.home.model.RecommendResultBean;
import com.dalsalor.zero.main.home.model.SingleGameVoBean;
import com.dalsalor.zero.utils.GsonUtils;
import com.dalsalor.zero.utils.ListUtils;
import com.dalsalor.zero.utils.StringUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import video.Pausable;
import com.dalsalor.zerohly.databinding.CardItemBinding;
import com.dalsalor.zerohly.databinding.CardPagerBinding;
import com.dalsalor.zerohly.databinding.GameCardItemBinding;
import com.dalsalor.zerohly.databinding.ItemBannerCardBinding;
import com.dalsalor.zerohly.databinding.ItemCardGame2Binding;
import com.dalsalor.zerohly.databinding.ItemCardMoreBinding;
import com.dalsalor.zerohly.databinding.ItemGameListBinding;
import com.dalsalor.zerohly.databinding.ItemHeaderBinding;
import com.dalsalor.zerohly.databinding.ItemLoadingBinding;
import com.dalsalor.zerohly.databinding.ItemSingleGameBinding;
import com.dalsalor.zerohly.databinding.ItemSingleGameSmallBinding;
import com.dalsalor.zerohly.databinding.ItemTopicCardBinding;
import com.dalsalor.zerohly.databinding.ItemVideoCardBinding;

/**
 *
 * 功能描述：新游推荐列表，所有与列表Item有关的代码都在这里管理
 */

public class HomeRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Log tag used by getItemViewType.
     */
    public String tag = HomeRecommendAdapter.class.getSimpleName();
    /**
     * Mixed row list of RecommendResultBean, CardGameListBean and RecommendLoadBean objects. View
     * typing, binding and click handling all cast by the class found at a position, so the casts
     * hold only for contents built by appendData.
     */
    public List<Object> items = new ArrayList<>();
    public Activity activity;
    /**
     * Glide options with full disk caching, passed to most game and video holders.
     */
    public RequestOptions requestOptions;
    /**
     * Glide options that apply HomeCardTransformation to card images.
     */
    public RequestOptions cardRequestOptions;
    /**
     * Players keyed by prefix, id and adapter position, so a row rebound at the same position
     * reuses its player instead of getting a new one.
     */
    public Map<String, DkPlayerView> playerViews = new HashMap<>();

    public HomeRecommendAdapter(Activity activity) {
        this.activity = activity;
        requestOptions = new RequestOptions();
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        cardRequestOptions = RequestOptions.bitmapTransform(new HomeCardTransformation(activity));
    }

    private void handleItemClick(RecyclerView.ViewHolder holder, int position, View v) {
        // Tracking runs before the index check because trackItemClick checks the index itself.
        // Only RecommendResultBean rows navigate, so CardGameListBean rows that carry this
        // listener go nowhere.
        trackItemClick(holder, position);
        if (ListUtils.isInvalidIndex(items, position)) {
            return;
        }
        if (items.get(position) instanceof RecommendResultBean) {
            RecommendResultBean recommendResult = ((RecommendResultBean) (items.get(position)));
            JumpKit.jump(v.getContext(), recommendResult.getLinkType(), recommendResult.getJumpurl(), recommendResult.getSubjectType());
        }
    }

    private void handleMoreButtonClick(RecommendResultBean recommendResult, View v) {
        // Navigates first, then counts the more-button click with the card's key id, title, url
        // and link type; the key id is sent twice, the second time as a string.
        jumpTo(recommendResult.getLinkType(), recommendResult.getJumpurl(), recommendResult.getSubjectType());
        GGSMD.homeCardMultiMoreButtonClickCount(recommendResult.getKeyId(),
                recommendResult.getTitle(), recommendResult.getKeyId() + "", recommendResult.getJumpurl(),
                recommendResult.getLinkType());
    }

    /**
     * 更新列表末尾加载项的状态
     */
    public void updateLoadStatus(int status) {
        // Acts only when the last row is the loading footer, which appendData always appends. The
        // row is redrawn even when the status is unchanged.
        if (items.size() > 0) {
            int pos = items.size() - 1;
            Object item = items.get(pos);
            if (item instanceof RecommendLoadBean) {
                RecommendLoadBean bean = (RecommendLoadBean) item;
                if (bean.getStatus() != status) {
                    bean.setStatus(status);
                }
                notifyItemChanged(pos);
            }
        }
    }

    public final DkPlayerView getVideoPlayer(String url, String prefix, int id, int position) {
        // No player is made for an empty url, so the holder receives null.
        if (StringUtils.isEmpty(url)) {
            return null;
        }
        // Prefix top, id 42 and position 3 give the key top_42_3, so the same card at another
        // position gets a separate player.
        String key = prefix + "_" + id + "_" + position;
        DkPlayerView dkPlayerView = playerViews.get(key);
        if (dkPlayerView == null) {
            dkPlayerView = new DkPlayerView(activity);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            dkPlayerView.setLayoutParams(layoutParams);
            playerViews.put(key, dkPlayerView);
            // A new player is registered with RecommendVideoHelper once, when it is created;
            // cached players are not registered again.
            RecommendVideoHelper.getInstance().bindStateListener(dkPlayerView);
        }
        // A View can have only one parent, so a cached player still inside an old row is detached
        // before the caller adds it to a new one.
        if (dkPlayerView.getParent() != null && dkPlayerView.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) dkPlayerView.getParent();
            parent.removeView(dkPlayerView);
        }
        return dkPlayerView;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Log.d(tag, "getItemViewType: " + position + "  " + resolveViewType(position));
        return resolveViewType(position);
    }

    //首页item点击统计
    public final void trackItemClick(@NonNull RecyclerView.ViewHolder holder, int position) {
        // These holders come from view types 1 and 11, which are built only for
        // RecommendResultBean items of type 7, so the cast holds. A row without single-game data
        // sends no event.
        if (holder instanceof RecommendGameViewHolder || holder instanceof RecommendVideoViewHolder2) {
            if (ListUtils.isValidIndex(items, position)) {
                if (((RecommendResultBean) items.get(position)).getSingleGameVo() == null) {
                    return;
                }
                RecommendResultBean recommendResultBean = ((RecommendResultBean) items.get(position));
                SingleGameVoBean singleGameVoBean = recommendResultBean.getSingleGameVo();
                GGSMD.homeCardListSingleGameClickCount(recommendResultBean.getKeyId(), recommendResultBean.getTitle(),
                        recommendResultBean.getJumpurl(), recommendResultBean.getJumpurl(), recommendResultBean.getLinkType(),
                        recommendResultBean.getJumpurl(),  singleGameVoBean.getGameName());
            }
        } else if (holder instanceof RecommendCardViewHolder) {
            // RecommendCardViewHolder rows, view type 3, send the card-level click event instead,
            // without a game name.
            if (ListUtils.isValidIndex(items, position)) {
                RecommendResultBean recommendResultBean = ((RecommendResultBean) items.get(position));
                GGSMD.homeCardListClickCount(recommendResultBean.getKeyId(), recommendResultBean.getTitle(),
                        recommendResultBean.getKeyId(), recommendResultBean.getJumpurl(), recommendResultBean.getLinkType());
            }
        }
    }

    public final int resolveViewType(int position) {
        // Negative positions give 0 without reading the list.
        if (position < 0) {
            return 0;
        }
        // The footer is checked first so that none of the casts below ever sees it.
        if (items.get(position) instanceof RecommendLoadBean) {
            return -1;
        }


        // Children of type 9 cards: an empty video string gives 91 (GameCardViewHolder), and any
        // other value gives 92 (VideoGameCardViewHolder).
        if (items.get(position) instanceof CardGameListBean && (((CardGameListBean) items.get(position)).getCardType() == 9)) {
            if (((CardGameListBean) items.get(position)).getVideo().isEmpty()) {
                return 91;
            } else {
                return 92;
            }
        }else if (items.get(position) instanceof CardGameListBean && (((CardGameListBean) items.get(position)).getCardType() == 2)) {
            // Children split from type 2 cards. A CardGameListBean reaches the RecommendResultBean
            // casts below only if its card type is neither 9 nor 2, and appendData always stamps
            // one of those two.
            return 22;
        } else if (((RecommendResultBean) items.get(position)).getType() == 2 &&
                ((RecommendResultBean) items.get(position)).getFirstGame() != null &&
                ((RecommendResultBean) items.get(position)).getFirstGame()) {
            // The JSON copy that appendData makes for a type 2 card carries firstGame true and
            // gets 21, while the original bean keeps view type 2.
            return 21;
        } else if (((RecommendResultBean) items.get(position)).getType() == 7) {
            // Type 7 single-game rows: 1 without a video path, 11 with one.
            if (TextUtils.isEmpty(((RecommendResultBean) items.get(position)).getVideoPath())) {
                return 1;
            } else {
                return 11;
            }
        } else if (((RecommendResultBean) items.get(position)).getType() == 2) {
            return 2;
        } else if (((RecommendResultBean) items.get(position)).getType() == 9) {
            return 9;
        } else if (((RecommendResultBean) items.get(position)).getType() == 8) {
            return 8;
        } else if (((RecommendResultBean) items.get(position)).getType() == 10) {
            return 10;
        }
        // All remaining types fall back to 3, or to -3 when a video path is set.
        if (TextUtils.isEmpty(((RecommendResultBean) items.get(position)).getVideoPath())) {
            return 3;
        } else {
            return -3;
        }

    }


    public void jumpTo(int linkType, String jumpUrl, int subjectType) {
        // Navigates from the adapter's activity rather than from a clicked view's context.
        JumpKit.jump(activity, linkType, jumpUrl, subjectType);
    }

    public void appendData(BasePageModel<RecommendResultBean> model, boolean isRefresh) {
        // A null page changes nothing, not even the footer.
        if (model == null) return;
        // A refresh empties the list before the page is added, so start below becomes 0.
        if (isRefresh) {
            this.items.clear();
            notifyDataSetChanged();
        }
        // The old footer is removed so that the new rows and a fresh footer go at the end, which
        // keeps a single footer in the list.
        if (items.size() > 0) {
            int pos = items.size() - 1;
            Object item = items.get(pos);
            if (item instanceof RecommendLoadBean) {
                this.items.remove(pos);
                notifyDataSetChanged();
            }
        }
        int start = this.items.size();
        // Each bean is added before its children, so the children follow it directly.
        for (RecommendResultBean bean : model.getDataPage().getResult()) {
            items.add(bean);
            if (bean.getType() == 9) {
                // Type 9 children are stamped with the parent's key id, title and type 9.
                // resolveViewType uses that type to give them 91 or 92, and their holders show the
                // card name and id.
                for (int i = 0; i < bean.getCardGameList().size(); i++) {
                    CardGameListBean cardGameListBean = bean.getCardGameList().get(i);
                    cardGameListBean.setCardId(bean.getKeyId());
                    cardGameListBean.setCardName(bean.getTitle());
                    cardGameListBean.setCardType(bean.getType());
                    items.add(cardGameListBean);
                }
            } else if (bean.getType() == 2) {
                //分割游戏卡牌
                //第一个单独分出去
                if (!bean.getCardGameList().isEmpty()) {
                    // A type 2 card with games A, B and C yields the card itself (type 2), a JSON
                    // copy marked firstGame (type 21, bound with element 0), then B at position 1
                    // and C at position 2 (type 22). The copy is made before the list is trimmed
                    // below.
                    RecommendResultBean card = GsonUtils.Companion.fromJson2(GsonUtils.Companion.toJson2(bean), RecommendResultBean.class);
                    card.setFirstGame(true);
                    items.add(card);
                }
                //剩余的按顺序加载
                for (int i = 1; i < bean.getCardGameList().size(); i++) {
                    CardGameListBean cardGameListBean = bean.getCardGameList().get(i);
                    cardGameListBean.setCardId(bean.getKeyId());
                    cardGameListBean.setCardName(bean.getTitle());
                    cardGameListBean.setCardType(bean.getType());
                    cardGameListBean.setPosition(i);
                    items.add(cardGameListBean);
                }
                //只保留第一个数据，其余已按顺序单独加入列表
                if (!bean.getCardGameList().isEmpty()) {
                    CardGameListBean firstGame = bean.getCardGameList().get(0);
                    // The trim runs after the copy and the children are added, so the original
                    // bean, shown by RecommendTitleViewHolder, keeps only A.
                    bean.getCardGameList().clear();
                    bean.getCardGameList().add(firstGame);
                }
            }
        }
        // A fresh footer closes every appended page, and one range notification covers the new
        // rows and the footer. If the list held 6 rows with the footer last, removing the footer
        // leaves 5, so start is 5; a page adding 4 rows plus the footer gives a count of 5.
        items.add(new RecommendLoadBean());
        notifyItemRangeInserted(start, items.size() - start);
    }

    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // These four holders get no row click listener. The title row gets its action through
        // handleMoreButtonClick in its own bind call instead.
        boolean ignoreClick = holder instanceof LoadMoreViewHolder ||
                holder instanceof CardGameViewHolder ||
                holder instanceof CardGameViewHolder2 ||
                holder instanceof RecommendTitleViewHolder;
        if (!ignoreClick) {
            // The lambda captures the position passed to this bind, and handleItemClick reads
            // items at that index.
            holder.itemView.setOnClickListener(v -> handleItemClick(holder, position, v));
        }

        // GameCardViewHolder and VideoGameCardViewHolder rows hold CardGameListBean children of
        // type 9 cards, bound with the parent's name and id stamped in appendData.
        if (holder instanceof GameCardViewHolder) {
            CardGameListBean cardGameListBean = (CardGameListBean) items.get(position);
            ((GameCardViewHolder) holder).bind(cardGameListBean,
                    cardGameListBean.getCardName(),
                    cardGameListBean.getCardId()
            );
        } else if (holder instanceof VideoGameCardViewHolder) {
            // The player is keyed by prefix new_game, the parent card id and this position, so
            // rebinding the same row reuses one player.
            CardGameListBean cardGameListBean = (CardGameListBean) items.get(position);
            ((VideoGameCardViewHolder) holder).bind(cardGameListBean,
                    cardGameListBean.getCardName(),
                    cardGameListBean.getCardId(),
                    getVideoPlayer(cardGameListBean.getVideo(), "new_game", cardGameListBean.getCardId(), position)
            );
        } else if (holder instanceof RecommendGameViewHolder) {
            if (ListUtils.isInvalidIndex(items, position)) {
                return;
            }
            // Skipped without single-game data, which matches the check in trackItemClick.
            if (((RecommendResultBean) items.get(position)).getSingleGameVo() == null) {
                return;
            }
            ((RecommendGameViewHolder) holder).bindData((RecommendResultBean) items.get(position), requestOptions, cardRequestOptions);
        } else if (holder instanceof RecommendVideoViewHolder2) {
            if (ListUtils.isInvalidIndex(items, position)) {
                return;
            }
            if (((RecommendResultBean) items.get(position)).getSingleGameVo() == null) {
                return;
            }
            ((RecommendVideoViewHolder2) holder).bindData((RecommendResultBean) items.get(position), requestOptions);
        } else if (holder instanceof RecommendTitleViewHolder) {
            if (ListUtils.isInvalidIndex(items, position)) {
                return;
            }
            // A title row without a card game list is left unbound, including its more button.
            if (((RecommendResultBean) items.get(position)).getCardGameList() == null) {
                return;
            }
            RecommendResultBean recommendResult = (RecommendResultBean) items.get(position);
            ((RecommendTitleViewHolder) holder).bind(recommendResult, v -> handleMoreButtonClick(recommendResult, v));
        } else if (holder instanceof RecommendCardViewHolder) {
            if (ListUtils.isInvalidIndex(items, position)) {
                return;
            }
            ((RecommendCardViewHolder) holder).bind((RecommendResultBean) items.get(position), cardRequestOptions);
        } else if (holder instanceof RecommendVideoViewHolder) {
            if (ListUtils.isInvalidIndex(items, position)) {
                return;
            }
            ((RecommendVideoViewHolder) holder).bind((RecommendResultBean) items.get(position));
        } else if (holder instanceof LoadMoreViewHolder) {
            ((LoadMoreViewHolder) holder).bind((RecommendLoadBean) items.get(position));
        } else if (holder instanceof CardPagerViewHolder) {
            if (ListUtils.isInvalidIndex(items, position)) {
                return;
            }
            if (((RecommendResultBean) items.get(position)).getCardGameList() == null) {
                return;
            }
            ((CardPagerViewHolder) holder).bind(position, ((RecommendResultBean) items.get(position)));
        } else if (holder instanceof RecommendTitleViewHolder2) {
            ((RecommendTitleViewHolder2) holder).bind(((RecommendResultBean) items.get(position)));
        } else if (holder instanceof SubjectPagerViewHolder) {
            if (ListUtils.isInvalidIndex(items, position)) {
                return;
            }
            if (((RecommendResultBean) items.get(position)).getCardGameList() == null) {
                return;
            }
            ((SubjectPagerViewHolder) holder).bind(position, ((RecommendResultBean) items.get(position)));
        } else if (holder instanceof CardGameViewHolder) {
            ((CardGameViewHolder) holder).bind(((CardGameListBean) items.get(position)), requestOptions);
        } else if (holder instanceof CardGameViewHolder2) {
            // Type 21 rows are the JSON copies from appendData, made only when the card game list
            // is non-empty, so element 0 exists. Their player uses prefix top and the card key id.
            RecommendResultBean data = ((RecommendResultBean) items.get(position));
            ((CardGameViewHolder2) holder).bindData(
                    data,
                    data.getCardGameList().get(0),
                    data.getPic(),
                    cardRequestOptions,
                    requestOptions,
                    getVideoPlayer(data.getVideoPath(), "top", data.getKeyId(), position)
            );
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each type from resolveViewType maps to one layout and holder class. Types 22 and 21
        // inflate from the parent's context, and the others from the activity.
        if (viewType == 1) {
            ItemSingleGameBinding binding = ItemSingleGameBinding.inflate(LayoutInflater.from(activity), parent, false);
            return new RecommendGameViewHolder(binding);
        } else if (viewType == 11) {
            ItemSingleGameSmallBinding binding = ItemSingleGameSmallBinding.inflate(LayoutInflater.from(activity), parent, false);
            return new RecommendVideoViewHolder2(binding);
        } else if (viewType == 2) {
            ItemCardMoreBinding binding = ItemCardMoreBinding.inflate(LayoutInflater.from(activity), parent, false);
            return new RecommendTitleViewHolder(binding);
        } else if (viewType == 3) {
            ItemGameListBinding binding = ItemGameListBinding.inflate(LayoutInflater.from(activity), parent, false);
            return new RecommendCardViewHolder(binding);
        } else if (viewType == -3) {
            ItemHeaderBinding binding = ItemHeaderBinding.inflate(LayoutInflater.from(activity), parent, false);
            return new RecommendVideoViewHolder(binding);
        } else if (viewType == -1) {
            ItemLoadingBinding binding = ItemLoadingBinding.inflate(LayoutInflater.from(activity), parent, false);
            return new LoadMoreViewHolder(binding);
        } else if (viewType == 8) {
            CardPagerBinding binding = CardPagerBinding.inflate(LayoutInflater.from(activity), parent, false);
            return new CardPagerViewHolder(binding, false);
        } else if (viewType == 9) {
            ItemBannerCardBinding binding = ItemBannerCardBinding.inflate(LayoutInflater.from(activity), parent, false);
            return new RecommendTitleViewHolder2(binding);
        } else if (viewType == 91) {
            GameCardItemBinding binding = GameCardItemBinding.inflate(LayoutInflater.from(activity), parent, false);
            return new GameCardViewHolder(binding);
        } else if (viewType == 92) {
            ItemVideoCardBinding binding = ItemVideoCardBinding.inflate(LayoutInflater.from(activity), parent, false);
            return new VideoGameCardViewHolder(binding);
        } else if (viewType == 10) {
            ItemTopicCardBinding binding = ItemTopicCardBinding.inflate(LayoutInflater.from(activity), parent, false);
            return new SubjectPagerViewHolder(binding);
        } else if (viewType == 22) {
            ItemCardGame2Binding binding = ItemCardGame2Binding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new CardGameViewHolder(binding);
        } else if (viewType == 21) {
            CardItemBinding binding = CardItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new CardGameViewHolder2(binding);
        }
        return null;
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Runs after the base call on every detach, so any Pausable holder is paused each time its
        // row leaves the window, whatever its view type.
        if (holder instanceof Pausable) {
            ((Pausable) holder).pause();
        }
    }

}
