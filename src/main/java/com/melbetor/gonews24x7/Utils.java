/*
 * Shared helper object for a news-video app, mostly reached through the static SplashScreen._utils
 * instance, which holds app-wide state: device ids, flags, news lists, the current Context and the
 * playing news. Offline videos are tracked in the GoNews_OffLineVideos table by offLinestatus. A
 * new row starts as 'false'. Rows in 'progress' or 'error' are picked up by
 * pendingStateOfDownloading, which resumes them or restarts them through OffLineDownloadPage. Rows
 * in 'true' count as offline data in getOffLineDataSize. Network calls run as AsyncTasks on the
 * thread pool: each sends an HTTP GET to urlWebService, hands the body to JsonParser or reads it
 * directly, then updates the UI in onPostExecute by casting currentContext to Activity,
 * Personalized or SwipeGestureDetector.SimpleGestureListener. Dialog, toast, per-key
 * SharedPreferences, FCM-token and profile-deletion helpers complete it, and most methods swallow
 * exceptions and return a default.
 */
package com.melbetor.gonews24x7;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.internal.Utility;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.firebase.iid.FirebaseInstanceId;
import com.thuongnh.zprogresshud.ZProgressHUD;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class Utils{

	public String urlWebpage;

	/**
	 * Key in the preference file from getGCMPreferences under which storeRegistrationId writes the
	 * id and getRegistrationId reads it back.
	 */
	public static final String PROPERTY_REG_ID = "registration_id";

	/**
	 * Version code stored next to the registration id; getRegistrationId returns "" when it
	 * differs from the running version code.
	 */
	private static final String PROPERTY_APP_VERSION = "appVersion";
	static final String TAG = "GCM";

	public boolean isFCMIDSynced = false;
	public boolean cacheClearedOnce=false;
	/**
	 * Filled by getcurrentFCMID with the current FCM token; both GCM id fields are reset to ""
	 * when the profile is deleted.
	 */
	public String GCMidCurrent = "";
	public String GCMidSaved = "";
	public String UniqueID = "";
	public String UID = "";
	public boolean welcome_msg = false;
	public boolean isRegistered = false;
	public boolean isPersonalised = false;
	public boolean isCustomised = false;

	public static Context CurrentContext;

	/**
	 * Read by SubMenuListAdapter for its row count and the language labels; cleared when the
	 * profile is deleted.
	 */
	public ArrayList<JsonParser.Language> arrLanguages = new ArrayList<JsonParser.Language>();
	/**
	 * Indexed by firstItemVisibleInListView when a refresh finishes, to choose which news item
	 * plays next.
	 */
	public ArrayList<LatestNews> arrLatestNews = new ArrayList<LatestNews>();
	public ArrayList<LatestNews> OffLinearrLatestNews = new ArrayList<LatestNews>();
	public ArrayList<Personalized.BreakingNews> arrbreaking_News = new ArrayList<Personalized.BreakingNews>();

	/**
	 * Context used for dialogs, system services and UI casts; several methods cast it to Activity,
	 * Personalized or SimpleGestureListener, so it must point at the foreground screen of the
	 * right type.
	 */
	public Context currentContext = null;
	public Context categoryListContext = null;
	public boolean isSwipeEnabled = false;
	public LatestNews currentPlayingNews = null;
	public LatestNews currentPlayingNewsForOffline= null;
	public int screenWidthinPixel = 0;
	public int screenHeightPixel = 0;
	/**
	 * Captured by getLatestNewsPersonalised before a refresh so that onPostExecute can reselect
	 * the row the user was looking at.
	 */
	public int firstItemVisibleInListView = 0;
	/**
	 * Single shared HUD; showProgressBar always stores it on SplashScreen._utils, and it is
	 * dismissed from many places before dialogs or navigation.
	 */
	public ZProgressHUD progressBar = null;
	public int timeIntervalAllowedForAppRestart = 600000; // ten minutes in milli seconds..
	public String urlWebService="http://www.newsportal.example/wsmobile/InterfacesForAppDate.asmx";
	/**
	 * Opened by the Context constructor; most queries below go through SplashScreen._utils.db
	 * rather than this field, so that static instance must exist and be opened first.
	 */
	Cls_db db = null;

	public boolean isSubMenuVisible = false;
	public boolean isMenuVisible = false;

	SubMenuListAdapter adapterLanguagesList;
	public Spinner listviewLanguages;
	OffLineDownloadPage offLineDownloadPage;
	SharedPreferences prefs;

	public Utils() {
	}

	/**
	 * Keeps the context and opens the local database; if Cls_db construction or open throws, the
	 * error is only printed and db may stay null or unopened.
	 */
	public Utils(Context _context)
	{
		try {
			currentContext = _context;
			db = new Cls_db(currentContext);
			db.open();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static int videocounter;

	public static OffLinePageWithoutYouTube  offlinePageContextForLiveStatus = null;
	//count for Live Stream
	static String count_for_Live_url_Data = "300";
	
	static String methodNamefor_LiveData = "GetContentDataByYoutubeLiveBroadcastContentType";

	static Personalized personalized;
	static Personalized personalizedContext;

	public static Watched watched;


	/**
	 * These three names serve both as SharedPreferences file names and as keys, since
	 * setDataOnSharedPreference and deleteSharedPreferenceData use one file per key.
	 */
	static String isRegister = "isRegister"; //Store string of isRegister
	static String isPersonlized = "isPersonlized";//Store string of isPersonlized

	static String isCustomized = "isCustomized"; //Store string of isCustomized
	public static Watched isWatchedOpenForAllTab;//Store Watched of isWatchedOpenForAllTab

	public static long timeCheckerToUpdateAllPageData=30;

	public static String urlWebpageIP = "";

	/**
	 * Chooses the download action on startup. An interrupted row ('progress' or 'error') whose
	 * .mp4 still exists is resumed. An interrupted row without a file is reset to 'false' and
	 * downloaded from the start. With no interrupted row, the next queued 'false' row is started.
	 * Every branch needs a network. Example: row guid "AB" in 'error' with videoStorageFilePath +
	 * "ab.mp4" present goes to callAWSToResumeDownloading.
	 */
	public void pendingStateOfDownloading(Context context)
	{
		try 
		{
			String status = getDownloadingForResume("false","status");

			if(status.equalsIgnoreCase("error") || status.equalsIgnoreCase("progress"))
			{
				// Lowercased so it matches the lowercased GUIDs stored in the table and used in
				// file names.
				String contentGuid = getDownloadingForResume("false","guid").toLowerCase();
				String fileName  = Personalized.videoStorageFilePath+contentGuid+".mp4";
				boolean isPresent =	isFilePresentInSDCard(fileName,"");
				if(isPresent == true)
				{
					if(isNetworkAvailable() == true)
					{
						try {
							callAWSToResumeDownloading(context);
						} catch (Exception e) { 
							e.printStackTrace();
						}
					}
				}
				else
				{
					try {

						if(isNetworkAvailable() == true)
						{
							// Setting the row back to 'false' makes getDownloadingStatus see it as
							// queued, so the call below starts it as a fresh download.
							updateOffLineVideo("false",contentGuid);
							callAWSToDownLoadUnDownloadedVideo(context);
						}
					} catch (Exception e) { 
						e.printStackTrace();
					}
				}
			}
			else if(isNetworkAvailable() == true)
			{
				callAWSToDownLoadUnDownloadedVideo(context);
			}
		} catch (Exception ex) {
			ex.toString();
		}

	}

	/**
	 * Reads the first row whose offLinestatus is 'false' and returns its lowercased GUID when
	 * required_string is "guid" (any case), else its status. Because of the WHERE clause the
	 * status result is always "false" or "", and "" also comes back when no row matches or any
	 * exception occurs.
	 */
	public String getDownloadingStatus(String status,String required_string)
	{
		String dataPresent = "";
		try {
			String query = "Select  contentGUID,offLinestatus from GoNews_OffLineVideos Where offLinestatus in ('false') limit 1";
			Cursor crsr = SplashScreen._utils.db.database.rawQuery(query, null);
			if(crsr!= null)
			{
				if (crsr.moveToFirst()) 
				{
					if(required_string.equalsIgnoreCase("guid"))
					{
						dataPresent = crsr.getString(crsr.getColumnIndex("contentGUID")).toLowerCase();
					}
					else
					{
						dataPresent = crsr.getString(crsr.getColumnIndex("offLinestatus"));
					}
				}
			}
		} catch (Exception ex) {
			ex.toString();
		}
		return dataPresent;
	}
	/**
	 * Starts the download of one queued row, if there is one. A single OffLineDownloadPage is
	 * created lazily and reused by later calls, and the connection banner is hidden once the
	 * download is handed off.
	 */
	public void callAWSToDownLoadUnDownloadedVideo(Context context)
	{
		try 
		{
			if(getDownloadingStatus("false","status").equalsIgnoreCase("false"))
			{

				String contentGuid = getDownloadingStatus("false","guid").toLowerCase();
				// Target file for the download is derived from the GUID by
				// Personalized.makeFileForAWS.
				File file = 	Personalized.makeFileForAWS(contentGuid);
				if(offLineDownloadPage == null)
				{
					offLineDownloadPage = new OffLineDownloadPage(context);
				}
				offLineDownloadPage.downloadFromAWS(Personalized.search_url_in_AWS, file, contentGuid);
				if(Personalized.LL_connection_visibility!=null)
				{
					Personalized.LL_connection_visibility.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) { 
			e.printStackTrace();
		}
	}

	/**
	 * Status and GUID are bound as parameters; the GUID is lowercased to match stored keys, and if
	 * no row matches, nothing changes.
	 */
	public void updateOffLineVideo(String status,String contentGuid)
	{
		try 
		{
			SplashScreen._utils.db.database.execSQL("UPDATE GoNews_OffLineVideos SET offLinestatus = ? WHERE contentGUID = ?",
					new Object[]{status, contentGuid.toLowerCase()});

		} catch (Exception ex) {
			ex.toString();
		}
	}


	/**
	 * Same flow as callAWSToDownLoadUnDownloadedVideo, but it takes the interrupted row and calls
	 * resumeDownload; it does not check the network itself, pendingStateOfDownloading does that
	 * before calling.
	 */
	public void callAWSToResumeDownloading(Context context)
	{
		try 
		{
			String contentGuid = getDownloadingForResume("false","guid").toLowerCase();
			File file = 	Personalized.makeFileForAWS(contentGuid);
			if(offLineDownloadPage == null)
			{
				offLineDownloadPage = new OffLineDownloadPage(context);
			}
			offLineDownloadPage.resumeDownload(context,Personalized.search_url_in_AWS, file, contentGuid);
			if(Personalized.LL_connection_visibility!=null)
			{
				Personalized.LL_connection_visibility.setVisibility(View.GONE);
			}
		} catch (Exception e) { 
			e.printStackTrace();
		}
	}

	/**
	 * Returns whether the file existed. With deleteFile equal to "delete" (any case) the file is
	 * also removed; the result of file.delete is not checked, so true comes back either way.
	 */
	public boolean isFilePresentInSDCard(String s_fileName,String deleteFile)
	{
		boolean isFilePresent = false;

		try {

			File file = new File(s_fileName);
			if(file.exists())
			{
				if(deleteFile.equalsIgnoreCase("delete"))
				{
					file.delete();
				}
				isFilePresent = true;
			}
		} catch (Exception ex) {
			ex.toString();
		} 
		return isFilePresent;
	}

	/**
	 * Like getDownloadingStatus but matches rows in 'progress' or 'error'. With LIMIT 1 and no
	 * ORDER BY, the query does not fix which row comes back when several match; "" is returned
	 * when none do.
	 */
	public String getDownloadingForResume(String status,String required_string)
	{
		String dataPresent = "";
		try {
			String query = "Select  contentGUID,offLinestatus from GoNews_OffLineVideos Where offLinestatus in ( 'progress', 'error') limit 1";
			Cursor crsr = SplashScreen._utils.db.database.rawQuery(query, null);
			if(crsr!= null)
			{
				if (crsr.moveToFirst()) 
				{
					if(required_string.equalsIgnoreCase("guid"))
					{
						dataPresent = crsr.getString(crsr.getColumnIndex("contentGUID")).toLowerCase();
					}
					else
					{
						dataPresent = crsr.getString(crsr.getColumnIndex("offLinestatus"));
					}
				}
			}
		} catch (Exception ex) {
			ex.toString();
		}
		return dataPresent;
	}

	/**
	 * Dismisses any HUD already showing before creating the new one, so only one is on screen; the
	 * new HUD is tied to this instance's currentContext but stored on SplashScreen._utils.
	 */
	public void showProgressBar(String title, String message)
	{

		try {
			if(SplashScreen._utils.progressBar != null)
			{
				SplashScreen._utils.progressBar.dismiss();
			}

			SplashScreen._utils.progressBar = ZProgressHUD.getInstance(currentContext);
			SplashScreen._utils.progressBar.setMessage(message);
			SplashScreen._utils.progressBar.setSpinnerType(0);
			SplashScreen._utils.progressBar.show();
		} catch (Exception ex) {
			ex.toString();
			Log.wtf("gonews", "error progressdialog: "+ex.toString());
		}
	}

	/**
	 * Casts currentContext to Activity and shows its layoutMenu view; any exception, such as a
	 * non-Activity context, is swallowed.
	 */
	public void ShowMenu() {
		try {
			Log.wtf("", "ShowMenu()");
			View menuView = ((Activity)currentContext).findViewById(R.id.layoutMenu);
			isMenuVisible = true;
			menuView.setVisibility(View.VISIBLE);
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Mirror of ShowMenu: clears isMenuVisible and hides layoutMenu, swallowing any exception.
	 */
	public void HideMenu() {
		try {
			Log.wtf("", "HideMenu()");
			View menuView = ((Activity)currentContext).findViewById(R.id.layoutMenu);
			isMenuVisible = false;
			menuView.setVisibility(View.GONE);
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Runs AsyncDeleteUserProfile on the thread pool; the one-element Void array fills the varargs
	 * parameter.
	 */
	public void DeleteProfile(Context context){
		AsyncDeleteUserProfile _asyncdeleteProfile = new AsyncDeleteUserProfile(context);
		_asyncdeleteProfile.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{null});
	}

	public static void showToast(Context context, String message)
	{

		try
		{
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

		} catch (Exception ex) {
			ex.toString();
		}
	}

	/**
	 * Saves the list's first visible row first; this needs currentContext to be Personalized,
	 * otherwise the previous value is kept. The three flags are carried into the task and steer
	 * its onPostExecute.
	 */
	public void getLatestNewsPersonalised(int count, boolean playAfterUpdate,  boolean loadingInitially, boolean playClickedVideoInList){
		try
		{
			firstItemVisibleInListView = ((Personalized) currentContext).listViewYoutubeVideos.getFirstVisiblePosition();
		} catch (Exception ex) {
			ex.toString();
		}
		AsyncGetLatestNewsPersonalised _asyncGetlatestNews = null;
		try{
			_asyncGetlatestNews = new AsyncGetLatestNewsPersonalised(currentContext, count, playAfterUpdate, loadingInitially, playClickedVideoInList);
			_asyncGetlatestNews.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, currentContext);
		} catch (Exception e) {
		}
	}

	/**
	 * Starts AsyncGetLatestNewsForUnpersonalized, which fetches one item and then plays or shows
	 * an error.
	 */
	public void getLatestNewsForUnpersonalized(){
		AsyncGetLatestNewsForUnpersonalized _asyncGetlatestNews = null;
		try{
			_asyncGetlatestNews = new AsyncGetLatestNewsForUnpersonalized(currentContext);
			_asyncGetlatestNews.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, currentContext);
		} catch (Exception e) {
		}
	}

	/**
	 * Looks up the row for SplashScreen._utils.currentPlayingNews and returns its offLinestatus if
	 * it is 'progress', 'true' or 'false'. A missing row, an 'error' row or any exception gives
	 * "". If the shared instance is null, a new one is built from currentContext first.
	 */
	public String getOffLineVideoIsPresentWithStatus()
	{

		String status_isPresent = "";

		if(SplashScreen._utils == null)
		{
			try {
				SplashScreen._utils = new Utils(currentContext);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			String query = "Select contentGUID,offLinestatus from GoNews_OffLineVideos Where contentGUID = ? AND offLinestatus in('progress', 'true','false')";
			Cursor crsr = SplashScreen._utils.db.database.rawQuery(query,
					new String[]{SplashScreen._utils.currentPlayingNews.ContentGUID.toLowerCase()});
			if(crsr!= null)
			{
				if (crsr.moveToFirst()) 
				{
					status_isPresent = crsr.getString(crsr.getColumnIndex("offLinestatus"));
				}
			}
		} catch (Exception ex) {
			ex.toString();
		}

		return status_isPresent;

	}

	/**
	 * Offline notice used when no offline video is stored. The positive button checks the network
	 * again and, while still offline, opens this same dialog once more; the negative button just
	 * closes it.
	 */
	public void showNetworkErrorMessageForOfflineMode()
	{
		AlertDialog.Builder	alertDialogBuilder = new AlertDialog.Builder(currentContext);
		AlertDialog alertDialog; 
		// set dialog title
		alertDialogBuilder.setTitle(AppStaticVariable.S_dialog_attention);

		// set dialog message
		alertDialogBuilder.setMessage(AppStaticVariable.when_no_offline_video_present_and_scroll_when_no_connection)
		.setCancelable(true)
		.setNegativeButton(AppStaticVariable.S_dialog_negation_button,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {
				// if this button is clicked, just close
				// the dialog box and do nothing
				dialog.cancel();

			}
		})

		.setPositiveButton(AppStaticVariable.S_dialog_positive_button,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {

				if(isNetworkAvailable() == false)
				{
					dialog.cancel();
					// still offline, show the same dialog again
					showNetworkErrorMessageForOfflineMode();
				}
				else
				{
					dialog.cancel();
				}
			}
		});
		alertDialog = alertDialogBuilder.create();
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();
	}

	/**
	 * Offline notice used when offline videos exist. It has three buttons: the negative one opens
	 * Watched with extras describing the offline entry, the positive one retries and reopens this
	 * dialog while still offline, and the neutral one just closes it.
	 */
	void showNetWorkErrorForOfflineMode(final Context context)
	{
		AlertDialog	alertDialog; 
		AlertDialog.Builder	alertDialogBuilder = new AlertDialog.Builder(context);

		// set dialog title
		alertDialogBuilder.setTitle(AppStaticVariable.S_dialog_attention);

		// set dialog message
		alertDialogBuilder.setMessage(AppStaticVariable.S_dialog_title_msg_when_offline_video_available)
		.setCancelable(true)
		.setNegativeButton(AppStaticVariable.S_dialog_button_message_when_offline_data_present,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {

				dialog.cancel();
				try {
					Intent i = new Intent(SplashScreen._utils.currentContext, Watched.class);
					i.putExtra("ON_OFF_MODE", "noConnection");
					i.putExtra("LAST_ACTIVITY", "personlise");
					((Activity)SplashScreen._utils.currentContext).startActivity(i);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		})

		.setPositiveButton(AppStaticVariable.S_dialog_positive_button,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {

				if(isNetworkAvailable() == false)
				{
					dialog.cancel();
					// still offline, show the same dialog again
					showNetWorkErrorForOfflineMode(context);
				}
				else
				{
					dialog.cancel();
				}
			}
		})
		.setNeutralButton(AppStaticVariable.S_dialog_negation_button, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				try {
					dialogInterface.cancel();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		alertDialog = alertDialogBuilder.create();
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();
	}

	/**
	 * Returns true when at least one row has offLinestatus 'true', false when none do or the query
	 * fails; no size is computed.
	 */
	public boolean getOffLineDataSize() {

		boolean offLineDataSize = false;
		try {

			String query = "SELECT offLinestatus from GoNews_OffLineVideos Where offLinestatus = 'true'";
			Cursor crsr = SplashScreen._utils.db.database.rawQuery(query, null);


			if(crsr!= null)
			{

				if (crsr.moveToFirst()) 
				{

					offLineDataSize = true;

				}
			}
		} catch (Exception ex) {
			ex.toString();
		} 
		return offLineDataSize;
	}

	/**
	 * Checks only the active network; isConnectingToInternet checks every network. Throws if
	 * currentContext is null.
	 */
	private boolean isNetworkAvailable() {

		ConnectivityManager connectivityManager 
		= (ConnectivityManager) currentContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * Asks whether to keep the video for later. On yes, a row is inserted with type "offline",
	 * which stores offLinestatus 'false' and percentage "0", so it enters the download queue read
	 * by getDownloadingStatus.
	 */
	public void showAlertDialogForDownLoadLater(final LatestNews completeContentOfAVideo)
	{

		{
			try{
				AlertDialog	alertDialog; 
				AlertDialog.Builder	alertDialogBuilder = new AlertDialog.Builder(SplashScreen._utils.currentContext);

				// set dialog title
				alertDialogBuilder.setTitle(AppStaticVariable.S_dialog_attention);

				// set dialog message
				alertDialogBuilder.setMessage(AppStaticVariable.S_MessageFor_download_Video_during_Offline)
				.setCancelable(true)
				.setNegativeButton(AppStaticVariable.S_dialog_negation_button,new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						// if this button is clicked, just close
						// the dialog box and do nothing
						dialog.cancel();

					}
				})

				.setPositiveButton(AppStaticVariable.S_dialog_positive_button,new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {

						dialog.cancel();
						saveOffLineVideoInDataBase(completeContentOfAVideo, Personalized.makeFileForAWS(completeContentOfAVideo.ContentGUID.toLowerCase()).toString(), "GoNews_OffLineVideos", "offline");

					}
				});
				alertDialog = alertDialogBuilder.create();
				alertDialog.setCanceledOnTouchOutside(false);
				alertDialog.show();
			}catch(Exception ex)
			{
				ex.toString();
			}


		}
	}

	/**
	 * Builds one row from the news item. Type "watched" (any case) stores empty offLinestatus and
	 * percentage; any other type stores 'false' and "0", marking the row as queued. CreatedDate is
	 * the current epoch time in milliseconds, and the GUID is lowercased like every other lookup.
	 */
	public void saveOffLineVideoInDataBase(final LatestNews offLine_video, String fileNameToSaved,String tableName,String typeVideo) {

		ContentValues cv = new ContentValues();
		try 
		{

			cv.put("title",offLine_video.Title);
			cv.put("isPlaying", 0);
			cv.put("thumbnail",offLine_video.ThumbnailURL);
			cv.put("description",offLine_video.Description);
			cv.put("videourl",offLine_video.URLs);
			cv.put("cat",offLine_video.CatID);
			cv.put("subCat","unsend");
			cv.put("sourceName",offLine_video.SOURCE);
			cv.put("contentGUID",offLine_video.ContentGUID.toLowerCase()); //to use this for download content from Amazon server
			
			if(typeVideo.equalsIgnoreCase("watched"))
			{
				cv.put("status",offLine_video.STATUS);
				cv.put("offLineVideoStoragePath", fileNameToSaved);
				cv.put("offLinestatus", "");
				cv.put("downloadingpercentage", ""); 
			}
			else
			{
				cv.put("status",offLine_video.STATUS);
				cv.put("offLineVideoStoragePath", fileNameToSaved);
				cv.put("offLinestatus", "false");
				cv.put("downloadingpercentage", "0"); 
			}

			cv.put("IsAWS_Uploaded",offLine_video.IsAWS_Uploaded);//  for checking downloadable or not
			cv.put("CreatedDate",System.currentTimeMillis());  //current time for inserting record
			SplashScreen._utils.db.database.insert(tableName, null, cv);


		} catch (Exception ex) {
			ex.toString();
		} 
	}

	/**
	 * Generic confirm dialog; the positive button deletes the video only when actionPerform is
	 * "delete" (any case), otherwise it just closes.
	 */
	public void dialogForRemoveVideoFromOfflineMode(final String ContentGUID,String setMessage, String setNegation, String positive, String setTitle, final String actionPerform) {

		try {
			AlertDialog	alertDialog; 
			AlertDialog.Builder	alertDialogBuilder = new AlertDialog.Builder(SplashScreen._utils.currentContext);

			alertDialogBuilder.setTitle(setTitle);

			alertDialogBuilder.setMessage(setMessage)
			.setCancelable(true)
			.setNegativeButton(setNegation,new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					// if this button is clicked, just close
					// the dialog box and do nothing
					dialog.cancel();

				}
			})

			.setPositiveButton(positive,new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {

					dialog.cancel();
					if(actionPerform.equalsIgnoreCase("delete"))
					{
						deleteVideoFromDBAndFolder(ContentGUID.toLowerCase());
					}
				}
			});
			alertDialog = alertDialogBuilder.create();
			alertDialog.setCanceledOnTouchOutside(false);
			alertDialog.show();
		} catch (Exception ex) {
			ex.toString();
		}
	}

	/**
	 * Removes the .mp4 first, then the table row, using the same path pattern as
	 * pendingStateOfDownloading.
	 */
	public void deleteVideoFromDBAndFolder(String contentGuid) {
		try 
		{
			isFilePresentInSDCard(Personalized.videoStorageFilePath+contentGuid.toLowerCase()+".mp4", "delete");
			deleteRowFromDataBase("GoNews_OffLineVideos", contentGuid.toLowerCase());

		} catch (Exception ex) {
			ex.toString();
		} 
	}


	/**
	 * The table name is placed into the statement text, so callers pass a fixed table name; the
	 * GUID is bound as a parameter.
	 */
	public void deleteRowFromDataBase(String table_name,String id) {

		try {

			SplashScreen._utils.db.database.execSQL("delete from "+ table_name + " where contentGUID = ?", new Object[]{id});

		} catch (Exception ex) {
			ex.toString();
		} 

	}


	/**
	 * Copies in 1024-byte chunks until read returns -1. Neither stream is closed here, so the
	 * caller owns both, and any exception ends the copy silently.
	 */
	public void CopyStream(InputStream is, OutputStream os)
	{
		try{
			final int buffer_size=1024;
			byte[] bytes=new byte[buffer_size];
			for(;;)
			{
				int count=is.read(bytes, 0, buffer_size);
				if(count==-1)
					break;
				os.write(bytes, 0, count);
			}
		}
		catch(Exception ex){}
	}

	/**
	 * Fetches latest news for this device: GET
	 * urlWebService/get_latestNews_app_data?DeviceId=UniqueID&Count=count, with a 30-second
	 * connect timeout. Example: count 10 ends the URL with "&Count=10". Returns the parser's
	 * result, or false on any exception.
	 */
	public boolean load_list_data(int count){

		boolean success = false;
		try{

			HttpGet request = new HttpGet(urlWebService+"/"+ AppStaticVariable.get_latestNews_app_data+"?DeviceId=" + UniqueID+"&Count=" + count);

			DefaultHttpClient client = new DefaultHttpClient();

			// define the content type
			request.setHeader("Accept", "application/xml");
			request.setHeader("Content-type", "application/xml");

			// set up the HTTP parameter
			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);

			request.setParams(httpParameters);

			HttpResponse response = client.execute(request);
			HttpEntity entity = response.getEntity();

			String xml = EntityUtils.toString(entity);

			JsonParser parser = new JsonParser();
			success = parser.parseJSONLatestNews(xml , count);

		}
		catch (Exception ex){
			ex.toString();
		}
		return success;
	}

	/**
	 * Same request as load_list_data, but the body goes to parseJSONWatchedNews.
	 */
	public boolean load_watched_list_data(int count){

		boolean success = false;
		try{

			HttpGet request = new HttpGet(urlWebService+"/"+ AppStaticVariable.get_latestNews_app_data+"?DeviceId=" + UniqueID+"&Count=" + count);

			DefaultHttpClient client = new DefaultHttpClient();

			// define the content type
			request.setHeader("Accept", "application/xml");
			request.setHeader("Content-type", "application/xml");

			// set up the HTTP parameter
			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);

			request.setParams(httpParameters);

			HttpResponse response = client.execute(request);
			HttpEntity entity = response.getEntity();

			String xml = EntityUtils.toString(entity);

			JsonParser parser = new JsonParser();
			success = parser.parseJSONWatchedNews(xml , count);

		}
		catch (Exception ex){
			ex.toString();
		}
		return success;
	}

	/**
	 * Needs listviewLanguages to be set before the call; the adapter's row count is fixed from
	 * arrLanguages at this moment.
	 */
	public void ShowSubMenu() {
		View menuView = ((Activity)currentContext).findViewById(R.id.layoutMenu);
		adapterLanguagesList = new SubMenuListAdapter((Activity)currentContext);
		listviewLanguages.setAdapter(adapterLanguagesList);
		isSubMenuVisible = true;
		menuView.setVisibility(View.VISIBLE);
	}

	/**
	 * Clears isSubMenuVisible and sets the visibility of layoutMenu.
	 */
	public void HideSubMenu(){
		View menuView = ((Activity)currentContext).findViewById(R.id.layoutMenu);
		isSubMenuVisible = false;
		menuView.setVisibility(View.VISIBLE);
	}

	/**
	 * Keeps the running task in _asyncGetSubMenu; its onPostExecute sets the field back to null.
	 */
	public void GetSubMenuData(Context context) {
		try {
			_asyncGetSubMenu = null;
			_asyncGetSubMenu = new AsyncGetLanguages(context);
			_asyncGetSubMenu.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, context);
		}
		catch (Exception e){}

	}

	AsyncGetLanguages _asyncGetSubMenu;

	/**
	 * Adapter whose row count is taken once from arrLanguages when it is built; later changes to
	 * the list are not reflected in getCount.
	 */
	class SubMenuListAdapter extends BaseAdapter
	{

		private Activity activity;

		private LayoutInflater inflater=null;

		int count = 0;
		TextView language;

		public SubMenuListAdapter(Activity activity) 
		{
			this.activity = activity;
			inflater = (LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			count = arrLanguages.size();
		}

		public int getCount() 
		{
			return count;
		}

		public Object getItem(int position) 
		{
			return null;
		}

		public long getItemId(int position) 
		{
			return 0;
		}

		/**
		 * Each call rebuilds listviewLanguages with an ArrayAdapter of all count language names
		 * and opens the dropdown via performClick. The returned row is convertView or a blank
		 * View, so the rows themselves show nothing.
		 */
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View vi=convertView;
			try
			{
				String[] sub_menu = new String[count];
				for (int i = 0; i < count; i++)
					sub_menu[i] = arrLanguages.get(i).Language;
				ArrayAdapter spinnerArrayAdapter = new ArrayAdapter<String>(currentContext, android.R.layout.simple_spinner_dropdown_item, sub_menu); //selected item will look like a spinner set from XML
				spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
				listviewLanguages.setAdapter(spinnerArrayAdapter);
				listviewLanguages.performClick();
			}
			catch(Exception ex)
			{}
			return vi != null ? vi : new View(activity);
		}
	}


	/**
	 * Loads the language list in the background through load_submenu_data.
	 */
	public class AsyncGetLanguages extends AsyncTask<Context, Void, Boolean> {

		Context context;
		public AsyncGetLanguages(Context context){
			this.context = context;
		}

		@Override
		protected Boolean doInBackground(Context... params) {
			Boolean success = false;
			try{
				if(load_submenu_data())
					success = true;
				else
					success = false;
			}
			catch(Exception ex){
				success = false;
			}

			return success;
		}

		@Override
		protected void onPostExecute(Boolean success){

			try{
				_asyncGetSubMenu = null;
			}
			catch(Exception ex){
			}
		}
	}

	/**
	 * Requests the languages for Personalized._countryid and passes the body to parseJSONSubMenu.
	 * Returns true whenever the request and parse do not throw, false otherwise.
	 */
	public boolean load_submenu_data(){
		boolean success = false;
		try {
			HttpGet request = new HttpGet(urlWebService + "/GetLanguagesBasedOnCountryId" + "?CountryId=" + Personalized._countryid);
			DefaultHttpClient client = new DefaultHttpClient();

			// define the content type
			request.setHeader("Accept", "application/xml");
			request.setHeader("Content-type", "application/xml");

			// set up the HTTP parameter
			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);

			request.setParams(httpParameters);

			HttpResponse response = client.execute(request);
			HttpEntity entity = response.getEntity();
			String json = EntityUtils.toString(entity);

			JsonParser parser = new JsonParser();
			parser.parseJSONSubMenu(json);
			success = true;
		}
		catch (Exception ex) {

			success = false;

		}
		return success;
	}

	public String getYoutubeVideoId(String youtubeUrl)
	{
		String video_id="";
		if (youtubeUrl != null && youtubeUrl.trim().length() > 0 && youtubeUrl.startsWith("http")) 
		{

			String expression = "^.*((youtu.be"+ "\\/)" + "|(v\\/)|(\\/u\\/w\\/)|(embed\\/)|(watch\\?))\\??v?=?([^#\\&\\?]*).*"; 
			CharSequence input = youtubeUrl;
			Pattern pattern = Pattern.compile(expression,Pattern.CASE_INSENSITIVE);
			Matcher matcher = pattern.matcher(input);
			if (matcher.matches()) 
			{
				String groupIndex1 = matcher.group(7);
				if(groupIndex1!=null && groupIndex1.length()==11)
					video_id = groupIndex1;
			}
		}
		return video_id; 

	}

	/**
	 * Empties the folder, sending subfolders to Utility.deleteDirectory and deleting plain files,
	 * then deletes the folder itself and returns that result. When listFiles returns null, as for
	 * a plain file, it returns true without deleting anything; a missing path returns false.
	 */
	public boolean deleteImageVideoFolder(String fileName) {
		File path = null;
		try 
		{
			path = new File(fileName);
			if( path.exists() ) 
			{
				File[] files = path.listFiles();
				if (files == null) 
				{
					return true;
				}
				for(int i=0; i<files.length; i++) 
				{
					if(files[i].isDirectory()) 
					{
						Utility.deleteDirectory(files[i]);
					}
					else 
					{
						files[i].delete();
					}
				}
			}

		} catch (Exception e) 
		{
			e.printStackTrace();
		}
		return( path.delete() );
	}

	/**
	 * Shown when profile deletion does not return "DELETED"; the positive button runs
	 * DeleteProfile again.
	 */
	private void showNetworkErrorDialog() {
		try {
			if (progressBar != null)
				progressBar.dismiss();
		} catch (Exception ex) {
		}

		AlertDialog alertDialog;
		AlertDialog.Builder	alertDialogBuilder = new AlertDialog.Builder(currentContext);
		// set dialog title
		alertDialogBuilder.setTitle(AppStaticVariable.S_dialog_attention);

		// set dialog message
		alertDialogBuilder.setMessage(AppStaticVariable.S_MessageWhen_NoNetwork)
		.setCancelable(true)
		.setNegativeButton(AppStaticVariable.S_dialog_negation_button,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {
				// if this button is clicked, just close
				// the dialog box and do nothing
				dialog.cancel();
			}
		})

		.setPositiveButton(AppStaticVariable.S_dialog_positive_button,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {
				// retry deleting the profile
				dialog.cancel();
				DeleteProfile(currentContext);
			}
		});

		// create alert dialog
		alertDialog = alertDialogBuilder.create();
		alertDialog.show();

	}

	public void GetUID()
	{
		try{
			AsyncGetUID _AsyncGetUID = new AsyncGetUID();
			_AsyncGetUID.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{null});
		}
		catch (Exception e){}

	}

	/**
	 * Expects a JSON array whose first object has a "UID" field and stores it on
	 * SplashScreen._utils. On any failure UID keeps its old value.
	 */
	public class AsyncGetUID extends AsyncTask<Void, Void, Void> {

		@Override
		public void onPreExecute(){
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {

			try{

				HttpGet request = new HttpGet(urlWebService + "/GetUID?DeviceId=" + UniqueID);
				DefaultHttpClient client = new DefaultHttpClient();
				// define the content type
				request.setHeader("Accept", "application/xml");
				request.setHeader("Content-type", "application/xml");

				// set up the HTTP parameter
				HttpParams httpParameters = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);

				request.setParams(httpParameters);

				HttpResponse response = client.execute(request);
				HttpEntity entity = response.getEntity();

				String xml = EntityUtils.toString(entity);

				JSONArray jsonArray = new JSONArray(xml);

				JSONObject mainObject = jsonArray.getJSONObject(0);
				SplashScreen._utils.UID = mainObject.getString("UID");
			}
			catch (Exception ex){
				ex.toString();
			}

			return null;
		}


	}

	/**
	 * Shows the HUD and calls the delete-profile endpoint for UniqueID. On a "DELETED" reply (any
	 * case) it clears preferences, static state, database tables and media folders, then restarts
	 * at SplashScreen; any other reply shows a retry dialog.
	 */
	public class AsyncDeleteUserProfile extends AsyncTask<Void, Void, String> {

		Context context;

		AsyncDeleteUserProfile(Context context){
			this.context = context;
		}

		@Override
		protected void onPreExecute(){
			try {
				SplashScreen._utils.showProgressBar("Loading", "Please Wait");
				super.onPreExecute();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(Void... params) {

			// Stays "" when the request fails, which sends onPostExecute to the error branch.
			String deleted = "";
			try{

				HttpGet request = new HttpGet(urlWebService + "/" + AppStaticVariable.for_deleting_user_profile + "?DeviceId=" + UniqueID);
				DefaultHttpClient client = new DefaultHttpClient();
				// define the content type
				request.setHeader("Accept", "application/xml");
				request.setHeader("Content-type", "application/xml");

				// set up the HTTP parameter
				HttpParams httpParameters = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);

				request.setParams(httpParameters);

				HttpResponse response = client.execute(request);
				HttpEntity entity = response.getEntity();

				deleted = EntityUtils.toString(entity);
			}
			catch (Exception ex){
			}

			return deleted;
		}

		@Override
		protected void onPostExecute(String result){

			try {
				if (progressBar != null)
					progressBar.dismiss();
			} catch (Exception ex) {
			}

			try {
				if(result.equalsIgnoreCase("DELETED"))
				{
					// Local registration and credentials go only once the service has deleted the profile
					try {
						SplashScreen._utils.GCMidSaved = "";
						SplashScreen._utils.GCMidCurrent = "";
						// The emptied "gcmid" entry is written only when editor.commit runs after
						// the per-key deletions below.
						SharedPreferences prefs = getGCMPreferences(SplashScreen._utils.currentContext);
						SharedPreferences.Editor editor = prefs.edit();
						editor.putString("gcmid", "");
						// Each call opens the preference file named after the key and removes that
						// key from it.
						deleteSharedPreferenceData(context, isCustomized);
						deleteSharedPreferenceData(context, isPersonlized);
						deleteSharedPreferenceData(context, isRegister);
						deleteSharedPreferenceData(context, "NETWORK_STATE");
						deleteSharedPreferenceData(context, "FirstPageHaveNoValueIn7DayData");
						deleteSharedPreferenceData(context, "LastTimeWatchedAlldataInsert");
						deleteSharedPreferenceData(context, "LastTimeAWSCredentialSaved");
						deleteSharedPreferenceData(context, AppStaticVariable.AWS_AccessKey);
						deleteSharedPreferenceData(context, AppStaticVariable.AWS_SecretKey);
						deleteSharedPreferenceData(context, AppStaticVariable.AWS_BucketName);
						editor.commit();
					} catch (Exception ex) {
					}

					SplashScreen._utils.isPersonalised = false;
					SplashScreen._utils.isCustomised = false;
					Personalized.timer.cancel();
					Rating.edit_rating = false;
					Rating.show_help = true;
					OffLineDownloadPage.transferUtility = null;
					CategoriesList.edit_mode = false;
					SplashScreen._utils.arrLanguages.clear();
					Search.searchkeyword = "";

					// clear all locally stored data
					try {
						// Passing null as the WHERE clause deletes every row of each table.
						db.database.delete("GoNews_NewsContent", null, null);
						db.database.delete("GoNews_BreakingNews", null, null);
						db.database.delete("GoNews_UserProfile", null, null);
						db.database.delete("GoNews_UserRegister", null, null);
						db.database.delete("GoNews_OffLineVideos", null, null);
						db.database.delete("GoNews_OffLineWatchedVideos", null, null);
						db.database.delete("GoNews_WatchedVideos", null, null);
						db.database.delete("GoNews_All_Videos", null, null);
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						arrbreaking_News.clear();
						// SplashScreen is started before the media folders are removed and before
						// the current Activity is finished below.
						Intent i = new Intent(currentContext, SplashScreen.class);
						currentContext.startActivity(i);
						deleteImageVideoFolder(Personalized.imageStorageFilePath);
						deleteImageVideoFolder(Personalized.videoStorageFilePath);
					} catch (Exception e) {
						e.printStackTrace();
					}

					((Activity) currentContext).finish();
					if(SplashScreen._utils.progressBar != null)
					{
						SplashScreen._utils.progressBar.dismiss();
					}
				}
				else
				{
					if(SplashScreen._utils.progressBar != null)
					{
						SplashScreen._utils.progressBar.dismiss();
					}
					try {
						showNetworkErrorDialog();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Each key gets its own private preference file named after the key and holding the value
	 * under the same key. Example: key "isRegister" with value "true" writes isRegister="true"
	 * into a file called isRegister. commit writes synchronously.
	 */
	public static void setDataOnSharedPreference(final Context context, String storedStringKey, String storedString_value)
	{

		try
		{
			SharedPreferences preferences = context.getSharedPreferences(storedStringKey, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString(storedStringKey, storedString_value);
			editor.commit();
		} catch (Exception ex) {
			ex.toString();
		}
	}

	public void deleteSharedPreferenceData(final Context context, String deleted_Key)
	{

		try
		{
			SharedPreferences preferences = context.getSharedPreferences(deleted_Key, Context.MODE_PRIVATE);
			preferences.edit().remove(deleted_Key).commit(); 
		} catch (Exception ex) {
			ex.toString();
		}
	}

	/**
	 * Reads from the per-key file used by setDataOnSharedPreference; returns "" when the key is
	 * absent or on error.
	 */
	public static String getSharePreferenceData(final Context context, String stringToget)
	{
		String returnString = "";
		try
		{
			SharedPreferences preferences = context.getSharedPreferences(stringToget, Context.MODE_PRIVATE);
			returnString = preferences.getString(stringToget, "");
		} catch (Exception ex) {
			ex.toString();
		}
		return returnString;
	}
 	
	/**
	 * Returns "" when no id is stored or when it was saved under another app version. Example:
	 * saved version 12 and running version 13 gives "". The Integer.MIN_VALUE default makes a
	 * missing version count as a mismatch.
	 */
	private String getRegistrationId(Context context) {

		final SharedPreferences prefs = getGCMPreferences(context);
		String registrationId = prefs.getString(PROPERTY_REG_ID, "");
		if (registrationId.isEmpty()) {
			Log.wtf(TAG, "Registration not found.");
			return "";
		}
		// Check if app was updated; if so, it must clear the registration ID
		// since the existing regID is not guaranteed to work with the new
		// app version.
		int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
		int currentVersion = getAppVersion(context);
		if (registeredVersion != currentVersion) {
			Log.wtf(TAG, "App version changed.");
			return "";
		}
		return registrationId;
	}

	/**
	 * @return Application's {@code SharedPreferences}.
	 */
	private SharedPreferences getGCMPreferences(Context context) {
		// The registration ID is persisted in shared preferences.
		return currentContext.getApplicationContext().getSharedPreferences(
				SplashScreen.class.getSimpleName(),
				Context.MODE_PRIVATE);
	}

	/**
	 * Check the device to make sure it has the Google Play Services APK. If
	 * it doesn't, display a dialog that allows users to download the APK from
	 * the Google Play Store or enable it in the device's system settings.
	 */
	private boolean checkPlayServices() {
		// The error dialog casts currentContext to Activity, and false is returned whether or not
		// a dialog was shown.
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(currentContext);
		if (resultCode != ConnectionResult.SUCCESS) {
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				GooglePlayServicesUtil.getErrorDialog(resultCode, (Activity) currentContext,
						PLAY_SERVICES_RESOLUTION_REQUEST).show();
			} else {
				Log.wtf(TAG, "This device is not supported.");
			}
			return false;
		}
		return true;
	}

	/**
	 * @return Application's version code from the {@code PackageManager}.
	 */
	private static int getAppVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// should never happen
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	/**
	 * Stores the registration ID and the app versionCode in the application's
	 * {@code SharedPreferences}.
	 *
	 * @param context application's context.
	 * @param regId registration ID to store.
	 */
	private void storeRegistrationId(Context context, String regId) {
		final SharedPreferences prefs = getGCMPreferences(context);
		// The version is saved with the id so getRegistrationId can discard it after an app
		// update.
		int appVersion = getAppVersion(context);
		Log.wtf(TAG, "Saving regId on app version " + appVersion);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(PROPERTY_REG_ID, regId);
		editor.putInt(PROPERTY_APP_VERSION, appVersion);
		editor.commit();
	}

	String SENDER_ID = "YOUR_SENDER_ID";


	public void GCM() {
		try {
			// Check device for Play Services APK. If check succeeds, read
			// the current FCM token.
			if (checkPlayServices()) {
				getcurrentFCMID();
			}
		} catch (Exception ex) {

		}
	}

	/**
	 * Request code handed to getErrorDialog; the Activity receives the resolution result under
	 * this code.
	 */
	private final static int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

	/**
	 * Reads the current FCM token into {@code GCMidCurrent}.
	 */
	private void getcurrentFCMID() {
		try {
			// getToken returns null when no token has been generated yet, so GCMidCurrent may
			// become null.
			SplashScreen._utils.GCMidCurrent = FirebaseInstanceId.getInstance().getToken();
		} catch (Exception ex) {
		}
	}

	/**
	 * Same as showToast but centered on screen.
	 */
	public static void callToast(String message, Context context)
	{

		try {
			Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT );
			toast.setGravity( Gravity.CENTER, 0, 0 );
			toast.show();
		} catch (Exception ex) {
			ex.toString();
		}
	}

	/**
	 * Returns true if any network reported by getAllNetworkInfo is CONNECTED, not just the active
	 * one.
	 */
	public boolean isConnectingToInternet(){

		ConnectivityManager connectivity = (ConnectivityManager) currentContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) 
		{
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) 
			{
				for (int i = 0; i < info.length; i++) 
				{
					if (info[i].getState() == NetworkInfo.State.CONNECTED) 
					{
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Loads personalised news in the background, then either handles the offline case, plays a
	 * video, refreshes the list or retries.
	 */
	public class AsyncGetLatestNewsPersonalised extends AsyncTask<Context, Void, Boolean> {

		Context context;
		int count;
		boolean playAfterUpdate;
		boolean loadingInitially;
		boolean playClickedVideoInList;

		public AsyncGetLatestNewsPersonalised(Context context, int _count, boolean playAfterUpdate, boolean loadingInitially, boolean playClickedVideoInList){
			this.context = context;
			this.count = _count;
			this.playAfterUpdate = playAfterUpdate;
			this.loadingInitially = loadingInitially;
			this.playClickedVideoInList = playClickedVideoInList;
		}

		@Override
		protected Boolean doInBackground(Context... params) {
			Boolean success = false;
			try{
				if(load_list_data(count))
					success = true;
				else
					success = false;
			}
			catch(Exception ex){
				success = false;
			}

			return success;
		}

		@Override
		protected void onPostExecute(Boolean success){

			try {

				// Connectivity is checked again when the task finishes, and this offline branch
				// runs before success is looked at.
				if(!isConnectingToInternet())
				{
					try {
						if(progressBar != null)
						{
							progressBar.dismiss();
						}
					} catch (Exception e) {
					}

					// For a clicked item, IsAWS_Uploaded "y" (any case) marks a downloadable
					// video. No local row offers to queue it, a queued 'false' row offers to
					// remove it, and 'progress' or 'true' return quietly. A video that is not
					// downloadable shows the offline dialog and the toast.
					if(playClickedVideoInList)
					{
						if(SplashScreen._utils.currentPlayingNews.IsAWS_Uploaded.equalsIgnoreCase("y"))
						{
							String status = getOffLineVideoIsPresentWithStatus();
							if(status.equalsIgnoreCase(""))
							{
								showAlertDialogForDownLoadLater(SplashScreen._utils.currentPlayingNews);
								return;
							}
							else if(status.equalsIgnoreCase("false"))
							{
								dialogForRemoveVideoFromOfflineMode(SplashScreen._utils.currentPlayingNews.ContentGUID.toLowerCase(),
										AppStaticVariable.S_When_offline_Videos_removing_message, 
										AppStaticVariable.S_dialog_negation_button, 
										AppStaticVariable.S_dialog_positive_button, 
										AppStaticVariable.S_dialog_attention, 
										"delete");
							}
							return;
						}
						else
						{
							if(isNetworkAvailable() == false)
							{
								if(getOffLineDataSize() == true)
								{
									showNetWorkErrorForOfflineMode(SplashScreen._utils.currentContext);
								}
								else
								{
									showNetworkErrorMessageForOfflineMode();
								}
								
								Toast.makeText(SplashScreen._utils.currentContext, "This Video is not Downloadable..", Toast.LENGTH_SHORT).show();
							}
							return;
						}
					}
					else
					{
						if(getOffLineDataSize() == true)
						{
							showNetWorkErrorForOfflineMode(SplashScreen._utils.currentContext);
						}
						else
						{
							showNetworkErrorMessageForOfflineMode();
						}
					}

					return;
				}

				if(!success)
				{
					return;
				}

				// Counts all rows in GoNews_NewsContent. With fewer than 4 rows, a new task with
				// the same parameters is started, and this repeats each time the count is still
				// below 4. Example: 3 rows starts another fetch; 4 or more go on to play or
				// refresh.
				Cursor crsr = SplashScreen._utils.db.database.rawQuery("Select count(*) from GoNews_NewsContent", null);
				int count = 0;
				if(crsr.moveToFirst())
					count = crsr.getInt(0);

				if(count>=4){

					if(SplashScreen._utils.progressBar !=null)
						SplashScreen._utils.progressBar.dismiss();

					// When loading initially, the first database row becomes currentPlayingNews
					// unless the app was opened from a notification; then the flag is cleared and
					// the notification's news is kept. Otherwise, unless a list item was clicked,
					// the item at the saved first visible row is chosen.
					if(playAfterUpdate){
						try{
							crsr = null;
							crsr = SplashScreen._utils.db.database.rawQuery("Select * from GoNews_NewsContent", null);
							if(loadingInitially){
								if(crsr.moveToFirst()){
									LatestNews lNews = new LatestNews(crsr.getString(crsr.getColumnIndex("contentGUID")), 
											crsr.getString(crsr.getColumnIndex("title")), 
											crsr.getString(crsr.getColumnIndex("description")), 
											crsr.getString(crsr.getColumnIndex("videourl")), 
											crsr.getString(crsr.getColumnIndex("thumbnail")), 
											"",
											crsr.getString(crsr.getColumnIndex("cat")), 
											"", 
											crsr.getString(crsr.getColumnIndex("sourceName")), 
											crsr.getString(crsr.getColumnIndex("status")),
											crsr.getString(crsr.getColumnIndex("offLinestatus")),
											crsr.getString(crsr.getColumnIndex("offLineVideoStoragePath")),
											crsr.getString(crsr.getColumnIndex("IsAWS_Uploaded")),
											"","");
									if (SplashScreen.isAppOpenFromNotification == true)
										SplashScreen.isAppOpenFromNotification = false;
									else
										SplashScreen._utils.currentPlayingNews = lNews;						// to handle the click on notification broadcast
								}
							}
							else{
								if(!playClickedVideoInList)
									SplashScreen._utils.currentPlayingNews = arrLatestNews.get(firstItemVisibleInListView);
							}}
						catch(Exception ex){ex.toString();}
						// Playback is skipped while Personalized.isprofileUpdateCall is set.
						if(!Personalized.isprofileUpdateCall)
						{
							((SwipeGestureDetector.SimpleGestureListener) currentContext).playYoutubeVideo();
						}
					}else{
						((SwipeGestureDetector.SimpleGestureListener) currentContext).refreshVideosListView();
					}

				}else{
					try{
						AsyncGetLatestNewsPersonalised _asyncGetlatestNews = new AsyncGetLatestNewsPersonalised(currentContext, this.count, playAfterUpdate, loadingInitially, playClickedVideoInList);
						_asyncGetlatestNews.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, currentContext);
					} catch (Exception e) {
					}

				}

			} catch (Exception ex) {
				ex.toString();
			}
		}
	}

	/**
	 * Fetches one item with load_watched_list_data, then asks the current screen to play it or to
	 * show its network error message.
	 */
	public class AsyncGetLatestNewsForUnpersonalized extends AsyncTask<Context, Void, Boolean> {

		Context context;

		public AsyncGetLatestNewsForUnpersonalized(Context context){
			this.context = context;
		}

		@Override
		protected Boolean doInBackground(Context... params) {
			Boolean success = false;
			try{
				if(load_watched_list_data(1))
					success = true;
				else
					success = false;
			}
			catch(Exception ex){
				success = false;
			}

			return success;
		}

		@Override
		protected void onPostExecute(Boolean success){

			try{
				if(success)
					((SwipeGestureDetector.SimpleGestureListener) currentContext).playYoutubeVideo();
				else
					((SwipeGestureDetector.SimpleGestureListener) currentContext).showNetworkErrorMessage();
			}
			catch(Exception ex){}
		}
	}

}
