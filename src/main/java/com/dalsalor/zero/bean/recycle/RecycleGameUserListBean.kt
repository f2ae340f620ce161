/*
 * A class with no fields or methods of its own.
 */
package com.dalsalor.zero.bean.recycle

class RecycleGameUserListBean
