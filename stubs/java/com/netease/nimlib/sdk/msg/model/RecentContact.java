// Stand-in for the NetEase IM SDK (not served): a session in the recent list, with its unread count.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class RecentContact implements java.io.Serializable {
    private final String contactId;
    private final SessionTypeEnum sessionType;
    private final int unreadCount;
    private final long time;

    public RecentContact(String contactId, SessionTypeEnum sessionType, int unreadCount, long time) {
        this.contactId = contactId;
        this.sessionType = sessionType;
        this.unreadCount = unreadCount;
        this.time = time;
    }

    public String getContactId() { return contactId; }

    public SessionTypeEnum getSessionType() { return sessionType; }

    public int getUnreadCount() { return unreadCount; }

    /** The time of the session's last message. */
    public long getTime() { return time; }
}
