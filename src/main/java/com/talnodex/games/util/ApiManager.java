/*
 * Wraps one shared OkHttpClient around a backend whose base URL comes from the "api.url" system
 * property. onNewInstall posts the package name once and then marks FIRST_RUN in LIISettings.
 * getAppSettings fetches a settings array and copies each typed value into LIISettings, then
 * reports to a listener. onSubmitContentFromUser posts user text on its own thread and reports
 * through a Handler. The first two call execute(), so they block the calling thread. getInstance
 * refuses to return an instance while the device has no network.
 */
package com.talnodex.games.util;

import android.content.Context;
import android.os.Handler;

import java.io.IOException;
import java.util.Iterator;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiManager {
	private static final String TAG = "ApiManager";
	
	/**
	 * Read once when the class loads. Endpoint names are appended straight after it, so the prefix
	 * must end with a slash.
	 */
	private static final String URLPREFIX = System.getProperty("api.url", "http://api.example/api/");
	private static final String SERVER_NEW_INSTALL = URLPREFIX+"new_install";
	/**
	 * Endpoint names relative to URLPREFIX; each is joined to the prefix where it is used.
	 */
	private static final String total_new_contents = "total_new_contents";
	private static final String get_category_sort_order = "get_category_sort_order";
	private static final String content_from_user = "content_from_user";
	private static final String get_upvote_downvote_count = "get_upvote_downvote_count";
	private static final String item_popularity_count = "item_popularity_count";
	private static final String get_app_settings = "get_app_settings";
	private static final String get_app_data = "get_app_data";
	
	
	/**
	 * Keeps the context from the first getInstance call; contexts passed on later calls are
	 * ignored.
	 */
	private static ApiManager mAppManager;
	private final OkHttpClient client = new OkHttpClient();
	private Context mContext;
	private ApiManager(Context context){
		this.mContext = context;
	}
	
	/**
	 * The network check runs on every call, so even an instance that already exists is not
	 * returned while offline.
	 */
	public static ApiManager getInstance(Context context) throws Exception{

		if (!Utils.isNetworkPresent(context)) {
			throw new Exception("No network");
		}
		if (mAppManager == null){
			mAppManager = new ApiManager(context);
		}
		return mAppManager;
	}

	/**
	 * Returns "" when the key is absent, holds JSON null, or getString fails, so callers never get
	 * null here.
	 */
	public String getStringFromJson(JSONObject mJSONObject, String key){
		String value = "";
		if(mJSONObject.isNull(key)) {
			value = "";
		}else {
			try{
				value = mJSONObject.getString(key);
			}catch(Exception ex){
			}
		}
		return value;
	}
	
	/**
	 * Returns 0 for an absent, null or unparsable value; numeric strings are coerced, for example
	 * "42" gives 42.
	 */
	public long getLongFromJson(JSONObject mJSONObject, String key){
		long value = 0;
		if(mJSONObject.isNull(key)) {
			value = 0;
		}else {
			try{
				value = mJSONObject.getLong(key);
			}catch(Exception ex){
			}
		}
		return value;
	}
	
	/**
	 * Returns false for an absent, null or non-boolean value; getBoolean also accepts the strings
	 * "true"/"false".
	 */
	public boolean getBoolFromJson(JSONObject mJSONObject, String key){
		boolean value = false;
		if(mJSONObject.isNull(key)) {
			value = false;
		}else {
			try{
				value = mJSONObject.getBoolean(key);
			}catch(Exception ex){
			}
		}
		return value;
	}
	
	public void onNewInstall() throws Exception{
		//check if its first run
		boolean isFirstRun = !LIISettings.getInstance(mContext).getBoolValue("FIRST_RUN");
		
		// Runs only while the FIRST_RUN flag is still false.
		if(isFirstRun){
			String uid = LIISettings.getInstance(mContext).getStringValue("USER_UNIQUE_ID");
			// An empty stored id is replaced by one from Installation.id and persisted; this
			// request does not send the id.
			if(uid.length() <= 0){
				//Save new uniqueID
				uid = Installation.id(mContext);
				LIISettings.getInstance(mContext).setStringValue("USER_UNIQUE_ID",uid);
			}
        
	        RequestBody formBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
					.addFormDataPart("package_name", mContext.getApplicationContext().getPackageName()).build();
	
			Request request = new Request.Builder().url(SERVER_NEW_INSTALL).post(formBody).build();
			// newBuilder().build() gives a client that shares the original's connection pool and
			// settings.
			OkHttpClient copy = client.newBuilder().build();
			Response mResponse = copy.newCall(request).execute();
			
				// On a non-2xx reply the body is closed and an IOException is thrown. FIRST_RUN
				// stays false, so the next call tries again.
				if (!mResponse.isSuccessful()) {
					mResponse.body().close();
					throw new IOException("Unexpected code " + mResponse);
				}
				JSONObject response = new JSONObject(mResponse.body().string());
				if(response != null){
					// Inside this branch FIRST_RUN is false, so storing its negation sets it to
					// true and later calls skip the request.
					if(getBoolFromJson(response, "success")){
						//first run completed, so mark it as done
						LIISettings.getInstance(mContext).setBoolValue("FIRST_RUN",
								!LIISettings.getInstance(mContext).getBoolValue("FIRST_RUN"));		
					}
				}
			}
	}
	
	/**
	 * Sends a blocking GET with package_name as a query parameter. An HTTP error throws
	 * IOException without calling the listener, so callers must handle both outcomes.
	 */
	public void getAppSettings(final RequestCompletionListener<Boolean> boolObjectRequestCompletionListener) throws Exception {
		
		String package_name = mContext.getApplicationContext().getPackageName();
		String app_data_url = URLPREFIX+get_app_settings+"?"+"package_name="+package_name;
		

		Request request = new Request.Builder().url(app_data_url).build();
		OkHttpClient copy = client.newBuilder().build();
		Response mResponse = copy.newCall(request).execute();
		
		if (!mResponse.isSuccessful()) {
			mResponse.body().close();
			throw new IOException("Unexpected code " + mResponse);
		}
		try{
			JSONObject mainObject = new JSONObject(mResponse.body().string());
			// Getting JSON Array message
			JSONArray settings_data = mainObject.getJSONArray("message");
			int app_length = settings_data.length();
			for(int i = 0; i< app_length; i++){
				JSONObject settingObject = null;
				// A failure inside one entry abandons that entry's remaining keys, but the loop
				// moves on to the next entry.
				try {
					settingObject = settings_data.getJSONObject(i);
					Iterator it = settingObject.keys();
					while(it.hasNext()){
						// get key
						String key = (String)it.next();
						Object itemObject = settingObject.get(key);
						if(settingObject != null){
							// The value's runtime type picks the setter. org.json gives small
							// whole numbers as Integer, larger ones as Long, and decimals as
							// Double; arrays, nested objects and nulls are not stored.
							if(itemObject instanceof Integer){
								LIISettings.getInstance(mContext).setIntValue(key, settingObject.getInt(key));
							}else if(itemObject instanceof String){
								LIISettings.getInstance(mContext).setStringValue(key, settingObject.getString(key));
							}else if(itemObject instanceof Boolean){
								LIISettings.getInstance(mContext).setBoolValue(key, settingObject.getBoolean(key));
							}else if(itemObject instanceof Long){
								LIISettings.getInstance(mContext).setLongValue(key, settingObject.getLong(key));
							}else if(itemObject instanceof Double){
								LIISettings.getInstance(mContext).setDoubleValue(key, settingObject.getDouble(key));
							}
						}
					}
				} catch (Exception e) {
				}
			}
			// Reports true even if some entries were skipped. It reports false only when the body
			// or the "message" array cannot be read.
			if(boolObjectRequestCompletionListener != null)
				boolObjectRequestCompletionListener.requestComplete(true);
		} catch (Exception e) {
			e.printStackTrace();
			if(boolObjectRequestCompletionListener != null)
				boolObjectRequestCompletionListener.requestComplete(false);
		}
		// Closes the response even after the listener has run; any error on close is ignored.
		if(mResponse != null){
			//close connection
			try{
				mResponse.body().close();
			}catch(Exception ex){}
		}
	}
	
	/**
	 * Returns at once; the request runs on a new thread. The handler receives 1 on success and 0
	 * on any failure, including HTTP errors or an unreadable reply.
	 */
	public void onSubmitContentFromUser(final Context _mContext, final String usercontent, final String useremail, final String userphone, final Handler mHandler) throws Exception {
		new Thread() {
			public void run() {
		String app_data_url = URLPREFIX+content_from_user;
		
		Response mResponse = null;
		
		try {
			MultipartBody.Builder mBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM)
					.addFormDataPart("package_name", _mContext.getApplicationContext().getPackageName())
					.addFormDataPart("descr", usercontent)
					.addFormDataPart("answer", "")
					.addFormDataPart("device_key", ""+LIISettings.getInstance(_mContext).getStringValue("USER_UNIQUE_ID"))
					.addFormDataPart("market_place", "GooglePlay");

			mBuilder.addFormDataPart("phone_no", userphone);
			mBuilder.addFormDataPart("email", useremail);

			RequestBody formBody = mBuilder.build();
			Request request = new Request.Builder()
			.url(app_data_url)
			.post(formBody)
			.build();
			OkHttpClient copy = client.newBuilder().build();
			
			mResponse = copy.newCall(request).execute();
			// A non-2xx reply throws here; the outer catch turns that into message 0.
			if (!mResponse.isSuccessful()) throw new IOException("Unexpected code " + mResponse);
			try{
				JSONObject response = new JSONObject(mResponse.body().string());
			
					if(response != null){
						if(getBoolFromJson(response, "success")){
							//success, it worked
							if(mHandler != null) mHandler.sendEmptyMessage(1);
						}else {
							//failed
							if(mHandler != null) mHandler.sendEmptyMessage(0);
						}
					}else{
						if(mHandler != null) mHandler.sendEmptyMessage(0);
					}
				}catch (Exception e) {
					e.printStackTrace();
					if(mHandler != null) mHandler.sendEmptyMessage(0);
				}
			
		}catch(Exception ex){
			if(mHandler != null) mHandler.sendEmptyMessage(0);
		}
		// The body is closed whether the call succeeded or failed.
		if(mResponse != null){
			//close connection, dont care result
			try{
				mResponse.body().close();
			}catch(Exception ex){}
		}
		
	// This Thread was built without a Runnable, so super.run() does nothing.
	super.run();
		}
	}.start();
	}

	

	
}
