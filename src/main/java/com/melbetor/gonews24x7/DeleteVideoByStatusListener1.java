/*
 * Shows a removal dialog for one news item's video. It chooses the dialog from an offline status
 * string passed in at construction rather than one looked up when the tap happens.
 */
package com.melbetor.gonews24x7;

import android.view.View;

class DeleteVideoByStatusListener1 implements View.OnClickListener
{
	Watched.ArtistListAdapter adapter;
	/**
	 * Fixed when the listener is built, so a status change made afterwards does not affect the
	 * click.
	 */
	String offlineStatus1;
	LatestNews final_LatestNews;

	DeleteVideoByStatusListener1(Watched.ArtistListAdapter adapter,String offlineStatus1,LatestNews final_LatestNews)
	{
		this.adapter = adapter;
		this.offlineStatus1 = offlineStatus1;
		this.final_LatestNews = final_LatestNews;
	}
	@Override
	public void onClick(View view) 
	{
		try
		{
			// There is no offlinecount check here. "true" or "false", in any case, gives the
			// delete dialog tagged "delete"; every other value gives the stop-saving prompt with
			// an empty tag.
			if(offlineStatus1.equalsIgnoreCase("true")||offlineStatus1.equalsIgnoreCase("false"))
				adapter.watched.showAlertDialogForDeleteVideo(final_LatestNews.ContentGUID.toLowerCase(), "Remove from offline videos..", AppStaticVariable.S_dialog_negation_button, AppStaticVariable.S_dialog_positive_button,AppStaticVariable.S_dialog_attention, "delete");
			else
				adapter.watched.showAlertDialogForDeleteVideo(final_LatestNews.ContentGUID.toLowerCase(), AppStaticVariable.S_Msg_When_user_stop_saving_video, AppStaticVariable.S_Msg_When_user_stop_saving, AppStaticVariable.S_Msg_When_user_keepsaving_saving, AppStaticVariable.S_Msg_When_user_keep_saving,"");
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
