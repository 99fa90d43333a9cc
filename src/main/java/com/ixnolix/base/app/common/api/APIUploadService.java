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
	@Headers({ APIConstants.API_BASE_URL_UPLOAD_HEADER_CHANNEL })
	@POST(APIConstants.METHOD_UPLOAD_FILES)
	public Call<ResponseBody> uploadFiles(@Part MultipartBody.Part... file);
}
