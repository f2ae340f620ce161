/*
 * Declares fifteen argument-free action hooks. Any implementer must define all of them, and
 * nothing here says when each one fires.
 */
package app.voucher.callback

interface ActionCallback {
    fun onFirstAction()
    fun onSecondAction()
    fun onThirdAction()
    fun onFourthAction()
    fun onFifthAction()
    fun onSixthAction()
    fun onSeventhAction()
    fun onEighthAction()
    fun onNinthAction()
    fun onTenthAction()
    fun onEleventhAction()
    fun onTwelfthAction()
    fun onThirteenthAction()
    fun onFourteenthAction()
    fun onFifteenthAction()
}
