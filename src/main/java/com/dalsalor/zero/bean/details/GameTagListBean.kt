package com.dalsalor.zero.bean.details

import android.content.Context
import android.view.View
import android.widget.TextView

/** A game tag: type 1 exchange, 2 vip, 3 cash back, 4 custom. */
class GameTagListBean(var type: Int = 0, var name: String = "") {

    fun getView(context: Context): View = TextView(context).apply { text = name }
}
