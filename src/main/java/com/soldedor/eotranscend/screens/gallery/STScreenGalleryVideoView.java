/*
 * Plays a single YouTube video in a full-screen activity with no title bar. onCreate sets the
 * layout and runs a chain of calls. First the intent extra is turned into a video id. Then the
 * network is checked, and the player view is initialized with the API key from resources. When the
 * YouTube library reports success, the stored id is loaded into the returned player.
 */
package com.soldedor.eotranscend.screens.gallery;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.networkmanager.STNetworkManager;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STDataBaseValues;
import com.soldedor.eotranscend.values.STWebserviceValues;

public class STScreenGalleryVideoView extends YouTubeBaseActivity implements
		STCommonValues, STWebserviceValues, STDataBaseValues,
		YouTubePlayer.OnInitializedListener {

	public static final String TAG = STScreenGalleryVideoView.class
			.getSimpleName();

	private Activity myContext;
	private STNetworkManager myNetworkManager;

	/**
	 * Starts empty and stays empty when the intent carries no extras, in which case the player is
	 * never initialized.
	 */
	private String myVideoIdStr = "";
	private YouTubePlayerView myYouTubePlayerView;
	private YouTubePlayer myYouTubePlayer;

	private String DEVELOPER_KEY = "";
	private View myView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to run before setContentView, or Android throws an exception.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.screen_gallery_cat_videos_view);

		classAndWidgetInitialize();

	}

	/**
	 * Initialize the widgets and classes
	 */
	private void classAndWidgetInitialize() {

		myNetworkManager = new STNetworkManager();
		myContext = STScreenGalleryVideoView.this;

		myYouTubePlayerView = (YouTubePlayerView) findViewById(R.id.screen_gallery_videos_view_YTPV);

		getGalleryData();
	}

	/**
	 * To get the video id from intent
	 */
	private void getGalleryData() {
		try {

			Bundle aBundle = getIntent().getExtras();

			if (aBundle != null) {

				// The key must match the one STScreenGalleryVideos puts in the intent; the raw
				// string is passed through STHelper.getVideoId before it is stored.
				myVideoIdStr = STHelper.getVideoId(aBundle
						.getString("Gallery Video Id"));
				loadInfo();

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This method checks for internet and load the youtube player
	 */
	private void loadInfo() {
		try {

			// When offline, checkInternet shows its own alert dialog; player initialization below
			// goes ahead in either case.
			if (checkInternet()) {

				STHelper.showNoInternetConnection(myView, false);

			}

			DEVELOPER_KEY = getResources().getString(R.string.google_api_key);

			// Initialization is asynchronous; the result comes back to this activity through
			// onInitializationSuccess or onInitializationFailure.
			myYouTubePlayerView.initialize(DEVELOPER_KEY,
					STScreenGalleryVideoView.this);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Looks up the Youtube Application package on the device
	 * 
	 * @return Always true
	 */
	protected boolean callYoutube() {
		// getPackageInfo throws NameNotFoundException when the package is not installed; the
		// exception is caught and only printed.
		PackageManager pm = myContext.getPackageManager();
		try {
			pm.getPackageInfo("com.google.android.youtube",
					PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return true;
	}

	/*
	 * on Initial failure method for youtube
	 */
	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider,
			YouTubeInitializationResult result) {

	}

	/*
	 * On Initial Success Method for youtube
	 */
	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player,
			boolean wasRestored) {

		try {
			Log.d("Youtube", "Player Loading Success");

			// The player is kept in a field so the activity can keep a reference to it after this
			// callback returns.
			myYouTubePlayer = player;

			// Loads the id that getGalleryData stored before initialize was called, so the order
			// set in onCreate must hold.
			myYouTubePlayer.loadVideo(myVideoIdStr);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * To check internet availability
	 * 
	 * @return true if internet is available otherwise false
	 */
	private boolean checkInternet() {

		boolean aInternetAvailable = false;

		if (myNetworkManager.isInternetOn(myContext)) {

			aInternetAvailable = true;

		} else {

			// The single OK button has no listener, so tapping it only closes the dialog.
			new AlertDialog.Builder(myContext)
					.setMessage("Network is not available. Please try again later")
					.setPositiveButton(android.R.string.ok, null).show();
		}

		return aInternetAvailable;

	}

}
