/*
 * Orders index keys so "*" comes first and "#" comes last, with every other key ordered by plain
 * String compareTo.
 */
package com.dalsalor.zero.main.im.helper

import java.util.Comparator

/**
 * 比较器 - 有序的字母列表
 * 列表一般为*,A,B,C ...  ...X,Y,Z,#  ,其中*排在最前面，#排在Z的后面
 */
class SortKeyComparator : Comparator<String> {
    override fun compare(o1: String, o2: String): Int {
        if (o1 == o2)return 0
        if(o1 == "*" || o2 == "#")return -1
        if(o1 == "#" || o2 == "*")return 1

        return o1.compareTo(o2)
    }
}
