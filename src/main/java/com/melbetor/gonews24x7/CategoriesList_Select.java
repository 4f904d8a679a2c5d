/*
 * Shows a full-screen grid of news categories fetched from a web service, three categories per
 * list row. onCreate empties the static category list and starts AsyncGetwatchList. Its background
 * step fills that list from a JSON array, and its onPostExecute binds an ArtistListAdapter to the
 * ListView. The adapter maps each row to three consecutive categories and loads their images
 * through ImageLoader. An exit broadcast finishes the screen, and two back presses within half a
 * second hand control to SplashScreen with an exit flag.
 */
package com.melbetor.gonews24x7;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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
 * Screen that fetches news categories and shows them three to a row. The category list is static,
 * so it outlives this activity; each create empties it before its fetch.
 */
public class CategoriesList_Select extends Activity {
    /**
     * Only entries whose DisplayOnUI is "y" are added.
     */
    public static ArrayList<Categories> arrCategories = new ArrayList<Categories>();


    /**
     * ListView that holds the category rows. onPostExecute makes it visible whether or not the
     * fetch succeeded.
     */
    ListView list_artists = null;
    String keyword = "";
    public String ArtistIDforNP = "";
    /**
     * The adapter clears this when it first draws row 0, and at that point it picks the first
     * category as selected. doInBackground returns this flag on success, so onPostExecute sets the
     * adapter only while the flag is still true.
     */
    boolean initialSelection=true;
    /**
     * Image of the cell whose tag matches the adapter's selected id. getView reassigns it each
     * time it draws a row.
     */
    public ImageView previousimg=null;
    /**
     * onPostExecute resets this to false.
     */
    boolean iscalledOnce=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The title feature has to be requested before setContentView below. Any failure here
            // is ignored, and the window keeps its default decoration.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_categories_list__select);

        list_artists = (ListView) findViewById(R.id._listVideos);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.gonews.EXIT");

        // The receiver finishes this screen on the exit action and then unregisters itself, so it
        // acts at most once.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
                unregisterReceiver(this);
            }
        }, intentFilter);
        // The fetch task and the adapter read the URL, context, screen height and progress bar
        // from SplashScreen._utils, so it is created here when null.
        if (SplashScreen._utils == null)
            SplashScreen._utils = new Utils(this);

        // The list is static, so without this step entries from an earlier visit would stay and be
        // shown again next to the new ones.
        arrCategories.clear();
        try {
            AsyncGetwatchList _AsyncGetwatchList = new AsyncGetwatchList(this, keyword);
            // Using the thread pool executor means this task does not queue behind other
            // AsyncTasks on the default serial executor.
            _AsyncGetwatchList.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this);
        } catch (Exception e) {
        }
    }



    public void finishThis() {
        finish();
        findViewById(R.id.cast_notification_id);
    }

    @Override
    protected void onResume() {
        if (SplashScreen._utils == null)
            SplashScreen._utils = new Utils(this);

        super.onResume();
    }
    /**
     * Counts back presses within the current half-second window. mRunnable sets it back to 0.
     */
    int clickCount = 0;
    // Reseting the counter in 500 milliseconds
    private Handler mHandler = new Handler();
    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            clickCount = 0;
        }
    };
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Only the first event of a held key counts. Auto-repeat events are consumed with no
            // action, because the method still returns true for the back key.
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0) {
                // A second press before mRunnable runs, for example 300 ms after the first,
                // reaches this branch. SplashScreen is brought to the top with exitApp set to y,
                // and this screen finishes.
                if (clickCount >= 1) { //Exit Application
                    Intent i = new Intent(this, SplashScreen.class);
                    i.putExtra("exitApp", "y");
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(i);
                    finish();
                } else {
                    // Schedules the reset 500 ms ahead, so a press after that starts a new window
                    // and shows the toast again.
                    mHandler.postDelayed(mRunnable, 500);
                    clickCount++;
                    Toast.makeText(this, "Click Twice to Close.",     Toast.LENGTH_LONG).show();
                }

            }


        } else {
            // Keys other than back get the default handling, and its result is returned.
            flag = super.onKeyDown(keyCode, event);
        }

        return flag;
    };

    public static void setCustomFont(TextView txtView){
    }

    // Loads the category list from the web service.
    class AsyncGetwatchList extends AsyncTask<Context, Void, Boolean> {
        Context context;

        String keyword = "";

        public AsyncGetwatchList(Context context, String _keyword) {
            this.context = context;
            keyword = _keyword;
        }

        @Override
        protected Boolean doInBackground(Context... params) {
            // Builds the URL from the shared base URL and the category endpoint name, then blocks
            // on the response and parses the body as a JSON array. Any network or parse exception
            // makes it return false.
            try {

                String resultString = "";

                HttpGet request=null;

                request = new HttpGet( SplashScreen._utils.urlWebService + "/"+ AppStaticVariable.getting_category_list +"?" );

                DefaultHttpClient client = new DefaultHttpClient();
                request.setHeader("Accept", "application/xml");
                request.setHeader("Content-type", "application/xml");

                // Only a connection timeout of 30000 ms is set on these params.
                HttpParams httpParameters = new BasicHttpParams();
                // Set the timeout in milliseconds until a connection is established.
                HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);

                request.setParams(httpParameters);
                HttpResponse response = client.execute(request);
                HttpEntity entity = response.getEntity();
                resultString = EntityUtils.toString(entity);
                try{
                    // Entries are appended one at a time. If a later element lacks one of the five
                    // fields, getString throws and the method returns false, but the categories
                    // added before it stay in the static list.
                    JSONArray jsonArray = new JSONArray(resultString);
                    for(int i=0;i<jsonArray.length();i++){
                        JSONObject mainObject = jsonArray.getJSONObject(i);

                        String CategoryId = mainObject.getString("CategoryId");
                        String CategoryName = mainObject.getString("CategoryName");
                        String Image1 = mainObject.getString("Image1");
                        String Image2 = mainObject.getString("Image2");
                        String DisplayOnUI = mainObject.getString("DisplayOnUI");
                        // IsGlobal is not read from the response, so every Categories built here
                        // gets an empty string.
                        String IsGlobal = "";
                        // The check ignores case, so both y and Y pass. Any other value drops the
                        // entry.
                        if(DisplayOnUI.equalsIgnoreCase("y")){
                            Categories categoriesObj = new Categories(CategoryId,CategoryName,Image1,Image2,DisplayOnUI,IsGlobal);
                            arrCategories.add(categoriesObj);
                        }

                    }
                }catch (Exception ex){
                    return false;
                }


            }catch (Exception ex){
                ex.toString();
                return false;
            }
            return initialSelection;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            try {
                // Dismisses any progress dialog held by the shared Utils, whatever the result.
                if (SplashScreen._utils.progressBar != null)
                    SplashScreen._utils.progressBar.dismiss();
            } catch (Exception ex) {
                ex.toString();
            }

            try {
                iscalledOnce = false;
                if (success) {
                    // The adapter keeps a reference to the static list, not a copy, so getCount
                    // reads the list's current size on each redraw.
                    ArtistListAdapter adap = new ArtistListAdapter(arrCategories);
                    list_artists.setAdapter(adap);

                }
                // Made visible on failure as well. With no adapter set, the list stays empty.
                list_artists.setVisibility(View.VISIBLE);
            } catch (Exception ex) {
                ex.toString();
            }
        }
    }

    /**
     * Opens the Rating screen. The View argument is not read.
     */
    public void imageView2(View v){
        Intent i = new Intent(this,Rating.class);
        startActivity(i);
    }
    /**
     * Each list row holds three category cells. Row p shows list entries 3p, 3p+1 and 3p+2.
     */
    class ArtistListAdapter extends BaseAdapter {
        private ArrayList<Categories> list = null;
        String selected_artistid = "";

        private LayoutInflater inflater = null;
        String path = "";
        public ImageLoader imageLoader;
        AbsListView.LayoutParams layoutParams;

        public ArtistListAdapter(ArrayList<Categories> list) {
            this.list = list;
            inflater = (LayoutInflater) SplashScreen._utils.currentContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            imageLoader = new ImageLoader();
            // Each row is one sixth of the screen height. For example, 1920 px gives rows 320 px
            // tall.
            layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (SplashScreen._utils.screenHeightPixel/6));
        }

        /**
         * With 7 categories, 7 % 3 is 1, so the count is 7 / 3 + 1 = 3 rows. With 6 categories it
         * is exactly 2.
         */
        @Override
        public int getCount() {
            // Three categories per row; a partial last row counts as a full row.
            return this.list.size()%3 == 0 ? list.size()/3 : (list.size()/3) + 1;
        }

        /**
         * Returns the row index itself rather than a Categories object.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            try {
                // Inflates a new row only when there is no recycled view to reuse.
                if (convertView == null) {

                    vi = inflater.inflate(R.layout.list_artistbrowser_item,
                            null);
                }

                vi.setLayoutParams(layoutParams);

                // On the first draw of row 0 while initialSelection is true, the first category
                // becomes the selected id and its first image becomes previousimg.
                if(initialSelection && position==0) {
                    initialSelection = false;
                    previousimg = (ImageView) vi.findViewById(R.id.img_artist1);
                    selected_artistid = list.get(0).CategoryId;
                }
                RelativeLayout item1 = (RelativeLayout)vi.findViewById(R.id.item_artist1);
                RelativeLayout item2 = (RelativeLayout)vi.findViewById(R.id.item_artist2);
                RelativeLayout item3 = (RelativeLayout)vi.findViewById(R.id.item_artist3);

                try {
                    // Hides cells past the end of the list. With 7 categories, row 2 starts at
                    // index 6 and 7 <= 7 holds, so cells two and three are hidden. With 8, only
                    // cell three is hidden.
                    if(list.size() <= (position*3)+1){
                        item2.setVisibility(View.INVISIBLE);
                        item3.setVisibility(View.INVISIBLE);
                    } else if (list.size() <= (position*3)+2) {
                        item3.setVisibility(View.INVISIBLE);
                    } else {
                        item2.setVisibility(View.VISIBLE);
                        item3.setVisibility(View.VISIBLE);
                    }


                    // list.get throws at the first index past the end, which skips the remaining
                    // setTag calls. Those cells keep the tag of the reused view, or none.
                    item1.setTag(list.get(position*3+0).CategoryId);
                    item2.setTag(list.get(position*3+1).CategoryId);
                    item3.setTag(list.get(position*3+2).CategoryId);

                }catch (Exception ex){

                }

                // Setting all values in listview
                final ImageView img1 = (ImageView) vi.findViewById(R.id.img_artist1);
                final ImageView img2 = (ImageView) vi.findViewById(R.id.img_artist2);
                final ImageView img3 = (ImageView) vi.findViewById(R.id.img_artist3);

                final TextView txtartist1 = (TextView) vi.findViewById(R.id.txt_artist1);
                final TextView txtartist2 = (TextView) vi.findViewById(R.id.txt_artist2);
                final TextView txtartist3 = (TextView) vi.findViewById(R.id.txt_artist3);

                try {
                    // Follows the same stop-at-the-first-missing-index rule, so labels of hidden
                    // cells in a partial last row are not set.
                    txtartist1.setText(list.get(position * 3 + 0).CategoryName);
                    txtartist2.setText(list.get(position * 3 + 1).CategoryName);
                    txtartist3.setText(list.get(position * 3 + 2).CategoryName);
                } catch (Exception ex){

                }


                setCustomFont ( txtartist1 );
                setCustomFont ( txtartist2 );
                setCustomFont (txtartist3);
                try {
                    {

                        // Images load in cell order, and the first missing index ends the block,
                        // so a partial row loads only the images of its existing cells. path is a
                        // field, so it is left holding the last path passed to the loader.
                        path = list.get(position*3+0).Image1;
                        imageLoader.DisplayImage(path, img1);

                        path = list.get(position*3+1).Image1;
                        imageLoader.DisplayImage(path, img2);

                        path = list.get(position*3 + 2).Image1;
                        imageLoader.DisplayImage(path, img3);
                    }


                } catch (Exception ex) {

                }


                // Compares ids after trimming and ignoring case, and the last matching cell in the
                // row becomes previousimg. Cell one always exists when its row exists, so this
                // check sits outside the try.
                if(item1.getTag().toString().trim().equalsIgnoreCase(selected_artistid.trim())){
                    previousimg = img1;
                }
                try {
                    if(item2.getTag().toString().trim().equalsIgnoreCase(selected_artistid.trim())){
                        previousimg = img2;
                    }
                /*
                 Tags of missing items in the last row may be null, so these checks can throw.
                 */
                    if(item3.getTag().toString().trim().equalsIgnoreCase(selected_artistid.trim())){
                        previousimg = img3;
                    }
                }catch (Exception ex){

                }


                // Tapping a cell only changes its label to a fixed colour. A reused row view keeps
                // that colour.
                item1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        txtartist1.setTextColor(Color.parseColor("#AD0001"));
                    }
                });

                item2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        txtartist2.setTextColor(Color.parseColor("#AD0001"));
                    }
                });
                item3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        txtartist3.setTextColor(Color.parseColor("#AD0001"));
                    }
                });
            } catch (Exception ex) {
                ex.toString();
            }
            return vi;
        }

    }

    /**
     * Plain record for one category as parsed from the service. The constructor does not set
     * newsPosition, so it starts at 0.
     */
    public class Categories{
        public String CategoryId = "";
        public String CategoryName = "";
        public String Image1 = "";
        public String Image2 = "";
        public String IsGlobal = "";
        public String DisplayOnUI = "";
        public int newsPosition = 0;

        public Categories(String CategoryId, String CategoryName, String Image1, String Image2, String DisplayOnUI, String IsGlobal){
            this.CategoryId = CategoryId;
            this.CategoryName = CategoryName;
            this.Image1 = Image1;
            this.Image2 = Image2;
            this.DisplayOnUI = DisplayOnUI;
            this.IsGlobal = IsGlobal;
        }
    }
    /**
     * Holds four string fields, each null until assigned. No constructor is declared.
     */
    public class UserCategory{
        public String CategoryId;
        public String ShowGlobal;
        public String UID;
        public String InterestLevel;
    }
}
