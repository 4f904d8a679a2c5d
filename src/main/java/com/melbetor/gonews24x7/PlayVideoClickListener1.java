/*
 * Handles a tap on one item image of the Watched list. From network state and the item's offline
 * status it plays the video, opens the offline copy, resumes downloading, offers a download-later
 * dialog or shows an error. Selection state lives in adapter.watched, and the playing item lives
 * in SplashScreen._utils.
 */
package com.melbetor.gonews24x7;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

class PlayVideoClickListener1 implements View.OnClickListener
{
	Watched.ArtistListAdapter adapter;
	LatestNews _LatestNews1final;
	ImageView img1;

	PlayVideoClickListener1(Watched.ArtistListAdapter adapter,LatestNews _LatestNews1final,ImageView img1)
	{
		this.adapter = adapter;
		this._LatestNews1final = _LatestNews1final;
		this.img1 = img1;
	}
	public void onClick(View v) 
	{					
		if(adapter.watched.isNetworkAvailable())
		{
			String status=_LatestNews1final.offlineStatus;
			// Empty or "true" plays the video; any other value, e.g. "false", shows the toast and
			// resumes downloading.
			if(status.equalsIgnoreCase("")||status.equalsIgnoreCase("true"))
			{
				// The clicked view's tag becomes the selected id, so the view must carry a tag.
				adapter.selected_artistid = v.getTag().toString();

				// The old highlight is reset before this image takes its place, so only one image
				// is tracked as selected.
				if(adapter.watched.previousimg!=null)
				{
					adapter.watched.previousimg.setBackgroundColor(Color.WHITE);
				}

				adapter.watched.previousimg=img1;
				img1.setBackgroundColor(Color.WHITE);
				adapter.watched.initialSelection=false;
				adapter.watched.ArtistIDforNP = _LatestNews1final.ContentGUID.toLowerCase();
				// The id and the current item are both assigned before playSelectedVideo runs.
				SplashScreen._utils.currentPlayingNews = _LatestNews1final;
				adapter.watched.playSelectedVideo();
			}
			else
			{
				Toast.makeText(SplashScreen._utils.currentContext, "video is not downloaded yet", Toast.LENGTH_SHORT).show();

				adapter.watched.callResumeDownloadOnItemTap();

			}				
		}

		else //user is off-line
		{
			try
			{
				// When offline, the status comes from Watched's lookup rather than from the item's
				// own offlineStatus field.
				String offlineStatus = adapter.watched.getOffLineVideoIsPresentWithStatus(_LatestNews1final.ContentGUID.toLowerCase());

				if(offlineStatus.equalsIgnoreCase("true"))
				{
					adapter.watched.openOfflinePage(_LatestNews1final.ContentGUID.toLowerCase());
				}

				else if(adapter.watched.offlinecount==1)
				{
					// When offlinecount is 1, every status except "true" ends here.
					Toast.makeText(SplashScreen._utils.currentContext, "video is not offlined yet..", Toast.LENGTH_SHORT).show();
					adapter.watched.callResumeDownloadOnItemTap();
				}
				else
				{
					try
					{
						// Only an empty status goes on to the download-later or error handling; a
						// non-empty one, e.g. "false", resumes downloading below.
						if(offlineStatus.equalsIgnoreCase(""))
						{
							try
							{
								if(_LatestNews1final.IsAWS_Uploaded.equalsIgnoreCase("y")) //video is shown in the list for OFF-LINE downloading. Since it is OFF-LINE mode, Show the dialog
								{
									adapter.watched.completeContentOfAVideo = _LatestNews1final;
									adapter.watched.showAlertDialogForDownLoadLater(adapter.watched.completeContentOfAVideo);
								}
								else if(! adapter.watched.isNetworkAvailable())
								{

									// The network is checked a second time; if it has returned
									// since the first check, neither branch runs.
									// getOffLineDataSize chooses between the offline-mode error
									// and the plain network error.
									if(adapter.watched.getOffLineDataSize())
									{adapter.watched.showNetWorkErrorForOfflineMode(SplashScreen._utils.currentContext);}
									else
									{adapter.watched.showNetworkErrorMessage();}
									Toast.makeText(SplashScreen._utils.currentContext, "This Video is not Downloadable..", Toast.LENGTH_SHORT).show();
								}
							}
							catch(Exception e)
							{
								e.printStackTrace();
							}
						}
						else
						{
							Toast.makeText(SplashScreen._utils.currentContext, "video is not offlined yet..", Toast.LENGTH_SHORT).show();
							adapter.watched.callResumeDownloadOnItemTap();
						}
					}
					catch(Exception e)
					{
						e.printStackTrace();	
					}
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();


			}           
		}
	}
}
