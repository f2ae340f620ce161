/*
 * Routes the title bar's back click to BuyAccountPaySuccessActivity.handleTitleBack with the
 * activity given at construction; the listener holds only that reference and adds no logic of its
 * own.
 */
package com.dalsalor.zero.main.buy_account.activity;

import com.dalsalor.zero.custom.TitleLayout;

/**
 * <pre>
 * Class description: 买号支付成功页标题点击监听
 * </pre>
 */
public final class PaySuccessTitleListener implements TitleLayout.OnTitleListener {

    public final BuyAccountPaySuccessActivity activity;

    public PaySuccessTitleListener(BuyAccountPaySuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBackClick() {
        BuyAccountPaySuccessActivity.handleTitleBack(activity);
    }

}
