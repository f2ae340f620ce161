// Stand-in for the NetEase IM SDK (not served): user profiles of the local IM (com.netease.nimlib.LocalIm).
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.LocalIm;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import java.util.ArrayList;
import java.util.List;

public class UserService {
    public NimUserInfo getUserInfo(String account) { return LocalIm.get().user(account); }

    /** The known profiles among the accounts, in their order. */
    public List<NimUserInfo> getUserInfoList(List<String> accounts) {
        List<NimUserInfo> list = new ArrayList<>();
        for (String account : accounts) {
            NimUserInfo user = LocalIm.get().user(account);
            if (user != null) list.add(user);
        }
        return list;
    }
}
