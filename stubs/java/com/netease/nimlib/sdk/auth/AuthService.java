// Stand-in for the NetEase IM SDK (not served): logging in to the local IM (com.netease.nimlib.LocalIm).
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.LocalIm;
import com.netease.nimlib.sdk.AbortableFuture;

public class AuthService {
    /** Succeeds when the account is a known user with that token, else fails with 302. */
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        return LocalIm.get().login(info);
    }

    public void logout() {
        LocalIm.get().logout();
    }
}
