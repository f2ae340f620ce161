package listener

/** The buttons of a row of my accounts for sale, by the row's position. */
interface SellItemClickListener {
    fun onFirstButton(position: Int)
    fun onSecondButton(position: Int)
    fun onThirdButton(position: Int)
    fun onFourthButton(position: Int)
    fun onFifthButton(position: Int)
    fun onSixthButton(position: Int)
}
