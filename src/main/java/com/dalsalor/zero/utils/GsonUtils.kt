/*
 * Wraps one lazily created Gson instance for converting between JSON strings and objects. Parse
 * failures are printed and returned as null instead of thrown, so every caller must handle a null
 * result.
 */
package com.dalsalor.zero.utils

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.lang.reflect.Type

/**
 * description gson工具
 */
class GsonUtils {

    companion object {

        private val gson: Gson by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { Gson() }

        /**
         * Only JsonSyntaxException is caught, and Gson also returns null for null or empty input.
         */
        fun <T> fromJson2(json: String?, className: Class<T>): T? {
            try {
                return gson.fromJson(json, className)
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
            }
            return null
        }

        /**
         * 映射list集合类型改用这个
         */
        fun <T> fromJsonType(json: String?, type: Type): T? {
            try {
                val result: T? = gson.fromJson(json, type)
                // Any List result is checked. The exception thrown here is caught below, so a list
                // with a null element gives null overall.
                if (result is List<*>) {
                    // 列表中含有null时，抛出异常
                    if (result.contains(null)) {
                        throw JsonSyntaxException("fromListJson：数据异常")
                    }
                }
                return result
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        fun toJson2(data: Any?): String {
            // Gson writes a null argument as the string "null".
            return gson.toJson(data)
        }

    }

}
