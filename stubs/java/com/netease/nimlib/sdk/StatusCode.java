// Stand-in for the NetEase IM SDK (not served; the served one needs NetEase's servers): the login status.
package com.netease.nimlib.sdk;

public enum StatusCode { UNLOGIN, LOGINING, LOGINED }
