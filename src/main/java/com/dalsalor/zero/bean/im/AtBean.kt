/*
 * Records an @-mention's text span: start, end and current positions, with content.
 */
package com.dalsalor.zero.bean.im

data class AtBean(var startPos:Int,
                  var endPos:Int,
                  var curPos:Int,
                  var content:String)
