package com.melbetor.gonews24x7;

/**
 * Static container class for holding a reference to the developer API key.
 */
public class DeveloperKey {

	/**
	 * Replace this placeholder with a real key before the API is called.
	 */
	public static final String DEVELOPER_KEY = "YOUR_DEVELOPER_KEY";
}
