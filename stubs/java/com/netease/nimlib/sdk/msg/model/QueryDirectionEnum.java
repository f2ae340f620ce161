// Stand-in for the NetEase IM SDK (not served; the served one needs NetEase's servers): the direction of a history query from its anchor message.
package com.netease.nimlib.sdk.msg.model;

public enum QueryDirectionEnum { QUERY_OLD, QUERY_NEW }
