package com.ixnolix.base.app.common.api.callback;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.ixnolix.base.app.common.api.result.IBaseJson;

/**
 * 网络请求基础结果类
 * 
 *
 */
public class BaseResultInfo implements IBaseJson{

	/**
	 * With neither "err" nor "Err" present, err stays 0 and the response counts as success.
	 */
	private final int ERROR_TYPE_SUCCESS = 0;

	/**
	 * An empty body or one that is no JSON object fails with the code and text ResultCallBack
	 * gives an unreadable body.
	 */
	private final int ERROR_TYPE_PARSE = 9996;
	
	//错误代码
	private int err;
	
	//相关内容
	private Object items;
	
	//结果信息
	private String msg;

	public boolean isSuccess(){
		return err == ERROR_TYPE_SUCCESS;
	}
	
	public BaseResultInfo(String jsonstr){
		JSONObject json = null;
		try {
			json = JSONObject.parseObject(jsonstr);
		} catch (JSONException e) {
		}
		if (json == null) {
			err = ERROR_TYPE_PARSE;
			msg = "数据解析出现错误，请稍后重试";
			return;
		}
		parseJson(json);
	}
	
	@Override
	public void parseJson(JSONObject jsonObject) {
		// The lowercase key wins when both spellings are present. A null value reads as 0.
		if (jsonObject.containsKey("err")) {
			err = jsonObject.getIntValue("err");
		} else if (jsonObject.containsKey("Err")) {
			err = jsonObject.getIntValue("Err");
		}

		if (jsonObject.containsKey("msg")){
			msg = jsonObject.getString("msg");
		} else if (jsonObject.containsKey("Msg")){
			msg = jsonObject.getString("Msg");
		}
		
		// On failure items stays null.
		if (isSuccess()) {
			items = jsonObject.get("items");
		}
	}

	public String getMsg() {
		return msg;
	}

	public int getErr() {
		return err;
	}
	
	public Object getItems() {
		return items;
	}
}
