package com.dalsalor.zero.main.home.model

import com.dalsalor.zero.base.BaseModel

/** The top of a recommend page: banners and head topics. */
class RecomTopResult : BaseModel() {
    var bannerList: List<BannerListBean>? = null
    var subjectList: List<SubjectListBean>? = null
}
