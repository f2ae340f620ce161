// Stand-in for the NetEase IM SDK (not served; the served one needs NetEase's servers): whether a message was sent by this account (Out) or to it (In).
package com.netease.nimlib.sdk.msg.constant;

public enum MsgDirectionEnum { Out, In }
