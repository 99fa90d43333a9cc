/*
 * Event carrying a single boolean, fixed at construction and read through isEnabled().
 */
package com.ixnolix.base.app.common.event;

public class WakeLockEvent {

    private boolean isEnabled = false;

    public WakeLockEvent(boolean isEnabled){
        this.isEnabled = isEnabled;
    }

    public boolean isEnabled() {
        return isEnabled;
    }
}
