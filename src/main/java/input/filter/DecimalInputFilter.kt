/*
 * Validates amount input by building the text as it would read after the edit. On rejection it
 * returns the replaced span, so the field stays unchanged.
 */
package input.filter

import android.text.InputFilter
import android.text.Spanned

/**
 * 输入金额过滤器，只能输入金额、整数
 */
class DecimalInputFilter : InputFilter {

    companion object {
        const val FRACTIONAL = 2
    }

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dStart: Int,
        dEnd: Int
    ): CharSequence {
        val prefix = dest.subSequence(0, dStart)
        val suffix = dest.subSequence(dEnd, dest.length)
        val formatSource = dest.subSequence(dStart, dEnd)

        val seg = prefix.toString() + source + suffix
        if (seg.indexOf(".") == 0) {
            // 第一位就是.，返回空
            return formatSource
        }
        if (seg.startsWith("0") && !seg.startsWith("0.") && "0" != seg) {
            // 除了0.之外，首个数字不能为0
            return formatSource
        }
        // Example: "1.23" plus "4" gives "1.234" with index 1, and 1+2+2<=5 rejects it; "05" fails
        // the check above, while "0" and "0.5" pass.
        val index = seg.indexOf(".")
        // 小数最大2位
        return if (index >= 0 && index + FRACTIONAL + 2 <= seg.length) {
            // 小数位已超出，不再输入内容
            formatSource
        } else source
    }
}
