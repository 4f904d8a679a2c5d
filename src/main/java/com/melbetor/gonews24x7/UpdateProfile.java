/*
 * Lets the user edit a stored profile: onCreate shows a progress bar and starts
 * AsyncGetUserProfile, whose result fills the name and email fields and then starts
 * AsyncGetCountry, which fills the country and gender spinners and preselects the profile's
 * country. A change of country selection starts AsyncGetLanguages and AsyncGetState for that
 * country, and the state task's onPostExecute sets the gender and dismisses the progress bar. The
 * spinner listeners copy the chosen ids into the static LangID, CountryID and StateID, which the
 * loaders and the save request read. update_Profile validates the form and runs
 * AsyncUpdateProfile, which sends the profile as a GET query and rewrites the local
 * GoNews_UserProfile table. Network access, the database, the user id and the current Context all
 * come through the shared SplashScreen._utils object.
 */
package com.melbetor.gonews24x7;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

public class UpdateProfile extends Activity {

	Spinner sp_gender;
	Button cal;
	private Object[] listData = null;
	String DOB = "";
	EditText name, email,editTxtMobile;
	private int mYear;
	private int mMonth;
	private int mDay;
	/**
	 * Backs the language spinner position for position, because the listener indexes it with the
	 * adapter position; AsyncGetLanguages replaces the whole list at the moment it sets a new
	 * adapter, so the two stay the same length.
	 */
	ArrayList<Language> arrLang = new ArrayList<Language>();
	/**
	 * Unlike the language and state lists, this list is filled in place on the worker thread by
	 * AsyncGetCountry; index 0 is always the "-Select-" placeholder with id "-1".
	 */
	ArrayList<Country> arrCountry = new ArrayList<Country>();
	Spinner sp_language, sp_country,sp_state;
	/**
	 * Static ids written by the spinner listeners. CountryID is read by the language and state
	 * loaders, and all three go into the save request and the local profile row.
	 */
	public static String LangID;
	public static String CountryID;
	public static String StateID;
	/**
	 * Gender choices in a fixed order; AsyncGetState maps the stored gender code to these
	 * positions, so the order must not change without changing that mapping.
	 */
	List<String> list;
	ArrayList<State> arrState = new ArrayList<State>();
	/**
	 * Each field holds the most recently started task of its kind. The language and state tasks
	 * compare themselves with it to drop stale results, and the other tasks read
	 * _UserProfile.UserInfoObj to preselect values.
	 */
	AsyncGetLanguages _asyncGetSubMenu;
	AsyncGetCountry _asyncGetcountry;
	AsyncGetUserProfile _UserProfile;
	AsyncGetState _asyncGetState;
	public static int _id;
	ProgressDialog progressBar;

	/**
	 * Builds the form, starts the profile load and then attaches the spinner listeners. The load's
	 * results can only arrive through onPostExecute on the main thread after onCreate returns, so
	 * the listeners are in place before any adapter is set.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
			WindowManager.LayoutParams.FLAG_FULLSCREEN);		
		} catch (Exception e) {
		}
		// SplashScreen._utils is a shared static that everything below depends on, so it is
		// created here when it is missing.
		if(SplashScreen._utils == null){
			SplashScreen._utils = new Utils(UpdateProfile.this);
		}		
		
		setContentView(R.layout.update_profile);
		list = new ArrayList<String>();
		// Index 0 is the placeholder, so the positions are 1 = Female, 2 = Male and 3 = Others.
		list.add("Select");
		list.add("Female");
		list.add("Male");
		list.add("Others");
		
		// Another screen can close this one by broadcasting "com.gonews.EXIT"; the receiver
		// finishes the activity and unregisters itself, so it acts at most once.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.gonews.EXIT");
		registerReceiver(
		new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				finish();
				unregisterReceiver(this);
			}
		},intentFilter);
		
		// This progress bar stays up through the whole loading chain and is dismissed in
		// AsyncGetState.onPostExecute, or in showNetworkErrorMessage when there is no network.
		SplashScreen._utils.showProgressBar(
				"Loading", "Please Wait");
		// Tasks, dialogs and adapters use currentContext rather than this, so it must point at
		// this activity before they run.
		SplashScreen._utils.currentContext = UpdateProfile.this;
		cal = (Button) findViewById(R.id.cal);
		name = (EditText) findViewById(R.id.name);
		email = (EditText) findViewById(R.id.email);
		sp_language = (Spinner) findViewById(R.id.lang);
		sp_gender = (Spinner) findViewById(R.id.gender);
		sp_country = (Spinner) findViewById(R.id.country);
		sp_state = (Spinner) findViewById(R.id.state);
		
		try {
			callUpdateProfile();
		} catch (Exception e) {
		}
		sp_language.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				String sel = arrLang.get(position).Language;
				String langID = arrLang.get(position).LanguageID;
				LangID = langID;
			
			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		sp_country.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				
				// The local variable shadows the static field, which is why the assignment below
				// qualifies it with the class name.
				String CountryID = arrCountry.get(position).CountryId;
				String CountryName = arrCountry.get(position).CountryName;					
				UpdateProfile.CountryID =  CountryID;
				try {
					// Every country selection starts fresh language and state loads; overwriting
					// the fields makes any earlier loads stale, so their onPostExecute returns
					// without touching the spinners.
					_asyncGetSubMenu = null;
					_asyncGetSubMenu = new AsyncGetLanguages();
					_asyncGetSubMenu.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR,
							SplashScreen._utils.currentContext);
				} catch (Exception e) {
				}
				
				try {
					_asyncGetState = null;
					_asyncGetState = new AsyncGetState();
					_asyncGetState.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR,
							SplashScreen._utils.currentContext);
				} catch (Exception e) {
				}
				
			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		
		sp_state.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				
				String StateID = arrState.get(position).STATEID;
				String State = arrState.get(position).STATE;					
				// The local StateID shadows the static field, so the qualified name is needed here
				// as well.
				UpdateProfile.StateID = StateID;
			
			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		try {
			// Prefills name and email from the launching intent. AsyncGetUserProfile.onPostExecute
			// later overwrites both fields, with empty text if the profile request failed.
			Bundle extras = getIntent().getExtras();	
		if (extras != null) {
			String user = extras.getString("name");
			extras.getString("fbID");
			String email = extras.getString("email");
			name.setText(user);
			this.email.setText(email);
		}
		} catch (Exception e) {
		}
		
	}

	/**
	 * Loads the profile only when a network is up; otherwise it shows a toast and the no-network
	 * dialog, whose retry button calls this method again.
	 */
	public void callUpdateProfile() {
		try {
			if (isNetworkAvailable()) {
				_UserProfile = null;
				_UserProfile = new AsyncGetUserProfile();
				_UserProfile.executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR,
						SplashScreen._utils.currentContext);
			} else {
				Utils.showToast(UpdateProfile.this,"no connection");

				showNetworkErrorMessage();

			}
		} catch (Exception ex) {
			ex.toString();
		}

	}
	
	
	class AsyncGetUserProfile extends
		AsyncTask<Context, Void, Void> {

		class UserInfo {
			public String Name = "";
			public String EmailId = "";
			public String _CountryID = "";
			public String _LanguageID = "";
			public String _Gender = "";
			public String _StateID = "";
		}
	
		UserInfo UserInfoObj = new UserInfo();

		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected Void doInBackground(
				Context... params) {
			try {
				SplashScreen._utils.currentContext = params[0];
				// Asks the profile service for the user UID held in SplashScreen._utils; the body
				// is parsed as a JSON array, whatever the Accept header says.
				HttpGet request = new HttpGet(
						SplashScreen._utils.urlWebService
								+ "/"
								+ AppStaticVariable.get_User_profile
								+ "?UID="+SplashScreen._utils.UID);
				DefaultHttpClient client = new DefaultHttpClient();
				request.setHeader("Accept", "application/xml");
				request.setHeader("Content-type", "application/xml");
				HttpParams httpParameters = new BasicHttpParams();
				// Set the timeout in milliseconds until a connection is
				// established.
				int timeoutConnection = 30000;
				// Only the connect phase is bounded, at 30000 ms, which is 30 s; no socket read
				// timeout is set on these parameters.
				HttpConnectionParams.setConnectionTimeout(
						httpParameters, timeoutConnection);
				request.setParams(httpParameters);
				HttpResponse response = client.execute(request);

				HttpEntity entity = response.getEntity();
				String text1 = EntityUtils.toString(entity);
				JSONArray arr = new JSONArray(text1);

				// Only the last object in the array survives, because each pass overwrites the
				// same UserInfoObj. An empty array leaves every field empty.
				for (int i = 0; i < arr.length(); i++) {
					
					// getString throws when a key is missing, so a bad object stops the loop;
					// fields already copied from earlier objects stay, and the catch swallows the
					// error.
					JSONObject obj = arr.getJSONObject(i);
										
					String Name = obj.getString("Name");
					String _CountryID = obj
							.getString("CountryID");
					String EmailId = obj.getString("EmailId");
					String _LanguageID = obj
							.getString("LanguageID");
					String _StateID = obj.getString("StateID");
					String _Gender = obj.getString("Gender");
					
					UserInfoObj.Name = Name;
					UserInfoObj.EmailId = EmailId;
					UserInfoObj._StateID = _StateID;
					UserInfoObj._LanguageID = _LanguageID;
					UserInfoObj._Gender = _Gender;
					UserInfoObj._CountryID = _CountryID;
				}

			} catch (Exception e) {
			}
			return null;
		}

		protected void onPostExecute(Void result) {
			try {
				
				if(UserInfoObj.Name.equalsIgnoreCase("Default")){
					name.setText("");
				}else{
					name.setText(UserInfoObj.Name);
				}
				if(UserInfoObj.EmailId.equalsIgnoreCase("default@def.com")){
					email.setText("");
				}else{
					email.setText(UserInfoObj.EmailId);
				}
				
				_asyncGetcountry = null;
				_asyncGetcountry = new AsyncGetCountry();
				// The country load is chained here rather than started in onCreate; it is started
				// without a Context argument because AsyncGetCountry never reads its params.
				_asyncGetcountry.executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR);

			} catch (Exception e) {
			}
			super.onPostExecute(result);
		}
	}
	
	
	

	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		// Returns false when no active network exists, and also when one exists but is not
		// connected.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	public void showNetworkErrorMessage() {
		try {
			// Dismisses the shared loading bar first, because the loading chain that would dismiss
			// it never starts.
			if (SplashScreen._utils.progressBar != null) {
				SplashScreen._utils.progressBar.dismiss();
			}
		} catch (Exception e) {
		}

		// The negative button finishes the activity in currentContext, and the positive button
		// retries callUpdateProfile.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				UpdateProfile.this);
		// Setting Dialog Title
		alertDialogBuilder
				.setTitle(AppStaticVariable.S_dialog_attention);
		// Setting Dialog Message
		alertDialogBuilder
				.setMessage(AppStaticVariable.S_MessageWhen_NoNetwork)
				.setCancelable(true)
				.setNegativeButton(
						AppStaticVariable.S_dialog_negation_button,
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog, int id) {
								// if this button is clicked, close
								// current activity
								dialog.cancel();
								((Activity) SplashScreen._utils.currentContext)
										.finish();
							}
						}).setPositiveButton(
						AppStaticVariable.S_dialog_positive_button,
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog, int id) {
								dialog.cancel();
								callUpdateProfile();
							}
						});
		// Showing Alert Message
		AlertDialog alertDialog = alertDialogBuilder.create();
		// Touches outside the dialog are ignored, but since it is cancelable the back key can
		// still dismiss it without choosing a button.
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();
	}

	protected void onResume() {
		// SplashScreen._utils is static, so it can be gone when the activity resumes in a new
		// process; it is rebuilt before anything uses it.
		if (SplashScreen._utils == null) {
			SplashScreen._utils = new Utils(UpdateProfile.this);
		}
		super.onResume();

	}
	int clickCount = 0;

	// Handler variable
	private Handler mHandler = new Handler();

	// this will be used for the 2 fast click time calculation
	private final Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			// Resetting the count ends the window for the second back press.
			clickCount = 0;
		}

	};

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean result = true;
		// Repeated key events from a held back key are ignored, so holding the key counts as one
		// press.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			// Example: a press at 0 ms sets clickCount to 1 and schedules the reset for 500 ms; a
			// second press at 300 ms reaches this branch and exits, while a press at 700 ms finds
			// the count reset and only shows the toast again.
			if (clickCount >= 1) {
				// SplashScreen is brought to the top with exitApp = "y"; CLEAR_TOP removes the
				// activities above it.
				Intent i = new Intent(UpdateProfile.this, SplashScreen.class);
				i.putExtra("exitApp", "y");
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(i);
				finish();

			} else {
				mHandler.postDelayed(mRunnable, 500); // reset the click count
														// after 500 ms
				clickCount++;
				Toast.makeText(UpdateProfile.this, "Click Twice to Close.",Toast.LENGTH_LONG).show();
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;

	}

	private boolean isValidEmail(String email) {
		String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
				+ "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

		Pattern pattern = Pattern.compile(EMAIL_PATTERN);
		Matcher matcher = pattern.matcher(email);
		return matcher.matches();
	}

	public void update_Profile(View v) {
		try {
			if (isNetworkAvailable()) {
				// The cached news rows are deleted before any validation, so they are cleared even
				// when a check below stops the update.
				SplashScreen._utils.db.database.delete(
						"GoNews_NewsContent", null, null);
				String Username = name.getText().toString().trim();				
				// Unlike the name, the email is not trimmed here, so surrounding spaces make it
				// fail validation, although the saved value is trimmed.
				String u_email = email.getText().toString();
				// The check compares the country's display text with its placeholder, "-Select-".
				String u_state = sp_country.getSelectedItem().toString().trim();
									
				String Notification_Language = sp_language.getSelectedItem().toString().trim();
				
				// After trim, both tests are true only for an empty string, so a name of only
				// spaces is rejected.
				if (Username.matches("") || Username.isEmpty()) {
					Toast toast = Toast.makeText(getBaseContext(), "Name is empty", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
				else {
					if (!isValidEmail(u_email)) {
						Toast toast = Toast.makeText(getBaseContext(),
								"Invalid Email", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
					else if(u_state.matches("-Select-")){
                       // The pattern has no special characters, so matches is an exact comparison
                       // with the placeholder text.
                       Toast.makeText(v.getContext(),"Please select country",Toast.LENGTH_LONG).show();
					}
					else if(Notification_Language.matches("Select")){
						 // Same exact comparison, against the text "Select" of the selected
						 // language item.
						 Toast.makeText(v.getContext(),"Please select News Language",Toast.LENGTH_LONG).show();
					}
					else {
						// The activity is passed both to the constructor and as the execute
						// argument, and doInBackground uses neither.
						AsyncUpdateProfile _asyncUpdatePro  = new AsyncUpdateProfile(UpdateProfile.this);
						_asyncUpdatePro.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UpdateProfile.this);				
					}
				}
			
			} else {
				showNetworkErrorMessage();
			}
		} catch (Exception ex) {
			ex.toString();
		}

	}

	public class AsyncUpdateProfile extends AsyncTask<Context, Void, Boolean> {

		Context context = null;

		/**
		 * Builds the save request from the current form and spinner state, stores the same values
		 * locally, and reports whether every step finished without an exception.
		 */
		public AsyncUpdateProfile(Context context) {
			this.context = context;
		}

		@Override
		protected Boolean doInBackground(Context... params) {

			try {
				
				// The widgets are read on the worker thread. Only Name goes through URLEncoder;
				// the other values are inserted as they are, and new URI rejects illegal
				// characters with an exception that the catch turns into false.
				String URL = SplashScreen._utils.urlWebService
						+ "/"
						+AppStaticVariable.for_saving_user_profile
						+ "?Name="
						+ URLEncoder
								.encode(name.getText()
										.toString().trim())
						+ "&DOB="
						+DOB
						+ "&Gender="
						+
								sp_gender
										.getSelectedItem()
						+ "&CountryId="
						+CountryID
						+ "&StateId="
						+ StateID
						+ "&LanguageID="
						+
								LangID
						+ "&EmailId="
						+
								email.getText()
										.toString().trim()
						+ "&FBID="
						+"&MobileNo="
						+ ""
						+ "&DeviceId="+ SplashScreen._utils.UniqueID;

				URI uri = new URI(URL);
				HttpGet request = new HttpGet(uri);
				DefaultHttpClient client = new DefaultHttpClient();

				request.setHeader("Accept", "application/xml");
				request.setHeader("Content-type", "application/xml");
				HttpParams httpParameters = new BasicHttpParams();
				// Set the timeout in milliseconds until a connection is
				// established.
				int timeoutConnection = 30000;
				HttpConnectionParams.setConnectionTimeout(
						httpParameters, timeoutConnection);
				request.setParams(httpParameters);
				HttpResponse response = client
						.execute(request);
				HttpEntity entity = response.getEntity();

				// The response body is read but not inspected, so any response that arrives
				// without an exception counts as success.
				String text = EntityUtils.toString(entity);
				JsonParser jParser = new JsonParser();
				
				
				
				// Clearing the table before the insert leaves it with exactly one row, the profile
				// just sent.
				SplashScreen._utils.db.database.delete("GoNews_UserProfile", null, null);
				
				SQLiteDatabase database = SplashScreen._utils.db.database;
				Cls_db sphareData = SplashScreen._utils.db;
				ContentValues cv = new ContentValues();
				
				cv.put("Name",name.getText().toString());
				cv.put("DOB", DOB);
				cv.put("Gender",sp_gender.getSelectedItem().toString());
				cv.put("CountryId",CountryID);
				cv.put("StateId",StateID);
				cv.put("LanguageID",LangID);
				cv.put("EmailId",email.getText().toString().trim());
				cv.put("FBID","");
				cv.put("MobileNo","");
				cv.put("DeviceId",SplashScreen._utils.UniqueID);
				// Flags the stored profile as customized.
				cv.put("isCustomize","Y");
			
				SQLiteDatabase db = SplashScreen._utils.db.database;
				Cls_db dbb = SplashScreen._utils.db;
				
				db.insert("GoNews_UserProfile", null, cv);
				
				
				
			} catch (Exception ex) {
				ex.toString();
				return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(final Boolean success) {
			// On failure the user stays on the form to retry; on success Personalized is started
			// with updatescreen = "y" and this activity stays on the back stack.
			if (!success) {
				Toast.makeText(SplashScreen._utils.currentContext, "Unable to save. Please Retry", Toast.LENGTH_LONG).show();
				return;
			}
			Toast toast = Toast.makeText(SplashScreen._utils.currentContext, "Update Successfully.", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();

			Intent i = new Intent(SplashScreen._utils.currentContext, Personalized.class);
			i.putExtra("updatescreen", "y");
			startActivity(i);
		}
	}

	/**
	 * Sends the same query as AsyncUpdateProfile but on the calling thread, so it must run off the
	 * main thread, where Android forbids network calls; it returns true once the body has been
	 * read and stores nothing locally.
	 */
	public boolean createProfileServiceCall() {
		boolean isProfileCreated = false;
		try {
			String URL = SplashScreen._utils.urlWebService
					+ "/"
					+

					AppStaticVariable.for_saving_user_profile
					+

					"?Name="
					+

					URLEncoder
							.encode(name.getText()
									.toString().trim())
					+

					"&DOB="
					+

					DOB
					+

					"&Gender="
					+

					sp_gender
							.getSelectedItem()
					+

					"&CountryId="
					+

							CountryID
					+

					"&StateId="
					+StateID
					+

					"&LanguageID="
					+

					LangID
					+

					"&EmailId="
					+

					email.getText()
							.toString().trim()
					+

					"&FBID="
					+

					"&MobileNo="
					+

					"&DeviceId="+SplashScreen._utils.UniqueID;
			URI uri = new URI(URL);
			HttpGet request = new HttpGet(uri);
			DefaultHttpClient client = new DefaultHttpClient();

			request.setHeader("Accept", "application/xml");
			request.setHeader("Content-type", "application/xml");
			HttpParams httpParameters = new BasicHttpParams();
			// Set the timeout in milliseconds until a connection is
			// established.
			int timeoutConnection = 30000;
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					timeoutConnection);
			request.setParams(httpParameters);
			HttpResponse response = client.execute(request);
			HttpEntity entity = response.getEntity();

			String text = EntityUtils.toString(entity);

			JsonParser jParser = new JsonParser();

			isProfileCreated = true;

		} catch (Exception ex) {
			ex.toString();
		}
		return isProfileCreated;
	}

	/**
	 * Opens Personalized without saving and without finishing this activity.
	 */
	public void cancel_update(View v) {
		try {
			Intent i = new Intent(UpdateProfile.this,
					Personalized.class);
			startActivity(i);

		} catch (Exception ex) {
			ex.toString();
		}
	}

	/**
	 * Holds one row of the language list; the listener uses LanguageID and the spinner shows
	 * Language.
	 */
	public class Language {
		public String LanguageID;
		public String Language;
		public String IsDisplay;

		public Language(String LanguageID, String Language, String IsDisplay) {
			this.LanguageID = LanguageID;
			this.Language = Language;
			this.IsDisplay = IsDisplay;
		}
	}
	
	public class Country {
		public String CountryId;
		public String CountryName;
		public String IsDisplay;

		public Country(String CountryId, String CountryName,String IsDisplay) {
			this.CountryId = CountryId;
			this.CountryName = CountryName;
			this.IsDisplay = IsDisplay;
		}
	}
	
	
	/**
	 * Holds one row of the state list; STATE is shown and STATEID is copied into the static
	 * StateID.
	 */
	public class State{
		public String STATEID;
		public String STATE;

		public State(String STATEID, String STATE) {
			this.STATEID = STATEID;
			this.STATE = STATE;
		}
	}

	/**
	 * Fetches the languages for the country in the static CountryID as it is when the task runs,
	 * then fills the language spinner and preselects the profile's language.
	 */
	public class AsyncGetLanguages extends
			AsyncTask<Context, Void, Void> {
		// Filled on the worker thread and handed to the screen in onPostExecute, so the spinner
		// listeners never read a list that is being refilled
		ArrayList<Language> arrLang = new ArrayList<Language>();

		protected Void doInBackground(
				Context... params) {
			arrLang.clear();
			try {
				SplashScreen._utils.currentContext = params[0];
				HttpGet request = new HttpGet(
						SplashScreen._utils.urlWebService
								+ "/"
								+ AppStaticVariable.get_language_based_id
								+ "?CountryId="+CountryID);
				DefaultHttpClient client = new DefaultHttpClient();
				request.setHeader("Accept", "application/xml");
				request.setHeader("Content-type", "application/xml");
				HttpParams httpParameters = new BasicHttpParams();
				// Set the timeout in milliseconds until a connection is
				// established.
				int timeoutConnection = 30000;
				HttpConnectionParams.setConnectionTimeout(
						httpParameters, timeoutConnection);
				request.setParams(httpParameters);
				HttpResponse response = client.execute(request);

				HttpEntity entity = response.getEntity();
				String text1 = EntityUtils.toString(entity);
				JSONArray arr = new JSONArray(text1);

				for (int i = 0; i < arr.length(); i++) {
					JSONObject obj = arr.getJSONObject(i);
					String LanguageID = obj.getString("LanguageID");
					String Language = obj.getString("Language");
					String IsDisplay = obj
							.getString("IsDisplay");
					Language sO = new Language(LanguageID,
							Language, IsDisplay);
					arrLang.add(sO);
				}

			} catch (Exception e) {
			}
			return null;
		}

		protected void onPostExecute(Void result) {
			try {
				// A later country choice has started its own load, which shows its list instead
				if (_asyncGetSubMenu != this)
					return;
				_asyncGetSubMenu = null;
				// Publishing the new list at the same moment as the new adapter keeps positions
				// and list entries aligned for the listener.
				UpdateProfile.this.arrLang = arrLang;
				String[] stockArr = new String[arrLang.size()];
				String[] id = new String[arrLang.size()];
				for (int i = 0; i < arrLang.size(); i++) {
					stockArr[i] = arrLang.get(i).Language;
					id[i] = arrLang.get(i).LanguageID;
				}
				
				// Exactly two languages preselects index 1, any other count index 0; the loop
				// below can then override this with the profile's language, the last matching
				// index winning.
				if(arrLang.size() == 2)
				{
					final ArrayAdapter<String> adap1 = new ArrayAdapter<String>(
							SplashScreen._utils.currentContext,
							android.R.layout.simple_spinner_item, stockArr);
					adap1.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);

					sp_language.setAdapter(adap1);
					sp_language.setSelection(1);
				}
				else
				{
					final ArrayAdapter<String> adap1 = new ArrayAdapter<String>(
							SplashScreen._utils.currentContext,
							android.R.layout.simple_spinner_item, stockArr);
					adap1.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);

					sp_language.setAdapter(adap1);
					sp_language.setSelection(0);
				}
				
				for(int i = 0;i<arrLang.size();i++)
				{
							
					// _UserProfile is set before any country is shown, so it is not null here; an
					// empty profile language id matches nothing and leaves the default choice.
					if(id[i].equals(_UserProfile.UserInfoObj._LanguageID ))
					{
						sp_language.setSelection(i);
					}
				}					
			} catch (Exception e) {
			}
			
			super.onPostExecute(result);
		}
	}

	/**
	 * Fetches all countries into the activity's arrCountry, then fills the country spinner,
	 * preselects the profile's country and attaches the gender adapter.
	 */
	class AsyncGetCountry extends AsyncTask<Context, Void, Void> {

		protected Void doInBackground(Context... params) {
			arrCountry.clear();
			// The placeholder's name is the exact text update_Profile checks for, and its id "-1"
			// matches no real country.
			arrCountry.add(new Country("-1",  "-Select-",AppStaticVariable.S_dialog_negation_button));			
			
			try {
				HttpGet request = new HttpGet(
						SplashScreen._utils.urlWebService + "/"
								+ AppStaticVariable.getting_country_list);
				DefaultHttpClient client = new DefaultHttpClient();
				request.setHeader("Accept", "application/xml");
				request.setHeader("Content-type", "application/xml");
				HttpParams httpParameters = new BasicHttpParams();
				// Set the timeout in milliseconds until a connection is
				// established.
				int timeoutConnection = 30000;
				HttpConnectionParams.setConnectionTimeout(httpParameters,
						timeoutConnection);
				request.setParams(httpParameters);
				HttpResponse response = client.execute(request);

				HttpEntity entity = response.getEntity();

				String text = EntityUtils.toString(entity);

				// If parsing fails part way, the placeholder and any countries added so far are
				// kept and shown.
				try {
					JSONArray arr = new JSONArray(text);

					for (int i = 0; i < arr.length(); i++) {
						JSONObject obj = arr.getJSONObject(i);							
						String CountryId = obj.getString("CountryId");
						String CountryName = obj.getString("CountryName");
						String IsDisplay = obj.getString("IsDisplay");

						Country sO = new Country(
								CountryId,
								CountryName,
								IsDisplay);
						arrCountry.add(sO);
					}

				} catch (Exception ex) {
					ex.toString();

				}
			} catch (Exception ex) {
				ex.toString();
			}
			return null;
		}

		protected void onPostExecute(Void result) {
			try {	
				if (arrCountry.size() == 0) {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							SplashScreen._utils.currentContext);
					// Setting Dialog Title
					alertDialogBuilder
							.setTitle(AppStaticVariable.S_dialog_attention);
					// Setting Dialog Message
					alertDialogBuilder
							.setMessage(AppStaticVariable.S_MessageWhen_NoNetwork)
							.setCancelable(true)
							.setNegativeButton(
									AppStaticVariable.S_dialog_negation_button,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											// if this button is clicked, close
											// current activity
											dialog.cancel();
											((Activity) SplashScreen._utils.currentContext)
													.finish();
										}
									})
							.setPositiveButton(
									AppStaticVariable.S_dialog_positive_button,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();

											try {
												_asyncGetcountry = new AsyncGetCountry();
												_asyncGetcountry.executeOnExecutor(
														AsyncTask.THREAD_POOL_EXECUTOR);
											} catch (Exception e) {
											}
										}
									});
					// Showing Alert Message
					AlertDialog alertDialog = alertDialogBuilder
							.create();
					alertDialog.setCanceledOnTouchOutside(false);
					alertDialog.show();

				}
				// Cleared before the spinner is filled, so a later retry starts a new task from
				// scratch.
				_asyncGetcountry = null;
				String[] stockArrCountry = new String[arrCountry.size()];
				String[] Countryid = new String[arrCountry.size()];
				for (int i = 0; i < arrCountry.size(); i++) {
					stockArrCountry[i] = arrCountry.get(i).CountryName;
					Countryid[i] = arrCountry.get(i).CountryId;
				}

				final ArrayAdapter<String> adap1 = new ArrayAdapter<String>(
						SplashScreen._utils.currentContext,
						android.R.layout.simple_spinner_item, stockArrCountry);
				adap1.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);

				sp_country.setAdapter(adap1);
				for(int i = 0;i<arrCountry.size();i++)
				{
							
					// Selecting the profile's country changes the spinner selection, which fires
					// the country listener and so starts the language and state loads for it.
					if(Countryid[i].equals(_UserProfile.UserInfoObj._CountryID ))
					{
						sp_country.setSelection(i);
					}
				}
				
				
				// gender
				ArrayAdapter<String> adap11 = new ArrayAdapter<String>(
						SplashScreen._utils.currentContext,
						android.R.layout.simple_spinner_item, list);
				// The gender adapter is set here, once the profile is known; its selection is made
				// later by AsyncGetState.
				sp_gender.setAdapter(adap11);
				adap11.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);

			} catch (Exception e) {
			}

			super.onPostExecute(result);
		}
	}
	
	/**
	 * Fetches the states of the country in CountryID behind a "Select" placeholder, fills the
	 * state spinner, preselects the profile's state and gender, and ends the loading phase.
	 */
	class AsyncGetState extends AsyncTask<Context, Void, Void> {
		// Filled on the worker thread and handed to the screen in onPostExecute, so the spinner
		// listeners never read a list that is being refilled
		ArrayList<State> arrState = new ArrayList<State>();

		protected Void doInBackground(Context... params) {
			arrState.clear();
			// Index 0 is the placeholder with id "-1", so the list is never empty and a failed
			// request still leaves a selectable item.
			arrState.add(new State("-1", "Select"));
			
			try {
				HttpGet request = new HttpGet(
						SplashScreen._utils.urlWebService + "/"
								+ AppStaticVariable.getting_state_list+
								"?CountryId="+CountryID);
				DefaultHttpClient client = new DefaultHttpClient();
				request.setHeader("Accept", "application/xml");
				request.setHeader("Content-type", "application/xml");
				HttpParams httpParameters = new BasicHttpParams();
				// Set the timeout in milliseconds until a connection is
				// established.
				int timeoutConnection = 30000;
				HttpConnectionParams.setConnectionTimeout(httpParameters,
						timeoutConnection);
				request.setParams(httpParameters);
				HttpResponse response = client.execute(request);

				HttpEntity entity = response.getEntity();

				String text = EntityUtils.toString(entity);

				try {
					JSONArray arr = new JSONArray(text);

					for (int i = 0; i < arr.length(); i++) {
						JSONObject obj = arr.getJSONObject(i);							
						String STATEID = obj.getString("STATEID");
						String STATE = obj.getString("STATE");

						State sO = new State(
								STATEID,
								STATE);
						arrState.add(sO);
					}

				} catch (Exception ex) {
					ex.toString();

				}
			} catch (Exception ex) {
				ex.toString();
			}
			return null;
		}

		protected void onPostExecute(Void result) {
			try {	
				// A later country choice has started its own load, which shows its list instead
				if (_asyncGetState != this)
					return;
				_asyncGetState = null;
				// Published together with the new adapter, so state positions in the listener
				// match the shown items.
				UpdateProfile.this.arrState = arrState;
				String[] stockArr2 = new String[arrState.size()];
				String[] id2 = new String[arrState.size()];
				for (int i = 0; i < arrState.size(); i++) {
					stockArr2[i] = arrState.get(i).STATE;
					id2[i] = arrState.get(i).STATEID;
                }

				final ArrayAdapter<String> adap2 = new ArrayAdapter<String>(
						SplashScreen._utils.currentContext,
						android.R.layout.simple_spinner_item, stockArr2);
				adap2.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);

				sp_state.setAdapter(adap2);
				for(int i = 0;i<arrState.size();i++)
				{
							
					// The state, country and language tasks read _UserProfile.UserInfoObj, so they
					// depend on AsyncGetUserProfile having finished first. Country loading only
					// starts from its onPostExecute, which gives that order. A field that the
					// profile lacks is empty and matches nothing.
					if(id2[i].equals(_UserProfile.UserInfoObj._StateID ))
					{
						sp_state.setSelection(i);
					}
				}
				// gender
				if(_UserProfile.UserInfoObj._Gender.equalsIgnoreCase("m"))
				{
					// Codes map case-insensitively to the positions of the gender list built in
					// onCreate: "m" to 2 Male, "f" to 1 Female, "o" to 3 Others, and anything
					// else, including an empty code, to 0 Select.
					sp_gender.setSelection(2);
				}
				else if(_UserProfile.UserInfoObj._Gender.equalsIgnoreCase("f"))
				{
					sp_gender.setSelection(1);
				}
				else if(_UserProfile.UserInfoObj._Gender.equalsIgnoreCase("o"))
				{
					sp_gender.setSelection(3);
				}
				else
				{
					sp_gender.setSelection(0);
				}
				
			// The last step of the loading chain, so the bar shown in onCreate is taken down here;
			// a superseded state load returns earlier and leaves this to the newest one.
			if (SplashScreen._utils.progressBar != null) {
					SplashScreen._utils.progressBar.dismiss();
				}
				
			} catch (Exception e) {
			}
						
			super.onPostExecute(result);
		
		}
	}
}
