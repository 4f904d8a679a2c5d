/*
 * Receives Firebase push messages and routes each one by a type code. For notification messages
 * the code is read from the notification tag. A "BN" code starts a background task that parses the
 * same tag into a BreakingNews item and inserts it into the GoNews_BreakingNews table. An "LI"
 * code calls getLiveStatus on the personalized page and, if one is set, on the offline page. Any
 * other non-empty code posts a text notification built from messageToDelever. That field is filled
 * only by data-only messages and keeps its value between messages.
 */
package com.melbetor.gonews24x7;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;

/*
* This class is using for getting message from FCM server
* */
public class FCMMessagingService extends FirebaseMessagingService implements InterfaceForLiveStatus
{

	private static final String TAG = "gonews";
	InterfaceForLiveStatus interfaceLiveStatus;
	ArrayList<BreakingNews> arrbreaking = new ArrayList<BreakingNews>();
	/**
	 * Filled only by data-only messages, so a later notification message of another type reuses
	 * whatever text was stored last.
	 */
	public String messageToDelever = "";
	@Override
	public void onMessageReceived(RemoteMessage remoteMessage)
	{
		Log.wtf(TAG, "From: " + remoteMessage.getFrom());
		String s_msg_type = "";
		
		// Data-only message: the text comes from the data map's string form, and s_msg_type keeps
		// the whole map string, so it never matches BN or LI and falls through to the text
		// notification.
		if (remoteMessage.getNotification() == null)
		{
			try
			{
				s_msg_type = remoteMessage.getData().toString();
				// Example: data {body=#GEINE#Title~~Text} prints as "{body=#GEINE#Title~~Text}",
				// the part after the marker is "Title~~Text}", and removing braces leaves
				// "Title~~Text".
				messageToDelever = s_msg_type.split("body=#GEINE#")[1].replace("}", "");
				Log.wtf(TAG, "inside the background " + remoteMessage.getFrom());
				
			}

			catch (Exception ex)
			{
				ex.toString();
				Log.wtf("this is exception","This is exception");
			}
		}
		else
		{
			try
			{
				// The value of the third comma-separated key:value field, e.g. tag
				// "k0:a,k1:b,k2:BN" gives "BN"; any failure leaves the type empty, so nothing is
				// shown.
				s_msg_type = remoteMessage.getNotification().getTag().split(",")[2].split(":")[1];
			}
			catch (Exception ex)
			{
				ex.toString();
			}
		}

		if (s_msg_type.equalsIgnoreCase("BN"))// breaking news
		{
			// Only reached for notification messages, because a data message's type is the full
			// map string, so getNotification() is non-null here.
			getLiveBreakingNewsData(remoteMessage.getNotification().getTag());
			Personalized.counter = 0; // reset the counter

		}
		else if (s_msg_type.equalsIgnoreCase("LI"))// live video
		{
			try
			{
				// If Utils.personalized is null the call throws, and the catch also skips the
				// offline page.
				interfaceLiveStatus = Utils.personalized;
				interfaceLiveStatus.getLiveStatus();

				if (Utils.offlinePageContextForLiveStatus != null)
				{
					interfaceLiveStatus = Utils.offlinePageContextForLiveStatus;
					interfaceLiveStatus.getLiveStatus();
				}

			}
			catch (Exception ex)
			{
				ex.toString();
			}

		}
		try
		{
			long sent_time = remoteMessage.getSentTime();

			if (!(s_msg_type.equalsIgnoreCase("BN"))
					&& !s_msg_type.equalsIgnoreCase("LI")
					&& !s_msg_type.equalsIgnoreCase(""))// any other message type is shown as a text notification
			{
				// With no "~~" in the stored text, setNotification fails on the split and shows
				// nothing.
				setNotification(messageToDelever, "textOnly");
			}
		}
		catch (Exception ex)
		{
			ex.toString();
		}
	}

	/**
	 * Create and show a simple notification containing the received message.
	 * 
	 */
	private void sendNotification(String messageBody)
	{
		// CLEAR_TOP brings an existing SplashScreen forward instead of stacking a new one, and
		// FLAG_ONE_SHOT lets the pending intent fire only once.
		Intent intent = new Intent(this, SplashScreen.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent pendingIntent = PendingIntent.getActivity(this,
				0 /* Request code */, intent,
				PendingIntent.FLAG_ONE_SHOT);

		Uri defaultSoundUri = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(
				this).setSmallIcon(R.drawable.icon)
				.setContentTitle("Firebase Push Notification")
				.setContentText(messageBody).setAutoCancel(true)
				.setSound(defaultSoundUri).setContentIntent(pendingIntent);

		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		// Truncating the current time to int gives each notification a fresh ID, so it is added
		// instead of replacing the previous one.
		notificationManager.notify((int) System.currentTimeMillis() /* ID of notification */,
				notificationBuilder.build());
	}

	/**
	 * Splits the message on "~~": "Title~~Body" yields title "Title" and text "Body"; if the
	 * separator is missing the index 1 access throws and the catch drops the notification.
	 */
	public void setNotification(String message, String typeof_notifiation)
	{
		try
		{
			Notification notification = null;
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
					FCMMessagingService.this);
			// Accent colour and large icon are only set on Lollipop and later; older versions get
			// just the small icon and text.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			{
				mBuilder.setColor(getResources().getColor(R.color.red));
				mBuilder.setSmallIcon(getNotificationIcon(typeof_notifiation));
				mBuilder.setLargeIcon(BitmapFactory.decodeResource(
						getResources(), R.drawable.ic_launcher))
						.setContentTitle(message.split("~~")[0])
						.setAutoCancel(true)
						.setContentText(message.split("~~")[1]);
			}
			else
			{
				mBuilder.setSmallIcon(getNotificationIcon(typeof_notifiation))
						.setContentTitle(message.split("~~")[0])
						.setAutoCancel(true)
						.setContentText(message.split("~~")[1]);
			}
			Intent resultIntent = new Intent(this, SplashScreen.class);
			// Request code 0 with FLAG_UPDATE_CURRENT makes every notification reuse the same
			// PendingIntent to SplashScreen.
			PendingIntent contentIntent = PendingIntent.getActivity(
					getApplicationContext(), 0, resultIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			mBuilder.setContentIntent(contentIntent);
			notification = mBuilder.build();
			notification.flags |= notification.FLAG_AUTO_CANCEL;

			NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			mNotificationManager.notify(
					 (int) System.currentTimeMillis(),
					mBuilder.build());
		}
		catch (Exception ex)
		{
			ex.toString();
		}
	}

	/**
	 * "textOnly" (any case) selects the app logo; any other type string selects the live breaking
	 * news icon.
	 */
	private int getNotificationIcon(String typeof_notifiation)
	{
		int logoIcon = R.drawable.gonews_logo; //icon
		boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
		return (typeof_notifiation.equalsIgnoreCase("textOnly")) ? logoIcon : R.drawable.live_breaking_news;
		
	}
	
	public void getLiveBreakingNewsData(String url) {
		
		AsyncBrakingNews _asyncBrakingNews = new AsyncBrakingNews(url);
		
		// The thread pool executor lets this task run alongside other AsyncTasks instead of
		// waiting in the default serial queue.
		_asyncBrakingNews.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);

	
	}
	
	
	/**
	 * Empty bodies only satisfy InterfaceForLiveStatus; the live-status work is done by the pages
	 * taken from Utils.
	 */
	@Override
	public void getLiveStatus() {
		
		
	}

	@Override
	public void getDownloadingStatus(String status) {
		
		
	}

	public class AsyncBrakingNews extends AsyncTask<Void, Void, String> {

		/**
		 * Holds the raw notification tag passed from onMessageReceived, not a web address.
		 */
		String url = "";
		// This message's item alone, so each push stores only its own news
		ArrayList<BreakingNews> arrbreaking = new ArrayList<BreakingNews>();
		public AsyncBrakingNews(String url) {
			
			this.url = url;
		}

		@Override
		protected String doInBackground(Void... voids)
		{
			String breaking_news = null;
			
			
			try
			{
				
				
					// The tag is read as fourteen comma-separated key:value fields at fixed
					// positions; split(":")[1] keeps only the text between the first and second
					// colon, which is why the text fields carry escapes instead.
					String ContentGUID = url.split(",")[0].split(":")[1];
					String ExpiryDate = url.split(",")[1].split(":")[1];
					String activeFrom = url.split(",")[2].split(":")[1];
					String expiresOn = url.split(",")[3].split(":")[1];
					
					// Unescaping happens after splitting, so "#g1#" and "#g2#" turn back into ":"
					// and "," without breaking the field layout.
					String ThumbnailURL = url.split(",")[4].split(":")[1].replace("#g1#", ":").replace("#g2#", ",");
					
					String URLs = url.split(",")[5].split(":")[1].replace("#g1#", ":").replace("#g2#", ",");
					
					String Description = url.split(",")[6].split(":")[1].replace("#g1#", ":").replace("#g2#", ",");
										
					String STATUS = url.split(",")[7].split(":")[1].replace("#g1#", ":").replace("#g2#", ",");
					String LanguageID = url.split(",")[8].split(":")[1];
					String SOURCE = url.split(",")[9].split(":")[1];
					String CatID = url.split(",")[10].split(":")[1];
					String Title = url.split(",")[11].split(":")[1].replace("#g1#", ":").replace("#g2#", ",");
					String LivePlace = url.split(",")[12].split(":")[1];
					String IsAWS_Uploaded = url.split(",")[13].split(":")[1];
					
					// CountryID, count and date are not in the tag and are stored as empty
					// strings.
					BreakingNews breakingNews = new BreakingNews(ContentGUID, Title,
							Description, URLs, ThumbnailURL, LanguageID,
							CatID, "", SOURCE, STATUS, "","",IsAWS_Uploaded);
					
					arrbreaking.add(breakingNews);
					
					Cls_db db =new Cls_db(SplashScreen._utils.currentContext);
					db.open();
					ContentValues cv = new ContentValues();

					// The list holds only this push's item, so the loop inserts a single row.
					for (int j = 0; j < arrbreaking.size(); j++)
					{
						cv.put("title", arrbreaking.get(j).Title);
						cv.put("thumbnail", arrbreaking.get(j).ThumbnailURL);
						cv.put("description", arrbreaking.get(j).Description);
						cv.put("videourl", arrbreaking.get(j).URLs);
						cv.put("cat", arrbreaking.get(j).CatID);
						cv.put("subCat", "notdisplay");
						cv.put("count", 0);
						cv.put("sourceName", arrbreaking.get(j).SOURCE);
						cv.put("contentGUID", arrbreaking.get(j).ContentGUID);
						cv.put("displayNext", "false");
						cv.put("IsAWS_Uploaded", arrbreaking.get(j).IsAWS_Uploaded);
						cv.put("STATUS", arrbreaking.get(j).STATUS);
						
					// Deleting the table's sqlite_sequence row resets its AUTOINCREMENT counter
					// before the insert.
					SplashScreen._utils.db.database.delete("sqlite_sequence", "name =?", new String[]{"GoNews_BreakingNews".toString()});
					 db.database.insert("GoNews_BreakingNews", null, cv);
					
					}
					db.close();
							
				
			
				
			}
			catch (Exception ex)
			{
				ex.toString();
				
			}
			
			// Always returns null, and onPostExecute ignores the result.
			return breaking_news;
			
		}

		
		
		
		
		@Override
		protected void onPostExecute(String result) {
			
			
		
		
		}
		
	}

	/**
	 * Plain holder for one parsed breaking news item; all fields are strings exactly as they came
	 * from the tag.
	 */
	public class  BreakingNews
	{
		public String ContentGUID,Title,Description,URLs,ThumbnailURL,LanguageID,CatID,CountryID,SOURCE,STATUS,count,date,IsAWS_Uploaded;
		
		public BreakingNews(String ContentGUID,String Title,String Description,String URLs,String ThumbnailURL,String LanguageID,String CatID,String CountryID,String SOURCE,String STATUS,String count, String date,String IsAWS_Uploaded)
		{
			
			this.ContentGUID = ContentGUID;
			this.IsAWS_Uploaded = IsAWS_Uploaded;
			this.Title=Title;
			this.Description = Description;
			this.URLs = URLs;
			this.ThumbnailURL = ThumbnailURL;
			this.LanguageID = LanguageID;
			this.CatID = CatID;
			this.CountryID = CountryID;
			this.SOURCE=SOURCE;
			this.STATUS=STATUS;
			this.count=count;
			this.date = date;
		}
		
	}






	
	
	
}
