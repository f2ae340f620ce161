package com.dalsalor.zero.bean.gift

class MyGiftBean
