// Stand-in for the NetEase IM SDK (not served; the served one needs NetEase's servers): the kind of a chat session.
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum { P2P, Team }
