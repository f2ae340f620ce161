// Stand-in for the NetEase IM SDK (not served): messages, history and recent sessions of the local IM
// (com.netease.nimlib.LocalIm).
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.LocalIm;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.DeleteTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import java.util.List;

public class MsgService {
    private LocalIm im() { return LocalIm.get(); }

    /** Custom messages' attachments are read through this parser. */
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) { im().setParser(parser); }

    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) { return im().send(message); }

    /** Up to limit messages of the anchor's session before it (QUERY_OLD) or after it, oldest first when asc. */
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        return im().query(anchor, direction == QueryDirectionEnum.QUERY_OLD, limit, asc);
    }

    public IMMessage queryLastMessage(String account, SessionTypeEnum type) { return im().lastMessage(account); }

    public List<RecentContact> queryRecentContactsBlock() { return im().recentContacts(); }

    public void clearUnreadCount(String account, SessionTypeEnum type) { im().clearUnread(account); }

    public InvocationFuture<Void> deleteRecentContact(String account, SessionTypeEnum type, DeleteTypeEnum deleteType, boolean sendAck) {
        return im().deleteRecent(account);
    }

    public void clearChattingHistory(String account, SessionTypeEnum type, boolean ignore) { im().clearHistory(account); }

    public void deleteChattingHistory(IMMessage message) { im().delete(message); }

    /** Withdraws a sent message: it is gone from the session for everyone. */
    public InvocationFuture<Void> revokeMessage(IMMessage message) { return im().revoke(message); }

    /** Stores the message's local extension. */
    public void updateIMMessage(IMMessage message) { im().update(message); }
}
