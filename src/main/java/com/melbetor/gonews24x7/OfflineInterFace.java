/*
 * Declares a single callback, goOffline, that takes one String value.
 */
package com.melbetor.gonews24x7;

public interface OfflineInterFace
{
	public void goOffline(String value);
}
