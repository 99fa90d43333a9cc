package com.ixnolix.base.app.common.api;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface APIService {
    /**
     * 获取手机验证码
     *
     * @return
     */
    @FormUrlEncoded
    @POST(APIConstants.METHOD_LAUNCH_REGIST_SMS)
    Call<ResponseBody> getSmsAuthCodeForRegist(
            @FieldMap Map<String, Object> pramas);

    /**
     * 忘记密码验证码
     *
     * @return
     */
    @FormUrlEncoded
    @POST(APIConstants.METHOD_LAUNCH_FIND_PASSWORD_SMS)
    Call<ResponseBody> getSmsAuthCodeForForget(
            @FieldMap Map<String, Object> pramas);

    /**
     * 根据输入的手机号，校验手机号是否已经被注册
     *
     * @param mobile
     * @return
     */
    @GET(APIConstants.METHOD_LAUNCH_LOGIN_PHONE_CHECK)
    Call<ResponseBody> checkMobile(@Query("phone") String mobile);

    /**
     * 注册
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST(APIConstants.METHOD_LAUNCH_REGIST)
    Call<ResponseBody> regist(@FieldMap Map<String, Object> params);

    /**
     * 手机号登录
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST(APIConstants.METHOD_LAUNCH_LOGIN_PHONE)
    Call<ResponseBody> loginByPhone(@FieldMap Map<String, Object> params);

    /**
     * 微信登录
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST(APIConstants.METHOD_LAUNCH_LOGIN_WECHAT)
    Call<ResponseBody> loginByWechat(@FieldMap Map<String, Object> params);

    /**
     * 绑定微信
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST(APIConstants.METHOD_LAUNCH_BINDING_WECHAT)
    Call<ResponseBody> bindingWechat(@FieldMap Map<String, Object> params);

    /**
     * 绑定手机号
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST(APIConstants.METHOD_LAUNCH_BINDING_PHONE)
    Call<ResponseBody> bindingPhone(@FieldMap Map<String, Object> params);

    /**
     * 找回密码
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST(APIConstants.METHOD_LAUNCH_FIND_PASSWORD)
    Call<ResponseBody> findPassword(@FieldMap Map<String, Object> params);

    /**
     * 退出登录
     */
    @FormUrlEncoded
    @POST(APIConstants.METHOD_LAUNCH_LOGOUT)
    Call<ResponseBody> logout(@Field("uid") String uid);

    /**
     * 请求公共配置
     *
     * @return
     */
    @GET(APIConstants.METHOD_PUBLIC_CONFIG)
    Call<ResponseBody> getPublicConfig();

    /**
     * 资料填充
     *
     * @param pramas
     * @return
     */
    @FormUrlEncoded
    @POST(APIConstants.METHOD_LAUNCH_FILL_INFOS)
    Call<ResponseBody> fillUserInfos(@FieldMap Map<String, Object> pramas);

    /**
     * 资料修改
     *
     * @param pramas
     * @return
     */
    @FormUrlEncoded
    @POST(APIConstants.METHOD_LAUNCH_FILL_INFOS)
    Call<ResponseBody> changeFillUserInfos(@FieldMap Map<String, Object> pramas);

    /**
     * 资料上传
     *
     * @param pic
     * @return
     */
    @FormUrlEncoded
    @POST(APIConstants.METHOD_PERSON_UPLOAD_PHOTO)
    Call<ResponseBody> uploadPicInfos(@Field("pic") String pic);

    /**
     * 获取用户账号余额
     *
     * @return
     */
    @GET(APIConstants.METHOD_PERSON_USER_MONEY)
    Call<ResponseBody> getUserNewestWallet();

    /**
     * 获取全部学校简单
     *
     * @return
     */
    @GET(APIConstants.METHOD_PERSON_ALL_SCHOOL)
    Call<ResponseBody> fetchAllSchool();

    /**
     * 获取用户详细资料
     *
     * @param uid
     * @return
     */
    @FormUrlEncoded
    @POST(APIConstants.METHOD_PERSON_USER_INFOS)
    Call<ResponseBody> getUserInfos(@Field("uid") String uid);

    /**
     * 我的主页 资料编辑 修改 >> 设置约会状态
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST(APIConstants.METHOD_PERSON_MODIFY_SWITCH_ACTIVE)
    Call<ResponseBody> modifySwitchActive(
            @FieldMap Map<String, Object> params);

    /**
     * 我的主页 资料编辑 修改 >> 修改视频价格
     *
     * @param videoCornPrice
     * @return
     */
    @FormUrlEncoded
    @POST(APIConstants.METHOD_PERSON_MODIFY_VIDEO_PRICE)
    Call<ResponseBody> modifyMyVideoPrice(
            @Field("video_corn_price") int videoCornPrice);

    /**
     * 我的主页 资料编辑 修改 >> 删除个人图片
     *
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST(APIConstants.METHOD_PERSON_DELETE_PHOTO)
    Call<ResponseBody> deletePersonPhoto(@Field("ids") String id);

    /**
     * 解除黑名单
     *
     * @param uid
     * @return
     */
    @FormUrlEncoded
    @POST(APIConstants.METHOD_BLACK_LIST_CANCEL)
    Call<ResponseBody> cancelBlacks(@Field("uid") String uid);


    /**
     * 意见反馈
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST(APIConstants.METHOD_FEED_BACK)
    public Call<ResponseBody> feedBack(@FieldMap Map<String, Object> params);


    /**
     * 提交日记
     *
     * @return
     */
    @FormUrlEncoded
    @POST(APIConstants.METHOD_DAILY_PUBLISH)
    public Call<ResponseBody> publishDaily(@Field("content") String content, @Field("pic") String pic, @Field("video") String video, @Field("url_pic") String url_pic, @Field("position") String position);


    /**
     * 日记列表
     *
     * @param params
     * @return
     */
    @GET(APIConstants.METHOD_DAILY_LIST)
    public Call<ResponseBody> getDailyList(@QueryMap Map<String, Object> params);

    /**
     * 私信列表
     *
     * @param params
     * @return
     */
    @GET(APIConstants.METHOD_MESSAGE_COMMENTS)
    public Call<ResponseBody> getComments(@QueryMap Map<String, Object> params);

    /**
     * 我的关注列表
     *
     * @param params
     * @return
     */
    @GET(APIConstants.METHOD_MESSAGE_GET_MY_ATTENTION)
    public Call<ResponseBody> getMyAttention(
            @QueryMap Map<String, Object> params);

    /**
     * 我的礼物列表
     *
     * @param params
     * @return
     */
    @GET(APIConstants.METHOD_MESSAGE_GET_MY_GIFT)
    public Call<ResponseBody> getMyGiftList(@QueryMap Map<String, Object> params);

    /**
     * 我的邀请列表
     *
     * @param params
     * @return
     */
    @GET(APIConstants.METHOD_PERSON_MY_INVITE)
    public Call<ResponseBody> getMyInvite(@QueryMap Map<String, Object> params);

    /**
     * 访客列表
     *
     * @param params
     * @return
     */
    @GET(APIConstants.METHOD_MESSAGE_GUEST)
    public Call<ResponseBody> getGuests(@QueryMap Map<String, Object> params);

    /**
     * 系统消息列表
     *
     * @param params
     * @return
     */
    @GET(APIConstants.METHOD_MESSAGE_SYSTEM_MSG_LIST)
    public Call<ResponseBody> getSysMsgList(
            @QueryMap Map<String, Object> params);

    /**
     * 日记拉取
     *
     * @param id
     * @return
     */
    @GET(APIConstants.METHOD_DAILY_INFO)
    public Call<ResponseBody> getDailyInfo(@Query("id") int id);

    /**
     * 日记删除
     *
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST(APIConstants.METHOD_DAILY_DEL)
    public Call<ResponseBody> delDaily(@Field("id") int id);

    /**
     * 日记取消点赞
     *
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST(APIConstants.METHOD_DAILY_NOT_PRAISE)
    public Call<ResponseBody> cancelPraiseDaily(@Field("id") int id);

    /**
     * 日记点赞
     *
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST(APIConstants.METHOD_DAILY_PRAISE)
    public Call<ResponseBody> praiseDaily(@Field("id") int id);

    /**
     * 日记评论
     *
     * @param did
     * @param content
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST(APIConstants.METHOD_DAILY_REPLY)
    public Call<ResponseBody> replyDaily(@Field("did") int did, @Field("content") String content, @Field("id") String id);


    /**
     * 生成开通vip订单
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST(APIConstants.METHOD_CREATE_BUY_VIP_ORDER)
    public Call<ResponseBody> createBuyVIPOrder(@FieldMap Map<String, Object> params);

    /**
     * 生成购买金币订单
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST(APIConstants.METHOD_CREATE_ORDER)
    public Call<ResponseBody> createOrder(@FieldMap Map<String, Object> params);


    /**
     * 插币充值记录
     *
     * @param params
     * @return
     */
    @GET(APIConstants.METHOD_CHARGE_LIST)
    public Call<ResponseBody> getChargeList(@QueryMap Map<String, Object> params);

    /**
     * 插币消费记录
     *
     * @param params
     * @return
     */
    @GET(APIConstants.METHOD_INCOME_LIST)
    public Call<ResponseBody> getIncomeList(@QueryMap Map<String, Object> params);

    /**
     * 黑名单列表
     *
     * @param params
     * @return
     */
    @GET(APIConstants.METHOD_BLACK_LIST_GET)
    public Call<ResponseBody> getBlackList(@QueryMap Map<String, Object> params);

    /**
     * 日记评论封
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST(APIConstants.METHOD_DAILY_COMMENTS_FORBID)
    public Call<ResponseBody> forbidComments(@FieldMap Map<String, Object> params);

    /**
     * 个人用户封
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST(APIConstants.METHOD_LAUNCH_FORBID)
    public Call<ResponseBody> forbidPerson(@FieldMap Map<String, Object> params);

    /**
     * 插币余额提现
     *
     * @return
     */
    @FormUrlEncoded
    @POST(APIConstants.METHOD_GET_MONEY)
    public Call<ResponseBody> getMoneyRequest(@Field("corn_rmb") int money);


    /**
     * 提现记录
     *
     * @param params
     * @return
     */
    @GET(APIConstants.METHOD_GET_MONEY_RECORD)
    public Call<ResponseBody> getMoneyRecord(@QueryMap Map<String, Object> params);

    /**
     * 绑定支付宝
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST(APIConstants.METHOD_BANG_DING_ZHIFUBAO)
    public Call<ResponseBody> bindZhiFuBao(@FieldMap Map<String, Object> params);

    /**
     * 获取所有首页数据
     *
     * @param params
     * @return
     */
    @GET(APIConstants.METHOD_HOME_LIST_ALL)
    public Call<ResponseBody> getAllList(@QueryMap Map<String, Object> params);

    /**
     * 获取首页列表
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST(APIConstants.METHOD_HOME_LIST)
    public Call<ResponseBody> getHomeList(@FieldMap Map<String, Object> params);

    /**
     * 首页筛选
     *
     * @param params
     * @return
     */
    @GET(APIConstants.METHOD_HOME_LIST_SEARCH_MORE)
    public Call<ResponseBody> filter(@QueryMap Map<String, Object> params);


    /**
     * 给用户送礼
     *
     * @param uid
     * @param giftId
     * @return
     */
    @FormUrlEncoded
    @POST(APIConstants.METHOD_HOME_USER_SEND_GIFT)
    public Call<ResponseBody> sendGift(@Field("uid") String uid, @Field("giftId") String giftId, @Field("price") String price);

    /**
     * 拉取礼物列表
     *
     * @return
     */
    @GET(APIConstants.METHOD_HOME_USER_GIFT_LIST)
    public Call<ResponseBody> getGiftList();

    /**
     * 关注用户
     *
     * @param uid
     * @return
     */
    @FormUrlEncoded
    @POST(APIConstants.METHOD_HOME_USER_STAR)
    public Call<ResponseBody> starUser(@Field("uid") String uid);

    /**
     * 取消关注
     *
     * @param to_uid
     * @return
     */
    @FormUrlEncoded
    @POST(APIConstants.METHOD_HOME_USER_CANCEL_STAR)
    public Call<ResponseBody> cancelStarUser(@Field("uid") String to_uid);

    /**
     * 用户拉黑
     *
     * @param to_uid
     * @return
     */
    @FormUrlEncoded
    @POST(APIConstants.METHOD_HOME_BLACK_FRIEND)
    public Call<ResponseBody> blackUser(@Field("uid") String to_uid);

    /**
     * 购买微信号
     *
     * @param uid
     * @param price
     * @param user_wx
     * @return
     */
    @FormUrlEncoded
    @POST(APIConstants.METHOD_HOME_USER_BUY_WX)
    public Call<ResponseBody> buyWx(@Field("uid") String uid, @Field("price") String price, @Field("userWx") String user_wx);


    /**
     * 观看视频并付费
     *
     * @param uid
     * @return
     */
    @FormUrlEncoded
    @POST(APIConstants.METHOD_HOME_USER_LOOK_VIDEO)
    public Call<ResponseBody> lookVideo(@Field("uid") String uid);


    /**
     * 给用户上传视频认证
     *
     * @param url
     * @return
     */
    @FormUrlEncoded
    @POST(APIConstants.METHOD_PERSON_USER_VIDEO)
    public Call<ResponseBody> authUserVideo(@Field("url") String url);


    /**
     * 观看用户认证视频
     *
     * @param uid
     * @return
     */
    @FormUrlEncoded
    @POST(APIConstants.METHOD_KOUFEI_LOOK_AUTH_VIDEO)
    public Call<ResponseBody> toKoufeiLookAuthVideo(@Field("uid") String uid);

    /**
     * 扣费回复
     *
     * @param uid
     * @return
     */
    @FormUrlEncoded
    @POST(APIConstants.METHOD_KOUFEI_SEND_MESSAGE)
    public Call<ResponseBody> toKoufeiSendMessage(@Field("uid") String uid);


    /**
     * 商品列表
     *
     * @return
     */
    @GET(APIConstants.METHOD_GET_GOODS_LIST)
    public Call<ResponseBody> getGoodsList();

    /**
     * 自动回复
     *
     * @return
     */
    @GET(APIConstants.METHOD_MAJIA_AUTO_SEND_MESSAGE)
    public Call<ResponseBody> majiaAutoSendMessage(@Query("uid") String uid, @Query("to_uid") String toUid);

    /**
     * 获取视频列表
     *
     * @param params
     * @return
     */
    @GET(APIConstants.METHOD_MESSAGE_VIDEO_LIST)
    public Call<ResponseBody> getVideoList(@QueryMap Map<String, Object> params);


    /**
     * 用户举报
     *
     * @param uid
     * @param url
     * @return
     */
    @FormUrlEncoded
    @POST(APIConstants.METHOD_VIDEO_JUBAO)
    public Call<ResponseBody> videoJuBao(@Field("to_uid") long uid, @Field("url") String url);

    /**
     * 开始通话
     *
     * @param uid
     * @return
     */
    @FormUrlEncoded
    @POST(APIConstants.METHOD_VIDEO_START)
    public Call<ResponseBody> videoStart(@Field("uid") String uid);

    /**
     * 开始扣费
     *
     * @param channel_id 映射关系id
     * @param id 订单号
     * @return
     */
    @FormUrlEncoded
    @POST(APIConstants.METHOD_VIDEO_STARTING)
    public Call<ResponseBody> videoAccept(@Field("channel_id") long channel_id,
                                                            @Field("id") long id);

    /**
     * 结束通话
     *
     * @param id
     * @param duration
     * @return
     */
    @FormUrlEncoded
    @POST(APIConstants.METHOD_VIDEO_END)
    public Call<ResponseBody> videoEnd(@Field("id") long id, @Field("duration") int duration);

    /**
     * 视频退款
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST(APIConstants.METHOD_VIDEO_REFUND)
    public Call<ResponseBody> refundVideo(@FieldMap Map<String, Object> params);

    /**
     * 拒绝接听
     *
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST(APIConstants.METHOD_VIDEO_REFUSE)
    public Call<ResponseBody> videoRejected(@Field("id") long id);

    /**
     * 通话失败
     *
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST(APIConstants.METHOD_VIDEO_FAIL)
    public Call<ResponseBody> videoFailed(@Field("id") long id);
}
