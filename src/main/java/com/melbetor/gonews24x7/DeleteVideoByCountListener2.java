/*
 * Shows a removal dialog for one news item's video, gated on adapter.watched.offlinecount being 1.
 * It looks up the item's offline status by its lowercased ContentGUID and picks the dialog from
 * that status.
 */
package com.melbetor.gonews24x7;

import android.view.View;

class DeleteVideoByCountListener2 implements View.OnClickListener
{
	Watched.ArtistListAdapter adapter;
	LatestNews _LatestNews2final;

	DeleteVideoByCountListener2(Watched.ArtistListAdapter adapter,LatestNews _LatestNews2final)
	{
		this.adapter = adapter;
		this._LatestNews2final = _LatestNews2final;
	}
	@Override
	public void onClick(View view)
	{
		try
		{
			// If offlinecount is anything but 1, the tap has no effect.
			if(adapter.watched.offlinecount==1)
			{
				String offlineStatus = adapter.watched.getOffLineVideoIsPresentWithStatus(_LatestNews2final.ContentGUID.toLowerCase());
				// "true" or "false", in any case, gives the delete dialog tagged "delete";
				// anything else gives the stop-saving prompt with an empty tag. Because the lookup
				// and the dialog use the same lowercased GUID, both refer to the same entry.
				if(offlineStatus.equalsIgnoreCase("true")||offlineStatus.equalsIgnoreCase("false"))
					adapter.watched.showAlertDialogForDeleteVideo(_LatestNews2final.ContentGUID.toLowerCase(), "Remove from offline videos..", AppStaticVariable.S_dialog_negation_button, AppStaticVariable.S_dialog_positive_button,AppStaticVariable.S_dialog_attention, "delete");
				else
					adapter.watched.showAlertDialogForDeleteVideo(_LatestNews2final.ContentGUID.toLowerCase(), AppStaticVariable.S_Msg_When_user_stop_saving_video, AppStaticVariable.S_Msg_When_user_stop_saving, AppStaticVariable.S_Msg_When_user_keepsaving_saving, AppStaticVariable.S_Msg_When_user_keep_saving,"");
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
