/* Replacement for the NIM SDK's StatusCode (not served here): the client's online status. */
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN, NET_BROKEN, LOGINING, LOGINED, KICKOUT, KICK_BY_OTHER_CLIENT, FORBIDDEN, PWD_ERROR;

    /** Statuses after which the client does not log in again by itself. */
    public boolean wontAutoLogin() {
        return this == KICKOUT || this == KICK_BY_OTHER_CLIENT || this == FORBIDDEN || this == PWD_ERROR;
    }
}
