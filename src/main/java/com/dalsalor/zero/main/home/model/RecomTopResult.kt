package com.dalsalor.zero.main.home.model

/** The top of the recommend page: its banners. */
class RecomTopResult {
    var bannerList: List<BannerListBean>? = null
}
