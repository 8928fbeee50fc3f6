package com.soldedor.eotranscend.utilities;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.networkmanager.STNetworkManager;
import com.soldedor.eotranscend.screens.STPdfViewerActivity;
import com.soldedor.eotranscend.values.STCommonValues;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Locale;

public class STDownloadPdf implements STCommonValues {

	// Class Decleration
	private FragmentActivity myContext;
	private STNetworkManager myNetworkManager;

	// Variables
	private boolean isOpenFile = false;

	public STDownloadPdf(FragmentActivity aActivity) {
		myContext = aActivity;
		myNetworkManager = new STNetworkManager();
	}

	/**
	 * This method is used to get the filename and url and passed it to
	 * downloadPdf
	 * 
	 * @param aFileUrlStr
	 *            : this is file url.
	 */
	public void downloadAndOpenPdf(String aFileUrlStr) {
		// To Open the pdf doc
		isOpenFile = true;
		downloadPdf(aFileUrlStr);
	}

	/*
	 * 
	 * This method downloads the pdf and shares it via a mail app.
	 * 
	 */
	public void downloadAndSharePdf(String aFileUrlStr) {
		// To share the pdf doc
		isOpenFile = false;
		downloadPdf(aFileUrlStr);

	}

	/**
	 * This method is used to get the file name and Url and passes it to
	 * AsyncTask.
	 * 
	 * @param aFileUrlStr
	 *            : this is the file url.
	 */
	private void downloadPdf(String aFileUrlStr) {

		if (!aFileUrlStr.equals("")) {

			// Get the file name from the url.
			String[] aUrlsplit = aFileUrlStr.split("/");
			// The file name is the last path segment, so "docs/agenda.pdf" gives "agenda.pdf". Any
			// query string stays in the name.
			String aFileName = aUrlsplit[aUrlsplit.length - 1];

			// Storage is checked before the network, so with no mounted storage only the toast
			// appears, even when offline.
			if (isSDPresent()) {
				// To check the internet.
				if (checkInternet()) {
					new DownloadFileFromURL(aFileName, aFileUrlStr).execute();
				} else {
					// if there is no internet, then it will show respective
					// alert.
					STHelper.showAlert(myContext,
							"Network is not available. Please try again later",
							R.layout.layout_custom_alert_failure);
				}

			} else {
				// when there is no SD-Card.
				Toast.makeText(myContext, "No SD CARD Mounted", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * This method is used check whether sdcard is present.
	 * 
	 * @return true if it is available.
	 */
	private boolean isSDPresent() {
		boolean aCheckValueBoolean;
		try {
			aCheckValueBoolean = Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED);
		} catch (Exception e) {
			aCheckValueBoolean = false;
			e.printStackTrace();
		}

		return aCheckValueBoolean;
	}

	/**
	 * This method is used to check the internet functionality.
	 * 
	 * @return true if it is available.
	 */
	private boolean checkInternet() {
		return myNetworkManager.isInternetOn(myContext);
	}

	/**
	 * This class DownloadFileFromURL downloads the file from the given url into
	 * the ShowTime folder, then opens or shares it.
	 * 
	 */
	public class DownloadFileFromURL extends AsyncTask<String, String, String> {

		private String myFileNameStr = "";
		private String myFileUrlStr = "";
		private File myShowTimeDirectory;
		private File outputFile;
		private ProgressDialog myProgressDialog;
		private final boolean myOpenFile = isOpenFile;

		public DownloadFileFromURL(String aFileName, String aFileUrlStr) {
			// As of now, we are getting files name from url.
			myFileNameStr = aFileName;
			myFileUrlStr = aFileUrlStr;
		}

		/**
		 * Before downloading begins displays the progress
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			Log.d("File", "Download Started");

			myProgressDialog = new ProgressDialog(myContext);
			myProgressDialog.setIcon(R.drawable.ic_launcher);
			myProgressDialog.setTitle("File Download");
			myProgressDialog.setMessage("Downloading " + myFileNameStr
					+ " please wait...");
			myProgressDialog.setIndeterminate(false);
			myProgressDialog.setCanceledOnTouchOutside(false);
			myProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			myProgressDialog.show();
		}

		/**
		 * Downloading file in background thread
		 * */
		@Override
		protected String doInBackground(String... f_url) {
			int count;
			InputStream input = null;
			OutputStream output = null;
			try {
				URL url = new URL(myFileUrlStr);
				URLConnection conection = url.openConnection();
				// The length comes from this connection, while the body is read through a second
				// stream opened by url.openStream().
				conection.connect();
				// getting file length
				int lenghtOfFile = conection.getContentLength();

				// input stream to read file - with 8k buffer
				input = new BufferedInputStream(url.openStream(),
						8192);

				myShowTimeDirectory = new File("/sdcard/ShowTime/");
				// Check whether the folder is exist or not.

				if (!myShowTimeDirectory.exists()) {
					myShowTimeDirectory.mkdirs();
				}

				// Delete the existing download folder.
				STHelper.deleteDir(myShowTimeDirectory);

				outputFile = new File(myShowTimeDirectory, myFileNameStr);

				int i = 0;

				// The prefix stacks on each retry: "a.pdf" becomes "copy1ofa.pdf", then
				// "copy2ofcopy1ofa.pdf".
				while (outputFile.exists()) {
					// Rename the file if the same file name is already
					// available.
					++i;
					myFileNameStr = "copy" + i + "of" + myFileNameStr;
					outputFile = new File(myShowTimeDirectory, myFileNameStr);
				}

				// Output stream to write file
				output = new FileOutputStream(outputFile);

				byte data[] = new byte[1024];

				long total = 0;

				while ((count = input.read(data)) != -1) {
					total += count;
					// publishing the progress....
					// After this onProgressUpdate will be called
					publishProgress("" + (int) ((total * 100) / lenghtOfFile));

					// writing data to file
					output.write(data, 0, count);
				}

				// flushing output
				output.flush();

				// closing streams
				output.close();
				input.close();
				return outputFile.getPath();

			} catch (Exception e) {
				// Failures are logged, and onPostExecute then reports that the download
				// failed.
				Log.e("Error: ", "Download failed", e);
			} finally {
				try {
					if (output != null) {
						output.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					if (input != null) {
						input.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			return null;
		}

		/**
		 * Updating progress bar
		 * */
		@Override
		protected void onProgressUpdate(String... progress) {
			// setting progress percentage
			myProgressDialog.setProgress(Integer.parseInt(progress[0]));
		}

		/**
		 * After completing background task Dismiss the progress dialog and then
		 * will open or share the file.
		 * **/
		@Override
		protected void onPostExecute(String file_url) {
			// dismiss the dialog after the file was downloaded
			myProgressDialog.dismiss();
			if (file_url == null) {
				STHelper.showAlert(myContext,
						"Download failed. Please try again later",
						R.layout.layout_custom_alert_failure);
				return;
			}
			if (myOpenFile) {
				// To Open the pdf doc
				openFile(myShowTimeDirectory, myFileNameStr);
			} else {

				// Email it
				shareViaEmail(myShowTimeDirectory, myFileNameStr);
			}
			Log.d("File", "Download complete");
		}

	}

	/**
	 * This method is used to open the file.
	 * 
	 * @param aTieconDirectory
	 *            : this is the file saved path.
	 * @param aFilename
	 *            : this is the file name.
	 */
	private void openFile(File aTieconDirectory, String aFilename) {

		File aFile = new File(aTieconDirectory, aFilename);

		try {
			Uri path = Uri.fromFile(aFile);
			String extension = MimeTypeMap.getFileExtensionFromUrl(path
					.toString());
			String mimetype = MimeTypeMap.getSingleton()
					.getMimeTypeFromExtension(extension);
			if (mimetype == null || mimetype == "") {
				mimetype = "*/*";
			}
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(path, mimetype);
			// NEW_TASK is needed because the activity is started from the application context, not
			// from an activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			myContext.getApplicationContext().startActivity(intent);
		}

		catch (ActivityNotFoundException e)

		{
			// Fall back to the in-app pdf viewer.
			try {
				// The in-app viewer reads the file path from this exact extra key.
				Intent intent = new Intent(myContext, STPdfViewerActivity.class);
				intent.putExtra("net.sf.andpdf.extra.PDFFILENAME",
						aFile.getPath().toString().trim());
				myContext.startActivity(intent);
			} catch (Exception e2) {
				STHelper.showAlert(myContext,
						"No action was found to open the file",
						R.layout.layout_custom_alert_failure);
				e2.printStackTrace();
			}

		}

	}

	/**
	 * This method is used to share the files via email.
	 * 
	 * @param aTieconDirectory
	 *            : this is the file saved path.
	 * @param aFilename
	 *            : this is the file name.
	 */
	private void shareViaEmail(File aTieconDirectory, String aFilename) {

		try {
			Intent emailIntent = new Intent(Intent.ACTION_SEND);
			emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			emailIntent.setType("application/pdf");
			emailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

			// Set the subject name of the file to be share.
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, aFilename);

			// Set the pdf to email as a stream.
			File file = new File(aTieconDirectory, aFilename);
			Uri path = Uri.fromFile(file);
			emailIntent.putExtra(Intent.EXTRA_STREAM, path);

			final PackageManager pm = myContext.getPackageManager();
			List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent,
					PackageManager.MATCH_DEFAULT_ONLY);
			ResolveInfo best = null;
			// No break follows a match, so the last activity whose class name contains "mail"
			// wins. If none matches, nothing is started.
			for (final ResolveInfo info : matches) {
				if (info.activityInfo.name.toLowerCase(Locale.ENGLISH).contains(
						"mail")) {
					best = info;
				}
			}
			if (best != null) {
				emailIntent.setClassName(best.activityInfo.packageName,
						best.activityInfo.name);

				// Send the pdf with the mail app found.
				myContext.startActivityForResult(emailIntent, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
