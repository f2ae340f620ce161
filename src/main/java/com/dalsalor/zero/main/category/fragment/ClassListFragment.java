/*
 * Shows a column of game tags beside a paged list of games for the selected tag, with video
 * auto-play on the game cards. The type argument sets listType; initData asks TagListViewModel for
 * tags, handleTagListResult fills tags and selects the first one, and selectTag sets the view
 * model's query and loads page 1 unless cached games are shown. Game pages come back through
 * handleGameListResult, which replaces or appends to the games list that ClassSubListAdapter
 * wraps. Pull-to-refresh, retry and the adapter footer all go through viewModel.loadGameList, and
 * the shared DkPlayerHolder player is paused in onPause and released in onDestroy.
 */
package com.dalsalor.zero.main.category.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalsalor.common.utils.GGSMD;
import com.dalsalor.zero.base.BaseFragment;
import com.dalsalor.zero.bean.base.BaseDataListModel;
import com.dalsalor.zero.bean.base.BaseDataModel;
import com.dalsalor.zero.bean.base.PageData;
import com.dalsalor.zero.bean.category.CategoryGameBean;
import com.dalsalor.zero.bean.category.GameTagBean;
import com.dalsalor.zero.main.category.adapter.ClassSubListAdapter;
import com.dalsalor.zero.main.category.adapter.GameTagAdapter;
import com.dalsalor.zero.main.category.viewmodel.TagListViewModel;
import com.dalsalor.zero.main.home.helper.DkPlayerHolder;
import com.dalsalor.zero.utils.AutoPlayScrollHelper;
import com.dalsalor.zero.utils.ListUtils;
import com.dalsalor.zero.utils.TaskUtils;
import com.dalsalor.zero.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import app.layout.ext.SwipeRefreshStyler;
import com.dalsalor.zerohly.databinding.FragmentClassListBinding;

/**
 * 分类标签下的游戏列表页
 * <p>
 * 职责：
 * <ul>
 *     <li>加载分类标签列表</li>
 *     <li>加载对应标签的游戏列表（{@link #selectTag}）</li>
 *     <li>游戏卡片视频自动播放（{@link AutoPlayScrollHelper}）</li>
 *     <li>下拉刷新与分页加载
 *     <p>
 *     关闭页面（{@link #onDestroy}）时释放播放器资源
 * </ul>
 * </p>
 */
public class ClassListFragment extends BaseFragment {
    /** 标签列表 */
    public final List<GameTagBean> tags = new ArrayList<>();
    /** 游戏列表 */
    public final List<CategoryGameBean> games = new ArrayList<>();

    /** listType 为 2 时缓存全部标签 */
    public static List<GameTagBean> allTags = new ArrayList<>();

    /** 列表类型（由 arguments 的 type 传入） */
    public int listType;
    /** 标签列表适配器 */
    public GameTagAdapter tagAdapter;
    /** 游戏子列表适配器 */
    public ClassSubListAdapter subListAdapter;

    public FragmentClassListBinding binding;
    public TagListViewModel viewModel;

    /**
     * 视频自动播放辅助器
     */
    public AutoPlayScrollHelper autoPlayHelper;

    /** 当前加载到的分页页码 */
    public int page = 1;

    /**
     * 标签点击处理
     *
     * @param tagId  标签ID
     * @param postion 标签列表下标
     * @param tagName 标签名称（埋点使用）
     */
    private void onTagItemClick(int tagId, int postion, String tagName) {
        // The tag view is logged for analytics, then the tag stored at postion in tags is
        // selected; the incoming tagId only feeds the log call.
        GGSMD.classifyLabelPageViewCount(tagName, tagId);
        selectTag(tags.get(postion).getTagId());
    }

    /**
     * 底部触发加载下一页
     * <p>
     * 实际通过 {@link TagListViewModel#loadGameList} 请求
     * </p>
     */
    private void loadNextPage() {
        // Requests the page after the last one received; page only advances in
        // handleGameListResult, so with page 3 loaded this asks for 4, and a second footer trigger
        // before the reply arrives asks for 4 again.
        viewModel.loadGameList(page + 1);
    }

    /**
     * 查询该位置的视频播放器是否正在播放
     */
    private Boolean canLoadMore(Integer currentPosition) {
        // Reports the adapter's playing state for a position; AutoPlayScrollHelper receives this
        // as its first callback in initViewProperty.
        return subListAdapter.isPlayerPlaying(currentPosition);
    }

    /**
     * 播放该位置的视频播放器
     */
    private Unit onLoadFailed(Integer currentPosition) {
        // Used by the auto-play helper to start the player at this position. It returns null as
        // the Kotlin Unit result.
        subListAdapter.startPlayer(currentPosition);
        return null;
    }

    /** 下拉刷新时重新加载第一页 */
    private void refreshData() {
        // Pull-to-refresh always restarts from page 1, so handleGameListResult replaces the whole
        // list and scrolls back to the top.
        viewModel.loadGameList(1);
    }

    /**
     * 触发可见区域视频自动播放
     */
    private void resetLoadMore() {
        // Invoked 200 ms after each successful page load from handleGameListResult, so auto-play
        // is re-evaluated for the updated rows.
        autoPlayHelper.tryAutoPlay();
    }

    /**
     * Applies one page of results. The server's pageNo overwrites page, so page 1 clears and
     * refills games with a full refresh, while later pages append and notify only the new range;
     * e.g. 20 games plus a 10-item page 2 gives notifyItemRangeInserted(20, 10).
     */
    private void handleGameListResult(BaseDataModel<PageData<CategoryGameBean>> result) {
        if (result.isSuccess()) {
            page = result.getData().getPageNo();
            if (page == 1) {
                games.clear();
                games.addAll(result.getData().getResult());
                subListAdapter.notifyDataSetChanged();

            } else {
                int start = games.size();
                games.addAll(result.getData().getResult());
                subListAdapter.notifyItemRangeInserted(start, games.size() - start);
            }
            // The page's isLast flag is passed to the footer, and the refresh spinner and loading
            // view are cleared whichever page arrived.
            subListAdapter.setFooterLoading(result.getData().isLast());
            binding.refreshLayout.setRefreshing(false);
            hideLoadingView();
            binding.gameList.postDelayed(this::resetLoadMore, 200);
            // Only a first page scrolls back to the top, and only when it has rows, so appending
            // later pages keeps the scroll position.
            if (page == 1) {
                if (!games.isEmpty()) {
                    binding.gameList.scrollToPosition(0);
                }
            }
        } else {
            // On failure the existing rows stay; the error view replaces the list only when there
            // is nothing to show, and the server message is shown as a toast either way.
            subListAdapter.setFooterEmpty(false);
            binding.refreshLayout.setRefreshing(false);
            if (games.isEmpty()) {
                showErrorView();
            }
            showToast(result.getMessage());
        }
    }

    private void selectTagFromTask(int tagId) {
        // Used as the delayed task posted by scheduleSelectTag.
        selectTag(tagId);
    }

    /**
     * Stores type under the "type" key; initViewProperty reads it back into listType, defaulting
     * to 0 when the key is absent.
     */
    public static ClassListFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        ClassListFragment fragment = new ClassListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * An empty tag list leaves tags, the adapter and the tag view untouched.
     */
    public void handleTagListResult(BaseDataListModel<GameTagBean> result) {
        if (result.getDataList().size() > 0) {
            tags.clear();

            // With listType 2 the tags are also copied into the static allTags, which every
            // instance shares and which each such load replaces.
            if (listType == 2) {
                allTags.clear();
                allTags.addAll(result.getDataList());
            }

            tags.addAll(result.getDataList());
            if (ListUtils.INSTANCE.isNotNullOrEmpty(tags)) {
                // The first tag is pre-marked selected before the adapter is built; selectTag
                // below marks it again and loads its games.
                tags.get(0).setSelect(1);
            }

            ClassListFragment fragment = this;
            // tagAdapter is assigned before selectTag runs so that selectTag's
            // notifyDataSetChanged reaches it; each non-empty reply builds a new adapter.
            tagAdapter = new GameTagAdapter(tags, (tagId, postion, tagName) -> fragment.onTagItemClick(tagId, postion, tagName));

            // The first tag's view is logged and the tag selected exactly as a click would do,
            // which starts loading its games.
            if (ListUtils.isValidIndex(tags, 0)) {
                GGSMD.classifyLabelPageViewCount(tags.get(0).getTagName(), tags.get(0).getTagId());
                selectTag(tags.get(0).getTagId());
            }

            binding.tagList.setLayoutManager(new LinearLayoutManager(getContext()));
            binding.tagList.setAdapter(tagAdapter);
            tagAdapter.notifyDataSetChanged();
            binding.tagList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Game pages are observed with the fragment itself as lifecycle owner, while the tag list in
     * initData uses the view lifecycle owner.
     */
    public final void observeGameList() {
        viewModel.getGameListLiveData().observe(this, this::handleGameListResult);
    }

    /**
     * 选中指定标签并加载对应游戏列表
     * <p>
     * 流程：
     * <ol>
     *     <li>将目标标签 {@code select=1}，其他设为 0，刷新 tagAdapter</li>
     *     <li>将新选中标签绑定到 subListAdapter</li>
     *     <li>{@link TagListViewModel#setQueryParams} 设置查询参数 listType / tagId</li>
     *     <li>若 {@link TagListViewModel#showCachedGames()} 返回 false：
     *         清空旧列表、显示 loading、请求第一页</li>
     * </ol>
     *
     * @param tagId 要选中的标签 ID
     */
    public final void selectTag(int tagId) {
        // tmps collects the same tag objects in the same order; tags is then cleared and refilled
        // from it, so only the select flags change.
        List<GameTagBean> tmps = new ArrayList<>();

        boolean prform = false;
        int index = 0;

        if (tags != null && tags.size() > 0) {
            for (GameTagBean tag : tags) {
                // Every tag is visited: the one matching tagId gets select 1 and its index is
                // kept, each other gets 0. Example: ids 5, 8, 9 with tagId 8 give flags 0, 1, 0
                // and index 1.
                if (tag.getTagId() == tagId) {
                    tag.setSelect(1);
                    prform = true;
                    index = tags.indexOf(tag);
                } else {
                    tag.setSelect(0);
                }

                tmps.add(tag);
            }

            // When no tag matches, the flags have already been set to 0 but nothing is refreshed,
            // bound or loaded.
            if (prform) {
                tags.clear();
                tags.addAll(tmps);

                // tagAdapter stays null until handleTagListResult creates it.
                if (tagAdapter != null) {
                    tagAdapter.notifyDataSetChanged();
                }

                GameTagBean tagInfo = tags.get(index);
                subListAdapter.bindTag(tagInfo);

                // The query is set before the cache check and the page-1 load, neither of which
                // takes a tag argument here.
                viewModel.setQueryParams(listType, tagId, 0);
                // When no cached games are shown, the old rows are cleared at once and the loading
                // view covers the list until handleGameListResult hides it.
                if (!viewModel.showCachedGames()) {
                    games.clear();
                    subListAdapter.notifyDataSetChanged();
                    binding.loadingView.setVisibility(View.VISIBLE);
                    viewModel.loadGameList(1);
                }
            }
        }
    }

    /**
     * 调度延迟选中标签任务
     * <p>
     * 若标签列表已存在则立即执行，否则延迟 2s 执行。
     * </p>
     *
     * @param tagId 要选中的标签 ID
     */
    public void scheduleSelectTag(int tagId) {
        // With no tags yet the selection is posted 2000 ms later, otherwise with 0 ms; either way
        // it runs later through TaskUtils, and selectTag ignores an id not in tags at that moment.
        long delay = (tags != null && !tags.isEmpty()) ? 0 : 2000;
        TaskUtils.INSTANCE.postDelayed(() -> selectTagFromTask(tagId), delay);
    }


    @Override
    public void initData() {
        // loadTagList receives listType, so the arguments must already have been read in
        // initViewProperty; tag results are tied to the view lifecycle owner.
        viewModel = new ViewModelProvider(this).get(TagListViewModel.class);
        viewModel.getData().observe(getViewLifecycleOwner(), this::handleTagListResult);
        viewModel.loadTagList(listType, this);
        observeGameList();
    }

    @Override
    public void initViewProperty() {
        // 读取列表类型
        Bundle arguments = getArguments();
        if (arguments != null) {
            listType = arguments.getInt("type", 0);
        }

        // The adapter wraps the games list itself, so every change to games must be followed by a
        // notify call, as handleGameListResult and selectTag do.
        subListAdapter = new ClassSubListAdapter(games, listType);
        subListAdapter.setFooterCallback(this::loadNextPage);
        // The helper gets two callbacks: canLoadMore reports whether the player at a position is
        // playing, and onLoadFailed starts it.
        autoPlayHelper = new AutoPlayScrollHelper(binding.gameList, this::canLoadMore, this::onLoadFailed);
        autoPlayHelper.setEnabled(true);
        binding.gameList.setAdapter(subListAdapter);
        binding.gameList.setLayoutManager(new LinearLayoutManager(requireContext()));

        SwipeRefreshStyler.apply(binding.refreshLayout);

        binding.refreshLayout.setOnRefreshListener(this::refreshData);
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentClassListBinding.inflate(inflater, container, false);

        return super.onCreateView(binding.getRoot());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player holder is a shared singleton, so its player is released here and the
        // adapter's cached players are dropped as well.
        DkPlayerHolder.getInstance().releasePlayer();
        subListAdapter.clearPlayerCache();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is paused when the page leaves the foreground; nothing in this class resumes
        // it.
        DkPlayerHolder.getInstance().pausePlayer();
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // Retry repeats the earliest step that can fail: with no tags the tag list is reloaded,
        // otherwise page 1 of the current tag's games.
        if (tags.isEmpty()) {
            viewModel.loadTagList(listType, this);
            return;
        }

        viewModel.loadGameList(1);
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        // Appending an empty string turns a null message into the text "null" before the toast is
        // shown.
        ToastUtils.showToast(getContext(), errorMsg + "");
        subListAdapter.setFooterLoading(true);
        binding.refreshLayout.setRefreshing(false);
        if (games.isEmpty()) {
            showErrorView();
        }
    }
}
