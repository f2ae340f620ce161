/*
 * Three day choices whose declaration order does not match their type codes.
 */
package com.dalsalor.zero.enums

enum class TimeType( var type : Int) {

    YESTERDAY(3),

    TODAY(1),

    TOMORROW(2);


    /**
     * Steps from TODAY to TOMORROW to YESTERDAY and then stays at YESTERDAY, which isLastTime
     * marks as the end.
     */
    fun nextTime(): TimeType {
        return when(this){
            YESTERDAY -> YESTERDAY
            TODAY -> TOMORROW
            TOMORROW -> YESTERDAY
        }
    }

    fun isLastTime() : Boolean {
        return this == YESTERDAY
    }
    fun isFirstTime() : Boolean {
        return this == TODAY
    }
}
