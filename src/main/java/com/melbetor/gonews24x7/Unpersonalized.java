/*
 * Plays a bundled intro clip in a VideoView and then shows YouTube news videos whose address is
 * left in JsonParser.url, using the shared helper held in SplashScreen._utils for news requests,
 * the loading dialog and the current context. Swipe callbacks (onSwipe and onSwipe1, one per
 * listener interface) either request the next news item or step back through the static arrVideos
 * history. The intro replays when the shared Utils.videocounter reaches 6, or 12 on left swipes.
 * Video IDs arriving by intent are resolved through a web-service lookup task, which stores the
 * URL in JsonParser.url and relaunches this activity with a PLAY extra. Other inner tasks call the
 * same web service with HTTP GET to read ad settings, read the watched list and record a watched
 * video. playYoutubeVideo loads nothing until isIntroCompleted is set, and youtubePlayer stays
 * null until onInitializationSuccess runs.
 */
package com.melbetor.gonews24x7;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.GestureDetectorCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import java.util.ArrayList;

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
 * Implements two swipe listener interfaces: onSwipe belongs to SwipeGestureDetector's and onSwipe1
 * to OnSwipeTouchListener's, while the YouTube fullscreen listener is registered with the player
 * in onInitializationSuccess.
 */
public class Unpersonalized extends YouTubeFailureRecoveryActivity implements
		SwipeGestureDetector.SimpleGestureListener, YouTubePlayer.OnFullscreenListener,
		OnSwipeTouchListener.SimpleGestureListener1 {
	/**
	 * History of YouTube video IDs, appended when playYoutubeVideo loads a video and when a video
	 * ends, and rotated by right swipes. It is static, so it outlives this activity and is shared
	 * by every instance; nothing shown here clears it.
	 */
	public static ArrayList<String> arrVideos = new ArrayList<String>();

	/**
	 * Sensor-driven portrait (either way up) from Gingerbread on, and plain portrait on older
	 * releases, where the sensor variant does not exist.
	 */
	private static final int PORTRAIT_ORIENTATION = Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
			: ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
	private int controlFlags;

	private YouTubePlayer youtubePlayer = null;
	/**
	 * Overlay made visible when the player reports an error; in onResume its touch listener
	 * resumes playback and hides it again.
	 */
	View v_swipe = null;
	/**
	 * Define a gesture detector to detect swipe
	 */
	private GestureDetectorCompat mDetector = null;
	/**
	 * Paired with mDetector above: mDetector wraps a SwipeGestureDetector and is fed touches from
	 * the player view, while this one wraps an OnSwipeTouchListener and is fed touches from the
	 * overlay.
	 */
	private GestureDetectorCompat mDetector1 = null;
	/**
	 * Set in onCreate when the launch intent carries a videoID; playYoutubeVideo consumes it once,
	 * after the intro, to resolve that link instead of playing JsonParser.url.
	 */
	boolean playVideoFromLink = false;
	/**
	 * False until an intro clip completes; while false, playYoutubeVideo and refreshVideosList
	 * start the intro instead of a YouTube video.
	 */
	private boolean isIntroCompleted = false;
	/**
	 * Back presses counted in the current 500 ms window; mRunnable resets it to 0, so only a
	 * second press inside that window exits.
	 */
	int clickCount = 0;

	private Handler mHandler = new Handler();

	private final Runnable mRunnable = new Runnable() {
		public void run() {
			clickCount = 0;
		}
	};

	VideoView videoViewIntro;
	YouTubePlayerView youTubeView;
	TextView txtdp, txtcn, txtProfile, txtif, txtExit, txthelp, txtlanguage;
	String url;
	String[] video_list;

	public static MediaPlayer button_click;

	/**
	 * Hides four of the menu text views and leaves the rest as laid out. If one of these IDs is
	 * absent, setVisibility on the null view throws, and the catch stops the hiding at that view.
	 */
	public void initializeViews() {
		try {
			txtlanguage = (TextView) findViewById(R.id.txtlanguage);
			txtExit = (TextView) findViewById(R.id.txtExit);
			txtdp = (TextView) findViewById(R.id.txtdp);
			txthelp = (TextView) findViewById(R.id.txthelp);
			txtif = (TextView) findViewById(R.id.txtif);
			txtcn = (TextView) findViewById(R.id.txtcn);
			txtProfile = (TextView) findViewById(R.id.txtProfile);
			txtdp.setVisibility(View.GONE);
			txtcn.setVisibility(View.GONE);
			txtProfile.setVisibility(View.GONE);
			txtif.setVisibility(View.GONE);
		} catch (Exception ex) {
			ex.toString();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// Window features have to be requested before setContentView below, otherwise
			// requestWindowFeature throws.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} catch (Exception ex) {

		}
		try {
			// change orientation to portrait mode
			int controlFlags = youtubePlayer.getFullscreenControlFlags();
			setRequestedOrientation(PORTRAIT_ORIENTATION);
			controlFlags |= YouTubePlayer.FULLSCREEN_FLAG_FULLSCREEN_WHEN_DEVICE_LANDSCAPE;
		} catch (Exception ex) {

		}
		setContentView(R.layout.unpersonalized);
		// Only the flag is kept here; playYoutubeVideo reads the ID again from getIntent() once
		// the intro is done.
		if (getIntent().hasExtra("videoID")) {
			String videoID = getIntent().getExtras().getString("videoID");
			playVideoFromLink = true;
		}
		// The shared helper is created here when it is null, because nearly every step below and
		// in the callbacks dereferences it.
		try {
			if (SplashScreen._utils == null)
				SplashScreen._utils = new Utils(Unpersonalized.this);
			SplashScreen._utils.arrbreaking_News.clear();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Restarts the shared swipe counter that schedules intro replays and the adcount reset.
		Utils.videocounter = 0;

		initializeViews();

		// The detectors are only built here; onResume attaches them to the player view and the
		// overlay.
		try {
			mDetector = new GestureDetectorCompat(Unpersonalized.this,
					new SwipeGestureDetector());
			mDetector1 = new GestureDetectorCompat(Unpersonalized.this,
					new OnSwipeTouchListener());
			// Points the shared helper at this activity; the error dialog's Cancel button finishes
			// currentContext, and the link lookup starts its activity from it.
			try {
				SplashScreen._utils.currentContext = Unpersonalized.this;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// Must run before onResume and playIntroVideo touch videoViewIntro and youTubeView.
		intialiseViews();
		v_swipe = findViewById(R.id.view_swipe1);
		// The first news arrives through playYoutubeVideo, which plays the intro before it.
		SplashScreen._utils.showProgressBar("Loading", "Please Wait");
		SplashScreen._utils.getLatestNewsForUnpersonalized();
	}

	/**
	 * Handles intents delivered to a running instance. A videoID starts a short-code lookup, and a
	 * PLAY extra, which that lookup sends once JsonParser.url is set, plays the video directly.
	 * setIntent is not called, so getIntent() in playYoutubeVideo still returns the launch intent.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		try {
			SplashScreen._utils.currentContext = Unpersonalized.this;
			if (intent.hasExtra("videoID")) {
				SplashScreen._utils.showProgressBar("Loading", "Please Wait");
				String videoID = intent.getExtras().getString("videoID");
				PlayVIdeoFromNotificationOrLink(videoID);
			}
			if (intent.hasExtra("PLAY")) {
				playYoutubeVideo();
			}

			super.onNewIntent(intent);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}



	/**
	 * Reports JsonParser.id as watched on the pool executor, so the request runs beside other
	 * tasks instead of queueing behind them on the serial default executor. Failures are ignored.
	 */
	public void savePlayingVideo() {
		try {
			AsyncSaveWatched _AsyncSaveWatched = new AsyncSaveWatched();
			_AsyncSaveWatched.executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
		} catch (Exception ex) {
			ex.toString();
		}
	}

	/**
	 * Before the intro finishes this only starts the intro, whose completion sets isIntroCompleted
	 * and calls back here. Afterwards it dismisses the loading dialog and either resolves a
	 * pending link once, clearing playVideoFromLink, or records the video as watched, appends its
	 * ID to arrVideos and loads it.
	 */
	@Override
	public void playYoutubeVideo() {
		try {
			if (!isIntroCompleted) {
				playIntroVideo();
			} else {
				if (SplashScreen._utils.progressBar != null)
					SplashScreen._utils.progressBar.dismiss();
				if (youtubePlayer != null) {
					if (playVideoFromLink) {
						playVideoFromLink = false;
						String videoID = getIntent().getExtras().getString(
								"videoID");
						PlayVIdeoFromNotificationOrLink(videoID);
					} else {
						savePlayingVideo();
						try {
							// The same ID goes into the history and to the player, both extracted
							// from JsonParser.url; the lookup task in this class sets that field
							// for links.
							arrVideos.add(SplashScreen._utils
									.getYoutubeVideoId(JsonParser.url));
							youtubePlayer
									.loadVideo(SplashScreen._utils
											.getYoutubeVideoId(JsonParser.url));
						} catch (Exception ex) {
							ex.toString();
						}
					}
				}
				// Replaces the listener set in onInitializationSuccess. On video end this one also
				// appends the ID from JsonParser.url to arrVideos and loads it, besides requesting
				// the next news item.
				youtubePlayer
						.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
							@Override
							public void onVideoStarted() {
							}

							@Override
							public void onVideoEnded() {
								try {
									SplashScreen._utils
											.showProgressBar("Loading",
													"Please Wait");
									SplashScreen._utils
											.getLatestNewsForUnpersonalized();
									arrVideos
											.add(SplashScreen._utils
													.getYoutubeVideoId(JsonParser.url));
									youtubePlayer.loadVideo(SplashScreen._utils
											.getYoutubeVideoId(JsonParser.url));
								} catch (Exception ex) {
									ex.toString();
								}
							}

							@Override
							public void onLoading() {
							}

							@Override
							public void onLoaded(String arg0) {
							}

							// A playback error exposes the swipe overlay, so a touch on it can
							// resume playback or a swipe can move on.
							@Override
							public void onError(
									YouTubePlayer.ErrorReason arg0) {
								Log.wtf("",
										"onError(ErrorReason arg0)"
												+ arg0.toString());
								v_swipe.setVisibility(View.VISIBLE);
							}

							@Override
							public void onAdStarted() {

							}
						});

				if (!isIntroCompleted)
					youtubePlayer.pause();
				else
					youtubePlayer.play();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Binds the intro VideoView and the YouTube player view; playIntroVideo, onResume and the
	 * swipe handlers all use these fields.
	 */
	private void intialiseViews() {
		try {
			videoViewIntro = (VideoView) findViewById(R.id.videoViewIntro);
			youTubeView = (YouTubePlayerView) findViewById(R.id.youtube_view);
		} catch (Exception ex) {
			ex.toString();
		}

	}

	/**
	 * Each return to the foreground repoints the shared helper at this activity, hides the overlay
	 * and attaches the touch listeners to both views.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		try {
			if (SplashScreen._utils == null)
				SplashScreen._utils = new Utils(Unpersonalized.this);
			SplashScreen._utils.currentContext = Unpersonalized.this;
			v_swipe.setVisibility(View.GONE);
		} catch (Exception ex) {
			ex.toString();
		}
		// Returns false, so the player view still handles the touch itself after the detector has
		// seen it.
		youTubeView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mDetector.onTouchEvent(event);
				return false;
			}
		});
		// Consumes every touch on the overlay; while the overlay is visible, a touch also resumes
		// the player and hides the overlay.
		v_swipe.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Log.wtf("", "v_swipe onTouch ");
				mDetector1.onTouchEvent(event);
				if (v_swipe.getVisibility() == View.VISIBLE) {
					youtubePlayer.play();
					v_swipe.setVisibility(View.GONE);
				}
				return true;
			}
		});
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Resolves the bundled raw clip by name at run time and plays it through an android.resource
	 * URI built from the package name and the numeric ID. On completion it enables swiping in the
	 * shared helper, swaps the intro view for the player view, marks the intro done and calls
	 * playYoutubeVideo, which now takes its playback branch.
	 */
	private void playIntroVideo() {
		try {

			int id = getResources().getIdentifier("intro_video_new", "raw",
					getPackageName());
			// Now get the URI path
			Uri uri = Uri.parse("android.resource://" + getPackageName() + "/"
					+ String.valueOf(id));
			videoViewIntro.setVideoURI(uri);
			videoViewIntro.start();
			videoViewIntro
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							try {
								SplashScreen._utils.isSwipeEnabled = true;
								videoViewIntro.setVisibility(View.GONE);
								youTubeView.setVisibility(View.VISIBLE);
								isIntroCompleted = true;
								playYoutubeVideo();
							} catch (Exception ex) {
								ex.toString();
							}
						}
					});
		} catch (Exception ex) {
			ex.toString();
		}
	}

	/**
	 * FULLSCREEN_FLAG_CUSTOM_LAYOUT tells the player that this activity handles its own layout in
	 * fullscreen, and onFullscreen is registered but empty. The listener installed here only
	 * requests the next news item when a video ends; playYoutubeVideo later replaces it.
	 */
	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider,
										YouTubePlayer player, boolean wasRestored) {
		player.addFullscreenControlFlag(YouTubePlayer.FULLSCREEN_FLAG_CUSTOM_LAYOUT);
		player.setOnFullscreenListener(this);
		try {
			// The player is free to rotate once ready.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			// Until this assignment youtubePlayer is null, so swipe loads and playYoutubeVideo
			// fail into their catch blocks.
			youtubePlayer = player;
			youtubePlayer.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
				@Override
				public void onVideoStarted() {
				}

				@Override
				public void onVideoEnded() {
					try {
						SplashScreen._utils.showProgressBar("Loading",
								"Please Wait");
						SplashScreen._utils.getLatestNewsForUnpersonalized();
					} catch (Exception ex) {
					}

				}

				@Override
				public void onLoading() {
				}

				@Override
				public void onLoaded(String arg0) {

				}

				@Override
				public void onError(YouTubePlayer.ErrorReason arg0) {
					Log.wtf("", "onError(ErrorReason arg0)" + arg0.toString());
					v_swipe.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAdStarted() {
				}
			});
		} catch (Exception ex) {
			ex.toString();
		}
	}

	/**
	 * Supplies the layout's player view as the provider that the base class initializes.
	 */
	@Override
	protected YouTubePlayer.Provider getYouTubePlayerProvider() {
		return (YouTubePlayerView) findViewById(R.id.youtube_view);
	}

	/**
	 * Two back presses within 500 ms exit: the first starts the window and shows a toast, and the
	 * second goes to SplashScreen with exitApp=y. With CLEAR_TOP and SINGLE_TOP an existing
	 * SplashScreen in the task is brought forward and the activities above it are cleared.
	 * Auto-repeats of a held key go to the superclass without being counted.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getRepeatCount() == 0) {
				if (clickCount >= 1) {
					Intent i = new Intent(Unpersonalized.this,
							SplashScreen.class);
					i.putExtra("exitApp", "y");
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(i);
					finish();
				} else {
					// Example: a press at t=0 sets clickCount to 1 and schedules the reset for
					// t=500 ms; a press at t=300 sees 1 and exits, while one at t=700 sees 0 and
					// starts over.
					mHandler.postDelayed(mRunnable, 500);
					clickCount++;
					Toast.makeText(Unpersonalized.this,
							"Click Twice to Close.", Toast.LENGTH_LONG)
							.show();
				}
				result = true;
			} else {
				result = super.onKeyDown(keyCode, event);
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}



	/**
	 * Finishing after starting Login removes this screen from the back stack, so back from Login
	 * does not return here.
	 */
	public void onPersonalizeClick(View view) {
		try {
			Intent i = new Intent(getApplicationContext(), Login.class);
			startActivity(i);
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * A left swipe plays the swipe sound, shows the loading dialog and increments the shared
	 * counter. At 6 or 12 the intro plays again and its completion requests the next item. When
	 * the counter equals adcount it returns to 0 and no item is requested; otherwise the next item
	 * is requested at once. With adcount at its default of 0 that reset never matches, because the
	 * counter is at least 1 after the increment.
	 */
	@Override
	public void onSwipe(int direction) {
		if (direction == SwipeGestureDetector.SWIPE_LEFT) {
			SplashScreen._utils.showProgressBar("Loading", "Please Wait");
			try {
				// MediaPlayer.create returns null when the clip cannot be prepared; the call to
				// start then throws into the outer catch, and the rest of the left-swipe handling
				// is skipped.
				MediaPlayer swipe_video = MediaPlayer.create(
						this, R.raw.finger_swipe);
				swipe_video.start();
				Utils.videocounter++;
				if (Utils.videocounter == 6 || Utils.videocounter == 12) {
					// play intro
					youTubeView.setVisibility(View.GONE);
					videoViewIntro.setVisibility(View.VISIBLE);
					try {
						int id = getResources().getIdentifier(
								"intro_video_new", "raw", getPackageName());
						// Now get the URI path
						Uri uri = Uri.parse("android.resource://"
								+ getPackageName() + "/" + String.valueOf(id));
						videoViewIntro.setVideoURI(uri);
						videoViewIntro.start();
						videoViewIntro
								.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
									@Override
									public void onCompletion(MediaPlayer mp) {
										try {
											SplashScreen._utils.isSwipeEnabled = true;
											videoViewIntro
													.setVisibility(View.GONE);
											youTubeView
													.setVisibility(View.VISIBLE);

											SplashScreen._utils
													.getLatestNewsForUnpersonalized();

										} catch (Exception ex) {

										}
									}
								});
					} catch (Exception ex) {
						ex.toString();
					}
				} else if (Utils.videocounter == adcount) {
					Utils.videocounter = 0;
				} else {
					SplashScreen._utils.getLatestNewsForUnpersonalized();
				}
			} catch (Exception ex) {
				ex.toString();
			}

		} else if (direction == SwipeGestureDetector.SWIPE_RIGHT) {
			try {
				// A right swipe steps back by rotating the history one place: [A, B, C] becomes
				// [C, A, B, C] and then [C, A, B], and B, the new last entry, is loaded. On an
				// empty list get(-1) throws, and the catch absorbs it.
				String a = arrVideos.get(arrVideos.size() - 1);
				arrVideos.add(0, a);
				arrVideos.remove(arrVideos.size() - 1);
				Utils.videocounter++;
				// Only 6 triggers the intro on this path. This intro's completion sets
				// isIntroCompleted and shows the player again but loads no video.
				if (Utils.videocounter == 6) {
					// play intro
					youTubeView.setVisibility(View.GONE);
					videoViewIntro.setVisibility(View.VISIBLE);
					try {
						int id = getResources().getIdentifier(
								"intro_video_new", "raw", getPackageName());
						// Now get the URI path
						Uri uri = Uri.parse("android.resource://"
								+ getPackageName() + "/" + String.valueOf(id));
						videoViewIntro.setVideoURI(uri);
						videoViewIntro.start();
						videoViewIntro
								.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
									@Override
									public void onCompletion(MediaPlayer mp) {
										try {
											SplashScreen._utils.isSwipeEnabled = true;
											isIntroCompleted = true;
											videoViewIntro
													.setVisibility(View.GONE);
											youTubeView
													.setVisibility(View.VISIBLE);
										} catch (Exception ex) {

										}
									}
								});
					} catch (Exception ex) {
						ex.toString();
					}
				} else {
					// adcount is checked only after the intro test, so an adcount of 6 never
					// resets the counter through this branch.
					if (Utils.videocounter == adcount) {
						Utils.videocounter = 0;
					} else {
						youtubePlayer.loadVideo(arrVideos.get(arrVideos.size() - 1));
					}
				}
			} catch (Exception ex) {
				ex.toString();
			}
		}

	}

	@Override
	public void onFullscreen(boolean arg0) {

	}

	@Override
	public void onDoubleTap() {

	}

	/**
	 * Closes the loading dialog and starts the intro if it has not completed; once the intro is
	 * done, this method does nothing more.
	 */
	@Override
	public void refreshVideosList() {
		try {
			if (SplashScreen._utils.progressBar != null)
				SplashScreen._utils.progressBar.dismiss();

		} catch (Exception ex) {

		}
		if (!isIntroCompleted)
			playIntroVideo();
	}

	/**
	 * Replaces the loading dialog with a retry prompt. Cancel finishes whichever activity
	 * currentContext holds; OK clears the shared latest-news list, requests it again and reopens
	 * the loading dialog. Back can dismiss the prompt because setCancelable is true, but a touch
	 * outside cannot.
	 */
	@Override
	public void showNetworkErrorMessage() {
		try {
			if (SplashScreen._utils.progressBar != null)
				SplashScreen._utils.progressBar.dismiss();
		} catch (Exception ex) {
		}
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				Unpersonalized.this);
		// set dialog message
		alertDialogBuilder.setTitle("Attention");
		alertDialogBuilder
				.setMessage("Network Error. Retry ?")
				.setCancelable(true)
				.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								((Activity) SplashScreen._utils.currentContext)
										.finish();
							}
						})
				.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								SplashScreen._utils.arrLatestNews.clear();
								SplashScreen._utils
										.getLatestNewsForUnpersonalized();
								SplashScreen._utils.showProgressBar("Loading",
										"Please Wait");
							}
						});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();
	}

	/**
	 * Counter value at which the swipe counter resets, set from AdFrequency by AsyncAd; 0 until
	 * then.
	 */
	static int adcount = 0;
	/**
	 * App key taken from AdAppKey by AsyncAd.
	 */
	static String adid = "";

	@Override
	public void refreshVideosListView() {
	}

	private void requestNewInterstitial() {
	}

	/**
	 * Reads ad settings from the web service. The body is parsed as a JSON array and only element
	 * 0 is used. All three keys are read before anything is assigned, and parseInt runs before
	 * adid is set, so a failed request, an empty array, a missing key or a non-numeric frequency
	 * leaves both static fields unchanged.
	 */
	public class AsyncAd extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... params) {
			try {

				HttpGet request = new HttpGet(SplashScreen._utils.urlWebService
						+ "/" + "GetAppDateAdProvider" + "?DeviceType=ANDAPP");
				DefaultHttpClient client = new DefaultHttpClient();
				request.setHeader("Accept", "application/xml");
				request.setHeader("Content-type", "application/xml");
				HttpParams httpParameters = new BasicHttpParams();
				// The 30000 ms limit covers only connection setup; no socket read timeout is set
				// here.
				HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
				request.setParams(httpParameters);
				HttpResponse response = client.execute(request);
				HttpEntity entity = response.getEntity();
				String xml = EntityUtils.toString(entity);
				JSONArray mainArray = new JSONArray(xml);
				JSONObject mainObject = mainArray.getJSONObject(0);
				String getProviderName = mainObject.getString("ProviderName");
				String getAdFrequency = mainObject.getString("AdFrequency");
				String getAdAppKey = mainObject.getString("AdAppKey");

				adcount = Integer.parseInt(getAdFrequency);
				adid = getAdAppKey;
			} catch (Exception ex) {
				ex.toString();

			}

			return "";
		}

		@Override
		protected void onPostExecute(String isCustomized) {
			try {
				requestNewInterstitial();
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		LinearLayout main4 = (LinearLayout) findViewById(R.id.main4);
		LinearLayout main3 = (LinearLayout) findViewById(R.id.main3);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			main4.setVisibility(View.GONE);
			main3.setVisibility(View.GONE);
		} else {
			main4.setVisibility(View.VISIBLE);
			main3.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Downloads the watched-video list for this device's UniqueID and builds a LatestNews from
	 * each element, using empty strings for language and country. It returns true only when the
	 * body parses as a JSON array and every element holds all the keys read; getString throws on a
	 * missing key, which yields false.
	 */
	public class AsyncGetwatchList extends AsyncTask<Context, Void, Boolean> {
		Context context;

		public AsyncGetwatchList(Context context) {
			super();
			this.context = context;
		}

		@Override
		protected Boolean doInBackground(Context... params) {
			Boolean success = false;
			try {

				HttpGet request = new HttpGet(SplashScreen._utils.urlWebService
						+ "/" + "GetWatchedVideoList" + "?DeviceId="
						+ SplashScreen._utils.UniqueID);
				DefaultHttpClient client = new DefaultHttpClient();
				request.setHeader("Accept", "application/xml");
				request.setHeader("Content-type", "application/xml");
				HttpParams httpParameters = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
				request.setParams(httpParameters);
				HttpResponse response = client.execute(request);
				HttpEntity entity = response.getEntity();
				String xml = EntityUtils.toString(entity);

				try {
					JSONArray mainArray = new JSONArray(xml);
					for (int i = 0; i < mainArray.length(); i++) {
						JSONObject mainObject = mainArray.getJSONObject(i);
						String ContentGUID = mainObject
								.getString("ContentGUID");
						String Title = mainObject.getString("Title");
						String Description = mainObject
								.getString("Description");
						String URLs = mainObject.getString("URLs");
						String ThumbnailURL = mainObject
								.getString("ThumbnailURL");

						String LanguageID = "";

						String CatID = mainObject.getString("CATID");
						String CountryID = "";
						String SOURCE = mainObject.getString("SOURCE");
						String STATUS = mainObject.getString("STATUS");
						String IsAWS_Uploaded = mainObject
								.getString("IsAWS_Uploaded");
						LatestNews l = new LatestNews(ContentGUID, Title,
								Description, URLs, ThumbnailURL, LanguageID,
								CatID, CountryID, SOURCE, STATUS, "", "",
								IsAWS_Uploaded, "", "");
					}
					success = true;
				} catch (Exception ex) {
					success = false;
				}
			} catch (Exception ex) {
				ex.toString();
				success = false;
			}
			return success;
		}
	}

	/**
	 * Sends the watched record as a GET with DeviceId and ContentId query parameters. The response
	 * body is read and ignored, and errors are swallowed, so the caller never learns the outcome.
	 */
	public class AsyncSaveWatched extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			try {
				HttpGet request = new HttpGet(SplashScreen._utils.urlWebService
						+ "/" + AppStaticVariable.post_req_for_watched_video
						+ "?DeviceId=" + SplashScreen._utils.UniqueID
						+ "&ContentId=" + JsonParser.id);
				DefaultHttpClient client = new DefaultHttpClient();
				request.setHeader("Accept", "application/xml");
				request.setHeader("Content-type", "application/xml");
				HttpParams httpParameters = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
				request.setParams(httpParameters);
				HttpResponse response = client.execute(request);
				HttpEntity entity = response.getEntity();
				String xml = EntityUtils.toString(entity);

			} catch (Exception ex) {
				ex.toString();
			}

			return null;

		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}
	}

	/**
	 * Cancels any lookup still in flight before starting a new one. AsyncTask calls onCancelled
	 * instead of onPostExecute for a cancelled task, so only the latest link reaches playback.
	 */
	private void PlayVIdeoFromNotificationOrLink(String videoShortURL) {
		if (_AsyncGetVideoDetailsFromShortURL != null) {
			_AsyncGetVideoDetailsFromShortURL.cancel(true);
			_AsyncGetVideoDetailsFromShortURL = null;
		}
		_AsyncGetVideoDetailsFromShortURL = new AsyncGetVideoDetailsFromShortURL();
		_AsyncGetVideoDetailsFromShortURL
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
						videoShortURL);
	}

	AsyncGetVideoDetailsFromShortURL _AsyncGetVideoDetailsFromShortURL = null;

	/**
	 * Resolves a short code to a news item through GetVideoIdByShortCode and returns null when the
	 * request or the array parsing fails, including an empty array.
	 */
	public class AsyncGetVideoDetailsFromShortURL extends
			AsyncTask<String, Void, LatestNews> {
		@Override
		protected LatestNews doInBackground(String... params) {
			LatestNews _latestNews = null;
			try {

				HttpGet request = new HttpGet(SplashScreen._utils.urlWebService
						+ "/GetVideoIdByShortCode?ShortCode=" + params[0]);
				DefaultHttpClient client = new DefaultHttpClient();
				request.setHeader("Accept", "application/xml");
				request.setHeader("Content-type", "application/xml");
				HttpParams httpParameters = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
				request.setParams(httpParameters);
				HttpResponse response = client.execute(request);
				HttpEntity entity = response.getEntity();
				String xml = EntityUtils.toString(entity);

				JSONArray mainArray = new JSONArray(xml);
				JSONObject mainObject = mainArray.getJSONObject(0);

				// The empty defaults let the item be built when fields are absent. Reading stops
				// at the first missing required key, and the item keeps what was read before it.
				// CatID alone is read in its own try, so its absence does not stop the fields
				// after it.
				String ContentGUID = "";
				String Title = "";
				String Description = "";
				String URLs = "";
				String ThumbnailURL = "";
				String LanguageID = "";
				String CatID = "";
				String CountryID = "";
				String SOURCE = "";
				String STATUS = "";
				String IsAWS_Uploaded = "";
				try {
					ContentGUID = mainObject.getString("CONTENTGUID");
					Title = mainObject.getString("Title");
					Description = mainObject.getString("Description");
					URLs = mainObject.getString("URLs");
					ThumbnailURL = mainObject.getString("ThumbnailURL");
					LanguageID = "";
					CatID = "";
					try{
						CatID = mainObject.getString("CatID");
					}catch(Exception ex){

					}
					CountryID = "";
					SOURCE = mainObject.getString("SOURCE");
					STATUS = mainObject.getString("STATUS");
					IsAWS_Uploaded = mainObject.getString("IsAWS_Uploaded");

				} catch (Exception ex) {

				}
				_latestNews = new LatestNews(ContentGUID, Title, Description,
						URLs, ThumbnailURL, LanguageID, CatID, CountryID,
						SOURCE, STATUS, "", "", IsAWS_Uploaded, "", "");

			} catch (Exception ex) {
				ex.toString();
				_latestNews = null;
			}
			return _latestNews;
		}

		@Override
		protected void onPostExecute(LatestNews _latestNews) {

			try {
				// A failed lookup returns null: the loading dialog closes and nothing is played.
				if (_latestNews == null) {
					if (SplashScreen._utils.progressBar != null)
						SplashScreen._utils.progressBar.dismiss();
					return;
				}
				// Publishes the resolved URL through the static JsonParser.url and relaunches this
				// activity with PLAY, which onNewIntent turns into playYoutubeVideo when the
				// intent reaches an existing instance.
				JsonParser.url = _latestNews.URLs;
				Intent intent = new Intent(SplashScreen._utils.currentContext,
						Unpersonalized.class);
				intent.putExtra("PLAY", "play");
				SplashScreen._utils.currentContext.startActivity(intent);
				super.onPostExecute(_latestNews);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

	}

	/**
	 * Applies the same swipe handling as onSwipe to gestures from OnSwipeTouchListener, after
	 * hiding the overlay. On a left swipe the intro-replay steps share the outer try, whose empty
	 * catch also silences a failed resource lookup or playback start.
	 */
	@Override
	public void onSwipe1(int direction) {
		v_swipe.setVisibility(View.GONE);
		if (direction == OnSwipeTouchListener.SWIPE_LEFT) {
			SplashScreen._utils.showProgressBar("Loading", "Please Wait");
			try {
				MediaPlayer swipe_video = MediaPlayer.create(
						this, R.raw.finger_swipe);
				swipe_video.start();
				Utils.videocounter++;
				if (Utils.videocounter == 6 || Utils.videocounter == 12) {
					// play intro
					youTubeView.setVisibility(View.GONE);
					videoViewIntro.setVisibility(View.VISIBLE);
					int id = getResources().getIdentifier("intro_video_new",
							"raw", getPackageName());
					// Now get the URI path
					Uri uri = Uri.parse("android.resource://" + getPackageName()
							+ "/" + String.valueOf(id));
					videoViewIntro.setVideoURI(uri);
					videoViewIntro.start();
					videoViewIntro
							.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
								@Override
								public void onCompletion(MediaPlayer mp) {
									try {
										SplashScreen._utils.isSwipeEnabled = true;
										videoViewIntro.setVisibility(View.GONE);
										youTubeView
												.setVisibility(View.VISIBLE);

										SplashScreen._utils
												.getLatestNewsForUnpersonalized();

									} catch (Exception ex) {

									}
								}
							});
				} else if (Utils.videocounter == adcount) {
					Utils.videocounter = 0;
				} else {
					SplashScreen._utils.getLatestNewsForUnpersonalized();
				}
			} catch (Exception ex) {
			}

		} else if (direction == OnSwipeTouchListener.SWIPE_RIGHT) {
			try {
				String a = arrVideos.get(arrVideos.size() - 1);
				arrVideos.add(0, a);
				arrVideos.remove(arrVideos.size() - 1);
				Utils.videocounter++;
				if (Utils.videocounter == 6) {
					// play intro
					youTubeView.setVisibility(View.GONE);
					videoViewIntro.setVisibility(View.VISIBLE);
					try {
						int id = getResources().getIdentifier(
								"intro_video_new", "raw", getPackageName());
						// Now get the URI path
						Uri uri = Uri.parse("android.resource://"
								+ getPackageName() + "/" + String.valueOf(id));
						videoViewIntro.setVideoURI(uri);
						videoViewIntro.start();
						videoViewIntro
								.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
									@Override
									public void onCompletion(MediaPlayer mp) {
										try {
											SplashScreen._utils.isSwipeEnabled = true;
											isIntroCompleted = true;
											videoViewIntro
													.setVisibility(View.GONE);
											youTubeView
													.setVisibility(View.VISIBLE);
										} catch (Exception ex) {

										}
									}
								});
					} catch (Exception ex) {
						ex.toString();
					}
				} else {
					if (Utils.videocounter == adcount) {
						Utils.videocounter = 0;
					} else {
						youtubePlayer.loadVideo(arrVideos.get(arrVideos.size() - 1));
					}
				}
			} catch (Exception ex) {
				ex.toString();
			}
		}

	}

}
