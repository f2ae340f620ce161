/*
 * Every method opens the private preferences file zero_sp from the given context and reads or
 * writes one key. Writes use apply, so they take effect in memory at once and reach disk in the
 * background.
 */
package com.dalsalor.zero.utils

import android.content.Context
import android.content.SharedPreferences

/** The app's key-value settings, in one SharedPreferences file. */
object SpUtils {

    private const val FILE_NAME = "zero_sp"

    private fun sp(context: Context): SharedPreferences =
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    /**
     * A missing key gives null. A key stored as another type makes SharedPreferences throw
     * ClassCastException.
     */
    fun getString(context: Context, key: String): String? = sp(context).getString(key, null)

    fun putString(context: Context, key: String, value: String?) {
        // A null value removes the key, as putString(key, null) does in SharedPreferences.
        sp(context).edit().putString(key, value).apply()
    }

    fun getBoolean(context: Context, key: String, defaultValue: Boolean): Boolean =
        sp(context).getBoolean(key, defaultValue)

    fun putBoolean(context: Context, key: String, value: Boolean) {
        sp(context).edit().putBoolean(key, value).apply()
    }

    fun putInt(context: Context, key: String, value: Int) {
        sp(context).edit().putInt(key, value).apply()
    }

    /** -1 when the key is not set. */
    fun getLong(context: Context, key: String): Long = sp(context).getLong(key, -1L)

    fun putLong(context: Context, key: String, value: Long) {
        sp(context).edit().putLong(key, value).apply()
    }

    /** Stores the value under the type it has; any other value as its text. */
    fun put(context: Context, key: String, value: Any?) {
        val editor = sp(context).edit()
        // A Double, a String or anything else falls to the else branch: a Double 1.5 is stored as
        // the text "1.5", and null removes the key.
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value?.toString())
        }
        editor.apply()
    }

    fun remove(context: Context, key: String) {
        sp(context).edit().remove(key).apply()
    }

    /**
     * True for a key stored under any type.
     */
    fun containsKey(context: Context, key: String): Boolean = sp(context).contains(key)
}
