/*
 * Receives results from CallingJuBaoPresenter: success message, uploaded URLs, errors.
 */
package com.ixnolix.base.calls.api.views;

public interface ICallingJuBaoView {
    void juBaoSuccess(String msg);

    void uploadPhotoSuccess(String[] urls);

    void juBaoError(String msg);

}
