/*
 * Shows a grid of photo gallery categories read from the local database. Tapping a category opens
 * STScreenGalleryCatPhotos through STFragmentMananager with that category's name. The inflated
 * view is kept across view recreation. When categories are stored, they are shown, STService is
 * started, and AsynTask runs a silent refresh. Otherwise a fetch runs under a progress dialog. The
 * showProgress flag is set before each startAsyn and read by the task in onPreExecute and
 * onPostExecute. On code "1" the fetch replaces the whole category table and reloads the grid.
 * Failures retry through the counter in STGlobalConstant that the video screen also uses.
 */
package com.soldedor.eotranscend.screens.gallery.cat;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.STDBHelper;
import com.soldedor.eotranscend.STService;
import com.soldedor.eotranscend.fragmentmanager.STFragmentMananager;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.networkmanager.STNetworkManager;
import com.soldedor.eotranscend.networkmanager.STNoInternetConnection;
import com.soldedor.eotranscend.networkmanager.STRefreshListener;
import com.soldedor.eotranscend.pojo.STReturnValues;
import com.soldedor.eotranscend.pojo.STReturnValues.GalleryInfo;
import com.soldedor.eotranscend.utilities.STGlobalConstant;
import com.soldedor.eotranscend.utilities.alert.STProgressDialog;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STDataBaseValues;
import com.soldedor.eotranscend.values.STWebserviceValues;
import com.soldedor.eotranscend.webservices.STWebservices;

import java.util.ArrayList;

public class STScreenGalleryPhotosCategory extends Fragment implements STCommonValues, STDataBaseValues, STWebserviceValues, STRefreshListener {

	public static final String TAG = STScreenGalleryPhotosCategory.class.getSimpleName();
	private STNetworkManager myNetworkManager;
	private STDBHelper myDBHelper;
	private STFragmentMananager myFragmentMananager;
	/**
	 * The view inflated by this instance.
	 */
	private View myView = null;
	protected GridView myCategoryGridView;
	private AsynTask myAsynTask;
	private STWebservices myWebservices;
	private FragmentActivity myContext;
	/**
	 * Set to false before the silent refresh on cached data, and to true before the first load and
	 * before manual retries.
	 */
	private boolean showProgress = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		try {
			// A view can have only one parent, so the old view is detached first. If inflation
			// then fails, the old view can be returned and attached to the new container.
			if (myView != null) {
				ViewGroup parent = (ViewGroup) myView.getParent();
				if (parent != null)
					parent.removeView(myView);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// If inflation throws, the previous view is kept and returned; with no previous view
			// the exception is rethrown.
			myView = inflater.inflate(R.layout.screen_gallery_cat_photo, container, false);
		} catch (InflateException e) {
			if (myView == null) {
				throw e;
			}
		}
		// Runs on every view creation, so the grid is reloaded and a fetch is started each time.
		classAndWidgetInitialize();
		return myView;
	}

	private void classAndWidgetInitialize() {
		try {
			myContext = getActivity();
			myNetworkManager = new STNetworkManager();
			myFragmentMananager = new STFragmentMananager(getActivity());
			if (myDBHelper == null) {
				myDBHelper = new STDBHelper(getActivity());
			}
			myWebservices = new STWebservices(getActivity());
			myCategoryGridView = (GridView) myView.findViewById(R.id.screen_gallery_photo_category_GV);
			getGalleryData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void clickListener(final ArrayList<GalleryInfo> aGalleryInfo) {
		myCategoryGridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle aBundle = new Bundle();
				aBundle.putString("Gallery Category Name", aGalleryInfo.get(position).getCategoryName());
				// The chosen category name goes into the bundle and also becomes the shared title
				// that is passed to updateContent.
				STHelper.myTitleNameStr = aGalleryInfo.get(position).getCategoryName();
				myFragmentMananager.updateContent(new STScreenGalleryCatPhotos(), null, STScreenGalleryCatPhotos.TAG, STHelper.myTitleNameStr, aBundle);
			}
		});
	}

	private void getGalleryData() {
		try {
			ArrayList<GalleryInfo> aGalleryInfos = getGalleryCategoryList();
			if (aGalleryInfos.size() > 0) {
				loadValues(aGalleryInfos);
				getInfoFromBackGround(); // Get information from background service (for updating and refreshing the data).
				// With cached data, both the service and a dialog-free AsynTask are started.
				showProgress = false;
				startAsyn();
			} else
				loadInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loadInfo() {
		// The retry listener is registered only on this empty-cache path.
		STNoInternetConnection aFragment = (STNoInternetConnection) getChildFragmentManager().findFragmentById(R.id.screen_gallery_photo_category_no_internet_connection_FRG);
		aFragment.setonTapListener(this);
		if (checkInternet()) {
			showProgress = true;
			startAsyn();
		} else {
			STHelper.showNoInternetConnection(myView, true);
		}
	}

	private void startAsyn() {
		if (checkInternet()) {
			STHelper.showNoInternetConnection(myView, false);
			STHelper.showNoDataLayout(myView, false, "");
			myAsynTask = new AsynTask();
			myAsynTask.execute();
		}
	}

	private void getInfoFromBackGround() {
		Intent service = new Intent(getActivity(), STService.class);
		// Unlike the video screen, no category is sent, since this screen lists all categories.
		service.putExtra("Webservice", TAG);
		getActivity().startService(service);
	}

	public void loadValues(final ArrayList<GalleryInfo> aGalleryInfo) {
		try {
			// An empty list leaves any previous adapter in place and shows a "No Records" alert
			// instead.
			if (aGalleryInfo.size() == 0) {
				STHelper.showAlert(myContext, "No Records", R.layout.layout_custom_alert_failure);
			} else {
				myCategoryGridView.setAdapter(new STGalleryCategoryListAdapter(getActivity(), aGalleryInfo));
				clickListener(aGalleryInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public ArrayList<GalleryInfo> getGalleryCategoryList() {
		return myDBHelper.getGalleryCategoryList("1");
	}

	public void setNoOfLoopExecutedCount(boolean aStatus) {
		if (aStatus)
			STGlobalConstant.myNoOfLoopExecutedCount++;
		else
			STGlobalConstant.myNoOfLoopExecutedCount = 0;
	}

	public int getNoOfLoopExecutedCount() {
		return STGlobalConstant.myNoOfLoopExecutedCount;
	}

	public int getNoOfLoopExecutionCount() {
		return STGlobalConstant.myNoOfLoopExecutionCount;
	}

	private boolean checkInternet() {
		return myNetworkManager.isInternetOn(getActivity());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		try {
			if (myAsynTask != null)
				myAsynTask.cancel(true);
			if (myDBHelper != null)
				myDBHelper.close();
			STNoInternetConnection aFragment = (STNoInternetConnection) getChildFragmentManager().findFragmentById(R.id.screen_gallery_photo_category_no_internet_connection_FRG);
			// When the child no-internet fragment is still present, it is removed through the
			// child fragment manager that holds it.
			if (aFragment != null)
				getChildFragmentManager().beginTransaction().remove(aFragment).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	private class AsynTask extends AsyncTask<Void, Void, Void> {
		private String myResponseCode, myResponseMsg;
		private STProgressDialog myProgressDialog;
		private STReturnValues myReturnValues;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			myProgressDialog = new STProgressDialog(getActivity());
			myProgressDialog.setCanceledOnTouchOutside(false);
			// When showProgress is false the dialog is created but never shown, so it cannot be
			// cancelled.
			myProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					myAsynTask.cancel(true);
				}
			});
			if (showProgress) {
				myProgressDialog.show();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// The timestamp comes from the "gallery_cat_info" table, and the response replaces
				// that whole table.
				String aLastUpdatedTimeStr = myDBHelper.getLastUpdatedTime("gallery_cat_info");
				myReturnValues = myWebservices.getGalleryCatInfo(STHelper.getEventId(myContext), aLastUpdatedTimeStr);
				myResponseCode = myReturnValues.getResponseCode();
				myResponseMsg = myReturnValues.getResponseMsg();
				if (myResponseCode.equals("1")) {
					myDBHelper.truncateDataBase("gallery_cat_info");
					myDBHelper.storeGalleryCategoryList(myReturnValues.getGalleryInfoList());
					Log.e(TAG, myResponseMsg);
				}
			} catch (Exception e) {
				// Any exception, including one thrown while storing after a "1" response, sets the
				// code to empty. onPostExecute then takes the retry branch instead of reloading.
				myResponseCode = "";
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				// The dialog is dismissed only when this run could have shown it.
				if (showProgress) {
					if (myProgressDialog.isShowing())
						myProgressDialog.dismiss();
				}
				if (myResponseCode.equals("1")) {
					setNoOfLoopExecutedCount(false);
					loadValues(getGalleryCategoryList());
				} else if (myResponseCode.equals("2")) {
					setNoOfLoopExecutedCount(false);
					loadValues(getGalleryCategoryList());
				} else if (myResponseCode.equals("0")) {
					setNoOfLoopExecutedCount(false);
					STHelper.showNoDataLayout(myView, true, myResponseMsg);
				} else {
					// Retries while the shared counter is below the limit. With a limit of 2, two
					// retries run, and the third failure resets the counter to 0 and stops.
					if (getNoOfLoopExecutedCount() < getNoOfLoopExecutionCount()) {
						setNoOfLoopExecutedCount(true);
						startAsyn();
					} else {
						setNoOfLoopExecutedCount(false);
						// The alert appears only when the table is empty, so failed silent
						// refreshes over a filled grid stay unnoticed.
						if (getGalleryCategoryList().size() == 0)
							STHelper.showAlert(getActivity(), "Server not reachable. Please try again later", R.layout.layout_custom_alert_failure);
					}
				}

			} catch (Exception e) {
				// A failure while updating the UI is printed and does not reach the caller.
				e.printStackTrace();
			}

		}
	}

	@Override
	public void onRefreshLayoutClick() {
		// A manual retry always shows the dialog and leaves the retry counter unchanged.
		showProgress = true;
		startAsyn();
	}
}
