package com.dalsalor.zero.bean.voucher

class OrderStatusBean
