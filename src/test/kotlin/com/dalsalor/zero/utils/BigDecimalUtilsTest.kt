package com.dalsalor.zero.utils

import org.junit.Assert.assertEquals
import org.junit.Test

/** The amount and score formats that the wallet and the game cards show. */
class BigDecimalUtilsTest {

    @Test
    fun scoresKeepOneDecimalButTenIsWhole() {
        assertEquals("4.3", BigDecimalUtils.formatOneDecimal(4.25))
        assertEquals("10", BigDecimalUtils.formatOneDecimal(10.0))
    }

    @Test
    fun exchangeAmountsParseSafely() {
        assertEquals("3.15", BigDecimalUtils.formatTwoDecimals(3.145))
        assertEquals(12, BigDecimalUtils.parseIntSafe("12"))
        assertEquals(0, BigDecimalUtils.parseIntSafe("12.5"))
        assertEquals(0, BigDecimalUtils.parseIntSafe(""))
    }
}
