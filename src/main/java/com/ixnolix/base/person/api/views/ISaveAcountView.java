/*
 * Success and failure message callbacks for saving the account.
 */
package com.ixnolix.base.person.api.views;

public interface ISaveAcountView {
    void saveAcountSuccess(String msg);

    void saveAcountFailure(String error);
}
