// Stand-in for the NetEase IM SDK (not served): one account's membership of a team.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.team.constant.TeamMemberType;

public class TeamMember implements java.io.Serializable {
    private final String tid, account;
    private TeamMemberType type;
    private boolean inTeam = true, mute;

    public TeamMember(String tid, String account, TeamMemberType type) {
        this.tid = tid;
        this.account = account;
        this.type = type;
    }

    public String getTid() { return tid; }

    public String getAccount() { return account; }

    public TeamMemberType getType() { return type; }

    public boolean isInTeam() { return inTeam; }

    public void setInTeam(boolean inTeam) { this.inTeam = inTeam; }

    public boolean isMute() { return mute; }

    public void setMute(boolean mute) { this.mute = mute; }
}
