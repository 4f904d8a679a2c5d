/*
 * Wraps the app's local SQLite database. The constructor only builds a DatabaseHelper, and open()
 * must run before any query so that database is set. close() releases the database through the
 * helper. The helper creates eight tables on first open. When the stored schema version is lower
 * than 20, it drops all eight and builds them again, so stored rows are lost on upgrade. Table
 * names are exposed as constants for callers' SQL.
 */
package com.melbetor.gonews24x7;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Cls_db {

	private DatabaseHelper DbHelper;
	/**
	 * Null until open() succeeds. Callers run queries on it directly.
	 */
	public SQLiteDatabase database;

	public static final String TABLE_GONEWS_LIVE = "GoNews_Live_Data";
	public static final String TABLE_GONEWS_PAST = "GoNews_Past_Data";
	public static final String TABLE_GONEWS_FUTURE = "GoNews_future_data";

	public static final String TABLE_GoNews_BreakingNews = "GoNews_BreakingNews";
	public static final String TABLE_GoNews_NewsContent = "GoNews_NewsContent";
	public static final String TABLE_GoNews_UserProfile = "GoNews_UserProfile";
	public static final String TABLE_GoNews_UserRegister = "GoNews_UserRegister";
	public static final String TABLE_GoNews_WatchedVideos = "GoNews_WatchedVideos";
	public static final String TABLE_GoNews_OffLineVideos = "GoNews_OffLineVideos";
	public static final String TABLE_GoNews_OffLineWatchedVideos = "GoNews_OffLineWatchedVideos";
	public static final String TABLE_GoNews_ALL_VIDEOS = "GoNews_All_Videos";

	Context _context = null;

	public Cls_db(Context context) {
		try {
			_context = context;
			// DatabaseHelper ignores the name, factory and version passed here and uses its own
			// constants. No file is opened until open() is called.
			DbHelper = new DatabaseHelper(context, "GoNews", null, 20);
		} catch (Exception ex) {
		}
	}

	/**
	 * Returns the row count of the news content table. It returns -1 when the query fails, for
	 * example when open() has not been called and database is still null.
	 */
	public int getLatestNewsCount(){
		int a = -1;
		try{
			String sql = "Select count(*) from "+TABLE_GoNews_NewsContent;
			Cursor cr = database.rawQuery(sql, null);
			if(cr.moveToFirst()){
				a = cr.getInt(0);
			}
			cr.close();
		} catch (Exception ex){
		}
		return a;
	}

	public void open() {
		try {

			// On its first call, getWritableDatabase creates or upgrades the file through the
			// helper's callbacks. A failure is swallowed and leaves database unchanged.
			database = DbHelper.getWritableDatabase();
		} catch (Exception e) {

		}
	}

	public void close() {
		// Closes the database the helper opened. The database field still holds that reference, so
		// it must not be used after this call.
		DbHelper.close();
	}

	public class DatabaseHelper extends SQLiteOpenHelper {

		private static final String DATABASE_NAME = "GoNews";
		/**
		 * Columns here have no declared types, which SQLite accepts.
		 */
		private static final String CREATE_TABLE_GoNews_LiveContent = "create table GoNews_Live_Data(Sno INTEGER PRIMARY KEY AUTOINCREMENT ,ContentGUID, ThumbnailURL, URLs, Title, Description, TinyTitle, CatName, LanguageID," + "SOURCE, CountryID, ISBREAKINGNEWS, IsLiveStream); ";

		/**
		 * contentGUID is UNIQUE, so inserting a second row with the same id fails unless the
		 * insert uses a conflict clause.
		 */
		private static final String CREATE_TABLE_GoNews_BreakingNews = "create table GoNews_BreakingNews(Sno INTEGER PRIMARY KEY AUTOINCREMENT ,"
				+ "title text,"
				+ "thumbnail text,"
				+ "description text,"
				+ "videourl text,"
				+ "cat text,"
				+ "subCat text,"
				+ "IsAWS_Uploaded text,"
				+ "RequiredInFuture text,"
				+ " sourceName text,"
				+ " contentGUID text UNIQUE," + " displayNext text," + "count INTEGER,status text);";

		private static final String CREATE_TABLE_GoNews_NewsContent = "create table GoNews_NewsContent(Sno INTEGER PRIMARY KEY AUTOINCREMENT ,"
				+ "title text,"
				+ "isPlaying INTEGER,"
				+ "thumbnail text,"
				+ "description text,"
				+ "videourl text,"
				+ "cat text,"
				+ "subCat text,"
				+ " sourceName text,"
				+ " contentGUID text unique,"
				+ " CreatedDate text,"
				+ " offLinestatus text,"
				+ " offLineVideoStoragePath text,"
				+ " IsAWS_Uploaded text, status text);";

		private static final String CREATE_TABLE_GoNews_UserProfile = "create table GoNews_UserProfile(Sno INTEGER PRIMARY KEY AUTOINCREMENT ,"
				+ "Name text," + "DOB text," + "Gender text," + "CountryId text,"
				+ "StateId text," + "LanguageID text," + " EmailId text," + " FBID text," + " MobileNo text,"
				+ "DeviceId text,isCustomize text);";

		private static final String CREATE_TABLE_GoNews_UserRegister =
				"create table GoNews_UserRegister(Sno INTEGER PRIMARY KEY AUTOINCREMENT ,"+
				"DeviceId text,"
				+ "isRegister text);";

		private static final String CREATE_TABLE_GoNews_OffLineVideos = "Create table GoNews_OffLineVideos(Sno INTEGER PRIMARY KEY AUTOINCREMENT ,"
				+ "title text,"
				+ "isPlaying INTEGER,"
				+ "thumbnail text,"
				+ "description text,"
				+ "videourl text,"
				+ "cat text,"
				+ "subCat text,"
				+ " sourceName text,"
				+ " contentGUID text unique,"
				+ " CreatedDate text,"
				+ " offLinestatus text,"
				+ " observerintId text,"
				+ " downloadingpercentage text,"
				+ " offLineVideoStoragePath text,"
				+ " IsAWS_Uploaded text, status text);";

		private static final String CREATE_TABLE_GoNews_OffLineWatchedVideos = "Create table GoNews_OffLineWatchedVideos(Sno INTEGER PRIMARY KEY AUTOINCREMENT ,"
				+ "title text,"
				+ "isPlaying INTEGER,"
				+ "thumbnail text,"
				+ "description text,"
				+ "videourl text,"
				+ "cat text,"
				+ "subCat text,"
				+ " sourceName text,"
				+ " contentGUID text unique,"
				+ " CreatedDate text,"
				+ " offLinestatus text,"
				+ " observerintId text,"
				+ " downloadingpercentage text,"
				+ " offLineVideoStoragePath text,"
				+ " IsAWS_Uploaded text, status text);";


		private static final String CREATE_TABLE_GoNews_WatchedVideos = "create table GoNews_WatchedVideos(Sno INTEGER PRIMARY KEY AUTOINCREMENT ,"
				+ "title text,"
				+ "isPlaying INTEGER,"
				+ "thumbnail text,"
				+ "description text,"
				+ "videourl text,"
				+ "cat text,"
				+ "contentGUID text unique,"
				+ "subCat text,"
				+ " sourceName text,"
				+ " IsAWS_Uploaded text, status text, offLinestatus text, downloadingpercentage text, offLineVideoStoragePath text, CreatedDate text);";


		private static final String CREATE_TABLE_GoNews_ALL_VIDEOS = "create table GoNews_All_Videos(Sno INTEGER PRIMARY KEY AUTOINCREMENT ,"
				+ "title text,"
				+ "isPlaying INTEGER,"
				+ "thumbnail text,"
				+ "description text,"
				+ "videourl text,"
				+ "cat text,"
				+ "contentGUID text unique,"
				+ "subCat text,"
				+ " sourceName text,"
				+ " IsAWS_Uploaded text, status text, PublishDate text, CurrentDate text, diffDay text, offLinestatus text, imageDownloadStatus text, downloadingpercentage text, offLineVideoStoragePath text, CreatedDate text);";

		/**
		 * Raising this number makes existing installs run onUpgrade, which drops every table it
		 * lists.
		 */
		private static final int DATABASE_VERSION = 20;

		public DatabaseHelper(Context context, String name,
							  SQLiteDatabase.CursorFactory factory, int version) {
			// Passes the class constants instead of the name, factory and version arguments.
			super(context,
					DATABASE_NAME,
					null,
					DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {

			// All eight statements share one try. If one fails, the statements after it are
			// skipped and the error is dropped.
			try {
				db.execSQL(CREATE_TABLE_GoNews_WatchedVideos);
				db.execSQL(CREATE_TABLE_GoNews_BreakingNews);
				db.execSQL(CREATE_TABLE_GoNews_UserProfile);
				db.execSQL(CREATE_TABLE_GoNews_UserRegister);
				db.execSQL(CREATE_TABLE_GoNews_NewsContent);
				db.execSQL(CREATE_TABLE_GoNews_OffLineVideos);
				db.execSQL(CREATE_TABLE_GoNews_ALL_VIDEOS);
				db.execSQL(CREATE_TABLE_GoNews_OffLineWatchedVideos);

			} catch (Exception ex) {
				String msg = ex.toString();
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			try {
				// Drops tables by literal name. A table added to onCreate must also be dropped
				// here, or creating it again fails on the existing table and skips the statements
				// after it.
				db.execSQL("DROP TABLE IF EXISTS GoNews_BreakingNews");
				db.execSQL("DROP TABLE IF EXISTS GoNews_NewsContent");
				db.execSQL("DROP TABLE IF EXISTS GoNews_UserProfile");
				db.execSQL("DROP TABLE IF EXISTS GoNews_UserRegister");
				db.execSQL("DROP TABLE IF EXISTS GoNews_WatchedVideos");
				db.execSQL("DROP TABLE IF EXISTS GoNews_OffLineVideos");
				db.execSQL("DROP TABLE IF EXISTS GoNews_All_Videos");
				db.execSQL("DROP TABLE IF EXISTS GoNews_OffLineWatchedVideos");

			} catch (Exception ex) {
				String msg = ex.toString();
			}
			// Runs outside the try, so the tables are recreated even if a drop fails.
			onCreate(db);
		}
	}
}
