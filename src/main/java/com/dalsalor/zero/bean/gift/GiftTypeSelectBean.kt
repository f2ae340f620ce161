package com.dalsalor.zero.bean.gift

/** A gift type tab over a game's gift list: the GiftType code and title. */
class GiftTypeSelectBean(var type: Int = 0, var title: String = "", var isSelected: Boolean = false)
