/* Replacement for the NIM SDK's AuthService (not served here). */
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;

public interface AuthService {
    AbortableFuture<LoginInfo> login(LoginInfo info);

    void logout();
}
