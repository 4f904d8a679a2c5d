/*
 * Lets the user pick news categories from a server list shown three to a row, then saves that
 * choice. On start a background task fills the static arrCategories. In edit mode a second task
 * then fetches the user's stored categories, marks them selected with their interest levels, and
 * only then attaches the adapter. Tapping a tile toggles it in the static selected_Categories map.
 * The save button either opens the Rating screen or, in edit mode, sends the selection as one GET
 * query; on a "saved" reply it clears the static state and moves on. Contexts, the progress
 * dialog, the database and the service URL are shared through SplashScreen._utils.
 */
package com.melbetor.gonews24x7;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.SQLException;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The static fields outlive any one instance, so onCreate clears the three collections, while
 * edit_mode keeps whatever an earlier instance or onNewIntent left in it.
 */
public class CategoriesList extends Activity {
	
	public static boolean edit_mode = false;
	/**
	 * Filled by AsyncGetCategoryList and used as the adapter's backing list, so an index into it
	 * equals 3*row+slot in the grid.
	 */
	public static ArrayList<Categories> arrCategories = new ArrayList<Categories>();
	public static ArrayList<UserCategory> userCategories = new ArrayList<UserCategory>();
	/**
	 * Keys are trimmed category names; the values' rating and IsGlobal fields are what the save
	 * task sends to the server.
	 */
	public static HashMap<String, Categories> selected_Categories = new HashMap<String, Categories>();	// Hashmap Used for Selected Categories
	/**
	 * button_click plays on taps and saves, dialog plays with error alerts.
	 */
	MediaPlayer button_click, dialog;
	ListView list_artists = null;
	String keyword = "";
	/**
	 * Rebuilt from selected_Categories at the start of each save.
	 */
	public ArrayList<CategoryInterest> Save_intrest_data = new ArrayList<>();
	/**
	 * True until the adapter first draws row 0; both fetch tasks return this flag as their result,
	 * so it decides whether first-time mode attaches an adapter.
	 */
	boolean initialSelection = true;
	public ImageView previousimg = null;
	TextView cancel = null;
	boolean iscalledOnce = false;
	int clickCount = 0;												// Check Whether the button clicked 2 time or not
	
	// Following code is written to check whether the user press 2 time or not
	private Handler mHandler = new Handler();
	/**
	 * Posted 500 ms after the first back press; resetting the count means a second press must come
	 * inside that window to exit.
	 */
	private final Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			clickCount = 0; // We're on the UI thread
		}	
	};
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		try {
			// requestWindowFeature has to run before setContentView; if either call throws, the
			// screen just keeps its title and status bar.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
					WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		} catch (Exception e) {	}
		
		setContentView(R.layout.categories_list);
		
		try {
			// The shared Utils is created on demand, because every later step reads its contexts,
			// progress dialog, URLs and database.
			if(SplashScreen._utils == null)
				SplashScreen._utils = new Utils(this);
			
			SplashScreen._utils.categoryListContext = this;
			SplashScreen._utils.currentContext=this;
			
			// Clearing here gives each new instance an empty list and no selection, since these
			// static values would otherwise carry over from an earlier visit.
			userCategories.clear();
			arrCategories.clear();
			selected_Categories.clear();
		
		} catch (Exception e) {
			e.toString();
		}
		
		button_click = MediaPlayer.create(this, R.raw.button_click);
		dialog = MediaPlayer.create(this, R.raw.errors_and_alerts);
		
		// Following broadcastreceiver is get called when user press yes button in exit dialog.
		try {
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.gonews.EXIT");
			// Finishes this activity when the app-wide exit broadcast arrives and then unregisters
			// itself, so it fires at most once per instance.
			registerReceiver(new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					finish();
					unregisterReceiver(this);
				}
			}, filter);
		} catch (Exception e1) {
		e1.printStackTrace();
		}
		
		// Dismissed by AsyncGetCategoryList.onPostExecute in first-time mode, or by
		// AsyncGetuserCategory.onPostExecute in edit mode.
		SplashScreen._utils.showProgressBar("Loading", "Please Wait");
		
		list_artists = (ListView)this.findViewById(R.id.listCategories);
		// Calling function when activity called for first time 
		try {
			AsyncGetCategoryList _AsyncGetwatchList = new AsyncGetCategoryList(this, keyword);
			_AsyncGetwatchList.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this);
		} catch (Exception e) {}

		// If activity is called from edit registration 
		cancel = (TextView)this.findViewById(R.id.imageView3);
		// The edit extra shows the cancel button and also sets the Rating screen's edit flag,
		// which later sends a successful save to Personalized instead of Help.
		if(this.getIntent().hasExtra("edit")){
			cancel.setVisibility(View.VISIBLE);
			edit_mode = true;
			Rating.edit_rating = true;
		}
		// If activity is called from update category profile then show cancel button
		if(edit_mode)
			cancel.setVisibility(View.VISIBLE);
	}
	
	
	/**
	 * A first back press shows a toast and opens a 500 ms window; a second press inside it exits.
	 * Other keys, and repeat events from a held back key, go to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if (clickCount >= 1) {
				// CLEAR_TOP with SINGLE_TOP brings the existing SplashScreen forward with the
				// exitApp extra and removes the activities above it.
				Intent i = new Intent(this, SplashScreen.class);
				i.putExtra("exitApp", "y");
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(i);
				finish();
			} else {
				mHandler.postDelayed(mRunnable, 500);
				clickCount++;
				Toast.makeText(this, "Click Twice to Close.",
						Toast.LENGTH_LONG).show();
			}
		} else
			result = super.onKeyDown(keyCode, event);
		return result;
	}

	@Override
	protected void onResume()
	{
		// Recreates the shared Utils if it has gone missing while this screen was in the
		// background, before anything else reads it.
		if(SplashScreen._utils == null)
			SplashScreen._utils = new Utils(this);
		
		super.onResume();
	}
	@Override
	protected void onNewIntent(Intent intent)
    {
       // Runs when the activity is reused. With the edit extra it reloads both lists; without it,
       // edit mode is switched off.
       SplashScreen._utils.currentContext = this;
       // User can open activity from Update Category Profile or Customize Registration
		if(intent.hasExtra("edit"))
		{
			try {
				SplashScreen._utils.showProgressBar("Loading", "Please Wait");
				// The fetch fills the static list anew; the list shows it again once it is loaded.
				list_artists.setAdapter(null);
				// Clearing first stops the new entries being appended after the old ones.
				arrCategories.clear();
				AsyncGetCategoryList _AsyncGetwatchList = new AsyncGetCategoryList(this, keyword);
				_AsyncGetwatchList.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this);
			} catch (Exception e) {}
			
			
			cancel.setVisibility(View.VISIBLE);
			edit_mode = true;
		}
		else
			edit_mode = false;
		
		
		if(edit_mode)
			cancel.setVisibility(View.VISIBLE);
        super.onNewIntent(intent);
        
    }
	@Override
	protected void onPause()
	{
		super.onPause();
		
	}
	public static void setCustomFont(TextView txtView) {
    }
	/**
	 * True only when there is an active network and it reports connected; a null active network
	 * gives false.
	 */
	private boolean isNetworkAvailable() {
	        ConnectivityManager connectivityManager 
	              = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
	
	/*
     * Click handler that saves the selected categories,
     * or shows a message when nothing is selected or there is no network
     */
    public void rating(View v)
    {
    	// MediaPlayer.start throws IllegalStateException in a bad player state; catching it lets
    	// the save flow go on without the sound.
    	try {
			button_click.start();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
    	try{
    	if (isNetworkAvailable()) {
    		 // If activity is open in edit mode
            if(edit_mode)
            {
            	// If categories are selected, clear the cached news content and save the selection
            	if(selected_Categories.size() > 0)
            	{
            		try {
						// The null where clause deletes every cached news row before the new
						// category profile is saved.
						SplashScreen._utils.db.database.delete("GoNews_NewsContent",null, null);
					} catch (Exception e) {
						e.printStackTrace();
					}
            		try {
						updateProfileWithoutOpenRatingPage();
					} catch (Exception e) {
						e.printStackTrace();
					}
            	}
            	else
            	{
            		dialogOpen();
            	}
            }
            // If activity is open for first time
            else
            {
            	// If categories are selected, rate them on the rating page, which saves them
            	if(selected_Categories.size() > 0)
            	{
            		// Nothing is sent to the server here; the Rating screen works from the static
            		// selected_Categories.
            		startActivity(new Intent(this, Rating.class));
	            }
            	// If categories are not selected then open popup
	            else
	            {
	            	dialogOpen();
	            }
            }
            
    	} else {
            showNetworkErrorMessage();
        }	
    	   	}catch(Exception ex){
    		ex.printStackTrace();
    	}
    }
 // Desc: Dialog with error message
 	public void showNetworkErrorMessage(){
             try{
             if(SplashScreen._utils.progressBar!=null)
 		     SplashScreen._utils.progressBar.dismiss();
             }catch(Exception e){
             }
 		// Both buttons only close the dialog; the user retries by pressing save again.
 		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(CategoriesList.this);
 		alertDialogBuilder.setTitle(AppStaticVariable.S_dialog_attention);
 		alertDialogBuilder.setMessage(AppStaticVariable.S_MessageWhen_NoNetwork).setCancelable(true)
 				.setNegativeButton(AppStaticVariable.S_dialog_negation_button, new DialogInterface.OnClickListener() {
 					public void onClick(DialogInterface dialog, int id) {
 						dialog.cancel();
 					}
 				})
 				.setPositiveButton(AppStaticVariable.S_dialog_positive_button, new DialogInterface.OnClickListener() {
 					public void onClick(DialogInterface dialog, int id) {
 						dialog.cancel();
 					}
 				});
 		AlertDialog alertDialog = alertDialogBuilder.create();
 		// Touches outside do not close it, but setCancelable(true) still lets the back key close
 		// it.
 		alertDialog.setCanceledOnTouchOutside(false);
 		alertDialog.show();
 	}
    
 //Desc: Update Customized Category Profile on server and mark the local profile as customized
 	public void updateProfileWithoutOpenRatingPage() {
 		try {
 		// The only caller already checks for a non-empty selection, so this branch handles the map
 		// being emptied in the meantime.
 		if (selected_Categories.isEmpty()) {
 			try {
				// This dialog is still the alert MediaPlayer field; the local AlertDialog named
				// dialog shadows it only from its declaration below.
				dialog.start();

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Error");
				builder.setMessage("Something went wrong!! Unable to save record");
				builder.setPositiveButton(
						AppStaticVariable.S_dialog_positive_button, null);

				AlertDialog dialog = builder.show();
				TextView messageView = (TextView) dialog
						.findViewById(android.R.id.message);
				messageView.setGravity(Gravity.CENTER);
				dialog.show();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		} else {
			try{
			button_click.start();
			// displays loading message
			SplashScreen._utils.showProgressBar("Loading","Please wait");

			// Update SelectedCategories on server
			AsyncSaveUserCategoryInterestLevel _asyncIsRegistered = new AsyncSaveUserCategoryInterestLevel();
			// The profile update below runs right after the task starts and does not wait for, or
			// depend on, the server's reply.
			_asyncIsRegistered.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);		
			
			Cls_db db = new Cls_db(this);
			db.open();
			
			ContentValues initialValues = new ContentValues();
			// The profile row is matched by the device's UniqueID, passed as a bound parameter.
			db.database.execSQL("UPDATE GoNews_UserProfile SET isCustomize='Y' WHERE DeviceId = ?", new Object[]{SplashScreen._utils.UniqueID});
			db.close();
			}catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
 		}
		catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}
    }
    
    /*
     * this method is called when cancel is clicked while update registration 
     */
    public void cancel_update_cat(View v)
    {
    	// Opens Personalized without finishing this activity, so it stays on the back stack.
    	button_click.start();
    	Intent i = new Intent(this,Personalized.class);
    	startActivity(i);
    }
    //Desc: Dialog with error message
	public void dialogOpen() {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(AppStaticVariable.S_dialog_attention);
			builder.setMessage("Please select atleast one Category...");
			builder.setPositiveButton("OK", null);
			// The message view exists only once the dialog has been shown, so centring has to
			// follow builder.show().
			AlertDialog dialog = builder.show();
			TextView messageView = (TextView) dialog
					.findViewById(android.R.id.message);
			messageView.setGravity(Gravity.CENTER);
			dialog.show();
		} catch (Exception ex) {
			ex.toString();
		}
	}
    
    /*-----------------------------------------
     * Adapter Class, three categories per row
    /*---------------------------------------*/
    class ArtistListAdapter extends BaseAdapter 
    {
    	/**
    	 * Backing list; row r shows the entries at 3r, 3r+1 and 3r+2.
    	 */
    	private ArrayList<Categories> list = null;
    	/**
    	 * Set to the first category's name when row 0 is first drawn; a tile whose name matches
    	 * it, ignoring case and outer spaces, becomes previousimg.
    	 */
    	String selected_categoryid="";
		private LayoutInflater inflater = null;
	    String gray_img_path = "";
	    public ImageLoader imageLoader; 


		public ArtistListAdapter(ArrayList<Categories> list) 
		{
			this.list = list;
			inflater = (LayoutInflater)SplashScreen._utils.currentContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			imageLoader=new ImageLoader();
			// Row height is a third of the screen width minus 10 px, so tiles are about square: a
			// 720 px screen gives 720/3-10 = 230 px.
			int imgsize = SplashScreen._utils.screenWidthinPixel / 3-10;
			layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, imgsize);
			
		}

		/**
		 * Rounds the entry count up to whole rows: 7 categories give 7/3+1 = 3 rows, 6 give 2, and
		 * an empty list gives 0.
		 */
		public int getCount() {

			if (list.size()%3 == 0) {
				return list.size() / 3;
			} else {
				return list.size() / 3 + 1;
			}
		}

		/**
		 * Returns the row index; the categories themselves are reached through the tiles' tags.
		 */
		public Object getItem(int position) 
		{
			return position;
		}

		public long getItemId(int position) 
		{
			return position;
		}
		AbsListView.LayoutParams layoutParams;
		

		public View getView(int position, View convertView, ViewGroup parent) 
		{	
			View vi=convertView;
			try
			{
				// A recycled row is reused as is, so every slot's visibility, text, colour and
				// image is set again below.
				if (vi == null) 
				{
					vi = inflater.inflate(R.layout.list_artistbrowser_item, null);
				}
				// On the first row, remember the first category as the default selection
				final int positionFinal = position;
				vi.setLayoutParams(layoutParams);
				// Only the first draw of row 0 does this, because the flag is cleared right away.
				if(initialSelection && position == 0)
				{
					initialSelection=false;
					previousimg = (ImageView)vi.findViewById(R.id.img_artist1);
					selected_categoryid = list.get(0).CategoryName;
				}

				final RelativeLayout item1 = (RelativeLayout)vi.findViewById(R.id.item_artist1);
				final RelativeLayout item2 = (RelativeLayout)vi.findViewById(R.id.item_artist2);
				final RelativeLayout item3 = (RelativeLayout)vi.findViewById(R.id.item_artist3);
				
				try
				{
					// Hides slots past the end of the list. With 7 entries, row 2 meets 7 <=
					// 2*3+1, so only the first slot stays. With 8 entries it meets the second test
					// and hides only the third slot.
					if (list.size() <= position * 3 + 1)
					{
						item2.setVisibility(View.INVISIBLE);
						item3.setVisibility(View.INVISIBLE);
					}
	                else if (list.size() <= position * 3 + 2) 
	                {
	                	item3.setVisibility(View.INVISIBLE);	                
	                }
	                else
	                {
	                	// A recycled view may come from a short last row, so a full row has to
	                	// show its slots again.
	                	item2.setVisibility(View.VISIBLE);
	                	item3.setVisibility(View.VISIBLE);
	                }
					// Tags are set in index order, so on a short row the first missing index
					// throws and the slots before it stay tagged.
					try {
		                item1.setTag(list.get(position * 3 + 0));
		                item2.setTag(list.get(position * 3 + 1));
		                item3.setTag(list.get(position * 3 + 2));
					}
					catch(Exception ec){
						ec.printStackTrace();
					}
				}
				catch(Exception ec){
					ec.toString();
				}
				
				final ImageView img1 = (ImageView)vi.findViewById(R.id.img_artist1);
		        final ImageView img2 = (ImageView)vi.findViewById(R.id.img_artist2);
		        final ImageView img3 = (ImageView)vi.findViewById(R.id.img_artist3);
		        
		        final TextView txtartist1 = (TextView)vi.findViewById(R.id.txt_artist1);
				final TextView txtartist2 = (TextView)vi.findViewById(R.id.txt_artist2);
				final TextView txtartist3 = (TextView)vi.findViewById(R.id.txt_artist3);
				
								
				try
				{
					txtartist1.setText(list.get(position * 3 + 0).CategoryName);
					txtartist2.setText(list.get(position * 3 + 1).CategoryName);
					txtartist3.setText(list.get(position * 3 + 2).CategoryName);
				}
				catch(Exception ec){ec.toString();}
				try{
					setCustomFont(txtartist1);
					setCustomFont(txtartist2);
					setCustomFont(txtartist3);
				}catch(Exception e){
					e.toString();
					return vi;
				}
				
				// Loading the unselected image of each category
				try
				{
					// Image1 is the unselected picture; the pass below replaces it with Image2 for
					// selected tiles.
					gray_img_path = list.get(position * 3 + 0).Image1;
		            imageLoader.DisplayImage(gray_img_path,img1);
		            
		            gray_img_path = list.get(position * 3 + 1).Image1;
		            imageLoader.DisplayImage(gray_img_path,img2);
		            
		            gray_img_path = list.get(position * 3 + 2).Image1;
		            imageLoader.DisplayImage(gray_img_path,img3);
				}
				catch(Exception ec){ec.toString();}
				
				
				try
				{
					// previousimg ends on the tile showing the first category, which is slot one
					// of row 0.
					if (((Categories) item1.getTag()).CategoryName.trim().equalsIgnoreCase(selected_categoryid.trim())) {
						previousimg = img1;
					}
				}
				catch(Exception ec){
					ec.toString();
					return vi;
				}
				
				try
				{
				if (((Categories) item2.getTag()).CategoryName.trim().equalsIgnoreCase(selected_categoryid.trim())) {
					previousimg = img2;
				}
				
				if (((Categories) item3.getTag()).CategoryName.trim().equalsIgnoreCase(selected_categoryid.trim())) {
					previousimg = img3;
				}
				}
				catch(Exception ec){ec.toString();}
				
				// Selected categories are shown in red with their selected image
				try
				{
					// Lookups trim the name to match the map's keys. Unselected tiles are set to
					// gray so a recycled view does not keep a stale red.
					if (selected_Categories.containsKey(((Categories) item1.getTag()).CategoryName.trim())) {
						try {
							txtartist1.setTextColor(Color.RED);
							imageLoader.DisplayImage(((Categories) item1.getTag()).Image2,img1);
						}
						catch(Exception ec){ec.toString();}
					} else {
						txtartist1.setTextColor(Color.GRAY);
					}
					if (selected_Categories.containsKey(((Categories) item2.getTag()).CategoryName.trim())) {
						try {
							txtartist2.setTextColor(Color.RED);
							imageLoader.DisplayImage(((Categories) item2.getTag()).Image2,img2);
						}
						catch(Exception ec){ec.toString();}
					} else {
						txtartist2.setTextColor(Color.GRAY);
					}
					if (selected_Categories.containsKey(((Categories) item3.getTag()).CategoryName.trim())) {
						try {
							txtartist3.setTextColor(Color.RED);
							imageLoader.DisplayImage(((Categories) item3.getTag()).Image2,img3);
						}
						catch(Exception ec){ec.toString();}
					} else {
						txtartist3.setTextColor(Color.GRAY);
					}
				}
				catch(Exception ec){ec.toString();}
				
				// A selected tile goes back to gray text and Image1 and leaves the map. An
				// unselected one turns red, shows Image2 and is stored with its list entry.
				item1.setOnClickListener(new View.OnClickListener() 
				{
					@Override
					public void onClick(View v)
					{
						try{
						if (selected_Categories.containsKey(((Categories) v.getTag()).CategoryName.trim())) {
							txtartist1.setTextColor(Color.GRAY);
							imageLoader.DisplayImage(((Categories) v.getTag()).Image1,img1);
							selected_Categories.remove(((Categories) v.getTag()).CategoryName.trim());
							button_click.start();
						} else {
							txtartist1.setTextColor(Color.RED);
							imageLoader.DisplayImage(((Categories) v.getTag()).Image2,img1);
							// positionFinal*3+0 indexes the static arrCategories, which is the
							// list this adapter was built with.
							selected_Categories.put(((Categories) v.getTag()).CategoryName.trim(), arrCategories.get(positionFinal*3+0));	
							button_click.start();
						}
						}catch(Exception ec){ec.toString();}
					}
				});

				// The same toggle for the second slot, list index 3*row+1.
				item2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) 
					{
						try {
							if (selected_Categories.containsKey(((Categories) v.getTag()).CategoryName.trim())) {
								button_click.start();
								txtartist2.setTextColor(Color.GRAY);
								imageLoader.DisplayImage(((Categories) v.getTag()).Image1, img2);
								selected_Categories.remove(((Categories) v.getTag()).CategoryName.trim());
							} else {
								txtartist2.setTextColor(Color.RED);
								imageLoader.DisplayImage(((Categories) v.getTag()).Image2,img2);
								selected_Categories.put(((Categories) v.getTag()).CategoryName.trim(), arrCategories.get(positionFinal*3+1));	
								button_click.start();
							}
						}
						catch (Exception ec) {
							ec.toString();
						}
					}
				});

				// The same toggle for the third slot, list index 3*row+2.
				item3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) 
					{
						try{
						if (selected_Categories.containsKey(((Categories) v.getTag()).CategoryName.trim())) {
							button_click.start();
							txtartist3.setTextColor(Color.GRAY);
							imageLoader.DisplayImage(((Categories) v.getTag()).Image1, img3);
							selected_Categories.remove(((Categories) v.getTag()).CategoryName.trim());
						} else {
							txtartist3.setTextColor(Color.RED);
							selected_Categories.put(((Categories) v.getTag()).CategoryName.trim(), arrCategories.get(positionFinal*3+2));
							imageLoader.DisplayImage(((Categories) v.getTag()).Image2,img3);	
							button_click.start();
						}
						}
						catch (Exception ec) {
							ec.toString();
						}
					}
				});

			} 
			catch (Exception ec)
			{
				ec.toString();
			}
			
		return vi;
		}
	}
	
    /**
     * Fetches the full category list into arrCategories on a pool thread. Its onPostExecute either
     * chains the user-category fetch (edit mode) or attaches the adapter.
     */
    class AsyncGetCategoryList extends AsyncTask<Context,Void, Boolean> {
		String keyword = "";
		Context context;
		
		public AsyncGetCategoryList(Context context,String _keyword) {
			this.context = context;
			this.keyword = _keyword;
		}

		@Override
		protected Boolean doInBackground(Context... params) {
			try {
				// A plain GET with a trailing '?' and no parameters; the headers name XML, but the
				// body is parsed as a JSON array.
				HttpGet request = new HttpGet(SplashScreen._utils.urlWebService +"/"+ AppStaticVariable.getting_category_list+"?");
				DefaultHttpClient client = new DefaultHttpClient();
					request.setHeader("Accept", "application/xml");
					request.setHeader("Content-type", "application/xml");
					HttpParams httpParameters = new BasicHttpParams();

					// Only the connection timeout is set, to 30 s; no socket timeout is set here.
					HttpConnectionParams.setConnectionTimeout(httpParameters,30000);
					request.setParams(httpParameters);

					HttpResponse response = client.execute(request);
					HttpEntity entity = response.getEntity();
					String xml = EntityUtils.toString(entity);
					try {
						JSONArray jsonArray = new JSONArray(xml);
						// A missing field makes getString throw; the catch returns false, and
						// objects parsed before it stay in arrCategories.
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject mainObject = jsonArray.getJSONObject(i);
							String	CategoryId = mainObject.getString("CategoryId");
							String	CategoryName = mainObject.getString("CategoryName");					
							String	Image1 = mainObject.getString("Image1");	
							String	Image2 = mainObject.getString("Image2");	
							String	DisplayOnUI = mainObject.getString("DisplayOnUI");	
							String	IsGlobal = mainObject.getString("IsGlobal");
							// Only categories marked for display are kept
							if (DisplayOnUI.equalsIgnoreCase("y")) 
							{
								// Saved categories to local memory
								if(edit_mode)
								{
									// Edit mode starts each rating at 0, and AsyncGetuserCategory
									// then replaces it with the stored level for matching ids;
									// first-time mode starts at 5.
									Categories Obj = new Categories(CategoryId, CategoryName, Image1, Image2, DisplayOnUI,IsGlobal,0,false);
									arrCategories.add(Obj);
								}
								// Default categories
								else
								{
								    Categories Obj = new Categories(CategoryId, CategoryName, Image1, Image2, DisplayOnUI,IsGlobal,5,false);
								    arrCategories.add(Obj);
								}
							}
						}
					} catch (Exception e) {
						return false;
					}
			} catch (Exception e) 
			{
				e.toString();
				return false;
			}
			// Returns initialSelection, which stays true until row 0 is drawn, so a first load or
			// a retry before any list was shown counts as success.
			return initialSelection;
		}
		@Override
		protected void onPostExecute(Boolean success) 
		{
			try {
			CategoriesList.this.list_artists.setVisibility(View.VISIBLE);
			// If activity is open in edit mode then load the user's saved categories
			if (edit_mode) {
				try {
					iscalledOnce = false;
					AsyncGetuserCategory _GetuserCategory = new AsyncGetuserCategory(
							context, keyword);
						_GetuserCategory.executeOnExecutor(
								AsyncTask.THREAD_POOL_EXECUTOR, context);
				} catch (Exception e) {}
			} 
			// Else perform if condition when activity opens for first time
			else 
			{
				try {
					if(SplashScreen._utils.progressBar!=null)
					SplashScreen._utils.progressBar.dismiss();
				}
				catch (Exception ex) {
				}
				// No entries means the request or the parse failed, or nothing was marked for
				// display. Negative finishes the current screen; positive retries.
				if (arrCategories.size() == 0) {// If no recommended data received from server 
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							SplashScreen._utils.currentContext);
					alertDialogBuilder
							.setTitle(AppStaticVariable.S_dialog_attention);
					alertDialogBuilder
							.setMessage(
									AppStaticVariable.S_MessageWhen_NoNetwork)
							.setCancelable(true)
							.setNegativeButton(
									AppStaticVariable.S_dialog_negation_button,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();
											((Activity) (SplashScreen._utils.currentContext)).finish();
										}
									})
							.setPositiveButton(
									AppStaticVariable.S_dialog_positive_button,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();
											try {
												// The retry passes an empty parameter array, which
												// doInBackground never reads, so it repeats the
												// first fetch.
												AsyncGetCategoryList _AsyncGetwatchList = new AsyncGetCategoryList(
														SplashScreen._utils.currentContext,
														keyword);
												_AsyncGetwatchList
														.executeOnExecutor(
																AsyncTask.THREAD_POOL_EXECUTOR,
																new Context[] {});
											} catch (Exception e) {
											}
										}
									});
					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.setCanceledOnTouchOutside(false);
					alertDialog.show();
				}
				iscalledOnce = false;
				// A false result leaves the list without an adapter, which matches the empty case
				// handled by the dialog above.
				if (success) {
					ArtistListAdapter adap = new ArtistListAdapter(arrCategories);
					list_artists.setAdapter(adap);
				}
			}
			}catch(Exception ex) {ex.toString();}
		}
	}
    // Description - get the details of categories
			/*
			 * This class is get called when activity goes into edit mode 
			 * This class get all categories selected by user from the server
			 */
      public class AsyncGetuserCategory extends AsyncTask<Context, Void, Boolean> {
		/**
		 * Fetches the categories this user saved earlier, and on completion merges them into
		 * arrCategories and selected_Categories.
		 */
		String keyword = "";
		Context context;

		public AsyncGetuserCategory(Context context, String _keyword) {
			this.context = context;
			keyword = _keyword;
		}

		@Override
		protected Boolean doInBackground(Context... params) {

			try {
				// The user's stored categories are requested by the UID held in
				// SplashScreen._utils.
				HttpGet request = new HttpGet(SplashScreen._utils.urlWebService + "/"
						+ AppStaticVariable.get_req_getting_user_selected_category
						+ "?UID=" + SplashScreen._utils.UID);
				DefaultHttpClient client = new DefaultHttpClient();

				request.setHeader("Accept", "application/xml");
				request.setHeader("Content-type", "application/xml");
				HttpParams httpParameters = new BasicHttpParams();

				HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
				request.setParams(httpParameters);

				HttpResponse response = client.execute(request);
				HttpEntity entity = response.getEntity();
				String xml = EntityUtils.toString(entity);
				try {
					JSONArray jsonArray = new JSONArray(xml);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject mainObject = jsonArray.getJSONObject(i);
						String UID = mainObject.getString("UID");
						String CategoryId = mainObject.getString("CategoryId");
						String InterestLevel = mainObject
								.getString("InterestLevel");
						String ShowGlobal = mainObject.getString("ShowGlobal");

						// selected categories of user are saved in userCategories here
						UserCategory User_Category = new UserCategory();
						User_Category.UID = UID;
						User_Category.CategoryId = CategoryId;
						// Integer.valueOf throws on a non-numeric level; the catch returns false,
						// and earlier rows stay in userCategories.
						User_Category.InterestLevel = Integer
								.valueOf(InterestLevel);
						User_Category.ShowGlobal = ShowGlobal;

						userCategories.add(User_Category);
					}
					
				} catch (Exception e) {
					return false;
				}
			} catch (Exception e) {
			
			}

			return initialSelection;

		}

		@Override
		protected void onPostExecute(Boolean success) {
			try {
				if(SplashScreen._utils.progressBar!=null)
				SplashScreen._utils.progressBar.dismiss();
				// An empty category list here means the first request returned nothing; retrying
				// requests the category list again, and then the user's categories.
				if (arrCategories.size() == 0) 
				{
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							SplashScreen._utils.currentContext);
					alertDialogBuilder
							.setTitle(AppStaticVariable.S_dialog_attention);
					alertDialogBuilder
							.setMessage(
									AppStaticVariable.S_MessageWhen_NoNetwork)
							.setCancelable(true)
							.setNegativeButton(
									AppStaticVariable.S_dialog_negation_button,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();
										}
									})
							.setPositiveButton(
									AppStaticVariable.S_dialog_positive_button,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();
											try {
												AsyncGetCategoryList _AsyncGetwatchList = new AsyncGetCategoryList(
														context, keyword);
												_AsyncGetwatchList
														.executeOnExecutor(
																AsyncTask.THREAD_POOL_EXECUTOR,
																context);
											} catch (Exception e) {
											}
										}
									});
					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.setCanceledOnTouchOutside(false);
					alertDialog.show();
				}
				// Making select categories (user has selected earlier) as preselected
				for (int i = 0; i < arrCategories.size(); i++) 
				{
					for (int j = 0; j < userCategories.size(); j++) 
					{
						// Entries match by CategoryId. For example, list entry id 4, name Sports,
						// rating 0 plus user row id 4, level 3, ShowGlobal N gives the map a new
						// Sports entry with rating 3 and IsGlobal N. The list entry itself also
						// becomes rating 3, IsGlobal N.
						if (arrCategories.get(i).CategoryId.equals(userCategories.get(j).CategoryId)) 
						{
							selected_Categories
									.put(arrCategories.get(i).CategoryName,
											new Categories(
													arrCategories.get(i).CategoryId,
													arrCategories.get(i).CategoryName,
													arrCategories.get(i).Image1,
													arrCategories.get(i).Image2,
													arrCategories.get(i).DisplayOnUI,
													userCategories.get(j).ShowGlobal,
													userCategories.get(j).InterestLevel,
													true));
							
							// The list entry is updated in place, but the map holds the separate
							// object built above, so later changes to one do not reach the other.
							arrCategories.get(i).IsCategoryAlreadySavedOnServer = true;
							arrCategories.get(i).rating = userCategories.get(j).InterestLevel;
							arrCategories.get(i).IsGlobal = userCategories.get(j).ShowGlobal;
						}
					}
				}
				// Attached even when the list is empty, in which case getCount gives 0 rows behind
				// the retry dialog.
				ArtistListAdapter adap = new ArtistListAdapter(arrCategories);
				list_artists.setAdapter(adap);
			} catch (Exception ex) {
				ex.toString();
			}
		}
	}
    
    /**
     * One displayable category. The adapter shows Image1 when unselected and Image2 when selected.
     * rating is the interest level sent on save. IsGlobal starts as the server's value and is
     * replaced by the user's ShowGlobal for stored categories.
     */
    public class Categories {
		@SuppressWarnings("unused")
		public String CategoryId;
		@SuppressWarnings("unused")
		public String CategoryName;
		@SuppressWarnings("unused")
		public String Image1;
		@SuppressWarnings("unused")
		public String Image2;
		@SuppressWarnings("unused")
		public String DisplayOnUI;
		@SuppressWarnings("unused")
		public String IsGlobal;
		public int rating;
		public boolean IsCategoryAlreadySavedOnServer;

		public Categories(String CategoryId, String CategoryName, String Image1, String Image2, String DisplayOnUI, String IsGlobal, int rating, boolean  IsCategoryAlreadySavedOnServer)
		{
			this.CategoryId = CategoryId;
			this.CategoryName = CategoryName;
			this.Image1 = Image1;
			this.Image2 = Image2;
			this.DisplayOnUI = DisplayOnUI;
			this.IsGlobal = IsGlobal;
			this.rating = rating;
			this.IsCategoryAlreadySavedOnServer = IsCategoryAlreadySavedOnServer;
		}
	}
	
	/**
	 * One row of the user's stored selection as the server returns it, with InterestLevel parsed
	 * to int.
	 */
	public class UserCategory {
		@SuppressWarnings("unused")
		public String UID;
		@SuppressWarnings("unused")
		public String CategoryId;
		@SuppressWarnings("unused")
		public int InterestLevel;
		@SuppressWarnings("unused")
		public String ShowGlobal;
	}
	
	/**
	 * One save item: the category id, its rating as value, and its global flag.
	 */
	public class CategoryInterest {
		@SuppressWarnings("unused")
		public String CategoryId;
		@SuppressWarnings("unused")
		public String IsGlobal;
		public int value;

		public CategoryInterest(String CategoryId, int value, String IsGlobal) {
			this.CategoryId = CategoryId;
			this.IsGlobal = IsGlobal;
			this.value = value;
		}
	}
	
	/**
	 * Sends the current selection to the server as one GET query. On a "saved" reply it moves to
	 * the next screen and clears the static state; otherwise it shows a retry toast.
	 */
	public class AsyncSaveUserCategoryInterestLevel extends AsyncTask<Void, Void, String> {
		
		@Override
		protected String doInBackground(Void... params) {
			
			// "E" is returned when the request fails, and onPostExecute treats it like any reply
			// other than "saved".
			String isCustomized="E";
			Save_intrest_data.clear();
			// Values come out in HashMap order, so the order of categories in the query is not
			// fixed.
			Object[] listData = selected_Categories.values().toArray();
			String url="";
			// Populate Categoryinterest Array, This data will be send to server 
			for(int position=0;position<listData.length;position++){
				CategoryInterest categoriesObj=new CategoryInterest(((Categories)listData[position]).CategoryId, ((Categories)listData[position]).rating, ((Categories)listData[position]).IsGlobal);
				Save_intrest_data.add(categoriesObj);
			}
			
			// Building the url that has to send to server
			for (int i = 0; i < Save_intrest_data.size(); i++) {
				url = url + Save_intrest_data.get(i).CategoryId + "~"
						 + Save_intrest_data.get(i).value + "*"
						+ Save_intrest_data.get(i).IsGlobal + "$";
			}
			// Sending data to server for saving customized profile of user
			try{
			// With an empty selection url is empty, substring(0, -1) throws and the catch leaves
			// "E"; the caller here starts the task only with a non-empty selection.
			HttpGet request = new HttpGet(SplashScreen._utils.urlWebService + "/"
					+ AppStaticVariable.post_req_for_selected_user_interest_level
					+ "?UID=" + SplashScreen._utils.UID
					+ "&ListOfCatAndInterestLevel="
					+ url.substring(0, url.length() - 1));

			DefaultHttpClient client = new DefaultHttpClient();
				request.setHeader("Accept", "application/xml");
				request.setHeader("Content-type", "application/xml");
				HttpParams httpParameters = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
				request.setParams(httpParameters);
				HttpResponse response = client.execute(request);
				HttpEntity entity = response.getEntity();
				isCustomized = EntityUtils.toString(entity);
			}catch(Exception e){
				e.toString();
			}
			return isCustomized;
		}

				@Override
		protected void onPostExecute(String isCustomized) {
			try {
			
				// isCustomized is the raw response body; only "saved", in any letter case, counts
				// as success.
				if (isCustomized.equalsIgnoreCase("saved")) 
				{
					if(SplashScreen._utils.progressBar!=null)
					SplashScreen._utils.progressBar.dismiss();
					
					// Edit flows go back to Personalized with updatescreen set. A first setup goes
					// to Help and stores both the personalized and customized preferences as "y".
					if(Rating.edit_rating)
					{
						
							Intent i = new Intent(SplashScreen._utils.currentContext,Personalized.class);
							i.putExtra("updatescreen", "y");
							startActivity(i);
					}
					else
					{
						Intent i = new Intent(SplashScreen._utils.currentContext,Help.class);
						Utils.setDataOnSharedPreference(SplashScreen._utils.currentContext, Utils.isPersonlized, "y");
						Utils.setDataOnSharedPreference(SplashScreen._utils.currentContext, Utils.isCustomized, "y");
						CategoriesList.this.startActivity(i);
					}
					
					// Clearing the static collections lets the next visit start empty. Both the
					// current screen and this list screen are then finished, and these may be the
					// same activity.
					selected_Categories.clear();
					arrCategories.clear();
					userCategories.clear();
					((Activity) (SplashScreen._utils.currentContext)).finish();
					((Activity) (SplashScreen._utils.categoryListContext)).finish();
				} else 
				{
					// On failure the alert sound and a toast replace the progress dialog, and the
					// selection is kept so the user can retry.
					dialog.start();
					Toast.makeText(SplashScreen._utils.currentContext, "Unable to save. Please Retry", Toast.LENGTH_LONG).show();
					if(SplashScreen._utils.progressBar!=null)
					SplashScreen._utils.progressBar.dismiss();
				}
			} catch (Exception ec) {}
		}
	}
}
