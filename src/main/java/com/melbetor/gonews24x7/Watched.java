/*
 * Shows the library screen as a grid of three videos a row, read from one of three SQLite tables
 * chosen by the current tab, with each video's download state looked up in the offline table. A
 * tab click sets currentTab and offlinecount, then loadTab refills the shared arrVideos and
 * refreshList puts a new adapter over it. On the all tab, scrolling to the last row asks
 * AllDataWatchedpage for the next page; a static flag blocks further requests until
 * getDownloadingStatus reports the page. onResume and onPause publish and withdraw this activity
 * through Utils statics, through which getLiveStatus and getDownloadingStatus are reached.
 */
package com.melbetor.gonews24x7;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.sql.Timestamp;
import java.util.ArrayList;

/**
 * The library: the watched videos, the offline ones with the state of their download, and all
 * videos of the last seven days, three to a row.
 */
public class Watched extends Activity implements InterfaceForLiveStatus {

	/**
	 * Static, so it outlives this activity; stopDownloading sets it and nothing in this class
	 * clears it.
	 */
	public static boolean downloadingCancel = false;
	/**
	 * True while a page request is outstanding, so repeated onScroll calls at the bottom send only
	 * one request; allTabClick and getDownloadingStatus clear it.
	 */
	public static boolean checkNodataIsAvailableWhileScroll = false;

	ListView list_artists;
	View V_watchedtab_selected, V_offlinetab_selected, V_alltab_selected;
	ArtistListAdapter adapter;
	ArrayList<LatestNews> arrVideos = new ArrayList<LatestNews>();
	public ImageView previousimg = null;
	public boolean initialSelection = true;
	public String ArtistIDforNP = "";
	public LatestNews completeContentOfAVideo;
	/**
	 * 1 only on the offline tab; getView uses it to choose between the two kinds of delete
	 * listener.
	 */
	int offlinecount = 0;
	/**
	 * The next page of the all tab to request; allTabClick resets it to 2 and getDownloadingStatus
	 * advances it after each page.
	 */
	int pageIndex = 2;
	String currentTab = "watched";
	String S_on_off_mode;
	AllDataWatchedpage allDataWatchedpage = new AllDataWatchedpage();

	/**
	 * The whole minutes from old to current.
	 */
	public static long compareTwoTimeStamps(Timestamp current, Timestamp old) {
		// Integer division truncates: timestamps 90,000 ms apart give 1, and an old time later
		// than current gives a negative count.
		return (current.getTime() - old.getTime()) / (60 * 1000);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (SplashScreen._utils == null)
			SplashScreen._utils = new Utils(this);
		setContentView(R.layout.watched);
		S_on_off_mode = getIntent().getStringExtra("ON_OFF_MODE");
		list_artists = (ListView) findViewById(R.id.listVideos);
		V_watchedtab_selected = findViewById(R.id.watchedtab_selected);
		V_offlinetab_selected = findViewById(R.id.offlinetab_selected);
		V_alltab_selected = findViewById(R.id.alltab_selected);
		list_artists.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// the last row of the all tab is in sight: ask for the next page
				if (currentTab.equals("all") && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
						&& !checkNodataIsAvailableWhileScroll && isNetworkAvailable()) {
					checkNodataIsAvailableWhileScroll = true;
					// The page range is sent as "n~n", for example "2~2" on the first scroll;
					// arrVideos is handed over with it.
					allDataWatchedpage.callServiceToUpdateAllDataForOtherPage(Watched.this, pageIndex + "~" + pageIndex, arrVideos);
				}
			}
		});
		// A missing extra is null, which matches neither mode, so the watched tab opens.
		if ("noConnection".equalsIgnoreCase(S_on_off_mode) || "notification".equalsIgnoreCase(S_on_off_mode))
			offlineTabClick(null);
		else
			watchedTabClick(null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SplashScreen._utils.currentContext = this;
		Utils.CurrentContext = this;
		Utils.watched = this;
		// Matches showTab, which registers this screen for the all tab only.
		if (currentTab.equals("all"))
			Utils.isWatchedOpenForAllTab = this;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// From pause until onResume, Utils holds no reference to this screen.
		Utils.watched = null;
		Utils.isWatchedOpenForAllTab = null;
	}

	public void watchedTabClick(View v) {
		showTab("watched", V_watchedtab_selected);
	}

	public void offlineTabClick(View v) {
		showTab("offline", V_offlinetab_selected);
	}

	public void allTabClick(View v) {
		// Paging restarts each time the all tab is chosen, even if it was already shown.
		checkNodataIsAvailableWhileScroll = false;
		pageIndex = 2;
		showTab("all", V_alltab_selected);
	}

	private void showTab(String tab, View selected) {
		currentTab = tab;
		offlinecount = tab.equals("offline") ? 1 : 0;
		// Other tabs withdraw the registration so that all-tab updates are no longer routed here.
		Utils.isWatchedOpenForAllTab = tab.equals("all") ? this : null;
		for (View tabView : new View[]{V_watchedtab_selected, V_offlinetab_selected, V_alltab_selected})
			tabView.setVisibility(tabView == selected ? View.VISIBLE : View.INVISIBLE);
		loadTab();
	}

	/**
	 * Reads the rows of the current tab from its table, each with the state of its download.
	 */
	void loadTab() {
		arrVideos.clear();
		String table = currentTab.equals("watched") ? "GoNews_WatchedVideos"
				: currentTab.equals("offline") ? "GoNews_OffLineVideos" : "GoNews_All_Videos";
		// The all tab lists newest publish date first; the other tables list the highest Sno
		// first.
		String order = currentTab.equals("all") ? "PublishDate desc" : "Sno desc";
		Cursor crsr = SplashScreen._utils.db.database.rawQuery("Select * from " + table + " order by " + order, null);
		while (crsr.moveToNext()) {
			// Lower-cased so the same GUID matches the offline lookup and names the .mp4 file
			// below.
			String guid = crsr.getString(crsr.getColumnIndex("contentGUID")).toLowerCase();
			// One extra query per row: element 0 is the offline state, element 1 the percentage.
			String[] download = getDownload(guid);
			arrVideos.add(new LatestNews(guid,
					crsr.getString(crsr.getColumnIndex("title")),
					crsr.getString(crsr.getColumnIndex("description")),
					crsr.getString(crsr.getColumnIndex("videourl")),
					crsr.getString(crsr.getColumnIndex("thumbnail")), "",
					crsr.getString(crsr.getColumnIndex("cat")), "",
					crsr.getString(crsr.getColumnIndex("sourceName")),
					String.valueOf(crsr.getString(crsr.getColumnIndex("status"))), download[0],
					Personalized.videoStorageFilePath + guid + ".mp4",
					crsr.getString(crsr.getColumnIndex("IsAWS_Uploaded")), "", download[1]));
		}
		// The cursor is closed before the adapter is built; refreshList replaces the adapter
		// rather than notifying the old one.
		crsr.close();
		refreshList();
	}

	void refreshList() {
		adapter = new ArtistListAdapter(arrVideos);
		list_artists.setAdapter(adapter);
	}

	/**
	 * The offline state and the downloaded percentage of one video, "" when it is not offline.
	 */
	private String[] getDownload(String guid) {
		// Both stay "" when the video has no offline row, which getView reads as not offline.
		String[] download = {"", ""};
		Cursor crsr = SplashScreen._utils.db.database.rawQuery(
				"Select offLinestatus,downloadingpercentage from GoNews_OffLineVideos Where contentGUID = ?", new String[]{guid});
		if (crsr.moveToFirst()) {
			// String.valueOf turns a null column into "null", so a row that exists never yields
			// "".
			download[0] = String.valueOf(crsr.getString(0));
			download[1] = String.valueOf(crsr.getString(1));
		}
		crsr.close();
		return download;
	}

	public String getOffLineVideoIsPresentWithStatus(String guid) {
		return getDownload(guid)[0];
	}

	@Override
	public void getLiveStatus() {
		// On the all tab, arrVideos, with the pages already added, is kept and only the adapter is
		// rebuilt; other tabs are reread from their tables.
		if (!currentTab.equals("all"))
			loadTab();
		else
			refreshList();
	}

	/**
	 * A later page of the all tab has arrived in arrVideos.
	 */
	@Override
	public void getDownloadingStatus(String tag) {
		pageIndex++;
		checkNodataIsAvailableWhileScroll = false;
		// setAdapter scrolls back to the top, so the first visible row is saved and restored
		// around it.
		int first = list_artists.getFirstVisiblePosition();
		refreshList();
		list_artists.setSelection(first);
	}

	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	public void playSelectedVideo() {
		Personalized.isReloadRequiredAfterActivityForeground = true;
		Intent i = new Intent(this, Personalized.class);
		i.putExtra("PLAY", "play");
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(i);
		finish();
	}

	public void openOfflinePage(String guid) {
		Intent i = new Intent(this, OffLinePageWithoutYouTube.class);
		i.putExtra("contentGuid", guid);
		// Without a mode from the starting intent, the offline page is told "watched".
		i.putExtra("offline", S_on_off_mode == null ? "watched" : S_on_off_mode);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(i);
		finish();
	}

	public void callResumeDownloadOnItemTap() {
		// Pending downloads resume only when Personalized allows downloads on the current
		// connection type; otherwise a toast explains why.
		if (Personalized.downloadsAllowed(this, NetworkUtil.getConnectivityStatusString(this)))
			SplashScreen._utils.pendingStateOfDownloading(this);
		else
			Utils.showToast(this, AppStaticVariable.S_Msg_When_Network_state_diffrent);
	}

	public void showAlertDialogForDownLoadLater(LatestNews news) {
		SplashScreen._utils.showAlertDialogForDownLoadLater(news);
	}

	public boolean getOffLineDataSize() {
		return SplashScreen._utils.getOffLineDataSize();
	}

	public void showNetWorkErrorForOfflineMode(Context context) {
		SplashScreen._utils.showNetWorkErrorForOfflineMode(context);
	}

	public void showNetworkErrorMessage() {
		SplashScreen._utils.showNetworkErrorMessageForOfflineMode();
	}

	/**
	 * With the action "delete", the positive button removes the downloaded video; with no action
	 * the negative button (stop saving) stops its download and drops it.
	 */
	public void showAlertDialogForDeleteVideo(final String guid, String message, String negative, String positive,
			String title, final String action) {
		new AlertDialog.Builder(this).setTitle(title).setMessage(message).setCancelable(true)
				.setNegativeButton(negative, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						// Only a dialog opened with an empty action stops a download from its
						// negative button.
						if (action.equals(""))
							stopDownloading(guid);
					}
				}).setPositiveButton(positive, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						if (action.equalsIgnoreCase("delete")) {
							// The row and file go first, then loadTab rereads the tab so the cell
							// disappears.
							SplashScreen._utils.deleteVideoFromDBAndFolder(guid);
							loadTab();
						}
					}
				}).show();
	}

	void stopDownloading(String guid) {
		downloadingCancel = true;
		// An id of -1 means no transfer is known for this GUID, so nothing is cancelled but the
		// row and file are still deleted.
		int transferId = new OffLineDownloadPage(this).getObserverId(guid, "");
		if (OffLineDownloadPage.transferUtility != null && transferId != -1)
			OffLineDownloadPage.transferUtility.cancel(transferId);
		SplashScreen._utils.deleteVideoFromDBAndFolder(guid);
		loadTab();
	}

	public void onCrossClick(View v) {
		finish();
	}

	/**
	 * Three videos a row; each cell plays its video on a tap and has a delete control while the
	 * video is offline or being saved.
	 */
	class ArtistListAdapter extends BaseAdapter {
		Watched watched = Watched.this;
		String selected_artistid = "";
		private final ArrayList<LatestNews> list;
		private final LayoutInflater inflater = LayoutInflater.from(Watched.this);
		private final ImageLoader imageLoader = new ImageLoader();

		ArtistListAdapter(ArrayList<LatestNews> list) {
			this.list = list;
		}

		public int getCount() {
			// Rounds up: 7 videos give (7 + 2) / 3 = 3 rows, the last holding one video; an empty
			// list gives 0.
			return (list.size() + 2) / 3;
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is never reused, so each row starts from the layout defaults and no
			// earlier highlight or visibility carries over.
			View vi = inflater.inflate(R.layout.watched_item, null);
			int[][] ids = {{R.id.item_artist1, R.id.img_artist1, R.id.txt_artist1, R.id.del_artist1},
					{R.id.item_artist2, R.id.img_artist2, R.id.txt_artist2, R.id.del_artist2},
					{R.id.item_artist3, R.id.img_artist3, R.id.txt_artist3, R.id.del_artist3}};
			for (int slot = 0; slot < 3; slot++) {
				RelativeLayout item = (RelativeLayout) vi.findViewById(ids[slot][0]);
				// Row 2, slot 1 shows the video at 2 * 3 + 1 = 7.
				int index = position * 3 + slot;
				// Only the last row can run past the list; its empty cells keep their space so the
				// others stay in their columns.
				if (index >= list.size()) {
					item.setVisibility(View.INVISIBLE);
					continue;
				}
				LatestNews news = list.get(index);
				ImageView img = (ImageView) vi.findViewById(ids[slot][1]);
				TextView txt = (TextView) vi.findViewById(ids[slot][2]);
				ImageView delete = (ImageView) vi.findViewById(ids[slot][3]);
				item.setTag(news.ContentGUID);
				imageLoader.DisplayImage(news.ThumbnailURL, img);
				// "true" gives "Saved", any other non-empty state with percentage 40 gives "Saving
				// 40%", and "" shows the title alone.
				String state = news.offlineStatus.equalsIgnoreCase("true") ? "Saved"
						: news.offlineStatus.equals("") ? "" : "Saving " + news.downloadPercentage + "%";
				txt.setText(state.equals("") ? news.Title : state + "\n" + news.Title);
				// The delete control shows only when the video has an offline row.
				delete.setVisibility(news.offlineStatus.equals("") ? View.GONE : View.VISIBLE);
				if (slot == 0) {
					item.setOnClickListener(new PlayVideoClickListener1(this, news, img));
					// The offline tab uses the count-based delete listeners; the other tabs pass
					// the offline state to the status-based ones.
					delete.setOnClickListener(offlinecount == 1 ? new DeleteVideoByCountListener1(this, news, news)
							: new DeleteVideoByStatusListener1(this, news.offlineStatus, news));
				} else if (slot == 1) {
					item.setOnClickListener(new PlayVideoClickListener2(this, news, img));
					delete.setOnClickListener(offlinecount == 1 ? new DeleteVideoByCountListener2(this, news)
							: new DeleteVideoByStatusListener2(this, news.offlineStatus, news));
				} else {
					item.setOnClickListener(new PlayVideoClickListener3(this, news, img));
					delete.setOnClickListener(offlinecount == 1 ? new DeleteVideoByCountListener3(this, news)
							: new DeleteVideoByStatusListener3(this, news.offlineStatus, news));
				}
				// The video whose GUID equals ArtistIDforNP gets a white background behind its
				// thumbnail.
				if (news.ContentGUID.equals(ArtistIDforNP))
					img.setBackgroundColor(Color.WHITE);
			}
			return vi;
		}
	}
}
