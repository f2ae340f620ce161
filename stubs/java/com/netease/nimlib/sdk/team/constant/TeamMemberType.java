// Stand-in for the NetEase IM SDK (not served; the served one needs NetEase's servers): the role of a team member.
package com.netease.nimlib.sdk.team.constant;

public enum TeamMemberType { Normal, Owner, Manager }
