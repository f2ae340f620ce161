/*
 * Shows a game topic as a RecyclerView list: position 0 is the topic header, and each row after it
 * comes from one contentList entry. setTopic loads the entries and turns game data into
 * ContentListDataBean. getItemViewType then maps each entry to a small game, big game, web text or
 * video row, whose holder onCreateViewHolder builds. onBindViewHolder fills each holder, keeps
 * per-game state in itemStates, and records created WebViews and video players. releaseWebViews,
 * pauseAllPlayers and stopAllPlayers later act on those records. The last row gets an extra bottom
 * margin.
 */
package app.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.voucher.callback.VoucherGiftListener;

import com.dalsalor.zero.bean.details.ContentListBean;
import com.dalsalor.zero.bean.details.ContentListDataBean;
import com.dalsalor.zero.bean.details.GameTopicBean;
import com.dalsalor.zero.bean.topic.TopicItemStateBean;
import com.dalsalor.zero.custom.dkplayer.DkPlayerView;
import com.dalsalor.zero.main.game.helper.PlayerManager;
import com.dalsalor.zero.main.home.adapter.viewholder.ContentWebViewHolder;
import com.dalsalor.zero.main.home.adapter.viewholder.GameTopicViewHolder2;
import com.dalsalor.zero.main.home.adapter.viewholder.PlaceholderViewHolder;
import com.dalsalor.zero.main.home.adapter.viewholder.TopicBigGameVideoHolder;
import com.dalsalor.zero.main.home.adapter.viewholder.TopicSmallGameViewHolder;
import com.dalsalor.zero.main.home.adapter.viewholder.TopicVideoViewHolder;
import com.dalsalor.zero.utils.AppLogUtil;
import com.dalsalor.zero.utils.DisplayUtils;
import com.dalsalor.zero.utils.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.dalsalor.zerohly.databinding.BigGameBinding;
import com.dalsalor.zerohly.databinding.ContentWebItemBinding;
import com.dalsalor.zerohly.databinding.GameTopicItemBinding;
import com.dalsalor.zerohly.databinding.ItemEmptyBinding;
import com.dalsalor.zerohly.databinding.ItemSmallGameBinding;
import com.dalsalor.zerohly.databinding.ItemVideoContentBinding;

public class TopicContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_SMALL_GAME = 0;
    private static final int TYPE_TEXT = 1;
    private static final int TYPE_VIDEO = 2;
    private static final int TYPE_TOPIC = 3;
    private static final int TYPE_BIG_GAME = 4;
    /**
     * Extra bottom margin in dp for the last row, converted to pixels when it is bound.
     */
    private static final int BOTTOM_MARGIN_VALUE = 60;

    /**
     * State for each game row, keyed by game id and adapter position. An entry is created on first
     * bind and handed back on later binds, so the state outlives view recycling.
     */
    public final Map<String, TopicItemStateBean> itemStates = new HashMap<>();
    /**
     * Its length is the number of header rows. Each content index is the adapter position minus
     * types.length, so with one header, position 3 reads contentList.get(2).
     */
    public int[] types = {TYPE_TOPIC};
    public List<ContentListBean> contentList = new ArrayList<>();
    public String sourcePage, sourceTag;
    public GameTopicBean topicBean;
    /**
     * WebViews created while binding text rows, kept so releaseWebViews can destroy them.
     */
    public List<WebView> webViews = new ArrayList<>();
    public boolean isPreview;
    /**
     * Players of video rows, keyed by adapter position. The array stays null until the first video
     * row is bound, which is why the pause and stop loops check for null.
     */
    public SparseArray<DkPlayerView> playerViews;
    public VoucherGiftListener eventListener;

    public TopicContentAdapter(boolean isPreview, VoucherGiftListener eventListener) {
        this.isPreview = isPreview;
        this.eventListener = eventListener;
    }

    public final void bindItemState(ContentListDataBean item, int position) {
        // Example: game 42 at position 3 gives "42_3", so the same game at another position gets
        // its own state.
        String itemId = String.valueOf(item.getGameId()) + "_" + position;
        TopicItemStateBean state = itemStates.get(itemId);
        if (state == null) {
            // The new state is stored before use, so later binds of this row get the same object
            // back.
            state = new TopicItemStateBean(0, true, true);
            itemStates.put(itemId, state);
        }
        item.setItemState(state);
    }

    public void releaseWebViews() {
        // Each view is stopped, emptied and destroyed in its own try, so an exception from one
        // does not skip the rest.
        for (WebView webView : webViews) {
            try {
                webView.stopLoading();
                webView.removeAllViewsInLayout();
                webView.removeAllViews();
                webView.setWebChromeClient(null);
                webView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The player is registered with the PlayerManager singleton as well as returned.
     */
    public final DkPlayerView buildPlayer(Context context, String videoPath, String coverImage) {
        DkPlayerView playerView = new DkPlayerView(context);
        playerView.setThumbView(coverImage);
        playerView.setVideoPath(videoPath, false);
        PlayerManager.getInstance().addPlayer(playerView);
        return playerView;
    }

    public SparseArray<DkPlayerView> getPlayerViews() {
        return playerViews;
    }

    public final DkPlayerView createVideoPlayer(Context context, ContentListDataBean item) {
        // An empty or null video path yields no player, and the big game holder then receives
        // null.
        if (!TextUtils.isEmpty(item.getVideoPath())) {
            return buildPlayer(context, item.getVideoPath(), item.getCoverImage());
        } else {
            return null;
        }
    }

    public void pauseAllPlayers() {
        if (playerViews != null) {
            // Only players from video rows are stored in this array; players built for big game
            // rows are not.
            for (int i = 0; i < playerViews.size(); i++) {
                int key = playerViews.keyAt(i);
                playerViews.get(key).pause(true);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (contentList != null) {
            // Content rows plus the header, so three entries give four rows.
            return contentList.size() + types.length;
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header. For other rows, game entries with gameType 1 become big game
        // rows and other games become small game rows. Text and video entries map to their own row
        // types, and unknown types fall back to small game rows. Example: [text, game with
        // gameType 1] gives topic, text, big game.
        if (position == 0) {
            return TYPE_TOPIC;
        } else {
            ContentListBean data = contentList.get(position - types.length);
            String type = data.getType();
            switch (type) {
                case "game":
                    int gameType = ((ContentListDataBean) data.getData()).getGameType();
                    return gameType == 1 ? TYPE_BIG_GAME : TYPE_SMALL_GAME;
                case "text":
                    return TYPE_TEXT;
                case "video":
                    return TYPE_VIDEO;
                default:
                    return TYPE_SMALL_GAME;
            }
        }
    }

    public void refreshAll(String bindSource) {
        // Notifies contentList.size() rows starting at position 0, which is the header row.
        notifyItemRangeChanged(0, contentList.size());
    }


    public void setTopic(GameTopicBean topicBean) {
        this.topicBean = topicBean;
        contentList.clear();
        // Clears and refills the list. Each game entry's data is serialized to JSON and parsed
        // back as ContentListDataBean, the type the casts in getItemViewType and onBindViewHolder
        // expect. Other entries keep their data as given.
        for (ContentListBean bean : topicBean.getContentList()) {
            String type = bean.getType();
            switch (type) {
                case "game":
                    String json = GsonUtils.Companion.toJson2(bean.getData());
                    ContentListDataBean bigGameBean = GsonUtils.Companion.fromJson2(json, ContentListDataBean.class);
                    bean.setData(bigGameBean);
                    break;
            }
            contentList.add(bean);
        }
        notifyDataSetChanged();
    }

    public void setSourcePage(String sourcePage) {
        this.sourcePage = sourcePage;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public void stopAllPlayers() {
        if (playerViews != null) {
            for (int i = 0; i < playerViews.size(); i++) {
                int key = playerViews.keyAt(i);
                playerViews.get(key).stop();
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            // Each content row reads contentList at its position minus the header count.
            if (holder instanceof TopicSmallGameViewHolder) {
                ContentListDataBean data = (ContentListDataBean) contentList.get(position - types.length).getData();
                // The state key uses getBindingAdapterPosition, while the data is looked up by
                // position.
                bindItemState(data, holder.getBindingAdapterPosition());
                ((TopicSmallGameViewHolder) holder).bind(data, sourcePage, sourceTag);
            } else if (holder instanceof ContentWebViewHolder) {
                WebView webView = ((ContentWebViewHolder) holder).createWebView(contentList.get(position - types.length), isPreview);
                if (webView != null) {
                    // A null result from createWebView is not tracked.
                    webViews.add(webView);
                }
            } else if (holder instanceof TopicVideoViewHolder) {
                ((TopicVideoViewHolder) holder).bindVideo(contentList.get(position - types.length));
                if (playerViews == null) {
                    playerViews = new SparseArray<>();
                }
                // A rebind at the same position replaces the earlier entry.
                playerViews.put(position, ((TopicVideoViewHolder) holder).getBinding().videoView);
            } else if (holder instanceof GameTopicViewHolder2) {
                ((GameTopicViewHolder2) holder).bind(topicBean, isPreview);
            } else if (holder instanceof TopicBigGameVideoHolder) {
                ContentListDataBean data = (ContentListDataBean) contentList.get(position - types.length).getData();
                bindItemState(data, holder.getBindingAdapterPosition());
                // A new player is built and registered each time a big game row is bound.
                DkPlayerView playerView = createVideoPlayer(holder.itemView.getContext(), data);
                ((TopicBigGameVideoHolder) holder).setPlayerView(playerView);
                ((TopicBigGameVideoHolder) holder).bind(data);
            }
            //最后一个item增加底部间距
            // The cast expects the row's parent to be a RecyclerView.
            ViewGroup.MarginLayoutParams p = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            if (position == getItemCount() - 1) {
                // Side margins are kept and the top margin is forced to 0.
                p.setMargins(p.leftMargin, 0, p.rightMargin, DisplayUtils.dp2px(BOTTOM_MARGIN_VALUE, holder.itemView.getContext()));
            } else {
                // A recycled last row gets its usual bottom margin of 0 back.
                p.bottomMargin = 0;
            }
            holder.itemView.setLayoutParams(p);

        } catch (Resources.NotFoundException e) {
            AppLogUtil.logError(TopicContentAdapter.class.getSimpleName(), " error:" + e.getMessage());
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        if (viewType == TYPE_BIG_GAME) {
            BigGameBinding binding = BigGameBinding.inflate(LayoutInflater.from(context), parent, false);
            return new TopicBigGameVideoHolder(binding, eventListener, sourcePage, sourceTag);
        } else if (viewType == TYPE_SMALL_GAME) {
            ItemSmallGameBinding binding = ItemSmallGameBinding.inflate(LayoutInflater.from(context), parent, false);
            return new TopicSmallGameViewHolder(binding, eventListener);
        } else if (viewType == TYPE_TEXT) {
            ContentWebItemBinding binding = ContentWebItemBinding.inflate(LayoutInflater.from(context), parent, false);
            return new ContentWebViewHolder(binding);
        } else if (viewType == TYPE_VIDEO) {
            ItemVideoContentBinding binding = ItemVideoContentBinding.inflate(LayoutInflater.from(context), parent, false);
            return new TopicVideoViewHolder(binding);
        } else if (viewType == TYPE_TOPIC) {
            GameTopicItemBinding binding = GameTopicItemBinding.inflate(LayoutInflater.from(context), parent, false);
            return new GameTopicViewHolder2(binding);
        } else {
            // Any view type other than the five constants gets an empty placeholder row.
            ItemEmptyBinding binding = ItemEmptyBinding.inflate(LayoutInflater.from(context), parent, false);
            return new PlaceholderViewHolder(binding);
        }
    }
}
