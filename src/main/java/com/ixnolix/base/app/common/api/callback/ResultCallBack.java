/*
 * Adapts Retrofit's callback to IResultCallback. A 2xx response hands the body text to success,
 * while other responses and transport errors become failure with a numeric code and a fixed
 * message. Either path then releases the call from TAgent under the keys BaseBiz registered.
 */
package com.ixnolix.base.app.common.api.callback;

import com.ixnolix.base.app.agent.TAgent;
import com.ixnolix.cnlib.common.utils.log.LogUtil;

import java.io.IOException;
import java.net.BindException;
import java.net.ConnectException;
import java.net.HttpRetryException;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit默认结果处理
 * 
 *
 */
public class ResultCallBack implements Callback<ResponseBody> {

	private IResultCallback callback = null;
	
	/**
	 * The context hash code and start time from BaseBiz.request, used only to release the call.
	 */
	private Integer classKey = null;
	
	private Long callKey = null;
	
	public ResultCallBack(Integer classkey, Long callkey, IResultCallback callback) {
		this.classKey = classkey;
		this.callKey = callkey;
		this.callback = callback;
	}
	
	@Override
	public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
		boolean isSuccess = response.isSuccessful();
		if (isSuccess) {
			try {
				byte[] bytes = response.body().bytes();
				// The bytes are decoded with the platform default charset.
				String json = new String(bytes);
				LogUtil.d("json", json);
				if (callback != null) {
					callback.success(json);
				}
			} catch (IOException e) {
				if (callback != null) {
					callback.failure(9996, "数据解析出现错误，请稍后重试");
				}
				LogUtil.e("ResultCallBack", "code=9996  message=数据解析出现错误，请稍后重试");
			}
		} else {
			if (callback != null) {
				// The HTTP status, such as 404, becomes the error code, and the server's reason
				// text goes only to the log.
				callback.failure(response.code(), "服务端请求失败，请稍后重试");
			}
			LogUtil.e("ResultCallBack", "code="+response.code()+"  message="+response.message());
		}

		TAgent.getIntance().releaseCall(this.classKey, this.callKey);
	}
	
	@Override
	public void onFailure(Call<ResponseBody> call, Throwable t) {
		Throwable caser = t;

		// t 取到最内层原因的上一层异常
		while (caser.getCause() != null) {
			// For a chain where A is caused by B and B by C, the loop ends with t = B. An
			// exception with no cause leaves t as the original.
			t = caser;
			caser = caser.getCause();
		}

		if (t instanceof BindException //
				|| t instanceof ConnectException //
				|| t instanceof HttpRetryException //
				|| t instanceof MalformedURLException //
				|| t instanceof NoRouteToHostException //
				|| t instanceof PortUnreachableException //
				|| t instanceof ProtocolException //
				|| t instanceof SocketException //
				|| t instanceof UnknownHostException //
				|| t instanceof UnknownServiceException //
				|| t instanceof URISyntaxException) {
			if (callback != null) {
				callback.failure(9998, "网络连接失败，请检查网络设置");
			}
			LogUtil.e("ResultCallBack", "code=9998  message="+t.getLocalizedMessage());
		} else if (t instanceof SocketTimeoutException) {
			if (callback != null) {
				callback.failure(9997, "请求超时，请稍后重试");
			}
			LogUtil.e("ResultCallBack", "code=9997  message="+t.getLocalizedMessage());
		} else {
			if (callback != null) {
				callback.failure(9999, "请求发生错误，请稍后重试");
			}
			LogUtil.e("ResultCallBack", "code=9999  message="+t.getLocalizedMessage());
		}

		TAgent.getIntance().releaseCall(this.classKey, this.callKey);
	}
}
