/*
 * An empty class: it carries no data, only its type.
 */
package com.dalsalor.zero.bean.login

class VerificationEvent
