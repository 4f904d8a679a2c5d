/*
 * Downloads video thumbnails to external storage one at a time, tracking progress in the
 * imageDownloadStatus column of GoNews_All_Videos. getContentGuidForDownloadTheImageOfAllPage
 * takes the oldest row still marked 'false', marks it 'pending' and passes its GUID and URL,
 * joined by "~~Geine", to downloadImageOneByOneOfAllPage. That method either starts a
 * DownloadAllPageImage task or, when the checked file already exists, marks the row 'downloaded'
 * and asks for the next row. A successful task marks its row and repeats the query, so the chain
 * runs until no 'false' row is left or a download fails. callThreadToDownloadThumbnail starts a
 * single ImageDownloadAndSave download that touches no table.
 */
package com.melbetor.gonews24x7;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class ThumbNailDownload {

	/**
	 * Set by the constructor and replaced by callThreadToDownloadThumbnail. The query method hands
	 * it on to downloadImageOneByOneOfAllPage.
	 */
	Context context;

	ThumbNailDownload(Context context) {
		this.context = context;
	}

	
	public void updateImageDownloadingisInPending(String contentGuid, String status) {
		try {
			String query = "UPDATE GoNews_All_Videos SET imageDownloadStatus=? WHERE contentGUID=?";
			// The GUID is lower-cased before matching. The download tasks already pass the
			// lower-cased name, so their updates match the same rows as the query path.
			SplashScreen._utils.db.database.execSQL(query, new Object[] { status, contentGuid.toLowerCase() });
		} catch (Exception e) {
			e.toString();
		}
	}
	
	public void downloadImageOneByOneOfAllPage(final Context context, final String contentGuidAndThumbnail, String downloadNext) {
		try {
				
				// Splits "guid~~Geineurl" into "guid" and "url". If the separator is missing,
				// index 1 throws and the catch below ends the chain silently.
				final String pathNameToSaveImage = contentGuidAndThumbnail.split("~~Geine")[0];					//To give unique names of images.
				final String downloadUrl 		 = contentGuidAndThumbnail.split("~~Geine")[1]; 				//Get the url of image.
				// isFilePresentInSDCard returns true when the path is absent, so a true flag means
				// a download is needed.
				boolean flag = isFilePresentInSDCard(Personalized.imageStorageFilePath + pathNameToSaveImage	+ ".jpx", "delete");
				if (flag) {
					// Runs on the thread pool rather than the default serial executor. The
					// lower-cased name becomes both the saved file name and the key for the later
					// status update.
					new DownloadAllPageImage(downloadUrl, pathNameToSaveImage.toLowerCase()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
				}else{
					// The file already exists, so the row is marked without downloading and the
					// next row is fetched at once. Consecutive present files therefore recurse on
					// the calling thread.
					updateImageDownloadingisInPending(pathNameToSaveImage, "downloaded");
					getContentGuidForDownloadTheImageOfAllPage();
				}
		} catch (Exception e) {
			e.toString();
		}
	}

	
	public void getContentGuidForDownloadTheImageOfAllPage() {
		try{
			// Only 'false' rows are chosen, oldest CreatedDate first and one at a time. Rows left
			// at 'pending' after a failed download are not picked up again here.
			String  query = "SELECT contentGUID,thumbnail FROM GoNews_All_Videos WHERE imageDownloadStatus='false' ORDER BY CreatedDate ASC limit 1";
			Cursor cursor = SplashScreen._utils.db.database.rawQuery(query, null);
			if (cursor != null && cursor.moveToFirst()) {
				try {
					final String contentGuid = cursor.getString(cursor.getColumnIndex("contentGUID"));
					final String thumbUrl    = cursor.getString(cursor.getColumnIndex("thumbnail"));
				    // Marking the row first keeps the next query from returning it again while its
				    // download runs.
				    updateImageDownloadingisInPending(contentGuid, "pending");
					downloadImageOneByOneOfAllPage(context, contentGuid
								+ "~~Geine" + thumbUrl, "next");
					} catch (Exception e) {
							e.printStackTrace();
					}
			}
			// The cursor is closed only after the nested call returns, so cursors from recursive
			// levels stay open until the chain unwinds.
			if (cursor != null) cursor.close();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	
	/**
	 * The chaining download task. Its onPostExecute advances the queue only after a successful
	 * save.
	 */
	private class DownloadAllPageImage extends AsyncTask<String, Void, Boolean> {

		String downloadUrl, nameTosave;

		DownloadAllPageImage(String downloadUrl, String nameTosave) {
			this.downloadUrl = downloadUrl;
			this.nameTosave = nameTosave;
		}

		@Override
		protected Boolean doInBackground(final String... arg0) {
			// True only when at least one chunk was written to the file.
			boolean imagedownloadStatus = false;
			try {
				imagedownloadStatus = downloadImagesToSdCard(downloadUrl,nameTosave);
				if (imagedownloadStatus) {
					imagedownloadStatus = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return imagedownloadStatus;
		}

		/**
		 * Saves to <external storage>/GoNews/Image/<name>.jpg and deletes any earlier file first.
		 * mkdir creates only the last folder level.
		 */
		private boolean downloadImagesToSdCard(String downloadUrl, String ImageName) {
			boolean imagedownloadStaus = false;
			try {
				URL url = new URL(downloadUrl);
				File filepath = Environment.getExternalStorageDirectory();
				File myDir = new File(filepath.getAbsolutePath() + "/GoNews/Image/");

				if (!myDir.exists()) {
					myDir.mkdir();
					Log.v("", "inside mkdir");
				}

				String fname = ImageName + ".jpg";

				File file = new File(myDir, fname);
				if (file.exists())
					file.delete();

				URLConnection ucon = url.openConnection();
				InputStream inputStream = null;
				HttpURLConnection httpConn = (HttpURLConnection) ucon;
				httpConn.setRequestMethod("GET");
				httpConn.connect();

				// On any other status the stream stays null, so the read below throws after an
				// empty file has been created. The finally block closes the file and connection,
				// and the method returns false.
				if (httpConn.getResponseCode() == 200) {
					inputStream = httpConn.getInputStream();
				}

				FileOutputStream fos = new FileOutputStream(file);
				// Returns -1 when the server sends no length, and is used only in the progress
				// log.
				int totalSize = httpConn.getContentLength();
				int downloadedSize = 0;
				byte[] buffer = new byte[1024];
				int bufferLength = 0; // used to store a temporary size of the
										// buffer

				// now, read through the input buffer and write the contents to
				// the file
				try {
					// read returns -1 at end of stream, which ends the loop.
					while ((bufferLength = inputStream.read(buffer)) > 0) {
						// add the data in the buffer to the file in the file output
						// stream (the file on the sd card
						fos.write(buffer, 0, bufferLength);
						// add up the size so we know how much is downloaded
						downloadedSize += bufferLength;
						imagedownloadStaus = true;

						Log.i("Progress:", "downloadedSize:" + downloadedSize
								+ "totalSize:" + totalSize);
					}
				} finally {
					// Runs even when the read fails, so the file handle is released and the
					// connection is dropped.
					fos.close();
					httpConn.disconnect();
				}
				Log.d("test", "Image Saved in sdcard..");

			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return imagedownloadStaus;
		}

		@Override
		protected void onPostExecute(Boolean success) {
			try {
				// On failure the row stays 'pending' and no further thumbnail is requested, which
				// ends the chain.
				if (success) {
					try {
						updateImageDownloadingisInPending(nameTosave,"downloaded");
						getContentGuidForDownloadTheImageOfAllPage();
					} catch (Exception e) {
							e.toString();
					}
				}
			super.onPostExecute(success);
			} catch (Exception e) {
					e.printStackTrace();
			}
			
		}
	}

	
	/**
	 * One-off download that skips the table. It overwrites the shared context field and starts
	 * only when the checked .jpx path is absent.
	 */
	public void callThreadToDownloadThumbnail(final Context context, final String downloadUrl, final String pathNameToSaveImage) {
		this.context = context;
		try {
			boolean flag = isFilePresentInSDCard(Personalized.imageStorageFilePath + pathNameToSaveImage + ".jpx", "delete");
			if (flag) {
				new ImageDownloadAndSave(downloadUrl, pathNameToSaveImage.toLowerCase()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
			}
		} catch (Exception e) {
			e.toString();
		}
	}

	/**
	 * Same download logic as DownloadAllPageImage, but its result triggers no status update or
	 * follow-up download.
	 */
	private class ImageDownloadAndSave extends AsyncTask<String, Void, Boolean> {

		String downloadUrl, nameTosave;

		ImageDownloadAndSave(String downloadUrl, String nameTosave) {
			this.downloadUrl = downloadUrl;
			this.nameTosave = nameTosave;
		}

		@Override
		protected Boolean doInBackground(final String... arg0) {
			boolean imagedownloadStatus = false;
			try {
				imagedownloadStatus = downloadImagesToSdCard(downloadUrl,nameTosave);
				if (imagedownloadStatus) {
					imagedownloadStatus = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return imagedownloadStatus;
		}

		/**
		 * Same steps and outcomes as the other task's download, including the empty file left by a
		 * non-200 response.
		 */
		private boolean downloadImagesToSdCard(String downloadUrl, String ImageName) {
			boolean downloadingStatus = false;
			try {
				URL url = new URL(downloadUrl);
				File filepath = Environment.getExternalStorageDirectory();
				File myDir = new File(filepath.getAbsolutePath() + "/GoNews/Image/");

				if (!myDir.exists()) {
					myDir.mkdir();
					Log.v("", "inside mkdir");
				}

				String fname = ImageName + ".jpg";

				File file = new File(myDir, fname);
				if (file.exists())
					file.delete();

				URLConnection ucon = url.openConnection();
				InputStream inputStream = null;
				HttpURLConnection httpConn = (HttpURLConnection) ucon;
				httpConn.setRequestMethod("GET");
				httpConn.connect();

				if (httpConn.getResponseCode() == 200) {
					inputStream = httpConn.getInputStream();
				}

				FileOutputStream fos = new FileOutputStream(file);
				int totalSize = httpConn.getContentLength();
				int downloadedSize = 0;
				byte[] buffer = new byte[1024];
				int bufferLength = 0; // used to store a temporary size of the
										// buffer

				// now, read through the input buffer and write the contents to
				// the file
				try {
					while ((bufferLength = inputStream.read(buffer)) > 0) {
						// add the data in the buffer to the file in the file output
						// stream (the file on the sd card
						fos.write(buffer, 0, bufferLength);
						// add up the size so we know how much is downloaded
						downloadedSize += bufferLength;
						downloadingStatus = true;

						Log.i("Progress:", "downloadedSize:" + downloadedSize
								+ "totalSize:" + totalSize);
					}
				} finally {
					fos.close();
					httpConn.disconnect();
				}
				Log.d("test", "Image Saved in sdcard..");

			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return downloadingStatus;
		}

		@Override
		protected void onPostExecute(Boolean success) {
			try {
				if (success) {
				}
			super.onPostExecute(success);
			} catch (Exception e) {
					e.printStackTrace();
			}
			
		}
	}

	/**
	 * Returns true when the file is not present in the sd card.
	 * */
	public boolean isFilePresentInSDCard(String s_fileName, String deleteFile) {
		// Returns false as soon as the file exists and true otherwise. Callers read true as
		// meaning a download is needed.
		boolean flag = false;
		try {
			File file = new File(s_fileName);
			if (file.exists()) {
				return flag;
			}
			flag = true;
		} catch (Exception e) {
				e.toString();
		}
		return flag;
	}

}
