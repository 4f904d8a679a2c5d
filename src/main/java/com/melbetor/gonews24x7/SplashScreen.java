/*
 * Runs as the app's launch screen. It records local flags (whether any watched videos exist, a
 * default network state), puts the device identifier and screen size into the shared Utils object,
 * and then either prepares the online flow or, with no network, shows a retry dialog or an
 * offline-viewing dialog. The online flow is a chain of background web-service calls: version
 * check, registration check, optional device registration, personalization check, then
 * customization check. Each AsyncTask starts the next one from onPostExecute, and the chain ends
 * in startActivityNext or an error dialog. Notification payloads, deep-link video IDs and an
 * "exitApp" extra, read in onCreate and onNewIntent, decide which screen opens and with what
 * extras. State is shared through the static _utils, the static version fields and per-instance
 * flags.
 */
package com.melbetor.gonews24x7;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Toast;

import com.appsflyer.AppsFlyerLib;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class SplashScreen extends Activity
{
    /**
     * Shared Utils instance holding the current context, database, service URLs, device IDs and
     * progress bar. It is created lazily in onCreate and onResume, rebuilt in onNewIntent, and set
     * to null when the app is asked to exit. Because it is static, it survives across SplashScreen
     * instances.
     */
    public static Utils _utils=null;
    /**
     * Version-check results written by AsyncRemote and read by AsyncIsRegistered.onPostExecute. A
     * null status there is taken to mean the version request never produced a value. Being static,
     * values from an earlier run stay until they are overwritten.
     */
    static String status,msg, okmsg,url;
    /**
     * OS release string, filled in onCreate and sent as OSVersion in the version-control request.
     */
    String version="";
    /**
     * Passed on as the LAST_ACTIVITY extra by startActivityNext. The value "OfflinePage" makes
     * that method add PLAY. Notification and content-GUID handling overwrite it with
     * "SplashScreen".
     */
    String getBackPageStateFromOfflineMode="";
    AllDataWatchedpage allDataWatchedpage;
    OffLineDownloadPage offLineDownloadPage;
    
    /**
     * Developer key passed to AppsFlyer when tracking starts in the online branch of onCreate.
     */
    String AppFlyerApi_key="YOUR_APPSFLYER_DEV_KEY";
    
    /**
     * Static, so other screens can read it; onCreate sets it to true on every launch, whatever the
     * intent holds.
     */
    public static boolean pageOpenFromNotificaion=false;
    
    /**
     * Set to true only after a notification body has been parsed or an ONLINE content GUID has
     * been resolved into currentPlayingNews.
     */
    public static boolean isAppOpenFromNotification=false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Cleared before the intent is read; in onCreate only splitNotificationData sets it back
        // to true.
        startVideoPlaybackOnPersonalised=false;
        version = Build.VERSION.RELEASE;
        pageOpenFromNotificaion=true;
        setContentView(R.layout.splash_screen);

        try
        {
            /* ******************---------offline mode start ----------******************/
            if(_utils==null)
            {
                // An existing Utils is kept, so a re-created splash screen reuses its state
                // instead of resetting it.
                _utils=new Utils(this);
            }
            // Stored as the string "true" or "false", depending on whether GoNews_WatchedVideos
            // has at least one row.
            if(getWatchedCount())
            {
                Utils.setDataOnSharedPreference(this, "iswatchedPresent", "true");
            }
            else
            {
                Utils.setDataOnSharedPreference(this, "iswatchedPresent", "false");
            }
            
            // This checks whether a preference file with this name exists, not whether a key
            // exists. The "WIFI" default is therefore written only when that file is absent.
            if(checkSharedPreferenceExist("NETWORK_STATE")==false)
            {
                Utils.setDataOnSharedPreference(this, "NETWORK_STATE", "WIFI");
            }
            /* ******************---------offline mode end----------******************/
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        // Runs before the online/offline split, so UniqueID and screen size are set on both paths.
        initializeAppVariables();
        // Online path. It only prepares state and reads the intent; the registration chain itself
        // is started from onResume, which Android calls after onCreate.
        if(isNetworkAvailable())
        {
            try
            {
                // Tracking, the title bar and the fullscreen flags share one try, so an exception
                // from any of them skips the calls after it.
                AppsFlyerLib.getInstance().startTracking(this.getApplication(), AppFlyerApi_key);
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                this.getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,LayoutParams.FLAG_FULLSCREEN);
            }
            catch(Exception ex)
            {
                
            }
            try
            {
                // Facebook SDK setup and app activation; any failure is discarded so launch goes
                // on.
                FacebookSdk.sdkInitialize(getApplicationContext());
                AppEventsLogger.activateApp(this);
            }
            catch(Exception ex)
            {
                ex.toString();               
            }
            // Makes sure the GoNews folder exists before any screen that might write to it opens.
            createDirectory();
            isVideoIDReceivedToPlay=false;
            try
            {
                // Connectivity is checked again here. If it dropped since the outer check, the
                // retry dialog is shown instead of parsing the notification.
                if(isNetworkAvailable())
                {
                    String isRegister=Utils.getSharePreferenceData(_utils.currentContext,Utils.isRegister);
                    String isPersonalize=Utils.getSharePreferenceData(_utils.currentContext,Utils.isPersonlized);
                    String isCustomise=Utils.getSharePreferenceData(_utils.currentContext,Utils.isCustomized);

                    // Notification bodies are parsed only for a device that is registered,
                    // personalized and customized ("y" in all three preferences). Other users just
                    // see the extras logged.
                    if(isRegister.equalsIgnoreCase("y") && isPersonalize.equalsIgnoreCase("y") && isCustomise.equalsIgnoreCase("y"))
                    {
                        Bundle extra= getIntent().getExtras();
                        if(getIntent().getExtras()!=null){
                            // Every extra key is visited, but only the "body" key triggers
                            // parsing. The loop variable is reassigned to the body text, so the
                            // log below prints the body for that pass.
                            for (String key: extra.keySet())
                            {     
                                
                                try
                                {
                                    if(getIntent().getExtras().get("body")!=null)
                                    {
                                        if(key.equalsIgnoreCase("body"))
                                        {
                                            key=getIntent().getExtras().get("body").toString();
                                            splitNotificationData(key);
                                        }
                                    }
                                }
                                
                                catch(Exception ex)
                                {
                                    ex.toString();
                                }
                                
                                Log.wtf("splashscreen",key);
                            }
                        }
                    }
                }
                else
                {
                    showNetworkErrorDialog();
                }
                Log.wtf(""+ getIntent().getExtras(), "This is called");
            }
            catch(Exception ex)
            {
                ex.toString();
            }
            // Exit request: reset the session state, drop the shared Utils, finish, and tell other
            // components to close.
            if(getIntent().hasExtra("exitApp"))
            {           
                try
                {
                    try
                    {              
                        _utils.currentContext=this;
                    }
                    catch (Exception ex){
                        ex.printStackTrace();
                    }
                    try
                    {
                        // Cancels the Personalized timer and resets its counter and the search
                        // keyword. If any step throws (for example with no timer yet), the
                        // remaining steps in this block are skipped.
                        Personalized.timer.cancel();              
                        Personalized.counter = 0;
                        Search.searchkeyword="";
                        SharedPreferences settings2 = getApplicationContext().getSharedPreferences("GoNews", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor2 = settings2.edit();
                        // Zeroing LastDateAppStarted in the "GoNews" preferences clears the
                        // recorded start time for the next launch.
                        editor2.putLong("LastDateAppStarted", 0);
                        editor2.commit();
                        // Deletes every row of GoNews_NewsContent, since a null where clause
                        // matches all rows.
                        _utils.db.database.delete("GoNews_NewsContent", null, null);
                    } 
                    catch (Exception ex)
                    {

                    }
                } 
                finally 
                {
                    // In the finally block, so the static Utils is dropped even if the cleanup
                    // above failed; the next onCreate or onResume builds a new one.
                    _utils=null;
                }
                finish();
                try
                {
                    // Broadcasts the com.gonews.EXIT action so that any registered receiver can
                    // close its own screen.
                    Intent broadcastIntent = new Intent();
                    broadcastIntent.setAction("com.gonews.EXIT");
                    sendBroadcast(broadcastIntent);            
                }
                catch(Exception ex){
                    ex.printStackTrace();
                }
            }
            else 
            {
                ///here we check is video id is received ?
                try
                {
                    // Deep-link handling: the last path segment of the intent's data URI becomes
                    // the video ID, e.g. a path ending in /watch/abc123 gives "abc123". With no
                    // data URI the null dereference is caught, and isVideoIDReceivedToPlay stays
                    // false.
                    Uri data = getIntent().getData();
                    data.getScheme();
                    data.getHost();
                    videoShortID= data.getLastPathSegment();
                    isVideoIDReceivedToPlay=true;
                }
                catch(Exception ex)
                {
                    ex.toString();
                }
            }
            
        }
        else if(checkSharedPreferenceExist("isRegister"))
        {
            String isRegister=null;
            String isPersonalize=null;
            String isCustomise=null;
            try
            {
                isRegister=Utils.getSharePreferenceData(_utils.currentContext,Utils.isRegister);
                isPersonalize=Utils.getSharePreferenceData(_utils.currentContext,Utils.isPersonlized);
                isCustomise=Utils.getSharePreferenceData(_utils.currentContext,Utils.isCustomized);
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
            
            // A fully set-up device gets the dialog that also offers downloaded content; any other
            // device gets the plain retry dialog.
            if(isRegister.equalsIgnoreCase("y") && isPersonalize.equalsIgnoreCase("y") && isCustomise.equalsIgnoreCase("y"))
            {
                showNetWorkErrorForOfflineMode();
            }
            else
            {
                showNetworkErrorDialog();
            }
        }
        else
        {
            showNetworkErrorDialog();
        }
        
        try
        {
            // Shows a "Local IP" toast when the service URL equals the hard-coded local endpoint,
            // so that build configuration is visible on screen.
            if(_utils.urlWebService.equalsIgnoreCase("http://192.168.2.120/InterfacesForAppDate/InterfacesForAppDate.asmx"))
            {
                Toast.makeText(_utils.currentContext, "Local IP",Toast.LENGTH_SHORT).show();
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        
        
    }

    /**
     * Builds the path <dataDir>/shared_prefs/<spName>.xml, e.g. "NETWORK_STATE" maps to
     * .../shared_prefs/NETWORK_STATE.xml, and reports whether that file exists. Any exception
     * yields false.
     */
    public boolean checkSharedPreferenceExist(String spName)
    {
        boolean flag=false;
        try
        {
            File f = new File(getApplicationInfo().dataDir+"/shared_prefs/"+spName+".xml");
            if(f.exists())
            {
                flag=true;
            }
            else
            {
                flag=false;
            }
        }
        catch(Exception ex)
        {
            ex.toString();
        }
        return flag; 
    }
    
    
    /**
     * Returns true when the query returns at least one row; moveToFirst is false on an empty
     * result, and a database error also yields false.
     */
    public boolean getWatchedCount()
    {
        boolean flag=false;
        try
        {
            String query="Select * from GoNews_WatchedVideos";
            Cursor crsr =_utils.db.database.rawQuery(query,null);
            if(crsr!=null)
            {
                if(crsr.moveToFirst())
                {
                    flag=true;
                }
            }
        }
        catch(Exception ex)
        {
            ex.toString();
        }
        return flag;            
    }
    
    /**
     * Points Utils at this activity, derives UniqueID, calls GetUID, and records screen metrics,
     * in that order. On failure it only clears the video-ID flag.
     */
    private void initializeAppVariables()
    {
        try
        {
           
            _utils.currentContext=this;
            _utils.currentContext = this;
            GenerateUnitID(_utils.currentContext);// for creating UniqueID
            _utils.GetUID();
            getScreenWidth();
        }
        catch(Exception ex)
        {
            isVideoIDReceivedToPlay=false;
        }
    }

    /**
     * Parses a notification body of exactly ordered "name:value" pairs separated by commas. Fields
     * 0 to 13 are read by position, and only the text between the first and second colon of each
     * pair is kept. Text fields decode "#g1#" to ':' and "#g2#" to ','. For example,
     * "ContentID:42,TrendId:7,..." gives ContentID "42". With fewer than 14 pairs, or a pair
     * without a colon, an index exception shows the error toast and no playback is set up.
     */
    public void splitNotificationData(String url)
    {
        try
        {
            LatestNews latestNews=null;
            String ContentID=(url.split(",")[0]).split(":")[1];
            String TrendId=(url.split(",")[1]).split(":")[1];
            String RANK=(url.split(",")[2]).split(":")[1];
            String CategoryId=(url.split(",")[3]).split(":")[1];
            String ImageURL=(url.split(",")[4]).split(":")[1].replace("#g1#", ":").replace("#g2#", ",");
            String URLs=(url.split(",")[5]).split(":")[1].replace("#g1#", ":").replace("#g2#", ",");
            String Description = (url.split(",")[6]).split(":")[1].replace("#g1#", ":").replace("#g2#", ",");
            String STATUS=(url.split(",")[7]).split(":")[1].replace("#g1#", ":").replace("#g2#", ",");
            String LanguageID=(url.split(",")[8]).split(":")[1];
            String SOURCE=(url.split(",")[9]).split(":")[1];
            String CatId=(url.split(",")[10]).split(":")[1];
            String title=(url.split(",")[11]).split(":")[1].replace("#g1#", ":").replace("#g2#", ",");
            String countryId=(url.split(",")[12]).split(":")[1];
            String IsAWS_Uploaded=(url.split(",")[13]).split(":")[1];
            // The LatestNews arguments follow the same slot order as getDataFromContentGuid. Slots
            // with no notification counterpart get empty strings.
            latestNews=new LatestNews(ContentID, title, Description, URLs, ImageURL, LanguageID, CatId, countryId, SOURCE,STATUS,"","",IsAWS_Uploaded,"","");
            _utils.currentPlayingNews=latestNews;
            // These three assignments make startActivityNext open Personalized with PLAY and
            // LAST_ACTIVITY "SplashScreen", so the parsed item plays at once.
            startVideoPlaybackOnPersonalised=true;
            getBackPageStateFromOfflineMode="SplashScreen";
            isAppOpenFromNotification = true;
        }
        catch (Exception e) 
        {
            Toast.makeText(this, " Exception in splitNotificationData ", Toast.LENGTH_SHORT).show();
            e.toString();
        }

    }
    /***********************creates the GoNews directory on external storage*******************/
    private void createDirectory()
    {
        try
        {
            // The folder sits directly under the external storage root as GoNews/.
            String path = Environment.getExternalStorageDirectory().toString() + File.separator + "GoNews/";
            File GoNewsDirectory = new File(path);
            // Create the storage directory if it does not exist
            if (!GoNewsDirectory.exists())
            {
                GoNewsDirectory.mkdirs();
            }
            // Adds an empty .nomedia marker so the media scanner does not index the folder.
            // createNewFile leaves an existing file untouched.
            File mFolder1 = new File(path+"/.nomedia");
            mFolder1.createNewFile();
        }
        catch(Exception ex)
        {
            
        }
    }

    
    /**
     * Runs when an existing SplashScreen instance receives a new intent. Unlike onCreate, it
     * always replaces the shared Utils with a fresh instance before handling exit, deep-link,
     * ONLINE and online extras in that order.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // getIntent() reads the intent that brought the screen back, such as a new link
        setIntent(intent);
        try
        {
            // A new Utils is built here even if one exists, so fields set earlier on the shared
            // instance are reset for this intent.
            _utils=new Utils(this);
            _utils.currentContext=this;
        }
        catch (Exception ex){ ex.printStackTrace(); }
        
        // Same exit sequence as in onCreate, except that the Personalized counter and the search
        // keyword are left as they are.
        if(intent.hasExtra("exitApp"))
        {           
            try
            {
                try
                {              
                    Personalized.timer.cancel();              
                    SharedPreferences settings2 = getApplicationContext().getSharedPreferences("GoNews", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor2 = settings2.edit();              
                    editor2.putLong("LastDateAppStarted", 0);              
                    editor2.commit();              
                    _utils.db.database.delete("GoNews_NewsContent", null, null);
                } 
                catch (Exception ex){
                }
            } 
            finally 
            {
                _utils=null;
            }
            finish();
            try
            {
                Intent broadcastIntent = new Intent();
                broadcastIntent.setAction("com.gonews.EXIT");
                sendBroadcast(broadcastIntent);            
            }
            catch(Exception ex){
                ex.printStackTrace();
            }
        }
        else 
        {
            ///here we check is video id is received ?
            try
            {
                // Reads the data URI of the intent just stored by setIntent, so the video ID comes
                // from the new link and not the launch intent.
                Uri data = getIntent().getData();
                data.getScheme();
                data.getHost();
                videoShortID= data.getLastPathSegment();
                isVideoIDReceivedToPlay=true;
            }
            catch(Exception ex)
            {
                
            }
            try
            {
                // Needed after a failed constructor above. The ID and screen setup repeat
                // initializeAppVariables, then the registration chain starts with no connectivity
                // check.
                if(_utils ==null)
                    _utils = new Utils(this);
                _utils.currentContext=this;
                GenerateUnitID(_utils.currentContext);// for creating UniqueID
                _utils.GetUID();
                getScreenWidth();
                // Android follows onNewIntent with onResume, which starts its own check when a
                // network is available.
                checkIsDeviceRegistered();
            }
            catch(Exception ex)
            {
                isVideoIDReceivedToPlay=false;
            }
            
        }
        try
        {
            // The ONLINE extra is expected as "<state>~~<contentGuid>". For example,
            // "OfflinePage~~abc" loads the "abc" record, and the state then becomes
            // "SplashScreen".
            getBackPageStateFromOfflineMode=intent.hasExtra("ONLINE") ? intent.getStringExtra("ONLINE") : "";
            // equals(null) is false for any string, so this block runs for every value, including
            // "". For "", split gives one element, index 1 throws, and the value stays "".
            if(!getBackPageStateFromOfflineMode.equals(null) || !getBackPageStateFromOfflineMode.equalsIgnoreCase(""))
            {
                try
                {
                    String contentGuid=getBackPageStateFromOfflineMode;
                    contentGuid=contentGuid.split("~~")[1];
                    // On a successful split the state is overwritten right after. An "OfflinePage"
                    // state therefore reaches the PLAY check below only when the value has no "~~"
                    // part and the split threw.
                    getBackPageStateFromOfflineMode=getBackPageStateFromOfflineMode.split("~~")[0];
                    // Loads the record into currentPlayingNews before the flags are set, so a
                    // later startActivityNext can play it.
                    getDataFromContentGuid(contentGuid);                
                    getBackPageStateFromOfflineMode="SplashScreen";
                    isAppOpenFromNotification = true;
                }
                catch(Exception ex)
                {
                    ex.printStackTrace();
                }
                
            }
            if(getBackPageStateFromOfflineMode.equalsIgnoreCase("OfflinePage"))
            {
                startVideoPlaybackOnPersonalised=true;
            }
           
            
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        
        // The lowercase "online" extra is separate from "ONLINE". It opens Personalized straight
        // away with LAST_ACTIVITY "SplashScreen", without waiting for any registration result.
        if(getIntent().hasExtra("online"))
        {
            
            try 
            {
                Intent i = new Intent(SplashScreen.this,Personalized.class);
                i.putExtra("LAST_ACTIVITY", "SplashScreen");
                startActivity(i);
                
                
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
        
        super.onNewIntent(intent);
    }
    
    /**
     * Looks up the breaking-news row with this GUID through a bound parameter and makes its first
     * match the current playing item. The GUID is lowercased, and language, country and other
     * slots without columns are filled with "". If no row matches, currentPlayingNews keeps its
     * earlier value.
     */
    public void getDataFromContentGuid(String contentGuid)
    {
        try
        {
            String query="SELECT * FROM GoNews_BreakingNews Where contentGUID = ?";
            Cursor crsr = _utils.db.database.rawQuery(query,new String[]{contentGuid});
            if(crsr!=null)
            {
                if(crsr.moveToFirst())
                {
                    LatestNews lNews = new LatestNews(
                                                      crsr.getString(crsr.getColumnIndex("contentGUID")).toLowerCase(),
                                                      crsr.getString(crsr.getColumnIndex("title")),
                                                      crsr.getString(crsr.getColumnIndex("description")),
                                                      crsr.getString(crsr.getColumnIndex("videourl")),
                                                      crsr.getString(crsr.getColumnIndex("thumbnail")),
                                                      "",
                                                      crsr.getString(crsr.getColumnIndex("cat")),
                                                      "",
                                                      crsr.getString(crsr.getColumnIndex("sourceName")),
                                                      crsr.getString(crsr.getColumnIndex("status")),
                                                      "",
                                                      "",
                                                      crsr.getString(crsr.getColumnIndex("IsAWS_Uploaded")), // Pass IsAWS_Flag value for AWS upload process.
                                                      
                                                      "",
                                                      ""
                            );
                    
                    _utils.currentPlayingNews=lNews;
                            
                            
                }
            }
        }
        catch(Exception ex)
        {
            ex.toString();
        }
    }

    /**
     * With a network, this starts the registration chain on every resume, first launch included.
     * Offline, nothing happens here, because onCreate has already shown a dialog.
     */
    @Override
    protected void onResume()
    {
        if(isNetworkAvailable())
        {
            try
            {
                if(_utils==null)
                {
                    _utils=new Utils(this);
                }
                // Can only be false if connectivity drops between the two checks a moment apart.
                if(isNetworkAvailable())
                {
                    checkIsDeviceRegistered();
                }
                else
                {
                    showNetworkErrorDialogFromOnResume();
                }
    
                // The context is set after the chain starts. The background tasks read
                // _utils.currentContext when they run, not when they are created.
                _utils.currentContext=this;
            }
            catch (Exception ex)
            {
                
                ex.printStackTrace();
            }
        }
        
       
        super.onResume(); 
    }
    
    /**
     * True only when an active network exists and reports itself connected; getActiveNetworkInfo
     * gives null when there is none.
     */
    private boolean isNetworkAvailable()
    {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected())
        { return true;}
        else
        { return false;}
    }
    /**
     * Opens the chosen screen and finishes the current one. It first dismisses the progress bar
     * and sets the Utils flags to match: Unpersonalized and CategoriesList mean registered only,
     * Personalized means all three. A deep-link video changes the target, and pending playback
     * adds PLAY.
     */
    private void startActivityNext(Class nextActivity)
    {           
        try
        {
            if(_utils.progressBar!=null)
            {
                _utils.progressBar.dismiss();
            }
        }
        catch(Exception ex)
        {
            
        }
        if(nextActivity==Unpersonalized.class)
        {
            _utils.isRegistered=true;
            _utils.isPersonalised=false;
            _utils.isCustomised=false;
        }
        else if(nextActivity==CategoriesList.class)
        {
            _utils.isRegistered=true;
            _utils.isPersonalised=false;
            _utils.isCustomised=false;
        }
        else if(nextActivity==Personalized.class)
        {
            _utils.isRegistered=true;
            _utils.isPersonalised=true;
            _utils.isCustomised=true;
        }
        Intent i;
        
        // With a deep-link video ID, any target other than Personalized opens Unpersonalized. For
        // example, a call for CategoriesList goes to Unpersonalized with the videoID extra.
        if(isVideoIDReceivedToPlay)
        {
            if(nextActivity==Personalized.class)
            {
                i=new Intent(_utils.currentContext,Personalized.class);
                i.putExtra("LAST_ACTIVITY", "SplashScreen");
                // store data for watched pages
                allDataWatchedpage = new AllDataWatchedpage();
                // The watched-pages update runs in every branch except a deep-link video opening
                // Unpersonalized.
                allDataWatchedpage.callServiceToUpdateAllData(this, "1");
                
            }
            else
            {
                i=new Intent(_utils.currentContext,Unpersonalized.class);
            }
            i.putExtra("videoID", videoShortID);
        }
        else
        {
            // Without a video ID the requested screen opens and gets the back-page state. An
            // "OfflinePage" state also asks for playback.
            i=new Intent(_utils.currentContext,nextActivity);
            i.putExtra("LAST_ACTIVITY", getBackPageStateFromOfflineMode);
            if(getBackPageStateFromOfflineMode.equalsIgnoreCase("OfflinePage"))
            {
                i.putExtra("PLAY", "Play");
            }
            // store data for watched pages
            allDataWatchedpage = new AllDataWatchedpage();
            allDataWatchedpage.callServiceToUpdateAllData(this, "1");

        }
        if(nextActivity==Personalized.class)
        {
            // The pending-playback flag is consumed here, so it fires once. It sets PLAY and
            // replaces LAST_ACTIVITY, also on the video-ID path.
            if(startVideoPlaybackOnPersonalised)
            {
                startVideoPlaybackOnPersonalised=false;
                i.putExtra("PLAY", "Play");
                i.putExtra("LAST_ACTIVITY",getBackPageStateFromOfflineMode);
            }
            
        }
        
        // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target and clears the
        // activities above it.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Starts and finishes through _utils.currentContext rather than this, which requires that
        // context to be an Activity.
        _utils.currentContext.startActivity(i);
        ((Activity)_utils.currentContext).finish();
    }
    
    public void checkIsDeviceRegistered()
    {
        try
        {
            // The progress bar stays up until a later step calls startActivityNext or one of the
            // network dialogs, which dismiss it.
            _utils.showProgressBar("Loading", "Please Wait");
            AsyncRemote _asyncad = new AsyncRemote();
            // The thread-pool executor lets this chain run alongside other AsyncTasks instead of
            // queuing behind them on the serial executor.
            _asyncad.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,new Void[]{null});
        }catch(Exception ex){}
    }
    // Fetches the remote version control status, then checks registration
    public class AsyncRemote extends AsyncTask<Void, Void, String>  
    {
        /**
         * Calls GetRemoteVersionControl with the OS release and AppVersion 1.0. The body is parsed
         * as a JSON array even though the headers name XML. Each element overwrites the four
         * static fields, so the last element wins, and an empty array leaves earlier values. It
         * always returns "".
         */
        @Override
        protected String doInBackground(Void... params) 
        {
                HttpGet request = null;
                try
                { 
                    request = new HttpGet(_utils.urlWebService.trim()+"/GetRemoteVersionControl?DeviceType=ANDAPP&OSVersion="+version+"&AppVersion=1.0");
                    DefaultHttpClient client = new DefaultHttpClient();  
                    request.setHeader("Accept", "application/xml");
                    request.setHeader("Content-type", "application/xml");          
                    HttpParams httpParameters = new BasicHttpParams();
                    // 30000 ms is the connection timeout applied to this request.
                    int timeoutConnection = 30000;
                    HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
                    request.setParams(httpParameters);
                    HttpResponse response = client.execute(request);
                    HttpEntity entity = response.getEntity();
                    String xml = EntityUtils.toString(entity);
                    JSONArray jsonArray=new JSONArray(xml);
                    for (int i = 0; i < jsonArray.length(); i++) 
                    {
                        JSONObject mainObject = jsonArray.getJSONObject(i);
                        String Status = mainObject.getString("Status");
                        String MSG = mainObject.getString("MSG");
                        String OKMSG = mainObject.getString("OKMSG");
                        String URL = mainObject.getString("URL");
                        
                        status = Status;
                        msg = MSG;
                        okmsg = OKMSG;
                        url=URL;
                    }
                }
                catch (Exception e)
                {
                    Log.wtf("",e.toString());             
                    e.toString();
                }
                return "";
        }
        /**
         * Starting the registration check only here ensures the version fields are written before
         * AsyncIsRegistered reads them.
         */
        protected void onPostExecute(String response)
        {
            try
            {
                AsyncIsRegistered _asyncIsRegistered = new AsyncIsRegistered();
                _asyncIsRegistered.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,new Void[]{null});
            }
            catch(Exception ex){}
        }
    }
    private void checkIsCustomized()
    {
        AsyncIsCustomized _asyncIsCustomized = new AsyncIsCustomized();
        _asyncIsCustomized.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,new Void[]{null});            
    }
    /**
     * Decides between Personalized and category selection. A stored "y" skips the network;
     * otherwise the first element's IsCustomized value from the server is used. "E" stays as the
     * result when the request or parsing fails.
     */
    public class AsyncIsCustomized extends AsyncTask<Void, Void, String>  
    {
        @Override
        protected String doInBackground(Void... params) 
        {
            String isCustomized="E";
            String isCustomizeLocal = Utils.getSharePreferenceData(_utils.currentContext,Utils.isCustomized);
            if(isCustomizeLocal.equalsIgnoreCase("y"))
            {
                isCustomized="y";
            }
            else
            {
                HttpGet request = null;
                try
                { 
                    
                    request = new HttpGet(_utils.urlWebService+"/"+AppStaticVariable.check_IsCustomized+"?DeviceId="+_utils.UniqueID);
                    DefaultHttpClient client = new DefaultHttpClient();  
                    request.setHeader("Accept", "application/xml");
                    request.setHeader("Content-type", "application/xml");          
                    HttpParams httpParameters = new BasicHttpParams();


                    Log.wtf("", "AsyncIsCustomized");
                    int timeoutConnection = 30000;
                    HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
                    request.setParams(httpParameters);
                    HttpResponse response = client.execute(request);
                    HttpEntity entity = response.getEntity();
                    String xml = EntityUtils.toString(entity);
                    JSONArray jsonArray=new JSONArray(xml);
                    isCustomized=jsonArray.getJSONObject(0).getString("IsCustomized");
                }
                catch (Exception e)
                {

                    Log.wtf("",e.toString());             
                }
            }
            return isCustomized;
        }
        protected void onPostExecute(String isCustomized)
        {
            try
            {
                
                // Values are compared case-insensitively. Anything other than "y" or "n",
                // including the "E" failure marker, leads to the retry dialog.
                if(isCustomized.equalsIgnoreCase("y"))
                {
                    Utils.setDataOnSharedPreference(_utils.currentContext, Utils.isCustomized, "y");
                    startActivityNext(Personalized.class);
                }
                else if(isCustomized.equalsIgnoreCase("n"))
                {
                    // Points the web page at selectnews.htm with the user's UID; for example, UID
                    // "u1" gives <urlWebpageIP>/selectnews.htm?uid=u1.
                    _utils.urlWebpage = Utils.urlWebpageIP+"/selectnews.htm?uid="+_utils.UID;
                    startActivityNext(CategoriesList.class);
                }
                else
                {
                    showNetworkErrorDialog();  
                }
            }
            catch(Exception ex){}
        }
    }
    private void checkIsPersonalized()
    {
        AsyncIsPersonalized _asyncIsPersonalized = new AsyncIsPersonalized();
        _asyncIsPersonalized.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,new Void[]{null});            
    }
    /**
     * Same pattern as AsyncIsCustomized, but for the personalization flag and the IsPersonalized
     * field. A stored "y" skips the request.
     */
    public class AsyncIsPersonalized extends AsyncTask<Void, Void, String>  
    {
        @Override
        protected String doInBackground(Void... params) 
        {
            String isPersonalized="E";
            String isPersonalisedLocal = Utils.getSharePreferenceData(_utils.currentContext,Utils.isPersonlized);
            if(isPersonalisedLocal.equalsIgnoreCase("y"))
            {
                isPersonalized="y";
            }
            else
            {
                HttpGet request = null;
                try
                { 
                    
                    request = new HttpGet(_utils.urlWebService+"/"+AppStaticVariable.check_is_device_personlized+"?DeviceId="+_utils.UniqueID);
                    DefaultHttpClient client = new DefaultHttpClient();  
                    request.setHeader("Accept", "application/xml");
                    request.setHeader("Content-type", "application/xml");          
                    Log.wtf("", "AsyncIsPersonalized");
                    HttpParams httpParameters = new BasicHttpParams();
                    int timeoutConnection = 30000;
                    HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
                    request.setParams(httpParameters);
                    HttpResponse response = client.execute(request);
                    HttpEntity entity = response.getEntity();
                    String xml = EntityUtils.toString(entity);
                    JSONArray jsonArray=new JSONArray(xml);
                    isPersonalized=jsonArray.getJSONObject(0).getString("IsPersonalized");
                }
                catch (Exception e)
                {

                    Log.wtf("",e.toString());             
                }
            }
            return isPersonalized;
        }
        protected void onPostExecute(String isPersonalized)
        {
            try
            {
                // "y" is saved and leads on to the customization check. "n" goes straight to
                // Unpersonalized, and any other value shows the retry dialog.
                if(isPersonalized.equalsIgnoreCase("y"))
                {
                    Utils.setDataOnSharedPreference(_utils.currentContext,Utils.isPersonlized, "y");                   
                    checkIsCustomized();
                    
                }
                else if(isPersonalized.equalsIgnoreCase("n"))
                {
                    startActivityNext(Unpersonalized.class);
                }
                else
                {
                    showNetworkErrorDialog();  
                }
            }
            catch(Exception ex){}
        }
    }
    private void registerDevice()
    {
        AsyncRegisterDevice _asyncIsRegistered = new AsyncRegisterDevice();
        _asyncIsRegistered.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,new Void[]{null});            
    }
    /**
     * Registers this device with the server. The URL carries UniqueID, the Wi-Fi IP, and the FCM
     * token with ':' replaced by "#geine#" and then URL-encoded, plus device type and OS release.
     * The raw response body is the result.
     */
    public class AsyncRegisterDevice extends AsyncTask<Void, Void, String>  
    {
        @Override
        protected String doInBackground(Void... params) 
        {
            String RegisterDevice="";
            String url= "";
            String ip = null;
            WifiManager wm = null;
            try
            {
                // A failure reading the Wi-Fi address is only logged, and ip stays null in the
                // URL.
                wm = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
                ip = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());
            }catch(Exception ex){try{ex.printStackTrace();}catch(Exception e){}}
            try
            {               
                try 
                {
                    // If the FCM token is null, the replace call throws. The outer catch then
                    // keeps RegisterDevice as "", which leads to the retry dialog.
                    url=_utils.urlWebService+ "/RegisterDevice?DeviceId="+_utils.UniqueID+"&IPAddress="+ ip +"&DeviceInfo=" +URLEncoder.encode(FCMInstanceIDService.regid.replace(":", "#geine#"),"UTF-8") +"&DeviceType=ANDAPP&OSVersion="+Build.VERSION.RELEASE;
                }catch(UnsupportedEncodingException e) { e.printStackTrace(); }
                try
                {
                    
                        HttpGet request = new HttpGet(url);  
                        DefaultHttpClient client = new DefaultHttpClient();  
                        request.setHeader("Accept", "application/xml");
                        request.setHeader("Content-type", "application/xml");          
                        HttpParams httpParameters = new BasicHttpParams();
                        int timeoutConnection = 30000;
                        HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
                        request.setParams(httpParameters);
                        HttpResponse response = client.execute(request);
                        HttpEntity entity = response.getEntity(); 
                        String result = EntityUtils.toString(entity);
                        RegisterDevice=result;                         
                    
                }
                catch (IOException e) {
                    e.printStackTrace();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            catch (Exception e)
            {
                
                e.toString();
            }
            return RegisterDevice;
        }
        protected void onPostExecute(String result)
        {
            try
            {
                // Only a body equal to "saved" (case-insensitive) counts as success. The device is
                // then marked registered and sent to Unpersonalized without a personalization
                // check.
                if(result.equalsIgnoreCase("saved"))
                {
                    try
                    {
                        Utils.setDataOnSharedPreference(_utils.currentContext, Utils.isRegister,"y");
                        startActivityNext(Unpersonalized.class);
                    }
                    catch(Exception ex)
                    {
                       ex.printStackTrace();
                    
                    }
                }
                else
                {
                    try
                    {
                        showNetworkErrorDialog();
                    }
                    catch(Exception ex)
                    {
                        ex.printStackTrace(); 
                    }
                }
            }
            catch(Exception ex){}
        }
    }
    /**
     * Checks registration and also applies the version-check result. Its onPostExecute decides
     * between an update prompt, registration, the personalization check and the retry dialog.
     */
    public class AsyncIsRegistered extends AsyncTask<Void, Void, String>  
    {
        @Override
        protected String doInBackground(Void... params) 
        {
            String url= "";
            String isRegistered="E";
            // A stored "y" skips the request; otherwise the server's IsDeviceRegistered field
            // decides, with "E" kept on failure.
            String isRegisteredLocal = Utils.getSharePreferenceData(_utils.currentContext,"isRegister");
            if(isRegisteredLocal.equalsIgnoreCase("y"))
            {
                isRegistered="y";
            }
            else
            {
                url=_utils.urlWebService+"/"+AppStaticVariable.check_is_device_register+"?DeviceId="+_utils.UniqueID;
                try
                {
                    HttpGet request = new HttpGet(url); 
                    DefaultHttpClient client = new DefaultHttpClient();  
                    request.setHeader("Accept", "application/xml");
                    request.setHeader("Content-type", "application/xml");
                    Log.wtf("", "AsyncIsRegistered");
                    HttpParams httpParameters = new BasicHttpParams();
                    int timeoutConnection = 30000;
                    HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
                    request.setParams(httpParameters);
                    HttpResponse response = client.execute(request);
                    HttpEntity entity = response.getEntity(); 
                    String xml = EntityUtils.toString(entity);                    
                    JSONArray jsonArray=new JSONArray(xml);
                    isRegistered=jsonArray.getJSONObject(0).getString("IsDeviceRegistered");
                }
                catch (Exception e)
                {
                    Log.wtf("",e.toString());             
               }
            }
            return isRegistered;
        }
        protected void onPostExecute(String isRegistered)
        {
            try
            {
                
                // No version status means the version request failed, as with no network
                if(status == null)
                {
                    showNetworkErrorDialog();
                }
                else if(status.equalsIgnoreCase("invalid") || status.equalsIgnoreCase("critical"))
                {                                
                    AlertDialog.Builder builder = new AlertDialog.Builder(_utils.currentContext,0);
                    // The dialog cannot be cancelled; its only button opens the URL from the
                    // version response in a viewer app, and no further check runs.
                    builder.setMessage(msg).setCancelable(false).setPositiveButton(okmsg, new DialogInterface.OnClickListener() 
                    {
                        public void onClick(DialogInterface dialog, int id) 
                        { 
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            startActivity(i);
                        }
                    });
                    
                    AlertDialog alert = builder.create();
                     alert.show();                                               
                }
                else
                {
                    // "y" is persisted and leads to the personalization check; "n" starts
                    // registration; anything else shows the retry dialog.
                    if(isRegistered.equalsIgnoreCase("y"))
                    {
                        Utils.setDataOnSharedPreference(_utils.currentContext,Utils.isRegister, "y");      
                        checkIsPersonalized();
                    }
                    else if(isRegistered.equalsIgnoreCase("n"))
                    {
                       registerDevice();
                    }
                    else
                    {
                        showNetworkErrorDialog();  
                    }
                }
            }            
            catch(Exception ex){}
        }
    }
    
    /**
     * Dismisses any progress bar and shows a no-network dialog. The negative button finishes the
     * current activity; the positive button restarts the chain when online or shows this dialog
     * again. Outside touches are ignored, but setCancelable(true) lets Back dismiss it.
     */
    private void showNetworkErrorDialog()
    {
        try
        {
            if(_utils.progressBar!=null)
            {
                _utils.progressBar.dismiss();
            }
        }
        catch(Exception ex){}
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(AppStaticVariable.S_dialog_attention);
        // set dialog message
        alertDialogBuilder.setMessage(AppStaticVariable.S_MessageWhen_NoNetwork).setCancelable(true).setNegativeButton(AppStaticVariable.S_dialog_negation_button,new DialogInterface.OnClickListener() 
        {
            public void onClick(DialogInterface dialog,int id) 
            {
                dialog.cancel();
                ((Activity) _utils.currentContext).finish();
            }
        }).setPositiveButton(AppStaticVariable.S_dialog_positive_button,new DialogInterface.OnClickListener() 
        {
            public void onClick(DialogInterface dialog,int id) 
            {
                dialog.cancel();
                if(isNetworkAvailable())
                {
                    checkIsDeviceRegistered();
                }
                else
                {
                    showNetworkErrorDialog();
                }
            }
        });        
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }
    /**
     * Offline dialog for a fully set-up device, with three choices. One opens
     * OffLinePageWithoutYouTube in "directMode" with an empty contentGuid, one retries the chain
     * when online or reopens this dialog, and one finishes the current activity.
     */
    private void showNetWorkErrorForOfflineMode()
    {
        try
        {
            if(_utils.progressBar!=null)
            {
                _utils.progressBar.dismiss();
            }
        }
        catch(Exception ex){}
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(AppStaticVariable.S_dialog_attention);
        
        alertDialogBuilder.setMessage(AppStaticVariable.S_MessageWhen_NoNetwork).setCancelable(true).setNegativeButton(AppStaticVariable.S_dialog_button_message_when_offline_data_present,new DialogInterface.OnClickListener() 
        {
            public void onClick(DialogInterface dialog,int id) 
            {
                dialog.cancel();
                try
                {
                    Intent intent=new Intent(SplashScreen.this, OffLinePageWithoutYouTube.class);
                    intent.putExtra("offline", "directMode");
                    intent.putExtra("contentGuid", "");
                    // The offline screen replaces this one: CLEAR_TOP with SINGLE_TOP on start,
                    // then the current activity is finished.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    _utils.currentContext.startActivity(intent);
                    ((Activity) _utils.currentContext).finish();
                }
                catch(Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        }).setPositiveButton(AppStaticVariable.S_dialog_positive_button,new DialogInterface.OnClickListener() 
        {
            public void onClick(DialogInterface dialog,int id) 
            {
                dialog.cancel();
                if(isNetworkAvailable())
                {
                    checkIsDeviceRegistered();
                }
                else
                {
                    showNetWorkErrorForOfflineMode();
                }
            }
        }).setNeutralButton(AppStaticVariable.S_dialog_negation_button,new DialogInterface.OnClickListener() 
        {
            public void onClick(DialogInterface dialogInterface,int id) 
            {

                try
                {
                    ((Activity) _utils.currentContext).finish();
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
        });        
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }
    /**
     * Same dialog as showNetworkErrorDialog. The only difference is that a failed retry reopens
     * this variant.
     */
    private void showNetworkErrorDialogFromOnResume()
    {
        try
        {
            if(_utils.progressBar!=null)
            {
                _utils.progressBar.dismiss();
            }
        }
        catch(Exception ex){}
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(AppStaticVariable.S_dialog_attention);
        // set dialog message
        alertDialogBuilder.setMessage(AppStaticVariable.S_MessageWhen_NoNetwork).setCancelable(true).setNegativeButton(AppStaticVariable.S_dialog_negation_button,new DialogInterface.OnClickListener() 
        {
            public void onClick(DialogInterface dialog,int id) 
            {
                dialog.cancel();
                ((Activity) _utils.currentContext).finish();
            }
        }).setPositiveButton(AppStaticVariable.S_dialog_positive_button,new DialogInterface.OnClickListener() 
        {
            public void onClick(DialogInterface dialog,int id) 
            {
                dialog.cancel();
                if(isNetworkAvailable())
                {
                    checkIsDeviceRegistered();
                }
                else
                {
                    showNetworkErrorDialogFromOnResume();
                }
            }
        });        
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }
    /**
     * Stores the default display's pixel height and width on Utils; errors are only logged.
     */
    private void getScreenWidth()
    {
        try
        {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            _utils.screenHeightPixel = displaymetrics.heightPixels;
            _utils.screenWidthinPixel = displaymetrics.widthPixels;
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }
   
    // Builds the device UniqueID from the IMEI, the serial number or the Wi-Fi MAC address
    public void GenerateUnitID(Context _context) {
        try 
        {
            String IMEI=getIMEI(_context);
            // Fallback order: an IMEI that is non-empty and not "unknown" wins. Next comes a
            // serial that is non-empty, not numerically zero and not "unknown". Otherwise the
            // Wi-Fi MAC is used. For example, IMEI "" with serial "0000" parses to zero, so the
            // MAC path runs. An exception leaves UniqueID as it was.
            if (IMEI.isEmpty()==true || IMEI.equalsIgnoreCase("unknown")) {
                
                    if(Build.SERIAL.isEmpty())  {
                        CreateUnitIDWithWifiMacAdd(_context);
                    }
                    else {                                      
                        if(IsSerialNoZero()==false) {
                            
                            if(Build.SERIAL.equalsIgnoreCase("unknown")){                               
                                CreateUnitIDWithWifiMacAdd(_context);
                            }
                            else{
                                _utils.UniqueID =NewGuid(Build.SERIAL).toString(); 
                            }
                        }
                        else{
                            CreateUnitIDWithWifiMacAdd(_context);                           
                        }
                    }               
            }
            else 
            {
                // NewGuid is deterministic, so the same IMEI always yields the same UniqueID.
                _utils.UniqueID = NewGuid(IMEI).toString();
            }
        }   catch (Exception ex) 
        { 

        }
    }
    
    /**
     * True only when the serial parses as an int equal to zero, e.g. "0" or "0000". Non-numeric
     * serials, and numeric ones too large for an int, throw and give false.
     */
    public boolean IsSerialNoZero(){
        boolean SNoIsZero = false;
        try{
            int value = Integer.parseInt(Build.SERIAL) ;   
            if(value == 0){
                
                SNoIsZero = true;
            }
        }
        catch(Exception ex){     
            
        }
        return SNoIsZero;
    }
    
    private void CreateUnitIDWithWifiMacAdd(Context _context)
    {
        
        // Wi-Fi is switched on when it is not fully enabled, so the MAC can be read; it is not
        // switched back off here.
        boolean wifiState=getWIFIStateIsOn();
        if(wifiState==false)
        {
            TurnWIFIOn();
        }
        
        WifiManager manager=null;
        String Macaddress=""; 
        WifiInfo info=null;
        
        manager = (WifiManager)this.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        info = manager.getConnectionInfo();
        // If getMacAddress returns null, the isEmpty call throws. The exception reaches
        // GenerateUnitID's catch, and UniqueID stays unchanged.
        Macaddress = info.getMacAddress();
        // An empty value or the all-zero-style placeholder triggers the alternative lookup.
        if(Macaddress.isEmpty() || Macaddress.equalsIgnoreCase("02:00:00:00:00:00" )){
            Macaddress= getMACAddressMarshmallow(manager);
        }
        // Only a real-looking address becomes the ID. An empty, "unavailable", "unknown" or
        // placeholder value sets UniqueID to "".
        if(!Macaddress.isEmpty() && !Macaddress.equalsIgnoreCase("unavailable") && !Macaddress.equalsIgnoreCase("unknown") && !Macaddress.equalsIgnoreCase("02:00:00:00:00:00" )) {
            _utils.UniqueID = NewGuid(Macaddress).toString();            
        }
        else {
            _utils.UniqueID ="";             
        } 
    }
    
     /**
      * Starts from the placeholder address and reads the connection info again. If it still
      * reports the placeholder, the wlan0 interface is queried; otherwise the reported address is
      * returned. Any exception returns the starting value.
      */
     public String getMACAddressMarshmallow(WifiManager wifiMan) {
        String marshmallowMacAddress = "02:00:00:00:00:00";

        String mac = marshmallowMacAddress;
        try {
            WifiInfo wifiInf = wifiMan.getConnectionInfo();
            if (wifiInf.getMacAddress().equals(marshmallowMacAddress)) {
                String ret = getAdressMacByInterface();
                // getAdressMacByInterface returns "" rather than null when wlan0 is missing or has
                // no hardware address.
                if (ret != null) {
                    mac = ret;
                } else {
                    ret = getAddressMacByFile(wifiMan);
                    mac = ret;
                }
            } else {
                mac = wifiInf.getMacAddress();
            }
        } catch (Exception e) {
        }
        return mac;
    }
    
     /**
      * Reads the MAC address as text from the wlan0 sysfs file, with Wi-Fi switched on during the
      * read. Afterwards, Wi-Fi is enabled or disabled to match the state recorded before the read.
      * Any failure returns "".
      */
     private String getAddressMacByFile(WifiManager wifiMan) {
        String ret;
        try {
            String fileAddressMac = "/sys/class/net/wlan0/address";
            int wifiState = wifiMan.getWifiState();
            wifiMan.setWifiEnabled(true);
        
            File fl = new File(fileAddressMac);
            FileInputStream fin = new FileInputStream(fl);
            ret = convertStreamToString(fin);
            fin.close();
           
            boolean enabled = WifiManager.WIFI_STATE_ENABLED == wifiState;
            wifiMan.setWifiEnabled(enabled);
        } catch (Exception e) {
            ret = "";
        }
        return ret;
    }
    /**
     * Scans all network interfaces and formats the hardware address of the one named wlan0. Each
     * byte becomes two uppercase hex digits followed by ':', and the final colon is removed: bytes
     * 0x0A, 0xBC give "0A:BC". A null address returns "", and errors return whatever was built so
     * far or "".
     */
    private String getAdressMacByInterface() {
        String address ="";
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) return "";

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    res1.append(String.format("%02X:", b));
                }
                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                address = res1.toString();            
            }
        } catch (Exception e) {
        }
        return address;
    }                              
    
    /**
     * Joins the lines with '\n' and adds no trailing newline, so a file holding "aa:bb\n" gives
     * "aa:bb". Read errors give "".
     */
    public String convertStreamToString(InputStream is) throws IOException  {
        try
        {        
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder sb = new StringBuilder();        
            Boolean firstLine = true;
            String line="";
            while((line = reader.readLine()) != null) {
                if(firstLine){
                    sb.append(line);
                    firstLine = false;
                } else {
                    sb.append("\n").append(line);
                }
            }
            reader.close();
            return sb.toString();
        }
        catch(Exception ex){}
        return "";
    }
    /**
     * Appends "GoNews" to the input and builds a name-based (MD5, version 3) UUID from its bytes
     * in the platform charset. For example, "123" always hashes "123GoNews" to the same UUID. Null
     * is returned only if that throws.
     */
    public static UUID NewGuid(String strName) {
        
        UUID uuid = null;
        try
        {
            String S = "GoNews";
            String ID = strName + S;
            uuid = UUID.nameUUIDFromBytes(ID.getBytes());            
        }
        catch(Exception ex){}        
        return uuid;    
    }
    
    /**
     * Asks the Wi-Fi manager to enable Wi-Fi; failures are ignored.
     */
    private void TurnWIFIOn() 
    {
        try
        {
            WifiManager wifiManager = (WifiManager) getBaseContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            wifiManager.setWifiEnabled(true);
        }
        catch(Exception ex)
        {
                 
        }
    }
    /**
     * True only for WIFI_STATE_ENABLED. A radio that is still turning on counts as off, so
     * TurnWIFIOn is called again.
     */
    private boolean getWIFIStateIsOn()
    {
        boolean isOn=false;
        try
        {
            WifiManager wifiManager = (WifiManager) getBaseContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED)
            {
                isOn=true;
            }
        }
        catch(Exception ex)
        {
           
        }
        return isOn;
    }
    /**
     * Returns the telephony device ID. A null ID, or an exception such as a SecurityException
     * without the phone permission, yields "", which sends GenerateUnitID to the serial fallback.
     */
    public String getIMEI(Context context)
    {
        String imei="";
        try
        {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String str = tm.getDeviceId();
            if (null == str)
            {
                str = "";
            }
            imei=str;
        }
        catch(Exception ex)
        {
            
        }
        return imei;
    } 
    /**
     * Set when a deep-link URI supplies a video ID. startActivityNext reads it to pick
     * Personalized or Unpersonalized and to attach videoID.
     */
    private boolean isVideoIDReceivedToPlay=false;
    // start the video directly when Personalized opens
    private boolean startVideoPlaybackOnPersonalised=false;    
    /**
     * Last path segment of the deep-link URI, sent as the videoID extra.
     */
    String videoShortID="";
   
}
