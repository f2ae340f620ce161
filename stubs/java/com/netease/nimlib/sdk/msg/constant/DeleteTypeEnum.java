// Stand-in for the NetEase IM SDK (not served; the served one needs NetEase's servers): where a recent contact is deleted.
package com.netease.nimlib.sdk.msg.constant;

public enum DeleteTypeEnum { LOCAL, REMOTE }
