// Stand-in for the NetEase IM SDK (not served): an IM user's profile.
package com.netease.nimlib.sdk.uinfo.model;

import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;

public class NimUserInfo implements java.io.Serializable {
    private final String account, name, avatar, extension;
    private final GenderEnum gender;

    public NimUserInfo(String account, String name, String avatar, GenderEnum gender, String extension) {
        this.account = account;
        this.name = name;
        this.avatar = avatar;
        this.gender = gender;
        this.extension = extension;
    }

    public String getAccount() { return account; }

    public String getName() { return name; }

    public String getAvatar() { return avatar; }

    public GenderEnum getGenderEnum() { return gender; }

    /** The profile's extension JSON as the app server set it. */
    public String getExtension() { return extension; }
}
