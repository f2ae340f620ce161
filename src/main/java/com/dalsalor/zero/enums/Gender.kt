/*
 * Maps stored gender codes to enum values.
 */
package com.dalsalor.zero.enums

enum class Gender(val value: Int){

    UNKNOWN(0),

    /**
     * 男性
     */
    MALE(1),

    /**
     * 女性
     */
    FEMALE(2);

    companion object{
        /**
         * Any code other than 1 or 2, including 0, gives UNKNOWN.
         */
        fun fromValue(value: Int): Gender {
            return when(value){
                MALE.value -> MALE
                FEMALE.value -> FEMALE
                else -> UNKNOWN
            }
        }
    }
}
