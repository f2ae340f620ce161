/*
 * Declares a class with no members, so its instances carry no data.
 */
package com.dalsalor.zero.bean.withdraw

class UpdatePayPasswordBean
