package app.voucher.callback

/** One callback for the actions of a list row's buttons; action is the button's code (like, reply, delete...). */
interface ItemActionListener {
    fun onAction(action: Int)
}
