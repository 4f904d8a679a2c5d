/*
 * Shows news videos from a web service in rows of three items under three tabs (live, past and
 * future), loading more pages as the user scrolls. A tab click resets the paging state, clears the
 * shared item list and starts AsyncGetLiveStreamList for page 1. That task parses a JSON array on
 * a worker thread, then on the UI thread appends the items and creates or refreshes
 * ArtistListAdapter. Scrolling to the last rows calls callscrolledData, which requests page
 * scrollCount of the active tab until a later page comes back empty. Tapping an item outside the
 * future tab stores it in SplashScreen._utils and opens Personalized.
 */
package com.melbetor.gonews24x7;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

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
import org.json.JSONException;
import org.json.JSONObject;

public class LiveStream extends Activity {

	ListView LV_listVideos;
	/**
	 * Holds every item loaded for the current tab. The adapter keeps a reference to this same
	 * list, so pages appended here appear once notifyDataSetChanged runs. Tab clicks clear it
	 * before requesting page 1.
	 */
	public ArrayList<LatestNews> live_Past_future_dataList;

	private Handler mHandler = new Handler();

	int clickCount = 0;

	ArtistListAdapter adapter;
	
	/**
	 * Last values reported by onScroll, counted in rows rather than items. callscrolledData
	 * multiplies them by three before comparing them with the item count.
	 */
	int firstVisibleItem, visibleItemCount, totalItemCount;
	/**
	 * Set by a touch scroll and cleared after each end-of-list check, so an idle event with no
	 * drag before it triggers no load.
	 */
	boolean userScrolled = false;
	
	
	/**
	 * Each tab click sets exactly one of these three flags to 1. They choose the letter sent to
	 * the service (L, P or F), the tab that a retry reruns, and whether a finished task's page is
	 * kept.
	 */
	int liveTab=0;
	int pastTab = 0;
	int futureTab = 0;
	
	/**
	 * Next page index to request on scroll. It starts at 2 because every tab click fetches page 1
	 * itself.
	 */
	int scrollCount =2;
	
	
	/**
	 * Static, so it outlives this activity. It is set when a later page comes back empty and is
	 * reset by the tab clicks and the close button. While it is true, scrolling advances
	 * scrollCount without calling the service.
	 */
	public static boolean checkNodataIsAvailableWhileScrollForLive = false;
	
	View view = null;
	/**
	 * Becomes true once a failed first page on the live tab has switched to the past tab. From
	 * then on, a failed first page clears the list and shows a toast instead of switching again.
	 */
	boolean flag = false;
	/**
	 * Posted 500 ms after the first back press to reset clickCount, which bounds the double-press
	 * window in onKeyDown.
	 */
	private final Runnable mRunnable = new Runnable() {
		public void run() {
			clickCount = 0;
		}
	};

	/**
	 * Value of the LAST_ACTIVITY extra. playSelectedVideo forwards it and chooses its branch from
	 * it.
	 */
	String S_activity_open_from;

	/**
	 * Sets the layout and makes sure the shared Utils exists. It then selects the live tab, which
	 * starts the first fetch, and only after that installs the scroll listener.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			overridePendingTransition(R.anim.slideleft, R.anim.slideright);
			setContentView(R.layout.live_stream);

			// Adapters and image loading read currentContext, so it must point to this activity
			// before any list is built. A process started again has no Utils yet.
			if (SplashScreen._utils == null)
				SplashScreen._utils = new Utils(this);
			SplashScreen._utils.currentContext = this;
			initialize();
			calltoGetDataAfterScroll();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * A drag marks userScrolled. The idle state that follows queues a check on the list's message
	 * queue, which calls callscrolledData with the letter of the active tab.
	 */
	public void calltoGetDataAfterScroll()
	{
		LV_listVideos.setOnScrollListener(new OnScrollListener() {

			public void onScrollStateChanged(AbsListView arg0, int scrollState) {
				try {
					if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
						userScrolled = true;

					} else if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
							&& userScrolled) {
						LV_listVideos.post(new Runnable() {
							public void run() {
								// Recreates the shared Utils if it is null, since the load reads
								// its fields.
								if (SplashScreen._utils == null)
									SplashScreen._utils = new Utils(
											LiveStream.this);
								try {
									if (liveTab == 1) {
										callscrolledData("L");
									} else if (pastTab == 1) {
										callscrolledData("P");
									} else if (futureTab == 1) {
										callscrolledData("F");
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Only records the visible window. Whether to load is decided when scrolling goes
			// idle, not during the fling.
			public void onScroll(AbsListView arg0, int firstVisibleItem2,
					int visibleItemCount2, int totalItemCount2) {
				try {
					firstVisibleItem = firstVisibleItem2;
					visibleItemCount = visibleItemCount2;
					totalItemCount = totalItemCount2;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Rows hold three items, so both row counts are tripled before the comparison. With 75 items
	 * (25 rows), a first visible row of 20 and 5 visible rows give 60 + 15 = 75, which meets the
	 * size, so page scrollCount is requested.
	 */
	public void callscrolledData(String datatype) {
		try {
			if (isNetworkAvailable() == true) {
				if (firstVisibleItem * 3 + visibleItemCount * 3 >= live_Past_future_dataList
						.size()
						&& live_Past_future_dataList.size() > 0
						&& userScrolled) {
					if(checkNodataIsAvailableWhileScrollForLive==false){
						// call API
						try {
							getLivePastFutureData(datatype, scrollCount	+ "");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// scrollCount advances even when the end-of-data flag held back the call.
					// Clearing userScrolled means one drag yields at most one request.
					userScrolled = false;
					scrollCount++;
				}
			} else {
				// When offline, the error dialog appears only if the list is scrolled past its
				// first row. userScrolled is cleared in either case.
				if (firstVisibleItem * 3 + visibleItemCount * 3 >= live_Past_future_dataList
						.size()
						&& live_Past_future_dataList.size() > 0
						&& userScrolled) {
					if(firstVisibleItem!=0){
						showNetworkErrorMessage();
					}
				}
				userScrolled = false;
			}
		} catch (Exception ex) {
			ex.toString();
		}

	}
	
	/**
	 * Reads the caller's extra, finds the list and the three tab indicator views, then opens on
	 * the live tab. liveTabClick does not read the View passed to it.
	 */
	public void initialize() {
		try {
			Intent intent = getIntent();

			live_Past_future_dataList = new ArrayList<LatestNews>();

			S_activity_open_from = intent.getStringExtra("LAST_ACTIVITY");

			LV_listVideos = (ListView) findViewById(R.id.listVideos);

			V_livetab_selected = findViewById(R.id.livetab_selected);
			V_pasttab_selected = findViewById(R.id.pasttab_selected);
			V_futuretab_selected = findViewById(R.id.futuretab_selected);

			liveTabClick(V_futuretab_selected);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/* live,past,future */

	View V_livetab_selected;
	View V_pasttab_selected;
	View V_futuretab_selected;

	/**
	 * Resets the static end-of-data flag, which outlives this activity, before closing it.
	 */
	public void onCrossClick(View v) {
		try {
			
			checkNodataIsAvailableWhileScrollForLive = false;
			finish();

		} catch (Exception ex) {
			ex.toString();
		}
	}

	/*IS Network availble */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// No active network counts as offline. An active network must also report that it is
		// connected.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
	

	/**
	 * Sets the next scroll page to 2, clears the end-of-data flag and shows only the live
	 * indicator. On a network, it clears the list and detaches the adapter before requesting page
	 * 1 of type L, so the appended result starts from an empty list. Offline, it shows the retry
	 * dialog instead. The View argument is not read.
	 */
	public void liveTabClick(View v) {
		scrollCount = 2;
		checkNodataIsAvailableWhileScrollForLive = false;
		liveTab = 1;
		pastTab = 0;
		futureTab = 0;
		try {
			V_livetab_selected.setVisibility(View.VISIBLE);
			V_pasttab_selected.setVisibility(View.INVISIBLE);
			V_futuretab_selected.setVisibility(View.INVISIBLE);
			if(isNetworkAvailable()==true){
				try {

					live_Past_future_dataList.clear();
					LV_listVideos.setAdapter(null);
					getLivePastFutureData("L", 1 + "");  
		        } catch (Exception e) {
		            e.printStackTrace();
		        }
				
			}
			else{
				this.showNetworkErrorMessage();
			}
			
		} catch (Exception ex) {
			ex.toString();
		}
	}

	
	
	
	/**
	 * Same steps as liveTabClick for type P. onPostExecute also calls it once, as the fallback
	 * when a first page fails.
	 */
	public void pastTabClick(View v) {
		scrollCount = 2;
		checkNodataIsAvailableWhileScrollForLive = false;
		pastTab = 1;
		liveTab = 0;
		futureTab = 0;
		try {
			V_livetab_selected.setVisibility(View.INVISIBLE);
			V_pasttab_selected.setVisibility(View.VISIBLE);
			V_futuretab_selected.setVisibility(View.INVISIBLE);
			
			if(isNetworkAvailable()==true){
				try {

					live_Past_future_dataList.clear();
					LV_listVideos.setAdapter(null);
					getLivePastFutureData("P", 1 + "");  
		        } catch (Exception e) {
		            e.printStackTrace();
		        }
				
			}
			else{
				this.showNetworkErrorMessage();
			}
			
		} catch (Exception ex) {
			ex.toString();
		}
	}

	/**
	 * Same steps as liveTabClick for type F. Items on this tab are shown, but tapping them does
	 * nothing.
	 */
	public void futureTabClick(View v) {
		scrollCount = 2;
		checkNodataIsAvailableWhileScrollForLive = false;
		liveTab = 0;
		pastTab = 0;
		futureTab = 1;
		try {
			V_livetab_selected.setVisibility(View.INVISIBLE);
			V_pasttab_selected.setVisibility(View.INVISIBLE);
			V_futuretab_selected.setVisibility(View.VISIBLE);
			if(isNetworkAvailable()==true){
				try {

					live_Past_future_dataList.clear();
					LV_listVideos.setAdapter(null);
					getLivePastFutureData("F", 1 + "");  
		        } catch (Exception e) {
		            e.printStackTrace();
		        }
				
			}
			else{
				this.showNetworkErrorMessage();
			}
			
		} catch (Exception ex) {
			ex.toString();
		}
	}



	/**
	 * Closes only this screen, unlike the double back press, which leaves through SplashScreen.
	 */
	public void onbackClick(View v) {
		finish();
	};

	// ///on back click press twice
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getRepeatCount() == 0) {
				// The first press shows a toast and arms a 500 ms reset. A second press before
				// mRunnable runs starts SplashScreen with an exitApp extra of "y" and the
				// clear-top and single-top flags, then finishes this screen. For example, presses
				// 300 ms apart exit, while presses 700 ms apart show the toast twice. Repeated key
				// events and other keys get the default handling.
				if (clickCount >= 1) {
					Intent ii = new Intent(LiveStream.this, SplashScreen.class);
					ii.putExtra("exitApp", "y");
					ii.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_SINGLE_TOP);
					LiveStream.this.startActivity(ii);
					LiveStream.this.finish();
				} else {
					mHandler.postDelayed(mRunnable, 500);
					clickCount++;
					Toast.makeText(LiveStream.this, "Click Twice to Close.", Toast.LENGTH_LONG).show();
				}
				handled = true;
			} else {
				handled = super.onKeyDown(keyCode, event);
			}
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	/**
	 * Applies the same slide animation as onCreate when leaving.
	 */
	protected void onPause() {
		overridePendingTransition(R.anim.slideleft, R.anim.slideright);
		super.onPause();
	};

	/**
	 * Dismisses any progress bar still showing, then shows a dialog that back can close but a
	 * touch outside cannot. The positive button reruns the active tab's click method, which checks
	 * the network again and may show this dialog once more.
	 */
	public void showNetworkErrorMessage() {
		try {
			if (SplashScreen._utils.progressBar != null) {
				SplashScreen._utils.progressBar.dismiss();
			}  
		} catch (Exception e1) {
		}

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		// set title
		alertDialogBuilder
				.setTitle(AppStaticVariable.S_dialog_attention);
		// set dialog message
		alertDialogBuilder.setMessage(
				AppStaticVariable.S_MessageWhen_NoNetwork).setCancelable(true)
				.setNegativeButton(
						AppStaticVariable.S_dialog_negation_button,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}

						})
				.setPositiveButton(
						AppStaticVariable.S_dialog_positive_button,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								
								// Passes the view field, which the tab methods do not read.
								if(liveTab == 1){
									try {
										liveTabClick(view);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
								
								else if(pastTab == 1){
									try {
										pastTabClick(view);
									} catch (Exception ex) {
										ex.toString();
									}
								}
								
								else if(futureTab == 1){
									try {
										futureTabClick(view);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}

							}
						});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.setCanceledOnTouchOutside(false);
		// show it
		alertDialog.show();
	}

	/**
	 * Recreates the shared Utils if it is null, since the adapter, the task and image loading all
	 * read it.
	 */
	protected void onResume() {

		if (SplashScreen._utils == null) {
			SplashScreen._utils = new Utils(this);
		}

		super.onResume();
	};

	/**
	 * Starts one background fetch of a page; results are appended to live_Past_future_dataList
	 * when it returns, so callers clear the list first when they want a fresh page 1.
	 */
	public void getLivePastFutureData(String datatype, String scrollcount) {

		try {
			AsyncGetLiveStreamList getLiveStream = new AsyncGetLiveStreamList(this, datatype, scrollcount);
			// Runs on the thread-pool executor, so page loads can overlap. Their items are
			// appended in the order the tasks finish.
			getLiveStream.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Context[]) null);
		} catch (Exception ex) {
			ex.toString();
		}

	}

	/*
	 * font hook for list titles; currently leaves the textview unchanged
	 */
	public static void setCustomFont(TextView txtView) {
	}

	/**
	 * Row n shows items 3n, 3n+1 and 3n+2 of the flat list. Cells past the end of the list are
	 * hidden.
	 */
	class ArtistListAdapter extends BaseAdapter {

		private ArrayList<LatestNews> list = null;
		String selected_artistid = "";
		private LayoutInflater inflater = null;
		
		String path = "";
		public ImageLoader imageLoader;
		
		AbsListView.LayoutParams layoutParams;
		public ArtistListAdapter(ArrayList<LatestNews> list) {
			try {
				this.list = list;

				// Uses the context stored in Utils, which onCreate points at this activity.
				inflater = (LayoutInflater) SplashScreen._utils.currentContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				imageLoader = new ImageLoader();
				// Makes each row a quarter of the screen height recorded in Utils.
				layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						SplashScreen._utils.screenHeightPixel / 4);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public int getCount() {
			// Number of rows needed for the items, rounded up. For example, 7 items give 7/3 + 1 =
			// 3 rows, and 6 items give 2.
			return list.size() % 3 == 0 ? list.size() / 3 : list.size() / 3 + 1;

		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself as both item and id.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			View vi = convertView;
	
			try {
				
				// Reuses a recycled row when one is given, so every cell state below must be set
				// again for each position.
				if (convertView == null) {

					vi = inflater.inflate(R.layout.list1, null);
						
				}
					vi.setLayoutParams(layoutParams);
				
					// The first cell of row 0 becomes the initial previousimg. This happens only
					// once per activity, since initialSelection belongs to the activity.
					if(initialSelection == true && position == 0)
					{
						initialSelection = false;
						previousimg = (ImageView) vi.findViewById(R.id.img_artist1);
					}
					
					
					
					RelativeLayout item1 = (RelativeLayout) vi.findViewById(R.id.item_artist1);
					RelativeLayout item2 = (RelativeLayout) vi.findViewById(R.id.item_artist2);
					RelativeLayout item3 = (RelativeLayout) vi.findViewById(R.id.item_artist3);
					
					
					
					try {
						// With 7 items, row 2 has a size of 7 <= 2*3+1, so cells 2 and 3 are
						// hidden. Full rows make both cells visible again, because the view may be
						// recycled.
						if (list.size() <= position * 3 + 1) {
							
							item2.setVisibility(View.INVISIBLE);
							item3.setVisibility(View.INVISIBLE);
	
						} else if (list.size() <= position * 3 + 2) {
							
							item3.setVisibility(View.INVISIBLE);
						} else {
							
							item2.setVisibility(View.VISIBLE);
							item3.setVisibility(View.VISIBLE);
						}
	
						// In a partial last row, list.get for a missing slot throws, and the catch
						// skips the remaining tags. The titles and images below rely on the same
						// behaviour.
						item1.setTag(list.get(position * 3 + 0).ContentGUID);
						item2.setTag(list.get(position * 3 + 1).ContentGUID);
						item3.setTag(list.get(position * 3 + 2).ContentGUID);
	
					} catch (Exception e) {
					}
	
					ImageView img1 = (ImageView) vi.findViewById(R.id.img_artist1);
	
					ImageView img2 = (ImageView) vi.findViewById(R.id.img_artist2);
	
					ImageView img3 = (ImageView) vi.findViewById(R.id.img_artist3);
	
					TextView txtartist1 = (TextView) vi.findViewById(R.id.txt_artist1);
	
					TextView txtartist2 = (TextView) vi.findViewById(R.id.txt_artist2);
	
					TextView txtartist3 = (TextView) vi.findViewById(R.id.txt_artist3);
	
					try {
						txtartist1.setText(list.get(position * 3 + 0).Title);
						txtartist2.setText(list.get(position * 3 + 1).Title);
						txtartist3.setText(list.get(position * 3 + 2).Title);
					} catch (Exception e) {
					}
	
					LiveStream.setCustomFont(txtartist1);
					LiveStream.setCustomFont(txtartist2);
					LiveStream.setCustomFont(txtartist3);
	
					// Copied for the click listeners, which index the list with it when a cell is
					// tapped.
					int positionfinal = position;
					try {
	
									
							// Loads each cell's thumbnail URL into its image view.
							path = list.get(position * 3 + 0).ThumbnailURL;
							showImageFromServer(path, img1);
							
							path = list.get(position * 3 + 1).ThumbnailURL;
							showImageFromServer(path, img2);
							
							path = list.get(position * 3 + 2).ThumbnailURL;
							showImageFromServer(path, img3);
							
							
						
					} catch (Exception ex) {
					}
	
					// A cell whose tag matches the last tapped ContentGUID becomes previousimg.
					// Both branches set a white background.
					if (item1.getTag().toString().trim().equalsIgnoreCase(selected_artistid.trim())) {
						img1.setBackgroundColor(Color.WHITE);
						previousimg = img1;
					} else {
						img1.setBackgroundColor(Color.WHITE);
					}
					try {
						if (item2.getTag().toString().trim().equalsIgnoreCase(selected_artistid.trim())) {
							img2.setBackgroundColor(Color.WHITE);
							previousimg = img2;
						} else {
							img2.setBackgroundColor(Color.WHITE);
						}
						if (item3.getTag().toString().trim().equalsIgnoreCase(selected_artistid.trim())) {
							img3.setBackgroundColor(Color.WHITE);
							previousimg = img3;
						} else {
							img3.setBackgroundColor(Color.WHITE);
						}
					} catch (Exception ex) {
					}
	
	
				
					// Taps are ignored on the future tab. Otherwise the tapped ContentGUID becomes
					// the selection, the item is stored in Utils.currentPlayingNews for the next
					// screen, and playSelectedVideo opens it. The listeners for cells 2 and 3 do
					// the same with offsets 1 and 2.
					item1.setOnClickListener(new OnClickListener() {
	
						@Override
						public void onClick(View v) {
							
							if(futureTab!=1){
							
							selected_artistid = v.getTag().toString();
							if (previousimg != null) {
								previousimg.setBackgroundColor(Color.WHITE);
							}
							previousimg = img1;
							img1.setBackgroundColor(Color.WHITE);
							initialSelection = false;
							ArtistIDforNP = list.get(positionfinal * 3 + 0).ContentGUID;
							
							SplashScreen._utils.currentPlayingNews = list.get(positionfinal * 3 + 0);
							
							
							
							playSelectedVideo();
							}
						}
	
					});
	
					item2.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if(futureTab!=1){
							
							selected_artistid = v.getTag().toString();
							if (previousimg != null) {
								previousimg.setBackgroundColor(Color.WHITE);
							}
							previousimg = img2;
							initialSelection = false;
							img2.setBackgroundColor(Color.WHITE);
							
							ArtistIDforNP = list.get(positionfinal * 3 + 1).ContentGUID;
							
							SplashScreen._utils.currentPlayingNews = list.get(positionfinal * 3 + 1);
							
							
							
							playSelectedVideo();
							}
						}
					});
					item3.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if(futureTab!=1){

							selected_artistid = v.getTag().toString();
							if (previousimg != null) {
								previousimg.setBackgroundColor(Color.WHITE);
							}
							previousimg = img3;
							initialSelection = false;
							img3.setBackgroundColor(Color.WHITE);
							
							
							ArtistIDforNP = list.get(positionfinal * 3 + 2).ContentGUID;
							
							SplashScreen._utils.currentPlayingNews = list.get(positionfinal * 3 + 2);
							
							playSelectedVideo();
							}

						}
					});
				
	
			} catch (Exception e) {
				e.toString();
			}
			return vi;
		}
	}

	/**
	 * Fetches one page of one type on a worker thread. On the UI thread it then appends the page
	 * to the shared list and creates or refreshes the adapter. Each request gets a new instance.
	 */
	public class AsyncGetLiveStreamList extends
			AsyncTask<Context, Void, Boolean> {
		Context context;
		String urlForGetData;
		String dataType;
		String pageNumber;
		// Filled on the worker thread and appended to the shown list in onPostExecute
		ArrayList<LatestNews> loaded = new ArrayList<LatestNews>();
		
		AsyncGetLiveStreamList(Context context, String datatype, String pagenumber) {
			this.context = context;
			
			dataType = datatype;
			pageNumber = pagenumber;
			
			// PageSize is fixed at 75, and PageIndex is the page number string. The tab letter is
			// sent as YoutubeContentType along with the device id from Utils.
			urlForGetData = SplashScreen._utils.urlWebService + "/" + AppStaticVariable.getting_live_stream_past_future_data + "?DeviceId="	+ SplashScreen._utils.UniqueID
					+ "&YoutubeContentType=" + datatype + "&PageSize=75&PageIndex=" + pagenumber;

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			if (SplashScreen._utils == null) {
				SplashScreen._utils = new Utils(LiveStream.this);
			}
			// Shown here, and dismissed in onPostExecute or by the network error dialog.
			SplashScreen._utils.showProgressBar("Loading", "Please Wait");

		}

		@Override
		protected Boolean doInBackground(Context... params) {

			Boolean result = false;
			try 
			{
				HttpGet request = new HttpGet(urlForGetData);
				DefaultHttpClient client = new DefaultHttpClient();
				request.setHeader("Accept", "application/xml");
				request.setHeader("Content-type", "application/xml");

				HttpParams httpParameters = new BasicHttpParams();
				// Sets a connection timeout of 30 seconds.
				HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
				request.setParams(httpParameters);

				HttpResponse response = client.execute(request);

				HttpEntity entity = response.getEntity();
				String xml = EntityUtils.toString(entity);

				try {
					// The body is parsed as a JSON array regardless of the Accept header. A body
					// that is not an array goes to the catch below and leaves the result false.
					JSONArray jsonArray = new JSONArray(xml);
					for (int i = 0; i < jsonArray.length(); i++) {
						try {
							// A JSONException on one object skips only that item. getString throws
							// when a key is missing, so TinyTitle and CatName must be present even
							// though their values are discarded.
							JSONObject mainObject = jsonArray.getJSONObject(i);

							String ContentGUID = mainObject.getString("ContentGUID");
							String ThumbnailURL = mainObject.getString("ThumbnailURL");
							String URLs = mainObject.getString("URLs");
							String Title = mainObject.getString("Title");

							String Description = mainObject.getString("Description");

							mainObject.getString("TinyTitle");
							mainObject.getString("CatName");
							String LanguageID = mainObject.getString("LanguageID");

							String SOURCE = mainObject.getString("SOURCE");
							String CountryID = mainObject.getString("CountryID");
							String ISBREAKINGNEWS = mainObject.getString("ISBREAKINGNEWS");

							String IsLiveStream = mainObject.getString("IsLiveStream");
							String CatId = mainObject.getString("CatID");
							String IsAWS_Uploaded = mainObject.getString("IsAWS_Uploaded");
							String STATUS = mainObject.getString("STATUS");

							LatestNews product = new LatestNews(ContentGUID,
									Title, Description, URLs, ThumbnailURL,
									LanguageID,
									CatId,
									CountryID, SOURCE, ISBREAKINGNEWS, IsLiveStream, STATUS, IsAWS_Uploaded);

							loaded.add(product);

						} catch (JSONException e) {
							 e.printStackTrace();
						}
					}

					result = true;
				} catch (Exception e) {
					
					// An empty body for page 2 or later marks the end of data for scrolling. An
					// empty first page only counts as a failure.
					if(Integer.parseInt(pageNumber)>1&& xml.length()==0){
						checkNodataIsAvailableWhileScrollForLive = true;
					}
					
					result = false;

				}
			} catch (Exception ex) {
				// Network or read failures leave the result false with nothing loaded.
				ex.toString();
			}
			return result;
		}

		protected void onPostExecute(Boolean result) {

			// A page of a tab that is no longer shown is dropped
			if (!dataType.equalsIgnoreCase(liveTab == 1 ? "L" : pastTab == 1 ? "P" : "F"))
				return;
			live_Past_future_dataList.addAll(loaded);

			if (SplashScreen._utils.progressBar != null) {
				try {
					SplashScreen._utils.progressBar.dismiss();
				} catch (Exception ex) {
					ex.toString();
				}
			}

			if (result) 
			{
				try {

					// Page 1 builds a new adapter over the shared list. Later pages notify the
					// adapter the list already shows, or build one if none exists yet. The three
					// blocks differ only in their type letter, and an empty list sets nothing.
					if(live_Past_future_dataList.size()>0 && dataType.equalsIgnoreCase("L") )
					{
						try {
							
							if(pageNumber.equalsIgnoreCase("1"))
							{
								adapter = new ArtistListAdapter(live_Past_future_dataList);
								LV_listVideos.setAdapter(adapter);	
							}
							else
							{
								if(adapter!=null){
						
									((BaseAdapter) LV_listVideos.getAdapter()).notifyDataSetChanged();
								}
								else
								{
									adapter = new ArtistListAdapter(live_Past_future_dataList);
									LV_listVideos.setAdapter(adapter);
								}
							}
				  		} catch (Exception e) {
							e.printStackTrace();
						}
					}
					
					
					if(live_Past_future_dataList.size()>0 && dataType.equalsIgnoreCase("P") )
					{
						try {
							
							if(pageNumber.equalsIgnoreCase("1"))
							{
								adapter = new ArtistListAdapter(live_Past_future_dataList);
								LV_listVideos.setAdapter(adapter);	
							}
							else
							{
								if(adapter!=null){
						
									((BaseAdapter) LV_listVideos.getAdapter()).notifyDataSetChanged();
								}
								else
								{
									adapter = new ArtistListAdapter(live_Past_future_dataList);
									LV_listVideos.setAdapter(adapter);
								}
							}
				  		} catch (Exception e) {
							e.printStackTrace();
						}
					}
					
					
					if(live_Past_future_dataList.size()>0 && dataType.equalsIgnoreCase("F") )
					{
						try {
							
							if(pageNumber.equalsIgnoreCase("1"))
							{
								adapter = new ArtistListAdapter(live_Past_future_dataList);
								LV_listVideos.setAdapter(adapter);	
							}
							else
							{
								if(adapter!=null){
						
									((BaseAdapter) LV_listVideos.getAdapter()).notifyDataSetChanged();
								}
								else
								{
									adapter = new ArtistListAdapter(live_Past_future_dataList);
									LV_listVideos.setAdapter(adapter);
								}
							}
				  		} catch (Exception e) {
							e.printStackTrace();
						}
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				

			} else {
				
				// The failure path runs only for page 1 and when the end-of-data flag is not set. A
				// failed later page therefore leaves the loaded rows and adapter as they are.
				if(checkNodataIsAvailableWhileScrollForLive==false && pageNumber.equalsIgnoreCase("1")){
				try {
					
					// On the future tab, a failed first page clears the list and shows a toast. On
					// the other tabs, the first failure switches to the past tab and sets flag
					// right after that call, before the new task can finish. For example, if live
					// page 1 fails, past page 1 is requested; if that also fails, flag is already
					// true, so the list is cleared and "There is no live data" is shown.
					if(dataType.equalsIgnoreCase("F")){
						
						try {
							
							if(checkNodataIsAvailableWhileScrollForLive==false){
								live_Past_future_dataList.clear();
								LV_listVideos.setAdapter(null);
								Utils.callToast("There is no future live data", context);  
							}
						} catch (Exception e) {
							e.printStackTrace();
						} 
					}
					
					
					else{
							if(flag==false){
								try {
									pastTabClick(V_pasttab_selected);
									flag =true;
								} catch (Exception e) {
									e.printStackTrace();
								}
							
						}else{
								
								try {
									
									
									if(checkNodataIsAvailableWhileScrollForLive==false){
										live_Past_future_dataList.clear();
										LV_listVideos.setAdapter(null);
										Utils.callToast("There is no live data", context);  
									}
								} catch (Exception e) {
									e.printStackTrace();
								} 
							
						}
							
							
					}
					
					
				 } catch (Exception e) {
					e.printStackTrace();
				}
				
				
				}
			}
		}
	}
	
	/**
	 * Binds Picasso to the Utils context and shows the logo both while loading and on error.
	 */
	public void showImageFromServer(String url, ImageView imgV)
	{
		try
		{
			Picasso.with(SplashScreen._utils.currentContext).
			load(url).error(R.drawable.gonews_logo).placeholder(R.drawable.gonews_logo).into(imgV);
		}
		catch(Exception ex)
		{
			ex.toString();
		}
	}
	
	
	
	
	/**
	 * Image of the last selected cell. Its background is reset when another cell is tapped.
	 */
	public ImageView previousimg = null;
	boolean initialSelection = true;
	/**
	 * ContentGUID of the last tapped item.
	 */
	public String ArtistIDforNP="";
	
	/**
	 * Opens Personalized with the PLAY and original LAST_ACTIVITY extras, then closes this screen.
	 * Only when the caller was not OfflinePage does it first set
	 * Personalized.isReloadRequiredAfterActivityForeground.
	 */
	public void playSelectedVideo(){

		
		if (S_activity_open_from.equalsIgnoreCase("OfflinePage"))
        {
			
			Intent i = new Intent(SplashScreen._utils.currentContext,Personalized.class);
		    i.putExtra("LAST_ACTIVITY", S_activity_open_from);
		    i.putExtra("PLAY", "play");
		    SplashScreen._utils.currentContext.startActivity(i);
		    finish();
        }
		else
		{
			Personalized.isReloadRequiredAfterActivityForeground = true;
			
			Intent i = new Intent(SplashScreen._utils.currentContext,Personalized.class);
		    i.putExtra("PLAY", "play");
		    i.putExtra("LAST_ACTIVITY", S_activity_open_from);
		    
		    SplashScreen._utils.currentContext.startActivity(i);
		    finish();
		}
		 
	}
}
