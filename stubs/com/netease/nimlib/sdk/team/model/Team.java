/* Replacement for the NIM SDK's Team (not served here); the app has no teams. */
package com.netease.nimlib.sdk.team.model;

public interface Team {
    String getIcon();
}
