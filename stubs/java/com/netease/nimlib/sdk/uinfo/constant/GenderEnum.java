// Stand-in for the NetEase IM SDK (not served; the served one needs NetEase's servers): a user's gender.
package com.netease.nimlib.sdk.uinfo.constant;

public enum GenderEnum { UNKNOWN, MALE, FEMALE }
