// Stand-in for the NetEase IM SDK (not served): teams and members of the local IM (com.netease.nimlib.LocalIm).
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.LocalIm;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import java.util.List;

public class TeamService {
    private LocalIm im() { return LocalIm.get(); }

    public InvocationFuture<Team> queryTeam(String tid) { return im().answer(im().team(tid), 803); }

    public Team queryTeamBlock(String tid) { return im().team(tid); }

    public InvocationFuture<List<TeamMember>> queryMemberList(String tid) { return im().answer(im().members(tid), 803); }

    public InvocationFuture<TeamMember> queryTeamMember(String tid, String account) { return im().answer(im().member(tid, account), 803); }

    public TeamMember queryTeamMemberBlock(String tid, String account) { return im().member(tid, account); }

    /** The logged-in account leaves the team. */
    public InvocationFuture<Void> quitTeam(String tid) { return im().quit(tid); }

    public InvocationFuture<Void> muteTeam(String tid, TeamMessageNotifyTypeEnum type) { return im().notifyType(tid, type); }

    /** Mutes or unmutes a member; only the owner, or a manager over a normal member, may (else 802). */
    public InvocationFuture<Void> muteTeamMember(String tid, String account, boolean mute) { return im().muteMember(tid, account, mute); }

    /** Removes members; only the owner, or a manager over normal members, may (else 802). */
    public InvocationFuture<Void> removeMembers(String tid, List<String> accounts) { return im().removeMembers(tid, accounts); }
}
