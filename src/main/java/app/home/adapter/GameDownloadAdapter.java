/*
 * Shows download-capable game entries in a RecyclerView on top of ADownloadAdapter, which supplies
 * the entity list, context and refreshEntity. updateGameStatus fills each KeyGameVoBean's icon,
 * ids, name, url and status from its online status and its nested download object. Binding hands
 * the bean, a shared Glide option set with full disk caching, and the click listener to
 * KeyGameViewHolder. Only the first entity is ever shown, because the item count is capped at one.
 */
package app.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dalsalor.common.db.entity.DownloadEntity;
import com.dalsalor.zero.main.download.ADownloadAdapter;
import com.dalsalor.zero.main.home.adapter.viewholder.KeyGameViewHolder;
import com.dalsalor.zero.main.home.model.KeyGameVoBean;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import com.dalsalor.zerohly.databinding.ItemGameBinding;

public class GameDownloadAdapter extends ADownloadAdapter<KeyGameViewHolder, KeyGameVoBean> {

    public OnItemClickListener clickListener;

    public RequestOptions requestOptions;

    public GameDownloadAdapter(Context context, List<KeyGameVoBean> entities, OnItemClickListener clickListener) {
        super(context, entities);
        requestOptions = new RequestOptions();
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        this.clickListener = clickListener;
    }

    @Override
    public void updateGameStatus(KeyGameVoBean mGame) {
        // A null bean is left untouched and gets no status.
        if (mGame == null){
            return;
        }
        // A first status comes from the online status: 1 gives 9, 2 gives 10, and any other value
        // leaves the status as it was. The gameType 3 branch below overwrites this with 8.
        if (mGame.getOnlineStatus() == 1) {
            mGame.setStatus(9);
        } else if (mGame.getOnlineStatus() == 2) {
            mGame.setStatus(10);
        }
        mGame.setIcon(mGame.getGameIcon());
        // With a download object, its platform id, game id, name and url are copied onto the bean
        // before the status decision, so refreshEntity receives a filled bean.
        if (mGame.getGameDownObj() != null) {
            mGame.setPlatformId(mGame.getGameDownObj().getPlatformId());
            mGame.setGameId(mGame.getGameDownObj().getPfgameId());
            mGame.setGameName(mGame.getGameDownObj().getPfgamename());
            mGame.setUrl(mGame.getGameDownObj().getGameDownUrl());
            if (mGame.getGameDownObj().getGameType() == 3) {
                mGame.setStatus(8);
            } else {
                refreshEntity(mGame);
            }
        } else {
            // Without a download object, every case ends with an explicit status; an online status
            // of 0, for example, gives 12.
            if (mGame.getOnlineStatus() == 1){
                mGame.setStatus(9);
            } else if (mGame.getOnlineStatus() == 2){
                mGame.setStatus(10);
            } else {
                mGame.setStatus(12);
            }
        }
    }

    @Override
    public void onDownloadProgress(DownloadEntity entity, int status, String downprogress) {
    }

    @Override
    public int getItemCount() {
        // Five entities still give a count of 1, so onBindViewHolder only ever reads index 0; a
        // null or empty list gives 0.
        return getEntities() != null && getEntities().size() > 0 ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull KeyGameViewHolder holder, int position) {
        holder.bind(getEntities().get(position), requestOptions, clickListener);
    }

    @NonNull
    @Override
    public KeyGameViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        ItemGameBinding binding = ItemGameBinding.inflate(LayoutInflater.from(context), viewGroup, false);
        return new KeyGameViewHolder(binding);
    }

    public interface OnItemClickListener{
        void onItemClick(int index, KeyGameVoBean bean);
    }

}
