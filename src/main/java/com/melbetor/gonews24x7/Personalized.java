/*
 * Runs the personalised feed screen: rows of the GoNews_NewsContent table are read into the shared
 * arrLatestNews list, one of them becomes SplashScreen._utils.currentPlayingNews and plays in the
 * YouTube view, and the rest fill the horizontal list below it. A swipe, the end of a video or a
 * tap in the list moves through the feed, and playedVideos holds the items left behind so that a
 * right swipe can go back. State is shared with the rest of the app through the static fields of
 * SplashScreen._utils and Utils, which setCurrentContext points back at this instance on each
 * create, new intent and resume. Network calls go through callService inside AsyncTasks, and only
 * their onPostExecute touches views. A one-second Timer, posted to the main thread, drives the
 * breaking-news banner.
 */
package com.melbetor.gonews24x7;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GestureDetectorCompat;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import it.sephiroth.android.library.widget.AbsHListView;
import it.sephiroth.android.library.widget.HListView;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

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
 * The personalised feed: plays the news of GoNews_NewsContent one after another in the YouTube
 * view, lists the next ones below it, and leads to every other screen through its menu.
 */
public class Personalized extends YouTubeFailureRecoveryActivity implements OfflineInterFace, InterfaceForLiveStatus,
		SwipeGestureDetector.SimpleGestureListener, YouTubePlayer.OnFullscreenListener,
		OnSwipeTouchListener.SimpleGestureListener1, View.OnClickListener {

	/**
	 * Read by showDownloadState to fill the progress bar when the playing item's download status
	 * is "progress".
	 */
	public static int downloading_percentage = 0;
	/**
	 * These static views are cleared in onDestroy only while this instance is still
	 * Utils.personalized.
	 */
	public static ImageView IMG_download;
	public static ProgressBar progressBarTimeLeft;
	public static LinearLayout LL_connection_visibility;
	/**
	 * makeFileForAWS joins the folder and the file name by plain concatenation, so the path has to
	 * keep its trailing slash.
	 */
	public static String videoStorageFilePath = "/storage/emulated/0/GoNews/Videos/";
	public static String imageStorageFilePath = "/storage/emulated/0/GoNews/Image/";
	public static String search_url_in_AWS = "";
	/**
	 * startTimer cancels this timer and replaces it, so only the most recently started tick chain
	 * keeps running.
	 */
	public static Timer timer = new Timer();
	/**
	 * Tick count for the breaking-news cycle. onBreakingNewsTick wraps it from 48 back to 0, and
	 * startTimer, playBreakingNews and onBreakingNewsCross reset it to 0.
	 */
	public static int counter = 0;
	/**
	 * Set by handleIntent for a PLAY intent and consumed once in onResume, which runs after
	 * onCreate and onNewIntent, so playback starts only once the screen is in the foreground.
	 */
	public static boolean isReloadRequiredAfterActivityForeground = false;
	public static boolean isprofileUpdateCall = false;
	/**
	 * Replaced in onCreate by the profile's country, and stays "-1" when no profile row can be
	 * read.
	 */
	public static String _countryid = "-1";

	HListView listViewYoutubeVideos;
	YouTubePlayerView youTubeView;
	VideoView videoViewIntro;
	TextView txtCurrentVideoHeading, txtCurrentVideodes, TV_livestream, TV_go_offline, breaking_msg;
	ImageView imgLike, imgShare, IMG_manu, IMG_steaming_dot, breaking_image;
	EditText ET_serch;
	LinearLayout sharelayout, breaking_news;
	View v_swipe;
	MediaPlayer button_click, swipe_video;
	ListYoutubeVideosAdapter adapterListVideos;
	ImageLoader imageLoader = new ImageLoader();
	private YouTubePlayer youtubePlayer = null;
	private GestureDetectorCompat mDetector = null, mDetector1 = null;
	/**
	 * Back stack for right swipes: playNextVideo and taps in the list push the item being left,
	 * and playPreviousVideo pops the newest entry.
	 */
	private final ArrayList<LatestNews> playedVideos = new ArrayList<LatestNews>();
	private Handler mHandler = new Handler();
	/**
	 * Counts back presses. mRunnable resets it 500 ms after the first press, and that gap is the
	 * window for a second press to exit.
	 */
	int clickCount = 0;
	private final Runnable mRunnable = new Runnable() {
		public void run() {
			clickCount = 0;
		}
	};

	/**
	 * Makes the video folder and returns the file a download of this item goes to; the S3 key of
	 * the item is kept in search_url_in_AWS.
	 */
	public static File makeFileForAWS(String guid) {
		// mkdirs returns false when the folder already exists; the result is ignored, so an
		// existing folder does no harm.
		new File(videoStorageFilePath).mkdirs();
		// The key is lowercased but the file path keeps the case it was given. For example "AbC"
		// gives the key "abc.mp4" and the file ".../AbC.mp4"; onDownloadClick passes a GUID that
		// is already lowercase, so both match.
		search_url_in_AWS = guid.toLowerCase() + ".mp4";
		return new File(videoStorageFilePath + guid + ".mp4");
	}

	/**
	 * The order of steps matters here: the window features come before setContentView, _utils must
	 * exist before anything writes to it, and the screen size is stored before the list adapter
	 * reads it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature throws once content has been set, so it has to run before
		// setContentView below; any failure only costs the fullscreen look.
		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} catch (Exception ex) {
		}
		// Everything below reads from or writes to SplashScreen._utils, so it is created here when
		// it is null.
		if (SplashScreen._utils == null)
			SplashScreen._utils = new Utils(this);
		// Stores the screen size; ListYoutubeVideosAdapter sizes each item from the stored width.
		getScreenWidth();
		setCurrentContext();
		setContentView(R.layout.personalized);
		initializeViews();
		button_click = MediaPlayer.create(this, R.raw.button_click);
		swipe_video = MediaPlayer.create(this, R.raw.finger_swipe);
		mDetector = new GestureDetectorCompat(this, new SwipeGestureDetector());
		mDetector1 = new GestureDetectorCompat(this, new OnSwipeTouchListener());
		// Returning false passes the touch on, so the player still gets it while mDetector watches
		// it for swipes.
		youTubeView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mDetector.onTouchEvent(event);
				return false;
			}
		});
		// Any editor action, the Enter key included, runs the search and is reported as handled.
		ET_serch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				onSearchClick(v);
				return true;
			}
		});
		// The receiver is anonymous, so only the receiver itself can unregister it; it does that
		// after finishing the activity on a "com.gonews.EXIT" broadcast.
		try {
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.gonews.EXIT");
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
		// Registered with the local broadcast manager and unregistered in onDestroy.
		LocalBroadcastManager.getInstance(this).registerReceiver(tokenReceiver, new IntentFilter("tokenReceiver"));
		_countryid = getSavedCountryId();
		// The language list is emptied before GetSubMenuData is called, so the entries are not
		// added twice.
		SplashScreen._utils.arrLanguages.clear();
		SplashScreen._utils.GetSubMenuData(this);
		// THREAD_POOL_EXECUTOR runs this task alongside the other AsyncTasks instead of queuing it
		// behind them on the serial default executor.
		new AsyncGetLiveStreamList().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
		startTimer();
		playedVideos.clear();
		// When the intent does not decide what plays, the personalised feed is requested behind a
		// progress dialog.
		if (!handleIntent(getIntent())) {
			SplashScreen._utils.showProgressBar("Loading", "Personalizing");
			SplashScreen._utils.getLatestNewsPersonalised(4, true, true, false);
		}
	}

	/**
	 * Called again on each resume and new intent, so the static Utils fields point back to this
	 * instance after it returns to the foreground.
	 */
	private void setCurrentContext() {
		SplashScreen._utils.currentContext = this;
		Utils.CurrentContext = this;
		Utils.personalized = this;
		Utils.personalizedContext = this;
		SplashScreen._utils.isPersonalised = true;
		SplashScreen._utils.isCustomised = true;
	}

	private void initializeViews() {
		listViewYoutubeVideos = (HListView) findViewById(R.id.offlistViewYoutubeVideos);
		youTubeView = (YouTubePlayerView) findViewById(R.id.youtube_view);
		videoViewIntro = (VideoView) findViewById(R.id.videoViewIntro);
		// The intro video view starts hidden.
		videoViewIntro.setVisibility(View.GONE);
		txtCurrentVideoHeading = (TextView) findViewById(R.id.txtCurrentVideoHeading);
		txtCurrentVideodes = (TextView) findViewById(R.id.txtCurrentVideodes);
		TV_livestream = (TextView) findViewById(R.id.tv_livestream_text);
		TV_go_offline = (TextView) findViewById(R.id.tv_go_offline);
		imgLike = (ImageView) findViewById(R.id.imgLike);
		imgShare = (ImageView) findViewById(R.id.imgShare);
		IMG_manu = (ImageView) findViewById(R.id.img_manu);
		IMG_steaming_dot = (ImageView) findViewById(R.id.img_steaming_dot);
		IMG_download = (ImageView) findViewById(R.id.img_download);
		progressBarTimeLeft = (ProgressBar) findViewById(R.id.progressBarTimeLeft);
		LL_connection_visibility = (LinearLayout) findViewById(R.id.ll_connection_visibility_foroffline);
		ET_serch = (EditText) findViewById(R.id.edittxtSearch);
		sharelayout = (LinearLayout) findViewById(R.id.share_menu);
		breaking_news = (LinearLayout) findViewById(R.id.breaking_news);
		breaking_msg = (TextView) findViewById(R.id.breaking_msg);
		breaking_image = (ImageView) findViewById(R.id.breaking_img);
		v_swipe = findViewById(R.id.view_swipe);
		// The language spinner is handed to _utils, which owns the language list.
		SplashScreen._utils.listviewLanguages = (Spinner) findViewById(R.id.spinnerLanguage);
		((TextView) findViewById(R.id.welcome_msg1)).setText(AppStaticVariable.S_message_when_app_Start_first_time);
	}

	/**
	 * Reads the extras that other screens send; returns true when they decide what plays.
	 */
	private boolean handleIntent(Intent intent) {
		// The checks run in a fixed order. An exit request is handed to SplashScreen and ends this
		// screen at once, before any other extra is read.
		if (intent.hasExtra("exitApp")) {
			Intent i = new Intent(this, SplashScreen.class);
			i.putExtra("exitApp", "y");
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(i);
			finish();
			return true;
		}
		// Unlike the other extras, "menu" does not return, so an extra checked later still
		// applies.
		if (intent.hasExtra("menu")) {
			SplashScreen._utils.ShowMenu();
			IMG_manu.setImageResource(R.drawable.cossed_icon);
		}
		if (intent.hasExtra("updatescreen")) {
			clear_and_refresh();
			return true;
		}
		if (intent.hasExtra("videoID")) {
			SplashScreen._utils.showProgressBar("Loading", "Please Wait");
			new AsyncGetVideoDetailsFromShortURL().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					intent.getStringExtra("videoID"));
			return true;
		}
		// PLAY takes effect only when an item is already chosen. Playback is left to onResume
		// through the flag, and the feed is fetched only when the list is empty; without a current
		// item the method returns false and onCreate fetches the feed.
		if (intent.hasExtra("PLAY") && SplashScreen._utils.currentPlayingNews != null) {
			isReloadRequiredAfterActivityForeground = true;
			if (SplashScreen._utils.arrLatestNews.isEmpty())
				SplashScreen._utils.getLatestNewsPersonalised(4, false, false, false);
			return true;
		}
		return false;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent return this newest intent. The return value of handleIntent is
		// ignored here, so there is no fallback fetch.
		setIntent(intent);
		setCurrentContext();
		handleIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		setCurrentContext();
		// Any swipe overlay left from before is hidden when the screen comes back.
		v_swipe.setVisibility(View.GONE);
		// The WhatsApp share option is shown only when WhatsApp is installed.
		findViewById(R.id.tv_whatsapp).setVisibility(OffLinePage.isWhatsAppInstalled(this) ? View.VISIBLE : View.GONE);
		if (isReloadRequiredAfterActivityForeground) {
			isReloadRequiredAfterActivityForeground = false;
			playYoutubeVideo();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(tokenReceiver);
		// A newer instance has already replaced Utils.personalized, so only the registered
		// instance cancels the shared timer and clears the static views.
		if (Utils.personalized == this) {
			timer.cancel();
			Utils.personalized = null;
			Utils.personalizedContext = null;
			IMG_download = null;
			progressBarTimeLeft = null;
			LL_connection_visibility = null;
		}
	}

	/**
	 * Deletes the feed and fetches it again, after the profile or the categories changed.
	 */
	public void clear_and_refresh() {
		SplashScreen._utils.HideMenu();
		IMG_manu.setImageResource(R.drawable.menu_icon);
		txtCurrentVideoHeading.setText("");
		txtCurrentVideodes.setText("");
		playedVideos.clear();
		SplashScreen._utils.arrLatestNews.clear();
		SplashScreen._utils.showProgressBar("Loading", "Personalizing");
		// A null where clause deletes every row, so no old feed rows are mixed with the new
		// answer.
		SplashScreen._utils.db.database.delete("GoNews_NewsContent", null, null);
		SplashScreen._utils.getLatestNewsPersonalised(4, true, true, false);
	}

	private String getSavedCountryId() {
		String countryId = "-1";
		try {
			Cursor crsr = SplashScreen._utils.db.database.rawQuery("Select CountryId from GoNews_UserProfile", null);
			// moveToLast takes the last profile row. On an empty table, or on any exception,
			// countryId stays "-1".
			if (crsr.moveToLast())
				countryId = crsr.getString(0);
			crsr.close();
		} catch (Exception ex) {
			ex.toString();
		}
		return countryId;
	}

	/**
	 * Fills arrLatestNews with the feed rows that are not playing now.
	 */
	private void loadNewsFromDb() {
		// This is the shared list itself, not a copy, so clearing it also empties what other
		// screens see until the loop refills it.
		ArrayList<LatestNews> arrLatestNews = SplashScreen._utils.arrLatestNews;
		arrLatestNews.clear();
		Cursor crsr = SplashScreen._utils.db.database.rawQuery("Select * from GoNews_NewsContent order by Sno", null);
		while (crsr.moveToNext()) {
			String guid = crsr.getString(crsr.getColumnIndex("contentGUID"));
			// The playing item is skipped, compared without case. For example, rows A, B, C in Sno
			// order with B playing give [A, C].
			if (SplashScreen._utils.currentPlayingNews != null
					&& guid.equalsIgnoreCase(SplashScreen._utils.currentPlayingNews.ContentGUID))
				continue;
			arrLatestNews.add(new LatestNews(guid,
					crsr.getString(crsr.getColumnIndex("title")),
					crsr.getString(crsr.getColumnIndex("description")),
					crsr.getString(crsr.getColumnIndex("videourl")),
					crsr.getString(crsr.getColumnIndex("thumbnail")), "",
					crsr.getString(crsr.getColumnIndex("cat")), "",
					crsr.getString(crsr.getColumnIndex("sourceName")),
					crsr.getString(crsr.getColumnIndex("status")), "", "",
					crsr.getString(crsr.getColumnIndex("IsAWS_Uploaded")), "", ""));
		}
		crsr.close();
	}

	/**
	 * Does nothing without a current item. Otherwise it shows the item's texts, like state and
	 * download state, records it as playing and watched, loads it in the player and rebuilds the
	 * list so it drops out of the list.
	 */
	@Override
	public void playYoutubeVideo() {
		LatestNews news = SplashScreen._utils.currentPlayingNews;
		if (news == null)
			return;
		try {
			if (SplashScreen._utils.progressBar != null)
				SplashScreen._utils.progressBar.dismiss();
		} catch (Exception ex) {
		}
		SplashScreen._utils.isSwipeEnabled = true;
		txtCurrentVideoHeading.setText(Html.fromHtml(news.Title));
		txtCurrentVideodes.setText(Html.fromHtml(news.Description));
		imgLike.setImageResource("L".equalsIgnoreCase(news.STATUS) ? R.drawable.red_heart_icon : R.drawable.gray_heart_icon);
		showDownloadState(news);
		try {
			// isPlaying=1 marks the row that playNextVideo deletes when playback moves on.
			SplashScreen._utils.db.database.execSQL("UPDATE GoNews_NewsContent SET isPlaying=1 WHERE contentGUID=?",
					new Object[]{news.ContentGUID.toLowerCase()});
			SplashScreen._utils.deleteRowFromDataBase("GoNews_WatchedVideos", news.ContentGUID.toLowerCase());
			SplashScreen._utils.saveOffLineVideoInDataBase(news, "", "GoNews_WatchedVideos", "watched");
		} catch (Exception ex) {
			ex.toString();
		}
		// Reports the item as watched to the service in the background; the answer is ignored.
		new AsyncSaveWatched(news).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
		// Until onInitializationSuccess has run there is no player, so only the texts and the list
		// are updated.
		if (youtubePlayer != null)
			youtubePlayer.loadVideo(SplashScreen._utils.getYoutubeVideoId(news.URLs));
		refreshVideosListView();
	}

	private void showDownloadState(LatestNews news) {
		// The progress bar is hidden first and shown again only in the "progress" case.
		progressBarTimeLeft.setVisibility(View.GONE);
		// Items whose IsAWS_Uploaded is not "y" cannot be downloaded. INVISIBLE keeps the icon's
		// space in the layout.
		if (!"y".equalsIgnoreCase(news.IsAWS_Uploaded)) {
			IMG_download.setVisibility(View.INVISIBLE);
			return;
		}
		IMG_download.setVisibility(View.VISIBLE);
		String status = SplashScreen._utils.getOffLineVideoIsPresentWithStatus();
		// "true" means the file is saved, "progress" means it is downloading, and any other value
		// shows the plain download icon.
		if (status.equalsIgnoreCase("true")) {
			IMG_download.setImageResource(R.drawable.downloaded);
		} else if (status.equalsIgnoreCase("progress")) {
			IMG_download.setImageResource(R.drawable.downloading_blue);
			progressBarTimeLeft.setProgress(downloading_percentage);
			progressBarTimeLeft.setVisibility(View.VISIBLE);
		} else {
			IMG_download.setImageResource(R.drawable.downloading);
		}
	}

	@Override
	public void refreshVideosListView() {
		try {
			if (SplashScreen._utils.progressBar != null)
				SplashScreen._utils.progressBar.dismiss();
		} catch (Exception ex) {
		}
		loadNewsFromDb();
		// A new adapter is built on every refresh because each adapter works from a copy of
		// arrLatestNews taken when it is created.
		adapterListVideos = new ListYoutubeVideosAdapter();
		listViewYoutubeVideos.setAdapter(adapterListVideos);
	}

	@Override
	public void refreshVideosList() {
		refreshVideosListView();
	}

	/**
	 * Plays the first news after the current one and asks the service for one more.
	 */
	public void playNextVideo() {
		LatestNews current = SplashScreen._utils.currentPlayingNews;
		// The list is reloaded first, without the current item. If nothing else is left, more is
		// requested and the current item keeps playing.
		loadNewsFromDb();
		if (SplashScreen._utils.arrLatestNews.isEmpty()) {
			SplashScreen._utils.showProgressBar("Loading", "Please Wait");
			SplashScreen._utils.getLatestNewsPersonalised(4, true, false, false);
			return;
		}
		if (current != null) {
			// Example: A playing with B and C in the feed gives the list [B, C]. A is pushed, its
			// marked row is deleted, B plays, and the list shows [C].
			playedVideos.add(current);
			SplashScreen._utils.db.database.delete("GoNews_NewsContent", "isPlaying=1", null);
		}
		SplashScreen._utils.currentPlayingNews = SplashScreen._utils.arrLatestNews.get(0);
		playYoutubeVideo();
		SplashScreen._utils.getLatestNewsPersonalised(1, false, false, false);
	}

	public void playPreviousVideo() {
		// Nothing happens when the stack is empty. The popped item is not pushed again, so several
		// right swipes walk back one item at a time.
		if (playedVideos.isEmpty())
			return;
		SplashScreen._utils.currentPlayingNews = playedVideos.remove(playedVideos.size() - 1);
		playYoutubeVideo();
	}

	@Override
	public void onSwipe(int direction) {
		try {
			// A failure to play the swipe sound is ignored, so the swipe still works.
			swipe_video.start();
		} catch (Exception ex) {
		}
		// Left moves forward, right moves back, and any other direction is ignored.
		if (direction == SwipeGestureDetector.SWIPE_LEFT)
			playNextVideo();
		else if (direction == SwipeGestureDetector.SWIPE_RIGHT)
			playPreviousVideo();
	}

	@Override
	public void onSwipe1(int direction) {
		// Hides the swipe overlay before acting on the swipe.
		v_swipe.setVisibility(View.GONE);
		onSwipe(direction);
	}

	@Override
	public void onDoubleTap() {
	}

	@Override
	public void showNetworkErrorMessage() {
		SplashScreen._utils.showNetworkErrorMessageForOfflineMode();
	}

	@Override
	public void onFullscreen(boolean fullscreen) {
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
		// With FULLSCREEN_FLAG_CUSTOM_LAYOUT the player does not change the layout itself when
		// going fullscreen; onFullscreen is the callback for that.
		player.addFullscreenControlFlag(YouTubePlayer.FULLSCREEN_FLAG_CUSTOM_LAYOUT);
		player.setOnFullscreenListener(this);
		youtubePlayer = player;
		youtubePlayer.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
			@Override
			public void onLoading() {
			}

			@Override
			public void onLoaded(String videoId) {
			}

			@Override
			public void onAdStarted() {
			}

			@Override
			public void onVideoStarted() {
			}

			@Override
			public void onVideoEnded() {
				// The end of a video moves on to the next one in the feed.
				playNextVideo();
			}

			@Override
			public void onError(YouTubePlayer.ErrorReason reason) {
				// On a playback error the swipe view is shown; onSwipe1 and onViewSwipeClick hide
				// it again.
				v_swipe.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	protected YouTubePlayer.Provider getYouTubePlayerProvider() {
		// The same view that onCreate wires to mDetector is returned as the player provider.
		return (YouTubePlayerView) findViewById(R.id.youtube_view);
	}

	private boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no network, which counts as offline.
		return netInfo != null && netInfo.isConnected();
	}

	private void getScreenWidth() {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// The stored width is what ListYoutubeVideosAdapter divides by three.
		SplashScreen._utils.screenHeightPixel = displaymetrics.heightPixels;
		SplashScreen._utils.screenWidthinPixel = displaymetrics.widthPixels;
	}

	/**
	 * Calls one method of the web service and returns its answer, "" when the call fails.
	 */
	static String callService(String methodAndQuery) {
		// Network calls on the main thread throw on Android, so each caller in this class runs it
		// inside doInBackground. The URL is urlWebService + "/" + methodAndQuery, for example
		// ".../GetVideoIdByShortCode?ShortCode=x". Only a 10-second connection timeout is set, and
		// any exception gives "", which callers treat as failure.
		try {
			HttpGet request = new HttpGet(SplashScreen._utils.urlWebService + "/" + methodAndQuery);
			DefaultHttpClient client = new DefaultHttpClient();
			request.setHeader("Accept", "application/xml");
			request.setHeader("Content-type", "application/xml");
			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
			request.setParams(httpParameters);
			HttpResponse response = client.execute(request);
			return EntityUtils.toString(response.getEntity());
		} catch (Exception ex) {
			return "";
		}
	}

	/* ---------------------------------- like and share ---------------------------------- */

	public void onLikeClick(View v) {
		if (SplashScreen._utils.currentPlayingNews == null)
			return;
		if (!isNetworkAvailable()) {
			SplashScreen._utils.showNetworkErrorMessageForOfflineMode();
			return;
		}
		button_click.start();
		// The heart flips before the server answers; AsyncGetLike sets it back if the answer is
		// not "saved".
		boolean liked = "L".equalsIgnoreCase(SplashScreen._utils.currentPlayingNews.STATUS);
		imgLike.setImageResource(liked ? R.drawable.gray_heart_icon : R.drawable.red_heart_icon);
		new AsyncGetLike(SplashScreen._utils.currentPlayingNews).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
	}

	/**
	 * Holds the item that was playing at the click, so the result is applied to that item even if
	 * playback has moved on.
	 */
	public class AsyncGetLike extends AsyncTask<Void, Void, String> {
		LatestNews news;

		AsyncGetLike(LatestNews news) {
			this.news = news;
		}

		@Override
		protected String doInBackground(Void... params) {
			return callService(AppStaticVariable.post_req_for_like_video + "?UID=" + SplashScreen._utils.UID
					+ "&CatId=" + news.CatID + "&ContentId=" + news.ContentGUID.toLowerCase());
		}

		@Override
		protected void onPostExecute(String result) {
			// Any answer other than "saved", including "" from a failed call, shows the heart
			// again for the item's unchanged STATUS.
			if (!result.equalsIgnoreCase("saved")) {
				imgLike.setImageResource("L".equalsIgnoreCase(news.STATUS) ? R.drawable.red_heart_icon : R.drawable.gray_heart_icon);
				return;
			}
			// Toggles the status: "L" becomes "U", and any other value, "" included, becomes "L".
			news.STATUS = "L".equalsIgnoreCase(news.STATUS) ? "U" : "L";
			// The same status is written to all three tables so every screen reading them agrees.
			for (String table : new String[]{"GoNews_NewsContent", "GoNews_WatchedVideos", "GoNews_OffLineVideos"}) {
				SplashScreen._utils.db.database.execSQL("UPDATE " + table + " SET status=? WHERE contentGUID=?",
						new Object[]{news.STATUS, news.ContentGUID.toLowerCase()});
			}
		}
	}

	public void onShareClick(View v) {
		if (!isNetworkAvailable()) {
			SplashScreen._utils.showNetworkErrorMessageForOfflineMode();
			return;
		}
		// The share menu and the swipe overlay are opened and closed together.
		boolean open = sharelayout.getVisibility() == View.VISIBLE;
		sharelayout.setVisibility(open ? View.GONE : View.VISIBLE);
		v_swipe.setVisibility(open ? View.GONE : View.VISIBLE);
		button_click.start();
	}

	public void onViewSwipeClick(View v) {
		// Also called with a null view from share, to close the menu before sharing.
		sharelayout.setVisibility(View.GONE);
		v_swipe.setVisibility(View.GONE);
	}

	/**
	 * target picks the way the link is sent, and shareOn is the value reported to the service;
	 * WhatsApp reports "fb" and More reports "facebook".
	 */
	public void onWhatsAppClick(View v) {
		share("whatsapp", "fb");
	}

	public void Facebook_share(View v) {
		share("FB", "fb");
	}

	public void SMS_popup(View v) {
		share("SMS", "SMS");
	}

	public void Email_popup(View v) {
		share("Email", "Email");
	}

	public void More(View v) {
		share("More", "facebook");
	}

	private void share(String target, String shareOn) {
		// The menu closes even when no item is playing and nothing is shared.
		onViewSwipeClick(null);
		if (SplashScreen._utils.currentPlayingNews != null)
			new AsyncGetShareLink(target, shareOn).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
	}

	/**
	 * Asks the service for the share link of the playing news and hands it to the chosen target.
	 */
	public class AsyncGetShareLink extends AsyncTask<Void, Void, String> {
		String target, shareOn;
		/**
		 * A field initializer, so it runs when the task is constructed and the link is for the
		 * item that was playing when the share was tapped.
		 */
		LatestNews news = SplashScreen._utils.currentPlayingNews;

		AsyncGetShareLink(String target, String shareOn) {
			this.target = target;
			this.shareOn = shareOn;
		}

		@Override
		protected void onPreExecute() {
			SplashScreen._utils.showProgressBar("Loading", "Please Wait");
		}

		@Override
		protected String doInBackground(Void... params) {
			return callService(AppStaticVariable.share_video_or_reffered + "?DeviceId=" + SplashScreen._utils.UniqueID
					+ "&CatId=" + news.CatID + "&ContentId=" + news.ContentGUID.toLowerCase()
					+ "&ShareOn=" + shareOn + "&SharedOrReferred=s");
		}

		@Override
		protected void onPostExecute(String link) {
			try {
				if (SplashScreen._utils.progressBar != null)
					SplashScreen._utils.progressBar.dismiss();
			} catch (Exception ex) {
			}
			// An empty answer is how callService reports a failure.
			if (link.isEmpty()) {
				Utils.callToast("Something went wrong", Personalized.this);
				return;
			}
			String message = AppStaticVariable.S_share_msg_when_requet_to_download_app + " " + link;
			Intent intent;
			// Facebook gets a link card through ShareDialog and returns before the startActivity
			// call below.
			if (target.equals("FB")) {
				ShareDialog.show(Personalized.this, new ShareLinkContent.Builder().setContentTitle(news.Title)
						.setContentDescription(news.Description).setContentUrl(Uri.parse(link)).build());
				return;
			} else if (target.equals("SMS")) {
				intent = new Intent(Intent.ACTION_VIEW);
				intent.setType("vnd.android-dir/mms-sms");
				intent.putExtra("sms_body", message);
			} else if (target.equals("Email")) {
				// A "mailto:" URI with ACTION_SENDTO limits the choice to email apps.
				intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
				intent.putExtra(Intent.EXTRA_SUBJECT, news.Title);
				intent.putExtra(Intent.EXTRA_TEXT, message);
			} else {
				intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_TEXT, message);
				// For WhatsApp the send intent is tied to its package; the chooser still wraps it.
				if (target.equals("whatsapp"))
					intent.setPackage("com.whatsapp");
				intent = Intent.createChooser(intent, "Share with");
			}
			// startActivity throws when no app can handle the intent, and that case shows a toast
			// instead.
			try {
				startActivity(intent);
			} catch (Exception ex) {
				Utils.callToast("No app to share with", Personalized.this);
			}
		}
	}

	public class AsyncSaveWatched extends AsyncTask<Void, Void, String> {
		LatestNews news;

		AsyncSaveWatched(LatestNews news) {
			this.news = news;
		}

		@Override
		protected String doInBackground(Void... params) {
			// Fire and forget: the task has no onPostExecute.
			return callService(AppStaticVariable.post_req_for_watched_video + "?DeviceId=" + SplashScreen._utils.UniqueID
					+ "&ContentId=" + news.ContentGUID.toLowerCase());
		}
	}

	/**
	 * Sends a refreshed push token to the service, encoded as RegisterDevice sends it.
	 */
	private final BroadcastReceiver tokenReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The new token is passed to the task as its only parameter.
			new AsyncUpdateDeviceInfo().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, intent.getStringExtra("token"));
		}
	};

	public class AsyncUpdateDeviceInfo extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... token) {
			try {
				// Every ":" is replaced before URL encoding; for example "ab:cd" becomes
				// "ab#geine#cd", which is sent as "ab%23geine%23cd". A missing token throws inside
				// the try and gives "".
				return callService(AppStaticVariable.for_updating_deviceInfo + "?DeviceId=" + SplashScreen._utils.UniqueID
						+ "&DeviceInfo=" + URLEncoder.encode(token[0].replace(":", "#geine#"), "UTF-8"));
			} catch (Exception ex) {
				return "";
			}
		}
	}

	/* ------------------------------------- download ------------------------------------- */

	/**
	 * Queues the playing news for offline viewing, or offers to stop a download in progress.
	 */
	public void onDownloadClick(View v) {
		LatestNews news = SplashScreen._utils.currentPlayingNews;
		// Only an item that is playing and whose IsAWS_Uploaded is "y" can be downloaded.
		if (news == null || !"y".equalsIgnoreCase(news.IsAWS_Uploaded))
			return;
		String status = SplashScreen._utils.getOffLineVideoIsPresentWithStatus();
		if (status.equalsIgnoreCase("true")) {
			Utils.showToast(this, "Video saved");
		} else if (!status.equalsIgnoreCase("")) {
			SplashScreen._utils.dialogForRemoveVideoFromOfflineMode(news.ContentGUID.toLowerCase(),
					AppStaticVariable.S_Msg_When_user_stop_saving_video, AppStaticVariable.S_Msg_When_user_keepsaving_saving,
					AppStaticVariable.S_Msg_When_user_stop_saving, AppStaticVariable.S_dialog_attention, "delete");
		} else {
			// makeFileForAWS also sets search_url_in_AWS, so the key is ready before the offline
			// row is saved.
			SplashScreen._utils.saveOffLineVideoInDataBase(news, makeFileForAWS(news.ContentGUID.toLowerCase()).toString(),
					"GoNews_OffLineVideos", "offline");
			// The row is saved and the icon set even when the connection does not allow
			// downloading yet; goOffline starts pending downloads later once the connection allows
			// it.
			IMG_download.setImageResource(R.drawable.downloading_blue);
			if (downloadsAllowed(this, NetworkUtil.getConnectivityStatusString(this)))
				SplashScreen._utils.pendingStateOfDownloading(this);
			else
				Utils.showToast(this, AppStaticVariable.S_Msg_When_Network_state_diffrent);
		}
	}

	/**
	 * Whether the download setting (NETWORK_STATE "WIFI" or "BOTH") allows downloading over this
	 * connection, as NetworkUtil names it.
	 */
	static boolean downloadsAllowed(Context context, String connection) {
		String allowed = Utils.getSharePreferenceData(context, "NETWORK_STATE");
		// Connection names are compared without case. With NETWORK_STATE "WIFI", "mobile data"
		// gives false; with "BOTH" it gives true; "Not connected to Internet" is always false.
		return !connection.equals("Not connected to Internet")
				&& (allowed.equalsIgnoreCase(connection) || allowed.equalsIgnoreCase("BOTH"));
	}

	@Override
	public void getDownloadingStatus(String url) {
	}

	@Override
	public void goOffline(String value) {
		// The value uses the same strings as NetworkUtil: offline shows the go-offline bar, and
		// any connection hides it and restarts pending downloads if the setting allows them.
		if (value.equalsIgnoreCase("Not connected to Internet")) {
			TV_go_offline.setText(AppStaticVariable.S_dialog_button_message_when_offline_data_present);
			LL_connection_visibility.setVisibility(View.VISIBLE);
		} else {
			LL_connection_visibility.setVisibility(View.GONE);
			if (downloadsAllowed(this, value))
				SplashScreen._utils.pendingStateOfDownloading(this);
		}
	}

	public void onGoOffLine(View v) {
		Intent intent = new Intent(this, OffLinePageWithoutYouTube.class);
		// Opens the offline screen in direct mode with no item chosen.
		intent.putExtra("offline", "directMode");
		intent.putExtra("contentGuid", "");
		startActivity(intent);
	}

	/* ------------------------------------- live and breaking news ------------------------------------- */

	@Override
	public void getLiveStatus() {
		// mHandler is created with the activity on the main thread, so posting to it lets a
		// background caller update the views.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				IMG_steaming_dot.setImageResource(R.drawable.livestream_dot);
				TV_livestream.setTextColor(Color.RED);
			}
		});
	}

	public void onLiveStreaming(View v) {
		open(LiveStream.class, "LAST_ACTIVITY", "personlise");
	}

	/**
	 * Lights the live dot when the service lists broadcasts that are live now.
	 */
	public class AsyncGetLiveStreamList extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				// Only whether the reply parses matters. A reply that parses as a JSON array gives
				// true, and "" from a failed call or any parse error gives false.
				new JSONArray(callService(AppStaticVariable.getting_live_stream_past_future_data + "?DeviceId="
						+ SplashScreen._utils.UniqueID + "&YoutubeContentType=L&PageSize=75&PageIndex=1"));
				return true;
			} catch (Exception ex) {
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean live) {
			if (live) {
				getLiveStatus();
			} else {
				// With no live list the dot turns gray and the text white.
				IMG_steaming_dot.setImageResource(R.drawable.gray_dot);
				TV_livestream.setTextColor(Color.WHITE);
			}
		}
	}

	/**
	 * One tick a second: breaking news not shown yet is offered at ticks 3, 12 and 22 of each
	 * 48-tick cycle, up to three times, and taken as seen at tick 40.
	 */
	public void startTimer() {
		// Cancelling first means at most one timer ticks. The first tick comes after one second
		// and then one each second; TimerTask runs on the timer's own thread, so the work is
		// posted to mHandler to touch views.
		timer.cancel();
		timer = new Timer();
		counter = 0;
		timer.schedule(new TimerTask() {
			public void run() {
				mHandler.post(new Runnable() {
					public void run() {
						onBreakingNewsTick();
					}
				});
			}
		}, 1000, 1000);
	}

	void onBreakingNewsTick() {
		if (SplashScreen._utils == null) // the app has exited
			return;
		// The wrap runs before the checks, so counter is always 0 to 47 when they run.
		if (counter == 48)
			counter = 0;
		ArrayList<BreakingNews> list = SplashScreen._utils.arrbreaking_News;
		// At ticks 3, 12 and 22 the unseen rows are reloaded and the newest one is shown unless
		// its count is "3", and each showing adds one to it. For example, a row at count 1 is
		// shown twice more (1 to 2, then 2 to 3) and then stays hidden.
		if (counter == 3 || counter == 12 || counter == 22) {
			breakingnewsfrom_db();
			if (!list.isEmpty() && !list.get(list.size() - 1).count.equals("3")) {
				showBreakingNews();
				updateBreakingNews("count=count+1", null);
			} else {
				breaking_news.setVisibility(View.GONE);
			}
		}
		// If the banner is still up at tick 40, the row is marked "accepted" and leaves the
		// 'notdisplay' set, so it is not offered again.
		if (counter == 40 && !list.isEmpty() && breaking_news.getVisibility() == View.VISIBLE) {
			updateBreakingNews("subCat=?", "accepted");
			breaking_news.setVisibility(View.GONE);
			txtCurrentVideodes.setVisibility(View.VISIBLE);
		}
		counter++;
	}

	public void breakingnewsfrom_db() {
		ArrayList<BreakingNews> list = SplashScreen._utils.arrbreaking_News;
		list.clear();
		// Only rows with subCat 'notdisplay' are loaded. GUIDs are lowercased to match
		// lower(contentGUID) in updateBreakingNews.
		Cursor crsr = SplashScreen._utils.db.database.rawQuery("Select * from GoNews_BreakingNews WHERE subCat = 'notdisplay'", null);
		while (crsr.moveToNext()) {
			list.add(new BreakingNews(crsr.getString(crsr.getColumnIndex("contentGUID")).toLowerCase(),
					crsr.getString(crsr.getColumnIndex("title")),
					crsr.getString(crsr.getColumnIndex("description")),
					crsr.getString(crsr.getColumnIndex("videourl")),
					crsr.getString(crsr.getColumnIndex("thumbnail")), "",
					crsr.getString(crsr.getColumnIndex("cat")), "",
					crsr.getString(crsr.getColumnIndex("sourceName")),
					crsr.getString(crsr.getColumnIndex("status")),
					crsr.getString(crsr.getColumnIndex("count")), "",
					crsr.getString(crsr.getColumnIndex("IsAWS_Uploaded"))));
		}
		crsr.close();
	}

	/**
	 * Acts on the last row in arrbreaking_News, which must not be empty. For example ("subCat=?",
	 * "accepted") runs "SET subCat=? WHERE lower(contentGUID)=?" with ["accepted", guid]; with a
	 * null value only the GUID is bound.
	 */
	private void updateBreakingNews(String set, String value) {
		ArrayList<BreakingNews> list = SplashScreen._utils.arrbreaking_News;
		String guid = list.get(list.size() - 1).ContentGUID;
		SplashScreen._utils.db.database.execSQL("UPDATE GoNews_BreakingNews SET " + set + " WHERE lower(contentGUID)=?",
				value == null ? new Object[]{guid} : new Object[]{value, guid});
	}

	void showBreakingNews() {
		ArrayList<BreakingNews> list = SplashScreen._utils.arrbreaking_News;
		BreakingNews item = list.get(list.size() - 1);
		breaking_msg.setText(item.Title);
		imageLoader.DisplayImage(item.ThumbnailURL, breaking_image);
		breaking_news.setVisibility(View.VISIBLE);
		// A new click listener replaces the previous one each time the banner is shown.
		breaking_news.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in));
		// The description is hidden while the banner is up; it comes back whenever the banner is
		// closed.
		txtCurrentVideodes.setVisibility(View.GONE);
		breaking_news.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playBreakingNews();
			}
		});
	}

	public void playBreakingNews() {
		ArrayList<BreakingNews> list = SplashScreen._utils.arrbreaking_News;
		BreakingNews item = list.get(list.size() - 1);
		// Marked "displayed" so it leaves the 'notdisplay' set. The row is converted to a
		// LatestNews and played, and the item that was playing is not pushed to playedVideos.
		updateBreakingNews("subCat=?", "displayed");
		breaking_news.setVisibility(View.GONE);
		txtCurrentVideodes.setVisibility(View.VISIBLE);
		SplashScreen._utils.currentPlayingNews = new LatestNews(item.ContentGUID, item.Title, item.Description, item.URLs,
				item.ThumbnailURL, "", item.CatID, "", item.SOURCE, item.STATUS, "", "", item.IsAWS_Uploaded, "", "");
		playYoutubeVideo();
		// Resetting the counter means the next offer waits for tick 3 of a new cycle.
		counter = 0;
	}

	public void onBreakingNewsCross(View v) {
		// Marks the row "rejected" only when one is loaded, since updateBreakingNews needs a
		// non-empty list.
		if (!SplashScreen._utils.arrbreaking_News.isEmpty())
			updateBreakingNews("subCat=?", "rejected");
		// Stops the slide-in animation if it is still running.
		breaking_news.clearAnimation();
		breaking_news.setVisibility(View.GONE);
		txtCurrentVideodes.setVisibility(View.VISIBLE);
		counter = 0;
	}

	/**
	 * count is kept as a string and compared with "3" by onBreakingNewsTick.
	 */
	public class BreakingNews {
		public String ContentGUID, Title, Description, URLs, ThumbnailURL, LanguageID, CatID, CountryID, SOURCE,
				STATUS, count, date, IsAWS_Uploaded;

		public BreakingNews(String _contentGUID, String _title, String _description, String _ContentURLs,
				String _thumbNailURL, String _languageID, String _categoryID, String _countryID, String _source,
				String _status, String _count, String _date, String _isAws_uploaded) {
			this.ContentGUID = _contentGUID;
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
			this.IsAWS_Uploaded = _isAws_uploaded;
		}
	}

	/* ------------------------------------- shared links ------------------------------------- */

	public class AsyncGetVideoDetailsFromShortURL extends AsyncTask<String, Void, LatestNews> {
		@Override
		protected LatestNews doInBackground(String... params) {
			try {
				// params[0] is the short code from the "videoID" extra, and only the first element
				// of the answer is used. CatID may be missing; any other missing field or a failed
				// call throws and gives null.
				JSONObject item = new JSONArray(callService("GetVideoIdByShortCode?ShortCode=" + params[0])).getJSONObject(0);
				return new LatestNews(item.getString("CONTENTGUID").toLowerCase(), item.getString("Title"),
						item.getString("Description"), item.getString("URLs"), item.getString("ThumbnailURL"), "",
						item.optString("CatID"), "", item.getString("SOURCE"), item.getString("STATUS"), "", "",
						item.getString("IsAWS_Uploaded"), "", "");
			} catch (Exception ex) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(LatestNews news) {
			// Without a match the progress dialog is closed and the normal personalised feed is
			// fetched instead.
			if (news == null) {
				try {
					SplashScreen._utils.progressBar.dismiss();
				} catch (Exception ex) {
				}
				SplashScreen._utils.getLatestNewsPersonalised(4, true, true, false);
				return;
			}
			SplashScreen._utils.currentPlayingNews = news;
			playYoutubeVideo();
			// Playback starts first, and the feed is fetched only when the list is empty.
			if (SplashScreen._utils.arrLatestNews.isEmpty())
				SplashScreen._utils.getLatestNewsPersonalised(4, false, false, false);
		}
	}

	/* ------------------------------------- menu ------------------------------------- */

	public void onMenuImageClick(View v) {
		// The icon follows isMenuVisible: the crossed icon while the menu is open.
		if (SplashScreen._utils.isMenuVisible) {
			SplashScreen._utils.HideMenu();
			IMG_manu.setImageResource(R.drawable.menu_icon);
		} else {
			SplashScreen._utils.ShowMenu();
			IMG_manu.setImageResource(R.drawable.cossed_icon);
		}
	}

	public void onmenuBGClick(View v) {
		SplashScreen._utils.HideMenu();
		IMG_manu.setImageResource(R.drawable.menu_icon);
	}

	private void open(Class<?> screen, String extra, String value) {
		// The menu is closed before leaving; the extra is added only when one is given.
		onmenuBGClick(null);
		Intent i = new Intent(this, screen);
		if (extra != null)
			i.putExtra(extra, value);
		startActivity(i);
	}

	public void onSearchClick(View v) {
		// The text is sent and then cleared; any editor action in the box also ends up here.
		open(Search.class, "serchKey", ET_serch.getText().toString());
		ET_serch.setText("");
	}

	public void onWatchedClick(View v) {
		open(Watched.class, "LAST_ACTIVITY", "personlise");
	}

	public void help(View v) {
		open(Help.class, null, null);
	}

	public void Personalize_News(View v) {
		open(CategoriesList.class, "edit", "true");
	}

	public void _updateProfile(View v) {
		open(UpdateProfile.class, null, null);
	}

	public void onSettingClick(View v) {
		open(Setting.class, null, null);
	}

	public void onLanguageMenuClick(View v) {
		if (SplashScreen._utils.isSubMenuVisible)
			SplashScreen._utils.HideSubMenu();
		else
			SplashScreen._utils.ShowSubMenu();
	}

	public void onDeleteProfileClick(View v) {
		onmenuBGClick(null);
		new AlertDialog.Builder(this).setTitle(AppStaticVariable.S_dialog_attention)
				.setMessage(AppStaticVariable.S_msg_when_delete_profile)
				.setNegativeButton(AppStaticVariable.S_dialog_negation_button, null)
				.setPositiveButton(AppStaticVariable.S_dialog_positive_button, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						SplashScreen._utils.DeleteProfile(Personalized.this);
					}
				}).show();
	}

	public void onMenuExitClick(View v) {
		Intent i = new Intent(this, SplashScreen.class);
		i.putExtra("exitApp", "y");
		// If a SplashScreen is already in the task, CLEAR_TOP finishes the activities above it and
		// SINGLE_TOP hands it this intent through onNewIntent.
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(i);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a back press is handled here; other keys and repeats go to the
		// default handling.
		if (keyCode != KeyEvent.KEYCODE_BACK || event.getRepeatCount() != 0)
			return super.onKeyDown(keyCode, event);
		if (SplashScreen._utils.isMenuVisible) {
			onmenuBGClick(null);
		} else if (clickCount >= 1) {
			onMenuExitClick(null);
		} else {
			mHandler.postDelayed(mRunnable, 500);
			clickCount++;
			Toast.makeText(this, "Click Twice to Close.", Toast.LENGTH_LONG).show();
		}
		return true;
	}

	/* ------------------------------------- list of next videos ------------------------------------- */

	/**
	 * The next news in the feed, a third of the screen wide each; a tap plays one.
	 */
	class ListYoutubeVideosAdapter extends BaseAdapter {
		/**
		 * The copy means later changes to arrLatestNews do not reach this adapter until
		 * refreshVideosListView builds a new one.
		 */
		private final ArrayList<LatestNews> arrNews = new ArrayList<LatestNews>(SplashScreen._utils.arrLatestNews);
		private final LayoutInflater inflater = LayoutInflater.from(Personalized.this);

		public int getCount() {
			return arrNews.size();
		}

		public Object getItem(int position) {
			return arrNews.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			View vi = inflater.inflate(R.layout.list_videos_item, null);
			// Each item is a third of the screen plus 40 pixels wide, for example 1080 / 3 + 40 =
			// 400 on a 1080-pixel screen; the height -1 is the value of
			// ViewGroup.LayoutParams.MATCH_PARENT.
			vi.setLayoutParams(new AbsHListView.LayoutParams(SplashScreen._utils.screenWidthinPixel / 3 + 40, -1));
			((TextView) vi.findViewById(R.id.txtVideoHeading)).setText(Html.fromHtml(arrNews.get(position).Title));
			imageLoader.DisplayImage(arrNews.get(position).ThumbnailURL, (ImageView) vi.findViewById(R.id.imgVideoThumbnail));
			vi.setTag(arrNews.get(position).ContentGUID);
			vi.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The item being left is pushed for right swipes. playYoutubeVideo then
					// rebuilds the list, and loadNewsFromDb leaves out the tapped item.
					if (SplashScreen._utils.currentPlayingNews != null)
						playedVideos.add(SplashScreen._utils.currentPlayingNews);
					SplashScreen._utils.currentPlayingNews = arrNews.get(position);
					playYoutubeVideo();
				}
			});
			return vi;
		}
	}
}
