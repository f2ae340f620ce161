// Stand-in for the NetEase IM SDK (not served): a team notification about members (who joined, was invited...).
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import java.util.ArrayList;
import java.util.List;

public class MemberChangeAttachment implements MsgAttachment {
    private final NotificationType type;
    private final ArrayList<String> targets;

    public MemberChangeAttachment(NotificationType type, List<String> targets) {
        this.type = type;
        this.targets = new ArrayList<>(targets);
    }

    public NotificationType getType() { return type; }

    public ArrayList<String> getTargets() { return targets; }

    @Override
    public String toJson(boolean send) { return type + ":" + String.join(",", targets); }
}
