/*
 * Fetches storage credentials for this device from the app's web service and stores them in shared
 * preferences. The constructor starts the request immediately, but only when a network connection
 * is active. A background task sends a GET carrying the device ID and passes the body to
 * getDataFromJson, which writes bucket name, keys and save time. On success, onPostExecute makes
 * sure SplashScreen._utils exists. It then resumes pending downloads unless the caller passed
 * "error".
 */
package com.melbetor.gonews24x7;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAWSCredential
{
	
	public static final String BUCKET_NAME = "schoolchat";
	public static final String accessKey = "YOUR_AWS_ACCESS_KEY";
	public static final String secretKey = "YOUR_AWS_SECRET_KEY";
	
	
	Context context;
	String callType = "";
	/**
	 * context must be stored before the request starts, because isNetworkAvailable reads this
	 * field.
	 */
	GetAWSCredential(Context context, String callType){
		this.context = context;
		this.callType = callType;
		 getAWSCredential(context,callType);
}
	
	public void getAWSCredential(Context context, String callType){
		
		try
		{
			if(isNetworkAvailable()){
			AsyncForGettingAWSCredential _asyncGetlatestNews = new AsyncForGettingAWSCredential(context,callType);
		
			_asyncGetlatestNews.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,context);
			}
			
		}
		catch (Exception ex)
		{
			ex.toString();
		
		}
	}
	
	
	class AsyncForGettingAWSCredential extends AsyncTask<Context, Void, Boolean> {

		String Url = "";
		Context context;
		String callType = "";
		AsyncForGettingAWSCredential(Context context, String callType) {
			this.context = context;
			this.callType = callType;
			
		}

		@Override
		protected Boolean doInBackground( Context... params) {
			String url = "";
			DefaultHttpClient httpClient = null;
			HttpResponse resObj=null;
			boolean success_captureView = false;
			
			url = SplashScreen._utils.urlWebService + "/"+ AppStaticVariable.get_req_for_AWS_credential;
		
			// The device ID travels as a query parameter on the credential endpoint under the web
			// service base URL.
			HttpGet httpPost = new HttpGet(url+"?DeviceId="+SplashScreen._utils.UniqueID);
			
			httpClient = new DefaultHttpClient();
			
			httpPost.setHeader("Accept", "application/xml");
			httpPost.setHeader("Content-type", "application/xml");
			
			HttpParams httpParameters = new BasicHttpParams();
			// Only the connection phase is limited, to 30 seconds; reading the response has no
			// timeout here.
			HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
			httpPost.setParams(httpParameters);
			
			try {
				resObj = httpClient.execute(httpPost);
				HttpEntity resEntityGet = resObj.getEntity();
				String xmlResponse=EntityUtils.toString(resEntityGet);			
				

				success_captureView = getDataFromJson(xmlResponse,context);

				
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Stays false on an IOException or when getDataFromJson finds no usable object.
			return  success_captureView;
		}
		
		
		@Override
		protected void onPostExecute(Boolean result) {
			try {
			
				// result is false on any network or parse failure, so nothing is triggered then.
				if(result)
				{
					try
					{
						if(SplashScreen._utils==null){
							SplashScreen._utils= new Utils(context);
						}
						// Connectivity is checked again because it may have dropped during the
						// request; callType "error" stores credentials without resuming downloads.
						if(isNetworkAvailable() && !callType.equalsIgnoreCase("error")){
						SplashScreen._utils.pendingStateOfDownloading(context);
						}
					}
					catch (Exception ex)
					{
						ex.printStackTrace();
					}
				}
				
			} catch (Exception ex) {
			
			}
				
			}
					
			}
	
	
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
	
	/**
	 * Each object with more than one key overwrites the stored values, and the flag reflects the
	 * last object. For [{bucketName,AccessKey,SecretKey},{x}] the keys are saved but false is
	 * returned. A missing key throws after earlier keys were written, leaving the flag unchanged.
	 * Text that is not a JSON array returns false.
	 */
	public boolean getDataFromJson(String jsonData,Context context){
		boolean returnJsonData = false;
		
		String jsonString = "";
		jsonString = jsonData;
		
		try {
			JSONArray jArray = new JSONArray(jsonString);
			
			if (jArray != null) {
				
				for (int i=0;i<jArray.length();i++){
					JSONObject mainObject = jArray.getJSONObject(i);
					if(mainObject.length()>1){
						try {
							Utils.setDataOnSharedPreference(context, AppStaticVariable.AWS_BucketName, mainObject.getString("bucketName"));
							Utils.setDataOnSharedPreference(context, AppStaticVariable.AWS_AccessKey, mainObject.getString("AccessKey"));
							Utils.setDataOnSharedPreference(context, AppStaticVariable.AWS_SecretKey, mainObject.getString("SecretKey"));
							Utils.setDataOnSharedPreference(context, "LastTimeAWSCredentialSaved", ""+System.currentTimeMillis());
							returnJsonData = true;
						
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}else{
						returnJsonData = false;
					}
				}
				
			}
		
		}catch (Exception ex){
			ex.toString();
		}
		return returnJsonData;
	}
	
	public static void setDataOnSharedPreference(Context context, String storedStringKey, String storedString_value){

		try {
			// The key doubles as the preference file name, so each value lives in its own file
			// under that name.
			SharedPreferences sharedPreference = context.getSharedPreferences(storedStringKey, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreference.edit();
			editor.putString(storedStringKey, storedString_value);
			editor.commit();
		} catch (Exception e) {
			e.toString();
		}

	}

	public static String getSharePreferenceData(Context context, String stringToget){
		String returnString = "";
		try {
			SharedPreferences sharedPreference = context.getSharedPreferences(stringToget, Context.MODE_PRIVATE);
			// Reads the same per-key file and returns "" when the key is absent or the read fails.
			returnString = sharedPreference.getString(stringToget, "");
		} catch (Exception e) {
			e.toString();
			}
		return returnString;
}
	
	}
