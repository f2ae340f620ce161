/*
 * An empty class: it declares no fields and holds nothing.
 */
package com.dalsalor.zero.bean.details

class TopicCommentHeaderBean
