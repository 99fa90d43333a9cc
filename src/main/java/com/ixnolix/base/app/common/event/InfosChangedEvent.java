/*
 * Event object carrying one int tag that tells receivers what kind of user information changed.
 * The constants give the codes 7777 to 7784, and the constructor does not check the tag against
 * them.
 */
package com.ixnolix.base.app.common.event;

public class InfosChangedEvent {

    public final static int EVENT_CHANGED_BALANCE = 7777;
    public final static int EVENT_CHANGED_BASE_INFOS = 7778;
    public final static int EVENT_CHANGED_PHOTOS = 7779;
    public final static int EVENT_CHANGED_VIDEO_INFO = 7780;
    public final static int EVENT_CHANGED_MOBILE = 7781;
    public final static int EVENT_CHANGED_WECHAT = 7782;
    public final static int EVENT_CHANGED_NUM_FOCUS = 7783;
    public final static int EVENT_CHANGED_USER_CALLING_IS_VIDEO = 7784;

    /**
     * The default of 0 matches no constant, but the only constructor always overwrites it.
     */
    private int tag = 0;

    public InfosChangedEvent(int tag){
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }
}
