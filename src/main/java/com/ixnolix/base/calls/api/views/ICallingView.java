package com.ixnolix.base.calls.api.views;

/**
 * duration receives the server's "duration" value as it is, with no unit conversion.
 */
public interface ICallingView {
    void videoEndSuccess(int duration, int cost);

    void videoFailure(String error);
}
