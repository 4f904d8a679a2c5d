/*
 * Shows a full-screen help page and closes itself when an app-wide "com.gonews.EXIT" broadcast
 * arrives. When it opens, it starts a download of all video data if GoNews_All_Videos is empty.
 * The help handler marks the app as customized, sets network and seven-day flags, and opens
 * Personalized. Pressing back twice within half a second sends the user to SplashScreen with an
 * exit request.
 */
package com.melbetor.gonews24x7;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

public class Help  extends Activity
{

	int clickCount = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		
		
		super.onCreate(savedInstanceState);
		
		try {
			
			// Window features must be requested before setContentView, which is why the layout is
			// set last in onCreate.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} catch (Exception e) {
		}
		
		 
		  try {
			  
			  IntentFilter intf = new IntentFilter();
			  intf.addAction("com.gonews.EXIT");
	   
			  BroadcastReceiver  br = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					finish();
					// Unregistering inside onReceive means the receiver fires at most once.
					unregisterReceiver(this);
				}
			    };  
			    registerReceiver(br,intf);
		  } catch (Exception e) {
			  e.printStackTrace();
			  
		}
		   getAllPageData();
		 setContentView(R.layout.help);
		
	}
	
	
	public void getAllPageData(){
		
		
		try
		{
			if(isDataAvailableInTable("GoNews_All_Videos")==false){
				
				AllDataWatchedpage allDataWatchedpage = new AllDataWatchedpage();
				allDataWatchedpage.callServiceToUpdateAllData(Help.this,"1");
							
			}
			
		}
		catch (Exception ex)
		{
			ex.toString();
		}
		
		
	}
	
	
	/**
	 * Queries GoNews_All_Videos whatever table_name holds; true means at least one row exists, and
	 * any exception, such as a missing database, yields false.
	 */
	public boolean isDataAvailableInTable(String table_name){
		
		
		String query="";
		boolean is_data_availble=false;
		Cursor crsr=null;
		try
		{
			
			query = "SELECT contentGUID from GoNews_All_Videos";
			crsr = SplashScreen._utils.db.database.rawQuery(query, null);

			if (crsr != null && crsr.moveToFirst()) {
				is_data_availble = true;

			}
			if (crsr != null)
				crsr.close();
		}

		catch (Exception ex) {
			
			ex.toString();
		}

		return is_data_availble;
	
	}

	public void help(View v)
	{
		Intent i = new Intent(this,Personalized.class);
		i.putExtra("LAST_ACTIVITY", "SplashScreen");
		Utils.setDataOnSharedPreference(this, Utils.isCustomized, "y");
		Utils.setDataOnSharedPreference(this, "FirstPageHaveNoValueIn7DayData","false");
		Utils.setDataOnSharedPreference(this, "NETWORK_STATE", "WIFI");
		startActivity(i);
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean ret;
		// this is for back key events
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0)
		{

			// A second press within 500 ms of the first reaches this branch, because the posted
			// runnable resets clickCount.
			if (clickCount >= 1)
			{
				Intent mainIntent = new Intent(this, SplashScreen.class);
				mainIntent.putExtra("exitApp", "y");
				// CLEAR_TOP with SINGLE_TOP delivers the exitApp extra to an existing SplashScreen
				// and removes the activities above it.
				mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(mainIntent);
				finish();
			}
			else
			{
				mHandler.postDelayed(mRunnable, 500);
				clickCount = clickCount + 1;

				Toast teast = Toast.makeText(this,
						"Click Twice to Close.", Toast.LENGTH_LONG);
				teast.show();

			}
                
			ret = true;
		}
		else
		{
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
	private Handler mHandler = new Handler();
	private final Runnable mRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			clickCount = 0;
		}
	};
}
