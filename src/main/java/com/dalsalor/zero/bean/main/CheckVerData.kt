package com.dalsalor.zero.bean.main

class CheckVerData
