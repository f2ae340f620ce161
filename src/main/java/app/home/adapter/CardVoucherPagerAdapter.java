/*
 * Builds one ViewPager page for each CardGameListBean in cards, each showing a game with up to two
 * vouchers the user can claim. instantiateItem inflates a fresh binding, fills the game, tag and
 * voucher views from the card, and wires the click listeners. Tapping the game opens its info
 * screen, and tapping a claim button goes through requestVoucher. A successful claim updates the
 * tapped views directly and also writes the claimed status and lowered surplus back into the
 * shared cards list, so pages rebuilt later show the same state. requestMap keeps the one running
 * claim request under a single key, so a new claim cancels a pending one.
 */
package app.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.dalsalor.common.utils.GGSMD;
import com.dalsalor.zero.app.BTApp;
import com.dalsalor.zero.base.BasePresenter;
import com.dalsalor.zero.bean.voucher.VoucherBase;
import com.dalsalor.zero.main.game.activity.GameInfoActivity;
import com.dalsalor.zero.main.home.model.CardGameListBean;
import com.dalsalor.zero.utils.NetworkUtils;
import com.dalsalor.zero.utils.ToastUtils;
import com.dalsalor.zerohly.R;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.layout.ext.GameTextBinder;
import com.dalsalor.zerohly.databinding.ItemCardGameBinding;
import com.dalsalor.zero.utils.RxSchedulers;

/**
 * Pages are keyed by their own root view, and every page is rebuilt rather than reused when the
 * data set changes.
 */
public class CardVoucherPagerAdapter extends PagerAdapter {

    /**
     * Holds the running claim request by endpoint key. requestVoucher only ever uses one key, so
     * at most one claim request from this adapter is kept alive at a time.
     */
    public HashMap<String, Disposable> requestMap;
    public Context context;
    public List<CardGameListBean> cards;
    /**
     * This index is passed as the first argument of the game click count. The instantiateItem
     * parameter of the same name shadows it, which is why the listener reads this.position.
     */
    public int position = -1;
    public String source = "";

    public CardVoucherPagerAdapter(Context context, List<CardGameListBean> cards, int position, String source) {
        this.requestMap = new HashMap<>();
        this.context = context;
        this.cards = cards;
        this.position = position;
        this.source = source;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Reads the list directly, so cards must be non-null, and the pager only sees changes to
        // it after notifyDataSetChanged.
        return cards.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes ViewPager destroy and re-instantiate every page on
        // notifyDataSetChanged. Each page is therefore rebuilt from the current card data,
        // including claims that requestVoucher wrote back.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page's root view as its key, so an identity comparison is
        // enough.
        return view == object;
    }

    @SuppressLint("SetTextI18n")
    @NonNull @Override public Object instantiateItem(@NonNull ViewGroup container, int position) {
        CardGameListBean card = cards.get(position);

        ItemCardGameBinding binding = ItemCardGameBinding.inflate(LayoutInflater.from(context));
        binding.setCard(card);

        GameTextBinder.bindDiscount(binding.tvDiscount, card.getDiscountFirst(), card.isBT());
        GameTextBinder.bindGameName(binding.tvGameName, card.getGameName(), card.isBT());


        binding.gameContainer.setOnClickListener(view1 -> {
            // The page index sent here is the adapter field, not the index of this page.
            GGSMD.homeCardListCouponCardClickCount(this.position, source, card.getGameId(), card.getGameName(), 2);
            GameInfoActivity.jump(context, card.getGameId());
        });

        // Tags are bound only when the list is present; a null list leaves tagLayout untouched.
        if (card.getTagList() != null) {
            GameTextBinder.bindTags(binding.tagLayout, card.getTagList());
        }
        //判断礼包数量
        int size = card.getVoucherList().size();
        //礼包数为0，隐藏礼包区域
        if (size == 0) {
            // INVISIBLE rather than GONE keeps the areas' space, so a card without vouchers keeps
            // its layout height.
            binding.voucherAreaFirst.setVisibility(View.INVISIBLE);
            binding.voucherAreaSecond.setVisibility(View.INVISIBLE);
        } else if (size == 1) {
            binding.voucherAreaFirst.setVisibility(View.VISIBLE);
            binding.voucherAreaSecond.setVisibility(View.INVISIBLE);
            //可领取
            if (card.getVoucherList().get(0).getCurrentStatus() == 2) {
                binding.llVoucherFirst.setEnabled(true);
                binding.btnGetVoucherFirst.setEnabled(true);
                binding.tvUnitFirst.setTextColor(ContextCompat.getColor(context, R.color._ff7878));
                binding.tvAmountFirst.setTextColor(ContextCompat.getColor(context, R.color._ff7878));

            }
            //已领取
            else if (card.getVoucherList().get(0).getCurrentStatus() == 1) {
                binding.llVoucherFirst.setEnabled(false);
                binding.btnGetVoucherFirst.setEnabled(false);
                binding.tvUnitFirst.setTextColor(ContextCompat.getColor(context, R.color.c333333));
                binding.tvAmountFirst.setTextColor(ContextCompat.getColor(context, R.color.c333333));
            } else {
                binding.llVoucherFirst.setEnabled(false);
                binding.btnGetVoucherFirst.setEnabled(false);
                binding.tvUnitFirst.setTextColor(ContextCompat.getColor(context, R.color.c333333));
                binding.btnGetVoucherFirst.setBackground(ContextCompat.getDrawable(context, R.drawable.iv_none_voucher));
                binding.tvAmountFirst.setTextColor(ContextCompat.getColor(context, R.color.c333333));
            }
            // The remaining count is the voucher's surplus, formatted through the remaining string
            // resource.
            binding.tvRemainingFirst.setText(BTApp.getContext().getString(R.string.remaining, card.getVoucherList().get(0).getSurplus()));
            binding.tvAmountFirst.setText(card.getVoucherList().get(0).getMinusMoney() + "");
            //礼包类型
            if (card.getVoucherList().get(0).getType() == 1) {
                binding.tvConditionFirst.setText(BTApp.getContext().getString(R.string.full_amount_available, card.getVoucherList().get(0).getArriveMoney()));
            } else {
                binding.tvConditionFirst.setText(BTApp.getContext().getString(R.string.any_amount_available));

            }
        } else {
            // Two or more vouchers: both areas are shown, and only the vouchers at indices 0 and 1
            // are read.
            binding.voucherAreaFirst.setVisibility(View.VISIBLE);
            binding.voucherAreaSecond.setVisibility(View.VISIBLE);
            // 领取
            if (card.getVoucherList().get(0).getCurrentStatus() == 2) {
                binding.llVoucherFirst.setEnabled(true);
                binding.btnGetVoucherFirst.setEnabled(true);
                binding.tvUnitFirst.setTextColor(ContextCompat.getColor(context, R.color._ff7878));
                binding.tvAmountFirst.setTextColor(ContextCompat.getColor(context, R.color._ff7878));

            }
            //已领取
            else if (card.getVoucherList().get(0).getCurrentStatus() == 1) {
                binding.llVoucherFirst.setEnabled(false);
                binding.btnGetVoucherFirst.setEnabled(false);
                binding.tvUnitFirst.setTextColor(ContextCompat.getColor(context, R.color.c333333));
                binding.tvAmountFirst.setTextColor(ContextCompat.getColor(context, R.color.c333333));
            } else {
                binding.llVoucherFirst.setEnabled(false);
                binding.btnGetVoucherFirst.setEnabled(false);
                binding.tvUnitFirst.setTextColor(ContextCompat.getColor(context, R.color.c333333));
                binding.btnGetVoucherFirst.setBackground(ContextCompat.getDrawable(context, R.drawable.iv_none_voucher));
                binding.tvAmountFirst.setTextColor(ContextCompat.getColor(context, R.color.c333333));
            }

            // 领取
            if (card.getVoucherList().get(1).getCurrentStatus() == 2) {
                binding.llVoucherSecond.setEnabled(true);
                binding.btnGetVoucherSecond.setEnabled(true);
                binding.tvUnitSecond.setTextColor(ContextCompat.getColor(context, R.color._ff7878));
                binding.tvAmountSecond.setTextColor(ContextCompat.getColor(context, R.color._ff7878));
            }
            //已领取
            else if (card.getVoucherList().get(1).getCurrentStatus() == 1) {
                binding.llVoucherSecond.setEnabled(false);
                binding.btnGetVoucherSecond.setEnabled(false);
                binding.tvUnitSecond.setTextColor(ContextCompat.getColor(context, R.color.c333333));
                binding.tvAmountSecond.setTextColor(ContextCompat.getColor(context, R.color.c333333));
            } else {
                binding.llVoucherSecond.setEnabled(false);
                binding.btnGetVoucherSecond.setEnabled(false);
                binding.btnGetVoucherSecond.setBackground(ContextCompat.getDrawable(context, R.drawable.iv_none_voucher));
                binding.tvUnitSecond.setTextColor(ContextCompat.getColor(context, R.color.c333333));
                binding.tvAmountSecond.setTextColor(ContextCompat.getColor(context, R.color.c333333));
            }

            if (card.getVoucherList().get(0).getType() == 1) {
                binding.tvConditionFirst.setText(BTApp.getContext().getString(R.string.full_amount_available, card.getVoucherList().get(0).getArriveMoney()));
            } else {
                binding.tvConditionFirst.setText(BTApp.getContext().getString(R.string.any_amount_available));

            }

            if (card.getVoucherList().get(1).getType() == 1) {
                binding.tvConditionSecond.setText(BTApp.getContext().getString(R.string.full_amount_available, card.getVoucherList().get(1).getArriveMoney()));
            } else {
                binding.tvConditionSecond.setText(BTApp.getContext().getString(R.string.any_amount_available));

            }

            //优惠券金额
            binding.tvAmountFirst.setText(card.getVoucherList().get(0).getMinusMoney() + "");
            binding.tvRemainingFirst.setText(BTApp.getContext().getString(R.string.remaining, card.getVoucherList().get(0).getSurplus()));
            binding.tvRemainingSecond.setText(BTApp.getContext().getString(R.string.remaining, card.getVoucherList().get(1).getSurplus()));
            binding.tvAmountSecond.setText(card.getVoucherList().get(1).getMinusMoney() + "");
        }
        //领取礼包
        binding.btnGetVoucherFirst.setOnClickListener(v -> {
                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        return;
                    }
                    GGSMD.homeCardListCouponCardGetClickCount(
                            card.getGameId(),
                            card.getGameName(),
                            card.getVoucherList().get(0).getId()
                    );
                    requestVoucher(card.getVoucherList().get(0).getId(), binding.btnGetVoucherFirst, binding.llVoucherFirst, binding.tvAmountFirst,
                            binding.tvUnitFirst, binding.tvRemainingFirst, card.getVoucherList().get(0).getSurplus());
                }
        );
        // Same flow as the first button, for the voucher at index 1.
        binding.btnGetVoucherSecond.setOnClickListener(v -> {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                return;
            }
            GGSMD.homeCardListCouponCardGetClickCount(
                    card.getGameId(),
                    card.getGameName(),
                    card.getVoucherList().get(1).getId()
            );
            requestVoucher(card.getVoucherList().get(1).getId(), binding.btnGetVoucherSecond, binding.llVoucherSecond, binding.tvAmountSecond,
                    binding.tvUnitSecond, binding.tvRemainingSecond, card.getVoucherList().get(1).getSurplus());
        }
        );
        //if（开服礼包）
        if (card.getOpenServerFirst() == 1) {
            binding.tvOpenServerTime.setText(BTApp.getContext().getString(R.string.open_server_time, card.getOpenServerTimeStr()));
        } else {
            binding.tvOpenServerTime.setText("");
        }
        // The root is added here and returned as the page key that isViewFromObject and
        // destroyItem work with.
        container.addView(binding.getRoot());

        return binding.getRoot();
    }

    /**
     * Posts a claim for voucherId. On success it disables bt and ll, greys tv and tvGet, sets
     * tvRemaining to SurPlus - 1, and writes the claim into cards. A code of 0 counts as success.
     * Any other code shows the server message, a null response changes nothing, and a failed
     * request shows the system error toast.
     */
    public void requestVoucher(int voucherId, View bt, LinearLayout ll, TextView tv, TextView tvGet, TextView tvRemaining, int SurPlus) {
        Map<String, Object> params = new HashMap<>();
        params.put("voucherId", voucherId);
        // Cancels an earlier claim that is still running before starting this one, so only the
        // latest response can update views.
        Disposable bvoucher = requestMap.get("voucher/getvoucher/new");
        if (bvoucher != null && !bvoucher.isDisposed()) {
            bvoucher.dispose();
        }
        // observeOn delivers the result on the main thread for the view updates. subscribeOn runs
        // the request on the io scheduler, whatever its place in the chain.
        Disposable request = BTApp.getInstances().getHttpServer().receiveVoucher(BasePresenter.setPostParams_encode(params))
                .observeOn(RxSchedulers.mainThread())
                .subscribeOn(RxSchedulers.io())
                .subscribe(baseModel ->
                {
                    // Clears the stored request once a response arrives, so the next claim finds
                    // nothing to dispose.
                    requestMap.put("voucher/getvoucher/new", null);
                    if (baseModel != null) {
                        if (baseModel.getCode() == 0) {
                            // The remaining count is decremented locally from the surplus captured
                            // when the page was built, so 5 becomes 4. It is not reread from the
                            // server, but kept with the claimed status in the cards, from which a
                            // page is built again.
                            tvRemaining.setText(BTApp.getContext().getString(R.string.remaining, SurPlus - 1));
                            // Every voucher with this id in every card is updated, so a voucher
                            // listed on several cards is marked claimed on all of them.
                            for (CardGameListBean card : cards) {
                                for (VoucherBase voucher : card.getVoucherList()) {
                                    if (voucher.getId() == voucherId) {
                                        voucher.setCurrentStatus(1);
                                        voucher.setSurplus(SurPlus - 1);
                                    }
                                }
                            }
                            bt.setEnabled(false);
                            ll.setEnabled(false);
                            tvGet.setTextColor(ContextCompat.getColor(context, R.color.c333333));
                            tv.setTextColor(ContextCompat.getColor(context, R.color.c333333));
                            ToastUtils.showToast(context, BTApp.getContext().getString(R.string.received_successfully));
                        } else {
                            ToastUtils.showToast(context, baseModel.getMessage());
                        }
                    }
                }, error -> ToastUtils.showToast(context, BTApp.getContext().getString(R.string.system_error)));
        // Stored after subscribe so a later call can cancel it. Because the callback is posted to
        // the main thread, the callback's null put runs after this one.
        requestMap.put("voucher/getvoucher/new", request);
    }
}
