package listener

/** The buttons of a row of my bought accounts, by the row's position. */
interface BuyItemClickListener {
    fun onFirstButton(position: Int)
    fun showSecondPassword(position: Int)
    fun showLoginMethod()
    fun onThirdButton(position: Int)
    fun onFifthButton(position: Int)
}
