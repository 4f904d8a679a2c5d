/*
 * Turns JSON arrays from a server response into database rows, or into entries of the shared
 * language list. Both news methods read the first News_CategaryCount objects into temporary
 * LatestNews objects. They then copy fields from each into one reused ContentValues and insert it
 * through SplashScreen._utils.db.database. They return true only when no exception reaches the
 * outer catch. The watched-news method also stores the first item's URL and GUID in the static url
 * and id fields.
 */
package com.melbetor.gonews24x7;

import android.content.ContentValues;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonParser {

    /**
     * Static, so it is shared by all instances and overwritten by each parseJSONWatchedNews call
     * that gets past its inserts.
     */
    public static String url;
    public static String id;


    /**
     * Inserts the first News_CategaryCount items of the array into GoNews_NewsContent. The count
     * must not exceed the array length: with 5 objects and a count of 6, getJSONObject(5) throws
     * and the method returns false. No row is inserted then, because all parsing finishes before
     * the first insert.
     */
    public boolean parseJSONLatestNews(String result, int News_CategaryCount) {
        ArrayList<LatestNews> arrLatestNewsTemp = new ArrayList<>();
        boolean success = false;
        try {


            // Getting JSON Array node
            success = true;

            JSONArray jsonArray = new JSONArray(result);


            for (int ii = 0; ii < News_CategaryCount; ii++) {


                JSONObject mainObject = jsonArray
                        .getJSONObject(ii);
                String ContentGUID = mainObject.getString("ContentGUID").toLowerCase();
                String Title = mainObject.getString("Title");
                String Description = mainObject.getString("Description");
                String URLs = mainObject.getString("URLs");
                String ThumbnailURL = mainObject.getString("ThumbnailURL");
                String LanguageID = mainObject.getString("LanguageID");
                String CatID = mainObject.getString("CatID");
                String CountryID = mainObject.getString("CountryID");
                String SOURCE = mainObject.getString("SOURCE");
                String IsAWS_Uploaded = mainObject.getString("IsAWS_Uploaded");
                // STATUS is optional: when the key is absent, getString throws, the empty catch
                // swallows it, and the item keeps "U".
                String STATUS = "U";
                try {
                    STATUS = mainObject.getString("STATUS");
                } catch (Exception e) {

                }


                // These arguments fit the fifteen-parameter constructor, with offline status,
                // offline path, created date and download percentage all empty; that constructor
                // reads SplashScreen._utils.
                LatestNews latestNews = new LatestNews(
                        ContentGUID,
                        Title,
                        Description,
                        URLs,
                        ThumbnailURL,
                        LanguageID,
                        CatID,
                        CountryID,
                        SOURCE, STATUS, "", "",IsAWS_Uploaded,"",""
                );
                arrLatestNewsTemp.add(latestNews);


            }
            //for insertion

            ContentValues cv = new ContentValues();
            int i;

            // One ContentValues serves every row; each pass puts the same eleven keys, so no value
            // from the previous item is carried over.
            for (i = 0; i < News_CategaryCount; i++) {


                // A row that throws is skipped on its own, the loop goes on, and the returned flag
                // stays true.
                try {

                    cv.put("title", arrLatestNewsTemp.get(i).Title);
                    cv.put("isPlaying", 0);
                    cv.put("thumbnail",
                            arrLatestNewsTemp.get(i).ThumbnailURL);
                    cv.put("description",
                            arrLatestNewsTemp.get(i).Description);
                    cv.put("videourl",
                            arrLatestNewsTemp.get(i).URLs);
                    cv.put("cat",
                            arrLatestNewsTemp.get(i).CatID);
                    cv.put("subCat",
                            "");
                    cv.put("sourceName",
                            arrLatestNewsTemp.get(i).SOURCE);
                    // The GUID was already lowercased on read, so stored GUIDs are lowercase
                    // whatever case the feed uses.
                    cv.put("contentGUID",
                            arrLatestNewsTemp.get(i).ContentGUID.toLowerCase());
                    cv.put("status",
                            arrLatestNewsTemp.get(i).STATUS);
                    cv.put("IsAWS_Uploaded",
                            arrLatestNewsTemp.get(i).IsAWS_Uploaded);
                    SplashScreen._utils.db.database.insert("GoNews_NewsContent", null,
                            cv);

                } catch (Exception m) {

                }

            }
        } catch (Exception e) {

            // Only parsing can reach here, since insert errors are caught per row, so false means
            // nothing was inserted.
            success = false;
            e.toString();
        } finally {
            arrLatestNewsTemp.clear();

        }

        return success;
    }

    /**
     * Parses like parseJSONLatestNews but writes to GoNews_WatchedVideos, with an empty
     * CreatedDate and no isPlaying or status columns. Its inserts have no per-row catch, so a
     * throwing row ends the loop, keeps earlier rows and returns false.
     */
    public boolean parseJSONWatchedNews(String result, int News_CategaryCount) {
        ArrayList<LatestNews> arrLatestNewsTemp1 = new ArrayList<LatestNews>();
        boolean success = false;
        try {
            // Getting JSON Array node
            success = true;

            JSONArray jsonArray = new JSONArray(result);
            for (int ii = 0; ii < News_CategaryCount; ii++) {
                JSONObject mainObject = jsonArray
                        .getJSONObject(ii);
                String ContentGUID = mainObject.getString("ContentGUID").toLowerCase();
                String Title = mainObject.getString("Title");
                String Description = mainObject.getString("Description");
                String URLs = mainObject.getString("URLs");
                String ThumbnailURL = mainObject.getString("ThumbnailURL");
                String LanguageID = mainObject.getString("LanguageID");
                String CatID = mainObject.getString("CatID");
                String IsAWS_Uploaded = mainObject.getString("IsAWS_Uploaded");
                String CountryID = mainObject.getString("CountryID");
                String SOURCE = mainObject.getString("SOURCE");
                String STATUS = "U";
                try {
                    STATUS = mainObject.getString("STATUS");
                } catch (Exception e) {

                }


                LatestNews latestNews = new LatestNews(
                        ContentGUID,
                        Title,
                        Description,
                        URLs,
                        ThumbnailURL,
                        LanguageID,
                        CatID,
                        CountryID,
                        SOURCE, STATUS, "", "",IsAWS_Uploaded,"",""
                );

                arrLatestNewsTemp1.add(latestNews);

            }


            //insertion

            ContentValues cv = new ContentValues();

            for (int i = 0; i < News_CategaryCount; i++) {


                    cv.put("title", arrLatestNewsTemp1.get(i).Title);
                    cv.put("thumbnail",
                            arrLatestNewsTemp1.get(i).ThumbnailURL);
                    cv.put("description",
                            arrLatestNewsTemp1.get(i).Description);
                    cv.put("videourl",
                            arrLatestNewsTemp1.get(i).URLs);
                    cv.put("cat",
                            arrLatestNewsTemp1.get(i).CatID);
                    cv.put("subCat",
                            "");
                    cv.put("sourceName",
                            arrLatestNewsTemp1.get(i).SOURCE);
                    cv.put("contentGUID",
                            arrLatestNewsTemp1.get(i).ContentGUID);
                    cv.put("CreatedDate",
                            "");
                cv.put("IsAWS_Uploaded",
                        arrLatestNewsTemp1.get(i).IsAWS_Uploaded);

                SplashScreen._utils.db.database.insert("GoNews_WatchedVideos", null, cv);


            }


            // With a count of zero the list is empty, get(0) throws, the method returns false, and
            // url and id keep their earlier values.
            url=arrLatestNewsTemp1.get(0).URLs;
            id=arrLatestNewsTemp1.get(0).ContentGUID;

        } catch (Exception ex) {
            success = false;
            ex.toString();

        }
        return success;
    }

    /**
     * Appends one Language per element to SplashScreen._utils.arrLanguages without clearing it, so
     * two calls with a three-element response leave six entries; on an error, elements added
     * before it stay.
     */
    public void parseJSONSubMenu(String result) {

        try {
            // Getting JSON Array node

            JSONArray jsonArray = new JSONArray(result);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject mainObject = jsonArray.getJSONObject(i);
                int LanguageID = mainObject.getInt("LanguageID");
                String language = mainObject.getString("Language");
                String IsDisplay = mainObject.getString("IsDisplay");


                Language languageObj = new Language(LanguageID, language, IsDisplay);
                SplashScreen._utils.arrLanguages.add(languageObj);

            }


        } catch (Exception ex) {


            ex.toString();
        }
    }

    /**
     * Inner class, so each instance belongs to the JsonParser that made it.
     */
    public class Language {

        public int LanguageID;
        public String Language;
        public String IsDisplay;

        public Language(int languageId2, String language2, String isDisplay2) {
            LanguageID = languageId2;
            Language = language2;
            IsDisplay = isDisplay2;
        }

    }

}
