package com.dalsalor.zero.bean.splash

class ADData
