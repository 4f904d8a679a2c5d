/*
 * Fetches one page of up to 100 video entries from the web service on a background thread and, for
 * page 1, syncs them into the local GoNews_All_Videos table, while later pages become LatestNews
 * objects appended to a caller-supplied list. Both public entry methods store the context and
 * start an AsyncForGettingSevenDaysDataFromToday on the thread pool. The task reads the service
 * URL, device id and database from SplashScreen._utils and writes this instance's fields. The
 * three helper methods run SQL against that same database to test for a row, test its stored day
 * difference and update one column. A successful later page reports back through
 * InterfaceForLiveStatus, cast from Utils.CurrentContext.
 */
package com.melbetor.gonews24x7;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import java.util.ArrayList;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllDataWatchedpage {
    Context context;
    InterfaceForLiveStatus interfaceForLiveStatus;
    /**
     * Second half of the "~" page argument, passed back to the interface when a later page
     * finishes.
     */
    String directseconPage = "";
    /**
     * Replaced by a new list on every parsed response; it only ever receives the lowercased GUIDs
     * of page-1 rows.
     */
    public ArrayList<String> ContentGuidArrayListForDownloadImage = null;
    /**
     * Later pages append their entries here, so it must be set by
     * callServiceToUpdateAllDataForOtherPage before such a page is fetched; page 1 never touches
     * it.
     */
    public ArrayList<LatestNews> arrAllVideosList = null;

    public class AsyncForGettingSevenDaysDataFromToday extends AsyncTask<Context, Void, Boolean> {
        ProgressDialog dialog;
        Context context;
        String pageNumber;
        String urlForGetData;

        AsyncForGettingSevenDaysDataFromToday(Context context, String pageNumber) {
            this.context = context;
            this.pageNumber = pageNumber;
            // With pageNumber "3" the query string ends in "&PageSize=100&PageIndex=3".
            this.urlForGetData = SplashScreen._utils.urlWebService + "/" + AppStaticVariable.getting_live_stream_past_future_data + "?DeviceId=" + SplashScreen._utils.UniqueID + "&YoutubeContentType=A&PageSize=100&PageIndex=" + pageNumber;
        }

        @Override // android.os.AsyncTask
        protected Boolean doInBackground(Context... contexts) {
            JSONObject mainObject = null;
            boolean result = false;
            try {
                HttpGet httpGetCat = new HttpGet(this.urlForGetData);
                DefaultHttpClient httpClientCat = new DefaultHttpClient();
                httpGetCat.setHeader("Accept", "application/xml");
                httpGetCat.setHeader("Content-type", "application/xml");
                HttpParams httpParameters = new BasicHttpParams();
                // Only the connection timeout is set (10000 ms, i.e. 10 s); no socket read timeout
                // is configured here.
                HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
                httpGetCat.setParams(httpParameters);
                String xml = EntityUtils.toString(httpClientCat.execute(httpGetCat).getEntity());
                try {
                    // The body is parsed as a JSON array even though XML headers were sent; an
                    // empty or non-array body throws here and control jumps to the fallback
                    // handler below.
                    JSONArray jsonArray = new JSONArray(xml);
                    if (this.pageNumber.equalsIgnoreCase("1") && xml.length() > 0) {
                        // Emptying the whole table before reinserting means the presence check
                        // further down only finds a row when the same GUID occurs twice in this
                        // one response.
                        SplashScreen._utils.db.database.execSQL("delete from GoNews_All_Videos");
                    }
                    AllDataWatchedpage.this.ContentGuidArrayListForDownloadImage = new ArrayList<>();
                    // Marks page 1 as having data. The "NO DATA" branch below sets this flag back
                    // to "true"; the fallback page 2 leaves it as page 1 set it.
                    if (this.pageNumber.equalsIgnoreCase("1"))
                        Utils.setDataOnSharedPreference(this.context, "FirstPageHaveNoValueIn7DayData", "false");
                    // Recorded on every successfully parsed response, whatever the page.
                    Utils.setDataOnSharedPreference(this.context, "LastTimeWatchedAlldataInsert", System.currentTimeMillis() + "");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        mainObject = jsonArray.getJSONObject(i);
                        String ContentGUID = mainObject.getString("ContentGUID").toLowerCase();
                        String ThumbnailURL = mainObject.getString("ThumbnailURL");
                        String URLs = mainObject.getString("URLs");
                        String Title = mainObject.getString("Title");
                        String Description = mainObject.getString("Description");
                        // These results are discarded, but getString still throws if the key is
                        // absent, which abandons the rest of the page.
                        mainObject.getString("TinyTitle");
                        String CatName = mainObject.getString("CatName");
                        mainObject.getString("LanguageID");
                        String SOURCE = mainObject.getString("SOURCE");
                        mainObject.getString("CountryID");
                        mainObject.getString("ISBREAKINGNEWS");
                        mainObject.getString("IsLiveStream");
                        String CatId = mainObject.getString("CatID");
                        String IsAWS_Uploaded = mainObject.getString("IsAWS_Uploaded");
                        // Strips the wrapper, e.g. "/Date(123)/" becomes "123".
                        String PublishDate = mainObject.getString("PublishDate").replace("/Date(", "").replace(")/", "");
                        String CurrentDate = mainObject.getString("CurrentDate").replace("/Date(", "").replace(")/", "");
                        String diff = mainObject.getString("diff");
                        String STATUS = mainObject.getString("STATUS");
                        if (this.pageNumber.equalsIgnoreCase("1")) {
                            AllDataWatchedpage.this.ContentGuidArrayListForDownloadImage.add(ContentGUID);
                            ContentValues cv = new ContentValues();
                            try {
                                cv.put("title", Title);
                                cv.put("isPlaying", (Integer) 0);
                                cv.put("thumbnail", ThumbnailURL);
                                cv.put("description", Description);
                                cv.put("videourl", URLs);
                                cv.put("cat", CatId);
                                cv.put("subCat", "");
                                cv.put("sourceName", SOURCE);
                                cv.put("contentGUID", ContentGUID.toLowerCase());
                                cv.put("status", STATUS);
                                cv.put("IsAWS_Uploaded", IsAWS_Uploaded);
                                cv.put("CreatedDate", Long.valueOf(System.currentTimeMillis()));
                                cv.put("offLinestatus", "");
                                cv.put("offLineVideoStoragePath", "");
                                cv.put("downloadingpercentage", "");
                                cv.put("imageDownloadStatus", "false");
                                cv.put("CurrentDate", CurrentDate);
                                cv.put("PublishDate", PublishDate);
                                cv.put("diffDay", diff);
                                // A row that already exists is only updated, so its other columns
                                // keep their stored values.
                                if (AllDataWatchedpage.this.checkContentGuidIsPresentInWatchedLocalDB(ContentGUID.toLowerCase(), "GoNews_All_Videos")) {
                                    // The decision uses the diffDay already stored, before the
                                    // update on the next lines changes it; only rows in the
                                    // seven-value range also get CreatedDate refreshed.
                                    boolean itWillcheckDayDifferenceOfVideos = AllDataWatchedpage.this.checkDayDifferenceOfVideos(ContentGUID.toLowerCase());
                                    if (itWillcheckDayDifferenceOfVideos) {
                                        AllDataWatchedpage.this.updateRowFromLocalDB("GoNews_All_Videos", ContentGUID.toLowerCase(), "IsAWS_Uploaded", IsAWS_Uploaded);
                                        AllDataWatchedpage.this.updateRowFromLocalDB("GoNews_All_Videos", ContentGUID.toLowerCase(), "diffDay", diff);
                                        AllDataWatchedpage.this.updateRowFromLocalDB("GoNews_All_Videos", ContentGUID.toLowerCase(), "CreatedDate", System.currentTimeMillis() + "");
                                    } else {
                                        try {
                                            AllDataWatchedpage.this.updateRowFromLocalDB("GoNews_All_Videos", ContentGUID.toLowerCase(), "IsAWS_Uploaded", IsAWS_Uploaded);
                                            AllDataWatchedpage.this.updateRowFromLocalDB("GoNews_All_Videos", ContentGUID.toLowerCase(), "diffDay", diff);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    SplashScreen._utils.db.database.insert("GoNews_All_Videos", null, cv);
                                }
                            } catch (Exception ex) {
                                // A failure on one row is swallowed and the loop moves on to the
                                // next item.
                                ex.toString();
                            }
                        } else {
                            // CreatedDate is set to the current time in milliseconds, as a string.
                            LatestNews lNews = new LatestNews(ContentGUID, Title, Description, URLs, ThumbnailURL, "", CatId, "", CatName, STATUS, "", "", IsAWS_Uploaded, System.currentTimeMillis() + "", "");
                            AllDataWatchedpage.this.arrAllVideosList.add(lNews);
                        }
                    }
                    // Reached only when every element was read without a JSONException.
                    result = true;
                } catch (Exception e2) {
                    try {
                        // An empty body on a page above 1 tells Watched that scrolling has run out
                        // of data.
                        if (Integer.parseInt(this.pageNumber) > 1 && xml.length() == 0) {
                            Watched.checkNodataIsAvailableWhileScroll = true;
                        }
                        // A response like [{"Column1":"NO DATA"}] parses, but reading ContentGUID
                        // from its object throws, so mainObject still holds that object here; if
                        // no object was read at all, this call throws and the outer handler
                        // absorbs it.
                        if (mainObject.getString("Column1").equalsIgnoreCase("NO DATA")) {
                            Utils.setDataOnSharedPreference(this.context, "FirstPageHaveNoValueIn7DayData", "true");
                            if (Utils.isWatchedOpenForAllTab != null) {
                                // Falls back to fetching page 2 through a fresh task, only while
                                // Utils.isWatchedOpenForAllTab is non-null.
                                AllDataWatchedpage.this.callServiceToUpdateAllData(this.context, "2");
                            }
                        }
                    } catch (JSONException e3) {
                        e3.printStackTrace();
                    }
                }
            } catch (Exception e4) {
                e4.toString();
            }
            return Boolean.valueOf(result);
        }

        @Override // android.os.AsyncTask
        protected void onPostExecute(Boolean result) {
            try {
                if (result.booleanValue()) {
                    if (!this.pageNumber.equalsIgnoreCase("1") && Utils.CurrentContext != null) {
                        try {
                            // A current context that does not implement the interface throws
                            // ClassCastException, which is caught and printed.
                            AllDataWatchedpage.this.interfaceForLiveStatus = (InterfaceForLiveStatus) Utils.CurrentContext;
                            AllDataWatchedpage.this.interfaceForLiveStatus.getDownloadingStatus(AllDataWatchedpage.this.directseconPage);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    return;
                }
                try {
                    if (SplashScreen._utils.progressBar != null) {
                        SplashScreen._utils.progressBar.dismiss();
                    }
                } catch (Exception ex2) {
                    ex2.toString();
                }
            } catch (Exception ex3) {
                ex3.printStackTrace();
            }
        }
    }

    public void callServiceToUpdateAllData(Context context, String pageNumber) {
        this.context = context;
        AsyncForGettingSevenDaysDataFromToday asyncGettingSevenDaysData = new AsyncForGettingSevenDaysDataFromToday(context, pageNumber);
        // executeOnExecutor with THREAD_POOL_EXECUTOR lets this task run alongside other
        // AsyncTasks instead of waiting in the default serial queue.
        asyncGettingSevenDaysData.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Context[0]);
    }

    public void callServiceToUpdateAllDataForOtherPage(Context context, String pageNumber, ArrayList<LatestNews> arrAllVideosList) {
        this.context = context;
        // pageNumber has the form "<pageIndex>~<secondPage>"
        this.directseconPage = pageNumber.split("~")[1];
        // For "3~7" the task fetches page index "3" and directseconPage becomes "7"; an argument
        // without "~" throws on the previous line before any task starts.
        String pageIndex = pageNumber.split("~")[0];
        this.arrAllVideosList = arrAllVideosList;
        AsyncForGettingSevenDaysDataFromToday asyncGettingSevenDaysData = new AsyncForGettingSevenDaysDataFromToday(context, pageIndex);
        asyncGettingSevenDaysData.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Context[0]);
    }

    /**
     * Returns false both when no row matches and when the query throws.
     */
    public boolean checkContentGuidIsPresentInWatchedLocalDB(String contentGuidString, String table_name) {
        boolean isDataPreset = false;
        try {
            // The GUID is bound as a parameter, but the table name is concatenated, so it must be
            // a real table name.
            String query = "SELECT contentGUID From " + table_name + " WHERE contentGUID=?";
            Cursor crsr = SplashScreen._utils.db.database.rawQuery(query, new String[]{contentGuidString});
            if (crsr == null || !crsr.moveToFirst()) {
                isDataPreset = false;
            } else {
                isDataPreset = true;
            }
            if (crsr != null) crsr.close();
        } catch (Exception ex) {
            ex.toString();
        }
        return isDataPreset;
    }

    public boolean checkDayDifferenceOfVideos(String contentGuidString) {
        boolean isBetweenSevenDaysFromToday = false;
        try {
            // diffDay is matched as text against the seven values '0' through '-6'.
            String query = " SELECT contentGUID,diffDay FROM GoNews_All_Videos where diffDay in ( '0', '-1', '-2', '-3', '-4', '-5', '-6') and contentGUID=?";
            Cursor crsr = SplashScreen._utils.db.database.rawQuery(query, new String[]{contentGuidString});
            if (crsr == null || !crsr.moveToFirst()) {
                isBetweenSevenDaysFromToday = false;
            } else {
                isBetweenSevenDaysFromToday = true;
            }
            if (crsr != null) crsr.close();
        } catch (Exception ex) {
            ex.toString();
        }
        return isBetweenSevenDaysFromToday;
    }

    public void updateRowFromLocalDB(String TableName, String contentGuid, String clmn_chage, String changedValue) {
        try {
            SQLiteDatabase sdb = SplashScreen._utils.db.database;
            // Table and column names are concatenated while the value and GUID are bound; errors
            // are swallowed, so callers cannot tell whether the row changed.
            sdb.execSQL("UPDATE " + TableName + " SET " + clmn_chage + " =? WHERE contentGUID =?", new Object[]{changedValue, contentGuid});
        } catch (Exception ex) {
            ex.toString();
        }
    }
}
