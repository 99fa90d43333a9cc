package com.ixnolix.base.app.common.config;

/**
 * Several codes share one description (102/201, 103/108, 111/112, 301/302), so a check for one
 * does not cover its twin.
 */
public interface ErrorCodeConfig {

    int ERROR_CODE_100= 100;//操作失败

    int ERROR_CODE_101=101;//参数错误
    int ERROR_CODE_102=102;//验证码错误
    int ERROR_CODE_103=103;//发送失败
    int ERROR_CODE_104=104;//昵称错误
    int ERROR_CODE_105=105;//手机号录入错误或手机号已存在
    int ERROR_CODE_106=106;//账户不足
    int ERROR_CODE_107=107;//订单错误
    int ERROR_CODE_108=108;//发送失败
    int ERROR_CODE_109=109;//积分不足
    int ERROR_CODE_110=110;//手机号没有注册
    int ERROR_CODE_111=111;//已经领取了新手大礼包
    int ERROR_CODE_112=112;//已经领取了新手大礼包
    int ERROR_CODE_113=113;//密码错误
    int ERROR_CODE_130=130;//未实名认证
    int ERROR_CODE_132=132;//该昵称已注册
    int ERROR_CODE_133=133;//该手机号已注册 (微信绑定手机号)

    int ERROR_CODE_201=201;//验证码错误
    int ERROR_CODE_301=301;//账户异常
    int ERROR_CODE_302=302;//账户异常

    /**
     * Same number as the HTTP not-found status.
     */
    int ERROR_CODE_404=404;//网页不存在

}
