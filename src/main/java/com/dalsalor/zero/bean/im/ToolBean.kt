/*
 * Tool entry with id, images, jump URL, link and subject types, and title; every field has a
 * default.
 */
package com.dalsalor.zero.bean.im

data class ToolBean(
    val id: Int = 0,
    val images: String = "",
    val jumpurl: String = "",
    val linkType: Int = 0,
    val subjectType: Int = 0,
    val title: String = ""
)
