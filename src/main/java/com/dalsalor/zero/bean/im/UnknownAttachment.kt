/*
 * Attachment of unknown type with empty fields, hidden from the chat view.
 */
package com.dalsalor.zero.bean.im

import com.dalsalor.zero.enums.AttachmentType

class UnknownAttachment : CustomAttachment("", "", AttachmentType.UNKNOWN) {

    override fun showInChatView(): Boolean = false
}
