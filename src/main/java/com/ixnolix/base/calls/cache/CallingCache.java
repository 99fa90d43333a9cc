/*
 * Holds call state: one CallingInComingAgent, created lazily on first request and reused after
 * that, and a video-chatting flag that starts false and changes only through its setter.
 */
package com.ixnolix.base.calls.cache;

import com.ixnolix.base.calls.CallingInComingAgent;

public class CallingCache {

    private CallingInComingAgent callingAgent = null;

    public CallingCache() {
    }

    public CallingInComingAgent getInComingAgent() {
        if (callingAgent == null) {
            callingAgent = new CallingInComingAgent();
        }
        return callingAgent;
    }

    private boolean isVideoChatting = false;

    public boolean isVideoChatting() {
        return isVideoChatting;
    }

    public void setVideoChatting(boolean videoChatting) {
        isVideoChatting = videoChatting;
    }
}
