/*
 * Holds shared string constants: user-facing dialog and message texts, and the web service method
 * names that callers join onto the base URL, as AllDataWatchedpage does with
 * getting_live_stream_past_future_data. Every field is static and not final, so any code that can
 * see a field can reassign it for the whole process.
 */
package com.melbetor.gonews24x7;

public class AppStaticVariable {
    /**
     * The "\n" escape puts a real line break inside the dialog text before "Retry?".
     */
    public static String S_dialog_title_msg_when_offline_video_available = "Unable to connect to the Internet. Would you like to view your downloaded videos....or\nRetry?";
    public static String S_dialog_attention = "Attention";
    public static String S_dialog_positive_button = "Yes";
    public static String S_dialog_negation_button = "No";
    public static String S_dialog_button_message_when_offline_data_present = "Show Offline";
    /**
     * These two are button labels; the next two are the matching dialog messages.
     */
    public static String S_Msg_When_user_keepsaving_saving = "KEEP SAVING";
    public static String S_Msg_When_user_stop_saving = "STOP SAVING";
    public static String S_Msg_When_user_keep_saving = "Your video won't be saved.";
    public static String S_Msg_When_user_stop_saving_video = "Stop saving this video?";
    public static String S_message_when_app_Start_first_time = "The more you use Go News... The better it gets!!!";
    public static String S_msg_when_delete_profile = "Do you really want to delete profile ?";
    public static String S_Msg_When_Network_state_diffrent = "Please connect to wifi network to download or change settings to download while on mobile data.";
    public static String S_MessageFor_download_Video_during_Offline = "Do you want to download for offline viewing,when you connect to internet next.";
    public static String S_MessageWhen_NoNetwork = "Unable to connect Internet Retry?";
    public static String S_Msg_When_userClick_for_download_video_during_online = "Do you want to download this video";
    public static String S_Msg_When_User_Access_FunctionalityAtOfflineMode = "You need to go online to access this functionality.";
    public static String S_When_delete_downloaded_Video = "This video won't be available to watch offline.";
    /**
     * The escape sits between two apostrophes, so the shown text has an apostrophe, a line break,
     * then another apostrophe.
     */
    public static String when_no_offline_video_present_and_scroll_when_no_connection = "Unable to connect to the Internet.  You can download selected video for playback in offline mode.or'\n'Retry?";
    public static String S_When_offline_Videos_removing_message = "Remove from offline videos";
    public static String S_share_message = "Download GO NEWS, your very own personalized 24x7 news channel, which keeps you updated on all the stuff that you love. Download -";
    public static String S_share_msg_when_requet_to_download_app = "Shared by GoNews, my Credible, Co-Creative and Concise 24x7 TV News channel on App. Download Here:";
    /**
     * Used as a path segment: urlWebService + "/" + this name + "?" followed by query parameters.
     */
    public static String getting_live_stream_past_future_data = "GetContentDataByYoutubeLiveBroadcastContentTypeWithPaging";
    public static String post_req_for_like_video = "SaveUserContentLikes";
    public static String share_video_or_reffered = "SaveUserContentShareOrReferred";
    public static String post_req_for_watched_video = "SaveVideoWatched";
    public static String getting_category_list = "GetCategoryList";
    public static String post_req_for_selected_user_interest_level = "SaveUserCategoryInterestLevel";
    public static String get_req_getting_user_selected_category = "GetUserCategory";
    /**
     * From here on the fields have package access, so only classes in com.melbetor.gonews24x7 can
     * read or change them.
     */
    static String getting_country_list = "GetCountryList";
    static String getting_state_list = "GetStateList";
    static String for_updating_deviceInfo = "UpdateDeviceInfo";
    static String get_language_based_id = "GetLanguagesBasedOnCountryId";
    static String AWS_BucketName = "BucketName";
    static String AWS_AccessKey = "AccessKey";
    static String AWS_SecretKey = "SecretKey";
    static String for_saving_user_profile = "SaveUserProfile";
    static String for_getting_breaking_news = "GetBreakingNewsContent";
    static String for_getting_device_info = "GetDeviceInfo";
    static String for_deleting_user_profile = "DeleteUserProfile";
    static String get_latestNews_app_data = "GetLatestNewsAppData";
    static String get_User_profile = "GetUserProfile";
    static String check_is_device_register = "IsDeviceRegistered";
    static String check_is_device_personlized = "IsPersonalized";
    static String check_IsCustomized = "IsCustomized";
    static String get_req_for_AWS_credential = "GetAWSDetails";
}
