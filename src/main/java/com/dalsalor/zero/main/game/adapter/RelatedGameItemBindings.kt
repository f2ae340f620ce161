package com.dalsalor.zero.main.game.adapter

import com.dalsalor.zero.bean.details.GameRelateResult
import com.dalsalor.zerohly.databinding.RelatedGameItemBinding

/** Shows the related game in its row. */
fun RelatedGameItemBinding.bind(game: GameRelateResult) {
    this.game = game
}

/** A tap on the row runs click. */
fun RelatedGameItemBinding.setOnItemClick(click: () -> Unit) {
    root.setOnClickListener { click() }
}
