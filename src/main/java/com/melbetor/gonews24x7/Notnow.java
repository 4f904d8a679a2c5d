/*
 * Lets the user choose a country and a news language from two spinners filled by a web service. It
 * then registers a default profile with the service and stores it locally before opening
 * CategoriesList. onCreate starts AsyncGetCountry, which fills the country spinner; picking a
 * country sets CountryID and starts AsyncGetLanguages, which fills the language spinner, and
 * picking a language sets LangID. notnow_nextClick checks both choices and runs
 * AsyncCreateProfile, which calls createProfileServiceCall off the UI thread and, on success,
 * inserts the local rows. State moves between steps through the static LangID and CountryID and
 * through the shared SplashScreen._utils object (context, progress dialog, service URL, device
 * id).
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
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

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

public class Notnow extends Activity {
	
	Spinner sp_language=null;
	Spinner sp_country=null;
	/**
	 * Counts pending back presses: 0 means none, and 1 means the next back press within the reset
	 * window leaves the app.
	 */
	int clickCount = 0;
	List<String> langlist;
	AsyncGetCountry _asyncGetcountry;
	AsyncGetLanguages _asyncGetSubMenu;
	/**
	 * Set by the spinner listeners and read when the profile is sent and saved; being static, they
	 * are shared by every instance of this screen.
	 */
	public static int LangID;
	public static int CountryID;
	MediaPlayer button_click;MediaPlayer dialog;
	private Handler mHandler = new Handler();

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean res = true;
		// A held back key (repeat count above zero) fails this test and, like every other key,
		// goes to the default handling.
		if (keyCode==KeyEvent.KEYCODE_BACK && keyCode==KeyEvent.KEYCODE_BACK && event.getRepeatCount()==0) {
			// A press already counted inside the window leaves through SplashScreen with exitApp
			// "y"; CLEAR_TOP removes activities above an existing SplashScreen and SINGLE_TOP
			// hands the intent to it instead of creating a new one.
			if(clickCount>=1){
				Intent i = new Intent(this, SplashScreen.class);
				i.putExtra("exitApp", "y");
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | 
						   Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(i);
				finish();
			}
			else{
				// The reset is scheduled 500 ms out, so a press at 0 ms sets the count to 1 and a
				// press at 300 ms exits. A press at 700 ms finds the count back at 0 and shows the
				// toast again.
				mHandler.postDelayed(mRunnable, 500);
				clickCount++;
				Toast.makeText(this, "Click Twice to Close.", Toast.LENGTH_LONG).show();
			}
		}
		else
		{
			res = super.onKeyDown(keyCode, event);
		}
		return res;
	}
	
	// Resets the back-press counter when the second press does not follow quickly
	private final Runnable mRunnable = new Runnable() {
		public void run() {
			clickCount=0;
		}
	};

	@Override
	protected void onResume() {
		// Recreates the shared Utils when it is null, so code reading SplashScreen._utils after
		// the screen comes back does not meet a null.
		if(SplashScreen._utils==null)
			SplashScreen._utils=new Utils(Notnow.this);
		super.onResume();
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		try {
			// requestWindowFeature only works before setContentView, which comes later in this
			// method; the empty catch lets the screen open without fullscreen if it fails.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		    WindowManager.LayoutParams.FLAG_FULLSCREEN);
		    
		} 		
		catch (Exception e) { }
		
		
		
		if(SplashScreen._utils==null)
			SplashScreen._utils=new Utils(Notnow.this);
		// This dialog is dismissed only in AsyncGetLanguages.onPostExecute, so it stays up until a
		// language load completes.
		SplashScreen._utils.showProgressBar("Loading", "Please Wait");
		
		button_click = MediaPlayer.create(this, R.raw.button_click);
		dialog = MediaPlayer.create(this, R.raw.errors_and_alerts);
		
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.gonews.EXIT");

        // Closes this screen when the "com.gonews.EXIT" broadcast arrives, and unregisters itself
        // on that first broadcast.
        BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
                unregisterReceiver(this);
            }

        };
        registerReceiver(broadcastReceiver, intentFilter);
		
		setContentView(R.layout.activity_notnow);
		
		sp_language=(Spinner)findViewById(R.id._lang);
		sp_country=(Spinner)findViewById(R.id._country);
		
		// The async tasks build adapters and alert dialogs against currentContext, so it must
		// point here before the country load starts below.
		SplashScreen._utils.currentContext=this;
		
		langlist=new ArrayList<String>();
		langlist.add("English");
		
		
		try {
			_asyncGetcountry=null;
			_asyncGetcountry=new AsyncGetCountry();
			// The country list loads on a pool thread; its onPostExecute fills sp_country from
			// arrCountry.
			_asyncGetcountry.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,Notnow.this);
			
		} catch (Exception ex) {

		}
		
		sp_language.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
				try {
		        	// Any exception, such as a position outside arrLang, is swallowed and LangID
		        	// keeps its previous value.
		        	final String Language_Name=arrLang.get(position).Language;
					final int langId = arrLang.get(position).LanguageID;
					LangID = langId;
				} catch (Exception e) {
	        	}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
		sp_country.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
				// Spinner positions match arrCountry indexes because the adapter is built from
				// that list in order; position 0 is the "Select" entry with id -1. Every
				// selection, "Select" included, stores CountryID and replaces _asyncGetSubMenu
				// with a new language load, and only that newest load's result reaches the
				// spinner.
				final String country_name = arrCountry.get(position).CountryName;
				
				final int Country_id = arrCountry.get(position).CountryId;
				CountryID = Country_id;
				try {
					_asyncGetSubMenu=null;
					_asyncGetSubMenu=new AsyncGetLanguages();
					_asyncGetSubMenu.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,SplashScreen._utils.currentContext);
					SplashScreen._utils.showProgressBar("Loading", "Please Wait");
				} catch (Exception ex) {

				}
			}
			
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
	}
	
	public void notnow_nextClick(View v)
    {
		button_click.start();
    		try {
				// If the country spinner has no items, getSelectedItem returns null and the catch
				// below swallows the exception, so the click does nothing.
				String Spinner1 = sp_country.getSelectedItem().toString().trim();
				String Spinner2 = "Select";
				// Spinner2 stays "Select" when the language spinner shows no items, so the
				// language check below asks for a language.
				if(sp_language.getChildCount()>0){
					Spinner2 = sp_language.getSelectedItem().toString().trim();
				}
				 
					// matches treats "Select" as a whole-string regex, which for this literal acts
					// as equality with the placeholder entry both loaders put at index 0.
					if (Spinner1.matches("Select")) {

					dialog.start();
						Toast.makeText(v.getContext(), "Please select country", Toast.LENGTH_LONG).show();
					}
					else if (Spinner2.matches("Select")) {

					dialog.start();
						Toast.makeText(v.getContext(), "Please select News Language", Toast.LENGTH_LONG).show();
					}
					else{
						// welcome_msg is set as soon as the task starts, before the save result is
						// known.
						AsyncCreateProfile _asyncCreatePro = new AsyncCreateProfile(Notnow.this);
						_asyncCreatePro.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,this);
						SplashScreen._utils.welcome_msg=true;
					}

			} catch (Exception e1) {

			}

                      
    }
	
	
	/**
	 * Sends the profile as a GET query with fixed filler fields plus CountryID, LangID and
	 * UniqueID, for example "...&CountryId=5&StateId=&LanguageID=2&...". The response body is read
	 * but not examined, so any reply counts as success; false comes only from an exception such as
	 * a bad URI, a network failure or a timeout.
	 */
	public boolean createProfileServiceCall() {
		boolean isSuccess = false;

		String URL;

		try {
			URL = SplashScreen._utils.urlWebService + "/" + AppStaticVariable.for_saving_user_profile + "?Name=Default&DOB=&Gender=&CountryId=" + CountryID + "&StateId=&LanguageID=" + LangID + "&EmailId=default@def.com&FBID=&MobileNo=&DeviceId="
					+ SplashScreen._utils.UniqueID;
			// The values are concatenated unencoded, so a character that is illegal in a query
			// makes this constructor throw, and the method returns false.
			URI uri = new URI(URL);

			HttpGet httpGet = new HttpGet(uri);
			DefaultHttpClient httpClient = new DefaultHttpClient();
			httpGet.setHeader("Accept", "application/xml");
			httpGet.setHeader("Content-type", "application/xml");
			HttpParams httpParameters = new BasicHttpParams();
			// Only the time to open the connection is limited to 30 seconds; no read timeout is
			// set here.
			HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
			httpGet.setParams(httpParameters);
			HttpResponse response = httpClient.execute(httpGet);

			HttpEntity entity = response.getEntity();
			String json = EntityUtils.toString(entity);
			JsonParser jp = new JsonParser();
			
				SplashScreen._utils.GetUID();
				
				isSuccess = true;
			
		} catch (Exception ex) {
			ex.toString();
		}
		return isSuccess;
	}
	/**
	 * Keeps the activity context for the toast and the next screen; doInBackground does not read
	 * its argument.
	 */
	public class AsyncCreateProfile extends AsyncTask<Context,Void,Boolean>
	{
		Context context; 
		public AsyncCreateProfile(Context contxt)
		{
			this.context = contxt;
		}

		@Override
		protected Boolean doInBackground(Context... arg0)
		{

			boolean isSuccess = false;
			
			try {
				if (createProfileServiceCall())
					isSuccess = true;
				else
					isSuccess = false;
			} catch (Exception es) {
				isSuccess = false;
			}

			return isSuccess;
		}

	
		@Override
		protected void onPostExecute(Boolean result) {
			// The local rows are written and CategoriesList is started once the service has the
			// profile; a failure keeps this screen, for another try.
			try {
				if (!result) {
					dialog.start();
					Toast.makeText(context, "Unable to save. Please Retry", Toast.LENGTH_LONG).show();
					return;
				}
				
				// Each successful save inserts new rows rather than updating existing ones: a
				// profile row with isCustomize "N" and a register row with isRegister "Y" for this
				// device.
				Cls_db m_db = new Cls_db(SplashScreen._utils.currentContext);
				m_db.open();
				ContentValues q_val = new ContentValues();
				q_val.put("Name", "");
				q_val.put("DOB", "");
				q_val.put("Gender", "");
				q_val.put("CountryId", CountryID);
				q_val.put("StateId", "");
				q_val.put("LanguageID", LangID);
				q_val.put("EmailId", "");
				q_val.put("FBID", "");
				q_val.put("MobileNo", "");
				q_val.put("DeviceId", SplashScreen._utils.UniqueID);
				q_val.put("isCustomize", "N");
				m_db.database.insert("GoNews_UserProfile", null, q_val);
				
				
				ContentValues q_val2 = new ContentValues();
				q_val2.put("DeviceId", SplashScreen._utils.UniqueID);
				q_val2.put("isRegister", "Y");
				m_db.database.insert("GoNews_UserRegister", null, q_val2);
				m_db.close();
				
				Intent i = new Intent(context,CategoriesList.class);
				startActivity(i);
			
			} catch (Exception ex) {
				
			}

			
			
		}
	}
	
	
	/**
	 * Replaced as a whole by AsyncGetLanguages.onPostExecute; its indexes match sp_language
	 * positions.
	 */
	ArrayList<Language> arrLang=new  ArrayList<Language>();
	
	/**
	 * One entry of the language list; IsDisplay is stored but not read in this class.
	 */
	public class Language
	{
		public int LanguageID;
		public String Language;
		public String IsDisplay;
	
		public Language(int LanguageID, String languageName , String IsDisplay)
		{
			this.LanguageID = LanguageID;
			this.Language = languageName;
			this.IsDisplay = IsDisplay;
		}
		
	}
	public class AsyncGetLanguages extends AsyncTask<Context, Void, Void> {
		// Filled on the worker thread and handed to the screen in onPostExecute, so the spinner
		// listeners never read a list that is being refilled
		ArrayList<Language> arrLang = new ArrayList<Language>();

		@Override
		protected Void doInBackground(Context... arg0) {
			arrLang.clear();
			try {
				// currentContext is overwritten from the worker thread with the context passed to
				// execute.
				SplashScreen._utils.currentContext= arg0[0];

				HttpGet httpGet = new HttpGet(SplashScreen._utils.urlWebService + "/" + AppStaticVariable.get_language_based_id + "?CountryId="+CountryID);
				DefaultHttpClient httpClient = new DefaultHttpClient();
				httpGet.setHeader("Accept", "application/xml");
				httpGet.setHeader("Content-type", "application/xml");
				HttpParams httpParameters = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
				httpGet.setParams(httpParameters);
				HttpResponse response = httpClient.execute(httpGet);
				HttpEntity entity = response.getEntity();

				String json = EntityUtils.toString(entity);
				
				JSONArray jsonArray = new JSONArray(json);
				// The placeholder is added only after the body parses as a JSON array. After a
				// failed request the list is empty, the spinner shows nothing, and the next click
				// asks for a language; a bad entry partway through leaves the entries read so far.
				arrLang.add(new Language(-1, "Select","No"));
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject mainObject = jsonArray.getJSONObject(i);
					int LanguageID = mainObject.getInt("LanguageID");
					String languageName = mainObject.getString("Language");
					String IsDisplay = mainObject.getString("IsDisplay");
					
					Language languageObj = new Language(LanguageID, languageName,IsDisplay);
					
					arrLang.add(languageObj);

				}

			} catch (Exception ex) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				// A later country choice has started its own load, which shows its list instead
				if (_asyncGetSubMenu != this)
					return;
				// Clearing the field marks that no language load is pending.
				_asyncGetSubMenu = null;
				Notnow.this.arrLang = arrLang;
				
				String[] stockArr = new String[(arrLang.size())];
				for (int k = 0; k < arrLang.size(); k++) {
					stockArr[k] = arrLang.get(k).Language;
				}
				
				
				// A size of 2 means the placeholder plus exactly one language, so index 1 is
				// preselected and the user need not pick it. Otherwise "Select" at index 0 stays
				// selected and a choice is needed.
				if (arrLang.size() == 2) {

					ArrayAdapter<Object> adap = new ArrayAdapter<Object>(SplashScreen._utils.currentContext, android.R.layout.simple_spinner_item, stockArr);
					adap.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
					sp_language.setAdapter(adap);
					int selIndex=1;
					sp_language.setSelection(selIndex);
					if(SplashScreen._utils.progressBar!=null)
					SplashScreen._utils.progressBar.dismiss();
				}
				else {
					ArrayAdapter<Object> adap = new ArrayAdapter<Object>(SplashScreen._utils.currentContext, android.R.layout.simple_spinner_item, stockArr);
					adap.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
					sp_language.setAdapter(adap);
					int selIndex=0;
					sp_language.setSelection(selIndex);
					if(SplashScreen._utils.progressBar!=null)
					SplashScreen._utils.progressBar.dismiss();
				}
			} catch (Exception ex) {
				ex.toString();
			}

			super.onPostExecute(result);
		}
	}
	
	/**
	 * Filled in place by AsyncGetCountry on its worker thread and read by the country listener.
	 */
	ArrayList<Country> arrCountry=new  ArrayList<Country>();
	
	public class Country
	{
		public int CountryId;
		public String CountryName;
		public String IsDisplay;
	
		public Country(int CountryId, String CountryName,String IsDisplay)
		{
			this.CountryId = CountryId;
			this.CountryName = CountryName;
			this.IsDisplay =IsDisplay;
		}
	}
	
	class AsyncGetCountry extends AsyncTask<Context, Void, Void> {

		@Override
		protected Void doInBackground(Context... arg0) {
			arrCountry.clear();
			// The placeholder goes in before the request, so a size of 1 afterwards means no
			// country came back, from a network error, bad JSON or an empty array.
			arrCountry.add(new Country(-1, "Select", "No"));
			try {
				

				HttpGet httpGet = new HttpGet(SplashScreen._utils.urlWebService + "/" + AppStaticVariable.getting_country_list);
				DefaultHttpClient httpClient = new DefaultHttpClient();
				httpGet.setHeader("Accept", "application/xml");
				httpGet.setHeader("Content-type", "application/xml");
				HttpParams httpParameters = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
				httpGet.setParams(httpParameters);
				HttpResponse response = httpClient.execute(httpGet);
				HttpEntity entity = response.getEntity();

				String json = EntityUtils.toString(entity);
				
				JSONArray jsonArray = new JSONArray(json);
				
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject mainObject = jsonArray.getJSONObject(i);
					int CountryId = mainObject.getInt("CountryId");
					String CountryName = mainObject.getString("CountryName");
					String IsDisplay = mainObject.getString("IsDisplay");
					
					Country countryObj = new Country(CountryId, CountryName,IsDisplay);
					
					arrCountry.add(countryObj);

				}

			} catch (Exception ex) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				// Offers to quit, which finishes the activity behind currentContext, or to retry,
				// which starts a fresh country load. Execution does not return here, so the
				// spinner is still filled below with just "Select".
				if(arrCountry.size()<=1){
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SplashScreen._utils.currentContext);
					alertDialogBuilder.setTitle(AppStaticVariable.S_dialog_attention);
					
					alertDialogBuilder.setMessage(AppStaticVariable.S_MessageWhen_NoNetwork).setCancelable(true).setNegativeButton(AppStaticVariable.S_dialog_negation_button,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();
									((Activity)(SplashScreen._utils.currentContext)).finish();
								}
							})
					.setPositiveButton(AppStaticVariable.S_dialog_positive_button,
					          new DialogInterface.OnClickListener() {
					              public void onClick(DialogInterface dialog, int id) {
					            	  dialog.cancel();
					  					try {
					  						_asyncGetcountry=null;
					  						_asyncGetcountry=new AsyncGetCountry();
					  						// No context is passed, which is fine because
					  						// doInBackground does not read its arguments.
					  						_asyncGetcountry.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					  						
					  					} catch (Exception ex) {

					  					}
					              }
					          });
					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.setCanceledOnTouchOutside(false);
					alertDialog.show();
				}
				// Clears the field so that no country load is recorded as running.
				_asyncGetcountry = null;
				
				String[] stockArr = new String[(arrCountry.size())];
				for (int k = 0; k < arrCountry.size(); k++) {
					stockArr[k] = arrCountry.get(k).CountryName;
				}
				ArrayAdapter<Object> adap = new ArrayAdapter<Object>(SplashScreen._utils.currentContext, android.R.layout.simple_spinner_item, stockArr);
				adap.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
				sp_country.setAdapter(adap);
				
			} catch (Exception ex1) {
				ex1.toString();
			}

			super.onPostExecute(result);
		}
	}
}
