/*
 * Two comment kinds, each with a numeric type, an input length limit and a localized title that is
 * read once when the enum is first loaded.
 */
package com.dalsalor.zero.enums

import app.layout.ext.ResourceUtils
import com.dalsalor.zerohly.R

enum class CommentType(val type : Int, val inputLength: Int, val title: String) {

    COMMENT(1, 300, ResourceUtils.getString(R.string.evaluation)),
    STRATEGY(2, 800, ResourceUtils.getString(R.string.raiders));

    companion object{
        /**
         * Any type other than 2 falls back to COMMENT, for example fromType(5) gives COMMENT with
         * inputLength 300.
         */
        fun fromType(type : Int) : CommentType{
            return if(type == STRATEGY.type){
                STRATEGY
            } else {
                COMMENT
            }
        }
    }

}
