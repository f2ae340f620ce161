package com.dalsalor.zero.bean.card

class SuperCardVoucherBean
