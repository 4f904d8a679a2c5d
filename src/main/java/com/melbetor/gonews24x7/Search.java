/*
 * Runs a keyword search against the news web service and shows the matches three to a row in a
 * list; tapping one makes it the current item and opens Personalized to play it. The keyword comes
 * from the "serchKey" extra or from the search box. An editor action or onResume calls
 * SearchClick, which shows a progress dialog and calls getwatchList. That clears the static result
 * list and runs AsyncGetwatchList, which fills the list from the JSON reply and, on the UI thread,
 * binds a new ArtistListAdapter. State shared with other screens lives in SplashScreen._utils and
 * in the statics searchkeyword, first and arrWatchedVideos.
 */
package com.melbetor.gonews24x7;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.net.URLEncoder;
import java.util.ArrayList;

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

public class Search extends Activity {
    /**
     * Grid of results; its adapter is dropped before each search and replaced after a successful
     * one.
     */
    ListView list_artists = null;
    /**
     * Keyword from the "serchKey" extra; empty when there is none, and then onResume starts no
     * search.
     */
    String serch_key = "";
    /**
     * Back presses counted in the current 500 ms window; mRunnable sets it back to 0.
     */
    int clickCount = 0;
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both window calls must come before setContentView, and any failure only costs the
        // full-screen look.
        super.onCreate(savedInstanceState);
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        catch (Exception ex) {
        }
        Intent i = null;
        try {
            // The shared Utils is created here on demand, so this screen also works when it was
            // not set up earlier.
            if (SplashScreen._utils == null) {
                SplashScreen._utils = new Utils(this);
            }
            // The language list is emptied before GetSubMenuData runs for this screen at the end
            // of onCreate.
            SplashScreen._utils.arrLanguages.clear();
            overridePendingTransition(R.anim.slideleft, R.anim.slideright);
            setContentView(R.layout.search);
            i = getIntent();
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            // If getIntent was never reached, i is null and the catch leaves serch_key as "".
            serch_key = i.hasExtra("serchKey") ? i.getStringExtra("serchKey") : "";
            SplashScreen._utils.currentContext = this;
            edittxtSearch = (EditText) findViewById(R.id.edittxtSearch);
            edittxtSearch.setText("");
            edittxtSearch.setText(serch_key);
        } catch (Exception ex) {
            ex.toString();

        }
        // Only a non-empty extra overwrites the static searchkeyword, so a launch without one
        // keeps the keyword of the previous search.
        if(!serch_key.equalsIgnoreCase(""))
        {
            searchkeyword=serch_key;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.gonews.EXIT");
        // Finishes this screen when "com.gonews.EXIT" is broadcast, then unregisters itself so it
        // fires once.
        registerReceiver( new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
                unregisterReceiver(this);
            }
        }, intentFilter);
        edittxtSearch.setOnTouchListener(edittextClicklistener);
        edittxtSearch.setOnEditorActionListener(edittxt_Enterlistener);
        list_artists = (ListView) findViewById(R.id.listVideos);
        SplashScreen._utils.listviewLanguages = (Spinner) findViewById(R.id.spinnerLanguage);
        SplashScreen._utils.HideMenu();
        SplashScreen._utils.GetSubMenuData(this);
        SplashScreen._utils.isMenuVisible = false;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true consumes the key, so Enter is swallowed here and never reaches the
        // default handling.
        boolean returnvalue = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
                break;
            case KeyEvent.KEYCODE_BACK:
                // A repeat count of 0 keeps a held Back key from counting as a second press.
                // Example: the first press sets clickCount to 1 and schedules the reset for 500 ms
                // later; a second press before that sees 1 and restarts SplashScreen with
                // "exitApp" set to "y", clearing the activities above it.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    if (clickCount >= 1) {
                        Intent i = new Intent(this, SplashScreen.class);
                        i.putExtra("exitApp", "y");
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(i);
                        finish();
                    } else {
                        mHandler.postDelayed(mRunnable, 500);
                        clickCount++;
                        Toast.makeText(this, "Click Twice to Close.",
                                Toast.LENGTH_LONG).show();
                    }
                } else
                    returnvalue = super.onKeyDown(keyCode, event);
                break;
            default:
                returnvalue = super.onKeyDown(keyCode, event);
                break;
        }
        return returnvalue;
    }
    private final Runnable mRunnable = new Runnable() {
        public void run() {
            clickCount = 0;
        }
    };
    /**
     * Opens a fresh Search with no extra, so its serch_key is empty and it waits for typed input.
     */
    public void onSearchClick(View view) {
        Intent i = new Intent(this, Search.class);
        startActivity(i);
    }

    public void onWatchedClick(View view) {
        Intent i = new Intent(this, Watched.class);
        startActivity(i);
    }

    public void help(View view) {
        Intent i = new Intent(this, Help.class);
        startActivity(i);
    }

    public void onMenuImageClick(View view) {
        Intent i = new Intent(this, Personalized.class);
        i.putExtra("menu", "v");
        startActivity(i);
    }

    public void onmenuBGClick(View view) {
        SplashScreen._utils.HideMenu();
    }

    /**
     * Set by the first editor action and cleared only in onPostExecute, so further editor actions
     * before results arrive start no extra search.
     */
    boolean iscalledOnce = false;
    TextView.OnEditorActionListener edittxt_Enterlistener = new TextView.OnEditorActionListener() {
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (!iscalledOnce) {
                iscalledOnce = true;
                searchkeyword=((EditText)v).getText().toString();
                SearchClick(searchkeyword);
                // Marks that a search has run, so onResume and onNewIntent rerun searchkeyword
                // from then on.
                first=false;
            }
            return true;
        }
    };

    View.OnTouchListener edittextClicklistener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returns false so the EditText still handles the touch itself, after the keyboard is
            // asked to show.
            InputMethodManager keyboard = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            keyboard.showSoftInput(edittxtSearch, 0);
            return false;
        }
    };

    /**
     * The single-argument URLEncoder.encode uses the platform default charset; for example "world
     * news" becomes "world+news" before it is put in the query.
     */
    public void SearchClick(String keyword) {
        HideKeyBoard(edittxtSearch);
        SplashScreen._utils.showProgressBar("Loading", "Please Wait");
        getwatchList(URLEncoder.encode(keyword));

    }

    /**
     * Uses the shared currentContext rather than an Activity, so it relies on onCreate or onResume
     * having set it; any failure is ignored.
     */
    public static void HideKeyBoard(EditText edittext1) {
        try {
            Context _activity = SplashScreen._utils.currentContext;
            InputMethodManager imm = (InputMethodManager) SplashScreen._utils.currentContext.getSystemService(_activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(edittext1.getWindowToken(), 0);
        } catch (Exception ex) {

        }
    }

    EditText edittxtSearch;

    /**
     * Static, so the flag is shared by every Search instance: after any search runs it stays false
     * for the rest of the process.
     */
    static boolean first = true;

    @Override
    protected void onResume() {

        if (SplashScreen._utils == null) {
            SplashScreen._utils = new Utils(this);
        }
        // Screen size is measured only while the stored width is still below 1; the adapter uses
        // the height to size its rows.
        if (SplashScreen._utils.screenWidthinPixel < 1) {
            getScreenWidth();
        }
        SplashScreen._utils.currentContext = this;
        // After a search has run and an extra keyword exists, this reruns the stored
        // searchkeyword, which may be a later typed one. On a first visit with an extra it
        // searches that extra instead. With no extra, nothing is searched.
        if (!first && !serch_key.equalsIgnoreCase("")) {
            edittxtSearch.setText(searchkeyword);
            SplashScreen._utils.showProgressBar("Loading", "Please Wait");
            getwatchList(URLEncoder.encode(searchkeyword));
        }else if(!serch_key.equalsIgnoreCase("")){
            SearchClick(serch_key);
        }
        super.onResume();
    }

    private void getScreenWidth() {
        try {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            SplashScreen._utils.screenHeightPixel = displaymetrics.heightPixels;
            SplashScreen._utils.screenWidthinPixel = displaymetrics.widthPixels;
        } catch (Exception ex) {

        }
    }

    @Override
    protected void onPause() {
        overridePendingTransition(R.anim.slideleft, R.anim.slideright);
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {

        // Reruns the last search once one has been made; the extras of the new intent are not
        // read.
        if (!first) {
            edittxtSearch.setText(searchkeyword);
            SplashScreen._utils.showProgressBar("Loading", "Please Wait");
            getwatchList(URLEncoder.encode(searchkeyword));

        }

        super.onNewIntent(intent);
    }

    public void onMenuExitClick(View view) {
        Intent i = new Intent(this, Personalized.class);
        i.putExtra("exitApp", "y");
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
        finish();
    }

    public void Personalize_News(View view) {
        Intent i = new Intent(this, CategoriesList.class);
        i.putExtra("edit","true");
        startActivity(i);
    }

    public void _updateProfile(View view) {
        Intent i = new Intent(this, UpdateProfile.class);
        startActivity(i);
    }

    /**
     * Personalized is started without finishing this screen, and the box is cleared for when the
     * user comes back.
     */
    public void onbackClick(View view) {
        Intent i = new Intent(this, Personalized.class);
        startActivity(i);
        edittxtSearch.setText("");
    }

    /**
     * Toggles the language submenu from the shared visibility flag.
     */
    public void onLanguageMenuClick(View view) {
        if (SplashScreen._utils.isSubMenuVisible) {
            SplashScreen._utils.HideSubMenu();
        } else {
            SplashScreen._utils.ShowSubMenu();
        }
    }

    private void getwatchList(String keyword) {
        // arrWatchedVideos is static and shared, so it is cleared before each search, or results
        // from earlier searches would pile up. The list lets go of it first, until the results
        // come back with their own adapter.
        list_artists.setAdapter(null);
        arrWatchedVideos.clear();
        AsyncGetwatchList _AsyncGetwatchList = new AsyncGetwatchList(this, keyword);
        // The thread pool lets this task run alongside other AsyncTasks instead of queuing behind
        // them; doInBackground never reads the Context passed here.
        _AsyncGetwatchList.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Context[]{this});
    }

    /**
     * Last keyword before encoding; onResume and onNewIntent read it, and onPostExecute uses it to
     * decide whether to show a toast.
     */
    static String searchkeyword;
    /**
     * Filled on the background thread and read by the adapter on the UI thread; the adapter holds
     * this same list object.
     */
    public static ArrayList<LatestNews> arrWatchedVideos = new ArrayList<LatestNews>();

    /**
     * Inner class, so onPostExecute can reach the activity's list view and iscalledOnce.
     */
    public class AsyncGetwatchList extends AsyncTask<Context, Void, Boolean> {

        /**
         * Already URL-encoded by the caller, so it is concatenated straight into the query string.
         */
        String keyword = "";

        public AsyncGetwatchList(Context context,String _keyword) {
            this.context = context;
            keyword=_keyword;
        }

        Context context;

        protected Boolean doInBackground(final Context... params) {
            // Becomes true only if the whole JSON array is parsed; items added before a failure
            // stay in the shared list.
            boolean result = false;

            try {
                // Request URL: urlWebService + "/GetSearchResult?SearchText=<encoded
                // keyword>&DeviceId=<UniqueID>".
                HttpGet request = new HttpGet(SplashScreen._utils.urlWebService + "/GetSearchResult?SearchText="+keyword+"&DeviceId=" + SplashScreen._utils.UniqueID);
                DefaultHttpClient client = new DefaultHttpClient();
                String xml = "";
                request.setHeader("Accept", "application/xml");
                request.setHeader("Content-type", "application/xml");
                HttpParams httpParameters = new BasicHttpParams();
                // 30000 ms, so connecting may take up to 30 s; this limits only the connection,
                // not reading the reply.
                int timeoutConnection = 30000;
                HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
                request.setParams(httpParameters);

                HttpResponse response = client.execute(request);
                HttpEntity httpEntity = response.getEntity();
                xml = EntityUtils.toString(httpEntity);
                try {


                    // The body is read as a JSON array of objects. getString throws on any missing
                    // key except CatID, which ends the loop and leaves result false.
                    JSONArray jsonArray = new JSONArray(xml);
                    JSONObject mainObject=null;
                    for (int k = 0; k < jsonArray.length(); k++) {

                        mainObject = jsonArray.getJSONObject(k);

                        String ContentGUID = mainObject.getString("ContentGUID");
                        String Title = mainObject.getString("Title");
                        String Description = mainObject.getString("Description");
                        String URLs = mainObject.getString("URLs");
                        String ThumbnailURL = mainObject.getString("ThumbnailURL");
                        String LanguageID = "";
                        String CatID = "";
                        try {
                            CatID = mainObject.getString("CatID");

                        } catch (Exception ex) {

                        }
                        String CountryID = "";


                        String SOURCE = mainObject.getString("SOURCE");
                        String STATUS = mainObject.getString("STATUS");
                        String IsAWS_Uploaded = mainObject.getString("IsAWS_Uploaded");

                        // LanguageID, CountryID and several other fields are passed blank because
                        // the search reply does not supply them.
                        LatestNews _temp = new LatestNews(ContentGUID, Title, Description, URLs, ThumbnailURL, LanguageID, CatID,
                                CountryID, SOURCE, STATUS, "", "", IsAWS_Uploaded, "", "");

                        arrWatchedVideos.add(_temp);

                    }
                    // An empty array still counts as success, so zero hits show an empty list
                    // instead of a toast.
                    result = true;

                } catch (Exception ex) {

                }


            } catch (Exception ex) {
                ex.toString();

            }
            return result;
        }

        /**
         * Runs on the UI thread: it closes the dialog opened before the search and clears
         * iscalledOnce so the next editor action can search.
         */
        protected void onPostExecute(Boolean result) {
            try {
                if (SplashScreen._utils.progressBar != null) {
                    SplashScreen._utils.progressBar.dismiss();
                }
            } catch (Exception ex) {

            }
            try {
                iscalledOnce = false;
                if (result) {
                    ArtistListAdapter adap = new ArtistListAdapter(arrWatchedVideos);
                    list_artists.setAdapter(adap);
                    list_artists.setVisibility(View.VISIBLE);
                }
                else
                {
                    // The message depends on connectivity: with an active connected network it is
                    // "No results found", without one it is "No Connection".
                    if(!searchkeyword.equalsIgnoreCase(""))
                    {
                        Toast toast = null;
                        if (isNetworkAvailable()) {
                              toast = Toast.makeText(getBaseContext(), "No results found",
                                    Toast.LENGTH_SHORT);
                        } else {
                            toast = Toast.makeText(getBaseContext(), "No Connection", Toast.LENGTH_SHORT);
                        }
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        // This call replaces the gravity set on the line before, so
                        // FILL_HORIZONTAL is what takes effect.
                        toast.setGravity(Gravity.FILL_HORIZONTAL, 0, 0);
                        toast.show();
                        toast.setDuration(50);

                    }
                }
            } catch (Exception ex) {
                ex.toString();
            }
        }
    }


    /**
     * True only when an active network exists and reports itself connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /**
     * Picasso shows the logo while the image loads and again if it fails; the shared
     * currentContext is used as its context.
     */
    public void showImageFromServer(String path, ImageView img) {
        try {
            Picasso.with(SplashScreen._utils.currentContext)
                    .load(path)
                    .error(R.drawable.gonews_logo)  // optional
                    .placeholder(R.drawable.gonews_logo)  // optional
                    .into(img);
        } catch (Exception ex) {
            ex.toString();
        }
    }

    /**
     * Callers set currentPlayingNews first. This flags Personalized to reload, opens it with
     * "PLAY" set to "play", and finishes this screen.
     */
    public void playSelectedVideo() {
        Personalized.isReloadRequiredAfterActivityForeground = true;
        Intent i = new Intent(SplashScreen._utils.currentContext, Personalized.class);
        i.putExtra("PLAY", "play");
        SplashScreen._utils.currentContext.startActivity(i);
        finish();
    }

    /**
     * True until row 0 is first bound or an item is tapped; the first binding seeds the adapter's
     * selection with the first result.
     */
    boolean initialSelection = true;
    public ImageView previousimg = null;
    public String ArtistIDforNP = "";

    /**
     * Lays the flat result list out as rows of three tiles; row p shows items 3p, 3p+1 and 3p+2.
     */
    class ArtistListAdapter extends BaseAdapter {
        private ArrayList<LatestNews> list = null;
        String selected_artistid = "";
        private LayoutInflater inflater = null;
        String path = "";
        public ImageLoader imageLoader;
        AbsListView.LayoutParams layoutParams;

        public ArtistListAdapter(ArrayList<LatestNews> list1) {
            list = list1;
            inflater = (LayoutInflater) SplashScreen._utils.currentContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            imageLoader = new ImageLoader();
            // Each row is a quarter of the screen height, for example 1920 / 4 = 480 px.
            layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, SplashScreen._utils.screenHeightPixel / 4);
        }

        // Each row shows three items.
        public int getCount() {
            // Rounds up: 7 items give 7 / 3 = 2 rows plus 1 for the remainder, so 3 rows; 6 give 2
            // rows; 0 give 0 rows.
            if (list.size() % 3 == 0) {
                return list.size() / 3;
            } else {
                return (list.size() / 3) + 1;
            }

        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {

            View vi = convertView;
            try {

                // Inflated with no parent, which is why the row's layout params are set on every
                // call below.
                if (convertView == null) {
                    vi = inflater.inflate(R.layout.list1, null);
                }

                vi.setLayoutParams(layoutParams);
                if (initialSelection && position == 0) {
                    initialSelection = false;
                    previousimg = (ImageView) vi.findViewById(R.id.img_artist1);
                    selected_artistid = list.get(0).ContentGUID;
                }
                final RelativeLayout item1 = (RelativeLayout) vi.findViewById(R.id.item_artist1);
                final RelativeLayout item2 = (RelativeLayout) vi.findViewById(R.id.item_artist2);
                final RelativeLayout item3 = (RelativeLayout) vi.findViewById(R.id.item_artist3);
                try {
                    // Hides the empty slots of a short last row. With 7 items, row 2 has 7 <= 7,
                    // so slots 2 and 3 are hidden; with 8 items, 8 <= 8 hides only slot 3.
                    if (list.size() <= (position * 3) + 1) {
                        item2.setVisibility(View.INVISIBLE);
                        item3.setVisibility(View.INVISIBLE);
                    } else if (list.size() <= (position * 3) + 2) {
                        item3.setVisibility(View.INVISIBLE);
                    } else {
                        item2.setVisibility(View.VISIBLE);
                        item3.setVisibility(View.VISIBLE);
                    }

                    // In a short row, the get for a missing slot throws IndexOutOfBounds, and the
                    // catch skips the remaining lines of the block; titles and thumbnails below
                    // are handled the same way.
                    item1.setTag(list.get(position * 3 + 0).ContentGUID);
                    item2.setTag(list.get(position * 3 + 1).ContentGUID);
                    item3.setTag(list.get(position * 3 + 2).ContentGUID);
                } catch (Exception ex) {

                }

                final ImageView img1 = (ImageView) vi.findViewById(R.id.img_artist1);
                final ImageView img2 = (ImageView) vi.findViewById(R.id.img_artist2);
                final ImageView img3 = (ImageView) vi.findViewById(R.id.img_artist3);

                TextView txtartist1 = (TextView) vi.findViewById(R.id.txt_artist1);
                TextView txtartist2 = (TextView) vi.findViewById(R.id.txt_artist2);
                TextView txtartist3 = (TextView) vi.findViewById(R.id.txt_artist3);

                try {
                    txtartist1.setText(list.get(position * 3 + 0).Title);
                    txtartist2.setText(list.get(position * 3 + 1).Title);
                    txtartist3.setText(list.get(position * 3 + 2).Title);
                } catch (Exception ex) {

                }
                setCustomFont(txtartist1);
                setCustomFont(txtartist2);
                setCustomFont(txtartist3);
                final int positionfinal = position;
                try {
                    path = list.get(position * 3 + 0).ThumbnailURL;
                    showImageFromServer(path, img1);


                    path = list.get(position * 3 + 1).ThumbnailURL;
                    showImageFromServer(path, img2);

                    path = list.get(position * 3 + 2).ThumbnailURL;
                    showImageFromServer(path, img3);
                } catch (Exception ex) {

                }


                // Every row holds at least one item, so item1's tag is always set, while item2 and
                // item3 are checked inside a try.
                if (item1.getTag().toString().trim().equalsIgnoreCase(selected_artistid.trim())) {
                    previousimg = img1;
                }

                try {


                    if (item2.getTag().toString().trim().equalsIgnoreCase(selected_artistid.trim())) {
                        previousimg = img2;
                    }

                    if (item3.getTag().toString().trim().equalsIgnoreCase(selected_artistid.trim())) {
                        previousimg = img3;
                    }


                } catch (Exception ex) {

                }
                // Each slot reads its item through positionfinal * 3 plus its offset; only the
                // first slot also appends its item to arrLatestNews before playback starts.
                item1.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(final View v) {
                        selected_artistid = v.getTag().toString();
                        if (previousimg != null) {

                        }
                        previousimg = img1;
                        initialSelection = false;
                        ArtistIDforNP = list.get(positionfinal * 3 + 0).ContentGUID;
                        SplashScreen._utils.arrLatestNews.add(list.get(positionfinal * 3 + 0));
                        SplashScreen._utils.currentPlayingNews = list.get(positionfinal * 3 + 0);
                        playSelectedVideo();
                    }
                });

                item2.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(final View v) {
                        selected_artistid = v.getTag().toString();
                        if (previousimg != null) {

                        }
                        previousimg = img2;
                        initialSelection = false;
                        ArtistIDforNP = list.get(positionfinal * 3 + 1).ContentGUID;
                        SplashScreen._utils.currentPlayingNews = list.get(positionfinal * 3 + 1);
                        playSelectedVideo();

                    }
                });

                item3.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(final View v) {
                        selected_artistid = v.getTag().toString();
                        if (previousimg != null) {

                        }
                        previousimg = img3;
                        initialSelection = false;
                        ArtistIDforNP = list.get(positionfinal * 3 + 2).ContentGUID;
                        SplashScreen._utils.currentPlayingNews = list.get(positionfinal * 3 + 2);
                        playSelectedVideo();
                    }
                });


            } catch (Exception ex) {
                ex.toString();
            }


            return vi;
        }

    }

    /**
     * Returns at once and changes nothing on the view.
     */
    public static void setCustomFont(TextView txtView) {
        return;
    }
}
