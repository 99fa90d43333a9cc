/*
 * Paired success and failure string callbacks for fetching the newest wallet data and for
 * withdrawal.
 */
package com.ixnolix.base.person.api.views;

public interface IGetMoneyView {
    // 最新钱包数据
    void getNewestWalletSuccess(String msg);

    void getNewestWalletFailure(String error);

    // 提现
    void getMoneySuccess(String msg);

    void getMoneyFailure(String error);
}
