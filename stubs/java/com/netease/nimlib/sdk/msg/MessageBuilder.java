// Stand-in for the NetEase IM SDK (not served): builds outgoing messages of the logged-in account.
package com.netease.nimlib.sdk.msg;

import android.graphics.BitmapFactory;
import com.netease.nimlib.LocalIm;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import java.io.File;

public final class MessageBuilder {
    private MessageBuilder() {}

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum type, String text) {
        return message(sessionId, type, MsgTypeEnum.text, text, null);
    }

    /** The image keeps its local file as its URL; its size is read from the file. */
    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum type, File file, String displayName) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        ImageAttachment image = new ImageAttachment(file.toURI().toString(), options.outWidth, options.outHeight);
        return message(sessionId, type, MsgTypeEnum.image, "[图片]", image);
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum type, String content, MsgAttachment attachment) {
        return message(sessionId, type, MsgTypeEnum.custom, content, attachment);
    }

    /** A message carrying only a session and a time: the anchor of a history query. */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum type, long time) {
        return new IMMessage(sessionId, type, null, MsgTypeEnum.text, "", null, time);
    }

    private static IMMessage message(String sessionId, SessionTypeEnum type, MsgTypeEnum msgType, String content, MsgAttachment attachment) {
        return new IMMessage(sessionId, type, LocalIm.get().account(), msgType, content, attachment, System.currentTimeMillis());
    }
}
