/*
 * Collects a new user's profile (name, email, gender, country, state and news language), checks
 * it, sends it to a web service and records it in local SQLite tables before opening the category
 * list. onCreate shows a progress dialog and starts AsyncGetCountry. When the countries arrive,
 * that task fills the country spinner, prefills fields from the intent extras and calls function()
 * to attach the spinner listeners. Each country choice starts a state load and a language load;
 * their results reach the screen only if the task is still the latest one held in _asyncGetState
 * or _asyncGetSubMenu. Selections are written to the static CountryID, StateID and LangID, which
 * nextClick and the service calls read, and all of the code shares the SplashScreen._utils helper
 * for its context, progress dialog, service URL and device id.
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
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.facebook.login.LoginManager;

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

public class CreateProfile extends Activity {
	/**
	 * Nothing in this class assigns DOB, so both the profile upload and the local row carry it
	 * exactly as initialised here.
	 */
	String DOB = "";

	Button cal;
	/**
	 * Counts back presses; mRunnable sets it to 0 again 500 ms after the first press.
	 */
	int clickCount = 0;

	EditText name, email, editTxtMobile;
	Spinner sp_language, sp_gender, sp_country, sp_state;
	MediaPlayer button_click, dialog;

	/**
	 * Each field holds the most recently started task of its kind; the state and language tasks
	 * compare themselves against it so that a result from an older country choice is dropped.
	 */
	AsyncGetState _asyncGetState;
	AsyncGetCountry _asyncGetcountry;
	AsyncGetLanguages _asyncGetSubMenu;
	/**
	 * Gender choices in spinner order: 0 Select, 1 Female, 2 Male, 3 Others. The setSelection
	 * indices used when prefilling gender depend on this order.
	 */
	List<String> list;
	/**
	 * Fallback language list holding only English, shown when the language request yields no
	 * languages.
	 */
	List<String> langlist;

	/**
	 * Index i of each list backs position i of its spinner, so the selection listeners look up ids
	 * by spinner position.
	 */
	ArrayList<Language> arrLang = new ArrayList<Language>();// List of languages
																// Loaded
																// in Spinner
	ArrayList<Country> arrCountry = new ArrayList<Country>();// List of
																// countries
																// Loaded in
																// Spinner
	ArrayList<State> arrState = new ArrayList<State>();// List of states
														// Loaded in Spinner

	public static int CountryID;//to have values of country id 
	public static int StateID;//to have values of state id for user profile
	public static int LangID;//to have values of lang id for user profile

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		try {

			// The no-title feature must be requested before setContentView, which is why this runs
			// first; any failure is ignored and the screen is shown with default decoration.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} catch (Exception ex) {
		}
		setContentView(R.layout.create_profile);
		try {
			// Creates the shared helper if no earlier screen has done so, then points it at this
			// activity so that the dialogs and adapters built later use this context.
			if (SplashScreen._utils == null) {
				SplashScreen._utils = new Utils(CreateProfile.this);
			}

			SplashScreen._utils.currentContext = this;
			// This dialog is dismissed in AsyncGetLanguages.onPostExecute, which runs only after a
			// country selection has started a language load.
			SplashScreen._utils.showProgressBar("Loading", "Please Wait");
		} catch (Exception ex) {

			String er = ex.toString();
		}

		button_click = MediaPlayer.create(this, R.raw.button_click);
		dialog = MediaPlayer.create(this, R.raw.errors_and_alerts);

		list = new ArrayList<String>();
		list.add("Select");
		list.add("Female");
		list.add("Male");
		list.add("Others");

		langlist = new ArrayList<String>();

		try {
			// A "com.gonews.EXIT" broadcast finishes this screen, and the receiver unregisters
			// itself so that it acts only once.
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.gonews.EXIT");
			registerReceiver(new BroadcastReceiver() {

				@Override
				public void onReceive(Context context, Intent intent) {
					CreateProfile.this.finish();

					unregisterReceiver(this);
				}
			}, filter);
		} catch (Exception e) {
			e.printStackTrace();
		}
		langlist.add("English");
		try {
			// Removing these rows from sqlite_sequence resets the AUTOINCREMENT counters of the
			// two profile tables, so ids for the rows inserted later start again from the
			// beginning.
			SplashScreen._utils.db.database.delete("sqlite_sequence",
					"name =?", new String[] {
							"GoNews_UserProfile",
							});
			
			SplashScreen._utils.db.database.delete("sqlite_sequence",
					"name =?", new String[] {
							"GoNews_UserRegister",
							});
			cal = (Button) findViewById(R.id.cal);

			name = (EditText) findViewById(R.id.name);
			email = (EditText) findViewById(R.id.email);
			editTxtMobile = (EditText) findViewById(R.id.editTxtMobile);

			sp_language = (Spinner) findViewById(R.id.lang);
			sp_gender = (Spinner) findViewById(R.id.gender);
			sp_country = (Spinner) findViewById(R.id.country);
			sp_state = (Spinner) findViewById(R.id.state);

			// The country request runs on the thread pool; its doInBackground ignores the context
			// passed here.
			_asyncGetcountry = null;
			_asyncGetcountry = new AsyncGetCountry();

			_asyncGetcountry.executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, this);

		} catch (Exception ex) {

		}

		// Prefills name, email and gender from the launching intent. Gender is matched
		// case-insensitively, so "MALE" selects index 2. The gender spinner gets its adapter only
		// in AsyncGetCountry.onPostExecute, which repeats this mapping.
		try {
			Intent intent = getIntent();

			if (intent != null) {

				String user = intent.getStringExtra("name");

				String fbID = intent.getStringExtra("fbID");

				String emailID = intent.getStringExtra("email");
				String gender = intent.getStringExtra("gender");

				name.setText(user);
				email.setText(emailID);

				if (gender.equalsIgnoreCase("male")) {

					sp_gender.setSelection(2);
				} else if (gender.equalsIgnoreCase("female")) {

					sp_gender.setSelection(1);
				} else if (gender.equalsIgnoreCase("other")) {
					sp_gender.setSelection(3);
				} else {
					sp_gender.setSelection(0);
				}

			}
		} catch (Exception ex) {

		}

	}

	@Override
	protected void onResume() {

		try {

			// Recreates the shared helper if it was cleared while the screen was away; unlike
			// onCreate, this leaves currentContext as it is.
			if (SplashScreen._utils == null) {
				SplashScreen._utils = new Utils(CreateProfile.this);
			}
		} catch (Exception ex) {

			ex.printStackTrace();
		}
		super.onResume();
	}

	// Back must be pressed twice within the reset delay to leave the app
	@Override

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// getRepeatCount() == 0 ignores the repeats sent while the key is held down. Trace: a
		// press at 0 ms sets clickCount to 1 and schedules the reset for 500 ms; a second press
		// before then finds clickCount at 1 and exits, and a press after the reset starts over.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if (clickCount >= 1) {
				Intent intent;
				// CLEAR_TOP with SINGLE_TOP sends exitApp "y" to the SplashScreen already on the
				// back stack and removes the activities above it. The Facebook login session is
				// also ended.
				intent = new Intent(this, SplashScreen.class);
				intent.putExtra("exitApp", "y");
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				finish();
				LoginManager.getInstance().logOut();
			} else {
				mHandler.postDelayed(mRunnable, 500);
				clickCount++;
				Toast.makeText(CreateProfile.this,
						"Click Twice to Close.", Toast.LENGTH_LONG)
						.show();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Created as the activity is constructed on the main thread, so mRunnable runs on that thread,
	 * the same thread that reads clickCount in onKeyDown.
	 */
	private Handler mHandler = new Handler();

	private final Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			clickCount = 0;
		}
	};
	public class AsyncGetLanguages extends
			AsyncTask<Context, Void, Void> {
		// Filled on the worker thread and handed to the screen in onPostExecute, so the spinner
		// listeners never read a list that is being refilled
		ArrayList<Language> arrLang = new ArrayList<Language>();

		// Loads the languages available for the selected country
		protected Void doInBackground(Context... params) {

			arrLang.clear();

			try {

				// Points the shared helper at the context the listener passed in.
				SplashScreen._utils.currentContext = params[0];
				// Reads the static CountryID when the task runs; with CountryID 3 the request ends
				// in "?CountryId=3".
				StringBuilder url = new StringBuilder(
						SplashScreen._utils.urlWebService + "/"
								+ AppStaticVariable.get_language_based_id
								+ "?CountryId=" + CountryID);

				HttpGet get = new HttpGet(url.toString());

				DefaultHttpClient client = new DefaultHttpClient();

				get.setHeader("Accept", "application/xml");
				get.setHeader("Content-type", "application/xml");

				HttpParams httpParameters = new BasicHttpParams();

				// Only the connect phase is limited, to 30 seconds; no limit is set here on
				// reading the response.
				int timeoutConnection = 30000;
				HttpConnectionParams.setConnectionTimeout(httpParameters,
						timeoutConnection);

				get.setParams(httpParameters);
				HttpResponse response = client.execute(get);

				HttpEntity entity = response.getEntity();

				String json = EntityUtils.toString(entity);

				// The body is parsed as a JSON array of objects with LanguageID, Language and
				// IsDisplay. A network, parse or missing-key error jumps to the catch: before the
				// parse the list stays empty, and midway through the loop it keeps "Select" plus
				// the entries read so far.
				JSONArray jsonArray = new JSONArray(json);

				// The "Select" entry with id 0 takes position 0, so the language ids line up with
				// the spinner positions that follow it.
				arrLang.add(new Language(0, "Select", "No"));

				for (int i = 0; i < jsonArray.length(); ++i) {
					JSONObject mainObject = jsonArray.getJSONObject(i);
					int LanguageID = mainObject.getInt("LanguageID");
					String language = mainObject.getString("Language");
					String IsDisplay = mainObject.getString("IsDisplay");

					Language languageObj = new Language(LanguageID, language,
							IsDisplay);
					arrLang.add(languageObj);
				}

			} catch (Exception ex) {
				String Ex = ex.toString();

			}

			return null;

		}

		public AsyncGetLanguages() {

		}

		@Override
		protected void onPostExecute(Void result) {
			try {

				// A later country choice has started its own load, which shows its list instead
				if (_asyncGetSubMenu != this)
					return;
				_asyncGetSubMenu = null;
				// Hands the finished list to the activity; from now on the language listener reads
				// ids from this list.
				CreateProfile.this.arrLang = arrLang;

				// Builds the spinner labels in list order, for example [Select, English, Hindi].
				String[] stockArr = new String[arrLang.size()];

				for (int i = 0; i < arrLang.size(); i++) {
					stockArr[i] = arrLang.get(i).Language;

				}

				// A single language besides "Select" is preselected
				if (arrLang.size() == 2) {
					// Exactly two entries means "Select" plus one language, so that language is
					// preselected and LangID is set without user action.
					ArrayAdapter<Object> adap = new ArrayAdapter<Object>(
							SplashScreen._utils.currentContext,
							android.R.layout.simple_spinner_item, stockArr);
					adap.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
					sp_language.setAdapter(adap);
					sp_language.setSelection(1);

					if (SplashScreen._utils.progressBar != null)
						SplashScreen._utils.progressBar.dismiss();

				} else if (arrLang.size() >= 2) {

					
					ArrayAdapter<Object> adap = new ArrayAdapter<Object>(
							SplashScreen._utils.currentContext,
							android.R.layout.simple_spinner_item, stockArr);
					adap.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
					sp_language.setAdapter(adap);
					sp_language.setSelection(0);

					if (SplashScreen._utils.progressBar != null)
						SplashScreen._utils.progressBar.dismiss();
				} else {
					
					// The fallback list holds English, whose id is the default LangID 1
					LangID = 1;
					ArrayAdapter<String> adaplang = new ArrayAdapter<String>(
							SplashScreen._utils.currentContext,
							android.R.layout.simple_spinner_item, langlist);
					sp_language.setAdapter(adaplang);
					adaplang.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);

				}

				// Dismisses the dialog on the fallback branch too; dismissing it again after the
				// earlier branches is harmless.
				if (SplashScreen._utils.progressBar != null)
					SplashScreen._utils.progressBar.dismiss();

			} catch (Exception ex) {

				ex.toString();
			}

			super.onPostExecute(result);
		}

	}

	/**
	 * Plain holder for one language row; IsDisplay keeps the service's string and is not read in
	 * this class.
	 */
	public class Language {
		public int LanguageID;
		public String Language;
		public String IsDisplay;

		public Language(int LanguageID, String language, String IsDisplay) {
			super();
			this.LanguageID = LanguageID;
			this.Language = language;
			this.IsDisplay = IsDisplay;
		}
	}

	/**
	 * Plain holder for one state row as returned by the state service.
	 */
	public class State {
		public int STATEID;
		public String STATE;

		public State(int STATEID, String STATE) {
			super();// Calling base the class initialization
			this.STATEID = STATEID;
			this.STATE = STATE;

		}
	}

	/**
	 * Fetches the states of CountryID the same way AsyncGetLanguages fetches languages, with the
	 * same rule that only the latest task shows its result.
	 */
	class AsyncGetState extends AsyncTask<Context, Void, Void> {
		// Filled on the worker thread and handed to the screen in onPostExecute, so the spinner
		// listeners never read a list that is being refilled
		ArrayList<State> arrState = new ArrayList<State>();
		// Loads the states of the selected country
		protected Void doInBackground(Context... params) {

			try {
				arrState.clear();

				// The "Select" entry carries id -1, so leaving the state spinner on it stores
				// StateID -1.
				arrState.add(new State(-1, "Select"));

			} catch (Exception e) {

				e.printStackTrace();
			}

			try {

				// Builds the state request from the static CountryID read at run time, for example
				// "?CountryId=3".
				StringBuilder url = new StringBuilder(
						SplashScreen._utils.urlWebService + "/"
								+ AppStaticVariable.getting_state_list
								+ "?CountryId=" + CountryID);

				HttpGet get = new HttpGet(url.toString());

				DefaultHttpClient client = new DefaultHttpClient();

				get.setHeader("Accept", "application/xml");
				get.setHeader("Content-type", "application/xml");

				HttpParams httpParameters = new BasicHttpParams();

				int timeoutConnection = 30000;
				HttpConnectionParams.setConnectionTimeout(httpParameters,
						timeoutConnection);

				get.setParams(httpParameters);
				HttpResponse response = client.execute(get);

				HttpEntity entity = response.getEntity();

				String json = EntityUtils.toString(entity);

				// Expects objects with STATEID and STATE. Any error is swallowed and leaves
				// "Select" plus the rows already read, so a failed request still yields a
				// one-entry spinner.
				JSONArray jsonArray = new JSONArray(json);

				for (int i = 0; i < jsonArray.length(); ++i) {
					JSONObject mainObject = jsonArray.getJSONObject(i);
					int STATEID = mainObject.getInt("STATEID");
					String STATE = mainObject.getString("STATE");

					State stateObj = new State(STATEID, STATE);
					arrState.add(stateObj);
				}

			} catch (Exception ex) {

			}

			return null;

		}

		@Override
		protected void onPostExecute(Void result) {
			try {

				// A later country choice has started its own load, which shows its list instead
				if (_asyncGetState != this)
					return;
				_asyncGetState = null;
				// Publishes the list so the state listener indexes the same list the spinner
				// shows.
				CreateProfile.this.arrState = arrState;

				String[] stockArr2 = new String[arrState.size()];

				for (int i = 0; i < arrState.size(); i++) {

					stockArr2[i] = arrState.get(i).STATE;

				}

				ArrayAdapter<Object> adap2 = new ArrayAdapter<Object>(
						SplashScreen._utils.currentContext,
						android.R.layout.simple_spinner_item, stockArr2);
				adap2.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);

				sp_state.setAdapter(adap2);

			} catch (Exception ex) {

				ex.toString();

			}

			super.onPostExecute(result);
		}

	}

	public class Country {
		public int CountryId;
		public String CountryName;

		public String IsDisplay;

		public Country(int CountryId, String CountryName, String IsDisplay) {
			super();// Calling base the class initialization
			this.CountryId = CountryId;
			this.CountryName = CountryName;
			this.IsDisplay = IsDisplay;
		}
	}

	/**
	 * Unlike the state and language tasks, this task fills the activity's arrCountry directly
	 * instead of a list of its own.
	 */
	class AsyncGetCountry extends AsyncTask<Context, Void, Void> {
		// Loads the list of countries
		protected Void doInBackground(Context... params) {

			// Clearing first lets a retry started from the dialog rebuild the list from "Select"
			// without duplicating entries.
			arrCountry.clear();

			// The "Select" entry carries id -1; selecting it sets CountryID to -1 and still starts
			// state and language loads for that id.
			arrCountry.add(new Country(-1, "Select", "No"));

			try {

				StringBuilder url = new StringBuilder(
						SplashScreen._utils.urlWebService + "/"
								+ AppStaticVariable.getting_country_list);
				HttpGet get = new HttpGet(url.toString());

				DefaultHttpClient client = new DefaultHttpClient();

				get.setHeader("Accept", "application/xml");
				get.setHeader("Content-type", "application/xml");

				HttpParams httpParameters = new BasicHttpParams();

				int timeoutConnection = 30000;
				HttpConnectionParams.setConnectionTimeout(httpParameters,
						timeoutConnection);

				get.setParams(httpParameters);
				HttpResponse response = client.execute(get);

				HttpEntity entity = response.getEntity();

				String json = EntityUtils.toString(entity);

				JSONArray jsonArray = new JSONArray(json);

				for (int i = 0; i < jsonArray.length(); ++i) {
					JSONObject mainObject = jsonArray.getJSONObject(i);
					int CountryId = mainObject.getInt("CountryId");
					String CountryName = mainObject.getString("CountryName");
					String IsDisplay = mainObject.getString("IsDisplay");

					Country countryObj = new Country(CountryId, CountryName,
							IsDisplay);

					arrCountry.add(countryObj);
				}

			} catch (Exception ex) {

			}

			return null;

		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				// Only the "Select" entry means the list could not be loaded
				if (arrCountry.size() <= 1) {

					// The negative button finishes the activity held in currentContext; the
					// positive button starts a new country load with no parameters, which
					// doInBackground does not read.
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							SplashScreen._utils.currentContext);
					 

					alertDialogBuilder
							.setTitle(AppStaticVariable.S_dialog_attention);
					alertDialogBuilder
							.setMessage(AppStaticVariable.S_MessageWhen_NoNetwork)
							.setCancelable(true)
							.setNegativeButton(
									AppStaticVariable.S_dialog_negation_button,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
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

												_asyncGetcountry = null;
												_asyncGetcountry = new AsyncGetCountry();
												_asyncGetcountry
														.executeOnExecutor(
																AsyncTask.THREAD_POOL_EXECUTOR);
											} catch (Exception ex) {

											}

										}
									});
					// create alert dialog
					AlertDialog alertDialog = alertDialogBuilder.create();

					// With outside touches disabled, the dialog closes only through one of its two
					// buttons.
					alertDialog.setCanceledOnTouchOutside(false);
					// show it
					alertDialog.show();
				}
				// Execution continues after the dialog is shown, so even a failed load fills the
				// country spinner with "Select" alone and attaches the listeners.
				_asyncGetcountry = null;

				String[] stockArr1 = new String[arrCountry.size()];

				for (int i = 0; i < arrCountry.size(); i++) {

					stockArr1[i] = arrCountry.get(i).CountryName;

				}

				ArrayAdapter<Object> adap1 = new ArrayAdapter<Object>(
						SplashScreen._utils.currentContext,
						android.R.layout.simple_spinner_item, stockArr1);
				adap1.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);

				sp_country.setAdapter(adap1);

				// Unlike onCreate, this reads gender with a default of "", so a missing gender
				// extra falls through to the last branch, which sets the adapter and leaves
				// "Select" at position 0.
				try {
					Intent intent = getIntent();
					Bundle bundle = intent.getExtras();

					if (bundle != null) {

						String user = bundle.getString("name");

						String fbID = bundle.getString("fbID");

						String emailID = bundle.getString("email");
						String gender = bundle.getString("gender", "");

						name.setText(user);
						email.setText(emailID);

						if (gender.equalsIgnoreCase("male")) {

							ArrayAdapter<String> adap2 = new ArrayAdapter<String>(
									SplashScreen._utils.currentContext,
									android.R.layout.simple_spinner_item, list);
							sp_gender.setAdapter(adap2);
							adap2.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);

							sp_gender.setSelection(2);
						} else if (gender.equalsIgnoreCase("female")) {

							ArrayAdapter<String> adap2 = new ArrayAdapter<String>(
									SplashScreen._utils.currentContext,
									android.R.layout.simple_spinner_item, list);
							sp_gender.setAdapter(adap2);
							adap2.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);

							sp_gender.setSelection(1);
						} else if (gender.equalsIgnoreCase("other")) {
							ArrayAdapter<String> adap2 = new ArrayAdapter<String>(
									SplashScreen._utils.currentContext,
									android.R.layout.simple_spinner_item, list);
							sp_gender.setAdapter(adap2);
							adap2.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
							sp_gender.setSelection(3);

						} else {

							ArrayAdapter<String> adap2 = new ArrayAdapter<String>(
									SplashScreen._utils.currentContext,
									android.R.layout.simple_spinner_item, list);
							sp_gender.setAdapter(adap2);
							adap2.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);

						}

					} else {

						ArrayAdapter<String> adap2 = new ArrayAdapter<String>(
								SplashScreen._utils.currentContext,
								android.R.layout.simple_spinner_item, list);
						sp_gender.setAdapter(adap2);
						adap2.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);

					}
				} catch (Exception ex) {

				}

				// Listeners are attached only after the adapter is in place; each country load,
				// retries included, calls this again and replaces the earlier listeners.
				function();
			} catch (Exception ex) {

			}

			super.onPostExecute(result);
		}

	}

	// Attaches the selection listeners of the country, state and language spinners
	void function() {

		sp_country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				int Country_id = 0;
				String Country_name = "";
				try {
					// Looks up the selected country by spinner position; an index error is
					// printed, and the loads below still start with the previous CountryID.
					Country_id = arrCountry.get(position).CountryId;
					Country_name = arrCountry.get(position).CountryName;
					CountryID = Country_id;
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					// Each selection starts new state and language requests; each fills a list of
					// its own, and only the latest one is shown.
					_asyncGetState = null;
					_asyncGetState = new AsyncGetState();
					// Both loads receive currentContext and run in parallel on the thread pool.
					_asyncGetState.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR,
							SplashScreen._utils.currentContext);
				} catch (Exception ex) {

				}

				try {
					_asyncGetSubMenu = null;
					_asyncGetSubMenu = new AsyncGetLanguages();
					_asyncGetSubMenu.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR,
							SplashScreen._utils.currentContext);
				} catch (Exception ex) {

				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		sp_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				// The position indexes the arrState published by the latest state load.
				int state_id = arrState.get(position).STATEID;
				String state_name = arrState.get(position).STATE;
				StateID = state_id;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		sp_language.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override

			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				try {
					// The position indexes arrLang; an index error is swallowed and leaves LangID
					// unchanged.
					int language_id = arrLang.get(position).LanguageID;
					LangID = language_id;
				} catch (Exception ex) {
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

	}

	private boolean isValidEmail(String email) {
		String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
				+ "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
		Pattern pattern = Pattern.compile(EMAIL_PATTERN);
		Matcher matcher = pattern.matcher(email);
		return matcher.matches();

	}

	/**
	 * Checks the name, email, country and language in that order; the first failure plays the
	 * alert sound, shows a toast and stops. The state is not checked.
	 */
	public void nextClick(View v) {

		String firstName = "";
		String emailid = "";
		String sp2 = "";
		String sp3 = "";
		try {
			
			button_click.start();
			firstName = name.getText().toString().trim();
			// The email is checked without trimming, so a trailing space fails the pattern even
			// though the saved value is trimmed.
			emailid = email.getText().toString();
			sp2 = sp_country.getSelectedItem().toString().trim();
			sp3 = sp_language.getSelectedItem().toString().trim();

		} catch (Exception ex) {
			String st = ex.toString();
		}
		try {
			// The name is already trimmed, so a name made only of spaces counts as empty.
			if (firstName.matches("") || firstName.isEmpty()) {
				try {
					dialog.start();
					Toast toast = Toast.makeText(getBaseContext(),
							"Name is empty", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();

					return;
				} catch (IllegalStateException e) {
					e.printStackTrace();
					return;
				}
			}

		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			if (isValidEmail(emailid) == false) {
				dialog.start();
				Toast toast = Toast.makeText(getBaseContext(), "Invalid Email",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}

		} catch (IllegalStateException e1) {
			e1.printStackTrace();
		}
		try {
			// matches with a pattern that has no special characters compares the whole string, so
			// only the exact "Select" label counts as no country chosen.
			if (sp2.matches("Select")) {
				dialog.start();
				Toast.makeText(v.getContext(), "Please select country",
						Toast.LENGTH_LONG).show();

				return;
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}

		try {
			if (sp3.matches("Select")) {
				dialog.start();
				Toast.makeText(v.getContext(), "Please select News Language",
						Toast.LENGTH_LONG).show();
			} else {

				try {
					// Connect to Web Service and proceed to next activity
					AsyncCreateProfile _asyncCreatePro = new AsyncCreateProfile(
							this);
					_asyncCreatePro.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, this);
					SplashScreen._utils.welcome_msg = true;

					Cls_db db = new Cls_db(v.getContext());
					db.open();
					// Emptying GoNews_UserProfile first keeps it to the single row inserted below.
					db.database.delete("GoNews_UserProfile", null,
							null);

					ContentValues cv = new ContentValues();
					cv.put("Name", name.getText().toString());
					cv.put("DOB", DOB);
					cv.put("Gender", sp_gender
							.getSelectedItem().toString());
					cv.put("CountryId", CountryID);
					cv.put("StateId", StateID);
					cv.put("LanguageID", LangID);
					cv.put("EmailId", email.getText().toString().trim());
					cv.put("FBID", "");
					cv.put("MobileNo", "");
					cv.put("DeviceId", SplashScreen._utils.UniqueID);
					cv.put("isCustomize", "N");
					
					db.database.insert("GoNews_UserProfile", null, cv);
					
					ContentValues cv1=new ContentValues();
					cv1.put("DeviceId", SplashScreen._utils.UniqueID);
					cv1.put("isRegister", "Y");
					
					db.database.insert("GoNews_UserRegister", null, cv1);

				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

		} catch (IllegalStateException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Sends the profile as a query string. Name, email and mobile are URL-encoded with the
	 * single-argument encode, which uses the platform's default charset; for example "Ann Lee"
	 * becomes "Ann+Lee". The other values are inserted as they are. Returns true once the response
	 * body has been read, whatever its status or content; any exception, including a URI that
	 * fails to parse, returns false.
	 */
	public boolean createProfileServiceCall() {

		boolean flag = true;
		try {
			/* Building Parameters */

			String paramm = SplashScreen._utils.urlWebService + "/"
					+ AppStaticVariable.for_saving_user_profile + "?Name="
					+ URLEncoder.encode(name.getText().toString().trim()) + "&DOB="
					+ DOB
					+ "&Gender="
					+ sp_gender.getSelectedItem() + "&CountryId="
					+ CountryID
					+ "&StateId=" + StateID + "&LanguageID=" + LangID
					+ "&EmailId=" + URLEncoder.encode(email.getText().toString().trim()) + "&FBID="
					+ ""

							+ "&MobileNo=" + URLEncoder.encode(editTxtMobile.getText().toString().trim()) + "&DeviceId="
							+ SplashScreen._utils.UniqueID;

			StringBuilder url = new StringBuilder(paramm);

			URI URL = new URI(url.toString());

			HttpGet get = new HttpGet(URL);

			DefaultHttpClient client = new DefaultHttpClient();

			get.setHeader("Accept", "application/xml");
			get.setHeader("Content-type", "application/xml");

			HttpParams httpParameters = new BasicHttpParams();

			int timeoutConnection = 30000;
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					timeoutConnection);

			get.setParams(httpParameters);

			HttpResponse response = client.execute(get);

			HttpEntity entity = response.getEntity();

			String json = EntityUtils.toString(entity);

			JsonParser jParser = new JsonParser();

			SplashScreen._utils.GetUID();

			flag = true;
		} catch (Exception ex) {
			String StrEx = ex.toString();
			flag = false;
		}

		return flag;
	}
	
	// Skips the profile: Notnow registers the device with a country and language
	public void _notnow(View v){
		 
		try {
			button_click.start();
			// This screen's statics and Notnow's statics receive the same country and language
			// values.
			CountryID=105;
			LangID=1;
			Notnow.CountryID=105;
			Notnow.LangID=1;
			// The Notnow screen lets the user pick them before the same save
			startActivity(new Intent(this, Notnow.class));
			try {
				SplashScreen._utils.welcome_msg = true;
				

			}

			catch (Exception ex) {
				String strEx = ex.toString();
			}

		} catch (Exception ex) {
			String err = ex.toString();
		}
		
	}
	
	
	/**
	 * Registers a placeholder profile: Name=Default and a fixed default email, with empty DOB,
	 * gender, state and mobile. Only CountryID, LangID and the device id vary; for example 105 and
	 * 1 give "&CountryId=105&StateId=&LanguageID=1". Success is judged the same way as in
	 * createProfileServiceCall.
	 */
	public boolean serviceCallUpdateLangNCountry() {

		boolean flag = true;
		try {
			
			String paramm = SplashScreen._utils.urlWebService + "/"
					+ AppStaticVariable.for_saving_user_profile + "?Name=Default&DOB="
					+ "&Gender=&CountryId="
					+ CountryID
					+ "&StateId=" + "&LanguageID=" + LangID
					+ "&EmailId=default@def.com&FBID=" 
					+ "" 
					+ "&MobileNo=" 
					+ "&DeviceId="
							+ SplashScreen._utils.UniqueID;

			StringBuilder url = new StringBuilder(paramm);

			URI URL = new URI(url.toString());

			HttpGet get = new HttpGet(URL);

			DefaultHttpClient client = new DefaultHttpClient();

			get.setHeader("Accept", "application/xml");
			get.setHeader("Content-type", "application/xml");

			HttpParams httpParameters = new BasicHttpParams();

			int timeoutConnection = 30000;
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					timeoutConnection);

			get.setParams(httpParameters);

			HttpResponse response = client.execute(get);

			HttpEntity entity = response.getEntity();

			String json = EntityUtils.toString(entity);

			JsonParser jParser = new JsonParser();

			SplashScreen._utils.GetUID();

			 flag = true;
		} catch (Exception ex) {
			String StrEx = ex.toString();
			flag = false;
		}

		return flag;
	}

	/**
	 * Runs createProfileServiceCall off the main thread; context is the activity passed by
	 * nextClick and is used for the toast and the next screen.
	 */
	public class AsyncCreateProfile extends AsyncTask<Context, Void, Boolean> {
		Context context;

		public AsyncCreateProfile(Context context) {
			this.context = context;
		}

		protected Boolean doInBackground(Context... params) {
			// Stays false if the call throws, so onPostExecute shows the retry toast.
			Boolean strResult = false;

			try {

				boolean flag = createProfileServiceCall();

				if (true == flag) {
					strResult = true;
				} else {
					strResult = false;
				}

			} catch (Exception ex) {

			}
			return strResult;
		}

		@Override
		protected void onPostExecute(Boolean result) {

			try {
				// A failed upload keeps the form, for another try
				if (!result) {
					dialog.start();
					Toast.makeText(context, "Unable to save. Please Retry", Toast.LENGTH_LONG).show();
					return;
				}

				// This screen is not finished, so going back from CategoriesList returns to the
				// form.
				Intent intent = new Intent(context, CategoriesList.class);

				startActivity(intent);

			} catch (Exception ex) {

			}

		}

	}
	/**
	 * Runs the placeholder registration in the background and writes the local rows only after the
	 * service call has succeeded, unlike nextClick, which writes them right away.
	 */
	public class AsyncUpdateCountryNLanguage extends AsyncTask<Context, Void, Boolean> {
		Context context;

		public AsyncUpdateCountryNLanguage(Context context) {
			this.context = context;
		}

		protected Boolean doInBackground(Context... params) {
			Boolean strResult = false;

			try {

				boolean flag = serviceCallUpdateLangNCountry();

				if (true == flag) {
					strResult = true;
				} else {
					strResult = false;
				}

			} catch (Exception ex) {

			}
			return strResult;
		}

		@Override
		protected void onPostExecute(Boolean result) {

			try {
				if (!result) {
					dialog.start();
					Toast.makeText(context, "Unable to save. Please Retry", Toast.LENGTH_LONG).show();
					return;
				}
				
				// Opens the database with the shared currentContext rather than the context stored
				// in this task.
				Cls_db db = new Cls_db(SplashScreen._utils.currentContext);
				db.open();

				ContentValues cv = new ContentValues();
				cv.put("Name", "");
				cv.put("DOB", "");
				cv.put("Gender", "");
				cv.put("CountryId", CountryID);
				cv.put("StateId", "");
				cv.put("LanguageID", LangID);
				cv.put("EmailId","");
				cv.put("FBID", "");
				cv.put("MobileNo", "");
				cv.put("DeviceId", SplashScreen._utils.UniqueID);
				cv.put("isCustomize", "N");
				
				db.database.insert("GoNews_UserProfile", null, cv);
				
				ContentValues cv1=new ContentValues();
				cv1.put("DeviceId", SplashScreen._utils.UniqueID);
				cv1.put("isRegister", "Y");
				
				db.database.insert("GoNews_UserRegister", null, cv1);

				// As with the full profile, the next screen opens once the service has the profile.
				Intent intent = new Intent(context, CategoriesList.class);

				startActivity(intent);

			} catch (Exception ex) {

			}

		}

	}
}
