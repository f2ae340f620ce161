package com.dalsalor.zero.bean.buy_account

class BuyAccountPayResultBean
