/*
 * Carries one authToken string, which stays empty until it is set.
 */
package com.dalsalor.zero.bean.withdraw

class CheckPayPasswordBean {
    var authToken: String = ""
}
