package com.dalsalor.zero.base

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** A view holder over the binding of its item view. */
open class CommonVH<B : ViewBinding>(val mbinding: B) : RecyclerView.ViewHolder(mbinding.root)
