// Stand-in for the NetEase IM SDK (not served): a group team as the local IM (com.netease.nimlib.LocalIm) keeps it.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.LocalIm;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;

public class Team implements java.io.Serializable {
    private final String id, name, icon, extension;
    private TeamMessageNotifyTypeEnum messageNotifyType = TeamMessageNotifyTypeEnum.All;

    public Team(String id, String name, String icon, String extension) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.extension = extension;
    }

    public String getId() { return id; }

    public String getName() { return name; }

    public String getIcon() { return icon; }

    /** The team's extension JSON as the app server set it. */
    public String getExtension() { return extension; }

    public TeamMessageNotifyTypeEnum getMessageNotifyType() { return messageNotifyType; }

    public void setMessageNotifyType(TeamMessageNotifyTypeEnum type) { messageNotifyType = type; }

    /** Whether the logged-in account is a member. */
    public boolean isMyTeam() { return LocalIm.get().isMember(id, LocalIm.get().account()); }
}
