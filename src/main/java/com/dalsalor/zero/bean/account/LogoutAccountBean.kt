/*
 * An empty class with no fields; an instance holds no data.
 */
package com.dalsalor.zero.bean.account

class LogoutAccountBean
