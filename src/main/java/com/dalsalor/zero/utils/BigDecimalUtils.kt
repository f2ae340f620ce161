/*
 * Formats and compares decimal strings and doubles with BigDecimal using HALF_UP rounding, and
 * parses numbers with a 0 fallback.
 */
package com.dalsalor.zero.utils

import java.math.BigDecimal
import java.math.RoundingMode

object BigDecimalUtils {
    /**
     * 格式化为一位小数（四舍五入）
     */
    @JvmStatic
    fun formatOneDecimal(f: Double): String {

        // Only exactly 10.0 gives the bare "10"; 9.96 still rounds to "10.0", and 2.45 becomes
        // "2.5" because the double's shortest decimal text is used.
        return if (f == 10.0) "10" else
            f.toBigDecimal()
                .setScale(1, RoundingMode.HALF_UP).toString()
    }


    /**
     * 放大10倍
     * expected 0.5 as result 5.0
     */
    fun multiplyByTenTruncated(number: String): String {
        var bigDecimal = number.toBigDecimal()
        val bigDecimal2 = BigDecimal.valueOf(10)
        // Example: "0.5" gives "5.0"; "1.23" gives "12.3", whose four characters are cut to "12";
        // a non-numeric string throws NumberFormatException.
        var num = bigDecimal.multiply(bigDecimal2)
            .setScale(1, RoundingMode.HALF_UP).toString()
        // 超过 3 位时只保留前两位
        if (num.length > 3) num = num.substring(0, 2)
        return num
    }

    fun formatTwoDecimals(value: Double): String{
        return value.toBigDecimal().setScale(2, RoundingMode.HALF_UP).toString()
    }

    /**
     * 判断 两个 数字类型的相等
     * "20.00" and "20.000" result true
     * "20.01" and "20.001" result false
     */
    fun isNumericEqual(first: String,second: String): Boolean {
        val bigDecimal1 =BigDecimal(first)
        val bigDecimal2 =BigDecimal(second)
        // Comparing as doubles ignores scale; an unparsable string throws NumberFormatException.
        return bigDecimal1.toDouble() == bigDecimal2.toDouble()
    }

    fun isNotZeroOrOne(content: String): Boolean {
        val bigDecimal =BigDecimal(content)
        return bigDecimal.toDouble()!=0.0&&bigDecimal.toDouble()!=1.0
    }

    fun parseDoubleSafe(value: String): Double{
        // Empty and unparsable input both yield 0, so a 0 result does not tell them apart.
        if (StringUtils.isEmpty(value)) return 0.0
        try {
            return value.toDouble()
        }catch (ex: Exception){
            ex.printStackTrace()
        }
        return 0.0
    }

    fun parseIntSafe(value: String): Int{
        if (StringUtils.isEmpty(value)) return 0
        try {
            return value.toInt()
        }catch (ex: Exception){
            ex.printStackTrace()
        }
        return 0
    }
}
