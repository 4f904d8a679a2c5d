/*
 * Runs the offline viewing screen. It first plays a bundled intro clip in one VideoView, then
 * plays videos stored on the device, and lists them in a horizontal list read from the local
 * tables GoNews_OffLineVideos and GoNews_OffLineWatchedVideos. The static Utils object _utils
 * holds the shared state: the current item (currentPlayingNewsForOffline), the list
 * (OffLinearrLatestNews) and the database, so most methods read and write it rather than passing
 * values. Completion listeners on the VideoView chain one video to the next, and a pre-roll clip
 * is slotted in on certain counts. A one-second Timer polls GoNews_BreakingNews to slide in a
 * banner, while AsyncTasks fetch share links, likes, a UID and the live-stream flag, and the
 * device id is derived from the IMEI, the build serial or the Wi-Fi MAC address.
 */
package com.melbetor.gonews24x7;

import static com.melbetor.gonews24x7.SplashScreen._utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.view.GestureDetectorCompat;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.squareup.picasso.Picasso;

import it.sephiroth.android.library.widget.AbsHListView;
import it.sephiroth.android.library.widget.HListView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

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

/**
 * Implements the callbacks that Utils, the swipe detectors and other screens call back into, such
 * as refreshVideosListView, playYoutubeVideo, goOffline, onSwipe and onSwipe1. Several of the
 * interface methods (onFullscreen, onDoubleTap, getDownloadingStatus) have empty bodies here.
 */
public class OffLinePageWithoutYouTube extends Activity implements OfflineInterFace, InterfaceForLiveStatus,
        SwipeGestureDetector.SimpleGestureListener, YouTubePlayer.OnFullscreenListener,OnSwipeTouchListener.SimpleGestureListener1 ,View.OnClickListener{
    static int adcount = 0;


    /**
     * List index the horizontal list is moved to whenever its adapter is rebuilt. Taps and swipes
     * set it, and onCreate resets it to 0. It is static, so its value carries over from one
     * instance of this page to the next.
     */
    static int scrolltoindex = 0;
    /**
     * Adapter over _utils.OffLinearrLatestNews. While it is null, this page has not attached an
     * adapter yet, and several paths build a new adapter instead of notifying this one.
     */
    ListYoutubeVideosAdapter adapterListVideos;
    /**
     * Overlay shown while the share menu is open. Every share action and every resume hides it
     * again.
     */
    View v_swipe = null;
    ProgressBar progressBarTimeLeft, progress_bar;
    /**
     * Index of the first visible list cell, read by playVideo when it picks the next item without
     * a guid. The item at this index becomes the current one.
     */
    int firstItemVisibleInListView;
    YouTubePlayerView offLine_youTubeView;
    HListView offlistViewYoutubeVideos;
    EditText ET_serch;
    ImageView swipe;
    /**
     * Created the first time callAWSToDownLoadUnDownloadedVideo needs it and reused for later
     * downloads.
     */
    OffLineDownloadPage offLineDownloadPage;

    /**
     * Set to true when the timer auto-accepts a breaking-news item at tick 40.
     */
    public boolean isOffLine_BreakingNewsSkip = false;
    public ImageLoader imageLoader = null;
    LinearLayout main = null;
    LinearLayout hide_ = null;
    LinearLayout main1 = null;
    TimerTask timerTask = null, timerTask1 = null;
    // Moves on to the next offline video when one ends; the pre-roll hands the player back to it
    MediaPlayer.OnCompletionListener nextVideoOnCompletion;
    VideoView videoViewIntro;
    MediaController mController;
    String playVideoUsingGuid;
    /**
     * Directory where a downloaded video is expected as the lowercased guid plus ".mp4".
     * loadYoutubeVideo checks that file to decide which download icon to show.
     */
    public String videoStorageFilePath="/storage/emulated/0/GoNews/Videos/";
    /**
     * Thumbnails for list cells are read from here as the guid plus ".jpg". The adapter shows the
     * logo drawable when the file cannot be loaded.
     */
    public static String imageStorageFilePath = "/storage/emulated/0/GoNews/Image/";

    /**
     * Set to true in onCreate and cleared by the first onResume that follows.
     */
    private boolean oncreate_call = false;
    private YouTubePlayer youtubePlayer = null;
    private GestureDetectorCompat mDetector = null, mDetector1 = null;
    /**
     * One detector shared by every list cell. Each new ListYoutubeVideosAdapter replaces it, and
     * every cell feeds its touch events to it.
     */
    private GestureDetectorCompat mDetectorListViewItems;

    public static String textAa;
    public static String textB;
    ImageView IMG_manu;
    ImageView IMG_steaming_dot;
    ImageView IMG_download;
    String name = null;
    TextView breaking_msg, TV_livestream, txtCurrentVideoHeading = null,txtCurrentVideodes;
    ImageView breaking_image;
    ImageView imgLike, imgShare;

    TextView hello = null;
    /**
     * Breaking-news rows whose subCat is 'notdisplay', refilled by breakingnewsfrom_db. Every
     * breaking-news method works on the last element of this list.
     */
    public ArrayList<BreakingNews> OffLine_Page_arrbreaking_News = new ArrayList<OffLinePageWithoutYouTube.BreakingNews>();
    /**
     * Static position of the tapped video. It is reset to 0 whenever the page hands over to
     * Watched or SplashScreen.
     */
    public static int currentPlayingVideoPosiition;
    /**
     * Static, so a newly created page can cancel the Timer that an earlier page started (see
     * startTimer).
     */
    static Timer timer, timer1;
    /**
     * Tick counter for the breaking-news cycle. It runs from 0 to 47, and is reset to 0 when the
     * banner is dismissed or played so that the cycle starts again.
     */
    static int offLlinecounter;
    MediaPlayer button_click;
    MediaPlayer swipe_video;
    BroadcastReceiver receiver;
    TextView TV_mail = null, TV_sms = null;
    /**
     * Static flag set just before this page opens Personalized from one of its close actions.
     */
    public static boolean isPageOpenFromOfflineCrossClick = false;
    LinearLayout LL_connection_visibilityForOFFLine, OffLine_breaking_news, LL_whole_layout, sharelayout,
            LL_progress_bar_container;
    TextView welcome_msg1, TV_go_offline;
    Spinner spinnerTellAFriend = null;
    Spinner spinnerLanguage = null;
    AllDataWatchedpage allDataWatchedpage;
    ArrayList<String> list = new ArrayList<String>();
    Intent waIntent;
    /**
     * When true, the next loadYoutubeVideo call clears the flag instead of counting a video. A
     * video opened from a link therefore does not advance Utils.videocounter.
     */
    boolean playVideoFromLink = false;
    public int firstVisiblePosition;
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    private boolean playOtherPageVideo = false;
    /**
     * Static state of the share menu, flipped by onShareClick. Because it is static, a later
     * instance of this page reads the last value.
     */
    public static boolean isShareMenuClosed = true;
    boolean isBreakingCrossClicked = false;
    /**
     * Mirrors the current item's STATUS, where 'l' in any case means liked. onLikeClick flips it
     * immediately, before the server has answered.
     */
    boolean isVideoLiked = false;
    /**
     * Stays false until playAfterMakeOfflineUrlPath has put a stored video on the VideoView. While
     * it is false, playYoutubeVideo sets up the intro clip again instead of loading the list.
     */
    private boolean offLineIntroCompleted = false;
    /**
     * Static flag set when this page opens Watched. The next onResume then resumes the VideoView
     * and checks whether the current item still exists.
     */
    static boolean isPause = false;
    static boolean isReloadRequiredAfterActivityForeground = false;
    /**
     * The values 'directMode' and 'notification' make the close actions open Personalized. Any
     * other value, including '', only finishes this page.
     */
    String modeToStartApplication = "";

    /**
     * True only when there is an active network and it reports itself connected. A null active
     * network, as when no network is up, gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Leaves the offline page. In direct or notification mode it opens Personalized with PLAY and
     * LAST_ACTIVITY extras and finishes. In any other mode it clears the current offline item and
     * the static references to this page, then finishes. onKeyDown calls it with a null View,
     * which is fine because v is never read.
     */
    public void onGoOffLine(View v) {

        try {

            // modeToStartApplication comes from the "offline" extra, "" when that is missing.
            if (modeToStartApplication.equalsIgnoreCase("directMode")) {

                // Set before Personalized starts, so that screen can already see that it was
                // opened from here.
                isPageOpenFromOfflineCrossClick = true;

                Intent intent = new Intent(_utils.currentContext, Personalized.class);
                intent.putExtra("PLAY", "play");
                intent.putExtra("LAST_ACTIVITY", "OfflinePage");
                _utils.currentContext.startActivity(intent);
                // Drops the static reference to this activity as it finishes, so later callers do
                // not reach a finished page.
                Utils.CurrentContext = null;
                finish();
                LL_connection_visibilityForOFFLine.setVisibility(View.GONE);

            } else if (modeToStartApplication.equalsIgnoreCase("notification")) {

                isPageOpenFromOfflineCrossClick = true;

                Intent intent = new Intent(_utils.currentContext, Personalized.class);
                intent.putExtra("PLAY", "play");
                intent.putExtra("LAST_ACTIVITY", "OfflinePage");
                _utils.currentContext.startActivity(intent);
                Utils.CurrentContext = null;
                finish();

            } else {

                // With the current item cleared, the next offline page starts with no selection.
                _utils.currentPlayingNewsForOffline = null;
                finish();
                Utils.CurrentContext = null;
                Utils.offlinePageContextForLiveStatus = null;
                LL_connection_visibilityForOFFLine.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the full-screen layout and registers this page as the current context in the shared
     * Utils. It then builds the device id, starts the breaking-news timer and puts the intro clip
     * on the VideoView. The clip's completion listener is the step that loads the stored list and
     * starts the first video.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        try {


            // Window features have to be requested before setContentView below; requesting them
            // after content is set throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // _utils is a static field shared with SplashScreen. It is null when the process
            // starts directly on this page, so one is created here before any field of it is read.
            if (_utils == null) {
                _utils = new Utils(this);
            }
            // A width of 0 means the screen was never measured. The list adapter divides this
            // width to size its cells, so it must be set before any adapter is built.
            if (_utils.screenWidthinPixel < 1)
                getScreenWidth();
            oncreate_call = true;
            scrolltoindex = 0;
            setContentView(R.layout.offlinepage);
            Intent intent = getIntent();
            // An absent extra reads as "": no pending video, and no mode that returns to the feed.
            modeToStartApplication = intent.hasExtra("offline") ? intent.getStringExtra("offline") : "";
            playVideoUsingGuid = intent.hasExtra("contentGuid") ? intent.getStringExtra("contentGuid") : "";

            // Utils and the live-status and download callbacks reach this page through these
            // static references, so they are set before anything can call back.
            _utils.currentContext = this;
            _utils.isPersonalised = true;
            _utils.isCustomised = true;

            Utils.offlinePageContextForLiveStatus = this;

            Utils.CurrentContext = OffLinePageWithoutYouTube.this;

        } catch (Exception ex) {
        }

        // Only the flag is kept for a videoID extra: the value itself is not stored. Setting
        // playVideoFromLink stops the next loadYoutubeVideo call from advancing
        // Utils.videocounter.
        if (getIntent().hasExtra("videoID")) {

            getIntent().getExtras().getString("videoID");
            playVideoFromLink = true;
        }

        // Views are looked up here, so this call must follow setContentView. Every view field used
        // later depends on it.
        initializeViews();
        // Fills _utils.UniqueID, which the UID, share, like and live-stream requests put into
        // their query strings.
        GenerateUnitID(this);
        // Restarts the count that decides when the pre-roll clip plays.
        Utils.videocounter = 0;
        startTimer();
        v_swipe = findViewById(R.id.view_swipe);
        // Short sound effects from raw resources: one for button taps and one for swipes.
        button_click = MediaPlayer.create(OffLinePageWithoutYouTube.this, R.raw.button_click);
        swipe_video = MediaPlayer.create(OffLinePageWithoutYouTube.this, R.raw.finger_swipe);

        main = (LinearLayout) findViewById(R.id.main_layout);
        main1 = (LinearLayout) findViewById(R.id.main1);
        hide_ = (LinearLayout) findViewById(R.id.hide_);

        try {

            imageLoader = new ImageLoader();

        } catch (Exception ex) {

            ex.toString();
        }

        mDetector = new GestureDetectorCompat(this, new SwipeGestureDetector());
        mDetector1 = new GestureDetectorCompat(this, new OnSwipeTouchListener());

        offLineIntroCompleted = false;

        try {

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

        } catch (Exception ex) {
            ex.toString();
        }

        // When the app was opened from a notification, the intro is set up, then
        // playOtherPageVideo shows the current item's text and counts it. The flag is then cleared
        // so this branch runs only once.
        if (SplashScreen.isAppOpenFromNotification) {

            playIntroVideo();

            playOtherPageVideo();

            SplashScreen.isAppOpenFromNotification = false;
            isReloadRequiredAfterActivityForeground = true;
        }

        // Runs on every create. In the notification branch this is the second call, so the intro
        // clip and the listeners set here are the ones that stay on the VideoView.
        playIntroVideo();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * True when GoNews_OffLineVideos has a row whose contentGUID equals the current offline item's
     * guid. A null current item, or any query error, falls into the catch and gives false.
     */
    public  boolean getOffLineVideoIsPresent(){

        boolean isPresent=false;


        if(_utils==null){
            _utils=new Utils(this);

        }

        try {

            String query = "Select contentGUID from GoNews_OffLineVideos Where contentGUID = ?";
            // The guid is bound as a parameter, so quotes inside it cannot change the SQL.
            Cursor	crsr = _utils.db.database.rawQuery(query,
                    new String[]{String.valueOf(_utils.currentPlayingNewsForOffline.ContentGUID)});


            if(crsr.getCount()>0){
                isPresent=true;
            }


        }catch (Exception ex){
        }

        return isPresent;
    }



    /**
     * Asks the system to switch Wi-Fi on. Any failure, for example running without the Wi-Fi
     * change permission, is swallowed.
     */
    private void TurnWIFIOn()
    {

        WifiManager wifi;
        try
        {
            Context appContext=getBaseContext().getApplicationContext();
            wifi = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
            wifi.setWifiEnabled(true);

        } catch (Exception e) {
        }

    }



    /**
     * True only for WIFI_STATE_ENABLED. The enabling, disabling, disabled and unknown states all
     * count as off.
     */
    private boolean getWIFIStateIsOn() {
        boolean wifienabled=false;
        WifiManager wifi;
        try {
            Context appContext = getBaseContext().getApplicationContext();
            wifi = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
            if (wifi.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
                wifienabled= true;
            }

        } catch (Exception e) {
        }


        return wifienabled;
    }

    /************************************************************************************************
     * <getMACAddressMarshmallow method="">
     *    Method to get mac address in device running on marshmallow and above versions.
     *
     * </getMACAddressMarshmallow>
     ***********************************************************************************************/
  public  String getMACAddressMarshmallow(WifiManager wifiMan)
    {
        // The fixed address that newer Android versions return from WifiInfo in place of the real
        // one. It is both the value compared against and the result when nothing better is found.
        String marshmallowMacAddress = "02:00:00:00:00:00";
        String ret=marshmallowMacAddress;
        try
        {
            WifiInfo wifiInf = wifiMan.getConnectionInfo();
            // Only when WifiInfo returns the fixed address are the network interfaces, and then
            // the sysfs file, tried. Any other address from WifiInfo is returned as it is.
            if (wifiInf.getMacAddress().equals(marshmallowMacAddress))

            {
                ret = getAdressMacByInterface();
                if (ret !=null)
                { }
                else
                {
                    ret = getAddressMacByFile(wifiMan);
                }

            }
            else
            {
                ret = wifiInf.getMacAddress();
            }

        }
        catch (Exception e)
        {
            // Any exception, including a null WifiInfo, falls back to the fixed address.
            ret = marshmallowMacAddress;
        }

        return ret;
    }


    /************************************************************************************************
     * <getAddressMacByFile method="">
     *    Get mac address of wlan0, when Mac address is not available throught
     *    WiFiManager.
     *
     * </getAddressMacByFile>
     ***********************************************************************************************/
    private String getAddressMacByFile(WifiManager wifiMan)
    {
        String ret="";
        try
        {
            String fileAddressMac = "/sys/class/net/wlan0/address";
            // The Wi-Fi state is saved before Wi-Fi is switched on for the read, so that it can be
            // set back afterwards.
            int wifistate = wifiMan.getWifiState();
            wifiMan.setWifiEnabled(true);
            File fl = new File(fileAddressMac);
            FileInputStream fin = new FileInputStream(fl);
            ret = convertStreamToString(fin);
            fin.close();
            // Wi-Fi is left on only if the saved state was exactly ENABLED. A saved enabling or
            // unknown state turns it off again.
            boolean enabled = WifiManager.WIFI_STATE_ENABLED == wifistate;
            wifiMan.setWifiEnabled(enabled);
        }
        catch (Exception e)
        {
            // Any failure, for example when the file does not exist, gives ''.
            ret = "";
        }

        return ret;
    }
    /************************************************************************************************
     * <convertStreamToString method="">
     *    Convert an InputStream to a string.
     * </convertStreamToString>
     ***********************************************************************************************/
    public String convertStreamToString(InputStream is) throws IOException
    {
        // Joins the lines with '\n' between them but none after the last line. A file holding one
        // line "x" followed by a newline therefore comes back as "x", with no trailing newline.
        String res="";
        try
        {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder sb = new StringBuilder();
            Boolean firstLine = true;
            String line;

            while ((line = reader.readLine()) != null) {
                if(firstLine){
                    sb.append(line);
                    firstLine = false;
                } else {
                    sb.append("\n").append(line);
                }
            }
            reader.close();
            res = sb.toString();

        }
        catch (Exception e)
        {

        }

        return res;
    }

    /************************************************************************************************
     * <getAdressMacByInterface method="">
     *    Iterate all NetworkInterfaces and wlan0 for hardware address.
     *
     * </getAdressMacByInterface>
     ***********************************************************************************************/
    private String getAdressMacByInterface()
    {
        // Stays '' when no interface is named wlan0.
        String res1="";

        try
        {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all)
            {
                if (nif.getName().equalsIgnoreCase("wlan0"))
                {
                    byte[] macBytes = nif.getHardwareAddress();
                    // A wlan0 interface with no hardware address returns '' straight away.
                    if (macBytes == null)
                    {
                        return "";
                    }

                    StringBuilder res = new StringBuilder();
                    for (byte b : macBytes)
                    {
                        // Each byte becomes two uppercase hex digits followed by a colon. For
                        // example, bytes 0x0A and 0xFF give "0A:FF:", and the trailing colon is
                        // removed below, leaving "0A:FF". A negative byte prints as its unsigned
                        // value, so 0xFF is "FF", not a sign-extended value.
                        res.append(String.format("%02X:",b));
                    }

                    if (res.length() > 0)
                    {
                        res.deleteCharAt(res.length() - 1);
                    }
                    res1 = res.toString();
                    break;
                }
            }
        }

        catch (Exception e)
        {
        }

        return res1;
    }





    /**
     * Builds _utils.UniqueID from the Wi-Fi MAC address. Wi-Fi is switched on if it is off, and
     * WifiInfo is asked first. An empty answer or the fixed address falls through to
     * getMACAddressMarshmallow. UniqueID is set to '' when no usable address results, and the
     * _context argument is not read.
     */
    private void  CreateUnitIDWithWifiMacAdd(Context _context)
    {

        if(!getWIFIStateIsOn())
        {
            TurnWIFIOn();
        }

        WifiManager manager = (WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = manager.getConnectionInfo();
        String Macaddress=info.getMacAddress();
        if (Macaddress.isEmpty()||Macaddress.equalsIgnoreCase("02:00:00:00:00:00")){
            Macaddress=getMACAddressMarshmallow(manager);
        }

        // Only a real-looking address is turned into an id. The spellings 'unavailable' and
        // 'unknown', the fixed address and '' all leave UniqueID as ''.
        if(!Macaddress.isEmpty() &&
                !Macaddress.equalsIgnoreCase("unavailable")&&
                !Macaddress.equalsIgnoreCase("unknown")&&
                !Macaddress.equalsIgnoreCase("02:00:00:00:00:00")){
            _utils.UniqueID=SplashScreen.NewGuid(Macaddress).toString();
        }else {


            _utils.UniqueID="";



        }


    }








    /**
     * True only when Build.SERIAL parses as an int equal to 0, for example "0" or "000". A serial
     * with letters, or one too large for an int, throws NumberFormatException inside the try and
     * gives false.
     */
    public   boolean IsSerialNoZero(){
        boolean isSerialNoZero=false;
        try{

            int nSerialNo=Integer.parseInt(Build.SERIAL);
            if(nSerialNo ==0 ){
                isSerialNoZero=true;
            }

        }catch (Exception ex){
        }

        return isSerialNoZero;
    }






    /**
     * Returns the telephony device id. It returns '' when the id is null or when reading it
     * throws, for example without the phone-state permission or on a device with no telephony
     * service.
     */
    public String getIMEI (Context context)
    {

        String imei_no = "";
        TelephonyManager telephonyManager;
        String imeiNumber;
        try {
            telephonyManager = (TelephonyManager)
                    context.getSystemService(TELEPHONY_SERVICE);
            imeiNumber=telephonyManager.getDeviceId();
            if (imeiNumber == null)
            {
                imei_no = "";
            }
            else {
                imei_no = telephonyManager.getDeviceId();
            }


        } catch (Exception e) {
        }
        return imei_no;
    }



    /**
     * Chooses the source for _utils.UniqueID in this order: IMEI, then Build.SERIAL, then the
     * Wi-Fi MAC address. An empty or 'unknown' IMEI moves on to the serial, and an empty, zero or
     * 'unknown' serial moves on to the MAC. Example: with no IMEI and a serial of "0",
     * IsSerialNoZero is true, so CreateUnitIDWithWifiMacAdd builds the id.
     */
    public void GenerateUnitID(Context _context)
    {

        try{

            String IMEI=getIMEI(_context);
            if (!IMEI.isEmpty() && !IMEI.equalsIgnoreCase("unknown")){
                _utils.UniqueID =SplashScreen.NewGuid(IMEI).toString();
            }
            else{
                if (Build.SERIAL.isEmpty()){
                    CreateUnitIDWithWifiMacAdd(_context);
                }else{
                    if(IsSerialNoZero() || Build.SERIAL.equalsIgnoreCase("unknown")) {
                        CreateUnitIDWithWifiMacAdd(_context);
                    } else{
                        _utils.UniqueID=
                                SplashScreen.NewGuid(Build.SERIAL).toString();
                    }
                }
            }

        }catch (Exception ex){

        }
    }



    /**
     * Handles a new intent delivered to the running page. It first registers this page again in
     * the static context fields, then acts on the extras. 'updatescreen' blanks the titles and
     * hides the list, 'menu' shows the menu layout, and 'contentGuid' reloads the stored list and
     * switches playback to that guid. getIntent() is not updated here, so later reads of
     * getIntent() still see the intent that created the page.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        try {

            Utils.offlinePageContextForLiveStatus = this;
            _utils.currentContext = OffLinePageWithoutYouTube.this;

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (intent.hasExtra("videoID")) {
            // For a videoID extra only the progress dialog is shown; the id value is not kept.
            _utils.showProgressBar("Loading", "Please Wait");
            intent.getExtras().getString("videoID");

        }

        if (intent.hasExtra("updatescreen")) {

            txtCurrentVideoHeading.setText("");
            txtCurrentVideodes.setText("");

            offlistViewYoutubeVideos.setVisibility(View.GONE);


        }

        if (intent.hasExtra("menu")) {
            try {
                // The flag is set before the menu is shown, so the back and menu keys treat the
                // menu as open.
                _utils.isMenuVisible = true;

                ((Activity) _utils.currentContext).findViewById(R.id.layoutMenu).setVisibility(View.VISIBLE);

            } catch (Exception ex) {
            }
        }
        if (intent.hasExtra("contentGuid")) {
            // The steps run in this order for a reason. The list is reloaded first so that the
            // guid lookup has rows. The current item is cleared, so an unknown guid leaves it null
            // and playVideo("") then plays nothing. playVideoUsingGuid is emptied before playVideo
            // so that the guid is not applied a second time.
            playVideoUsingGuid = intent.getExtras().getString("contentGuid");

              getOffLineDataFromLocalDB(_utils.OffLinearrLatestNews);
            _utils.currentPlayingNewsForOffline = null;

            // The list is detached before the rebuild. Setting adapterListVideos to null below
            // makes playClickedVideo attach a fresh adapter rather than notify the old one.
            offlistViewYoutubeVideos.setAdapter(null);
            setCurrentPlayingNewsOnBasisOfGuid(playVideoUsingGuid);

            playVideoUsingGuid = "";
            playVideo("");
            adapterListVideos = null;
            playClickedVideo("notClicked");

        } else {
            // Without a contentGuid extra, only the recorded scroll position is reset.
            currentScrollPosition = 0;
            super.onNewIntent(intent);

        }

    }


    /**
     * Shows the current offline item's title and description, then calls loadYoutubeVideo with the
     * id that _utils extracts from the item's URLs. Each step has its own try, so a failure while
     * setting the text, for example with a null current item, does not prevent the load from being
     * attempted. Both reload flags are set first.
     */
    public void playOtherPageVideo() {
        playOtherPageVideo = true;

        isReloadRequiredAfterActivityForeground = true;

        try {

            // The empty bold tag adds no text. Html.fromHtml still turns any markup or entities in
            // the title into styled text.
            Spanned text = Html.fromHtml("<b></b>" + _utils.currentPlayingNewsForOffline.Title);
            Spanned text1 = Html.fromHtml(_utils.currentPlayingNewsForOffline.Description);

            txtCurrentVideoHeading.setText(text);
            txtCurrentVideodes.setText(text1);

        } catch (Exception ex) {

            ex.toString();
        }

        try {

            loadYoutubeVideo(_utils.getYoutubeVideoId(_utils.currentPlayingNewsForOffline.URLs));
        } catch (Exception ex) {

            ex.toString();
        }
    }


    /**
     * Deletes the rows carrying one contentGUID. The table name is concatenated into the SQL, so
     * callers must pass a fixed table name; only the guid is bound as a parameter.
     */
    public void deleteRowFromDataBase(String table_name, String ContentGuidID) {

        try {

            _utils.db.database.execSQL("delete from " + table_name +
                    " where contentGUID = ?", new Object[]{String.valueOf(ContentGuidID)});
        } catch (Exception ex) {
            ex.toString();
        }
    }


    /**
     * Checks that a file exists and, when the second argument is 'delete' in any case, deletes it.
     * The result is still true for a file that has just been deleted. Any other value, such as '',
     * only checks.
     */
    public boolean isFilePresentInSDCard(String s_fileName, String deleteAfterCheckingFilePresent) {

        boolean filePresent = false;
        try {

            File file = new File(s_fileName);

            if (file.exists()) {

                if (deleteAfterCheckingFilePresent.equalsIgnoreCase("delete")) {
                    file.delete();
                }
                filePresent = true;
            }
        } catch (Exception ex) {

            ex.toString();
        }
        return filePresent;
    }


    /**
     * Writes isPlaying=1 for the guid in GoNews_NewsContent. The flag argument is not read, so the
     * value written is 1 every time. The swipe handlers later delete the rows that carry this
     * mark.
     */
    void isplayingUpdate(String contentGUID, boolean flag) {

        try {

            _utils.db.database.execSQL("UPDATE GoNews_NewsContent SET isPlaying=1 WHERE contentGUID=?",
                    new Object[]{String.valueOf(contentGUID)});

        } catch (Exception e) {

        }
    }

    /**
     * Dismisses the breaking-news banner. The last item's count goes up and its subCat becomes
     * 'rejected', which keeps it out of later breakingnewsfrom_db loads. The description view
     * comes back in place of the banner.
     */
    public void onBreakingNewsCross(View v){

        try{

            updateBreakingNewsRepitition();


            updateBreakingNewsSeenStatus("rejected");

            OffLine_breaking_news.clearAnimation();

            OffLine_breaking_news.setVisibility(View.GONE);

            txtCurrentVideodes.setVisibility(View.VISIBLE);

            // Restarts the cycle, so the next breaking-news check comes three ticks later.
            offLlinecounter=0;

            isBreakingCrossClicked = true;

        }catch (Exception ex){

            ex.toString();

        }
    }



    @Override
    protected void onStop() {
        try {
            super.onStop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sets one column of the rows with the given contentGUID. Table and column names are
     * concatenated into the SQL, so both must be fixed names chosen in this class; the value and
     * the guid are bound. When no row has the guid, nothing changes.
     */
    public void updateOffLineVideo(String TableName,String contentGuid, String changedColumn, String changeValue){

        try{

            _utils.db.database.execSQL("UPDATE " + TableName + " SET "+changedColumn+"=?"
                    +" WHERE contentGUID=?",
                    new Object[]{String.valueOf(changeValue), String.valueOf(contentGuid)});
        }catch (Exception ex){

            ex.toString();
        }

    }


    /**
     * The URL argument is not read; what plays comes from _utils.currentPlayingNewsForOffline. The
     * method counts the video and may start the pre-roll. It then sets the heart icon, marks the
     * item as playing, shows its text and picks the download icon from the database row and the
     * file on storage.
     */
    private void loadYoutubeVideo(String URL) {
        v_swipe.setVisibility(View.GONE);
        // The flag is consumed, so only the one video opened from a link goes uncounted.
        if (playVideoFromLink == true) {
            playVideoFromLink = false;
        } else {
            Utils.videocounter++;
        }
        // Pre-roll clip is shown on the 6th and 12th video
        if (Utils.videocounter == 6 || Utils.videocounter == 12) {



            // The pre-roll plays in the same VideoView as the offline videos, before the video that
            // was loaded there.
            videoViewIntro.setVisibility(View.VISIBLE);

            try {
                // getIdentifier returns 0 when no raw resource has that name, and the URI built
                // below then names resource 0.
                int identifier = getResources().getIdentifier("newsappdatepreroll",
                        "raw", getPackageName());

                Uri videoUri=Uri.parse("android.resource://" +getPackageName() + "/" +
                        String.valueOf(identifier));


                videoViewIntro.setVideoURI(videoUri);
                // start is called here and again in onPrepared. VideoView holds on to a start
                // request until the clip has been prepared.
                videoViewIntro.start();

                // Replaces the completion listener for the length of the pre-roll. Its own
                // completion puts the regular listener back.
                videoViewIntro.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {


                    @Override
                    public void onCompletion(android.media.MediaPlayer mediaPlayer) {

                        try{
                            _utils.isSwipeEnabled = true;

                            // The offline video plays now, and its end moves on to the next one
                            videoViewIntro.setOnCompletionListener(nextVideoOnCompletion);
                            // Puts the current item's stored file on the VideoView. The prepared
                            // listener set for the pre-roll is still in place and starts the
                            // video.
                            playAfterMakeOfflineUrlPath();

                        }catch (Exception ex) {


                        }

                    }
                });

                videoViewIntro.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        // Returning false leaves the error to VideoView's default handling, which
                        // shows an error dialog and then calls the completion listener, so
                        // playback can move on.
                        return false;

                    }
                });




                videoViewIntro.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                    @Override
                    public void onPrepared(android.media.MediaPlayer mediaPlayer) {

                        try {
                            videoViewIntro.start();

                        } catch (Exception ex) {

                            ex.toString();
                        }

                    }
                });
            }catch (Exception ex){

                ex.toString();
            }



        }




        try {

            // Any progress dialog opened by a swipe or a link is closed once the next video is
            // chosen.
            if(_utils.progressBar !=null){
                try{

                    _utils.progressBar.dismiss();
                }catch (Exception ex){

                    ex.toString();
                }
            }


            // A STATUS of 'l' or 'L' marks a liked video. Any other value, such as 'U', shows the
            // gray heart. A null STATUS throws and skips the rest of this block through the outer
            // catch.
            if(_utils.currentPlayingNewsForOffline.STATUS.equalsIgnoreCase("l")){

                isVideoLiked=true;

            }else{
                isVideoLiked=false;
            }


            if (!isVideoLiked) {
                // The click sound plays in both branches; only the heart image differs.
                button_click.start();
                imgLike.setImageResource(R.drawable.gray_heart_icon);

            } else {
                imgLike.setImageResource(R.drawable.red_heart_icon);
                button_click.start();
            }

            // Marks the item as playing in GoNews_NewsContent before its text is shown.
            isplayingUpdate(_utils.currentPlayingNewsForOffline.ContentGUID, true);



            txtCurrentVideodes.setText(_utils.currentPlayingNewsForOffline.Description);
            txtCurrentVideoHeading.setText(_utils.currentPlayingNewsForOffline.Title);

               try{

                   // Only items flagged 'y' as uploaded get a download icon; all other items hide
                   // it.
                   if(_utils.currentPlayingNewsForOffline.IsAWS_Uploaded.equalsIgnoreCase("y")){

                                 // A database row together with the file means downloaded. A row
                                 // without the file is treated as stale: the icon shows
                                 // downloading and the row is deleted. No row at all also shows
                                 // downloading and hides the time-left bar. For example, a guid
                                 // "AbC" is looked for as "abc.mp4" in the Videos directory.
                                 if(getOffLineVideoIsPresent()){

                                   if(isFilePresentInSDCard(videoStorageFilePath+_utils.currentPlayingNewsForOffline.ContentGUID.toLowerCase()+
                                           ".mp4","")){

                                       IMG_download.setVisibility(View.VISIBLE);
                                       IMG_download.setImageResource(R.drawable.downloaded);



                                   }else {

                                       IMG_download.setVisibility(View.VISIBLE);

                                       IMG_download.setImageResource(R.drawable.downloading);
                                           deleteRowFromDataBase("GoNews_OffLineVideos",
                                                   _utils.currentPlayingNewsForOffline.ContentGUID);
                                   }


                          }else{

                              IMG_download.setVisibility(View.VISIBLE);

                              IMG_download.setImageResource(R.drawable.downloading);

                                  progressBarTimeLeft.setVisibility(View.INVISIBLE);

                          }

                                  }else{
                          IMG_download.setVisibility(View.INVISIBLE);
                    }


            }catch (Exception ex){

                ex.toString();


            }


        }catch (Exception ex){

        }





    }


    /**
     * Registers this page again in the static context fields, shows the connection bar when a
     * network is up, refreshes the live-stream indicator and resets the pre-roll counter. After a
     * return from Watched (isPause), it resumes the VideoView and checks whether the current item
     * is still stored. If it is not, the list is rebuilt, or the intro starts again when nothing
     * is left.
     */
    protected void onResume() {

        super.onResume();

        Utils.CurrentContext = OffLinePageWithoutYouTube.this;
        Utils.offlinePageContextForLiveStatus = OffLinePageWithoutYouTube.this;

        // The bar offering to go back online is only useful with a network, so it is hidden
        // otherwise.
        if(isNetworkAvailable()){

            LL_connection_visibilityForOFFLine.setVisibility(View.VISIBLE);

        }else{

            LL_connection_visibilityForOFFLine.setVisibility(View.GONE);

        }

        try {

            if (_utils == null) {

                _utils = new Utils(this);
            }

        } catch (Exception ex) {


        }

        try{
            v_swipe.setVisibility(View.GONE);
            if (_utils == null) {
                _utils = new Utils(this);
            }

        }catch (Exception ex){

            ex.printStackTrace();
        }

        try {

                        _utils.currentContext = OffLinePageWithoutYouTube.this;
                        // Asks the server for the live list. Its onPostExecute colors the live dot
                        // and label red or gray, so running it on every resume keeps the indicator
                        // current. THREAD_POOL_EXECUTOR lets it run alongside the other tasks
                        // instead of queueing behind them on the serial executor.
                        new AsyncGetLiveStreamList(OffLinePageWithoutYouTube.this, "L").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Context[]) null);

                        imgShare.setImageResource(R.drawable.gray_share_icon);
        } catch (Exception e) {
        }

        // Pre-roll counting restarts each time the page comes to the foreground, so the pre-roll
        // comes again at the sixth video after each return.
        Utils.videocounter = 0;
        if (oncreate_call == true) {
            oncreate_call = false;
        }

        manageWhatsAppbuttonVisibility();

        if (isPause == true) {
            try {
                videoViewIntro.resume();
                isPause = false;


                // A null current item also makes currentGuidIsPresent return false, so this branch
                // runs in that case too.
                if(!currentGuidIsPresent()) {
                    getOffLineDataFromLocalDB(_utils.OffLinearrLatestNews);

                    if (_utils.OffLinearrLatestNews.size() > 0) {

                        // refillDataForOffline rebuilds the list without the current guid, and the
                        // adapter is then told to redraw over it.
                        refillDataForOffline(_utils.OffLinearrLatestNews);
                        adapterListVideos.notifyDataSetChanged();

                    } else {

                        // With no stored video left, the adapter is refreshed over the empty list
                        // and the selection and titles are cleared. The intro is then set up
                        // again; its completion finds the list empty and shows the download
                        // prompt.
                        playClickedVideo("");
                        _utils.currentPlayingNewsForOffline=null;

                        txtCurrentVideoHeading.setText("");
                        txtCurrentVideodes.setText("");
                        txtCurrentVideoHeading.setText("");

                        playIntroVideo();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        try {

            if (isReloadRequiredAfterActivityForeground) {
                isReloadRequiredAfterActivityForeground = false;

            }
        } catch (Exception ex) {

        }
    }



    /**
     * Shows the tv_whatsapp view only when isWhatsAppInstalled finds the package, and hides it
     * otherwise.
     */
    private void manageWhatsAppbuttonVisibility(){
      try{
          View v= findViewById(R.id.tv_whatsapp);
          if(isWhatsAppInstalled()){
              v.setVisibility(View.VISIBLE);
          }else{

              v.setVisibility(View.GONE);
          }

      }catch (Exception ex){

      }
    }


    private boolean isWhatsAppInstalled() {

        PackageManager pm = getPackageManager();
        boolean app_installed;
        try {


            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // that exception is how absence is detected.
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);


            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e) {

            e.toString();
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Closes the share menu and its overlay, then starts the WhatsApp share flow.
     */
    public void onWhatsAppClick(View v){
        try{

            v_swipe.setVisibility(View.GONE);

            imgShare.setImageResource(R.drawable.gray_share_icon);

            sharelayout.setVisibility(View.INVISIBLE);

            shareinWhatsapp();

        }catch (Exception ex){

            ex.printStackTrace();
        }
    }

    /**
     * Prepares a plain-text send intent targeted at the WhatsApp package, then fetches a share
     * link. AsyncGetFacebookShareLink in 'whatsapp' mode later adds the text and opens a chooser
     * with this same intent. waIntent is kept in a field so the task can still reach it after this
     * method has returned.
     */
    void shareinWhatsapp(){

        try{

            waIntent = new Intent(Intent.ACTION_SEND);
            waIntent.setType("text/plain");
            waIntent.setPackage("com.whatsapp");
            if(waIntent != null)
            {
                AsyncGetFacebookShareLink _AsyncGetfacebookShareLink = new AsyncGetFacebookShareLink("whatsapp");
                _AsyncGetfacebookShareLink.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);

            }
            else
            {

                Utils.showToast(OffLinePageWithoutYouTube.this, "WhatsApp not Installed");

            }

        }catch (Exception ex){

            ex.toString();
        }
    }


    /**
     * Closes the share menu and fetches a share link. In 'FB' mode the task then passes the link
     * to shareVideoFB.
     */
    public void Facebook_share(View v) {

            try {

                v_swipe.setVisibility(View.GONE);

                imgShare.setImageResource(R.drawable.gray_share_icon);

                sharelayout.setVisibility(View.INVISIBLE);

                AsyncGetFacebookShareLink _AsyncGetfacebookShareLink = new AsyncGetFacebookShareLink("FB");
                _AsyncGetfacebookShareLink.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
            } catch (Exception ex) {

                ex.toString();
            }

    }


    /**
     * Posts to mHandler so that the views change on the main thread whichever thread calls this.
     * The handler is created with the activity and so is bound to the main thread.
     */
    public void getLiveStatus() {
        try {
            mHandler.post(new Runnable() {
                @Override
                public void run() {

                    IMG_steaming_dot.setImageResource(R.drawable.livestream_dot);
                    TV_livestream.setTextColor(Color.RED);
                }
            });

        } catch (Exception ex) {

            ex.toString();

        }
    }


    @Override
    public void getDownloadingStatus(String status) {

    }


    /**
     * Closes the share menu and fetches a link; AsyncGetSMSLink then opens the SMS composer.
     */
    public void SMS_popup(View v) {

                v_swipe.setVisibility(View.GONE);
                imgShare.setImageResource(R.drawable.gray_share_icon);
                sharelayout.setVisibility(View.INVISIBLE);
                AsyncGetSMSLink _AsyncGetsmsLink = new OffLinePageWithoutYouTube.AsyncGetSMSLink();
                _AsyncGetsmsLink.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);

    }

    /**
     * Closes the share menu and fetches a link; AsyncGetEmailLink then opens an email composer.
     */
    public void Email_popup(View v) {

            v_swipe.setVisibility(View.GONE);

            imgShare.setImageResource(R.drawable.gray_share_icon);

            sharelayout.setVisibility(View.INVISIBLE);

            AsyncGetEmailLink _AsyncGetemailLink = new OffLinePageWithoutYouTube.AsyncGetEmailLink();
            _AsyncGetemailLink.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);

    }

    /**
     * Closes the share menu and fetches a link; AsyncGetShareLink then opens the system share
     * chooser.
     */
    public void More(View v) {

        v_swipe.setVisibility(View.GONE);

        sharelayout.setVisibility(View.INVISIBLE);

        imgShare.setImageResource(R.drawable.gray_share_icon);

        AsyncGetShareLink _AsyncGetShareLink = new OffLinePageWithoutYouTube.AsyncGetShareLink();
        _AsyncGetShareLink.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);

    }


    /**
     * Sends plain text through the system chooser. The subject is the current title, and the body
     * is the fixed share message, a newline, then the link returned by the server.
     */
    private void shareVideo(String oursharingurl) {

        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, _utils.currentPlayingNewsForOffline.Title);
            sendIntent.putExtra(Intent.EXTRA_TEXT, AppStaticVariable.S_share_msg_when_requet_to_download_app + "\n"
                    + oursharingurl);
            startActivityForResult(Intent.createChooser(sendIntent, "Share"), 0);

        } catch (Exception e) {

        }
    }


    /**
     * Looks for an installed app from a package starting with com.facebook among the handlers of a
     * plain-text share. When one is found, postMessageOnWall shares the link through the SDK
     * dialog. Otherwise a web feed dialog is opened in the browser with the link, description,
     * title and thumbnail.
     */
    private void shareVideoFB(String oursharingurl) {

        try {
            Intent shareIntent = new Intent();

            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            // See if official Facebook app is found
            boolean facebookAppFound = false;
            shareIntent.putExtra(Intent.EXTRA_TEXT, oursharingurl);
            List<ResolveInfo> matches = getPackageManager().queryIntentActivities(
                    shareIntent, 0);
            for (ResolveInfo info : matches) {
                // Only the first handler from a com.facebook package is examined. A name ending in
                // '.lite' counts as not found; any other name sets the package and counts as
                // found.
                if (info.activityInfo.packageName.toLowerCase().startsWith(
                        "com.facebook")) {
                    if (info.activityInfo.packageName.toLowerCase().endsWith(
                            ".lite")) {
                        facebookAppFound = false;
                    } else //facebook app was installed
                    {
                        shareIntent.setPackage(info.activityInfo.packageName);
                        facebookAppFound = true;
                    }
                    break;
                }
            }
            if (!facebookAppFound) {

                // The link, caption, name and picture are encoded as query values.
                String sharerUrl = "https://www.facebook.com/dialog/feed?app_id=YOUR_FACEBOOK_APP_ID&link="
                        + Uri.encode(oursharingurl)
                        + "&display=popup&caption="
                        + Uri.encode(_utils.currentPlayingNewsForOffline.Description)
                        + "&name="
                        + Uri.encode(_utils.currentPlayingNewsForOffline.Title)
                        + "&picture="
                        + Uri.encode(_utils.currentPlayingNewsForOffline.ThumbnailURL)
                        + "&redirect_uri=http://facebook.com";

                // ACTION_VIEW hands the built address to whichever app handles web links, normally
                // the browser.
                Intent sharefb = new Intent(Intent.ACTION_VIEW, Uri
                        .parse(sharerUrl));
                startActivity(sharefb);
            } else {
                try {


                    postMessageOnWall(
                            OffLinePageWithoutYouTube.this,
                            oursharingurl,
                            _utils.currentPlayingNewsForOffline.Description);

                } catch (Exception ex) {

                    ex.toString();

                }
            }

        } catch (Exception ex) {

            ex.toString();

        }


    }

    /**
     * Initializes the SDK, then shows the SDK share dialog for a link, with contentText as the
     * description and an empty title, if the dialog can show link content. The dialog shown comes
     * from the static ShareDialog.show, not from the shareDialog instance with the registered
     * callback, so the share result is not reported to this page.
     */
    public void postMessageOnWall(Context context, String contentLink, String contentText) throws IOException {

        try {

            FacebookSdk.sdkInitialize(context);

            CallbackManager callbackManager = CallbackManager.Factory.create();
            ShareDialog shareDialog = new ShareDialog((Activity) context);
            shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
                @Override
                public void onSuccess(Sharer.Result result) {


                }

                @Override
                public void onCancel() {


                }

                @Override
                public void onError(FacebookException error) {

                }
            });
            if (ShareDialog.canShow(ShareLinkContent.class)) {
                ShareLinkContent linkContent = new ShareLinkContent.Builder()
                        .setContentTitle("")
                        .setContentDescription(
                                contentText)

                        .setContentUrl(Uri.parse(contentLink))
                        .build();


                ShareDialog.show((Activity) context, linkContent);
            }
        } catch (Exception ex) {

            ex.toString();
        }


    }


    /**
     * Stores the display size in pixels on _utils. The list adapter sizes its cells from the
     * width: a width of 1080 gives video cells of 1080/3 + 40 = 400 pixels, and arrow and spacer
     * cells of 1080/10 = 108 pixels.
     */
    private void getScreenWidth() {

        try {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            _utils.screenHeightPixel = displaymetrics.heightPixels;
            _utils.screenWidthinPixel = displaymetrics.widthPixels;

        } catch (Exception e) {
        }
    }


    @Override
    protected void onPause() {
        try {
            // Records the current time in milliseconds as LastDateAppStarted in the private
            // "GoNews" preferences. commit writes synchronously on this thread.
            SharedPreferences prefs = _utils.currentContext.getSharedPreferences("GoNews",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putLong("LastDateAppStarted", Calendar.getInstance().getTimeInMillis());
            edit.commit();

            super.onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Fetches the UID into _utils.UID in the background. AsyncGetLike sends that UID, and
     * goOffline calls this method while the UID is still ''.
     */
    public void GetUID() {
        try {
            OffLinePageWithoutYouTube.AsyncGetUID _AsyncGetUID = new OffLinePageWithoutYouTube.AsyncGetUID();
            _AsyncGetUID.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);


        } catch (Exception e) {
        }
    }

    /**
     * Starts the breaking-news poll: the first tick after 1 s, then one tick every 1 s. The timer
     * is static, so the earlier page's Timer is cancelled before it is replaced.
     */
    public void startTimer() {
        try {
            if (timer != null)
                timer.cancel();
            timer = new Timer();
            // initializeTimerTask has to run before schedule, because schedule takes the task it
            // creates. A TimerTask cannot be scheduled twice, so a fresh one is made each time.
            initializeTimerTask();
            timer.schedule(timerTask, 1000, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Creates the TimerTask used by startTimer. Each tick runs on the Timer's own thread and only
     * posts a runnable to mHandler, so the database reads and view changes all happen on the main
     * thread. When the page is destroyed its task is cancelled, which stops further ticks.
     */
    public void initializeTimerTask() {


        timerTask = new TimerTask() {
            public void run() {

                mHandler.post(new Runnable() {
                    public void run() {

                        // One tick per second, cycling every 48 ticks: breaking news is checked
                        // at ticks 3, 12 and 22 and auto-accepted at tick 40
                        if (offLlinecounter == 48) {
                            // Wrapping happens before the checks, so the values tested run from 0
                            // to 47. At one tick per second, a full cycle takes 48 seconds.
                            offLlinecounter = 0;
                        }

                        if (offLlinecounter == 3 || offLlinecounter == 12 || offLlinecounter == 22) {


                            // Breaking news is reloaded only with a network. Offline, the list
                            // keeps what an earlier load left, and the display step below is
                            // skipped as well.
                            if (isNetworkAvailable()) {


                            breakingnewsfrom_db();
                            }

                            try {


                                if (isNetworkAvailable()) {

                                    if (OffLine_Page_arrbreaking_News.size() > 0) {

                                        // The banner always shows the last pending item.
                                        int ArrSize = OffLine_Page_arrbreaking_News.size() - 1;

                                        String videoStatus = getBreakingNewsDisplayStatus(OffLine_Page_arrbreaking_News.get(ArrSize).ContentGUID.toLowerCase());

                                        // count is compared as text, so only exactly "3" stops the
                                        // banner. For example, "2" shows the banner, and the
                                        // update below raises the stored count to 3, which stops
                                        // it once the list is reloaded on a later check.
                                        if (!OffLine_Page_arrbreaking_News.get(ArrSize).count.equalsIgnoreCase("3")) {
                                            if (videoStatus.equalsIgnoreCase("notdisplay")) {
                                                showBreakingNews();
                                                Log.wtf("Test", "" + OffLine_Page_arrbreaking_News.get(ArrSize).count.equalsIgnoreCase("3"));

                                                try {
                                                    updateBreakingNewsRepitition();
                                                } catch (Exception ex) {
                                                    String errorText = ex.toString();
                                                    Log.wtf("Test", errorText + OffLine_Page_arrbreaking_News.get(ArrSize).count.equalsIgnoreCase("3"));
                                                }

                                            } else {

                                                OffLine_breaking_news.setVisibility(View.GONE);
                                            }

                                        } else {

                                            OffLine_breaking_news.setVisibility(View.GONE);
                                        }
                                    }
                                }

                            } catch (Exception ex) {
                                ex.toString();

                            }
                        }

                        // Tick 40 comes 18 seconds after the last check at tick 22, which gives
                        // the banner that long before it is auto-accepted.
                        if (offLlinecounter == 40) {


                            try {

                                if (isNetworkAvailable()) {

                                    if (OffLine_Page_arrbreaking_News.size() > 0) {

                                        int ArrSize = OffLine_Page_arrbreaking_News.size() - 1;

                                        String videoStatus = getBreakingNewsDisplayStatus(OffLine_Page_arrbreaking_News.get(ArrSize).ContentGUID.toLowerCase());


                                // An item the user rejected or opened keeps its status, so nothing
                                // is done for it.
                                if(videoStatus.equalsIgnoreCase("rejected")||videoStatus.equalsIgnoreCase("displayed")){



                                }else{

                                    // An item still 'notdisplay', or with no status row at all, is
                                    // marked 'accepted', which keeps breakingnewsfrom_db from
                                    // loading it again. Its banner is removed and its displayNext
                                    // is set to 'true'.
                                    updateBreakingNewsSeenStatus("accepted");

                                    OffLine_breaking_news.clearAnimation();

                                    OffLine_breaking_news.setVisibility(View.GONE);

                                    txtCurrentVideodes.setVisibility(View.VISIBLE);

                                    isOffLine_BreakingNewsSkip = true;

                                    updateBreakingNewsToDisplayNextVideo("true");

                                }

                            }
                        }

                            }catch(Exception ex){

                            ex.toString();



                        }
                    }

                        // Runs on every tick, after the checks, so the next tick tests a value one
                        // higher.
                        offLlinecounter++;

                }

                });
            }
    };

    }


    /**
     * Fills the banner from the last pending item (title and thumbnail), makes it visible and
     * slides it in. The description is hidden so the banner can take its place until the banner is
     * dismissed or auto-accepted. Returns at once when the list is empty.
     */
    void showBreakingNews() {

        try {

            if (OffLine_Page_arrbreaking_News.size() == 0)
                return;

            try {

                int ArrSize = OffLine_Page_arrbreaking_News.size() - 1;

                breaking_msg = (TextView) findViewById(R.id.breaking_msg);
                breaking_image = (ImageView) findViewById(R.id.breaking_img);
                imageLoader = new ImageLoader();

                breaking_msg.setText(OffLine_Page_arrbreaking_News.get(ArrSize).Title);
                breaking_msg.setTextColor(Color.BLACK);

                imageLoader.DisplayImage(
                        OffLine_Page_arrbreaking_News.get(ArrSize).ThumbnailURL,
                        breaking_image);


                OffLine_breaking_news.setVisibility(View.VISIBLE);

                Animation slide_down = AnimationUtils.loadAnimation(_utils.currentContext,
                        R.anim.slide_in);
                AnimationUtils.loadAnimation(_utils.currentContext,
                        R.anim.slide_out);
                OffLine_breaking_news.startAnimation(slide_down);

                txtCurrentVideodes.setVisibility(View.GONE);

            } catch (Resources.NotFoundException e) {
                e.printStackTrace();

            }

            // The listener is set again each time the banner is shown; setOnClickListener replaces
            // the previous one, so one handler is active at a time.
            OffLine_breaking_news.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        playBreakingNews();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception ex) {

            ex.toString();
        }
    }

    /**
     * Counts the view and marks the item 'displayed', so it is neither reloaded nor auto-accepted.
     * It then hands the item to the online flow and restarts the cycle.
     */
    public void playBreakingNews() {

        try{

            updateBreakingNewsRepitition();

            updateBreakingNewsSeenStatus("displayed");

            playBreakingNewsFromOffLineToOnline();

            offLlinecounter=0;

        }catch (Exception ex){

            ex.toString();
        }

    }

    /**
     * Adds one to the stored count of the last pending item. On an empty list the index is -1, get
     * throws, and the catch leaves the table unchanged.
     */
    public void updateBreakingNewsRepitition(){

        try{

            int ArrSize = OffLine_Page_arrbreaking_News.size() - 1;

            _utils.db.database.execSQL("UPDATE GoNews_BreakingNews SET count=count+1 WHERE contentGUID=?",
                    new Object[]{OffLine_Page_arrbreaking_News.get(ArrSize).ContentGUID.toLowerCase()});

        }catch (Exception ex){

            ex.toString();
        }

    }


    /**
     * Writes displayNext for the last pending item. An empty list makes this a no-op through the
     * catch.
     */
    public void updateBreakingNewsToDisplayNextVideo(String displayNextVideo){

        try{

            int ArrSize = OffLine_Page_arrbreaking_News.size() - 1;

            _utils.db.database.execSQL("UPDATE GoNews_BreakingNews SET displayNext=? WHERE contentGUID=?",
                    new Object[]{String.valueOf(displayNextVideo),
                            OffLine_Page_arrbreaking_News.get(ArrSize).ContentGUID.toLowerCase()});

        }catch (Exception ex){

            ex.toString();
        }

    }


    /**
     * subCat holds the banner state: 'notdisplay' while pending, then 'rejected', 'displayed' or
     * 'accepted'. breakingnewsfrom_db loads only 'notdisplay' rows, so writing any other value
     * retires the item.
     */
    public void updateBreakingNewsSeenStatus(String updateField){

        try{

            int ArrSize = OffLine_Page_arrbreaking_News.size() - 1;

            _utils.db.database.execSQL("UPDATE GoNews_BreakingNews SET subCat=? WHERE contentGUID=?",
                    new Object[]{String.valueOf(updateField),
                            OffLine_Page_arrbreaking_News.get(ArrSize).ContentGUID.toLowerCase()});

        }catch (Exception ex){

            ex.toString();
        }

    }


    /**
     * Reads subCat for a guid and returns '' when there is no row. If several rows share the guid,
     * the loop leaves the value of the last one. The query runs on _utils.db, while the Cls_db
     * opened here is closed in finally whether the query succeeds or not.
     */
    public String getBreakingNewsDisplayStatus(String contentGuid) {

        String BreakingNewsDisplayStatus = "";

        Cls_db db = null;

        try {

            db = new Cls_db(_utils.currentContext);
            db.open();

            String query = "SELECT subCat from GoNews_BreakingNews Where contentGUID=?";
            Cursor crsr = _utils.db.database.rawQuery(query, new String[]{contentGuid.toLowerCase()});

            if (crsr != null) {

                if (crsr.moveToFirst()) {

                    do {

                        BreakingNewsDisplayStatus = crsr.getString(crsr.getColumnIndex("subCat"));

                    } while (crsr.moveToNext());

                }

            }

        } catch (Exception ex) {

            ex.toString();

        } finally {

            if (db != null) {
                db.close();
            }
        }


        return BreakingNewsDisplayStatus;
    }


    /**
     * Replaces OffLine_Page_arrbreaking_News with every row whose subCat is 'notdisplay', in the
     * order the query returns them, so the last row is the one the banner shows. Guids are
     * lowercased to match the lowercased guids that the update methods bind.
     */
    public void breakingnewsfrom_db() {


        try {

            OffLine_Page_arrbreaking_News.clear();


            String query = "Select * from GoNews_BreakingNews WHERE subCat = 'notdisplay'";
            Cursor crsr = _utils.db.database.rawQuery(query, null);

            if (crsr.moveToFirst()) {

                // The loop runs getCount times and moves the cursor to the next row after each
                // add.
                for (int i = 0; i < crsr.getCount(); i++) {


                    try {

                        BreakingNews BNews = new BreakingNews(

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
                                crsr.getString(crsr.getColumnIndex("count")),
                                name,
                                crsr.getString(crsr.getColumnIndex("IsAWS_Uploaded")));


                        try {

                            OffLine_Page_arrbreaking_News.add(BNews);
                            crsr.moveToNext();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        } catch (Exception ex) {
            ex.toString();
        }
    }

    /**
     * Without a network it only shows the offline notice. With a network it flips isVideoLiked and
     * the heart at once, then sends the like request. AsyncGetLike changes STATUS in the tables
     * only when the server answers 'saved'.
     */
    public void onLikeClick(View v) {
        try {

            if(isNetworkAvailable()){

                if (isVideoLiked) {
                    isVideoLiked = false;
                    button_click.start();
                    imgLike.setImageResource(R.drawable.gray_heart_icon);
                } else {
                    isVideoLiked = true;
                    imgLike.setImageResource(R.drawable.red_heart_icon);
                    button_click.start();
                }

                AsyncGetLike _AsyncGetLike = new AsyncGetLike();
                _AsyncGetLike.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);

            }else{

                showDialogWhenClickOnLikePage();
            }


        } catch (IllegalStateException e) {
            // Only IllegalStateException is caught here; that is what MediaPlayer.start throws
            // when the player is in the wrong state.
            e.printStackTrace();
        }
    }

    /**
     * Leaves the offline page for the breaking item. Outside direct mode it copies the item into
     * _utils.currentPlayingNews and opens Personalized with PLAY. In direct mode it opens
     * SplashScreen with an ONLINE extra of "OfflinePage~~" followed by the guid. In both modes the
     * current offline item is cleared and this page finishes.
     */
    public void playBreakingNewsFromOffLineToOnline() {

        try {

            int ArrSize = OffLine_Page_arrbreaking_News.size() - 1;

            if (!modeToStartApplication.equalsIgnoreCase("directMode")) {

                try {

                    Personalized.isReloadRequiredAfterActivityForeground=true;
                    Intent intent1 = new Intent(_utils.currentContext, Personalized.class);
                    getDataFromBreakingNewsAndPutIntoCurrentPlayingNews(ArrSize);
                    intent1.putExtra("PLAY", "play");
                    _utils.currentPlayingNewsForOffline=null;

                    _utils.currentContext.startActivity(intent1);
                    Utils.CurrentContext=null;
                    ((Activity) _utils.currentContext).finish();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {

                try {

                    Intent intentForLoginPage = new Intent(_utils.currentContext, SplashScreen.class);
                    currentPlayingVideoPosiition=0;
                    Utils.CurrentContext=null;
                    intentForLoginPage.putExtra("ONLINE", "OfflinePage~~"+
                            OffLine_Page_arrbreaking_News.get(ArrSize).ContentGUID);
                    _utils.currentPlayingNewsForOffline=null;
                    ((Activity) _utils.currentContext).finish();

                    startActivity(intentForLoginPage);

                    LL_connection_visibilityForOFFLine.setVisibility(View.GONE);


                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        } catch (Exception ex) {

            ex.toString();
        }
    }


    /**
     * Converts the breaking item at the given index into a LatestNews and stores it as
     * _utils.currentPlayingNews. Language, country and the trailing fields are left as ''. An
     * index out of range is caught and leaves currentPlayingNews unchanged.
     */
    public void getDataFromBreakingNewsAndPutIntoCurrentPlayingNews(int arrsize) {
        try {


            LatestNews LNews = new LatestNews(
                    OffLine_Page_arrbreaking_News.get(arrsize).ContentGUID,
                    OffLine_Page_arrbreaking_News.get(arrsize).Title,
                    OffLine_Page_arrbreaking_News.get(arrsize).Description,
                    OffLine_Page_arrbreaking_News.get(arrsize).URLs,
                    OffLine_Page_arrbreaking_News.get(arrsize).ThumbnailURL,
                    "",
                    OffLine_Page_arrbreaking_News.get(arrsize).CatID,
                    "",
                    OffLine_Page_arrbreaking_News.get(arrsize).SOURCE,
                    OffLine_Page_arrbreaking_News.get(arrsize).STATUS, "", "",OffLine_Page_arrbreaking_News.get(arrsize).IsAWS_Uploaded,"","");

            _utils.currentPlayingNews = LNews;

        } catch (Exception e) {
            e.toString();
        }
    }


    /**
     * The live page needs a network; without one, only the offline notice is shown.
     */
    public void onLiveStreaming(View v) {
        if(isNetworkAvailable()){

            Intent intent = new Intent(OffLinePageWithoutYouTube.this, LiveStream.class);
            intent.putExtra("LAST_ACTIVITY", "OfflinePage");
            startActivity(intent);
        }else{

            showDialogWhenClickOnLikePage();
        }

    }

    /**
     * Hides the menu layout, puts the menu icon back and shows the main content again.
     */
    public void closeOpenManuBar(){

        try{

            LinearLayout layoutMenu = (LinearLayout) findViewById(R.id.layoutMenu);

            layoutMenu.setVisibility(View.GONE);

            IMG_manu.setImageResource(R.drawable.menu_icon);

            LL_whole_layout.setVisibility(View.VISIBLE);

        }catch (Exception ex){

            ex.toString();
        }

    }


    /**
     * Toggles the share menu and its overlay using the static isShareMenuClosed. The share icon is
     * set to the gray image in both states, and without a network only the offline notice appears.
     */
    public void onShareClick(View v) {

        try {


                if(isNetworkAvailable()){

                    if (isShareMenuClosed) {

                        v_swipe.setVisibility(View.VISIBLE);

                        sharelayout.setVisibility(View.VISIBLE);

                        imgShare.setImageResource(R.drawable.gray_share_icon);

                        button_click.start();

                        isShareMenuClosed = false;

                    } else {

                        v_swipe.setVisibility(View.GONE);

                        sharelayout.setVisibility(View.GONE);

                        imgShare.setImageResource(R.drawable.gray_share_icon);

                        isShareMenuClosed = true;

                        button_click.start();

                    }

                }else{
                    showDialogWhenClickOnLikePage();
                }

        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void onViewSwipeClick(View v){

    }


    /**
     * Looks up every view field once, after setContentView, and wires the MediaController to
     * videoViewIntro. A failed cast stops the remaining lookups and leaves those fields null,
     * because the single catch covers the whole block.
     */
    private void initializeViews() {
        try{
        offlistViewYoutubeVideos = (HListView) findViewById(R.id.offlistViewYoutubeVideos);
        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
        videoViewIntro = (VideoView) findViewById(R.id.videoViewIntro);

        progressBarTimeLeft = (ProgressBar) findViewById(R.id.progressBarTimeLeft);
        txtCurrentVideoHeading = (TextView) findViewById(R.id.txtCurrentVideoHeading);
        imgLike = (ImageView) findViewById(R.id.imgLike);
        ET_serch = (EditText) findViewById(R.id.edittxtSearch);
        imgShare = (ImageView) findViewById(R.id.imgShare);
        IMG_manu = (ImageView) findViewById(R.id.img_manu);
        IMG_steaming_dot = (ImageView) findViewById(R.id.img_steaming_dot);
        IMG_download=(ImageView)findViewById(R.id.img_download);
        spinnerLanguage = (Spinner) findViewById(R.id.spinnerLanguage);
        spinnerTellAFriend = (Spinner) findViewById(R.id.spinnerTellAFriend);
        welcome_msg1 = (TextView) findViewById(R.id.welcome_msg1);
        TV_mail = (TextView) findViewById(R.id._mail);
        TV_sms = (TextView) findViewById(R.id._sms);
        TV_go_offline = (TextView) findViewById(R.id.tv_go_offline);
        TV_livestream = (TextView) findViewById(R.id.tv_livestream_text);
            sharelayout = (LinearLayout) findViewById(R.id.share_menu);
        hello = (TextView) findViewById(R.id.hello);
        OffLine_breaking_news = (LinearLayout) findViewById(R.id.breaking_news);
            LL_whole_layout = (LinearLayout) findViewById(R.id.ll_whole_layout);
        LL_progress_bar_container = (LinearLayout) findViewById(R.id.ll_progress_bar_container);
        LL_connection_visibilityForOFFLine = (LinearLayout) findViewById(R.id.ll_connection_visibility_foroffline);

        txtCurrentVideodes = (TextView) findViewById(R.id.txtCurrentVideodes);

        mController = new MediaController(this);
        // Places the VideoView's surface above other media surfaces in the window, though still
        // below ordinary views.
        videoViewIntro.setZOrderMediaOverlay(true);
        // The controller and the VideoView are linked in both directions, so the controller's
        // buttons act on this player.
        videoViewIntro.setMediaController(mController);
        mController.setMediaPlayer(videoViewIntro);

        }catch (Exception ex) {

        }

    }


    /**
     * Closes the page. In direct or notification mode with a network it goes to Personalized, and
     * without a network it asks whether to exit. In any other mode it opens Watched in
     * no-connection mode, pauses the video and sets isPause before finishing.
     */
    public void onCrossClick(View v) {

        try {
            if ((OffLinePageWithoutYouTube.this.modeToStartApplication.equalsIgnoreCase("directMode")) ||
                    OffLinePageWithoutYouTube.this.modeToStartApplication.equalsIgnoreCase("notification")) {

                if (isNetworkAvailable()) {

                    try {

                        isPageOpenFromOfflineCrossClick=true;

                        Intent intent = new Intent(_utils.currentContext, Personalized.class);
                        intent.putExtra("PLAY", "play");
                        intent.putExtra("LAST_ACTIVITY","OfflinePage");
                        _utils.currentContext.startActivity(intent);
                        Utils.CurrentContext=null;
                        finish();
                        LL_connection_visibilityForOFFLine.setVisibility(View.GONE);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {

                    showDialogToCloseApp();
                }

            } else {

                try{



                    Utils.offlinePageContextForLiveStatus = null;
                    Intent intent = new Intent(this, Watched.class);
                    intent.putExtra("ON_OFF_MODE", "noConnection");
                    intent.putExtra("LAST_ACTIVITY","OfflinePage");
                    startActivity(intent);

                    currentPlayingVideoPosiition=0;
                    startActivity(intent);
                    videoViewIntro.pause();
                    isPause=true;
                    finish();
                    Utils.CurrentContext=null;
                    LL_connection_visibilityForOFFLine.setVisibility(View.GONE);

                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Yes finishes the activity held in _utils.currentContext; No only closes the dialog. A touch
     * outside does not dismiss the dialog, but the back key does, since it is cancelable.
     */
    public void showDialogToCloseApp() {

        try {

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(OffLinePageWithoutYouTube.this);

            alertDialogBuilder.setTitle(AppStaticVariable.S_dialog_attention);

            alertDialogBuilder.setMessage("Do you want exit?").setCancelable(true).setNegativeButton(AppStaticVariable.S_dialog_negation_button,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            dialog.cancel();
                        }
                    }).setPositiveButton(AppStaticVariable.S_dialog_positive_button,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                    if (!SplashScreen.pageOpenFromNotificaion) {
                                        ((Activity) _utils.currentContext).finish();
                                    } else {
                                        ((Activity) _utils.currentContext).finish();
                                    }

                                }
                            });

            final AlertDialog alertDialog = alertDialogBuilder.create();

            alertDialog.setCanceledOnTouchOutside(false);

            alertDialog.show();

        } catch (Exception ex) {

            ex.toString();
        }
    }


    /**
     * Shown when an action needs a network. Its single OK button only closes it.
     */
    public void showDialogWhenClickOnLikePage() {

        try {

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(OffLinePageWithoutYouTube.this);

            alertDialogBuilder.setTitle(AppStaticVariable.S_dialog_attention);

            alertDialogBuilder.setMessage(AppStaticVariable.S_Msg_When_User_Access_FunctionalityAtOfflineMode).setCancelable(true).setPositiveButton("Ok",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();

                                }
                            });

            final AlertDialog alertDialog = alertDialogBuilder.create();

            alertDialog.setCanceledOnTouchOutside(false);

            alertDialog.show();

        } catch (Exception ex) {

            ex.toString();
        }
    }





    /**
     * The menu key toggles the app menu through _utils and consumes the event. Every other key
     * goes to the default handling.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (_utils == null) {
            _utils = new Utils(this);
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                try {

                    if (_utils.isMenuVisible) {
                        try {
                            _utils.HideMenu();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    } else {
                        try {
                            _utils.ShowMenu();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                    return true;
                } catch (Exception ex) {
                    ex.toString();
                }
        }

        return super.onKeyUp(keyCode, event);
    }


    /**
     * Puts the bundled intro clip on the VideoView and loads the stored list. Its completion
     * listener, also kept in nextVideoOnCompletion, is what moves playback forward: it reloads the
     * list and plays the selected item, or prompts the user to download videos when none are
     * stored. The listener stays on the VideoView for the stored videos too, so the end of each
     * video plays the next one.
     */
    private void playIntroVideo() {

        try {

            int identifier = getResources().getIdentifier("intro_video_new", "raw", getPackageName());
            Uri videoUri=Uri.parse("android.resource://" +getPackageName() + "/" +
                    String.valueOf(identifier));

            videoViewIntro.setVideoURI(videoUri);

            try{
                // The list is filled before the clip ends, and the completion listener reads it
                // again when the clip finishes.
                getOffLineDataFromLocalDB(_utils.OffLinearrLatestNews);
            }catch (Exception ex){
                ex.printStackTrace();
            }

            // The listener is saved to the field in the same expression, so the pre-roll in
            // loadYoutubeVideo can restore it after the pre-roll ends.
            videoViewIntro.setOnCompletionListener(nextVideoOnCompletion = new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(android.media.MediaPlayer mediaPlayer) {

                    try {

                        getOffLineDataFromLocalDB(_utils.OffLinearrLatestNews);
                        if(_utils.OffLinearrLatestNews.size()>0){

                           playVideo("notClicked");
                            playClickedVideo("notClicked");

                        }else{

                            showDialogForOpenWatchedClassForDownloadOffLineVideo();
                        }
                    } catch (Exception ex) {

                        ex.printStackTrace();
                    }

                }
            });


            videoViewIntro.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {

                    return false;


                }
            });


            videoViewIntro.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(android.media.MediaPlayer mediaPlayer) {

                    // Starts playback as soon as the clip or any later video set on this VideoView
                    // is prepared.
                    videoViewIntro.start();

                }
            });

        }catch (Exception ex){


            ex.toString();

        }


    }


    /**
     * Searches the list by guid, ignoring case, and makes the first match
     * _utils.currentPlayingNews as well. It returns null and leaves currentPlayingNews unchanged
     * when nothing matches. A null name throws.
     */
    public  LatestNews findCategory(Iterable<LatestNews> categories, String name) {
        for (LatestNews category : categories) {
            if (name.equalsIgnoreCase(category.ContentGUID)) {
                _utils.currentPlayingNews = category;
                return category;
            }
        }
        return null;
    }

    public void swipeVideoPosition(String calledFrom) {

        try{

            if (_utils.currentPlayingNewsForOffline !=null &&_utils.OffLinearrLatestNews.size()>0)
            {
                if(calledFrom.equalsIgnoreCase("notClicked")) {}
                calledFrom.equalsIgnoreCase("clicked");

            }


        }catch (Exception ex){
            ex.toString();
        }
    }

    /**
     * Picks and starts the current offline item. With "notClicked" it chooses one first: a pending
     * playVideoUsingGuid takes priority and is then cleared, otherwise the item at the list's
     * first visible position is used. Any other value keeps the current item, which a tap sets
     * beforehand. When an item is set, the list is refilled without it and its file is put on the
     * VideoView.
     */
    public void playVideo(String calledFrom) {

        if (calledFrom.equalsIgnoreCase("notClicked")) {

            try {


                if(_utils.OffLinearrLatestNews.size()>0){

                    if (!playVideoUsingGuid.equalsIgnoreCase("")) {

                        setCurrentPlayingNewsOnBasisOfGuid(playVideoUsingGuid);


                            playVideoUsingGuid = "";

                    } else {
                        // Video cells come first in the adapter, so list positions equal list
                        // indexes. If the list shows cells from position 2, item 2 becomes
                        // current.
                        firstItemVisibleInListView = offlistViewYoutubeVideos.getFirstVisiblePosition();

                        _utils.currentPlayingNewsForOffline = _utils.OffLinearrLatestNews.get(firstItemVisibleInListView);

                    }

                }


            } catch (Exception e) {
                e.toString();
            }

        }

        if(_utils.currentPlayingNewsForOffline!=null) {

            try {
                 if(_utils.OffLinearrLatestNews.size()>0) {


                 // refillDataForOffline leaves the current item out, so the list shows only the
                 // other stored videos.
                 refillDataForOffline(_utils.OffLinearrLatestNews);


            }

                playAfterMakeOfflineUrlPath();

            } catch (Exception ex) {

                ex.printStackTrace();
            }
        }


    }


    /**
     * Records the current item as watched, then sets its offlineVideoPath as the VideoView's
     * source. Recording adds or re-dates a row in GoNews_OffLineWatchedVideos and sets sourceName
     * to 'watched' in GoNews_OffLineVideos; the list queries use that value to move the item out
     * of the unwatched group. The method then enables swipes, marks the intro as done and shows
     * the title, description and heart.
     */
    public void playAfterMakeOfflineUrlPath() {

        try {

            try {

                Uri videoUri=Uri.parse(_utils.currentPlayingNewsForOffline.offlineVideoPath);

                try {

                    savedOffLineWatchedVideo();
                    updateOffLineVideo("GoNews_OffLineVideos",_utils.currentPlayingNewsForOffline.ContentGUID,
                            "sourceName","watched");
                }catch(Exception ex){

                    ex.printStackTrace();
                }
                // Playback starts from the OnPreparedListener already on the VideoView, whether it
                // came from the intro or the pre-roll; it calls start.
                videoViewIntro.setVideoURI(videoUri);


            }catch (Exception ex){

                ex.toString();
                // A failure here, for example a null current item, returns before the intro flag
                // is set, so the page stays in intro mode.
                return;
            }

            try{

                _utils.isSwipeEnabled = true;

            }catch (Exception ex){

                ex.printStackTrace();
            }

            offLineIntroCompleted = true;

            Spanned text = Html.fromHtml(_utils.currentPlayingNewsForOffline.Title);
            Spanned text1 = Html.fromHtml(_utils.currentPlayingNewsForOffline.Description);

            txtCurrentVideoHeading.setText(text);
            txtCurrentVideodes.setText(text1);

            txtCurrentVideoHeading.setText(text);

            // The heart follows the stored STATUS: 'l' in any case shows red, and anything else
            // shows gray.
            if(_utils.currentPlayingNewsForOffline.STATUS.equalsIgnoreCase("l")){

                imgLike.setImageResource(R.drawable.red_heart_icon);

            }else{

                imgLike.setImageResource(R.drawable.gray_heart_icon);

            }

        } catch (Exception ex) {

            ex.toString();
    }

        }

    /**
     * Receives a connection description. Any value other than 'Not connected to Internet' counts
     * as online. When online, it fetches a UID if none is stored, shows the "Show Online" bar,
     * resumes pending downloads when the saved NETWORK_STATE preference matches, and refreshes all
     * data when the newest GoNews_All_Videos row is too old. When offline, it only hides the bar.
     */
    @Override
    public void goOffline(String internetAvailable) {

        if(!internetAvailable.equalsIgnoreCase("Not connected to Internet")){

            if(_utils.UID.equalsIgnoreCase("")){
                GetUID();
            }
            LL_connection_visibilityForOFFLine.setVisibility(View.VISIBLE);
            TV_go_offline.setText("Show Online");

            // A preference of 'BOTH' resumes downloads on any connection. Any other preference
            // value must equal internetAvailable, ignoring case.
            if (Utils.getSharePreferenceData(this, "NETWORK_STATE").equalsIgnoreCase(internetAvailable)||
                    Utils.getSharePreferenceData(this, "NETWORK_STATE").equalsIgnoreCase("BOTH")) {
                try {

                    if (_utils == null) {
                        _utils = new Utils(this);
                    }
                    _utils.pendingStateOfDownloading(this);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }



            // The limit is compared in minutes. When GoNews_All_Videos is empty, or its date is
            // not a number, the data counts as never loaded and is refreshed.
            long lastUpdate;
            try {
                lastUpdate = Long.valueOf(checkLastUpdateOfSevenDaysData());
            } catch (NumberFormatException e) {
                lastUpdate = 0;
            }
            // Example: for a last update 90 minutes ago (5,400,000 ms), compareTwoTimeStamps
            // returns 90. A limit of 60 then triggers the refresh, while a limit of 120 does not.
            if(compareTwoTimeStamps(new Timestamp(System.currentTimeMillis()),new Timestamp(lastUpdate))
                    >Utils.timeCheckerToUpdateAllPageData){

                allDataWatchedpage=new AllDataWatchedpage();
                allDataWatchedpage.callServiceToUpdateAllData(this,"1");
            }

        }else{

            LL_connection_visibilityForOFFLine.setVisibility(View.GONE);

        }

    }


    /**
     * Returns whole minutes from oldTime to currentTime, rounded toward zero, so 150,000 ms gives
     * 2. An oldTime later than currentTime gives a negative result. The seconds, hours and days
     * values are computed but not returned.
     */
    public static long compareTwoTimeStamps(Timestamp currentTime, Timestamp oldTime) {
        long milliseconds1 = oldTime.getTime();
        long milliseconds2 = currentTime.getTime();

        long diff = milliseconds2 - milliseconds1;
        long diffSeconds = diff / 1000;
        long diffMinutes = diff / (60 * 1000);
        long diffHours = diff / (60 * 60 * 1000);
        long diffDays = diff / (24 * 60 * 60 * 1000);
        return diffMinutes;

    }



    /**
     * Returns the CreatedDate text of the row that SQLite pairs with MAX(datetime(CreatedDate)),
     * because a bare column in a MAX aggregate query takes its value from the row holding the
     * maximum. An empty table still yields one row, whose CreatedDate is null, and goOffline's
     * parse turns that into 0. Any error returns ''.
     */
    public String  checkLastUpdateOfSevenDaysData() {

        String lastDownloalDate="";
        try {

            String query = " SELECT CreatedDate, MAX(datetime(CreatedDate)) FROM GoNews_All_Videos";
            Cursor crsr = _utils.db.database.rawQuery(query, null);

            if (crsr != null) {
                if (crsr.moveToFirst()) {

                        lastDownloalDate = crsr.getString(crsr.getColumnIndex("CreatedDate"));

                }

            }
        }catch (Exception ex){

            ex.toString();
        }

        return lastDownloalDate;



    }


    /**
     * True when GoNews_OffLineWatchedVideos has a row for the guid, and false when it has none or
     * the query fails.
     */
    public boolean checkContentGuidIsPresentInWatchedLocalDB(String contentGuid){

        boolean guidIsPresent =false;
        try {

            String selectquery = "SELECT contentGUID From GoNews_OffLineWatchedVideos WHERE contentGUID=?";

            Cursor crsr = _utils.db.database.rawQuery(selectquery, new String[]{String.valueOf(contentGuid)});
            if (crsr != null) {
                if (crsr.moveToFirst()) {
                    guidIsPresent = true;
                }

            }

        } catch (Exception ex) {
            ex.toString();
        }

        return guidIsPresent;
    }

    /**
     * Stores the current time in milliseconds, as text, in CreatedDate for the guid's row. The
     * list queries order the watched group by this column.
     */
    public void updateWatchedLocalDB(String contentGuid){

        try{

            _utils.db.database.execSQL("UPDATE GoNews_OffLineWatchedVideos SET CreatedDate=? WHERE contentGUID=?",
                    new Object[]{String.valueOf(System.currentTimeMillis()), String.valueOf(contentGuid)});
        }catch (Exception ex){

            ex.toString();
        }


    }

    /**
     * Inserts the item into tableName with isPlaying 0, subCat 'unsend' and CreatedDate set to
     * now. The path stored is the item's offlineVideoPath, and the offLineVideoStoragePath and
     * statusOfVideo arguments are not written. SQLiteDatabase.insert returns -1 instead of
     * throwing when a constraint fails.
     */
    public void saveOffLineVideoInDataBase(LatestNews offLine_video, String offLineVideoStoragePath, String tableName,
                                           String statusOfVideo) {

        ContentValues cv = new ContentValues();

        try {

            cv.put("title", offLine_video.Title);
            cv.put("isPlaying", 0);
            cv.put("thumbnail", offLine_video.ThumbnailURL);
            cv.put("description", offLine_video.Description);
            cv.put("videourl", offLine_video.URLs);
            cv.put("cat", offLine_video.CatID);
            cv.put("subCat", "unsend");
            cv.put("sourceName", offLine_video.SOURCE);
            cv.put("contentGUID", offLine_video.ContentGUID.toLowerCase());
            cv.put("status", offLine_video.STATUS);
            cv.put("offLineVideoStoragePath", offLine_video.offlineVideoPath);
            cv.put("offLinestatus", offLine_video.offlineStatus);
            cv.put("downloadingpercentage", offLine_video.downloadPercentage);
            cv.put("observerintId", 0);
            cv.put("IsAWS_Uploaded",offLine_video.IsAWS_Uploaded);

            cv.put("CreatedDate", System.currentTimeMillis());

            _utils.db.database.insert(tableName, null, cv);

        } catch (Exception ex) {


            ex.toString();
        }
    }

    /**
     * Acts as an insert-or-update by hand: the watched row is re-dated if the guid already exists,
     * otherwise a copy of the current item is inserted into GoNews_OffLineWatchedVideos.
     */
    public void savedOffLineWatchedVideo() {


        try{


            if (checkContentGuidIsPresentInWatchedLocalDB(_utils.currentPlayingNewsForOffline.ContentGUID)) {

                updateWatchedLocalDB(_utils.currentPlayingNewsForOffline.ContentGUID);


            } else {

                saveOffLineVideoInDataBase(_utils.currentPlayingNewsForOffline, "", "GoNews_OffLineWatchedVideos", "watched");
            }
        }catch (Exception ex){

            ex.toString();
        }


    }


    /**
     * Starts at most one download. When the row returned by getDownloadingStatus has status
     * 'false', its guid gets a target file from Personalized.makeFileForAWS and
     * OffLineDownloadPage downloads it. If the first row returned is in 'progress', nothing
     * starts.
     */
    public void callAWSToDownLoadUnDownloadedVideo (){

        try {



          if(getDownloadingStatus("false", "status").equalsIgnoreCase("false")){



              String contentGuIdFor_AWS = getDownloadingStatus("false", "guid").toLowerCase();
              File f_file = Personalized.makeFileForAWS(contentGuIdFor_AWS);
              if (offLineDownloadPage == null) {
                  offLineDownloadPage = new OffLineDownloadPage(this);
              }

              offLineDownloadPage.downloadFromAWS(
                      Personalized.search_url_in_AWS, f_file,contentGuIdFor_AWS);

              LL_connection_visibilityForOFFLine.setVisibility(View.GONE);

          }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Returns either the guid (lowercased) or the offLinestatus of the first row in 'progress' or
     * 'false' state, chosen by the second argument: 'guid' or anything else. It returns '' when no
     * row matches. The first argument is not read.
     */
    public String getDownloadingStatus(String watchedOrUnWatched,String contentGuidOrStatus){

        String status="";
        try {

            String selectquery = "Select  contentGUID,offLinestatus from GoNews_OffLineVideos Where " +
                    "offLinestatus in ( 'progress', 'false') limit 1";


            Cursor crsr = _utils.db.database.rawQuery(selectquery, null);

            if (crsr != null) {
                if (crsr.moveToFirst()) {

                    if(contentGuidOrStatus.equalsIgnoreCase("guid")){

                        status = crsr.getString(crsr.getColumnIndex("contentGUID")).toLowerCase();

                    }else{

                        status = crsr.getString(crsr.getColumnIndex("offLinestatus"));
                    }
                }
            }
        } catch (Exception ex) {

            ex.toString();
        }

        return status;
    }



    @Override
    public void onBackPressed() {

        super.onBackPressed();

    }


    /**
     * Plain holder for one GoNews_BreakingNews row. count keeps the text read from the cursor, and
     * the timer compares it with "3".
     */
    public class BreakingNews {

        public String ContentGUID;
        public String Title;
        public String Description;
        public String URLs;
        public String ThumbnailURL;
        public String LanguageID;
        public String CatID;
        public String CountryID;
        public String SOURCE;
        public String STATUS;
        public String date;
        public String count;
        public String IsAWS_Uploaded;

        /**
         * The argument order differs from the field order: the twelfth argument is the date and
         * the thirteenth the upload flag.
         */
        public BreakingNews(
                String _contentGUID,
                String _title,
                String _description,
                String _ContentURLs,
                String _thumbNailURL,
                String _languageID,
                String _categoryID,
                String _countryID,
                String _source,
                String _status,
                String _count,
                String _date,
                String _isAws_uploaded) {
            this.ContentGUID = _contentGUID;
            this.IsAWS_Uploaded=_isAws_uploaded;
            this.Title = _title;
            this.Description = _description;
            this.URLs = _ContentURLs;
            this.ThumbnailURL = _thumbNailURL;
            this.LanguageID = _languageID;
            this.CatID = _categoryID;
            this.CountryID = _countryID;
            this.SOURCE = _source;
            this.STATUS = _status;
            this.count = _count;
            this.date = _date;
        }
    }

    /**
     * Opens Watched in no-connection mode whether or not a network is up. Only the offline branch
     * pauses the VideoView. Both branches set isPause, so onResume resumes the video and checks
     * the list again on return.
     */
    public void onWatchedClick(View v) {

        try {

            if(isNetworkAvailable()){

                try {

                    Utils.offlinePageContextForLiveStatus = null;
                    Intent intent = new Intent(this, Watched.class);
                    intent.putExtra("ON_OFF_MODE", "noConnection");
                    intent.putExtra("LAST_ACTIVITY","OfflinePage");
                    startActivity(intent);
                    isPause=true;
                    currentPlayingVideoPosiition=0;

                    Utils.CurrentContext=null;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{

                try {

                    Utils.offlinePageContextForLiveStatus = null;
                    Intent intent = new Intent(this, Watched.class);
                    intent.putExtra("ON_OFF_MODE", "noConnection");
                    intent.putExtra("LAST_ACTIVITY","OfflinePage");
                    startActivity(intent);
                    videoViewIntro.pause();

                    isPause=true;

                    currentPlayingVideoPosiition=0;

                    Utils.CurrentContext=null;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Number of back presses inside the double-press window. mRunnable sets it back to 0 500 ms
     * after a first press.
     */
    int clickCount = 0;

    /**
     * Created when the activity object is built on the main thread, so the runnables posted to it
     * run there. The breaking-news timer and getLiveStatus depend on this.
     */
    private Handler mHandler = new Handler();

    private final Runnable mRunnable = new Runnable() {

        @Override
        public void run() {

            clickCount = 0;

        }
    };


    /**
     * On back, an open menu is closed first, then the double-press rule applies. The first press
     * shows a toast and arms a 500 ms reset, and returning true stops the system's default back
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (_utils == null) {

            _utils = new Utils(this);

        }

        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:

                try {

                    if (_utils.isMenuVisible) {

                        IMG_manu.setImageResource(R.drawable.menu_icon);

                        try {

                            _utils.HideMenu();

                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                        LL_whole_layout.setVisibility(View.VISIBLE);

                    }
                } catch (Exception ex) {

                    ex.toString();
                }

                // A second back press within 500 ms closes the page
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
                    // Example: a press at 0 ms sets clickCount to 1 and schedules the reset for
                    // 500 ms. A press at 300 ms sees 1 and leaves the page. A press at 700 ms sees
                    // 0 again and only shows the toast.
                    if (clickCount >= 1) {

                        onGoOffLine(null);
                        return true;
                    }
                    mHandler.postDelayed(mRunnable, 500L);
                    clickCount += 1;
                    Toast.makeText(this, "Click Twice to Close.", Toast.LENGTH_LONG).show();
                    return true;
                }

        }
        return super.onKeyDown(keyCode, event);
    }



    private static final int PORTRAIT_ORIENTATION = Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;

    public void onmenuBGClick(View v){

    }

    /**
     * Replaces list1 with the playable videos. First come the downloaded videos not yet watched
     * (offLinestatus 'true' and sourceName not 'watched'), then the downloaded rows of the watched
     * table. TableOrder 1 or 2 keeps the two groups apart and CreatedDate ascending orders each
     * group; the inner ORDER BY clauses do not decide the final order. UNION also drops rows that
     * are identical in every column.
     */
    public void getOffLineDataFromLocalDB(ArrayList<LatestNews> list1) {

        list1.clear();
        String query = "SELECT *,1 TableOrder from( SELECT * from GoNews_OffLineVideos where  offLinestatus = 'true' and sourceName != 'watched'   ORDER BY CreatedDate  DESC ) t1 UNION select *,2 TableOrder from (SELECT * from GoNews_OffLineWatchedVideos where  offLinestatus = 'true'  ORDER BY CreatedDate  ASC ) as t2 Order by TableOrder, CreatedDate  ASC";
        // The query runs outside the try, so if rawQuery throws, the exception reaches the caller
        // with list1 already cleared.
        Cursor crsr = _utils.db.database.rawQuery(query, null);

        try{

            if (crsr != null) {
                if (crsr.moveToFirst()) {
                    do {


                        LatestNews lNews =
                                new LatestNews(
                                        crsr.getString(crsr.getColumnIndex("contentGUID")),
                                        crsr.getString(crsr.getColumnIndex("title")),
                                        crsr.getString(crsr.getColumnIndex("description")),
                                        crsr.getString(crsr.getColumnIndex("videourl")),
                                        crsr.getString(crsr.getColumnIndex("thumbnail")),
                                        "",
                                        crsr.getString(crsr.getColumnIndex("cat")),
                                        "",
                                        crsr.getString(crsr.getColumnIndex("subCat")),

                                        crsr.getString(crsr.getColumnIndex("status")),
                                        crsr.getString(crsr.getColumnIndex("offLinestatus")),
                                        crsr.getString(crsr.getColumnIndex("offLineVideoStoragePath")),
                                        crsr.getString(crsr.getColumnIndex("IsAWS_Uploaded")),
                                        "",
                                        "");
                        list1.add(lNews);

                    } while (crsr.moveToNext());
                }

            }

        }catch (Exception ex){

            ex.toString();
        }


    }


    /**
     * Same query as getOffLineDataFromLocalDB, with two '?' placeholders that leave one guid out
     * of each group. The caller binds the same guid to both.
     */
    public String queryForMergingTwoTable(){

        String query="";
        try{

            query = "SELECT *,1 TableOrder from (SELECT * from GoNews_OffLineVideos where  " +
                    "offLinestatus = 'true' and sourceName != 'watched' and   " +
                    "contentGUID != ?" +
                    "  ORDER BY CreatedDate  DESC )" +
                    " t1 UNION select *,2 TableOrder from (SELECT * from GoNews_OffLineWatchedVideos " +
                    "where  contentGUID != ?" +
                    " and  offLinestatus = 'true'  ORDER BY CreatedDate  ASC ) as t2" +
                    " Order by TableOrder, CreatedDate  ASC";


        }catch (Exception ex){

            ex.toString();
        }

        return query;
    }

        /**
         * Replaces list1 with the stored videos, leaving out the current one. A null current item
         * makes the guid lookup throw before the query runs, and the list stays empty.
         */
        public void refillDataForOffline(ArrayList<LatestNews> list1) {

            list1.clear();
            String query="";
            Cursor crsr=null;

            try{

                query=queryForMergingTwoTable();

                String currentGuid = String.valueOf(_utils.currentPlayingNewsForOffline.ContentGUID);
                crsr = _utils.db.database.rawQuery(query, new String[]{currentGuid, currentGuid});
            }catch (Exception e){
                e.printStackTrace();
            }

            try{

                if (crsr != null) {
                    if (crsr.moveToFirst()) {
                        do {


                            LatestNews lNews =
                                    new LatestNews(
                                            crsr.getString(crsr.getColumnIndex("contentGUID")),
                                            crsr.getString(crsr.getColumnIndex("title")),
                                            crsr.getString(crsr.getColumnIndex("description")),
                                            crsr.getString(crsr.getColumnIndex("videourl")),
                                            crsr.getString(crsr.getColumnIndex("thumbnail")),
                                            "",
                                            crsr.getString(crsr.getColumnIndex("cat")),
                                            "",
                                            crsr.getString(crsr.getColumnIndex("subCat")),

                                            crsr.getString(crsr.getColumnIndex("status")),
                                            crsr.getString(crsr.getColumnIndex("offLinestatus")),
                                            crsr.getString(crsr.getColumnIndex("offLineVideoStoragePath")),
                                            crsr.getString(crsr.getColumnIndex("IsAWS_Uploaded")),
                                            "",
                                            "");
                            list1.add(lNews);

                        } while (crsr.moveToNext());
                    }

                }

            }catch (Exception ex){

                ex.toString();
            }


        }

    /**
     * A left swipe makes the item at _utils.firstItemVisibleInListView current, using the index
     * saved earlier, and only then refreshes that index from the list. It then deletes the
     * GoNews_NewsContent rows marked as playing and asks _utils for personalised news. A right
     * swipe steps back one item when the first visible index is above 0 and plays it through
     * playYoutubeVideo.
     */
    @Override
    public void onSwipe(int direction) {
        if (direction == SwipeGestureDetector.SWIPE_LEFT) {
            try {
                if (_utils == null) {
                    _utils = new Utils(this);
                }
                _utils.showProgressBar("Loading", "Please Wait");

                _utils.currentPlayingNewsForOffline = _utils.OffLinearrLatestNews
                        .get(_utils.firstItemVisibleInListView);

                _utils.firstItemVisibleInListView = offlistViewYoutubeVideos.getFirstVisiblePosition();

            } catch (Exception e) {
                e.printStackTrace();
            }

            scrolltoindex = _utils.firstItemVisibleInListView;

            String whereClause = "isPlaying=?";
            String[] whereArgs = new String[] {
                    "1"
            };
            try {
                _utils.db.database.delete("GoNews_NewsContent",
                        whereClause, whereArgs);
                swipe_video.start();
                _utils.getLatestNewsPersonalised(1, true, false, false);

            } catch (IllegalStateException e) {
                e.toString();
            }
        } else if (direction == SwipeGestureDetector.SWIPE_RIGHT) {
            try {
                _utils.firstItemVisibleInListView = offlistViewYoutubeVideos.getFirstVisiblePosition();
                // Example: with the first visible index at 3, item 2 is played and the list is
                // scrolled to 2. At index 0 nothing plays, and scrolltoindex is left at -1.
                scrolltoindex = _utils.firstItemVisibleInListView - 1;
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (_utils.firstItemVisibleInListView > 0) {

                _utils.showProgressBar("Loading", "Please Wait");
                _utils.currentPlayingNewsForOffline = _utils.OffLinearrLatestNews
                        .get(_utils.firstItemVisibleInListView - 1);

                playYoutubeVideo();
            }

        }

    }

    /**
     * Same flow as onSwipe, driven by OnSwipeTouchListener. Its left branch requests personalised
     * news twice, first with the second argument false and then true.
     */
    @Override
    public void onSwipe1(int direction) {
        if (direction == OnSwipeTouchListener.SWIPE_LEFT) {
            if (_utils == null) {
                _utils = new Utils(this);
            }
            _utils.showProgressBar("Loading", "Please Wait");

            _utils.currentPlayingNewsForOffline = _utils.OffLinearrLatestNews
                    .get(_utils.firstItemVisibleInListView);


            _utils.firstItemVisibleInListView = offlistViewYoutubeVideos.getFirstVisiblePosition();

            scrolltoindex = _utils.firstItemVisibleInListView;



            String whereClause = "isPlaying=?";
            String[] whereArgs = new String[] {
                    "1"
            };
            try {
                _utils.db.database.delete("GoNews_NewsContent",
                        whereClause, whereArgs);

            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                _utils.getLatestNewsPersonalised(1, false, false, false);

            } catch (Exception e) {
                e.printStackTrace();
            }

            swipe_video.start();
            _utils.getLatestNewsPersonalised(1, true, false, false);
        } else if (direction == OnSwipeTouchListener.SWIPE_RIGHT) {
            _utils.firstItemVisibleInListView = offlistViewYoutubeVideos.getFirstVisiblePosition();
            scrolltoindex = _utils.firstItemVisibleInListView - 1;

            if (_utils.firstItemVisibleInListView > 0) {

                _utils.showProgressBar("Loading", "Please Wait");
                _utils.currentPlayingNewsForOffline = _utils.OffLinearrLatestNews
                        .get(_utils.firstItemVisibleInListView - 1);

                playYoutubeVideo();

            }

        }

    }

    @Override
    public void onDoubleTap() {

    }

    /**
     * Adapter for the horizontal list: one cell per stored video, then an arrow cell and a blank
     * spacer. Each getView inflates a fresh cell rather than reusing convertView. Every video cell
     * sends its touches to the shared gesture detector, so a confirmed single tap plays that
     * video.
     */
    class ListYoutubeVideosAdapter extends BaseAdapter {

        TextView txtVideoHeading;

        ImageView imgVideoThumbnail;

        TextView language;

        private LayoutInflater inflater = null;

        ArrayList<LatestNews> arrNews;
        /**
         * Size of the list when the adapter was created; getCount reads arrNews.size() live
         * instead.
         */
        int count = 0;

        /**
         * Taken from _utils.currentContext when the adapter is created, so this page must already
         * be registered there, as onCreate and onResume do.
         */
        private Activity activity = (Activity) _utils.currentContext;

        SwipeGestureDetectorHand _SwipeGestureDetectorHand;
        AbsHListView.LayoutParams layoutParams;

        public ListYoutubeVideosAdapter(ArrayList<LatestNews> _arrNews) {

            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            arrNews = _arrNews;
            count = arrNews.size();
            // Example: on a screen 1080 pixels wide, video cells are 1080/3 + 40 = 400 pixels, so
            // about 2.7 cells fit across it.
            layoutParams = new AbsHListView.LayoutParams(
                    (_utils.screenWidthinPixel / 3) + 40,
                    AbsHListView.LayoutParams.FILL_PARENT);

            try {
                _SwipeGestureDetectorHand = new SwipeGestureDetectorHand();
                // Replaces the shared detector, so the cells of this adapter feed their events to
                // a detector wired to this adapter's listener.
                mDetectorListViewItems = new GestureDetectorCompat(
                        _utils.currentContext, _SwipeGestureDetectorHand);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getCount() {
            // Two extra cells after the videos: the arrow and a blank spacer
            return arrNews.size() + 2;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the news item; code that needs the item reads
            // arrNews.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            try {

                final int positionFinal = position;

                // Example: with 5 videos, positions 0 to 4 are videos, 5 is the arrow and 6 the
                // spacer. The last two are each 1080/10 = 108 pixels wide on a 1080-pixel screen.
                if (position - arrNews.size() == 0) {
                    vi = inflater.inflate(R.layout.offline_arrow, null);

                    AbsHListView.LayoutParams _layoutParams = new AbsHListView.LayoutParams(
                            (_utils.screenWidthinPixel / 10),
                            AbsHListView.LayoutParams.FILL_PARENT);

                    vi.setLayoutParams(_layoutParams);

                }

          else if (position - arrNews.size() == 1) {
                    vi = inflater.inflate(R.layout.list_item_blank, null);
                    AbsHListView.LayoutParams _layoutParams = new AbsHListView.LayoutParams(
                            (_utils.screenWidthinPixel / 10),
                            AbsHListView.LayoutParams.FILL_PARENT);
                    vi.setLayoutParams(_layoutParams);
                }

                else {

                    try {
                        // Records the last video position bound to a cell; onNewIntent sets it
                        // back to 0.
                        currentScrollPosition=position;
                        vi = inflater.inflate(R.layout.list_videos_item, null);

                        LatestNews _latestNews = arrNews.get(position);
                        vi.setLayoutParams(layoutParams);

                        txtVideoHeading = (TextView) vi
                                .findViewById(R.id.txtVideoHeading);

                        imgVideoThumbnail = (ImageView) vi
                                .findViewById(R.id.imgVideoThumbnail);

                        txtVideoHeading.setText(_latestNews.Title);
                        // The thumbnail file name uses the guid as stored, with ".jpg" appended.
                        loadImageFromSDCard(imgVideoThumbnail,_utils.currentContext,
                                imageStorageFilePath+
                                _latestNews.ContentGUID + ".jpg");



                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    vi.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {

                            try {

                                scrolltoindex = positionFinal;

                                _utils.db.getLatestNewsCount();

                            } catch (Exception ex) {
                                ex.toString();
                            }

                        }

                    });

                    try {


                        // Returning true consumes every touch on the cell, so taps lead to
                        // playback only through the detector's onSingleTapConfirmed.
                        vi.setOnTouchListener(new View.OnTouchListener() {

                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                // The position is stored on the listener before the event reaches
                                // the detector, so onSingleTapConfirmed knows which cell was
                                // tapped.
                                _SwipeGestureDetectorHand
                                        .onTOuchEventwithData(event,
                                                positionFinal);
                                mDetectorListViewItems
                                        .onTouchEvent(event);
                                return true;
                            }
                        });

                    } catch (Exception E) {

                    }

                }
            } catch (Exception ex) {

            }
            return vi;
        }

        /**
         * Picasso loads the file off the main thread, and shows the logo drawable when the file
         * cannot be read.
         */
        public void loadImageFromSDCard(ImageView imageView,Context mcontext,
                                        String filePath){

            try{


                // Display the local image in the ImageView
                Picasso.with(mcontext).load(new File(filePath)).
                        error(R.drawable.gonews_logo).into(imageView);

            }catch (Exception ex){

                ex.toString();
            }

        }


    }

    /**
     * Gesture listener shared by all cells. The touched cell writes its position into
     * positionFinal before each event, and a confirmed single tap plays the item at that position.
     */
    public class SwipeGestureDetectorHand extends
            GestureDetector.SimpleOnGestureListener {

        /**
         * Stays -1 until the first touch. A tap handled at -1 would throw on get, and the catch
         * would ignore it.
         */
        int positionFinal = -1;

        public void onTOuchEventwithData(MotionEvent event, int position) {
            positionFinal = position;

            mDetectorListViewItems.onTouchEvent(event);
        }

        /**
         * Fires only after the double-tap timeout passes with no second tap, so a tap plays after
         * a short delay. It makes the tapped item current and plays it with "clicked", which does
         * not pick a new item. playVideo refills the list without the current item, so the adapter
         * is then notified so that the cells match the new list.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {

            try {

                if (_utils == null) {

                    _utils = new Utils(OffLinePageWithoutYouTube.this);
                }

                scrolltoindex = positionFinal;
                _utils.currentPlayingNewsForOffline = _utils.OffLinearrLatestNews.get(positionFinal);

                currentPlayingVideoPosiition = positionFinal;

            playVideo("clicked");

                playClickedVideo("clicked");

                _utils.db.getLatestNewsCount();


            } catch (Exception ex) {
                ex.toString();
            }

            return super.onSingleTapConfirmed(e);
        }

        /**
         * With swipes enabled, an upward fling slides the swipe image in from 400 pixels to the
         * right over 500 ms. Any movement of more than 1 pixel on either axis returns true. The
         * result is false only when swipes are enabled and the movement is 1 pixel or less on both
         * axes; disabled swipes and errors return true.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2,
                               float velocityX, float velocityY) {

            try {
                if (_utils.isSwipeEnabled) {
                    boolean result = false;
                    float diffY = 1;

                    // Vertical movement is tested before horizontal movement, so a diagonal fling
                    // that rises counts as upward.
                    if ((e1.getY() - e2.getY()) > diffY) {
                        swipe = (ImageView) findViewById(R.id.swipe);
                        TranslateAnimation animation = new TranslateAnimation(
                                400, 0, 0, 0);
                        animation.setDuration(500);
                        swipe.startAnimation(animation);
                        result = true;

                    } else if ((e2.getY() - e1.getY()) > diffY) {
                        result = true;

                    } else if ((e1.getX() - e2.getX()) > diffY) {
                        result = true;

                    } else if ((e2.getX() - e1.getX()) > diffY) {
                        result = true;
                    }
                    return result;
                }
            } catch (Exception E) {

            }
            return true;
        }

    }

    /**
     * Closes the progress dialog, attaches a new adapter over _utils.OffLinearrLatestNews and
     * jumps to scrolltoindex. Both branches build a new adapter; only the first also records the
     * first visible index.
     */
    @Override
    public void refreshVideosListView() {

            try{
                if (_utils.progressBar != null) {
                    _utils.progressBar.dismiss();
                }

            }catch (Exception ex){
            }

            if (this.adapterListVideos == null) {
                adapterListVideos = new ListYoutubeVideosAdapter(_utils.OffLinearrLatestNews);
                offlistViewYoutubeVideos.setAdapter(adapterListVideos);

                _utils.firstItemVisibleInListView = offlistViewYoutubeVideos.getFirstVisiblePosition();

                offlistViewYoutubeVideos.setSelection(scrolltoindex);
            } else {
                adapterListVideos = new ListYoutubeVideosAdapter(
                        _utils.OffLinearrLatestNews);

                offlistViewYoutubeVideos.setAdapter(adapterListVideos);
                offlistViewYoutubeVideos.setSelection(scrolltoindex);

            }


    }

    /**
     * Used after a right swipe. It sets the heart from the current item's STATUS, where null
     * counts as 'U'. Before the intro has finished, it only sets up the intro again. After that,
     * it reloads the whole stored list, rebuilds the adapter, scrolls to scrolltoindex and calls
     * loadYoutubeVideo with the id extracted from SOURCE.
     */
    @Override
    public void playYoutubeVideo() {
        isVideoLiked = false;
        String Status = "U";
        try {
            // A null STATUS keeps the default "U", so the gray heart is shown.
            if (_utils.currentPlayingNewsForOffline.STATUS != null) {

                Status = _utils.currentPlayingNewsForOffline.STATUS;
            }
        } catch (Exception ex) {

        }

        if (Status.equalsIgnoreCase("l")) {

            isVideoLiked = true;
        } else {

            isVideoLiked = false;
        }

        if (!isVideoLiked) {
            button_click.start();
            imgLike.setImageResource(R.drawable.gray_heart_icon);

        } else {
            imgLike.setImageResource(R.drawable.red_heart_icon);
            button_click.start();
        }

        if (offLineIntroCompleted == false) {
            playIntroVideo();

        } else {
            try {


                getOffLineDataFromLocalDB(_utils.OffLinearrLatestNews);
                if (adapterListVideos == null) {
                    adapterListVideos = new ListYoutubeVideosAdapter(_utils.OffLinearrLatestNews);
                    offlistViewYoutubeVideos.setAdapter(adapterListVideos);

                    _utils.firstItemVisibleInListView = offlistViewYoutubeVideos.getFirstVisiblePosition();

                    offlistViewYoutubeVideos.smoothScrollToPosition( scrolltoindex);
                } else {
                    adapterListVideos = new ListYoutubeVideosAdapter(
                            _utils.OffLinearrLatestNews);

                    offlistViewYoutubeVideos.setAdapter(adapterListVideos);
                    _utils.firstItemVisibleInListView = offlistViewYoutubeVideos.getFirstVisiblePosition();

                    offlistViewYoutubeVideos.setSelection(scrolltoindex);
                }

            } catch (Exception ex) {
                ex.toString();
            }



            try {

                Uri videoUri = Uri.parse(_utils.currentPlayingNewsForOffline.SOURCE);

                loadYoutubeVideo(_utils.getYoutubeVideoId(videoUri.toString()));

            } catch (Exception ex) {

                ex.toString();
            }

            if (offLineIntroCompleted == false) {

                try {

                    youtubePlayer.pause();
                } catch (Exception e) {

                }
            } else {
                try {
                    youtubePlayer.play();
                } catch (Exception e) {

                }
            }
        }

    }


    /**
     * Only closes the progress dialog; the list itself is left as it is.
     */
    @Override
    public void refreshVideosList() {
        try {

            if (_utils.progressBar != null) {
                _utils.progressBar.dismiss();
            }
        } catch (Exception ex) {

        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This page's ticks stop with it
        if (timerTask != null)
            timerTask.cancel();

    }


    /**
     * Closes the progress dialog and asks whether to retry. Retry empties the offline list and
     * requests new data through _utils. The progress dialog shown after that request is closed by
     * the refresh callbacks.
     */
    @Override
    public void showNetworkErrorMessage()
    {
        try
        {
            if (_utils.progressBar != null) {
                _utils.progressBar.dismiss();
            }
        }
        catch (Exception ex)
        {

            ex.toString();
        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this );
        alertDialogBuilder.setTitle(AppStaticVariable.S_dialog_attention);
        alertDialogBuilder
                .setMessage("Network Error. Retry ?")
                .setCancelable(true)
                .setNegativeButton(AppStaticVariable.S_dialog_negation_button,new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .setPositiveButton(AppStaticVariable.S_dialog_positive_button,new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        if(_utils==null){
                            _utils = new Utils(OffLinePageWithoutYouTube.this);
                        }

                        _utils.OffLinearrLatestNews.clear();
                        try {
                            _utils.getLatestNewsPersonalised(4, true, true,false);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        _utils.showProgressBar("Loading", "Please Wait");

                    }
                });

        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }



    /**
     * Shown when the intro ends with no stored video. Yes opens Watched in no-connection mode from
     * _utils.currentContext, pauses the VideoView and sets isPause, so onResume checks the list
     * again on return. No only closes the dialog.
     */
    public void showDialogForOpenWatchedClassForDownloadOffLineVideo()
    {
         try
        {
            if (_utils.progressBar != null) {
                _utils.progressBar.dismiss();
            }
        }
        catch (Exception ex)
        {

            ex.toString();
        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this );
        alertDialogBuilder.setTitle(AppStaticVariable.S_dialog_attention);
        alertDialogBuilder
                .setMessage(AppStaticVariable.S_MessageFor_download_Video_during_Offline)
                .setCancelable(true)
                .setNegativeButton(AppStaticVariable.S_dialog_negation_button,new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .setPositiveButton(AppStaticVariable.S_dialog_positive_button,new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        try
                        {
                                    Intent intent = new Intent(_utils.currentContext, Watched.class);
                                    intent.putExtra("ON_OFF_MODE", "noConnection");
                                    intent.putExtra("LAST_ACTIVITY","OfflinePage");
                                    ((Activity) _utils.currentContext).startActivity(intent);

                                    videoViewIntro.pause();
                                    isPause=true;
                                    currentPlayingVideoPosiition=0;
                                    Utils.CurrentContext=null;

                        }catch (Exception ex){

                            ex.toString();
                        }


                    }
                });

        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Runs only when orientation changes are declared as handled by the activity; otherwise the
     * activity is recreated instead. Landscape hides both main containers, the hide_ bar and the
     * menu. Portrait shows the containers and the bar again but leaves the menu closed.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Checks the orientation of the screen
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {


            main.setVisibility(View.GONE);
            main1.setVisibility(View.GONE);

            try{
                LinearLayout layoutMenu = (LinearLayout) findViewById(R.id.layoutMenu);

                layoutMenu.setVisibility(View.GONE);
                IMG_manu.setImageResource(R.drawable.cossed_icon);
                hide_.setVisibility(View.GONE);
                _utils.isMenuVisible = false;

            }catch (Exception ex){

                ex.toString();
            }

        } else {

            main.setVisibility(View.VISIBLE);
            main1.setVisibility(View.VISIBLE);
            hide_.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFullscreen(boolean fullscreen) {

    }

    int currentScrollPosition = 0;

    /**
     * Whatever the argument is, this creates and attaches an adapter if none exists, and otherwise
     * notifies the existing one. "Clicked" is matched ignoring case.
     */
    public void playClickedVideo(String calledFrom) {

        if (calledFrom.equalsIgnoreCase("Clicked")) {
            try {


                try {
                    if (adapterListVideos == null) {
                        adapterListVideos = new ListYoutubeVideosAdapter(_utils.OffLinearrLatestNews);
                        offlistViewYoutubeVideos.setAdapter(adapterListVideos);
                    } else {

                        adapterListVideos.notifyDataSetChanged();

                    }

                } catch (Exception e) {

                    e.printStackTrace();
                }

            } catch (Exception ex) {

            }

        } else {

            try {

                try {
                    if (adapterListVideos == null) {
                        adapterListVideos = new ListYoutubeVideosAdapter(_utils.OffLinearrLatestNews);
                        offlistViewYoutubeVideos.setAdapter(adapterListVideos);
                    } else {


                        adapterListVideos.notifyDataSetChanged();

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception ex) {

            }
        }

    }


    /**
     * True while the current item still has a downloaded row (offLinestatus 'true') in
     * GoNews_OffLineVideos. A null current item, or a query error, gives false.
     */
    public boolean currentGuidIsPresent() {

        boolean isPresent = false;
        try {


            String query = "SELECT * from" +
                    " GoNews_OffLineVideos where contentGUID = ?" +
                    " AND offLinestatus = 'true'";


            Cursor crsr = _utils.db.database.rawQuery(query,
                    new String[]{String.valueOf(_utils.currentPlayingNewsForOffline.ContentGUID)});

            if (crsr != null) {
                if (crsr.moveToFirst()) {
                    isPresent = true;

                }

            }
        } catch (Exception ex) {

            ex.toString();
        }
        return isPresent;
    }


    /**
     * Looks up the downloaded row for the guid and makes it the current item; if several rows
     * match, the last one wins. When no row matches, the first getString throws on the empty
     * cursor and the catch leaves the current item as it was.
     */
    public void setCurrentPlayingNewsOnBasisOfGuid(String contectGuid) {

        String query = "SELECT * from" +
                " GoNews_OffLineVideos where contentGUID = ?" +
                " AND offLinestatus = 'true'";


        Cursor crsr = _utils.db.database.rawQuery(query, new String[]{String.valueOf(contectGuid)});

        if (crsr != null) {
            try {
                crsr.moveToFirst();

                boolean hasMoreData = true;

                while (hasMoreData) {

                    LatestNews lNews;


                    lNews =
                            new LatestNews(
                                    crsr.getString(crsr.getColumnIndex("contentGUID")),
                                    crsr.getString(crsr.getColumnIndex("title")),
                                    crsr.getString(crsr.getColumnIndex("description")),
                                    crsr.getString(crsr.getColumnIndex("videourl")),
                                    crsr.getString(crsr.getColumnIndex("thumbnail")),
                                    "",
                                    crsr.getString(crsr.getColumnIndex("cat")),
                                    "",
                                    crsr.getString(crsr.getColumnIndex("subCat")),

                                    crsr.getString(crsr.getColumnIndex("status")),
                                    crsr.getString(crsr.getColumnIndex("offLinestatus")),
                                    crsr.getString(crsr.getColumnIndex("offLineVideoStoragePath")),
                                    crsr.getString(crsr.getColumnIndex("IsAWS_Uploaded")),
                                    "",
                                    "");

                    _utils.currentPlayingNewsForOffline = lNews;


                    hasMoreData = crsr.moveToNext();
                }

            } catch (Exception e) {
                e.toString();
            }
        }


    }

    /**
     * Requests the UID for _utils.UniqueID from the web service. It stores the "UID" field of the
     * first element of the JSON array reply in _utils.UID. Any failure leaves the UID unchanged.
     * The connection timeout here is 30 seconds, three times the 10 seconds used by the other
     * requests.
     */
    public class AsyncGetUID extends AsyncTask<Void, Void, Void> {

        public void onPreExecute() {
            super.onPreExecute();
        }

        protected Void doInBackground(Void... params) {
            try {
                HttpGet httpGet = new HttpGet(_utils.urlWebService+"/GetUID?DeviceId="
                        + _utils.UniqueID );

                DefaultHttpClient client = new DefaultHttpClient();
                HttpResponse response;
                httpGet.setHeader("Accept", "application/xml");
                httpGet.setHeader("Content-type", "application/xml");
                HttpParams httpParameters = new BasicHttpParams();
                // Set the timeout in milliseconds until a connection is
                // established.
                int timeoutConnection = 30000;
                HttpConnectionParams.setConnectionTimeout(httpParameters,
                        timeoutConnection);
                httpGet.setParams(httpParameters);
                response = client.execute(httpGet);
                HttpEntity entity = response.getEntity();
                String xml = EntityUtils.toString(entity);


                JSONArray arr = new JSONArray(xml);
                JSONObject respObj = arr.getJSONObject(0);

                _utils.UID = respObj.getString("UID");


            } catch (Exception ex) {
                ex.toString();

            }

            return null;
        }


    }

    /**
     * Fetches a share link for the current item (ShareOn=facebook) while a progress dialog shows,
     * then opens the system share chooser through shareVideo. An empty reply, which is also what
     * any failure returns, closes the dialog and shares nothing.
     */
    public class AsyncGetShareLink extends AsyncTask<Void, Void, String> {

        protected void onPreExecute() {
            super.onPreExecute();
            _utils.showProgressBar("Loading", "Please Wait");
        }

        protected String doInBackground(Void... params) {
            String shareUrlFromWebService = "";
            try {
                HttpGet httpGet = new HttpGet(_utils.urlWebService+"/"
                        + AppStaticVariable.share_video_or_reffered + "?DeviceId="
                        + _utils.UniqueID + "&CatId=" +
                        _utils.currentPlayingNewsForOffline.CatID + "&ContentId=" +
                        _utils.currentPlayingNewsForOffline.ContentGUID.toLowerCase() +
                        "&ShareOn=facebook&SharedOrReferred=s");

                DefaultHttpClient client = new DefaultHttpClient();
                HttpResponse response;
                httpGet.setHeader("Accept", "application/xml");
                httpGet.setHeader("Content-type", "application/xml");
                HttpParams httpParameters = new BasicHttpParams();
                // Set the timeout in milliseconds until a connection is established.
                int timeoutConnection = 10000;
                HttpConnectionParams.setConnectionTimeout(httpParameters,
                        timeoutConnection);
                httpGet.setParams(httpParameters);
                response = client.execute(httpGet);
                HttpEntity entity = response.getEntity();
                shareUrlFromWebService = EntityUtils.toString(entity);


            } catch (Exception e) {
                e.toString();
            }

            return shareUrlFromWebService;
        }


        protected void onPostExecute(String result) {
            try {




                    try {
                        if (_utils.progressBar != null) {
                            _utils.progressBar.dismiss();
                        }
                    } catch (Exception ex) {
                        ex.toString();
                    }

                    if (!result.isEmpty()) {
                        shareVideo(result);
                    }

            } catch (Exception e) {
            }
        }


    }

    /**
     * Fetches a link with ShareOn=Email and opens an email composer. The subject is the current
     * title, and the body is the share message followed by the link. An empty reply shows
     * "Something went wrong" instead.
     */
    public class AsyncGetEmailLink extends AsyncTask<Void, Void, String> {

        protected void onPreExecute() {
            super.onPreExecute();
            _utils.showProgressBar("Loading", "Please Wait");
        }

        protected String doInBackground(Void... params) {
            String shareUrlFromWebService = "";
            try {


                HttpGet httpGet = new HttpGet(_utils.urlWebService+"/"
                        + AppStaticVariable.share_video_or_reffered +
                        "?DeviceId="
                        + _utils.UniqueID + "&CatId=" +
                        _utils.currentPlayingNewsForOffline.CatID +
                        "&ContentId=" +
                        _utils.currentPlayingNewsForOffline.ContentGUID.toLowerCase() +
                        "&ShareOn=Email&SharedOrReferred=s");

                DefaultHttpClient client = new DefaultHttpClient();
                HttpResponse response;
                httpGet.setHeader("Accept", "application/xml");
                httpGet.setHeader("Content-type", "application/xml");
                HttpParams httpParameters = new BasicHttpParams();
                // Set the timeout in milliseconds until a connection is established.
                int timeoutConnection = 10000;
                HttpConnectionParams.setConnectionTimeout(httpParameters,
                        timeoutConnection);
                httpGet.setParams(httpParameters);
                response = client.execute(httpGet);
                HttpEntity entity = response.getEntity();
                shareUrlFromWebService = EntityUtils.toString(entity);


            } catch (Exception e) {

            }

            return shareUrlFromWebService;


        }


        protected void onPostExecute(String result) {
            try {
                try {
                    try {
                        if (_utils.progressBar != null) {
                            _utils.progressBar.dismiss();
                        }
                    } catch (Exception ex) {
                        ex.toString();
                    }



                    if (!result.isEmpty()) {
                        Html
                                .fromHtml("<b>"
                                        + "Shared by GoNews, my Credible, Co-Creative and Concise 24x7 TV News channel on App. Download Here: "
                                        + "</b><br>" + "<img src=\""
                                        + _utils.currentPlayingNewsForOffline.ThumbnailURL
                                        + "\" height=\"50\"/>"
                                        + "<br>"
                                        + "<a href="
                                        + result
                                        + "\" target = '_blank' >Watch now</a>" + "<br>");

                        Intent Email = new Intent(Intent.ACTION_SENDTO);
                        // The "mailto:" data limits the handlers of ACTION_SENDTO to email apps.
                        Email.setData(Uri.parse("mailto:"));
                        Email.putExtra(Intent.EXTRA_SUBJECT,
                                _utils.currentPlayingNewsForOffline.Title);

                        // Html.fromHtml with a flags argument only exists from Android N, so older
                        // versions get the plain text.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                            Email.putExtra(Intent.EXTRA_TEXT,Html.fromHtml(AppStaticVariable.S_share_msg_when_requet_to_download_app+"\n "
                                            + result
                                    ,Html.FROM_HTML_MODE_LEGACY));

                        } else {

                            Email.putExtra(Intent.EXTRA_TEXT,AppStaticVariable.S_share_msg_when_requet_to_download_app+
                                    "\n " + result);

                        }

                        startActivity(Email);

                    } else {

                        Utils.callToast("Something went wrong", OffLinePageWithoutYouTube.this);

                    }

                } catch (Exception ex) {
                    ex.toString();
                }
            } catch (Exception e) {
                e.toString();
            }
        }


    }

    /**
     * Fetches a link with ShareOn=SMS and opens the SMS composer with an empty address and the
     * share message plus link as its body. Unlike the other share tasks, it opens the composer
     * even when the reply is empty.
     */
    public class AsyncGetSMSLink extends AsyncTask<Void, Void, String> {

        protected void onPreExecute() {
            super.onPreExecute();
            _utils.showProgressBar("Loading", "Please Wait");
        }

        protected String doInBackground(Void... params) {
            String shareUrlFromWebService = "";
            try {


                HttpGet httpGet = new HttpGet(_utils.urlWebService+"/"
                        + AppStaticVariable.share_video_or_reffered +
                        "?DeviceId="
                        + _utils.UniqueID + "&CatId=" +
                        _utils.currentPlayingNewsForOffline.CatID +
                        "&ContentId=" +
                        _utils.currentPlayingNewsForOffline.ContentGUID.toLowerCase() +
                        "&ShareOn=SMS&SharedOrReferred=s");

                DefaultHttpClient client = new DefaultHttpClient();
                HttpResponse response;
                httpGet.setHeader("Accept", "application/xml");
                httpGet.setHeader("Content-type", "application/xml");
                HttpParams httpParameters = new BasicHttpParams();
                // Set the timeout in milliseconds until a connection is established.
                int timeoutConnection = 10000;
                HttpConnectionParams.setConnectionTimeout(httpParameters,
                        timeoutConnection);
                httpGet.setParams(httpParameters);
                response = client.execute(httpGet);
                HttpEntity entity = response.getEntity();
                shareUrlFromWebService = EntityUtils.toString(entity);


            } catch (Exception e) {

            }

            return shareUrlFromWebService;


        }


        protected void onPostExecute(String result) {
            try {
                try {
                    try {
                        if (_utils.progressBar != null) {
                            _utils.progressBar.dismiss();
                        }
                    } catch (Exception ex) {
                        ex.toString();
                    }


                    Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                    sendIntent.setType("vnd.android-dir/mms-sms");

                    sendIntent.putExtra("address", "");
                    sendIntent.putExtra("sms_body",
                            AppStaticVariable.S_share_msg_when_requet_to_download_app+"\n "
                                    +
                                    result);
                    startActivity(sendIntent);

                } catch (Exception ex) {
                    ex.toString();
                }
            } catch (Exception e) {
            }
        }


    }

    /**
     * Used by both the Facebook and the WhatsApp buttons. It fetches a link with ShareOn=fb. In
     * 'FB' mode it passes the link to shareVideoFB. In 'whatsapp' mode it adds the share message
     * and link to waIntent and opens a chooser. Any other mode, or an empty reply, does nothing
     * after the dialog closes.
     */
    public class AsyncGetFacebookShareLink extends AsyncTask<Void, Void, String> {

        String whatsapp_or_fb="";
        AsyncGetFacebookShareLink(String whatsapp_or_fb) {
            this.whatsapp_or_fb=whatsapp_or_fb;
        }

        protected void onPreExecute() {
            super.onPreExecute();
            try {
                _utils.showProgressBar("Loading", "Please Wait");
            }catch (Exception ex){

                ex.toString();

            }
        }

        protected String doInBackground(Void... params) {
            String shareUrlFromWebService = "";
            try {


                HttpGet httpGet = new HttpGet(_utils.urlWebService+"/"
                        + AppStaticVariable.share_video_or_reffered +
                        "?DeviceId="
                        + _utils.UniqueID + "&CatId=" +
                        _utils.currentPlayingNewsForOffline.CatID +
                        "&ContentId=" +
                        _utils.currentPlayingNewsForOffline.ContentGUID.toLowerCase() +
                        "&ShareOn=fb&SharedOrReferred=s");

                DefaultHttpClient client = new DefaultHttpClient();
                HttpResponse response;
                httpGet.setHeader("Accept", "application/xml");
                httpGet.setHeader("Content-type", "application/xml");
                HttpParams httpParameters = new BasicHttpParams();
                // Set the timeout in milliseconds until a connection is established.
                int timeoutConnection = 10000;
                HttpConnectionParams.setConnectionTimeout(httpParameters,
                        timeoutConnection);
                httpGet.setParams(httpParameters);
                response = client.execute(httpGet);
                HttpEntity entity = response.getEntity();
                shareUrlFromWebService = EntityUtils.toString(entity);


            } catch (Exception e) {

            }

            return shareUrlFromWebService;


        }


        protected void onPostExecute(String result) {
            try {

                    try {
                        if (_utils.progressBar != null) {
                            _utils.progressBar.dismiss();
                        }
                    } catch (Exception ex) {
                        ex.toString();
                    }

                    if (!result.isEmpty()) {


                        if (whatsapp_or_fb.equalsIgnoreCase("FB")) {

                            shareVideoFB(result);

                        } else{

                            if(whatsapp_or_fb.equalsIgnoreCase("whatsapp")){

                                String textToShare =AppStaticVariable.S_share_msg_when_requet_to_download_app+
                                        "\n " + result;
                                waIntent.putExtra(Intent.EXTRA_TEXT, textToShare);
                                startActivity(Intent.createChooser(waIntent, "Share with"));

                            }
                        }

                    }

            } catch (Exception e) {
            }

        }


    }

    /**
     * Sends the like toggle for the current item, using _utils.UID. Only a reply of 'saved', in
     * any case, changes STATUS in the three tables and in memory. A STATUS of 'U' or 'u' becomes
     * 'L', and any other value, including 'L', becomes 'U'.
     */
    public class AsyncGetLike extends AsyncTask<Void, Void, String> {


        protected String doInBackground(Void... params) {
            String status = "";
            try {

                HttpGet httpGet = new HttpGet(_utils.urlWebService+"/"
                        + AppStaticVariable.post_req_for_like_video + "?UID=" + _utils.UID + "&CatId="
                        + _utils.currentPlayingNewsForOffline.CatID + "&ContentId="
                        + _utils.currentPlayingNewsForOffline.ContentGUID.toLowerCase());

                DefaultHttpClient client = new DefaultHttpClient();
                HttpResponse response;
                httpGet.setHeader("Accept", "application/xml");
                httpGet.setHeader("Content-type", "application/xml");
                HttpParams httpParameters = new BasicHttpParams();
                // Set the timeout in milliseconds until a connection is established.
                int timeoutConnection = 10000;
                HttpConnectionParams.setConnectionTimeout(httpParameters,
                        timeoutConnection);
                httpGet.setParams(httpParameters);
                response = client.execute(httpGet);
                HttpEntity entity = response.getEntity();
                status = EntityUtils.toString(entity);


            } catch (Exception e) {
            }

            return status;


        }


        protected void onPostExecute(String result) {

            boolean result1 = result.equalsIgnoreCase("saved");

            if (result1) {

                String status = "";
                try {

                if (_utils.currentPlayingNewsForOffline.STATUS.equalsIgnoreCase("U")) {
                    status = "L";
                    updateOffLineVideo("GoNews_WatchedVideos",
                            _utils.currentPlayingNewsForOffline.ContentGUID,
                            "status", status);
                    updateOffLineVideo("GoNews_OffLineVideos",
                            _utils.currentPlayingNewsForOffline.ContentGUID,
                            "status", status);
                    updateOffLineVideo("GoNews_OffLineWatchedVideos",
                            _utils.currentPlayingNewsForOffline.ContentGUID,
                            "status", status);

                } else {
                    status = "U";
                    updateOffLineVideo("GoNews_WatchedVideos",
                            _utils.currentPlayingNewsForOffline.ContentGUID,
                            "status", status);
                    updateOffLineVideo("GoNews_OffLineVideos",
                            _utils.currentPlayingNewsForOffline.ContentGUID,
                            "status", status);
                    updateOffLineVideo("GoNews_OffLineWatchedVideos",
                            _utils.currentPlayingNewsForOffline.ContentGUID,
                            "status", status);

                }
                _utils.currentPlayingNewsForOffline.STATUS = status;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


    }

    /**
     * Requests up to 75 items of the given content type (PageSize=75, page 1) and reports whether
     * the reply parsed as a JSON array whose elements all carry the expected fields. An empty
     * array "[]" still counts as success. onPostExecute turns the live dot and label red on
     * success and gray otherwise.
     */
    public class AsyncGetLiveStreamList extends AsyncTask<Context, Void, Boolean> {

        ProgressDialog dialog;
        Context context;
        String dataType;
        String urlForGetData;

        AsyncGetLiveStreamList(Context context, String dataType) {
            this.context = context;
            this.dataType = dataType;
            // The URL is built when the task is constructed, on the calling thread, from the
            // UniqueID held at that moment.
            urlForGetData = _utils.urlWebService + "/"
                    + AppStaticVariable.getting_live_stream_past_future_data + "?DeviceId="
                    + _utils.UniqueID + "&YoutubeContentType=" + dataType + "&PageSize=75&PageIndex=1";
        }

        @Override
        protected Boolean doInBackground(Context... contexts) {
            Boolean isLiveStreamAvailable;
            try {
                HttpGet httpGet = new HttpGet(urlForGetData);
                DefaultHttpClient client = new DefaultHttpClient();
                httpGet.setHeader("Accept", "application/xml");
                httpGet.setHeader("Content-type", "application/xml");
                HttpParams httpParameters = new BasicHttpParams();
                // Set the timeout in milliseconds until a connection is established.
                int timeoutConnection = 10000;
                HttpConnectionParams.setConnectionTimeout(httpParameters,
                        timeoutConnection);
                httpGet.setParams(httpParameters);
                // Sends the request and reads the whole reply body as text. A network error is
                // caught by the outer catch and reported as false.
                String xml = EntityUtils.toString(client.execute(httpGet).getEntity());
                try {
                    JSONArray jsonArray = new JSONArray(xml);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject mainObject = jsonArray.getJSONObject(i);
                        String ContentGUID = mainObject.getString("ContentGUID").toLowerCase();
                        String ThumbnailURL = mainObject.getString("ThumbnailURL");
                        String URLs = mainObject.getString("URLs");
                        String Title = mainObject.getString("Title");
                        String Description = mainObject.getString("Description");
                        String TinyTitle = mainObject.getString("TinyTitle");
                        mainObject.getString("CatName");
                        String LanguageID = mainObject.getString("LanguageID");
                        String SOURCE = mainObject.getString("SOURCE");
                        String CountryID = mainObject.getString("CountryID");
                        String ISBREAKINGNEWS = mainObject.getString("ISBREAKINGNEWS");
                        String IsLiveStream = mainObject.getString("IsLiveStream");
                        String CatId = mainObject.getString("CatID");
                        String IsAWS_Uploaded = mainObject.getString("IsAWS_Uploaded");
                        new LatestNews(ContentGUID, Title, Description, URLs, ThumbnailURL, LanguageID, TinyTitle,
                                CatId, CountryID, SOURCE, ISBREAKINGNEWS, IsLiveStream, "k", IsAWS_Uploaded, "");
                    }
                    isLiveStreamAvailable = true;
                } catch (Exception e) {
                    isLiveStreamAvailable = false;
                }
            } catch (Exception e) {
                e.toString();
                isLiveStreamAvailable = false;
            }
            return isLiveStreamAvailable;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            if (success) {
                IMG_steaming_dot.setImageResource(R.drawable.livestream_dot);
                TV_livestream.setTextColor(Color.RED);
            } else {
                IMG_steaming_dot.setImageResource(R.drawable.gray_dot);
                TV_livestream.setTextColor(Color.GRAY);
            }
        }
    }


}
