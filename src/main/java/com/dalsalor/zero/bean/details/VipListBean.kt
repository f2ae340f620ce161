package com.dalsalor.zero.bean.details

class VipListBean
