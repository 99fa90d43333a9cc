/*
 * Callbacks for creating an order: a failure message or a result string.
 */
package com.ixnolix.base.person.api.views;

public interface IBuyVIPView {
    void createOrderFail(String msg);

    void createOrder(String result);
}
