/*
 * Lets the user set an interest level with a seek bar and a global-news toggle for each selected
 * category, then saves them to a web service. onCreate builds ArtistListAdapter from
 * CategoriesList.selected_Categories, and the adapter copies each category into Save_intrest_data
 * at the same index it uses for its rows. Row widgets write user changes back into that list.
 * done() starts AsyncSaveUserCategoryInterestLevel, which turns the list into a query string and
 * sends a GET. On a "saved" reply it opens the next screen, clears the shared category collections
 * and finishes both this activity and the category list. The static flags edit_rating and
 * show_help are shared across instances and outlive any single activity.
 */
package com.melbetor.gonews24x7;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.SQLException;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class Rating extends Activity {

	/**
	 * These are static, so they persist between instances. show_help is cleared by onPause or by
	 * edit mode, so the help overlays appear only until the first pause.
	 */
	public static boolean edit_rating = false, show_help = true, flag = true;

	MediaPlayer button_click, dialog;
	ImageView globle, intrest;

	String keyword = "";

	/**
	 * Holds one entry per adapter row, in the same order as listData, so a row position indexes
	 * both.
	 */
	public ArrayList<CategoryInterest> Save_intrest_data = new ArrayList<CategoryInterest>();

	TextView done_rating = null;
	ListView list_artists = null;
	TextView txtDate = null;
	SeekBar bar = null;
	TextView prv_text = null;
	LinearLayout item1 = null;
	String selected_artistid = "";
	boolean initialSelection = true;
	ToggleButton toogle_button = null;
	/**
	 * Counts back presses; mRunnable resets it to 0 after 500 ms.
	 */
	int clickCount = 0;

	private Handler mHandler = new Handler();

	private final Runnable mRunnable = new Runnable() {

		@Override
		public void run() {

			clickCount = 0;

		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			// requestWindowFeature must run before setContentView.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} catch (Exception e) {
		}

		setContentView(R.layout.activity_rating);

		// The shared Utils may not exist yet; if so it is built here with this activity as its
		// context.
		if (SplashScreen._utils == null) {
			SplashScreen._utils = new Utils(this);
		}

		// currentContext is used later by the adapter's inflater, by the toasts and by
		// onPostExecute to finish this activity.
		SplashScreen._utils.currentContext = Rating.this;

		button_click = MediaPlayer.create(this, R.raw.button_click);
		dialog = MediaPlayer.create(this, R.raw.errors_and_alerts);

		try {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.gonews.EXIT");

			// Finishes on the EXIT broadcast and unregisters itself inside the callback.
			BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					finish();
					Rating.this.unregisterReceiver(this);

				}
			};
			registerReceiver(broadcastReceiver, intentFilter);
		} catch (Exception e) {
			e.printStackTrace();
		}

		globle = (ImageView) findViewById(R.id.global1);
		intrest = (ImageView) findViewById(R.id.intrest1);

		list_artists = (ListView) findViewById(R.id.listVideos);
		txtDate = (TextView) findViewById(R.id.t1);

		done_rating = (TextView) findViewById(R.id.done_rating);

		if (show_help) {
			globle.setVisibility(View.VISIBLE);
			intrest.setVisibility(View.VISIBLE);
		}

		// Edit mode relabels the button and hides the help. It also sets the static edit_rating,
		// which onPostExecute reads to choose Personalized over Help.
		if (getIntent().hasExtra("edit_rating")) {
			done_rating.setText("Update");

			globle.setVisibility(View.INVISIBLE);
			intrest.setVisibility(View.INVISIBLE);
			edit_rating = true;
			show_help = false;
		}

		// With no selected categories no adapter is set, so Save_intrest_data stays empty.
		if (CategoriesList.selected_Categories.isEmpty()) {

			txtDate.setText("Please Select at least one interest category");
			txtDate.setVisibility(View.VISIBLE);
			globle.setVisibility(View.INVISIBLE);
			intrest.setVisibility(View.INVISIBLE);
		} else {

			ArtistListAdapter adap = new ArtistListAdapter(
					CategoriesList.selected_Categories);
			list_artists.setAdapter(adap);

		}

		// Returning false lets the list still handle the touch and scroll, while any touch hides
		// the help overlays.
		list_artists.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				globle.setVisibility(View.INVISIBLE);
				intrest.setVisibility(View.INVISIBLE);

				return false;
			}
		});
	}

	@Override
	protected void onPause() {

		// Clearing show_help here stops later instances from showing the overlays.
		show_help = false;

		globle.setVisibility(View.INVISIBLE);
		intrest.setVisibility(View.INVISIBLE);

		super.onPause();
	}

	@Override
	protected void onResume() {

		try {

			if (SplashScreen._utils == null) {
				SplashScreen._utils = new Utils(Rating.this);
			}

			if (getIntent().hasExtra("edit_rating")) {
				done_rating.setText("Update");

				globle.setVisibility(View.INVISIBLE);
				intrest.setVisibility(View.INVISIBLE);
				edit_rating = true;
				show_help = false;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		super.onResume();
	}

	@Override
	protected void onNewIntent(Intent intent) {

		// Applies edit mode for an intent delivered to the running instance. Unlike onCreate, it
		// leaves show_help unchanged.
		SplashScreen._utils.currentContext = Rating.this;

		if (intent.hasExtra("edit_rating")) {
			done_rating.setText("Update");
			globle.setVisibility(View.INVISIBLE);
			intrest.setVisibility(View.INVISIBLE);

			edit_rating = true;
		}
		super.onNewIntent(intent);
	}

	/**
	 * Rows come from the map's values, snapshotted once into listData in iteration order, so
	 * positions stay stable across getView calls.
	 */
	class ArtistListAdapter extends BaseAdapter {
		private HashMap<String, CategoriesList.Categories> list = null;
		private Object[] listData = null;
		private LayoutInflater inflater = null;

		AbsListView.LayoutParams layoutParams;

		public ArtistListAdapter(
				HashMap<String, CategoriesList.Categories> list) {
			this.list = list;

			inflater = (LayoutInflater) SplashScreen._utils.currentContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Each row is one seventh of the screen height, for example 1920 px / 7 = 274 px.
			layoutParams = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					SplashScreen._utils.screenHeightPixel / 7);

			listData = list.values().toArray();

			for (int position = 0; position < listData.length; position++) {
				CategoryInterest categoriesObj = new CategoryInterest(
						((CategoriesList.Categories) listData[position]).CategoryId,
						((CategoriesList.Categories) listData[position]).rating,
						((CategoriesList.Categories) listData[position]).IsGlobal);
				Save_intrest_data.add(categoriesObj);
			}

		}

		public int getCount() {
			// This matches listData's length only while the map is unchanged after construction.
			return list.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A new view is inflated on every call and convertView is ignored, so each row gets
			// fresh listeners bound to its own position.
			View view = inflater.inflate(R.layout.list_rating_item, parent,
					false);

			view.setLayoutParams(layoutParams);
			// txtDate, bar and toogle_button are the activity's fields, so after each call they
			// refer to the most recently built row.
			txtDate = (TextView) view.findViewById(R.id.category_name);
			LinearLayout item1 = (LinearLayout) view.findViewById(R.id.item_artist);

			bar = (SeekBar) view.findViewById(R.id.seekBar1);

			// Restoring progress from Save_intrest_data keeps a row's level when it scrolls out
			// and back.
			int value = Save_intrest_data.get(position).value;
			bar.setProgress(value);

			bar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

				// The level is stored only when the drag ends, not on each progress change.
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {

					// Save Interest Level
					Save_intrest_data.get(position).value = seekBar
							.getProgress();

				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {

				}
			});

			item1.setTag(((CategoriesList.Categories) listData[position]).CategoryName);

			txtDate.setText(((CategoriesList.Categories) listData[position]).CategoryName);

			toogle_button = (ToggleButton) view.findViewById(R.id.Radio);

			// Any IsGlobal value other than "y" (any case), including "N", leaves the toggle off.
			if (((CategoriesList.Categories) listData[position]).IsGlobal
					.equalsIgnoreCase("y")) {
				toogle_button.setChecked(true);
			} else {
				toogle_button.setChecked(false);
			}

			// The listener is attached after setChecked, so binding a row does not fire the toast
			// or rewrite IsGlobal.
			toogle_button
					.setOnCheckedChangeListener(new OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							// Checking writes "y" to both the shared Categories object and the
							// matching Save_intrest_data entry; unchecking writes "N".
							if (isChecked == true) {

								Toast toast = Toast.makeText(
										SplashScreen._utils.currentContext,
										"Global news enabled for "
												+ ((CategoriesList.Categories) listData[position]).CategoryName,
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
								toast.setDuration(50);

								((CategoriesList.Categories) listData[position]).IsGlobal = "y";
								Save_intrest_data.get(position).IsGlobal = "y";
							} else {

								Toast toast = Toast
										.makeText(
												SplashScreen._utils.currentContext,
												"Global news disabled for "
														+ ((CategoriesList.Categories) listData[position]).CategoryName,
												Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
								toast.setDuration(50);

								((CategoriesList.Categories) listData[position]).IsGlobal = "N";
								Save_intrest_data.get(position).IsGlobal = "N";
							}
						}
					});

			return view;
		}

	}

	@Override
	public boolean onKeyDown(int iKeyCode, KeyEvent event) {

		// Starting at true means a handled back press is consumed.
		boolean ev = true;
		// A second back press within 500 ms exits the app
		if (iKeyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			// CLEAR_TOP with SINGLE_TOP reuses an existing SplashScreen, delivers the exitApp
			// extra to it and removes the activities above it.
			if (clickCount >= 1) {
				Intent intent_back = new Intent(Rating.this,
						SplashScreen.class);
				intent_back.putExtra("exitApp", "y");
				intent_back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent_back);
				finish();

			} else {
				// Example: a first press at 0 ms sets the count to 1 and the reset runs at 500 ms.
				// A press at 300 ms exits, while a press at 700 ms counts as a first press again.
				mHandler.postDelayed(mRunnable, 500L);
				clickCount++;

				Toast.makeText(this, "Click Twice to Close.",
						Toast.LENGTH_LONG).show();
			}
		} else {
			ev = super.onKeyDown(iKeyCode, event);
		}
		return ev;
	}

	/**
	 * Leaves without saving; Save_intrest_data is discarded with the activity.
	 */
	public void Cancel(View v) {
		try {
			button_click.start();

			finish();
		} catch (Exception ex) {
			ex.toString();
		}
	}

	public void hide(View v) {
		globle.setVisibility(View.INVISIBLE);
		intrest.setVisibility(View.INVISIBLE);
	}

	public void done(View v) {

		try {
			// Saving with no categories shows an error dialog instead of calling the server.
			if (CategoriesList.selected_Categories.isEmpty()) {

				try {
					dialog.start();

					AlertDialog.Builder builder = new AlertDialog.Builder(this);

					builder.setTitle("Error");
					builder.setMessage("Something went wrong!! Unable to save record");
					builder.setPositiveButton("OK", null);

					// builder.show() already displays the dialog, and the message view exists only
					// after that, so the gravity is set afterwards.
					AlertDialog dialog = builder.show();
					TextView messageText = (TextView) dialog
							.findViewById(android.R.id.message);
					messageText.setGravity(Gravity.CENTER);

					dialog.show();

				} catch (IllegalStateException ex) {

					ex.printStackTrace();
				}

			} else {
				try {

					button_click.start();

					// The progress bar is dismissed in onPostExecute when the server replies
					// "saved".
					SplashScreen._utils.showProgressBar("Loading",
							"Please wait");

					AsyncSaveUserCategoryInterestLevel _asyncIsRegistered = new AsyncSaveUserCategoryInterestLevel();
					// THREAD_POOL_EXECUTOR runs the task in parallel rather than in the default
					// serial queue.
					_asyncIsRegistered.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, new Void[] { null });

					// The local profile is marked customized right after the task starts, without
					// waiting for the server result. The device ID is passed as a bound parameter.
					Cls_db db = new Cls_db(v.getContext());
					db.open();
					ContentValues cv = new ContentValues();
					db.database
							.execSQL("UPDATE GoNews_UserProfile SET isCustomize='Y' WHERE DeviceId = ?",
									new Object[] { SplashScreen._utils.UniqueID });
					db.close();

				} catch (IllegalStateException ex) {
					ex.printStackTrace();
				} catch (SQLException es) {
					es.printStackTrace();
				}

			}

		} catch (IllegalStateException ex) {
			ex.printStackTrace();
		} catch (SQLException es) {
			es.printStackTrace();
		}
	}

	/**
	 * value holds the seek bar progress and IsGlobal holds "y" or "N".
	 */
	public class CategoryInterest {
		public String CategoryId;
		public String IsGlobal;
		public int value;

		public CategoryInterest(String CategoryId, int value, String IsGlobal) {
			this.CategoryId = CategoryId;
			this.IsGlobal = IsGlobal;
			this.value = value;
		}

	}

	public class AsyncSaveUserCategoryInterestLevel extends
			AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... params) {

			// "E" is returned if the request throws. It never equals "saved", so onPostExecute
			// treats it as a failure.
			String isCustomized = "E";
			String url = "";

			// Each entry is CategoryId~value*IsGlobal, terminated by $
			for (int i = 0; i < Save_intrest_data.size(); i++) {
				// Example: entries ("5",3,"y") and ("8",0,"N") give "5~3*y$8~0*N$". The substring
				// below drops the final $, giving "5~3*y$8~0*N". With an empty list, substring(0,
				// -1) throws inside the try and the task returns "E".
				url += Save_intrest_data.get(i).CategoryId + "~"
						+ Save_intrest_data.get(i).value + "*"
						+ Save_intrest_data.get(i).IsGlobal + "$";
			}

			try {

				HttpGet request = new HttpGet(
						SplashScreen._utils.urlWebService
								+ "/SaveUserCategoryInterestLevel"
								+ "?UID="
								+ SplashScreen._utils.UID
								+ "&ListOfCatAndInterestLevel="
								+ url.substring(0, url.length() - 1));
				DefaultHttpClient client = new DefaultHttpClient();

				request.setHeader("Accept", "application/xml");
				request.setHeader("Content-type", "application/xml");

				HttpParams httpParameters = new BasicHttpParams();
				// Only the connection timeout is set, to 30,000 ms.
				HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
				request.setParams(httpParameters);
				HttpResponse response = client.execute(request);
				HttpEntity entityResponse = response.getEntity();

				// The whole body becomes the result. Only an exact, case-insensitive "saved"
				// counts as success, so surrounding whitespace or XML counts as failure.
				isCustomized = EntityUtils.toString(entityResponse);

			} catch (Exception ex) {
				ex.toString();
			}

			return isCustomized;

		}

		@Override
		protected void onPostExecute(final String isCustomized) {

			try {
				if (isCustomized.equalsIgnoreCase("saved") == true) {

					if (SplashScreen._utils.progressBar != null) {
						SplashScreen._utils.progressBar.dismiss();
					}

					// edit_rating is static, so it reflects whether any instance entered edit
					// mode.
					if (edit_rating) {
						Intent i = new Intent(
								SplashScreen._utils.currentContext,
								Personalized.class);
						i.putExtra("updatescreen", "y");
						startActivity(i);

					} else {
						Intent i = new Intent(
								SplashScreen._utils.currentContext, Help.class);
						// In the first-time flow the personalized flag is stored as "y" before
						// Help opens.
						Utils.setDataOnSharedPreference(SplashScreen._utils.currentContext, Utils.isPersonlized, "y");
						startActivity(i);

					}

					// Clears the shared category collections after the next screen is started,
					// then finishes both the current activity and the category list activity.
					CategoriesList.selected_Categories.clear();
					CategoriesList.arrCategories.clear();
					CategoriesList.userCategories.clear();

					((Activity) SplashScreen._utils.currentContext).finish();
					((Activity) SplashScreen._utils.categoryListContext)
							.finish();

				} else {

					// On failure the activity stays open, so the user can press done again.
					dialog.start();

					Toast.makeText(SplashScreen._utils.currentContext,
							"Unable to save. Please Retry", Toast.LENGTH_LONG)
							.show();
				}
			} catch (Exception e) {
			}
		}
	}

}
