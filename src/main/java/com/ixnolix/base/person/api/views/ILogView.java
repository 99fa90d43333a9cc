/*
 * Success and failure callbacks for a log upload, each taking one string.
 */
package com.ixnolix.base.person.api.views;

public interface ILogView {
    void upLogSuccess(String error);

    void upLogFailure(String error);
}
