/*
 * Builds Retrofit service proxies for two servers and assembles web page links for a third host.
 * createService and createUploadService each build a client and Retrofit.Builder on their first
 * call and keep it in a static field. Later calls reuse that client and base URL, while build()
 * and create() still return a fresh proxy each time. Every request made through createService
 * passes an interceptor that adds the current token, device, channel, screen, location and network
 * headers. The api_H5 methods read user, app and resource values from TAgent on each call and
 * append them as query parameters.
 */
package com.ixnolix.base.app.common.api;

import com.ixnolix.base.R;
import com.ixnolix.base.app.agent.TAgent;
import com.ixnolix.base.app.common.preference.SysPreferences;
import com.ixnolix.cnlib.common.utils.format.StringUtil;
import com.ixnolix.cnlib.common.utils.log.LogUtil;
import com.ixnolix.cnlib.common.utils.sys.IntenetUtil;
import com.ixnolix.cnlib.common.utils.sys.LocationUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;

/**
 * API Service生成器
 * 
 */
public class APIServiceGenerator {

    private static final int TIME_OUT = 15;

    /**
     * 15 × 12 = 180 seconds, the connect timeout of the upload client.
     */
    private static final int TIME_OUT_UPLOAD = TIME_OUT*12;

    /**
     * Set on the first createService call and never reset here, so the base URL stays fixed for
     * later services. That includes the API version read from TAgent at that moment.
     */
    private static Retrofit.Builder builder = null;

    /**
     * Set on the first createUploadService call. The upload client has no interceptor, so its
     * requests carry none of the token or device headers.
     */
    private static Retrofit.Builder builderUpload = null;

    /**
     * The system property app.server (such as http://127.0.0.1:8080) sends the requests of all three
     * hosts to that one server; without it the hosts are used as given.
     */
    private static String host(String url) {
        String server = System.getProperty("app.server");
        return StringUtil.isEmpty(server) ? url : url.replaceFirst("^https?://[^/]+", server);
    }

    private static final String apiUploadServer() {
        return host("https://file.appvendor.example/");
    }

    private static final String apiServer() {
        return host("https://school.appservice.example/" + TAgent.getIntance().getTCache().getApi_version() + "/");
    }

    private static final String api_H5_base() {
        return host("https://h5.appvendor.example/App/");
    }

    public static final String api_H5_User_Agreement() {
        String url = api_H5_base();
        url += APIConstants.API_BASE_H5_URL_AGREEMENT;
        url += "?app_name=" + TAgent.getIntance().getContext().getResources().getString(R.string.text_app_1);
        url += "&version=" + TAgent.getIntance().getTCache().getApp_version();
        return url;
    }

    public static final String api_H5_About_Us() {
        String url = api_H5_base();
        url += APIConstants.API_BASE_H5_URL_ABOUT_US;
        url += "?app_name=" + TAgent.getIntance().getContext().getResources().getString(R.string.text_app_1);
        url += "&version=" + TAgent.getIntance().getTCache().getApp_version();
        url += "&ico_id=1";
        return url;
    }

    public static final String api_H5_FAQ() {
        String url = api_H5_base();
        url += APIConstants.API_BASE_H5_URL_FAQ;
        url += "?gender=" + TAgent.getIntance().getAccountCache().getUserInfo().getGender();
        return url;
    }

    public static final String api_H5_VIP() {
        String url = api_H5_base();
        url += APIConstants.API_BASE_HT_URL_VIP_CENTER;
        url += "?uid=" + TAgent.getIntance().getAccountCache().getUserInfo().getUid();
        url += "&plat=android";
        url += "&appid=" + TAgent.getIntance().getTCache().getApp_id();
        url += "&app_name=" + TAgent.getIntance().getContext().getResources().getString(R.string.text_app_1);
        return url;
    }

    public static final String api_H5_GO_VIP(int type) {
        String url = api_H5_base();
        url += APIConstants.API_BASE_HT_URL_VIP_GO;
        url += "?uid=" + TAgent.getIntance().getAccountCache().getUserInfo().getUid();
        url += "&type=" + type;
        return url;
    }



    /**
     * 创建一个HTTP请求API
     */
    public static <S> S createService(Class<S> serviceClass){
        if (builder == null){
            OkHttpClient client = new OkHttpClient.Builder()
                    .retryOnConnectionFailure(true)
                    .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                    //设置全局Interceptor
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request original = chain.request();
                            Request.Builder requestBuilder = original.newBuilder();
                            //设置token
                            String token = SysPreferences.getUserToken();
                            if (!StringUtil.isEmpty(token)) {
                                requestBuilder.header("token", token);
                            }
                            //设置 "user-agent":APP ID/VERSION (Brand;OS;)
                            requestBuilder.header("user-agent", TAgent.getIntance().getTCache().getApp_id() + "/" + TAgent.getIntance().getTCache().getApp_version()
                                    + " (" + TAgent.getIntance().getTCache().getBrand()
                                    + ";" + TAgent.getIntance().getTCache().getOs() + ";)");
                            // header() replaces rather than adds, so these cached values overwrite
                            // any same-named header declared on a service method.
                            requestBuilder.header("ifa", TAgent.getIntance().getTCache().getIfa());
                            requestBuilder.header("channel", TAgent.getIntance().getTCache().getUmeng_channel());
                            requestBuilder.header("screen", TAgent.getIntance().getTCache().getScreen_width() + "*" + TAgent.getIntance().getTCache().getScreen_height());

                            // Index 0 is latitude and index 1 is longitude, as the two headers
                            // below read them.
                            Double[] doubles = LocationUtil.getCurrentLocation(TAgent.getIntance().getContext());
                            requestBuilder.header("longitude", "" + doubles[1]);
                            requestBuilder.header("latitude", "" + doubles[0]);

                            // The cache is written only while isLocationInit() reports false. Once
                            // it reports true, new readings still go into the headers but not into
                            // the cache.
                            if (!TAgent.getIntance().getTCache().isLocationInit()) {
                                TAgent.getIntance().getTCache().setLocation(doubles[0], doubles[1]);
                            }

                            requestBuilder.header("network",
                                    IntenetUtil.getNetworkState(TAgent.getIntance().getContext()));

                            Request request = requestBuilder.build();

                            LogUtil.d("APIServiceGenerator", "request " + request.toString());

                            // proceed() sends the rebuilt request, not the original, so the added
                            // headers reach the server.
                            Response response = chain.proceed(request);
                            return response;
                        }
                    })
                    .build();

            builder = new Retrofit.Builder()
                    .baseUrl(apiServer())
                    .client(client);
        }
        // build() runs on every call and returns a new Retrofit that shares the cached client.
        Retrofit retrofit = builder.build();
        return retrofit.create(serviceClass);
    }


    /**
     * 创建一个上传文件的HTTP请求API
     */
    public static <S> S createUploadService(Class<S> serviceClass){
        // The upload client sets only a longer connect timeout and retry on connection failure.
        if (builderUpload == null){
            try {
                OkHttpClient client = new OkHttpClient.Builder()
                        .retryOnConnectionFailure(true)
                        .connectTimeout(TIME_OUT_UPLOAD, TimeUnit.SECONDS)
                        .build();

                builderUpload = new Retrofit.Builder()
                        .baseUrl(apiUploadServer())
                        .client(client);
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        Retrofit retrofit = builderUpload.build();
        return retrofit.create(serviceClass);
    }
}
