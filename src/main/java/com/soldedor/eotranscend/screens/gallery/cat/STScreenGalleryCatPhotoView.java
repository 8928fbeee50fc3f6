/*
 * Fragment showing one gallery category's images as a swipeable pager with a line page indicator.
 * onCreateView inflates the layout and finds the widgets. It reads the start page ("Position") and
 * category ("Gallery Category Name") from the arguments. When the connectivity check passes, an
 * AsyncTask reads that category's entries from STDBHelper off the UI thread behind a progress
 * dialog. Its result builds the ImagePagerAdapter and moves the pager and indicator to the start
 * page. Offline, the no-internet view is shown instead; a tap on it returns through
 * onRefreshLayoutClick to retry. onDestroyView cancels the task, closes the database helper and
 * removes the no-internet child fragment.
 */
package com.soldedor.eotranscend.screens.gallery.cat;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.STDBHelper;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.networkmanager.STNetworkManager;
import com.soldedor.eotranscend.networkmanager.STNoInternetConnection;
import com.soldedor.eotranscend.networkmanager.STRefreshListener;
import com.soldedor.eotranscend.pojo.STReturnValues;
import com.soldedor.eotranscend.pojo.STReturnValues.GalleryInfo;
import com.soldedor.eotranscend.touchimageview.STExtendedViewPager;
import com.soldedor.eotranscend.touchimageview.STTouchImageView;
import com.soldedor.eotranscend.utilities.alert.STProgressDialog;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STDataBaseValues;
import com.soldedor.eotranscend.values.STWebserviceValues;
import com.soldedor.eotranscend.viewpageindicator.STLinePageIndicator;
import com.soldedor.eotranscend.viewpageindicator.STPageIndicator;

import java.util.ArrayList;

public class STScreenGalleryCatPhotoView extends Fragment
		implements
		STCommonValues,
		STWebserviceValues,
		STDataBaseValues,
		STRefreshListener {

	public static final String TAG = STScreenGalleryCatPhotoView.class.getSimpleName();

	/**
	 * Used only for the connectivity check that gates each load.
	 */
	private STNetworkManager myNetworkManager;
	/**
	 * Holds the most recently started task, so the dialog's cancel listener and onDestroyView can
	 * cancel it.
	 */
	private AsynTask myAsynTask;
	/**
	 * Created for each view and closed in onDestroyView.
	 */
	private STDBHelper myDBHelper;

	private STExtendedViewPager myViewPager;
	private STPageIndicator myPageIndicator;

	/**
	 * Start page taken from the arguments and applied to both pager and indicator once data
	 * arrives; stays 0 without arguments.
	 */
	private int myPagerPosition = 0;
	/**
	 * Bundle.getString returns null when the key is absent, and that null is passed on to the
	 * database query.
	 */
	private String myCategoryNameStr = "";

	private View myView = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		myView = inflater.inflate(R.layout.screen_gallery_cat_photos_view, container, false);
		classAndWidgetInitialize(myView);
		return myView;
	}

	/** METHOD: Class and Widget Initialization */
	private void classAndWidgetInitialize(View aView) {
		// Any failure during setup is only printed, which leaves the pager without an adapter.
		try {
			myNetworkManager = new STNetworkManager();
			myDBHelper = new STDBHelper(getActivity());

			myViewPager = (STExtendedViewPager) aView.findViewById(R.id.screen_gallery_view_VWPGR);
			myPageIndicator = (STLinePageIndicator) aView.findViewById(R.id.screen_gallery_view_VWIND);

			// Runs after the pager and indicator are found, because loadValues uses both.
			getGalleryData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getGalleryData() {
		Bundle aBundle = getArguments();
		// Without arguments nothing is loaded and the pager stays empty.
		if (aBundle != null) {
			myPagerPosition = aBundle.getInt("Position");
			myCategoryNameStr = aBundle.getString("Gallery Category Name");

			loadInfo();
		}
	}

	/** METHOD: Load Info */
	private void loadInfo() {
		// Initializing Not Available Fragement Tag
		STNoInternetConnection aFragment = (STNoInternetConnection) getChildFragmentManager()
				.findFragmentById(R.id.screen_gallery_image_view_no_internet_connection_FRG);
		// Registering this fragment lets a tap on the no-internet view reach onRefreshLayoutClick.
		// If the child fragment is missing, the exception reaches the catch in
		// classAndWidgetInitialize.
		aFragment.setonTapListener(this);
		if (checkInternet()) {
			startAsyn();
		} else {
			STHelper.showNoInternetConnection(myView, true);
		}
	}

	private void startAsyn() {
		// Checked again because the refresh tap also lands here. Offline, nothing happens and the
		// no-internet view stays visible.
		if (checkInternet()) {
			STHelper.showNoInternetConnection(myView, false);
			// A new task is built each time because an AsyncTask instance can be executed only
			// once.
			myAsynTask = new AsynTask();
			myAsynTask.execute();
		}
	}

	/** CLASS: AsyncTask */
	private class AsynTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Written in doInBackground and read in onPostExecute; AsyncTask orders these so the UI
		 * thread sees the result.
		 */
		private ArrayList<GalleryInfo> aGalleryInfos;
		private STProgressDialog myProgressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			myProgressDialog = new STProgressDialog(getActivity());
			myProgressDialog.setCanceledOnTouchOutside(false);
			// Backing out of the dialog cancels the task. After cancel, onCancelled runs instead
			// of onPostExecute, so no adapter is built.
			myProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					// Refers to the outer field, the task most recently started.
					myAsynTask.cancel(true);
				}
			});
			myProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Runs the database query on the background thread so the UI thread is not blocked.
			aGalleryInfos = getImageListInfoAccCat(myCategoryNameStr);
			return null;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			if (myProgressDialog != null && myProgressDialog.isShowing()) {
				myProgressDialog.dismiss();
			}
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// Cancel progress dialog
			if (myProgressDialog.isShowing()) {
				myProgressDialog.dismiss();
			}
			// An empty result leaves the pager with no adapter, so nothing is shown.
			if (aGalleryInfos.size() > 0) {
				loadValues(aGalleryInfos);
			}
		}
	}

	public ArrayList<GalleryInfo> getImageListInfoAccCat(String aCategoryNameStr) {

		return myDBHelper.getGalleryImageListInfoAccCat(aCategoryNameStr);
	}

	private class ImagePagerAdapter extends PagerAdapter {

		private STReturnValues myReturnValues;

		private ArrayList<GalleryInfo> myGalleryInfos;
		/**
		 * This initializer calls getActivity when the adapter is constructed, so the fragment must
		 * still be attached then.
		 */
		private LayoutInflater aInflater = (LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

		public ImagePagerAdapter(ArrayList<GalleryInfo> aGalleryInfos, FragmentActivity aContext) {
			this.myGalleryInfos = aGalleryInfos;
			myReturnValues = new STReturnValues();
		}

		@Override
		public int getCount() {
			return myGalleryInfos.size();
		}

		private GalleryInfo getGalleryInfo(int position) {
			return myGalleryInfos.get(position);
		}

		@Override
		public View instantiateItem(ViewGroup view, int position) {
			// Each page gets a fresh view. It is added to the pager and returned as the page key,
			// which isViewFromObject compares by identity.
			View aImageLayout = aInflater.inflate(R.layout.layout_inflate_gallery_image_pager, view, false);
			STTouchImageView imageView = (STTouchImageView) aImageLayout.findViewById(R.id.imageViewTouch);

			ProgressBar aProgressBar = (ProgressBar) aImageLayout
					.findViewById(R.id.layout_inflate_gallery_image_pager_PG);

			// Getting the gallery entry for this page and loading its image
			GalleryInfo aGalleryInfo = myReturnValues.getGalleryInfoInstance();
			aGalleryInfo = getGalleryInfo(position);
			STHelper.loadGalleryImage(getActivity(), aGalleryInfo.getGalleryUrlStr(), imageView,
					aProgressBar);
			((ViewPager) view).addView(aImageLayout, 0);
			return aImageLayout;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the same view that instantiateItem returned as the key for this page.
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	private void loadValues(ArrayList<GalleryInfo> aGalleryInfos) {
		myViewPager.setAdapter(new ImagePagerAdapter(aGalleryInfos, getActivity()));
		// The adapter is set first so the pager has pages to move to. The indicator is then bound
		// and moved to the same start page, keeping both in step.
		myViewPager.setCurrentItem(myPagerPosition);
		myPageIndicator.setViewPager(myViewPager);
		myPageIndicator.setCurrentItem(myPagerPosition);
	}

	private boolean checkInternet() {
		return myNetworkManager.isInternetOn(getActivity());
	}

	/** METHOD: On Destroy View */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		try {
			// Stopping the running load so no adapter is built after the view is gone
			if (myAsynTask != null) {
				// Cancelling also routes the task to onCancelled, which dismisses the progress
				// dialog if it is showing.
				myAsynTask.cancel(true);
			}

			// Closing Data Base Connection
			if (myDBHelper != null) {
				myDBHelper.close();
			}

			// Removing Not Available Fragment
			STNoInternetConnection aFragment = (STNoInternetConnection) getChildFragmentManager()
					.findFragmentById(R.id.screen_gallery_image_view_no_internet_connection_FRG);
			if (aFragment != null) {
				// The removal runs at once and, unlike a plain commit, does not throw if the
				// activity's state has already been saved.
				getChildFragmentManager().beginTransaction().remove(aFragment).commitNowAllowingStateLoss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRefreshLayoutClick() {
		// Retry from the no-internet view; startAsyn runs the check again before loading.
		startAsyn();
	}
}
