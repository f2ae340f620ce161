// Stand-in for the NetEase IM SDK (not served; the served one needs NetEase's servers): how a team's new messages are notified (Mute: not at all).
package com.netease.nimlib.sdk.team.constant;

public enum TeamMessageNotifyTypeEnum { All, Mute }
