/*
 * Shows a removal dialog for one news item's video, and only while adapter.watched.offlinecount
 * equals 1. It looks up the item's offline status by its lowercased ContentGUID and uses that
 * status to choose between a delete dialog and a stop-saving dialog.
 */
package com.melbetor.gonews24x7;

import android.view.View;

class DeleteVideoByCountListener1 implements View.OnClickListener
{
	Watched.ArtistListAdapter adapter;
	LatestNews _LatestNews1final;
	/**
	 * This is the item whose ContentGUID is used both for the status lookup and for the dialog.
	 */
	LatestNews final_LatestNews;

	DeleteVideoByCountListener1(Watched.ArtistListAdapter adapter,LatestNews _LatestNews1final, LatestNews final_LatestNews)
	{
		this.adapter = adapter;
		this._LatestNews1final = _LatestNews1final;
		this.final_LatestNews = final_LatestNews;
	}
	@Override
	public void onClick(View view) 
	{
		try
		{
			// With any other offlinecount the click does nothing.
			if(adapter.watched.offlinecount==1)
			{
				// The status is read for the item that the dialog targets.
				String offlineStatus = adapter.watched.getOffLineVideoIsPresentWithStatus(final_LatestNews.ContentGUID.toLowerCase());
				// A status of "true" or "false", in any case, gets the delete dialog tagged
				// "delete"; any other status, such as "", gets the stop-saving prompt with an
				// empty tag. A null status throws here and the catch only prints it.
				if(offlineStatus.equalsIgnoreCase("true")||offlineStatus.equalsIgnoreCase("false"))
					adapter.watched.showAlertDialogForDeleteVideo(final_LatestNews.ContentGUID.toLowerCase(), "Remove from offline videos..", AppStaticVariable.S_dialog_negation_button, AppStaticVariable.S_dialog_positive_button,AppStaticVariable.S_dialog_attention, "delete");
				else
					adapter.watched.showAlertDialogForDeleteVideo(final_LatestNews.ContentGUID.toLowerCase(), AppStaticVariable.S_Msg_When_user_stop_saving_video, AppStaticVariable.S_Msg_When_user_stop_saving, AppStaticVariable.S_Msg_When_user_keepsaving_saving, AppStaticVariable.S_Msg_When_user_keep_saving,"");
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
