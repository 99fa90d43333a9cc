package com.ixnolix.base.app.common.api;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * API上传文件接口
 * 
 */
public interface APIUploadService {
	
	//上传文件
	@Multipart
	@Headers({ "channel:liaomeiapp" })
	@POST("upload")
	public Call<ResponseBody> uploadFiles(@Part MultipartBody.Part... file);
}
