// Stand-in for the NetEase IM SDK (not served): the attachment of a message; toJson is what is sent and stored.
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachment extends java.io.Serializable {
    String toJson(boolean send);
}
