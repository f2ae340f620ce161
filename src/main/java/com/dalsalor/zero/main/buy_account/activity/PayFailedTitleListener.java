/*
 * Forwards the title bar's back click on the pay-failed screen to
 * BuyAccountPayFailedActivity.handleTitleBack, passing the activity given at construction; it
 * keeps no other state.
 */
package com.dalsalor.zero.main.buy_account.activity;

import com.dalsalor.zero.custom.TitleLayout;

/**
 * <pre>
 * Class description: 买号支付失败页标题点击监听
 * </pre>
 */
public final class PayFailedTitleListener implements TitleLayout.OnTitleListener {

    public final BuyAccountPayFailedActivity activity;

    public PayFailedTitleListener(BuyAccountPayFailedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBackClick() {
        BuyAccountPayFailedActivity.handleTitleBack(activity);
    }

}
