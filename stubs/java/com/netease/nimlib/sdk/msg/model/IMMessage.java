// Stand-in for the NetEase IM SDK (not served): a message of a session as the local IM (com.netease.nimlib.LocalIm)
// keeps it; its direction is In unless the logged-in account sent it.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.LocalIm;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import java.util.Map;
import java.util.UUID;

public class IMMessage implements java.io.Serializable {
    private final String uuid = UUID.randomUUID().toString();
    private final String sessionId, fromAccount, content;
    private final SessionTypeEnum sessionType;
    private final MsgTypeEnum msgType;
    private final long time;
    private MsgAttachment attachment;
    private Map<String, Object> localExtension;

    public IMMessage(String sessionId, SessionTypeEnum sessionType, String fromAccount, MsgTypeEnum msgType,
                     String content, MsgAttachment attachment, long time) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.fromAccount = fromAccount;
        this.msgType = msgType;
        this.content = content;
        this.attachment = attachment;
        this.time = time;
    }

    public String getUuid() { return uuid; }

    public String getSessionId() { return sessionId; }

    public SessionTypeEnum getSessionType() { return sessionType; }

    public String getFromAccount() { return fromAccount; }

    public MsgTypeEnum getMsgType() { return msgType; }

    public String getContent() { return content; }

    public MsgAttachment getAttachment() { return attachment; }

    public void setAttachment(MsgAttachment attachment) { this.attachment = attachment; }

    public long getTime() { return time; }

    /**
     * In this stub the direction is worked out on each call from the account logged in now, so
     * after logout every message reads In; the NetEase SDK keeps a message's direction fixed when
     * it is created or received.
     */
    public MsgDirectionEnum getDirect() {
        return fromAccount != null && fromAccount.equals(LocalIm.get().account()) ? MsgDirectionEnum.Out : MsgDirectionEnum.In;
    }

    public Map<String, Object> getLocalExtension() { return localExtension; }

    public void setLocalExtension(Map<String, Object> localExtension) { this.localExtension = localExtension; }

    public boolean isTheSame(IMMessage other) { return other != null && uuid.equals(other.uuid); }
}
