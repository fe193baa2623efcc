package com.quararex.sdw.joinwi.http;

import android.content.Context;
import android.text.TextUtils;

import com.quararex.sdw.joinwi.bin.XAccessPoint2;
import com.quararex.sdw.joinwi.wifi.util.DateUtils;
import com.quararex.sdw.joinwi.wifi.util.DeviceInfoParams;
import com.quararex.sdw.joinwi.wifi.util.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件上传
 *
 */
public class Uploader {
	private static final String TAG = Uploader.class.getSimpleName();
	
    /**
     * 上传文件
     * @param context
     * @param accessPoint
     * @return
     */
	public static boolean upload(Context context, XAccessPoint2 accessPoint) {
        // Returns true only when the reply's Status is "0"; any exception, including a null or
        // non-JSON reply, is logged and gives false.
        boolean ret = false;
		try {
			RequestConfig requestConfig=new RequestConfig();
			requestConfig.setCharset("utf-8");
	    	requestConfig.resetConnectTimeout();
	    	requestConfig.setSocketTimeout(5000);
	    	requestConfig.setCharset("utf-8");
	    	requestConfig.setMethod("post");
	    	// setUrl parses host, port 9080 and path from this string, so it must be called before
	    	// send.
	    	requestConfig.setUrl("http://upload.example:9080/joinwi/servlet/UploadAction");
		  	List list=new ArrayList();

                // A JSONException stops filling fields, but the partly built object is still sent.
                JSONObject jsonObject = new JSONObject();
                try{
                    JSONObject head = DeviceInfoParams.buildJsonParams(context);
                    jsonObject.put("Head", head);
                    JSONObject body = new JSONObject();
                    body.put("UploadType",accessPoint.getUploadType());
                    body.put("FileType",accessPoint.getFileType());
                    body.put("GeneratorTime",DateUtils.formatDateTime(accessPoint.getCreateTime()));
                    if(!TextUtils.isEmpty(accessPoint.getProvinceCode())){
                    	body.put("ProvinceCode",accessPoint.getProvinceCode());
                    }else{
                    	body.put("ProvinceCode","");
                    }
                    body.put("CityCode","");
                    body.put("DistrictCode","");
                    // Coordinates are sent only when both are nonzero; otherwise both go as 0.0.
                    if(accessPoint.getLatitude()!=0.0 && accessPoint.getLongitude()!=0.0){
                    	body.put("Lat",accessPoint.getLatitude());
                    	body.put("Lng",accessPoint.getLongitude());
                    }else{
                    	body.put("Lat",0.0);
                    	body.put("Lng",0.0);
                    }
                    body.put("Coordinate",0);
                    body.put("WiFiName",accessPoint.getSsid());
                    body.put("Md5",accessPoint.getMd5());
                    body.put("WlanMac",accessPoint.getMac());
                    body.put("PageInfoList",accessPoint.getPageInfoList());
                    jsonObject.put("Body",body);
                }catch(JSONException jsonException){
                	LogUtils.error(TAG, "UploadZipToServer occur excepiton--->"+jsonException.getMessage());
                	jsonException.printStackTrace();
                }
                LogUtils.info(TAG, "~~UploadZipToServer====" + jsonObject.toString());

			  	// The whole JSON travels as one query parameter named json, while the zip file, if
			  	// any, becomes the POST body.
			  	list.add(new BasicNameValuePair("json",jsonObject.toString()));
		    	requestConfig.setParams(list);
                if(!TextUtils.isEmpty(accessPoint.getZipPath())){
                	requestConfig.setFile(new File(accessPoint.getZipPath()));
                }
                // Overrides the 5000 ms set above, giving the upload reply 10 seconds.
                requestConfig.setSocketTimeout(10000);
		    	String jsonStr= HttpRequester.send(requestConfig);
                LogUtils.info(TAG, "result====" + jsonStr);
                JSONObject resultJson = new JSONObject(jsonStr);
                String status = resultJson.optString("Status");
                if("".equals(status)){

                }else{
                	if("0".equals(status)){
                		ret = true;
                	}else if("1".equals(status)){
                	}
                }
		} catch (Exception e) {
			LogUtils.errorWithThrowable(TAG, "TestUploadAction occur exception", e);
		}
        return ret;
	}
}
