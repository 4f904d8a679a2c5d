/*
 * Callback contract that lets other parts of the app push live-status and download-status updates.
 */
package com.melbetor.gonews24x7;

public interface InterfaceForLiveStatus {
	
	public void getDownloadingStatus(String url);
	public void getLiveStatus();

}
