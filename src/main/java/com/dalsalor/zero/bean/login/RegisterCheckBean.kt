/*
 * An empty class with no fields, so it carries no data.
 */
package com.dalsalor.zero.bean.login

class RegisterCheckBean
