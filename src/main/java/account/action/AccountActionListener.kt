/*
 * Callbacks that account views use to ask a host to open account detail, show a password or login
 * method, or delete or pay a buy order.
 */
package account.action

interface AccountActionListener {
    fun jumpAccountDetail(accountId: Int)
    fun showSecondPassword(accountId: Int)
    fun showLoginMethod()
    fun deleteBuyAccountOrder(orderid: Int)
    fun payBuyAccountOrder(orderid: Int) //支付购买的账号订单
}
