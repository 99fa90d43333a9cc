/*
 * Immutable pair of a star flag and the uid it applies to, with no setters after construction.
 */
package com.ixnolix.base.home.api.model.evenbus;

public class StarStatusChangeEvent {

    private boolean isStar;
    private String uid;

    public StarStatusChangeEvent(boolean isStar, String uid){
        this.isStar = isStar;
        this.uid = uid;
    }

    public boolean isStar() {
        return isStar;
    }

    public String getUid() {
        return uid;
    }

}
