/*
 * Plays downloaded news videos from device storage in a VideoView, and lists them in a horizontal
 * strip built from the local offline-videos and watched-videos tables. Start-up finds the views,
 * registers an exit receiver and gesture detectors, then plays a bundled intro clip. The clip's
 * completion listener loads the list with getOffLineDataFromLocalDB and starts the first visible
 * item through playVideo and playAfterMakeOfflineUrlPath. Much of the shared state sits on the
 * static SplashScreen._utils object: the database, the progress dialog, the current item
 * currentPlayingNewsForOffline and the list OffLinearrLatestNews. The strip's adapter reads that
 * list by reference, so each reload clears and refills the same list object. Share buttons fetch a
 * link from the web service on an AsyncTask and pass a message to WhatsApp, SMS, email, Facebook
 * or a chooser, while like, share and live-stream taps only offer to switch back online.
 */
package com.melbetor.gonews24x7;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.view.GestureDetectorCompat;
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

import java.io.File;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * The activity takes the YouTube player callbacks, two swipe-listener interfaces and the
 * OfflineInterFace callbacks (goOffline, refreshVideosListView, playYoutubeVideo and others) that
 * Utils can call through currentContext. Offline files, though, are played in videoViewIntro, the
 * same VideoView that shows the intro and preroll clips. Methods here read and replace
 * SplashScreen._utils.currentPlayingNewsForOffline directly, so the order in which they are called
 * decides which item the screen shows.
 */
public class OffLinePage extends YouTubeFailureRecoveryActivity implements OfflineInterFace, SwipeGestureDetector.SimpleGestureListener, YouTubePlayer.OnFullscreenListener, OnSwipeTouchListener.SimpleGestureListener1, View.OnClickListener {
    /**
     * Swipe-hint view, looked up in onCreate; loading a video, resuming and every share handler
     * hide it.
     */
    View v_swipe = null;
    public ImageLoader imageLoader = null;
    LinearLayout main = null, hide_ = null, main1 = null;
    /**
     * Set to true by onCreate and cleared by the first onResume that follows.
     */
    private boolean oncreate_call = false;
    /**
     * Stays null until onInitializationSuccess hands over the player; calls on it before that
     * throw, and the surrounding catch blocks swallow them.
     */
    private YouTubePlayer youtubePlayer = null;
    /**
     * mDetector gets the touches on the YouTube view and reports swipes to onSwipe; mDetector1 is
     * built around OnSwipeTouchListener, whose callback is onSwipe1.
     */
    private GestureDetectorCompat mDetector = null, mDetector1 = null;
    TextView txtCurrentVideoHeading = null, hello = null;
    LinearLayout breaking_news = null;
    LinearLayout LL_whole_layout = null;
    public static String lastSharedLink, lastSharedText;
    /**
     * Holds "directMode", "notification" or another value; onGoOffLine, onCrossClick and the
     * go-online dialog use it to decide whether leaving restarts SplashScreen or only finishes
     * this screen.
     */
    String modeToStartApplication = "";
    /**
     * Static index of the tapped item; every path that leaves this screen for Watched or
     * SplashScreen resets it to 0.
     */
    public static int currentPlayingVideoPosiition;
    EditText ET_serch;
    ImageView IMG_download, IMG_manu, IMG_steaming_dot;
    LinearLayout LL_connection_visibilityForOFFLine, LL_progress_bar_container;
    TextView TV_go_offline, TV_livestream;
    MediaPlayer button_click, swipe_video;
    public int firstVisiblePosition;
    ImageView imgLike, imgShare;
    MediaController mController;
    HListView offlistViewYoutubeVideos;
    ProgressBar progressBarTimeLeft, progress_bar;
    ImageView swipe;
    TextView txtCurrentVideodes;
    VideoView videoViewIntro;
    ListYoutubeVideosAdapter adapterListVideos;
    /**
     * Folder for downloaded video files; loadYoutubeVideo looks for a file named by the lowercased
     * contentGUID with an .mp4 ending.
     */
    public String videoStorageFilePath = "/storage/emulated/0/GoNews/Videos/";
    String name = null;
    TextView TV_mail = null, TV_sms = null, welcome_msg1 = null;
    LinearLayout sharelayout = null;
    Spinner spinnerTellAFriend = null, spinnerLanguage = null;
    ArrayList<String> list = new ArrayList<>();
    /**
     * Set when the launching intent carries a videoID extra; the next loadYoutubeVideo call clears
     * it and skips the preroll counter increment for that one video.
     */
    boolean playVideoFromLink = false;
    YouTubePlayerView offLine_youTubeView;
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    private boolean playOtherPageVideo = false;
    boolean isVideoLiked = false;
    AllDataWatchedpage allDataWatchedpage;
    OffLineDownloadPage offLineDownloadPage;
    private boolean isIntroCompleted = false;
    static int adcount = 0;
    /**
     * Static index that the adapter rebuilds scroll or select to, so the strip keeps its place
     * after a new adapter is attached; taps, swipes and clear_and_refresh update it.
     */
    static int scrolltoindex = 0;
    /**
     * Folder for thumbnails; the adapter loads the file named contentGUID plus .jpg, using the
     * guid exactly as stored with no lowercasing.
     */
    public static String imageStorageFilePath = "/storage/emulated/0/GoNews/Image/";
    public static boolean isFirstRun = true;
    int firstItemVisibleInListView;
    /**
     * Picks the sensor-driven portrait orientation on API levels from GINGERBREAD on, and fixed
     * portrait below that.
     */
    private static final int PORTRAIT_ORIENTATION = Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD
            ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
    int currentScrollPosition = 0;

    /**
     * mHandler, clickCount and mRunnable implement the press-back-twice exit: the first press
     * counts one and schedules mRunnable, which puts the count back to zero 500 ms later.
     */
    private Handler mHandler = new Handler();
    int clickCount = 0;
    /**
     * Static flag set when this screen hands over to Watched; the next onResume then checks
     * whether the current video is still downloaded and rebuilds or restarts the list.
     */
    static boolean isPause = false;
    /**
     * Raised by the notification start path and by playOtherPageVideo, and lowered again at the
     * end of onResume.
     */
    static boolean isReloadRequiredAfterActivityForeground = false;
    private final Runnable mRunnable = new Runnable() {

        public void run() {
            clickCount = 0;
        }
    };
    Intent waIntent;
    /**
     * Guid of an item to play first, taken from the "contentGuid" extra; playVideo uses it once
     * and then clears it to "".
     */
    String playVideoUsingGuid;

    /**
     * Reached from onNewIntent when the "updatescreen" extra arrives. It resets the video counter,
     * the language list, the menu and scrolltoindex, shows the progress dialog, and deletes every
     * row of the news-content table before requesting fresh personalised news. It then looks up
     * the views again and replays the intro clip. When the clip completes, the listener dismisses
     * the dialog, shows the current item's text and calls playYoutubeVideo.
     */
    public void clear_and_refresh() {

        try {
            SplashScreen._utils.videocounter = 0;
            SplashScreen._utils.arrLanguages.clear();
            ((LinearLayout) findViewById(R.id.layoutMenu)).setVisibility(View.GONE);
            IMG_manu.setImageResource(R.drawable.menu_icon);
            SplashScreen._utils.isMenuVisible = false;
            scrolltoindex = 0;
        } catch (Exception ex) {
            ex.toString();
        }
        SplashScreen._utils.showProgressBar("Loading", "Personalizing");

        try {
            if (SplashScreen._utils == null)
                SplashScreen._utils = new Utils(this);

            // A null where-clause deletes every row of the news-content table, so the next request
            // starts from an empty table.
            SplashScreen._utils.db.database.delete("GoNews_NewsContent", null, null);
            SplashScreen._utils.getLatestNewsPersonalised(4, true, true, true);
            SplashScreen._utils.isMenuVisible = false;
            SplashScreen._utils.HideMenu();
            SplashScreen._utils.currentContext = this;
        } catch (Exception ex) {
            ex.toString();
        }

        // The views are looked up again before the intro setup below uses videoViewIntro and
        // offLine_youTubeView.
        initializeViews();
        try {
            // Hides the YouTube view so that only the intro clip is visible while it plays.
            offLine_youTubeView.setVisibility(View.INVISIBLE);
        } catch (Exception ex) {
            ex.toString();
        }

        try {
            // Looks the raw clip up by name; getIdentifier returns 0 when no resource has that
            // name, and the URI below is then built with 0 as its id.
            int id = getResources().getIdentifier("intro_video_new", "raw", getPackageName());
            // An android.resource URI made from the package name and the numeric resource id lets
            // VideoView read a clip bundled in the app.
            Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + String.valueOf(id));

            videoViewIntro.setVisibility(View.VISIBLE);
            videoViewIntro.setVideoURI(uri);

            videoViewIntro.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Loads submenu data for whichever activity is registered as the current
                    // context; Utils runs this before the progress dialog is dismissed.
                    SplashScreen._utils.GetSubMenuData(SplashScreen._utils.currentContext);
                    try {
                        if (SplashScreen._utils.progressBar != null) {
                            try {
                                SplashScreen._utils.progressBar.dismiss();
                            } catch (Exception ex) {
                                ex.toString();
                            }
                        }
                        SplashScreen._utils.isSwipeEnabled = true;
                        videoViewIntro.setVisibility(View.GONE);
                        try {
                            offLine_youTubeView.setVisibility(View.VISIBLE);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // Needs a current item; if none is set, the exception lands in the catch
                        // below and playYoutubeVideo is not reached.
                        txtCurrentVideoHeading.setText(SplashScreen._utils.currentPlayingNewsForOffline.Title);
                        txtCurrentVideodes.setText((SplashScreen._utils.currentPlayingNewsForOffline.Description));
                        offlistViewYoutubeVideos.setVisibility(View.VISIBLE);
                        txtCurrentVideoHeading.setVisibility(View.VISIBLE);
                        playYoutubeVideo();
                    } catch (Exception ex) {
                        ex.toString();
                    }
                }
            });

            // Returning false marks the error as not handled, so the player's default error
            // handling still runs.
            videoViewIntro.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    return false;
                }
            });

            // Playback starts only once the clip is prepared, because setVideoURI prepares
            // asynchronously.
            videoViewIntro.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    (videoViewIntro).start();
                }
            });

        } catch (Exception ex) {
        }


    }

    /**
     * Reports true only when an active network exists and is connected; no active network or one
     * still connecting gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Called with a null view by the second back press in onKeyDown. Outside direct mode it clears
     * the current offline item and finishes, returning to whatever screen lies below. In direct
     * mode it finishes and starts SplashScreen with the ONLINE extra, so the app goes back to its
     * online flow.
     */
    public void onGoOffLine(View v) {
        try {
            // modeToStartApplication comes from the "offline" extra, "" when that is absent.
            if (!modeToStartApplication.equalsIgnoreCase("directMode")) {
                SplashScreen._utils.currentPlayingNewsForOffline = null;
                // finish() only schedules the activity's end; the lines after it still run,
                // including the startActivity call in the direct-mode branch.
                finish();
                Utils.CurrentContext = null;
                LL_connection_visibilityForOFFLine.setVisibility(View.GONE);
            } else {

                Intent intent = new Intent(OffLinePage.this, SplashScreen.class);
                SplashScreen._utils.currentPlayingNewsForOffline = null;
                intent.putExtra("ONLINE", "online");
                finish();
                Utils.CurrentContext = null;
                startActivity(intent);
                LL_connection_visibilityForOFFLine.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {


            // Window features must be requested before setContentView, which runs further down.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (SplashScreen._utils == null)
                SplashScreen._utils = new Utils(this);

            // The adapter sizes its cells from screenWidthinPixel, so the width is measured here
            // if no earlier screen stored it.
            if (SplashScreen._utils.screenWidthinPixel < 1) {
                getScreenWidth();
            }
            oncreate_call = true;
            scrolltoindex = 0;
            // Every findViewById call, including those in initializeViews, needs this layout to be
            // set first.
            setContentView(R.layout.offlinepage);
            Intent i = getIntent();
            // An absent extra reads as "": no pending video, and no mode that returns to the feed.
            modeToStartApplication = i.hasExtra("offline") ? i.getStringExtra("offline") : "";
            // An empty guid makes playVideo fall back to the first visible item of the strip.
            playVideoUsingGuid = i.hasExtra("contentGuid") ? i.getStringExtra("contentGuid") : "";


            // Registering this activity as the current context lets Utils callbacks, dialogs and
            // the adapter (which casts currentContext to Activity) act on this screen.
            SplashScreen._utils.currentContext = this;
            SplashScreen._utils.isPersonalised = true;
            SplashScreen._utils.isCustomised = true;
            Utils.CurrentContext = this;
        } catch (Exception ex) {
        }
        // Only the flag is kept from a link launch; the id string itself is not passed on here.
        if (getIntent().hasExtra("videoID")) {
            String videoID = getIntent().getExtras().getString("videoID");
            playVideoFromLink = true;
        }

        // Runs after setContentView so that each lookup finds its view.
        initializeViews();
        // Restarting the counter means the first preroll appears on the sixth counted video after
        // this screen opens.
        SplashScreen._utils.videocounter = 0;
        v_swipe = findViewById(R.id.view_swipe);

        // Short sound effects: button_click plays on each like-icon update and swipe_video on each
        // left swipe.
        button_click = MediaPlayer.create(OffLinePage.this, R.raw.button_click);
        swipe_video = MediaPlayer.create(OffLinePage.this, R.raw.finger_swipe);

        try {

            // finish when the app broadcasts an exit
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.gonews.EXIT");
            // The receiver unregisters itself on its first broadcast, so a second exit broadcast
            // does not reach this activity.
            registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    finish();
                    unregisterReceiver(this);
                }
            }, filter);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        main = (LinearLayout) findViewById(R.id.main_layout);
        main1 = (LinearLayout) findViewById(R.id.main1);
        hide_ = (LinearLayout) findViewById(R.id.hide_);

        try {
            imageLoader = new ImageLoader();
        } catch (Exception ex) {
            ex.toString();
        }

        // The YouTube-view touch listener below feeds mDetector, whose swipes reach onSwipe.
        mDetector = new GestureDetectorCompat(this, new SwipeGestureDetector());
        mDetector1 = new GestureDetectorCompat(this, new OnSwipeTouchListener());

        isIntroCompleted = false;

        try {

            int flags = youtubePlayer.getFullscreenControlFlags();
            this.setRequestedOrientation(PORTRAIT_ORIENTATION);
            flags |= 4;
        } catch (Exception ex) {
            ex.toString();
        }


        // Every touch on the YouTube view goes to the swipe detector and is consumed by returning
        // true, so the view gets no touch handling of its own here.
        offLine_youTubeView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    Log.wtf("Ontouch", "Youtube view");
                    mDetector.onTouchEvent(event);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return true;
            }
        });

        // The flag records that a drag scroll began; when the strip then comes to rest, the posted
        // runnable only makes sure SplashScreen._utils exists.
        offlistViewYoutubeVideos.setOnScrollListener(new AbsHListView.OnScrollListener() {
            boolean touched = false;

            @Override
            public void onScrollStateChanged(AbsHListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    touched = true;
                } else if (scrollState == SCROLL_STATE_IDLE) {
                    if (touched) {
                        offlistViewYoutubeVideos.post(new Runnable() {
                            @Override
                            public void run() {
                                if (SplashScreen._utils == null)
                                    SplashScreen._utils = new Utils(OffLinePage.this);
                            }
                        });
                        touched = false;
                    }
                }
            }

            @Override
            public void onScroll(AbsHListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // A notification launch starts the intro, shows and loads the current item, then clears
        // the static flag so a later creation does not repeat this path.
        if (SplashScreen.isAppOpenFromNotification) {
            playIntroVideo();
            playOtherPageVideo();
            SplashScreen.isAppOpenFromNotification = false;
            isReloadRequiredAfterActivityForeground = true;
        }
        // Runs on every creation; the intro's completion listener is what first fills the list and
        // starts an offline video.
        playIntroVideo();
    }

    /**
     * Reads the clicked view's id but takes no action on it.
     */
    @Override
    public void onClick(View view) {
        view.getId();
    }

    // method for offline Mode
    public boolean getOffLineVideoIsPresent() {
        boolean isfilePresent = false;
        if (SplashScreen._utils == null) {
            SplashScreen._utils = new Utils(OffLinePage.this);
        }
        try {
            String query = "Select contentGUID from GoNews_OffLineVideos Where contentGUID =?";
            Cursor crsr = SplashScreen._utils.db.database.rawQuery(query, new String[]{String.valueOf(SplashScreen._utils.currentPlayingNewsForOffline.ContentGUID)});
            if (crsr.getCount() > 0) {
                isfilePresent = true;
            }
        } catch (Exception ex) {
        }
        return isfilePresent;
    }

    /**
     * Handles extras sent to an instance that already exists. setIntent is not called, so
     * getIntent still returns the launching intent. Each extra below is checked on its own, so one
     * intent can carry several.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        try {
            SplashScreen._utils.currentContext = this;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (intent.hasExtra("videoID")) {
            // Only shows the progress dialog; the video id is read but not used further here.
            SplashScreen._utils.showProgressBar("Loading", "Please Wait");

            String videoID = intent.getExtras().getString("videoID");
        }
        // Text and strip are hidden first, so old content is not shown while clear_and_refresh
        // reloads.
        if (intent.hasExtra("updatescreen")) {
            txtCurrentVideoHeading.setText("");
            txtCurrentVideodes.setText("");
            offlistViewYoutubeVideos.setVisibility(View.GONE);
            clear_and_refresh();
        }
        if (intent.hasExtra("menu")) {
            try {
                SplashScreen._utils.isMenuVisible = true;
                ((Activity) SplashScreen._utils.currentContext).findViewById(R.id.layoutMenu).setVisibility(View.VISIBLE);
            } catch (Exception ex) {
                ex.toString();
            }
        }
        hello.setVisibility(View.GONE);
        // Plays a chosen downloaded video. The list is reloaded, the adapter detached, and the
        // current item set from the guid. playVideo("") keeps that item, refills the list without
        // it and starts its file. With adapterListVideos set to null, playClickedVideo attaches a
        // fresh adapter.
        if (intent.hasExtra("contentGuid")) {
            playVideoUsingGuid = intent.getExtras().getString("contentGuid");
            getOffLineDataFromLocalDB(SplashScreen._utils.OffLinearrLatestNews);
            SplashScreen._utils.currentPlayingNewsForOffline = null;
            offlistViewYoutubeVideos.setAdapter(null);
            setCurrentPlayingNewsOnBasisOfGuid(playVideoUsingGuid);
            // Cleared before playVideo, so playVideo does not look the same guid up a second time.
            playVideoUsingGuid = "";
            playVideo("");
            adapterListVideos = null;
            playClickedVideo("notClicked");

        } else {
            currentScrollPosition = 0;

            // The parent's onNewIntent runs only when no contentGuid extra was present.
            super.onNewIntent(intent);
        }
    }

    /**
     * Shows the current item's title and description from HTML, then passes the video id from its
     * URLs field to loadYoutubeVideo. A missing current item is swallowed by the catch blocks.
     */
    public void playOtherPageVideo() {
        playOtherPageVideo = true;
        isReloadRequiredAfterActivityForeground = true;
        try {
            Spanned title, description;
            title = Html.fromHtml("<b></b>" + SplashScreen._utils.currentPlayingNewsForOffline.Title);
            description = Html.fromHtml(SplashScreen._utils.currentPlayingNewsForOffline.Description);
            txtCurrentVideoHeading.setText(title);
            txtCurrentVideodes.setText(description);
        } catch (Exception ex) {
        }
        try {
            loadYoutubeVideo(SplashScreen._utils.getYoutubeVideoId(SplashScreen._utils.currentPlayingNewsForOffline.URLs));
        } catch (Exception ex) {
            ex.toString();
        }

    }

    /**
     * The table name is joined into the SQL text, while the guid goes in as a bound argument; all
     * rows with that guid are removed.
     */
    public void deleteRowFromDataBase(String table_name, String id) {
        try {
            SplashScreen._utils.db.database.execSQL("delete from " + table_name + " where contentGUID =?", new Object[]{id});
        } catch (Exception ex) {
            ex.toString();
        }
    }

    /**
     * Returns true when a file exists at the path, also when deleteFile is "delete" (in any case)
     * and the file is then removed. Missing files give false. A null deleteFile throws before the
     * flag is set, and the method then returns false.
     */
    public boolean isFilePresentInSDCard(String s_fileName, String deleteFile) {

        boolean isFilePresent = false;
        try {
            File file = new File(s_fileName);
            if (file.exists()) {
                if (deleteFile.equalsIgnoreCase("delete")) {
                    file.delete();
                }
                isFilePresent = true;
            }
        } catch (Exception ex) {
        }

        return isFilePresent;

    }

    /**
     * Marks the guid's news-content row with isPlaying=1; left swipes later delete rows carrying
     * that mark.
     */
    void isplayingUpdate(String contentguid, boolean isViewed) {
        try {
            SplashScreen._utils.db.database.execSQL("UPDATE GoNews_NewsContent SET isPlaying=1 WHERE contentGUID=?", new Object[]{contentguid});
        } catch (Exception ex) {

        }
    }

    @Override
    protected void onStop() {


        super.onStop();
    }

    /**
     * Table and column names are joined into the SQL text, while the new value and guid are bound.
     * playAfterMakeOfflineUrlPath uses this to set sourceName to 'watched', which moves the item
     * out of the first group of the list query.
     */
    public void updateOffLineVideo(String TableName, String contentGuid, String changedColumn, String changeValue) {
        try {
            SplashScreen._utils.db.database.execSQL("UPDATE " + TableName + " SET " + changedColumn + "=?" + " WHERE contentGUID=?", new Object[]{changeValue, contentGuid});
        } catch (Exception ex) {
            ex.toString();
        }
    }

    /**
     * Runs the bookkeeping shared by every played item. It counts the video for the preroll, may
     * play the preroll clip, dismisses the progress dialog, sets the like icon and marks the row
     * as playing. It also copies the title and description and sets the download icon from the
     * database and the file folder.
     */
    private void loadYoutubeVideo(String URL) {

        v_swipe.setVisibility(View.GONE);

        // a video opened from a link does not count towards the ad counter
        if (playVideoFromLink) {
            playVideoFromLink = false;
        } else {
            // Counter trace: after onResume resets it to 0, the sixth call without a link launch
            // reaches 6 and plays the preroll, calls seven to eleven do not, the twelfth does, and
            // later calls stay quiet until the next reset.
            SplashScreen._utils.videocounter = (SplashScreen._utils.videocounter + 1);
        }

        // show the preroll ad on the 6th and 12th video
        if (SplashScreen._utils.videocounter == 6 || SplashScreen._utils.videocounter == 12) {
            try {
                // The YouTube view is hidden and videoViewIntro shown for the length of the
                // preroll.
                offLine_youTubeView.setVisibility(View.INVISIBLE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            videoViewIntro.setVisibility(View.VISIBLE);

            try {

                int ids = getResources().getIdentifier("newsappdatepreroll", "raw", getPackageName());
                Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + String.valueOf(ids));
                videoViewIntro.setVideoURI(uri);
                // start is called right away and again from the prepared listener below; the call
                // made after preparing is the one that begins playback.
                videoViewIntro.start();
                // This listener replaces the intro's completion listener, so when the preroll ends
                // only the views are restored and the list does not reload.
                videoViewIntro.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        try {
                            SplashScreen._utils.isSwipeEnabled = true;
                            videoViewIntro.setVisibility(View.GONE);
                            offLine_youTubeView.setVisibility(View.VISIBLE);
                        } catch (Exception ex) {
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
                    public void onPrepared(MediaPlayer mp) {
                        try {
                            videoViewIntro.start();
                        } catch (Exception ex) {
                            ex.toString();
                        }
                    }
                });
            } catch (Exception ex) {
                ex.toString();
            }

        }

        try {
            if (SplashScreen._utils.progressBar != null) {
                try {
                    SplashScreen._utils.progressBar.dismiss();
                } catch (Exception ex) {
                    ex.toString();
                }
            }

            // A STATUS of "l" in either case means liked; a null STATUS throws into the outer
            // catch and skips the rest of this method.
            if (SplashScreen._utils.currentPlayingNewsForOffline.STATUS.equalsIgnoreCase("l")) {
                isVideoLiked = true;
            } else {
                isVideoLiked = false;
            }

            // The click sound plays in both branches; only the heart image differs.
            if (!isVideoLiked) {
                button_click.start();
                imgLike.setImageResource(R.drawable.gray_heart_icon);
            }
            else {
                imgLike.setImageResource(R.drawable.red_heart_icon);
                button_click.start();
            }

            // Marks this row so that the next left swipe's delete of isPlaying=1 rows removes it.
            isplayingUpdate(SplashScreen._utils.currentPlayingNewsForOffline.ContentGUID, true);

            txtCurrentVideodes.setText((SplashScreen._utils.currentPlayingNewsForOffline.Description));
            txtCurrentVideoHeading.setText(SplashScreen._utils.currentPlayingNewsForOffline.Title);
            try {


                if (SplashScreen._utils.currentPlayingNewsForOffline.IsAWS_Uploaded.equalsIgnoreCase("y")) {
                    //check offline video is present or not
                    if (getOffLineVideoIsPresent()) {
                        // The "" argument means the file is only checked, never deleted.
                        if (isFilePresentInSDCard(videoStorageFilePath + SplashScreen._utils.currentPlayingNewsForOffline.ContentGUID.toLowerCase() + ".mp4", "")) {
                            IMG_download.setVisibility(View.VISIBLE);
                            IMG_download.setImageResource(R.drawable.downloaded);

                        } else {
                            // A database row without its file means the download is gone: the icon
                            // shows downloading and the row is removed so later queries skip it.
                            IMG_download.setVisibility(View.VISIBLE);
                            IMG_download.setImageResource(R.drawable.downloading);
                            deleteRowFromDataBase("GoNews_OffLineVideos", SplashScreen._utils.currentPlayingNewsForOffline.ContentGUID);
                        }
                    } else {
                        // No row for this guid: the icon shows downloading and the time-left bar
                        // is hidden.
                        IMG_download.setVisibility(View.VISIBLE);
                        IMG_download.setImageResource(R.drawable.downloading);
                        progressBarTimeLeft.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // Items with IsAWS_Uploaded other than "y" get no download icon at all.
                    IMG_download.setVisibility(View.INVISIBLE);
                }
            } catch (Exception ex) {
                ex.toString();
            }


        } catch (Exception ex) {
        }
    }

    /**
     * Each time the screen comes back it re-registers itself as the current context, resets the
     * preroll counter and refreshes the WhatsApp button. If it is returning from Watched
     * (isPause), it rebuilds the list or falls back to the intro when the current video is no
     * longer downloaded.
     */
    @Override
    protected void onResume() {

        super.onResume();
        Utils.CurrentContext = this;
        // The go-online bar is shown only while a connection exists.
        if (isNetworkAvailable()) {
            LL_connection_visibilityForOFFLine.setVisibility(View.VISIBLE);

        } else {
            LL_connection_visibilityForOFFLine.setVisibility(View.GONE);
        }


        try {
            if (SplashScreen._utils == null) {
                SplashScreen._utils = new Utils(this);
            }
        } catch (Exception ex) {
        }

        try {
            v_swipe.setVisibility(View.GONE);
            if (SplashScreen._utils == null) {
                SplashScreen._utils = new Utils(this);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            SplashScreen._utils.currentContext = this;
            imgShare.setImageResource(R.drawable.gray_share_icon);

        } catch (Exception ex) {
        }
        // Resetting here means the preroll count restarts every time the screen returns.
        SplashScreen._utils.videocounter = 0;
        if (oncreate_call == true) {
            oncreate_call = false;
        }
        manageWhatsAppbuttonVisibility();

        if (isPause) {
            try {
                // Resumes videoViewIntro after the pause made when leaving for Watched.
                videoViewIntro.resume();
                isPause = false;
                // the current video is no longer available offline
                if (currentGuidIsPresent() != true) {
                    // Videos may have been downloaded or removed on the Watched screen, so the
                    // list is read again.
                    getOffLineDataFromLocalDB(SplashScreen._utils.OffLinearrLatestNews);
                    if (SplashScreen._utils.OffLinearrLatestNews.size() > 0) {
                        // The current item still holds the video that disappeared, and
                        // refillDataForOffline leaves out that guid.
                        refillDataForOffline(SplashScreen._utils.OffLinearrLatestNews);
                        // The adapter holds the same list object, but it stored its count when
                        // built, so this redraws rows without changing how many cells the strip
                        // has.
                        adapterListVideos.notifyDataSetChanged();
                    } else {

                        // An empty argument takes playClickedVideo's non-click branch, which
                        // creates or refreshes the adapter.
                        playClickedVideo("");
                        SplashScreen._utils.currentPlayingNewsForOffline = null;

                        txtCurrentVideoHeading.setText("");
                        txtCurrentVideodes.setText("");
                        txtCurrentVideoHeading.setText("");

                        // play intro when there no videos for here to play

                        playIntroVideo();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

        try {
            if (isReloadRequiredAfterActivityForeground == true) {
                isReloadRequiredAfterActivityForeground = false;
            }
        } catch (Exception ex) {

        }

    }


    /**
     * Shows the WhatsApp share entry only when the WhatsApp package is installed; errors leave the
     * view as it was.
     */
    private void manageWhatsAppbuttonVisibility() {

        try {

            View v = findViewById(R.id.tv_whatsapp);
            if (isWhatsAppInstalled(this)) {
                v.setVisibility(View.VISIBLE);
            } else {
                v.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
        }

    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, and that exception
     * is the false case.
     */
    static boolean isWhatsAppInstalled(Context context)
    {
        boolean installed = false;
        PackageManager pm = context.getPackageManager();
        try
        {
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            e.toString();
            installed = false;
        }
        return installed;
    }

    /**
     * The share menu is closed and the share icon greyed before the link request starts.
     */
    public void onWhatsAppClick(View v) {
        try {

            v_swipe.setVisibility(View.GONE);
            imgShare.setImageResource(R.drawable.gray_share_icon);
            sharelayout.setVisibility(View.INVISIBLE);
            shareinWhatsapp();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds a plain-text ACTION_SEND intent targeted at the WhatsApp package and stores it in
     * waIntent. The link task's onPostExecute later adds the text and opens the chooser.
     */
    void shareinWhatsapp() {
        try {
            waIntent = new Intent(Intent.ACTION_SEND);
            waIntent.setType("text/plain");
            waIntent.setPackage("com.whatsapp");


            if (waIntent != null) {
                // Running on THREAD_POOL_EXECUTOR keeps this request from waiting behind other
                // AsyncTasks on the default serial executor.
                AsyncGetFacebookShareLink _AsyncGetfacebookShareLink = new AsyncGetFacebookShareLink("whatsapp");
                _AsyncGetfacebookShareLink.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);

            } else {
                Utils.showToast(OffLinePage.this, "WhatsApp not Installed");
            }

        } catch (Exception ex) {
            ex.toString();
        }

    }


    /**
     * Fetches a share link for the current item from the web service, then branches on the mode
     * given to the constructor. "FB" (any case) goes to shareVideoFB and "whatsapp" to the
     * WhatsApp intent; the request itself always sends ShareOn=fb.
     */
    public class AsyncGetFacebookShareLink extends AsyncTask<Void, Void, String> {

        String whatsapp_or_fb;

        AsyncGetFacebookShareLink(String whatsapp_or_fb) {
            this.whatsapp_or_fb = whatsapp_or_fb;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // The dialog stays up until onPostExecute dismisses it, whether the request worked
                // or not.
                SplashScreen._utils.showProgressBar("Loading", "Please Wait");
            } catch (Exception ex) {
                ex.toString();
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            String fburl = "";
            try {
                // The query carries the device id, the current item's category and its lowercased
                // guid, read from shared state on the worker thread.
                HttpGet request = new HttpGet(SplashScreen._utils.urlWebService + "/" + AppStaticVariable.share_video_or_reffered + "?DeviceId=" + SplashScreen._utils.UniqueID + "&CatId=" + SplashScreen._utils.currentPlayingNewsForOffline.CatID + "&ContentId=" + SplashScreen._utils.currentPlayingNewsForOffline.ContentGUID.toLowerCase() + "&ShareOn=fb&SharedOrReferred=s");
                DefaultHttpClient client = new DefaultHttpClient();
                request.setHeader("Accept", "application/xml");
                request.setHeader("Content-type", "application/xml");
                HttpParams httpParameters = new BasicHttpParams();
                // A 10-second connection timeout; the request gets these parameters in place of
                // its defaults.
                HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
                request.setParams(httpParameters);
                HttpResponse response = client.execute(request);
                HttpEntity entity = response.getEntity();

                if (entity != null) {
                    // The whole response body is taken as the link text.
                    fburl = EntityUtils.toString(entity);
                }
            } catch (Exception ex) {
            }
            // Any failure yields "", which onPostExecute treats as nothing to share.
            return fburl;
        }

        @Override
        protected void onPostExecute(String isCustomized) {
            try {
                if (SplashScreen._utils.progressBar != null) {
                    try {
                        SplashScreen._utils.progressBar.dismiss();
                    } catch (Exception ex) {
                        ex.toString();
                    }
                }

                // An empty link skips both targets and shows no message.
                if (!isCustomized.isEmpty()) {
                    if (whatsapp_or_fb.equalsIgnoreCase("FB")) {
                        shareVideoFB(isCustomized);
                    } else if (whatsapp_or_fb.equalsIgnoreCase("whatsapp")) {
                        String tempShareMessage = "Shared by GoNews, my Credible, Co-Creative and Concise 24x7 TV News channel on App. Download Here: " + isCustomized;
                        waIntent.putExtra(Intent.EXTRA_TEXT, tempShareMessage);
                        // Shows a chooser for the WhatsApp-targeted intent built earlier; if
                        // waIntent is null here, the exception is swallowed below.
                        startActivity(Intent.createChooser(waIntent, "Share with"));
                    }
                }
            } catch (Exception ex) {
            }

        }
    }

    /**
     * Same menu reset as the other share buttons, then the link request runs in "FB" mode.
     */
    public void Facebook_share(View v) {
        try {
            v_swipe.setVisibility(View.GONE);
            imgShare.setImageResource(R.drawable.gray_share_icon);
            sharelayout.setVisibility(View.INVISIBLE);
            AsyncGetFacebookShareLink _AsyncGetfacebookShareLink = new AsyncGetFacebookShareLink("FB");
            _AsyncGetfacebookShareLink.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);

        } catch (Exception ex) {
            ex.toString();
        }


    }

    /**
     * Fetches a share link with ShareOn=SMS and opens a messaging composer whose body is the fixed
     * message plus the link. The composer opens even when the link comes back empty.
     */
    public class AsyncGetSMSLink extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            SplashScreen._utils.showProgressBar("Loading", "Please Wait");
        }

        @Override
        protected String doInBackground(Void... params) {
            String url = "";
            try {
                // Same request shape as the other share tasks; only the ShareOn value differs.
                HttpGet request = new HttpGet(SplashScreen._utils.urlWebService + "/" + AppStaticVariable.share_video_or_reffered + "?DeviceId=" + SplashScreen._utils.UniqueID + "&CatId=" + SplashScreen._utils.currentPlayingNewsForOffline.CatID + "&ContentId=" + SplashScreen._utils.currentPlayingNewsForOffline.ContentGUID.toLowerCase() + "&ShareOn=SMS&SharedOrReferred=s");
                DefaultHttpClient client = new DefaultHttpClient();
                request.setHeader("Accept", "application/xml");
                request.setHeader("Content-type", "application/xml");
                HttpParams httpParameters = new BasicHttpParams();
                HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
                request.setParams(httpParameters);
                HttpResponse response = client.execute(request);
                HttpEntity entity = response.getEntity();

                if (entity != null) {
                    url = EntityUtils.toString(entity);
                }
            } catch (Exception ex) {
            }
            return url;
        }

        @Override
        protected void onPostExecute(String isCustomized) {
            try {
                if (SplashScreen._utils.progressBar != null) {
                    try {
                        SplashScreen._utils.progressBar.dismiss();
                    } catch (Exception ex) {
                        ex.toString();
                    }
                }
                Intent smsIntent = new Intent(Intent.ACTION_VIEW);
                smsIntent.setType("vnd.android-dir/mms-sms");
                smsIntent.putExtra("address", "");
                String msgtext = "Shared by GoNews, my Credible, Co-Creative and Concise 24x7 TV News channel on App. Download Here: " + isCustomized;
                smsIntent.putExtra("sms_body", msgtext);
                // ACTION_VIEW with the messaging MIME type and an empty address leaves the
                // recipient for the user to enter.
                startActivity(smsIntent);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Closes the share menu and starts the SMS link request.
     */
    public void SMS_popup(View v) {
        v_swipe.setVisibility(View.GONE);
        imgShare.setImageResource(R.drawable.gray_share_icon);
        sharelayout.setVisibility(View.INVISIBLE);
        AsyncGetSMSLink _AsyncGetsmsLink = new AsyncGetSMSLink();
        _AsyncGetsmsLink.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
    }

    /**
     * Fetches a share link with ShareOn=Email, then builds an HTML body holding a bold line, the
     * thumbnail image and a "Watch now" link. It opens an email composer with the title as
     * subject, or shows a toast when no link came back.
     */
    public class AsyncGetEmailLink extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            SplashScreen._utils.showProgressBar("Loading", "Please Wait");
        }

        @Override
        protected String doInBackground(Void... params) {
            String url = "";
            try {
                HttpGet request = new HttpGet(SplashScreen._utils.urlWebService + "/" + AppStaticVariable.share_video_or_reffered + "?DeviceId=" + SplashScreen._utils.UniqueID + "&CatId=" + SplashScreen._utils.currentPlayingNewsForOffline.CatID + "&ContentId=" + SplashScreen._utils.currentPlayingNewsForOffline.ContentGUID.toLowerCase() + "&ShareOn=Email&SharedOrReferred=s");
                DefaultHttpClient client = new DefaultHttpClient();
                request.setHeader("Accept", "application/xml");
                request.setHeader("Content-type", "application/xml");
                HttpParams httpParameters = new BasicHttpParams();
                HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
                request.setParams(httpParameters);
                HttpResponse response = client.execute(request);
                HttpEntity entity = response.getEntity();

                if (entity != null) {
                    url = EntityUtils.toString(entity);
                }
            } catch (Exception ex) {
            }
            return url;
        }

        @Override
        protected void onPostExecute(String isCustomized) {
            try {
                try {
                    if (SplashScreen._utils.progressBar != null) {
                        try {
                            SplashScreen._utils.progressBar.dismiss();
                        } catch (Exception ex) {
                            ex.toString();
                        }
                    }

                    if (!isCustomized.isEmpty()) {
                        Intent emailIntent;
                        Spanned sp = Html.fromHtml("<b>Shared by GoNews, my Credible, Co-Creative and Concise 24x7 TV News channel on App. Download Here: </b>" +
                                "<br><img src=\"" + SplashScreen._utils.currentPlayingNewsForOffline.ThumbnailURL
                                + "\" height=\"50\"/>" + "<br><a href=\"" + isCustomized + "\" target = '_blank' >Watch now</a>" + "<br>");

                        // ACTION_SENDTO with a bare mailto: URI resolves only to apps that handle
                        // email.
                        emailIntent = new Intent(Intent.ACTION_SENDTO);
                        emailIntent.setData(Uri.parse("mailto:"));

                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, SplashScreen._utils.currentPlayingNewsForOffline.Title);
                        emailIntent.putExtra(Intent.EXTRA_TEXT, sp);
                        startActivity(emailIntent);
                    } else {
                        Utils.callToast("Something went wrong", OffLinePage.this);
                    }
                } catch (Exception ex) {
                    ex.toString();
                }

            } catch (Exception ex) {
                ex.toString();
            }
        }
    }

    /**
     * Closes the share menu and starts the email link request.
     */
    public void Email_popup(View v) {
        v_swipe.setVisibility(View.GONE);
        imgShare.setImageResource(R.drawable.gray_share_icon);
        sharelayout.setVisibility(View.INVISIBLE);
        AsyncGetEmailLink _AsyncGetemailLink = new AsyncGetEmailLink();
        _AsyncGetemailLink.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
    }

    /**
     * Fetches a share link with ShareOn=facebook and, when one comes back, shows the general share
     * chooser through shareVideo.
     */
    public class AsyncGetShareLink extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            SplashScreen._utils.showProgressBar("Loading", "Please Wait");
        }

        @Override
        protected String doInBackground(Void... params) {
            String url = "";
            try {
                HttpGet request = new HttpGet(SplashScreen._utils.urlWebService + "/" + AppStaticVariable.share_video_or_reffered + "?DeviceId=" + SplashScreen._utils.UniqueID + "&CatId=" + SplashScreen._utils.currentPlayingNewsForOffline.CatID + "&ContentId=" + SplashScreen._utils.currentPlayingNewsForOffline.ContentGUID.toLowerCase() + "&ShareOn=facebook&SharedOrReferred=s");
                DefaultHttpClient client = new DefaultHttpClient();
                request.setHeader("Accept", "application/xml");
                request.setHeader("Content-type", "application/xml");
                HttpParams httpParameters = new BasicHttpParams();
                HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
                request.setParams(httpParameters);
                HttpResponse response = client.execute(request);
                HttpEntity entity = response.getEntity();

                if (entity != null) {
                    url = EntityUtils.toString(entity);
                }
            } catch (Exception ex) {
                ex.toString();
            }
            return url;
        }

        @Override
        protected void onPostExecute(String isCustomized) {
            try {
                if (SplashScreen._utils.progressBar != null) {
                    try {
                        SplashScreen._utils.progressBar.dismiss();
                    } catch (Exception ex) {
                        ex.toString();
                    }
                }

                if (!isCustomized.isEmpty()) {
                    shareVideo(isCustomized);
                }
            } catch (Exception ex) {
            }
        }

    }

    /**
     * Closes the share menu and starts the general share link request.
     */
    public void More(View v) {
        v_swipe.setVisibility(View.GONE);
        sharelayout.setVisibility(View.INVISIBLE);
        imgShare.setImageResource(R.drawable.gray_share_icon);
        AsyncGetShareLink _AsyncGetShareLink = new AsyncGetShareLink();
        _AsyncGetShareLink.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
    }

    /**
     * Puts the title as subject and the fixed message plus link as text into a plain-text chooser,
     * started with request code 0.
     */
    private void shareVideo(String shareURL) {
        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_SUBJECT, SplashScreen._utils.currentPlayingNewsForOffline.Title);
            i.putExtra(
                    Intent.EXTRA_TEXT,
                    "Shared by GoNews, my Credible, Co-Creative and Concise 24x7 TV News channel on App. Download Here: "
                            + shareURL);
            startActivityForResult(Intent.createChooser(i, "Share"), 0);
        } catch (Exception e) {
        }

    }

    /**
     * Decides between a browser feed dialog and the SDK share dialog. It lists the activities that
     * accept plain-text ACTION_SEND and checks the first package whose name starts with
     * com.facebook. A name ending in .lite leaves the flag false, so the browser dialog opens. Any
     * other such package is targeted and postMessageOnWall is used.
     */
    private void shareVideoFB(String shareURL) {

        try {
            Intent facebookIntent = new Intent(Intent.ACTION_SEND);
            facebookIntent.setType("text/plain");
            facebookIntent.putExtra(Intent.EXTRA_TEXT, shareURL);

            //if facebook application installed then share in facebook
            boolean facebookAppFound = false;
            List<ResolveInfo> matches = getPackageManager().queryIntentActivities(facebookIntent, 0);
            for (ResolveInfo info : matches) {
                // Trace: with matches ordered messenger app, then com.facebook.lite, then
                // com.facebook.katana, the lite entry is the first com.facebook match, so the loop
                // stops there with the flag false and the later package is not examined.
                if (info.activityInfo.packageName.toLowerCase().startsWith("com.facebook")) {
                    if (info.activityInfo.packageName.toLowerCase().endsWith(".lite")) {
                        facebookAppFound = false;
                    } else {
                        facebookIntent.setPackage(info.activityInfo.packageName);
                        facebookAppFound = true;
                        break;
                    }
                    break;
                }
            }

            //if fb app found then share using the native sdk, otherwise open the feed dialog in the browser
            if (!facebookAppFound) {
                // The link, caption, name and picture are encoded as query values.
                String sharerUrl = "https://www.facebook.com/dialog/feed?app_id=YOUR_FACEBOOK_APP_ID&link=" + Uri.encode(shareURL) + "&display=popup&caption=" + Uri.encode(SplashScreen._utils.currentPlayingNewsForOffline.Description) + "&name=" + Uri.encode(SplashScreen._utils.currentPlayingNewsForOffline.Title) + "&picture=" + Uri.encode(SplashScreen._utils.currentPlayingNewsForOffline.ThumbnailURL) + "&redirect_uri=http://facebook.com";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl));
                startActivity(intent);
            } else {
                try {
                    // The item's description is passed as the message shown with the link.
                    postMessageOnWall(OffLinePage.this, shareURL, SplashScreen._utils.currentPlayingNewsForOffline.Description);
                } catch (Exception ex) {
                    ex.toString();
                }
            }
        } catch (Exception ex) {
            ex.toString();
        }
    }

    /**
     * Initialises the Facebook SDK and shows its link-share dialog for contentLink, with message
     * as the content description. Nothing is shown when ShareDialog.canShow reports that link
     * content cannot be displayed. context must be an Activity because it is cast to one.
     */
    public void postMessageOnWall(Context context, String contentLink, String message) throws IOException {
        try {
            FacebookSdk.sdkInitialize(context);

            CallbackManager callbackManager;
            ShareDialog shareDialog;
            callbackManager = CallbackManager.Factory.create();
            shareDialog = new ShareDialog((Activity) context);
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
                                message)
                        .setContentUrl(Uri.parse(contentLink))
                        .build();

                ShareDialog.show((Activity) context, linkContent);
            }
        } catch (Exception ex) {
            ex.toString();
        }
    }

    /**
     * Stores the display's pixel size on SplashScreen._utils; the adapter later uses the width,
     * for example 1080 px gives video cells 1080/3+40 = 400 px and arrow cells 108 px wide.
     */
    private void getScreenWidth() {
        try {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int screenHeightPixel = displaymetrics.heightPixels;
            int screenWidthinPixel = displaymetrics.widthPixels;

            SplashScreen._utils.screenHeightPixel = screenHeightPixel;
            SplashScreen._utils.screenWidthinPixel = screenWidthinPixel;

        } catch (Exception ex) {
        }
    }

    /**
     * Stores the current time in milliseconds under LastDateAppStarted in the app's private
     * preferences, taken from the registered current context; commit writes it synchronously
     * before the pause finishes.
     */
    @Override
    protected void onPause() {
        try {
            //Update Last Date of Opening App
            SharedPreferences prefs;
            prefs = SplashScreen._utils.currentContext.getSharedPreferences("GoNews", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong("LastDateAppStarted", Calendar.getInstance().getTimeInMillis());
            editor.commit();
            super.onPause();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Likes need the online screens: with a connection the user is offered a switch to them,
     * without one only an information dialog appears. Only IllegalStateException is caught here.
     */
    public void onLikeClick(View v) {
        try {
            if (isNetworkAvailable()) {
                showDialogToOpenPersonlizePageForAccessingTheFuctionality();
            } else {
                showDialogWhenClickOnLikePage();
            }
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        }


    }

    //Live Streaming
    public void onLiveStreaming(View v) {
        if (isNetworkAvailable()) {
            showDialogToOpenPersonlizePageForAccessingTheFuctionality();
        } else {
            showDialogWhenClickOnLikePage();
        }
    }

    /**
     * Hides the menu layout, restores the menu icon and shows the main layout again.
     */
    public void closeOpenManuBar() {
        try {
            ((LinearLayout) findViewById(R.id.layoutMenu)).setVisibility(View.GONE);
            IMG_manu.setImageResource(R.drawable.menu_icon);
            LL_whole_layout.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            ex.toString();
        }
    }

    /**
     * Same connection-based choice of dialog as onLikeClick.
     */
    public void onShareClick(View v) {
        try {
            if (isNetworkAvailable()) {
                showDialogToOpenPersonlizePageForAccessingTheFuctionality();
            } else {
                showDialogWhenClickOnLikePage();
            }
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        }
    }

    public void onViewSwipeClick(View v) {

    }

    /**
     * Looks up every view field from the current layout and ties a MediaController to
     * videoViewIntro. It must run after setContentView. All steps share one try block, so an
     * exception at any step leaves the later fields as they were.
     */
    private void initializeViews() {
        try {

            offlistViewYoutubeVideos = (HListView) findViewById(R.id.offlistViewYoutubeVideos);
            progress_bar = (ProgressBar) findViewById(R.id.progress_bar);

            videoViewIntro = (VideoView) findViewById(R.id.videoViewIntro);
            offLine_youTubeView = (YouTubePlayerView) findViewById(R.id.youtube_view);

            progressBarTimeLeft = (ProgressBar) findViewById(R.id.progressBarTimeLeft);
            txtCurrentVideoHeading = (TextView) findViewById(R.id.txtCurrentVideoHeading);
            imgLike = (ImageView) findViewById(R.id.imgLike);
            ET_serch = (EditText) findViewById(R.id.edittxtSearch);
            imgShare = (ImageView) findViewById(R.id.imgShare);
            IMG_manu = (ImageView) findViewById(R.id.img_manu);
            IMG_steaming_dot = (ImageView) findViewById(R.id.img_steaming_dot);
            IMG_download = (ImageView) findViewById(R.id.img_download);
            spinnerLanguage = (Spinner) findViewById(R.id.spinnerLanguage);
            spinnerTellAFriend = (Spinner) findViewById(R.id.spinnerTellAFriend);
            welcome_msg1 = (TextView) findViewById(R.id.welcome_msg1);
            TV_mail = (TextView) findViewById(R.id._mail);
            TV_sms = (TextView) findViewById(R.id._sms);
            TV_go_offline = (TextView) findViewById(R.id.tv_go_offline);
            TV_livestream = (TextView) findViewById(R.id.tv_livestream_text);
            sharelayout = (LinearLayout) findViewById(R.id.share_menu);
            hello = (TextView) findViewById(R.id.hello);
            breaking_news = (LinearLayout) findViewById(R.id.breaking_news);
            LL_whole_layout = (LinearLayout) findViewById(R.id.ll_whole_layout);
            LL_progress_bar_container = (LinearLayout) findViewById(R.id.ll_progress_bar_container);
            LL_connection_visibilityForOFFLine = (LinearLayout) findViewById(R.id.ll_connection_visibility_foroffline);

            txtCurrentVideodes = (TextView) findViewById(R.id.txtCurrentVideodes);

            mController = new MediaController(this);
            // Places the VideoView's surface above other surface views in the window, such as the
            // YouTube player's, while it remains behind the window itself.
            videoViewIntro.setZOrderMediaOverlay(true);
            videoViewIntro.setMediaController(mController);
            mController.setMediaPlayer(videoViewIntro);

        } catch (Exception ex) {
        }
    }


    /**
     * The X button. In direct or notification mode it returns to SplashScreen when a connection
     * exists and otherwise asks whether to close the app. In any other mode it opens Watched for
     * offline downloads and finishes this screen.
     */
    public void onCrossClick(View v) {


        try {
            if (modeToStartApplication.equalsIgnoreCase("directMode") ||
                    modeToStartApplication.equalsIgnoreCase("notification")) {
                if (isNetworkAvailable()) {
                    try {
                        Intent intent = new Intent(OffLinePage.this, SplashScreen.class);
                        SplashScreen._utils.currentPlayingNewsForOffline = null;
                        currentPlayingVideoPosiition = 0;
                        Utils.CurrentContext = null;
                        intent.putExtra("ONLINE", "online");
                        finish();
                        startActivity(intent);
                        // Only reached when the intent starts without throwing.
                        LL_connection_visibilityForOFFLine.setVisibility(View.GONE);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    showDialogToCloseApp();
                }

            } else {

                try {
                    Intent intent = new Intent(OffLinePage.this, Watched.class);
                    intent.putExtra("ON_OFF_MODE", "noConnection");
                    intent.putExtra("LAST_ACTIVITY", "OfflinePage");
                    startActivity(intent);
                    currentPlayingVideoPosiition = 0;
                    startActivity(intent);
                    videoViewIntro.pause();
                    // Raising isPause makes the next onResume of an offline screen check whether
                    // the current video is still downloaded.
                    isPause = true;
                    finish();
                    Utils.CurrentContext = null;
                    LL_connection_visibilityForOFFLine.setVisibility(View.GONE);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Asks for confirmation before closing. Yes finishes the registered current activity; when the
     * page was opened from a notification, it also brings SplashScreen forward with exitApp=y.
     * SINGLE_TOP with CLEAR_TOP reuses an existing SplashScreen instance and removes the
     * activities above it.
     */
    public void showDialogToCloseApp() {
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(OffLinePage.this);
            alertDialogBuilder.setTitle("Attention");
            alertDialogBuilder.setMessage("Do You Want Exit From the App ?").setCancelable(true).setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                    dialogInterface.cancel();
                }
            }).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    if (!SplashScreen.pageOpenFromNotificaion) {
                        ((Activity) SplashScreen._utils.currentContext).finish();
                    } else {
                        ((Activity) SplashScreen._utils.currentContext).finish();
                        Intent i = new Intent(SplashScreen._utils.currentContext, SplashScreen.class);
                        i.putExtra("exitApp", "y");
                        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                                Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        startActivity(i);
                    }

                }
            });
            AlertDialog alertDialog = alertDialogBuilder.create();
            // The dialog can be closed only by its buttons or the back key, not by touching
            // outside it.
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        } catch (Exception ex) {
            ex.toString();
        }
    }

    /**
     * Offers to switch to the online screens. Outside direct mode, Yes opens Personalized with the
     * PLAY extra after copying the offline item into currentPlayingNews. In direct mode, Yes
     * restarts SplashScreen with an ONLINE extra that names this page and the item's guid.
     */
    public void showDialogToOpenPersonlizePageForAccessingTheFuctionality() {
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(OffLinePage.this);
            alertDialogBuilder.setTitle("Attention");
            alertDialogBuilder.setMessage("You need to go online to access this functionality.").setCancelable(true).setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                    dialogInterface.cancel();
                }
            }).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    // when not started in direct mode, go back to the personalised page

                    if (!modeToStartApplication.equalsIgnoreCase("directMode")) {

                        try {
                            // Static flag on Personalized, so that screen reloads when it comes to
                            // the foreground.
                            Personalized.isReloadRequiredAfterActivityForeground = true;
                            Intent intent = new Intent(SplashScreen._utils.currentContext, Personalized.class);
                            // The item is copied to the online field before the offline field is
                            // cleared two lines below; reversing the order would hand over null.
                            SplashScreen._utils.currentPlayingNews = SplashScreen._utils.currentPlayingNewsForOffline;
                            intent.putExtra("PLAY", "play");
                            SplashScreen._utils.currentPlayingNewsForOffline = null;


                            SplashScreen._utils.currentContext.startActivity(intent);
                            Utils.CurrentContext = null;
                            ((Activity) SplashScreen._utils.currentContext).finish();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        try {


                            Intent intent = new Intent(SplashScreen._utils.currentContext, SplashScreen.class);
                            SplashScreen._utils.currentPlayingNews = SplashScreen._utils.currentPlayingNewsForOffline;
                            currentPlayingVideoPosiition = 0;
                            Utils.CurrentContext = null;
                            // The guid is read before the next line clears
                            // currentPlayingNewsForOffline; reading it after would throw.
                            intent.putExtra("ONLINE", "OfflinePage~~" + SplashScreen._utils.currentPlayingNewsForOffline.ContentGUID);
                            SplashScreen._utils.currentPlayingNewsForOffline = null;
                            ((Activity) SplashScreen._utils.currentContext).finish();
                            startActivity(intent);
                            LL_connection_visibilityForOFFLine.setVisibility(View.GONE);

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }



                }
            });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();


        } catch (Exception ex) {
            ex.toString();
        }
    }


    /**
     * Shows a notice with only an Ok button; nothing else changes.
     */
    public void showDialogWhenClickOnLikePage() {
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(OffLinePage.this);
            alertDialogBuilder.setTitle("Attention");
            alertDialogBuilder.setMessage("You need to go online to access this functionality.").setCancelable(true).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();


        } catch (Exception ex) {
            ex.toString();
        }
    }

    // menu Button
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The menu key toggles the menu through Utils and is consumed; any other key, or an
        // exception in the toggle, falls through to the default handling.
        if (SplashScreen._utils == null) {
            SplashScreen._utils = new Utils(this);

        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU: {
                try {
                    if (SplashScreen._utils.isMenuVisible) {
                        try {
                            SplashScreen._utils.HideMenu();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        try {
                            SplashScreen._utils.ShowMenu();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    return true;
                } catch (Exception ex) {
                    ex.toString();
                }
            }
        }
        return super.onKeyUp(keyCode, event);
    }


    /**
     * Shows the bundled intro clip in place of the YouTube view and loads the offline list. The
     * completion listener set here stays on videoViewIntro after offline files start. So when an
     * offline video finishes, the list is read again and the first visible item plays, unless a
     * preroll has replaced the listener in the meantime. An empty list brings up the download
     * dialog.
     */
    private void playIntroVideo() {
        try {
            offLine_youTubeView.setVisibility(View.INVISIBLE);
            int id = getResources().getIdentifier("intro_video_new", "raw", getPackageName());
            Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + String.valueOf(id));

            videoViewIntro.setVideoURI(uri);

            try {
                // Filling the list now lets the strip show items while the clip plays.
                getOffLineDataFromLocalDB(SplashScreen._utils.OffLinearrLatestNews);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            videoViewIntro.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {


                    try {
                        // Read again at completion so rows added or removed while the clip played
                        // are taken into account.
                        getOffLineDataFromLocalDB(SplashScreen._utils.OffLinearrLatestNews);

                        if (SplashScreen._utils.OffLinearrLatestNews.size() > 0) {
                            // "notClicked" makes playVideo pick the item itself, from a pending
                            // guid or the first visible position.
                            playVideo("notClicked");
                            playClickedVideo("notClicked");
                        } else {
                            // No downloaded videos remain, so the user is asked to go to Watched
                            // and download some.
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
                public void onPrepared(MediaPlayer mp) {
                    (videoViewIntro).start();
                }
            });
        } catch (Exception ex) {
            ex.toString();


        }
    }

    /**
     * Walks the list comparing guids without regard to case, returns the first match and also
     * stores it as currentPlayingNews; returns null when nothing matches.
     */
    public LatestNews findCategory(Iterable<LatestNews> list, String side) {
        Iterator<LatestNews> it = list.iterator();

        while (it.hasNext()) {
            LatestNews n = it.next();
            if (side.equalsIgnoreCase(n.ContentGUID)) {
                SplashScreen._utils.currentPlayingNews = n;
                return n;
            }
        }
        return null;
    }

    public void swipeVideoPosition(String  clickedPosition) {
        try {
            if (SplashScreen._utils.currentPlayingNewsForOffline != null && SplashScreen._utils.OffLinearrLatestNews.size() > 0) {
                if (clickedPosition.equalsIgnoreCase("notClicked")) {

                } else if (clickedPosition.equalsIgnoreCase("clicked")) {

                }
            }
        } catch (Exception ex) {
            ex.toString();
        }
    }

    /**
     * Picks and starts an offline video. With "notClicked" the item comes from a pending guid or
     * else from the strip's first visible position; any other argument keeps the item the caller
     * set. Example: list [A, B, C] with position 0 visible makes A current, the refill leaves [B,
     * C] in the strip, and A's file is played.
     */
    public void playVideo(String clickePosition) {
        if (clickePosition.equalsIgnoreCase("notClicked")) {
            try {
                if (SplashScreen._utils.OffLinearrLatestNews.size() > 0) {
                    // a video requested by guid takes priority over the first visible item
                    if (!playVideoUsingGuid.equalsIgnoreCase("")) {
                        setCurrentPlayingNewsOnBasisOfGuid(playVideoUsingGuid);
                        playVideoUsingGuid = "";
                    } else {
                        // If the first visible cell is the arrow or spacer past the last item, get
                        // throws, the catch keeps the previous current item, and that item is
                        // played again.
                        firstItemVisibleInListView = offlistViewYoutubeVideos.getFirstVisiblePosition();
                        SplashScreen._utils.currentPlayingNewsForOffline = (SplashScreen._utils.OffLinearrLatestNews.get(firstItemVisibleInListView));
                    }
                }
            } catch (Exception ex) {
                ex.toString();
            }

        }


        // Nothing is played when no item could be chosen.
        if (SplashScreen._utils.currentPlayingNewsForOffline != null) {
            try {
                if (SplashScreen._utils.OffLinearrLatestNews.size() > 0) {
                    // The refill is skipped when the list is empty, so an empty strip stays empty.
                    refillDataForOffline(SplashScreen._utils.OffLinearrLatestNews);
                }

                playAfterMakeOfflineUrlPath();
            } catch (Exception ex) {
                ex.printStackTrace();
            }


        }

    }


    /**
     * Starts the current item's downloaded file. It records the item in the watched table and
     * marks its offline row as watched, which moves it into the second group of the list query. It
     * then sets the file URI on videoViewIntro, whose OnPreparedListener from playIntroVideo
     * starts playback once the file is prepared.
     */
    public void playAfterMakeOfflineUrlPath() {

        try {
            Uri uri = Uri.parse(SplashScreen._utils.currentPlayingNewsForOffline.offlineVideoPath);

            try {
                savedOffLineWatchedVideo();
                updateOffLineVideo("GoNews_OffLineVideos", SplashScreen._utils.currentPlayingNewsForOffline.ContentGUID, "sourceName", "watched");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            videoViewIntro.setVideoURI(uri);

            try {
                SplashScreen._utils.isSwipeEnabled = true;
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }

            try {
                // From here on, playYoutubeVideo takes its list-and-play branch instead of
                // replaying the intro.
                isIntroCompleted = true;
                Spanned title, description;
                title = Html.fromHtml(SplashScreen._utils.currentPlayingNewsForOffline.Title);
                description = Html.fromHtml(SplashScreen._utils.currentPlayingNewsForOffline.Description);
                txtCurrentVideoHeading.setText(title);
                txtCurrentVideodes.setText(description);

                txtCurrentVideoHeading.setText(title);
                // A null STATUS throws into the catch and leaves the heart icon unchanged.
                if (SplashScreen._utils.currentPlayingNewsForOffline.STATUS.equalsIgnoreCase("l")) {
                    imgLike.setImageResource(R.drawable.red_heart_icon);
                } else {
                    imgLike.setImageResource(R.drawable.gray_heart_icon);
                }


            } catch (Exception ex) {
                ex.toString();
            }
        } catch (Exception ex) {
            ex.toString();

        }

    }


    /**
     * Called with a network state string. Any value other than "Not connected to Internet" shows
     * the bar with "Show Online". If the saved NETWORK_STATE preference equals that value or is
     * "BOTH", pending downloads are resumed. The all-videos data is then refreshed when its newest
     * CreatedDate is too old.
     */
    @Override
    public void goOffline(String isGoOffline) {
        // show the online button when connected
        if (!isGoOffline.equalsIgnoreCase("Not connected to Internet")) {


            LL_connection_visibilityForOFFLine.setVisibility(View.VISIBLE);
            TV_go_offline.setText("Show Online");
            // Both comparisons ignore case, so a saved "both" also matches.
            if (Utils.getSharePreferenceData(this, "NETWORK_STATE").equalsIgnoreCase(isGoOffline)
                    || Utils.getSharePreferenceData(this, "NETWORK_STATE").equalsIgnoreCase("BOTH")) {

                try {
                    if (SplashScreen._utils == null)
                        SplashScreen._utils = new Utils(OffLinePage.this);

                    SplashScreen._utils.pendingStateOfDownloading(this);
                } catch (Exception ex) {
                    ex.printStackTrace();

                }

            }

            // No date, or one that is not a number, counts as data never loaded, so it is
            // refreshed. The comparison is in minutes, because compareTwoTimeStamps returns
            // minutes.
            long lastUpdate;
            try {
                lastUpdate = Long.valueOf(checkLastUpdateOfSevenDaysData());
            } catch (NumberFormatException e) {
                lastUpdate = 0;
            }
            // Minutes since the last update are compared with
            // Utils.timeCheckerToUpdateAllPageData; a parsed value of 0 gives the minutes since
            // the epoch, so a refresh follows.
            if (compareTwoTimeStamps(new Timestamp(System.currentTimeMillis())
                    , new Timestamp(lastUpdate)) > Utils.timeCheckerToUpdateAllPageData) {
                allDataWatchedpage = new AllDataWatchedpage();
                allDataWatchedpage.callServiceToUpdateAllData(this, "1");
            }
        } else {


            LL_connection_visibilityForOFFLine.setVisibility(View.GONE);
        }

    }

    /**
     * Returns whole minutes from oldTime to currentTime, cut toward zero: 150000 ms gives 2, and
     * an oldTime later than currentTime gives a negative number.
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
     * The bare CreatedDate column beside MAX() makes SQLite return CreatedDate from the row that
     * holds the maximum. An empty table still gives one row whose value is null, and goOffline's
     * parse turns that into 0. A query error returns "".
     */
    public String checkLastUpdateOfSevenDaysData() {

        String lastDate = "";
        try {
            String query = " SELECT CreatedDate, MAX(datetime(CreatedDate)) FROM GoNews_All_Videos";
            Cursor crsr = SplashScreen._utils.db.database.rawQuery(query, null);
            if (crsr != null && crsr.moveToFirst()) {
                lastDate = crsr.getString(crsr.getColumnIndex("CreatedDate"));
            }
        } catch (Exception ex) {
            ex.toString();
        }

        return lastDate;
    }

    /**
     * True when the watched table has at least one row with exactly this guid.
     */
    public boolean checkContentGuidIsPresentInWatchedLocalDB(String contentGuid) {
        boolean isPresent = false;
        try {
            String query = "SELECT contentGUID From GoNews_OffLineWatchedVideos WHERE contentGUID=?";
            Cursor crsr = SplashScreen._utils.db.database.rawQuery(query, new String[]{String.valueOf(contentGuid)});
            if (crsr != null && crsr.moveToFirst()) {
                isPresent = true;
            }
        } catch (Exception ex) {
            ex.toString();
        }
        return isPresent;
    }

    /**
     * Writes the current time in milliseconds as the row's CreatedDate, the field the list query
     * sorts the watched group by.
     */
    public void updateWatchedLocalDB(String contentGuid) {
        try {
            SplashScreen._utils.db.database.execSQL("UPDATE GoNews_OffLineWatchedVideos SET CreatedDate='" + System.currentTimeMillis() + "' WHERE contentGUID=?", new Object[]{contentGuid});
        } catch (Exception ex) {
            ex.toString();
        }
    }

    /**
     * Inserts one row describing the video into the given table. subCat is fixed to "unsend",
     * isPlaying and observerintId start at 0, the guid is stored lowercased and CreatedDate is the
     * current time in milliseconds. SQLiteDatabase.insert reports a failed insert by returning -1
     * instead of throwing.
     */
    public void saveOffLineVideoInDataBase(LatestNews offLine_video, String fileNameToSaved, String tableName
            , String typeVideo) {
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
            cv.put("IsAWS_Uploaded", offLine_video.IsAWS_Uploaded);
            cv.put("CreatedDate", System.currentTimeMillis());

            SplashScreen._utils.db.database.insert(tableName, null, cv);
        } catch (Exception ex) {

            ex.toString();
        }
    }


    /**
     * Keeps one watched entry per guid: an existing row gets a new timestamp, otherwise the
     * current item is inserted into the watched table.
     */
    public void savedOffLineWatchedVideo() {
        try {

            if (checkContentGuidIsPresentInWatchedLocalDB(SplashScreen._utils.currentPlayingNewsForOffline.ContentGUID)) {
                updateWatchedLocalDB(SplashScreen._utils.currentPlayingNewsForOffline.ContentGUID);
            } else {
                saveOffLineVideoInDataBase(SplashScreen._utils.currentPlayingNewsForOffline, ""
                        , "GoNews_OffLineWatchedVideos", "watched");
            }
        } catch (Exception Ex) {
            Ex.toString();
        }
    }

    /**
     * Starts downloading a video that is waiting. When the row found by getDownloadingStatus has
     * status "false", its guid names the target file, and OffLineDownloadPage fetches it from the
     * search URL held on Personalized. A row in 'progress' starts nothing, and neither does an
     * empty table.
     */
    public void callAWSToDownLoadUnDownloadedVideo() {
        try {
            // The query has LIMIT 1 without ORDER BY, so which pending row is seen first is not
            // fixed.
            if (getDownloadingStatus("false", "status").equalsIgnoreCase("false")) {
                String contentGuid = getDownloadingStatus("false", "guid").toLowerCase();
                File mfile = Personalized.makeFileForAWS(contentGuid);

                if (offLineDownloadPage == null) {
                    // One OffLineDownloadPage is created lazily and reused by later calls.
                    offLineDownloadPage = new OffLineDownloadPage(OffLinePage.this);
                }
                offLineDownloadPage.downloadFromAWS(Personalized.search_url_in_AWS, mfile, contentGuid);

                LL_connection_visibilityForOFFLine.setVisibility(View.GONE);

            }
        } catch (Exception ex) {

            ex.printStackTrace();
        }
    }

    /**
     * Reads the first row whose offLinestatus is 'progress' or 'false'. It returns that row's
     * lowercased guid when selectString is "guid" and its status otherwise; with no such row it
     * returns "".
     */
    public String getDownloadingStatus(String status, String selectString) {
        String expairingDate = "";
        try {
            String query = "Select  contentGUID,offLinestatus from GoNews_OffLineVideos Where offLinestatus in ( 'progress', 'false') limit 1";


            Cursor crsr = SplashScreen._utils.db.database.rawQuery(query, null);
            if (crsr != null && crsr.moveToFirst()) {
                if (selectString.equalsIgnoreCase("guid")) {
                    expairingDate = crsr.getString(crsr.getColumnIndex("contentGUID")).toLowerCase();
                } else {
                    expairingDate = crsr.getString(crsr.getColumnIndex("offLinestatus"));
                }

            }
        } catch (Exception ex) {
            ex.toString();
        }
        return expairingDate;

    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();


    }

    /**
     * The player given by the YouTube library is kept in youtubePlayer so playYoutubeVideo can
     * play or pause it; the orientation then follows the sensor, and this activity receives
     * fullscreen changes.
     */
    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        try {
            player.addFullscreenControlFlag(8);
            player.setOnFullscreenListener(this);

            youtubePlayer = player;

            if (youtubePlayer != null) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                youtubePlayer.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {

                    @Override
                    public void onLoading() {


                    }

                    @Override
                    public void onLoaded(String arg0) {

                    }

                    @Override
                    public void onError(YouTubePlayer.ErrorReason arg0) {

                    }

                    @Override
                    public void onAdStarted() {

                    }

                    @Override
                    public void onVideoStarted() {


                    }

                    @Override
                    public void onVideoEnded() {

                    }
                });
            }
        } catch (Exception ex) {
            ex.toString();
        }

    }


    /**
     * Opens Watched in offline mode whether or not a connection exists; only the offline branch
     * also pauses videoViewIntro. Both raise isPause so the next onResume checks the current
     * video.
     */
    public void onWatchedClick(View view) {

        try {
            if (isNetworkAvailable()) {
                try {
                    Intent i = new Intent(this, Watched.class);
                    i.putExtra("ON_OFF_MODE", "noConnection");
                    i.putExtra("LAST_ACTIVITY", "OfflinePage");
                    startActivity(i);
                    isPause = true;
                    currentPlayingVideoPosiition = 0;
                    Utils.CurrentContext = null;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                try {
                    Intent i = new Intent(this, Watched.class);
                    i.putExtra("ON_OFF_MODE", "noConnection");
                    i.putExtra("LAST_ACTIVITY", "OfflinePage");
                    startActivity(i);
                    videoViewIntro.pause();
                    isPause = true;
                    currentPlayingVideoPosiition = 0;
                    Utils.CurrentContext = null;

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    /**
     * Back first closes an open menu, then runs the double-press exit. Trace: a press at 0 ms sets
     * clickCount to 1 and shows the toast, a second press at 300 ms calls onGoOffLine, while a
     * second press at 600 ms finds the count already reset and shows the toast again.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (SplashScreen._utils == null) {
            SplashScreen._utils = new Utils(this);

        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            try {
                if (SplashScreen._utils.isMenuVisible) {
                    IMG_manu.setImageResource(R.drawable.menu_icon);
                    try {
                        SplashScreen._utils.HideMenu();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    LL_whole_layout.setVisibility(View.VISIBLE);
                }
            } catch (Exception ex) {
                ex.toString();
            }

            // Auto-repeated key events (repeat count above 0) are left to the default handling, so
            // holding back does not count as a second press.
            if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {


                if (clickCount >= 1) {
                    onGoOffLine(null);
                } else {
                    mHandler.postDelayed(mRunnable, 500);
                    clickCount++;
                    Toast.makeText(this, "Click Twice to Close.", Toast.LENGTH_LONG).show();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Swipes over the YouTube view. Left makes the item at the last stored first-visible index
     * current, then stores the strip's present first-visible position. It also deletes
     * news-content rows marked as playing and asks Utils for more personalised news. Right steps
     * back one item and plays it, but only when the first visible position is above 0.
     */
    @Override
    public void onSwipe(int direction) {


        if (direction == SwipeGestureDetector.SWIPE_LEFT) {
            try {
                if (SplashScreen._utils == null) {
                    SplashScreen._utils = new Utils(OffLinePage.this);
                }
                SplashScreen._utils.showProgressBar("Loading", "Please Wait");
                // Uses the index stored by the previous refresh; the next line then replaces it
                // with the strip's current position.
                SplashScreen._utils.currentPlayingNewsForOffline = SplashScreen._utils.OffLinearrLatestNews.get(SplashScreen._utils.firstItemVisibleInListView);
                SplashScreen._utils.firstItemVisibleInListView = offlistViewYoutubeVideos.getFirstVisiblePosition();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            scrolltoindex = SplashScreen._utils.firstItemVisibleInListView;

            String whereClause = "isPlaying=?";
            String[] whereArgs = new String[]{"1"};
            try {
                // Removes every row that loadYoutubeVideo marked with isPlaying=1.
                SplashScreen._utils.db.database.delete("GoNews_NewsContent", whereClause, whereArgs);

                swipe_video.start();
                SplashScreen._utils.getLatestNewsPersonalised(1, true, false, false);
            } catch (IllegalStateException ex) {
                ex.toString();
            }


        } else if (direction == SwipeGestureDetector.SWIPE_RIGHT) {
            try {
                SplashScreen._utils.firstItemVisibleInListView = offlistViewYoutubeVideos.getFirstVisiblePosition();
                // Example: first visible position 3 sets scrolltoindex to 2 and makes list[2]
                // current; at position 0 scrolltoindex becomes -1 and nothing plays.
                scrolltoindex = SplashScreen._utils.firstItemVisibleInListView - 1;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (SplashScreen._utils.firstItemVisibleInListView > 0) {
                SplashScreen._utils.showProgressBar("Loading", "Please Wait");
                SplashScreen._utils.currentPlayingNewsForOffline = SplashScreen._utils.OffLinearrLatestNews.get(SplashScreen._utils.firstItemVisibleInListView - 1);
                playYoutubeVideo();

            }
        }

    }

    @Override
    public void onDoubleTap() {

    }

    /**
     * Supplies the YouTubePlayerView from the layout as this activity's player provider.
     */
    @Override
    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youtube_view);
    }

    /**
     * Dismisses the progress dialog and attaches a fresh adapter over the shared list, then
     * selects scrolltoindex. Building a new adapter picks up a changed list size, because each
     * adapter keeps the count it saw when built.
     */
    @Override
    public void refreshVideosListView() {
        try {
            if (SplashScreen._utils.progressBar != null) {
                try {
                    SplashScreen._utils.progressBar.dismiss();
                } catch (Exception ex) {

                }
            }
        } catch (Exception ex) {

        }
        if (adapterListVideos == null) {
            adapterListVideos = new ListYoutubeVideosAdapter(SplashScreen._utils.OffLinearrLatestNews);
            offlistViewYoutubeVideos.setAdapter(adapterListVideos);

            SplashScreen._utils.firstItemVisibleInListView = offlistViewYoutubeVideos.getFirstVisiblePosition();
            offlistViewYoutubeVideos.setSelection(scrolltoindex);
        } else {
            adapterListVideos = new ListYoutubeVideosAdapter(SplashScreen._utils.OffLinearrLatestNews);
            offlistViewYoutubeVideos.setAdapter(adapterListVideos);
            offlistViewYoutubeVideos.setSelection(scrolltoindex);
        }

    }

    /**
     * Sets the heart icon from the current item's status, then either replays the intro (before
     * any offline file has started) or reloads the list. In the second case it attaches a fresh
     * adapter scrolled to scrolltoindex, runs loadYoutubeVideo with the id parsed from the item's
     * SOURCE, and resumes the YouTube player.
     */
    @Override
    public void playYoutubeVideo() {

        isVideoLiked = false;
        // "U" is the fallback when there is no current item or no status, and it shows the grey
        // heart.
        String Status = "U";
        try {
            if (SplashScreen._utils.currentPlayingNewsForOffline.STATUS != null) {

                Status = SplashScreen._utils.currentPlayingNewsForOffline.STATUS;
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
        }
        else {
            imgLike.setImageResource(R.drawable.red_heart_icon);
            button_click.start();
        }
        if (!isIntroCompleted) {
            playIntroVideo();
        } else {
            try {

                getOffLineDataFromLocalDB(SplashScreen._utils.OffLinearrLatestNews);
                if (adapterListVideos == null) {
                    adapterListVideos = new ListYoutubeVideosAdapter(SplashScreen._utils.OffLinearrLatestNews);
                    offlistViewYoutubeVideos.setAdapter(adapterListVideos);

                    SplashScreen._utils.firstItemVisibleInListView = offlistViewYoutubeVideos.getFirstVisiblePosition();
                    // A first adapter scrolls smoothly to the saved index; a replacement jumps
                    // there with setSelection.
                    offlistViewYoutubeVideos.smoothScrollToPosition(scrolltoindex);
                } else {
                    adapterListVideos = new ListYoutubeVideosAdapter(SplashScreen._utils.OffLinearrLatestNews);
                    offlistViewYoutubeVideos.setAdapter(adapterListVideos);

                    SplashScreen._utils.firstItemVisibleInListView = offlistViewYoutubeVideos.getFirstVisiblePosition();

                    offlistViewYoutubeVideos.setSelection(scrolltoindex);
                }
            } catch (Exception ex) {
                ex.toString();
            }

            try {
                Uri uri = Uri.parse(SplashScreen._utils.currentPlayingNewsForOffline.SOURCE);
                loadYoutubeVideo(SplashScreen._utils.getYoutubeVideoId(uri.toString()));
            } catch (Exception ex) {
                ex.toString();
            }

            if (!isIntroCompleted) {
                try {
                    youtubePlayer.pause();
                } catch (Exception ex) {
                }
            } else {
                try {
                    // Fails silently while youtubePlayer is still null.
                    youtubePlayer.play();
                } catch (Exception ex) {
                }
            }
        }


    }

    /**
     * Only closes the progress dialog when Utils reports the list refresh.
     */
    @Override
    public void refreshVideosList() {
        try {
            if (SplashScreen._utils.progressBar != null) {
                try {
                    SplashScreen._utils.progressBar.dismiss();
                } catch (Exception ex) {

                }
            }
        } catch (Exception ex) {

        }
    }


    @Override
    protected void onDestroy() {

        super.onDestroy();


    }

    /**
     * Closes the progress dialog and offers a retry. Yes clears the shared list and asks Utils
     * again for personalised news, then shows the progress dialog.
     */
    @Override
    public void showNetworkErrorMessage() {
        try {
            if (SplashScreen._utils.progressBar != null) {
                try {
                    SplashScreen._utils.progressBar.dismiss();
                } catch (Exception ex) {

                }
            }
        } catch (Exception ex) {

        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(OffLinePage.this);
        alertDialogBuilder.setTitle("Attention");
        alertDialogBuilder.setMessage("Network Error. Retry ?").setCancelable(true).setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                dialogInterface.cancel();
            }
        }).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();

                if (SplashScreen._utils == null)
                    SplashScreen._utils = new Utils(OffLinePage.this);

                // The adapter shares this list object, so the strip has no data until it is
                // rebuilt.
                SplashScreen._utils.OffLinearrLatestNews.clear();
                try {
                    SplashScreen._utils.getLatestNewsPersonalised(4, true, true, false);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                SplashScreen._utils.showProgressBar("Loading", "Please Wait");

            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Shown when the intro ends with no downloaded videos. Yes opens Watched in offline mode,
     * pauses videoViewIntro and raises isPause so the list is checked again on return.
     */
    public void showDialogForOpenWatchedClassForDownloadOffLineVideo() {
        try {
            if (SplashScreen._utils.progressBar != null) {
                try {
                    SplashScreen._utils.progressBar.dismiss();
                } catch (Exception ex) {

                }
            }
        } catch (Exception ex) {

        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(OffLinePage.this);
        alertDialogBuilder.setTitle("Attention");
        alertDialogBuilder.setMessage("Do you want to download the video for the Offline Mode").setCancelable(true).setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                dialogInterface.cancel();
            }
        }).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();

                try {
                    Intent i = new Intent(SplashScreen._utils.currentContext, Watched.class);
                    i.putExtra("ON_OFF_MODE", "noConnection");
                    i.putExtra("LAST_ACTIVITY", "OfflinePage");
                    ((Activity) SplashScreen._utils.currentContext).startActivity(i);
                    videoViewIntro.pause();
                    isPause = true;
                    currentPlayingVideoPosiition = 0;
                    Utils.CurrentContext = null;

                } catch (Exception ex) {
                    ex.toString();
                }
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }


    /**
     * Android calls this only for changes the manifest declares as handled by the activity.
     * Landscape hides both main layouts, the hide_ layout and the menu; portrait brings back the
     * three layouts but leaves the menu closed.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            main.setVisibility(View.GONE);
            main1.setVisibility(View.GONE);


            try {
                ((LinearLayout) findViewById(R.id.layoutMenu)).setVisibility(View.GONE);
                IMG_manu.setImageResource(R.drawable.menu_icon);
                hide_.setVisibility(View.GONE);
                SplashScreen._utils.isMenuVisible = false;
            } catch (Exception ex) {
                ex.toString();
            }

        } else {

            main.setVisibility(View.VISIBLE);
            main1.setVisibility(View.VISIBLE);
            hide_.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onFullscreen(boolean arg0) {
    }

    /**
     * Both argument branches do the same thing: create the adapter over the shared list if there
     * is none, otherwise tell the existing one to redraw.
     */
    public void playClickedVideo(String clickePosition) {

        try {
            if (clickePosition.equalsIgnoreCase("Clicked")) {
                try {
                    if (adapterListVideos == null) {
                        adapterListVideos = new ListYoutubeVideosAdapter(SplashScreen._utils.OffLinearrLatestNews);
                        offlistViewYoutubeVideos.setAdapter(adapterListVideos);
                    } else {
                        adapterListVideos.notifyDataSetChanged();
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            } else {
                try {
                    if (adapterListVideos == null) {
                        adapterListVideos = new ListYoutubeVideosAdapter(SplashScreen._utils.OffLinearrLatestNews);
                        offlistViewYoutubeVideos.setAdapter(adapterListVideos);
                    } else {
                        adapterListVideos.notifyDataSetChanged();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception ex) {

            ex.toString();
        }


    }

    /**
     * True when the offline-videos table holds the current guid with offLinestatus 'true', meaning
     * fully downloaded; a missing current item or query error gives false.
     */
    public boolean currentGuidIsPresent() {
        boolean isPresent = false;
        try {
            String query = "SELECT * from GoNews_OffLineVideos where contentGUID =? AND offLinestatus = 'true'";

            Cursor crsr = SplashScreen._utils.db.database.rawQuery(query, new String[]{String.valueOf(SplashScreen._utils.currentPlayingNewsForOffline.ContentGUID)});
            if (crsr != null && crsr.moveToFirst()) {
                isPresent = true;
            }
        } catch (Exception ex) {
            ex.toString();
        }
        return isPresent;
    }

    /**
     * Loads the downloaded row for this guid as the current item; when several rows match, the
     * last one read wins. With no match, moveToFirst fails and the read throws into the catch, so
     * the previous current item stays.
     */
    public void setCurrentPlayingNewsOnBasisOfGuid(String Contentguid) {
        String query = "SELECT * from GoNews_OffLineVideos where contentGUID =? AND offLinestatus = 'true'";
        Cursor crsr = SplashScreen._utils.db.database.rawQuery(query, new String[]{String.valueOf(Contentguid)});
        if (crsr != null) {
            try {
                crsr.moveToFirst();
                do {
                    // Column values go to LatestNews by position; the "" literals fill the slots
                    // this table has no column for.
                    LatestNews lNews = new LatestNews(crsr.getString(crsr.getColumnIndex("contentGUID")),
                            crsr.getString(crsr.getColumnIndex("title")),
                            crsr.getString(crsr.getColumnIndex("description")),
                            crsr.getString(crsr.getColumnIndex("videourl")),
                            crsr.getString(crsr.getColumnIndex("thumbnail")), "",
                            crsr.getString(crsr.getColumnIndex("cat")), "",
                            crsr.getString(crsr.getColumnIndex("subCat")),
                            crsr.getString(crsr.getColumnIndex("status")),
                            crsr.getString(crsr.getColumnIndex("offLinestatus")),
                            crsr.getString(crsr.getColumnIndex("offLineVideoStoragePath")),
                            crsr.getString(crsr.getColumnIndex("IsAWS_Uploaded")), "", "");
                    SplashScreen._utils.currentPlayingNewsForOffline = lNews;
                } while (crsr.moveToNext());
            } catch (Exception ex) {
                ex.toString();
            }
        }
    }

    public void onmenuBGClick(View view) {

    }

    // downloaded videos first (newest first), then already watched ones
    public void getOffLineDataFromLocalDB(ArrayList<LatestNews> databaseVideoList) {
        databaseVideoList.clear();
        String query = "SELECT *,1 TableOrder from( SELECT * from GoNews_OffLineVideos where  offLinestatus = 'true' and sourceName != 'watched'   ORDER BY CreatedDate  DESC ) t1 UNION select *,2 TableOrder from (SELECT * from GoNews_OffLineWatchedVideos where  offLinestatus = 'true'  ORDER BY CreatedDate  ASC ) as t2 Order by TableOrder, CreatedDate  ASC";
        Cursor crsr = SplashScreen._utils.db.database.rawQuery(query, null);
        if (crsr != null) {
            try {
                // An empty result leaves the list empty rather than holding stale rows.
                if (crsr.moveToFirst()) {
                    do {
                        LatestNews lNews = new LatestNews(crsr.getString(crsr.getColumnIndex("contentGUID")),
                                crsr.getString(crsr.getColumnIndex("title")),
                                crsr.getString(crsr.getColumnIndex("description")),
                                crsr.getString(crsr.getColumnIndex("videourl")),
                                crsr.getString(crsr.getColumnIndex("thumbnail")), "",
                                crsr.getString(crsr.getColumnIndex("cat")), "",
                                crsr.getString(crsr.getColumnIndex("subCat")),
                                crsr.getString(crsr.getColumnIndex("status")),
                                crsr.getString(crsr.getColumnIndex("offLinestatus")),
                                crsr.getString(crsr.getColumnIndex("offLineVideoStoragePath")),
                                crsr.getString(crsr.getColumnIndex("IsAWS_Uploaded")), "", "");
                        databaseVideoList.add(lNews);
                    } while (crsr.moveToNext());
                }
            } catch (Exception ex) {
                ex.toString();
            }
            crsr.close();
        }
    }

    // same ordering as getOffLineDataFromLocalDB, without the currently playing video
    public String queryForMergingTwoTable() {
        String query = "";
        try {
            query = "SELECT *,1 TableOrder from (SELECT * from GoNews_OffLineVideos where  offLinestatus = 'true' and sourceName != 'watched' and   contentGUID !='"
                    + SplashScreen._utils.currentPlayingNewsForOffline.ContentGUID
                    + "'  ORDER BY CreatedDate  DESC ) t1 UNION select *,2 TableOrder from (SELECT * from GoNews_OffLineWatchedVideos where  contentGUID !='"
                    + SplashScreen._utils.currentPlayingNewsForOffline.ContentGUID
                    + "' and  offLinestatus = 'true'  ORDER BY CreatedDate  ASC ) as t2 Order by TableOrder, CreatedDate  ASC";
        } catch (Exception ex) {
            ex.toString();
        }
        return query;
    }

    /**
     * Clears the shared list and fills it with the merged rows minus the current item. No rows
     * means moveToFirst fails and the first read throws into the catch, leaving the list empty; a
     * query that could not run leaves it empty as well.
     */
    public void refillDataForOffline(ArrayList<LatestNews> databaseVideoList) {
        databaseVideoList.clear();
        Cursor crsr = null;
        try {
            String query = queryForMergingTwoTable();
            crsr = SplashScreen._utils.db.database.rawQuery(query, null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (crsr != null) {
            try {
                crsr.moveToFirst();
                do {
                    LatestNews lNews = new LatestNews(crsr.getString(crsr.getColumnIndex("contentGUID")),
                            crsr.getString(crsr.getColumnIndex("title")),
                            crsr.getString(crsr.getColumnIndex("description")),
                            crsr.getString(crsr.getColumnIndex("videourl")),
                            crsr.getString(crsr.getColumnIndex("thumbnail")), "",
                            crsr.getString(crsr.getColumnIndex("cat")), "",
                            crsr.getString(crsr.getColumnIndex("subCat")),
                            crsr.getString(crsr.getColumnIndex("status")),
                            crsr.getString(crsr.getColumnIndex("offLinestatus")),
                            crsr.getString(crsr.getColumnIndex("offLineVideoStoragePath")),
                            crsr.getString(crsr.getColumnIndex("IsAWS_Uploaded")), "", "");
                    databaseVideoList.add(lNews);
                } while (crsr.moveToNext());
            } catch (Exception ex) {
                ex.toString();
            }
        }
    }

    /**
     * Same swipe handling as onSwipe, for the second listener interface. A left swipe here also
     * requests personalised news twice with different flags, and its first steps are not wrapped
     * in a try, so an index past the list throws out of this method.
     */
    @Override
    public void onSwipe1(int direction) {
        if (direction == OnSwipeTouchListener.SWIPE_LEFT) {
            if (SplashScreen._utils == null) {
                SplashScreen._utils = new Utils(OffLinePage.this);
            }
            SplashScreen._utils.showProgressBar("Loading", "Please Wait");
            SplashScreen._utils.currentPlayingNewsForOffline = SplashScreen._utils.OffLinearrLatestNews.get(SplashScreen._utils.firstItemVisibleInListView);
            SplashScreen._utils.firstItemVisibleInListView = offlistViewYoutubeVideos.getFirstVisiblePosition();
            scrolltoindex = SplashScreen._utils.firstItemVisibleInListView;

            String whereClause = "isPlaying=?";
            String[] whereArgs = new String[]{"1"};
            try {
                SplashScreen._utils.db.database.delete("GoNews_NewsContent", whereClause, whereArgs);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                SplashScreen._utils.getLatestNewsPersonalised(1, false, false, false);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            swipe_video.start();
            SplashScreen._utils.getLatestNewsPersonalised(1, true, false, false);
        } else if (direction == OnSwipeTouchListener.SWIPE_RIGHT) {
            SplashScreen._utils.firstItemVisibleInListView = offlistViewYoutubeVideos.getFirstVisiblePosition();
            scrolltoindex = SplashScreen._utils.firstItemVisibleInListView - 1;
            if (SplashScreen._utils.firstItemVisibleInListView > 0) {
                SplashScreen._utils.showProgressBar("Loading", "Please Wait");
                SplashScreen._utils.currentPlayingNewsForOffline = SplashScreen._utils.OffLinearrLatestNews.get(SplashScreen._utils.firstItemVisibleInListView - 1);
                playYoutubeVideo();
            }
        }
    }

    /**
     * Adapter for the horizontal strip. It keeps a reference to the shared list but stores its
     * size in count when built. Each instance also creates a new item gesture detector and assigns
     * it to the outer mDetectorListViewItems, so the latest adapter's detector serves all rows.
     */
    class ListYoutubeVideosAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        int count = 0;
        /**
         * Taken from currentContext when the adapter is built, so that context must be an Activity
         * at that moment.
         */
        private Activity activity = (Activity) SplashScreen._utils.currentContext;
        ArrayList<LatestNews> arrNews;
        TextView txtVideoHeading, language;
        ImageView imgVideoThumbnail;
        AbsHListView.LayoutParams layoutParams;
        SwipeGestureDetectorHand _SwipeGestureDetectorHand;

        public ListYoutubeVideosAdapter(ArrayList<LatestNews> _arrNews) {

            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            arrNews = _arrNews;
            count = arrNews.size();
            // Video cells are a third of the screen plus 40 px wide, for example 720/3+40 = 280
            // px, and -1 is MATCH_PARENT height.
            layoutParams = new AbsHListView.LayoutParams(SplashScreen._utils.screenWidthinPixel / 3 + 40, -1);

            try {
                _SwipeGestureDetectorHand = new SwipeGestureDetectorHand();

                // Overwrites the outer field, so the row touch listeners and the tap handler use
                // this adapter's detector.
                mDetectorListViewItems = new GestureDetectorCompat(SplashScreen._utils.currentContext, _SwipeGestureDetectorHand);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // two extra cells: the arrow and a blank spacer
        @Override
        public int getCount() {

            // Example: with 5 videos the strip has 7 cells, where positions 0 to 4 are videos, 5
            // is the arrow and 6 the spacer.
            return count+2;
        }

        @Override
        public Object getItem(int position) {

            // The position itself stands in as the item; callers look items up in the shared list
            // instead.
            return position;
        }

        @Override
        public long getItemId(int position) {

            return position;
        }


        /**
         * Inflates a fresh view for each call rather than reusing convertView. The cell type comes
         * from comparing position with the list's current size: equal gives the arrow, one more
         * gives the spacer, anything lower a video cell.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View vi = convertView;

            final int positionFinal = position;

            try
            {
                if(position-arrNews.size()==0)
                {
                    vi = inflater.inflate(R.layout.offline_arrow, null);
                    // Arrow and spacer cells are a tenth of the screen wide, for example 72 px on
                    // a 720 px screen.
                    AbsHListView.LayoutParams _layoutParams = new AbsHListView.LayoutParams(SplashScreen._utils.screenWidthinPixel/10, -1);
                    vi.setLayoutParams(_layoutParams);

                }
                else if(position-arrNews.size()==1)
                {
                    vi = inflater.inflate(R.layout.list_item_blank, null);
                    AbsHListView.LayoutParams _layoutParams = new AbsHListView.LayoutParams(SplashScreen._utils.screenWidthinPixel/10, -1);
                    vi.setLayoutParams(_layoutParams);
                }
                else {
                    try {

                        // Records the last position bound to a video cell.
                        currentScrollPosition = position;
                        vi = inflater.inflate(R.layout.list_videos_item, null);
                        final LatestNews _latestNews = arrNews.get(position);

                        vi.setLayoutParams(layoutParams);

                        txtVideoHeading = (TextView) vi.findViewById(R.id.txtVideoHeading);
                        imgVideoThumbnail = (ImageView) vi.findViewById(R.id.imgVideoThumbnail);
                        txtVideoHeading.setText(_latestNews.Title);

                        // Picasso loads the thumbnail file in the background and shows the app
                        // logo when the file is missing or cannot be read.
                        loadImageFromSDCard(imgVideoThumbnail, SplashScreen._utils.currentContext, imageStorageFilePath + _latestNews.ContentGUID + ".jpg");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }


                    vi.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            try {
                                // Stores the index so the next adapter rebuild returns to this
                                // cell.
                                scrolltoindex = positionFinal;
                                SplashScreen._utils.db.getLatestNewsCount();
                            } catch (Exception ex) {
                                ex.toString();
                            }


                        }
                    });
                    try{
                        // The position is stored in the gesture listener before the detector sees
                        // the event, so onSingleTapConfirmed knows which row was tapped. Returning
                        // true consumes the touch, so the view's own click handling does not run
                        // and taps arrive through the detector.
                        vi.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                _SwipeGestureDetectorHand.onTOuchEventwithData(event, positionFinal);
                                mDetectorListViewItems.onTouchEvent(event);
                                return true;
                            }
                        });
                    }
                    catch (Exception ex)
                    {

                    }

                }


            }
            catch(Exception ex)
            {

            }



            return vi;
        }

        /**
         * Loads a thumbnail from a file path into the given view; errors during the request are
         * swallowed.
         */
        public void loadImageFromSDCard(ImageView imageView, Context context, String imagePath) {
            try {
                Picasso.with(context).
                        load(new File(imagePath)).
                        error(R.drawable.gonews_logo).
                        into(imageView);
            } catch (Exception ex) {
                ex.toString();
            }
        }
    }

    /**
     * Set by the latest ListYoutubeVideosAdapter; rows feed their touches to it.
     */
    private GestureDetectorCompat mDetectorListViewItems;

    /**
     * Gesture listener for strip rows. positionFinal is -1 until the first touch and then holds
     * the row last touched.
     */
    public class SwipeGestureDetectorHand extends GestureDetector.SimpleOnGestureListener {
        int positionFinal = -1;

        /**
         * Stores the row's position, then passes the event to the shared detector.
         */
        public void onTOuchEventwithData(MotionEvent event, int position) {
            positionFinal = position;
            mDetectorListViewItems.onTouchEvent(event);
        }

        /**
         * A confirmed single tap, reported once the detector has ruled out a double tap, plays the
         * touched row. The tapped item becomes current, playVideo("clicked") keeps it and refills
         * the list without it, and the adapter redraws. A touch on the arrow or spacer gives an
         * index past the list, the get throws, and nothing plays.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            try {
                if (SplashScreen._utils == null)
                    SplashScreen._utils = new Utils(OffLinePage.this);

                scrolltoindex = positionFinal;
                SplashScreen._utils.currentPlayingNewsForOffline = SplashScreen._utils.OffLinearrLatestNews.get(positionFinal);
                currentPlayingVideoPosiition = positionFinal;
                playVideo("clicked");
                playClickedVideo("clicked");

                SplashScreen._utils.db.getLatestNewsCount();
            } catch (Exception ex) {
                ex.toString();
            }
            return super.onSingleTapConfirmed(e);
        }

        /**
         * Handles flings only while isSwipeEnabled is set; otherwise the fling is consumed
         * unchanged. The checks run in order up, down, left, right, each needing more than 1 px of
         * movement, and only an upward fling animates the swipe image. Example: from y=500 to
         * y=300 the difference is 200, so the image slides in.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            try {
                boolean result = false;
                if (SplashScreen._utils.isSwipeEnabled) {
                    float sensitivity = 1.0F;

                    if (e1.getY() - e2.getY() > sensitivity) {
                        swipe = (ImageView) findViewById(R.id.swipe);
                        // Slides the image from 400 px right of its place back to its place over
                        // 500 ms.
                        TranslateAnimation a = new TranslateAnimation(400, 0, 0, 0);
                        a.setDuration(500);
                        swipe.startAnimation(a);

                        result = true;
                    } else if (e2.getY() - e1.getY() > sensitivity) {
                        result = true;
                    } else if (e1.getX() - e2.getX() > sensitivity) {
                        result = true;
                    } else if (e2.getX() - e1.getX() > sensitivity) {
                        result = true;
                    }
                    return result;
                } else {
                    return true;
                }
            } catch (Exception e) {

                return true;
            }
        }
    }

}
