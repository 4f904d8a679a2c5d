/*
 * Shows a removal dialog for one news item's video. It chooses the dialog from an offline status
 * string handed in at construction instead of a fresh lookup when the tap happens.
 */
package com.melbetor.gonews24x7;

import android.view.View;

class DeleteVideoByStatusListener2 implements View.OnClickListener
{
	Watched.ArtistListAdapter adapter;
	/**
	 * Fixed when the listener is built, so a later status change is not seen by this click.
	 */
	String offlineStatus2;
	LatestNews _LatestNews2final;

	DeleteVideoByStatusListener2(Watched.ArtistListAdapter adapter,String offlineStatus2,LatestNews _LatestNews2final)
	{
		this.adapter = adapter;
		this.offlineStatus2 = offlineStatus2;
		this._LatestNews2final = _LatestNews2final;
	}
	@Override
	public void onClick(View view)
	{
		try
		{
			// There is no offlinecount gate. "true" or "false", in any case, gives the delete
			// dialog tagged "delete"; any other value, e.g. "", gives the stop-saving prompt with
			// an empty tag.
			if(offlineStatus2.equalsIgnoreCase("true")||offlineStatus2.equalsIgnoreCase("false"))
				adapter.watched.showAlertDialogForDeleteVideo(_LatestNews2final.ContentGUID.toLowerCase(), "Remove from offline videos..", AppStaticVariable.S_dialog_negation_button, AppStaticVariable.S_dialog_positive_button,AppStaticVariable.S_dialog_attention, "delete");
			else
				adapter.watched.showAlertDialogForDeleteVideo(_LatestNews2final.ContentGUID.toLowerCase(), AppStaticVariable.S_Msg_When_user_stop_saving_video, AppStaticVariable.S_Msg_When_user_stop_saving, AppStaticVariable.S_Msg_When_user_keepsaving_saving, AppStaticVariable.S_Msg_When_user_keep_saving,"");

		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
