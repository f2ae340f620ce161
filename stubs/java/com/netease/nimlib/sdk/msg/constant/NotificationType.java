// Stand-in for the NetEase IM SDK (not served; the served one needs NetEase's servers): the kind of a team notification.
package com.netease.nimlib.sdk.msg.constant;

public enum NotificationType { InviteMember, KickMember, LeaveTeam, AcceptInvite, TransferOwner }
