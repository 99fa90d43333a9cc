package com.ixnolix.base.app.common.config;

public interface UmengConfig {

    String XHLL_001 = "xhll_001";//超级意见
    String XHLL_002 = "xhll_002";//首页推荐用户
    String XHLL_003 = "xhll_003";//给他意见
    String XHLL_004 = "xhll_004";//留言板
    String XHLL_005 = "xhll_005";//通过
    /**
     * This is the only ID ending in an underscore, and changing it renames the reported event.
     */
    String XHLL_006 = "xhll_006_";//视频呼叫
    String XHLL_007 = "xhll_007";//升级会员
    String XHLL_008 = "xhll_008";//定位
    String XHLL_009 = "xhll_009";//充值
    String XHLL_010 = "xhll_010";//上传头像


}
