/*
 * Manages offline video downloads from an S3 bucket and keeps the GoNews_OffLineVideos table and
 * on-screen progress in step with each transfer. downloadFromAWS starts a new transfer through a
 * static TransferUtility built from stored credentials. resumeDownload first checks on a
 * background thread that the object exists, then resumes the transfer whose id was saved in the
 * table. Both attach a DownloadListener whose callbacks write the status and percentage columns,
 * update Personalized's static progress widgets, show a completion notification once and call
 * pendingStateOfDownloading. The static downloadingState string, rewritten on every state change,
 * makes both entry points skip the row update and listener while the last reported state is
 * IN_PROGRESS.
 */
package com.melbetor.gonews24x7;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferType;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;

import java.io.File;
import java.sql.Timestamp;

public class OffLineDownloadPage
{
	AWSCredentials awsCredentials;
	Context context;
	/**
	 * Shared by every instance and by the async resume task, which replaces it.
	 * DownloadListener.onError sets it to null after a credential refresh so the next
	 * downloadFromAWS builds a new one.
	 */
	public static TransferUtility transferUtility;
	/**
	 * String form of the last TransferState any listener reported, such as "IN_PROGRESS" or
	 * "COMPLETED"; it stays empty until the first state callback.
	 */
	public static String downloadingState="";
	/**
	 * Created lazily by checkImageIsExist and then reused for every later thumbnail request from
	 * this instance.
	 */
	ThumbNailDownload thumbnailDownload=null;
	/**
	 * Threshold compared in onError against the credential age that Watched.compareTwoTimeStamps
	 * reports; only an age above 10 triggers a credential refresh.
	 */
	long maxtime=10;
	/**
	 * Makes sure the shared Utils exists, because every table update below goes through
	 * SplashScreen._utils.db.
	 */
	OffLineDownloadPage(Context context)
	{
			this.context=context;
			if(SplashScreen._utils==null)
			 	SplashScreen._utils=new Utils(context);
	}

	/**
	 * Returns true only when there is an active network and it reports itself connected; a missing
	 * active network gives false.
	 */
	private boolean isNetworkAvailable() 
	{
	    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
	
	
	/**
	 * Starts downloading the object whose key is search_url_in_AWS into file. It fetches the
	 * thumbnail first if missing, then saves the transfer id against content_guid so
	 * resumeDownload can pick the transfer up again.
	 */
	public void downloadFromAWS(String search_url_in_AWS,File file,String content_guid)
	{
		// Clears the shared percentage so the UI does not show the previous video's progress.
		Personalized.downloading_percentage = 0;
	
		if(SplashScreen._utils==null)
			SplashScreen._utils=new Utils(context);

		try 
		{
			boolean exp_occured=false;
			Exception credentialException=null;
			// The client is built only on the first call, or after onError has cleared it; later
			// calls reuse it.
			if(transferUtility==null)
			{
				try 
				{
					String accesskey=Utils.getSharePreferenceData(context,AppStaticVariable.AWS_AccessKey);
					String key=Utils.getSharePreferenceData(context,AppStaticVariable.AWS_SecretKey);
					// With either key missing, GetAWSCredential is asked for credentials and
					// nothing is downloaded in this call.
					if(accesskey.equalsIgnoreCase("") || key.equalsIgnoreCase(""))
					{
						new GetAWSCredential(context,"nonerror");
						return;
					}
					else
					{
						awsCredentials = new BasicAWSCredentials(accesskey,key);
						AmazonS3Client s3Client = new AmazonS3Client(awsCredentials);
						s3Client.setRegion(Region.getRegion(Regions.AP_SOUTH_1));
						transferUtility = new TransferUtility(s3Client,context);
						exp_occured=false;
					}
				} 
				catch(Exception e)
				{
					exp_occured=true;
					credentialException=e;
				}
			}
			// If building the client failed, transferUtility stays null, so the download call
			// below throws and its handler catches it.
			if(exp_occured)
			{
				credentialException.printStackTrace();
			}
			try
			{
				// The thumbnail path is the image folder plus the lowercased GUID plus ".jpg",
				// matching what checkImageIsExist tests.
				checkImageIsExist(OffLinePage.imageStorageFilePath+content_guid.toLowerCase()+".jpg",content_guid);
				// The bucket name comes from preferences, and the S3 key is used exactly as passed
				// in.
				TransferObserver observer = transferUtility.download(Utils.getSharePreferenceData(context,AppStaticVariable.AWS_BucketName),search_url_in_AWS,file);
				
				if(observer.getState()==TransferState.FAILED || observer.getState()==TransferState.FAILED)
					return;
				
				// A transfer that is already complete gets no listener or stored id; every
				// download the utility tracks is cancelled instead.
				if( observer.getState()==TransferState.COMPLETED)
				{
					transferUtility.cancelAllWithType(TransferType.DOWNLOAD);
				}
				else
				{
						if(downloadingState.equalsIgnoreCase("IN_PROGRESS"))
							return;
						updateOffLineVideo("progress", content_guid);
						observer.setTransferListener(new DownloadListener(context,file,content_guid));
						// The id is stored as text and read back with Integer.parseInt in
						// getObserverId when a download is resumed.
						int aws_downloading_Id=observer.getId();
						setObserverIntId(""+aws_downloading_Id, content_guid);
					
				}
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
		catch(Exception Ex)
		{
			Ex.toString();
		}
	}
	
	/**
	 * Checks on a worker thread whether the video exists in the bucket, then on the UI thread
	 * either tells the user it is unavailable or resumes the saved transfer. The S3 key it checks
	 * is the lowercased GUID plus ".mp4".
	 */
	public class AsyncToGetVideoFilePresentOrNot extends AsyncTask<Context, Void, Boolean>
	{
		Context context=null;
		AmazonS3Client  s3Client;
		 String Bucketname="";
		 String content_Guid="";;
		File fileName;
		 String s_filename="";
		 public AsyncToGetVideoFilePresentOrNot(final Context context,final String Bucketname,AmazonS3Client  s3Client, final String content_Guid, File fileName) 
		 {
			 this.context=context;
			 this.Bucketname=Bucketname;
			 this.fileName=fileName;
			 this.s3Client=s3Client;
			 this.content_Guid=content_Guid;
			 this.s_filename=content_Guid.toLowerCase()+".mp4";
		}
		 @Override
    	protected Boolean doInBackground(final Context... contexts) 
    	 {
    		 
			 // Any failure of the existence check, network errors included, leaves this false, so
			 // the user sees the not-available message.
			 boolean isExist=false;
			 try 
			 {
				 //check whether the video file exists in the S3 bucket
				 isExist=s3Client.doesObjectExist(Bucketname, String.valueOf(s_filename));
			 }
			 catch (final Exception e2) 
			 {
				
			}
        	return isExist;
		}
		@Override
		protected void onPostExecute(final Boolean file_present) 
		{
			try
			{
				if(!file_present)
				{
					Utils.showToast(context,"Sorry this Video is not Available for Offline");
					return;
				}
				try 
				{
					// Replaces the shared utility with one bound to this task's client, so later
					// downloadFromAWS calls reuse it.
					transferUtility = new TransferUtility(s3Client,context);
					
					if(downloadingState.equalsIgnoreCase("IN_PROGRESS"))
						return;
					updateOffLineVideo("progress", content_Guid);
					// An empty status makes getObserverId return the stored transfer id, or -1
					// when there is no row or the value does not parse.
					int intId=getObserverId(content_Guid,"");
					TransferObserver observer=null;
					if(intId!=-1)
					{
						observer = transferUtility.resume(intId);
					}
					// Without a saved id there is no observer, so no listener is attached,
					// although the row was already marked "progress".
					if(observer!=null)
						observer.setTransferListener(new DownloadListener(context,fileName,content_Guid));
				}
				catch (final Exception e)
				{
					e.printStackTrace();
				}
		   }
		   catch(Exception Ex)
			{
			   
			}
		}
	}
	
	/**
	 * Reads the credentials and bucket name from preferences on every call and builds a fresh
	 * client. The existence check and resume are left to AsyncToGetVideoFilePresentOrNot, and
	 * missing keys trigger GetAWSCredential instead.
	 */
	public void resumeDownload(Context context,String search_url_in_AWS,File filename,String content_Guid)
	{
		if(SplashScreen._utils==null)
			SplashScreen._utils=new Utils(context);
		
		checkImageIsExist(OffLinePage.imageStorageFilePath+content_Guid.toLowerCase()+".jpg",content_Guid);
		
		try 
		{
	        String accesskey=Utils.getSharePreferenceData(context,AppStaticVariable.AWS_AccessKey);
	        String key=Utils.getSharePreferenceData(context,AppStaticVariable.AWS_SecretKey);
	        String Bucketname=Utils.getSharePreferenceData(context, AppStaticVariable.AWS_BucketName);
	        if(accesskey.equalsIgnoreCase("") || key.equalsIgnoreCase(""))
	        	new GetAWSCredential(context,"nonerror");
	        else
	        {
	        	 awsCredentials = new BasicAWSCredentials(accesskey, key);
		         AmazonS3Client s3Client = new AmazonS3Client(awsCredentials);
		         s3Client.setRegion(Region.getRegion(Regions.AP_SOUTH_1));
		         AsyncToGetVideoFilePresentOrNot getVideoFile=new AsyncToGetVideoFilePresentOrNot(context, Bucketname,s3Client,content_Guid,filename);
		         // The thread pool executor lets this check run alongside other AsyncTasks instead
		         // of waiting on the default serial queue.
		         getVideoFile.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, context);
	         }
		}
		catch (final Exception e)
		{
			e.toString();
		}
	}
	
	/**
	 * Does nothing when the thumbnail file is already on disk. Otherwise it looks up the stored
	 * thumbnail URL and hands it, with the lowercased GUID, to ThumbNailDownload.
	 */
	public void checkImageIsExist(String thumbnailfileName,String contentGuid)
	{
		try
		{
			File imageFile = new File(thumbnailfileName);
			if(imageFile.exists())
			{
				
			}
			else
			{
				try
				{
					String thumbnailURL=getThumbnailUrl(contentGuid.toLowerCase());
					if(thumbnailDownload==null)
						 thumbnailDownload=new ThumbNailDownload(context);
				 
					 thumbnailDownload.callThreadToDownloadThumbnail(context,thumbnailURL,contentGuid.toLowerCase());
				}
				catch(Exception Ex)
				{
					Ex.toString();
				}
			}
		}
		catch(Exception Ex)
		{
			Ex.toString();
		}
	}
	/**
	 * Like the other writers below, it lowercases the GUID so the WHERE clause matches rows stored
	 * in lowercase.
	 */
	public void setObserverIntId(String intId,String contentguid)
	{
		try
		{
			String sql="UPDATE GoNews_OffLineVideos SET observerintId =? WHERE contentGUID=?";
			SplashScreen._utils.db.database.execSQL(sql,new Object[]{intId,contentguid.toLowerCase()});
		}
		catch(Exception Ex)
		{
			Ex.toString();
		}
	}
	
	/**
	 * Always writes 'send' to subCat, whatever offlinestatus holds. After this, getObserverId with
	 * a non-empty status returns -1, so the completion notification is shown only once per video.
	 */
	public void updateNotificationSendOrNot(final String offlinestatus,final String contentGUID)
	{
		try
		{
			String sql="UPDATE GoNews_OffLineVideos SET subCat ='send' WHERE contentGUID=?";
			SplashScreen._utils.db.database.execSQL(sql,new Object[]{contentGUID.toLowerCase()});
		}
		catch(Exception Ex)
		{
			Ex.toString();
		}
	}
	/**
	 * The values written here are "progress", "error" and "true", the last one on completion.
	 */
	public void updateOffLineVideo(final String offlinestatus,final String contentGUID)
	{
		try
		{
			String sql="UPDATE GoNews_OffLineVideos SET offLinestatus =? WHERE contentGUID=?";
			SplashScreen._utils.db.database.execSQL(sql,new Object[]{offlinestatus,contentGUID.toLowerCase()});
		}
		catch(Exception Ex)
		{
			Ex.toString();
		}
	}
	/**
	 * The percentage is stored as text, for example "25".
	 */
	public void updateDownloadPercentage(String downloadingperce,String contentGUID)
	{
		try
		{
			String sql="UPDATE GoNews_OffLineVideos SET downloadingpercentage =? WHERE contentGUID=?";
			SplashScreen._utils.db.database.execSQL(sql,new Object[]{downloadingperce,contentGUID.toLowerCase()});
		}
		catch(Exception Ex)
		{
			Ex.toString();
		}
	}
	  /**
	   * Returns the stored thumbnail URL, or an empty string when no row matches or the query
	   * fails. The GUID is used as given, so callers pass it lowercased.
	   */
	  public String getThumbnailUrl(String contentGuid)
      {
		  String strRet="";
		  try
		  {
			   String query = "Select  contentGUID,thumbnail from GoNews_OffLineVideos Where contentGUID = ?";
			   Cursor crsr = SplashScreen._utils.db.database.rawQuery(query, new String[]{contentGuid});
			   
			   if(crsr != null)
			   {
				   if(crsr.moveToFirst())
				   {
					   strRet=crsr.getString(crsr.getColumnIndex("thumbnail"));
				   }
				   crsr.close();
			   }
		  }
		  catch(Exception Ex)
		  {
			  Ex.toString();
		  }
		  return strRet;
      }
	  /**
	   * With empty getStatus this returns the stored transfer id; otherwise it returns 1 when
	   * subCat is "unsend", else -1. The GUID is lowercased, as the writers store it.
	   */
	  public int getObserverId(String contentGuid,String getStatus)
      {
		  int strRet=-1;
		  try
		  {
			   String query = "Select  observerintId,subCat from GoNews_OffLineVideos Where contentGUID = ?";
			   Cursor crsr = SplashScreen._utils.db.database.rawQuery(query, new String[]{contentGuid.toLowerCase()});
			   if(crsr != null)
			   {
				   if(crsr.moveToFirst())
				   {
					  // A null or non-numeric observerintId makes parseInt throw; the exception is
					  // caught and -1 is returned.
					  if(getStatus.equalsIgnoreCase(""))
						  strRet=Integer.parseInt(crsr.getString(crsr.getColumnIndex("observerintId")));
					  else
					  {
						  String notificationStatus=crsr.getString(crsr.getColumnIndex("subCat"));
						  if(notificationStatus.equalsIgnoreCase("unsend"))
							  strRet=1;
					  }
				   }
				   crsr.close();
			   }
		  }
		  catch(Exception Ex)
		  {
			  Ex.toString();
		  }
		  return strRet;
      }
	    
	  /**
	   * Builds the notification from the row's thumbnail, description and title.
	   */
	  private void addNotification(final String contentGuid) 
	    {
	        try
			{
	        	
            	String path=getTextImagePathForNotification(contentGuid);
	        	showNotificationAfterDownload(path);
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}	     
	    }
	    
	   /**
	    * Joins the row as thumbnail~~description~~title, and returns an empty string when no row
	    * matches. A null column becomes the text "null".
	    */
	   public String getTextImagePathForNotification(final String contentGUID)
	   {
		   String returnString="";
		   try
			{
				String query = "Select thumbnail,description,title from GoNews_OffLineVideos Where contentGUID =?";
				Cursor crsr = SplashScreen._utils.db.database.rawQuery(query, new String[]{contentGUID.toLowerCase()});
	    		if(crsr != null)
				{
					if(crsr.moveToFirst())
					{
						try 
						{
							String thumbnail=crsr.getString(crsr.getColumnIndex("thumbnail"));
							String describe=crsr.getString(crsr.getColumnIndex("description"));
							String title=crsr.getString(crsr.getColumnIndex("title"));
							returnString=thumbnail+"~~"+describe+"~~"+title;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					crsr.close();
				}
			}
			catch(Exception ex)
			{
				
			}
			return  returnString;
	   }
	   
	   /**
	    * Expects path in the "a~~b~~c" form and uses the third part as the title. For an empty
	    * path, "".split("~~") gives [""], and index 2 throws. A blank title also throws, because
	    * "x~~y~~" splits to two parts once the trailing empty string is dropped. Either exception
	    * is caught, so no notification is shown.
	    */
	   public void showNotificationAfterDownload(String path)
	   {
	       
			try 
			{ 
				NotificationCompat.Builder mBuilder=new NotificationCompat.Builder(Utils.CurrentContext);
		       
				
				// Accent colour and large icon are set only on Lollipop and later; older versions
				// get just the small icon and text.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			    {
					  mBuilder.setColor(context.getResources().getColor(R.color.red));
					  mBuilder.setSmallIcon(getNotificationIcon());
					  mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
							   R.drawable.ic_launcher))
				    .setContentTitle(path.split("~~")[2])
				    .setAutoCancel(true)
				    .setContentText("Video is Downloaded.");
			    } 
			    else 
			    { 
			    	mBuilder.setSmallIcon( getNotificationIcon() )
			          .setContentTitle(path.split("~~")[2])
			          .setAutoCancel( true )
			         .setContentText("Video is Downloaded.");
			    }         
				Intent notificationIntent = new Intent(context, Watched.class);
		        notificationIntent.putExtra("ON_OFF_MODE", "notification");
		        notificationIntent.putExtra("LAST_ACTIVITY", "OfflinePage");
		        // Request code 0 with FLAG_UPDATE_CURRENT means every such notification shares one
		        // PendingIntent whose extras are refreshed.
		        PendingIntent contentIntent = PendingIntent.getActivity(Utils.CurrentContext, 0, notificationIntent,PendingIntent.FLAG_UPDATE_CURRENT);
		
		        mBuilder.setContentIntent(contentIntent);
		        
		        Notification notification = mBuilder.build();
		        notification.flags |= Notification.FLAG_AUTO_CANCEL;
		        
		        NotificationManager mNotificationManager =(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		        
		        // The id is the current time truncated to int, so successive notifications usually
		        // get different ids and do not replace each other.
		        mNotificationManager.notify((int) System.currentTimeMillis(), mBuilder.build());
			}
			catch(Exception Ex)
			{
				Ex.toString();
			}
	   }
	    

	    /**
	     * Returns the same drawable on every Android version.
	     */
	    private int getNotificationIcon() {
	        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
	       
	        if(useWhiteIcon)
	        {
	           
	        }
	       return R.drawable.noti_donloaded_icon;
	    }
	   
	    /**
	     * Receives callbacks for one transfer and applies them to the database row, the
	     * Personalized widgets and the Watched screen. Each instance keeps its own retry count and
	     * its last seen percentage.
	     */
	    class DownloadListener implements TransferListener 
	    {
	    	String  content_guid="";
	        InterfaceForLiveStatus interfaceForWatchedProgressBarUpdate;
	        ImageView imgViewThumbnail;
	        Context context;
	        File file;
	        /**
	         * Counts error retries for this listener only; a new listener from a later download
	         * starts again at 0.
	         */
	        int count=0;
	        /**
	         * Last percentage seen by onProgressChanged; onStateChanged shows the completion
	         * notification only when it equals 100.
	         */
	        int downloading_percentage=0;
	    	DownloadListener(Context context,File file,String contentguid)
	    	{
	    		try
	    		{
	    			this.context=context;
		    		this.file=file;
		    		content_guid=contentguid;
		    		
	    		}
	    		catch(Exception Ex)
	    		{
	    			Ex.toString();
	    		}
	    	}
	        ProgressDialog dialog=null;
	        @Override
	        public void onError(int id, final Exception e) 
	        {
	            Log.wtf("Uploader", "onError ex: " + e.toString());
	            Personalized.downloading_percentage = 0;
	            try 
	            {
	                // If the saved credential timestamp is older than maxtime, new credentials are
	                // requested and the shared utility is cleared. The method then returns without
	                // retrying. A non-numeric saved value throws NumberFormatException, which is
	                // caught, and the retry logic below still runs.
	                Timestamp lastTimeToSaveKey=new Timestamp(Long.valueOf(Utils.getSharePreferenceData(context,"LastTimeAWSCredentialSaved")));
	        		long expiryTime=Watched.compareTwoTimeStamps(new Timestamp(System.currentTimeMillis()), lastTimeToSaveKey);
	        		if(expiryTime>maxtime)
	        		{
	        			new GetAWSCredential(context,"error");
	        			transferUtility=null;
	        			return;
	        		}
	        	}
	            catch (final NumberFormatException e3) 
	            {
	                e3.printStackTrace();
	            }
			   try 
			   {
				   	if(content_guid.equalsIgnoreCase(SplashScreen._utils.currentPlayingNews.ContentGUID.toLowerCase()))
					{
		        		if(Utils.personalizedContext!=null && Personalized.IMG_download!=null)
		        		{
		        			ProgressBar progressBarTimeLeft=Personalized.progressBarTimeLeft;
		        		}
					}
	            }
	            catch (final Exception e2)
	            {
	                e2.printStackTrace();
	            }
			   	
	            try 
			   	{
	            	// retry pending downloads at most 3 times
	            	if(count<3)
			   		{
		            	// The row is marked "error" before the pending-download pass runs again.
		            	updateOffLineVideo("error", content_guid);
		            	if(SplashScreen._utils==null)
		    				SplashScreen._utils=new Utils(context);
		    			SplashScreen._utils.pendingStateOfDownloading(context);
		            	count++;
			   		}
	            }
	            catch (Exception e2) 
	            {
	            	e2.printStackTrace();
	            }
	        }

	        @Override
	        public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) 
	        {
	        	try 
	        	{
	        		// For example, 2,500,000 of 10,000,000 bytes gives 25. If bytesTotal is 0, a
	        		// zero current count gives NaN, which casts to 0, and a positive count gives
	        		// Infinity, which casts to Integer.MAX_VALUE.
	        		Personalized.downloading_percentage = (int) (bytesCurrent*100.0/bytesTotal); 
	        		if(SplashScreen._utils.currentPlayingNews!=null && content_guid.equalsIgnoreCase(SplashScreen._utils.currentPlayingNews.ContentGUID) && Utils.personalizedContext!=null && Watched.downloadingCancel==false)
	        		{
	        				Personalized.IMG_download.setImageResource(R.drawable.downloading_blue);
	        				Personalized.progressBarTimeLeft.setVisibility(View.VISIBLE);
	        		}
	                updateOffLineVideo("progress", content_guid);
	                updateDownloadPercentage(""+Personalized.downloading_percentage,content_guid);
	                try
	                {
		                // Watched is refreshed on every step except 100; the COMPLETED branch
		                // refreshes it itself.
		                if(Utils.watched!=null && Personalized.downloading_percentage!=100)
		                {
		                	interfaceForWatchedProgressBarUpdate=Utils.watched;
		                	interfaceForWatchedProgressBarUpdate.getLiveStatus();
		                }
		                if(Personalized.progressBarTimeLeft !=null && Watched.downloadingCancel==false)
		                	Personalized.progressBarTimeLeft.setProgress(Personalized.downloading_percentage);
	                }
	                catch(Exception ex)
	                {
	                	ex.printStackTrace();
	                }
	                downloading_percentage = Personalized.downloading_percentage;
	        	}
	        	catch(Exception Ex)
	        	{
	        		Ex.printStackTrace();
	        	}
	       }

	        @Override	
	        public void onStateChanged(int id, TransferState newState)
	        {
	        	downloadingState=""+newState;//used to check if already downloading or not..
	            Log.wtf("Uploader", "newState : " + newState);
	            if (TransferState.COMPLETED.equals(newState)) 
	            {
				    	//file is downloaded
			    	updateOffLineVideo("true", content_guid);
			    	try
					{
						// A null currentPlayingNews throws here; the exception is caught and only
						// the icon update is skipped.
						if(content_guid.equalsIgnoreCase(SplashScreen._utils.currentPlayingNews.ContentGUID.toLowerCase()))
						{
							if(Utils.personalizedContext!=null && Personalized.IMG_download!=null)
							{
								ProgressBar progressBarTimeLeft=Personalized.progressBarTimeLeft;
								progressBarTimeLeft.setVisibility(View.GONE);
								Personalized.IMG_download.setImageResource(R.drawable.downloaded);
							}
						}
					}
		            catch (final Exception e3) 
		            {
		                e3.printStackTrace();
		            }
				    if(Utils.watched!=null)
				    {
			        	interfaceForWatchedProgressBarUpdate=Utils.watched;
			        	interfaceForWatchedProgressBarUpdate.getLiveStatus();
				    }
				    
				    // The toast, notification and 'send' mark happen only when progress reached
				    // 100, subCat is still "unsend" and the user has not cancelled.
				    if(downloading_percentage==100)
				    {
					    int observerId=getObserverId(content_guid,"notification");
					    if( observerId ==1 && Watched.downloadingCancel==false)
					    {
					    	Toast.makeText(context,"Video saved",Toast.LENGTH_SHORT).show();
					    	addNotification(content_guid);
					    	updateNotificationSendOrNot("send", content_guid);
					    }
				    }
				    Log.wtf("successfully", "successfully");
				    if(SplashScreen._utils==null)
	    				SplashScreen._utils=new Utils(context);
				    try
				    {
				    	// After a successful download, the pending-download pass runs so the next
				    	// queued video can start.
				    	SplashScreen._utils.pendingStateOfDownloading(context);
				    }
				    catch(Exception Ex)
				    {
				    	Ex.printStackTrace();
				    }
	            }
	            else if (TransferState.FAILED.equals(newState)) 
				{
	            	Personalized.downloading_percentage = 0;
	            	// The pending pass is rerun only when the failed video is the one currently
	            	// playing; the row is marked "error" in every case.
	            	if(SplashScreen._utils.currentPlayingNews!=null && Utils.personalizedContext!=null && content_guid.equalsIgnoreCase(SplashScreen._utils.currentPlayingNews.ContentGUID.toLowerCase()))
					{
				    	if(Utils.personalizedContext!=null && Personalized.IMG_download!=null)
				    	{
				    	}
                		if(SplashScreen._utils==null)
            				SplashScreen._utils=new Utils(context);
                		try
                		{
                			SplashScreen._utils.pendingStateOfDownloading(context);
                		}
                		catch(Exception Ex)
                		{
                			Ex.printStackTrace();
                		}
					}
	            	updateOffLineVideo("error", content_guid);
            		
				}
	           
				if (TransferState.CANCELED.equals(newState)) 
				{
					Personalized.downloading_percentage = 0;
	    			
					if(Utils.watched!=null)
					{
						interfaceForWatchedProgressBarUpdate=Utils.watched;
						interfaceForWatchedProgressBarUpdate.getLiveStatus();
					}
					// Clears the cancel flag so that progress callbacks for later downloads update
					// the Personalized widgets again.
					Watched.downloadingCancel=false;
					
					if(Utils.personalizedContext!=null && Personalized.IMG_download!=null)
					{
		    			Personalized.IMG_download.setImageResource(R.drawable.downloading);
		    			Personalized.progressBarTimeLeft.setVisibility(View.GONE);
					}
					
					try
					{
						if(SplashScreen._utils==null)
		    				SplashScreen._utils=new Utils(context);
		    			SplashScreen._utils.pendingStateOfDownloading(context);
					}
					catch(Exception Ex)
					{
						Ex.printStackTrace();
					}
				}
				if (TransferState.RESUMED_WAITING.equals(newState)) 
				{
					Toast.makeText(context, "tranfer is canceled ", Toast.LENGTH_SHORT).show();
				}
				
	        }
	    }
}
