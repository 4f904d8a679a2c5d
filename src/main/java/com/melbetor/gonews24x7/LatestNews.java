/*
 * Holds one news item in plain fields, filled by one of four constructors that differ in which
 * optional fields they set. Every constructor reads SplashScreen._utils.arrLatestNews, so that
 * shared list must exist first. A field that a constructor leaves unset stays null, or 0 for
 * newsPosition.
 */
package com.melbetor.gonews24x7;

public class LatestNews {
    /**
     * Size of SplashScreen._utils.arrLatestNews at construction, the index the item would take if
     * appended next: with three items already listed it is 3.
     */
    public int newsPosition;
    public String ContentGUID;
    public String Title;
    public String Description;
    public String URLs;
    public String ThumbnailURL;
    public String LanguageID;
    public String CatID;
    public String CountryID;
    public String SOURCE;
    public String STATUS;
    public String ISBREAKINGNEWS;
    public String IsLiveStream;
     /**
      * This field and the ones below have package access, so only code in this package, such as
      * JsonParser, can read them.
      */
     String IsAWS_Uploaded;




    String diffDay;
    String offlineVideoPath;
    String PublishDate;
    String CurrentDate;
    String offlineStatus;
    String downloadPercentage;
    String TinyTitle;

   String CreatedDate;


    /**
     * ISBREAKINGNEWS2 and IsLiveStream2 come before STATUS2 here. This constructor and the next
     * are the only ones that set ISBREAKINGNEWS and IsLiveStream; this one leaves CreatedDate and
     * downloadPercentage null.
     */
    public LatestNews(String ContentGUID2, String Title2, String Description2,
                      String URLs2, String ThumbnailURL2, String LanguageID2, String CatID2,
                      String CountryID2, String SOURCE2,String ISBREAKINGNEWS2,String IsLiveStream2, String STATUS2,String IsAWS_Uploaded2) {

        ContentGUID = ContentGUID2;
        Title = Title2;
        Description = Description2;


        URLs = URLs2;
        ThumbnailURL = ThumbnailURL2;
        LanguageID = LanguageID2;
        CountryID = CountryID2;
        SOURCE = SOURCE2;
        STATUS = STATUS2;
        IsAWS_Uploaded=IsAWS_Uploaded2;
        newsPosition = SplashScreen._utils.arrLatestNews.size();
        IsLiveStream=IsLiveStream2;
        ISBREAKINGNEWS=ISBREAKINGNEWS2;
        CatID=CatID2;

    }

    /**
     * Like the first, plus TinyTitle, CreatedDate and downloadPercentage; tinyTitle sits between
     * LanguageID2 and CatID2.
     */
    public LatestNews(String ContentGUID2, String Title2, String Description2,
                      String URLs2, String ThumbnailURL2, String LanguageID2
            , String tinyTitle, String CatID2,
                      String CountryID2, String SOURCE2,String ISBREAKINGNEWS2,String IsLiveStream2,String STATUS2,String IsAWS_Uploaded2,String CreatedDate2,String downloadingpercentage) {

        ContentGUID = ContentGUID2;
        Title = Title2;
        Description = Description2;
        CreatedDate = CreatedDate2;
        URLs = URLs2;
        downloadPercentage=downloadingpercentage;
        ThumbnailURL = ThumbnailURL2;
        LanguageID = LanguageID2;
        TinyTitle = tinyTitle;

        CountryID = CountryID2;
        SOURCE = SOURCE2;
        STATUS = STATUS2;
        IsAWS_Uploaded=IsAWS_Uploaded2;
        newsPosition = SplashScreen._utils.arrLatestNews.size();
        IsLiveStream=IsLiveStream2;
        ISBREAKINGNEWS=ISBREAKINGNEWS2;
        CatID=CatID2;

    }
    /**
     * Offline variant: it sets offlineStatus and offlineVideoPath but leaves ISBREAKINGNEWS,
     * IsLiveStream and TinyTitle null. STATUS2 must not be null, because it is compared below.
     */
    public LatestNews(String ContentGUID2, String Title2, String Description2,
                      String URLs2, String ThumbnailURL2, String LanguageID2, String CatID2,
                      String CountryID2, String SOURCE2, String STATUS2, String offlineStatus,
                      String offlineVideoPath,String IsAWS_Uploaded2,String CreatedDate2,String downloadingpercentage) {

        ContentGUID = ContentGUID2;
        Title = Title2;
        Description = Description2;
        CreatedDate = CreatedDate2;
        this.offlineVideoPath = offlineVideoPath;
        this.offlineStatus = offlineStatus;
        URLs = URLs2;
        ThumbnailURL = ThumbnailURL2;
        LanguageID = LanguageID2;
        CatID = CatID2;
        CountryID = CountryID2;
        SOURCE = SOURCE2;
        STATUS = STATUS2;
        downloadPercentage=downloadingpercentage;
        IsAWS_Uploaded=IsAWS_Uploaded2;


        // An item whose STATUS is "text", in any letter case, keeps newsPosition 0 instead of a
        // list index.
        if (!STATUS.equalsIgnoreCase("text"))
            newsPosition = SplashScreen._utils.arrLatestNews.size();

    }

    /**
     * Same as the offline constructor, plus PublishDate, CurrentDate and diffDay, which are stored
     * as given and never computed here.
     */
    public LatestNews(String ContentGUID2, String Title2, String Description2,
                      String URLs2, String ThumbnailURL2, String LanguageID2, String CatID2,
                      String CountryID2, String SOURCE2, String STATUS2, String offlineStatus,
                      String offlineVideoPath,String IsAWS_Uploaded2,String CreatedDate2,String downloadingpercentage,
                       String PublishDate, String CurrentDate,
                      String diffDay) {

        ContentGUID = ContentGUID2;
        Title = Title2;
        Description = Description2;
        CreatedDate = CreatedDate2;
        this.offlineVideoPath = offlineVideoPath;
        this.offlineStatus = offlineStatus;
        URLs = URLs2;
        ThumbnailURL = ThumbnailURL2;
        LanguageID = LanguageID2;
        CatID = CatID2;
        CountryID = CountryID2;
        SOURCE = SOURCE2;
        STATUS = STATUS2;
        this.PublishDate = PublishDate;
        this.CurrentDate = CurrentDate;
        this.diffDay = diffDay;
        downloadPercentage=downloadingpercentage;
        IsAWS_Uploaded=IsAWS_Uploaded2;

        if (!STATUS.equalsIgnoreCase("text"))
            newsPosition = SplashScreen._utils.arrLatestNews.size();

    }
}
