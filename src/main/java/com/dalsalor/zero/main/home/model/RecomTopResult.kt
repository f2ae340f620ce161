package com.dalsalor.zero.main.home.model

import com.dalsalor.zero.base.BaseModel

/** The top of a recommend page: banners, head topics and the key game. */
class RecomTopResult : BaseModel() {
    var bannerList: List<BannerListBean>? = null
    var subjectList: List<SubjectListBean>? = null
    var keygameVo: KeyGameVoBean? = null
}
