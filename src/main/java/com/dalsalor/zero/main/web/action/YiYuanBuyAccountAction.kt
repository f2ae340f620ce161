package com.dalsalor.zero.main.web.action

import android.app.Activity
import app.webaction.WebAction

/**
 * 一元购账号：与购买账号同一流程(买家须知、下单、支付)
 */
class YiYuanBuyAccountAction(activity: Activity) : WebAction by BuyAccountAction(activity)
