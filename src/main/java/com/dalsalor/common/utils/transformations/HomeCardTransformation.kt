package com.dalsalor.common.utils.transformations

import android.content.Context
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.MultiTransformation
import com.dalsalor.zerohly.R

/** The pictures of the home cards: cropped to fill and rounded by dp_10. */
class HomeCardTransformation(context: Context) : MultiTransformation<android.graphics.Bitmap>(
    CenterCrop(), RoundedCorners(context.resources.getDimensionPixelOffset(R.dimen.dp_10))
)
