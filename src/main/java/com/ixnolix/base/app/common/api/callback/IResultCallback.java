package com.ixnolix.base.app.common.api.callback;

/**
 * Retrofit请求结果回调接口
 * 
 */
public interface IResultCallback {

	/**
	 * 执行操作成功的响应
	 * 
	 * @param jsonStr 请求结果
	 */
	public void success(String jsonStr);
	
	/**
	 * 执行内部错误回调
	 */
	public void failure(int errorCode, String error);
}
