/*
 * Holds one order's buyTradeNo, an empty string until it is set.
 */
package com.dalsalor.zero.bean.transaction

class TransactionOrderBean {
    var buyTradeNo: String = ""
}
