/*
 * Lets the user write a feed post with text, a picked and cropped image, or both, and send it
 * through a background web service call. The title bar's done button runs validate, which decides
 * whether an image goes along and starts the AsynTask. The task posts the event id, user id, the
 * file in myProfileIMG and the trimmed text, and on code "1" presses back to leave the screen. A
 * gallery pick returns to onActivityResult and goes to beginCrop, which writes the cache file
 * "cropped". handleCrop then has loadImage decode that file, rotate it per its EXIF tag and show
 * it as a preview.
 */
package com.soldedor.eotranscend.screens.feeds;

import android.app.Activity;
import android.content.Context;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cocosw.bottomsheet.BottomSheet;
import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.STDBHelper;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.networkmanager.STNetworkManager;
import com.soldedor.eotranscend.pojo.STReturnValues;
import com.soldedor.eotranscend.utilities.STHideSoftKeyboard;
import com.soldedor.eotranscend.utilities.alert.STProgressDialog;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STWebserviceValues;
import com.soldedor.eotranscend.viewpageindicator.STPageIndicator;
import com.soldedor.eotranscend.webservices.STWebservices;
import com.soundcloud.android.crop.Crop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

public class STScreenPostFeed extends Fragment implements STCommonValues, STWebserviceValues {

	public static final String TAG = STScreenPostFeed.class.getSimpleName();
	/**
	 * Set from getActivity in classAndWidgetInitialize. Used for alerts, the network check and the
	 * back press after a successful post.
	 */
	private FragmentActivity myContext;

	private ArrayList<STReturnValues.CommentInfo> myCommentInfo;
	private AsynTask myAsynTask;
	private STDBHelper myDBHelper;
	private STWebservices myWebservices;
	private STNetworkManager myNetworkManager;
	private ImageView myCameraIMG, myPostIMG, myProfileImg;
	private EditText myPostDataEDT;
	private TextView myNameTXT;
	private TextView myTitleTXT;
	/**
	 * An empty string means no image has been chosen; validate relies on this. handleCrop and
	 * getFilePathAndName set it.
	 */
	private String myProfileImgPath = "";
	private String myGenderSTR = "";
	/**
	 * The file handed to addPost. It stays null until loadImage or getFilePathAndName assigns it.
	 */
	private File myProfileIMG = null;
	private TextView myDoneTextView;
	private STPageIndicator myPageIndicator;
	private ViewPager myPager;
	private int myPagerPosition;
	private boolean isPLAYING = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.i(TAG, "On Create Called");
		View aView = inflater.inflate(R.layout.screen_post_data, container, false);
		STHideSoftKeyboard.setupUI(aView.findViewById(R.id.screen_main_LAY), getActivity());

		classAndWidgetInitialize(aView);

		return aView;
	}

	/**
	 * This method used to initialize the widgets
	 * 
	 * @param aView
	 */
	private void classAndWidgetInitialize(View aView) {

		myContext = getActivity();
		myDBHelper = new STDBHelper(getActivity());
		myWebservices = new STWebservices(myContext);
		myNetworkManager = new STNetworkManager();

		/* Widget Initialization */
		myPostIMG = (ImageView) aView.findViewById(R.id.screen_post_data_IMG_data);
		myPostDataEDT = (EditText) aView.findViewById(R.id.screen_post_data_EDT_data);
		myCameraIMG = (ImageView) aView.findViewById(R.id.screen_post_data_IMG_camera);
		myNameTXT = (TextView) aView.findViewById(R.id.layout_inflate_feed_details_TXT_name);
		myProfileImg = (ImageView) aView.findViewById(R.id.layout_inflate_feed_details_IMG_profile);
		// The done button is looked up in the activity's view hierarchy, not in this fragment's
		// inflated layout.
		myDoneTextView = (TextView) getActivity().findViewById(R.id.layout_title_bar_wit_back_and_done_btn_TXT);

		clickListener();
		// Runs after the widget lookups because it writes into myNameTXT and myProfileImg.
		loadUserDetails();

		/**
		 * This code is used for positioning of the cursor to first character
		 */
		new Handler().postDelayed(new Runnable() {
			public void run() {
				// 200 ms later, a synthetic down and up touch at point 0,0 of the field focuses
				// the EditText and puts the cursor at its first character.
				myPostDataEDT.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
						SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
				myPostDataEDT.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
						SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));

			}
		}, 200);
	}

	private void loadUserDetails() {
		STReturnValues.UserInfo aUserInfo = myDBHelper.getUserInfo();

		myNameTXT.setText(aUserInfo.getUserName());
		STHelper.loadImage(myContext, aUserInfo.getPicture(), myProfileImg,
				R.drawable.com_facebook_profile_default_icon);
	}

	/**
	 * This method is used to implement click listener for all the widgets
	 */
	private void clickListener() {
		myCameraIMG.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				new BottomSheet.Builder(myContext).title("Choose Image").sheet(R.menu.image_menu)
						.listener(new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Only the gallery item is handled, so other sheet items do
								// nothing. The pick result comes back to onActivityResult with
								// Crop.REQUEST_PICK.
								switch (which) {
								case R.id.gallery:
									Intent i = new Intent(Intent.ACTION_PICK,
											android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
									startActivityForResult(i, Crop.REQUEST_PICK);
									break;
								}
							}
						}).show();
			}
		});

		myDoneTextView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				validate();
			}
		});

	}

	/**
	 * This method is used to implement the asynctask call to Sync the feed post
	 * web service call
	 */
	private void startAsyn(boolean aStatus) {
		try {

			// When offline, checkInternet already shows the failure alert, so callers only see
			// that no task was started.
			if (checkInternet()) {
				myAsynTask = new AsynTask(aStatus);
				myAsynTask.execute();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This method used to check whether internet is available or not
	 * 
	 * @return true if internet is available
	 * @return false if internet is unavailable
	 */
	private boolean checkInternet() {
		if (myNetworkManager.isInternetOn(myContext))
			return true;
		else {
			STHelper.showAlert(myContext, "Network is not available. Please try again later",
					R.layout.layout_custom_alert_failure);
			return false;
		}
	}

	public void getValuesFromBundle() {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onActivityResult(int, int,
	 * android.content.Intent)
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent result) {
		// A successful pick passes its Uri to cropping. Any crop result goes to handleCrop, which
		// checks RESULT_OK itself. Request code 200 is checked separately and expects a thumbnail
		// Bitmap in the extras.
		if (requestCode == Crop.REQUEST_PICK && resultCode == Activity.RESULT_OK) {
			beginCrop(result.getData());
		} else if (requestCode == Crop.REQUEST_CROP) {
			handleCrop(resultCode, result);
		}
		if (requestCode == 200) {
			try {
				Bundle extras = result.getExtras();
				if (extras != null) {
					getFilePathAndName(result, 200);
				} else {
					if (resultCode == Activity.RESULT_OK) {
					} else {
						STHelper.showAlert(myContext, "Sorry! Failed to capture image",
								R.layout.layout_custom_alert_failure);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	private void getFilePathAndName(Intent data, int aSelectionCode) {
		switch (aSelectionCode) {
		case 200:
			try {

				// Both the path string and the File come from getImageUri, which stores the bitmap
				// in the media store and resolves it to a file path.
				Bitmap aPhoto = (Bitmap) data.getExtras().get("data");
				myProfileImgPath = "" + getImageUri(getActivity(), aPhoto);
				myProfileIMG = new File(getImageUri(getActivity(), aPhoto));
				myPostIMG.setImageBitmap(aPhoto);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		}
	}

	private String getUserId() {
		return myDBHelper.getUserInfo().getUserId();
	}

	/**********************************
	 * Crop Image
	 *********************************/

	private String getImageUri(Context inContext, Bitmap inImage) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		inImage.compress(Bitmap.CompressFormat.PNG, 100, bytes);
		// insertImage returns a content Uri string, and getPath turns it into a filesystem path
		// through the DATA column.
		String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Camera_image",
				null);
		return getPath(Uri.parse(path));
	}

	private String getPath(Uri uri) {
		String[] projection = { MediaStore.Images.Media.DATA };
		// loadInBackground runs synchronously on the calling thread here. The method returns the
		// DATA column of the first row.
		CursorLoader loader = new CursorLoader(myContext, uri, projection, null, null, null);
		Cursor cursor = loader.loadInBackground();
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	public void beginCrop(Uri source) {
		// Every crop writes to the same cache file "cropped" and overwrites the previous one.
		// loadImage reads that file back. withAspect(2,2) keeps the crop square.
		Uri destination = Uri.fromFile(new File(getActivity().getCacheDir(), "cropped"));
		Crop.of(source, destination).withAspect(2, 2).start(getActivity());
	}

	public void handleCrop(int resultCode, Intent result) {

		if (resultCode == getActivity().RESULT_OK) {
			// Only records that an image exists. loadImage sets the File that is actually
			// uploaded.
			myProfileImgPath = "" + Crop.getOutput(result);
			loadImage();
		}
	}

	private void loadImage() {
		try {
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// Asks the decoder for a sixth of each side. The decoder may round down to a power
				// of two, 4, so a 1200 px side decodes to about 300 px for the preview.
				options.inSampleSize = 6;
				// Points at the full-size cropped file, so the upload sends the cropped image, not
				// the downsampled preview bitmap.
				myProfileIMG = new File(getActivity().getCacheDir(), "cropped");
				Bitmap bitmap = BitmapFactory.decodeFile(myProfileIMG.getAbsolutePath(), options);

				ExifInterface exif = new ExifInterface(myProfileIMG.getAbsolutePath());
				// The default 0 and any orientation not listed below, such as mirrored values,
				// leave the bitmap unrotated.
				int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);

				switch (orientation) {

				case ExifInterface.ORIENTATION_NORMAL:
					break;
				case ExifInterface.ORIENTATION_ROTATE_90:
					bitmap = rotateImage(bitmap, 90);
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					bitmap = rotateImage(bitmap, 180);
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					bitmap = rotateImage(bitmap, 270);
					break;
				}

				ByteArrayOutputStream aByteArray = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, aByteArray);

				myPostIMG.setImageBitmap(bitmap);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private String getEditTextValue(EditText aEditText) {
		return aEditText.getText().toString().trim();
	}

	/**
	 * Rotates the whole bitmap with filtering. For 90 or 270 degrees the width and height swap, so
	 * 200x300 becomes 300x200.
	 */
	public static Bitmap rotateImage(Bitmap source, float angle) {
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
	}

	private class AsynTask extends AsyncTask<Void, Void, Void> {

		private STProgressDialog myProgressDialog;
		private STReturnValues myReturnValues;
		private String myResponseCode, myResponseMsg;
		/**
		 * Passed to addPost as its last argument. validate sets it to true whenever an image path
		 * exists and to false for a text-only post.
		 */
		boolean myStatusBLN;

		public AsynTask(boolean aStatus) {
			myStatusBLN = aStatus;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			myProgressDialog = new STProgressDialog(getActivity());
			myProgressDialog.setCanceledOnTouchOutside(false);
			myProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				public void onCancel(DialogInterface dialog) {
					// Touch outside is disabled, so only a cancel such as the back key gets here.
					// After cancel(true), AsyncTask calls onCancelled instead of onPostExecute, so
					// no alert or back navigation follows.
					myAsynTask.cancel(true);
				}
			});

			myProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {

				// Runs on the background thread, reading the EditText text and the stored user id
				// there.
				myReturnValues = myWebservices.addPost(STHelper.getEventId(getActivity()), getUserId(),
						myProfileIMG, getEditTextValue(myPostDataEDT), myStatusBLN);

				myResponseCode = myReturnValues.getResponseCode();
				myResponseMsg = myReturnValues.getResponseMsg();
				if (myResponseCode.equals("1")) {
				}

			} catch (Exception e) {
				e.printStackTrace();
				// Any exception leaves the code as an empty string, which sends onPostExecute to
				// the generic unreachable branch.
				myResponseCode = "";
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				if (myProgressDialog.isShowing())
					myProgressDialog.dismiss();
				// "1" leaves the screen through a back press. "2" keeps the screen as it is. "0"
				// shows the server's own message. Anything else, including the empty code from a
				// failed call, shows the generic alert.
				if (myResponseCode.equals("1")) {
					myContext.onBackPressed();
				} else if (myResponseCode.equals("2")) {
				} else if (myResponseCode.equals("0")) {
					STHelper.showAlert(getActivity(), myResponseMsg, R.layout.layout_custom_alert_failure);
				} else {
					STHelper.showAlert(getActivity(), "Server not reachable. Please try again later",
							R.layout.layout_custom_alert_failure);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * An image path alone or with text gives startAsyn(true). Text alone gives startAsyn(false).
	 * Neither gives the "Please enter description" alert. For example, text "hi" with no image
	 * posts with false.
	 */
	public void validate() {

		if (getEditTextValue(myPostDataEDT).equals("")) {
			if (myProfileImgPath.equals(""))
				STHelper.showAlert(myContext, "Please enter description", R.layout.layout_custom_alert_failure);
			else
				startAsyn(true);
		} else {
			if (myProfileImgPath.equals("")) {
				if (getEditTextValue(myPostDataEDT).equals(""))
					STHelper.showAlert(myContext, "Please enter description", R.layout.layout_custom_alert_failure);
				else
					startAsyn(false);
			} else {
				startAsyn(true);

			}
		}

	}

}
