/*
 * Formats a Float to at most two decimals with the shared "#.##" pattern, so trailing zeros drop:
 * 10.5 gives "10.5", 3.14159 gives "3.14".
 */
package com.dalsalor.zero.utils;

import java.text.DecimalFormat;

public final class DecimalUtils {

    /**
     * 保留小数点后两位
     **/
    public static DecimalFormat decimalFormat = new DecimalFormat("#.##");

    /**
     * 使用 0 的作用在，由于使用 # 号，如果对于 10.00 ， 使用 # 最终得到的数据是 10 ，而我们想要的是 10.00
     */
    private static DecimalFormat df2 = new DecimalFormat("0.00");

    public static String formatDecimal(Float value) {
        return decimalFormat.format(value);
    }
}
