/*
 * Shows the list of videos for one gallery category, taking the category name from the fragment
 * arguments and reading rows from the local database. If rows for that category are already
 * stored, they are shown at once and STService is started to refresh them. If no rows are stored,
 * the inner AsynTask fetches the list under a progress dialog when online, replaces the category's
 * rows, and reloads the list. Otherwise the no-internet layout is shown. Failed fetches are
 * retried through a counter kept in STGlobalConstant, which the photo category screen also uses.
 * Tapping a row opens STScreenGalleryVideoView.
 */
package com.soldedor.eotranscend.screens.gallery.cat;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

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
import com.soldedor.eotranscend.screens.gallery.STScreenGalleryVideoView;
import com.soldedor.eotranscend.utilities.STGlobalConstant;
import com.soldedor.eotranscend.utilities.alert.STProgressDialog;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STDataBaseValues;
import com.soldedor.eotranscend.values.STWebserviceValues;
import com.soldedor.eotranscend.webservices.STWebservices;

import java.util.ArrayList;

public class STScreenGalleryCatVideos extends Fragment implements STCommonValues, STDataBaseValues, STWebserviceValues, STRefreshListener {

	/**
	 * Besides logging, this is sent to STService as the "Webservice" extra.
	 */
	public static final String TAG = STScreenGalleryCatVideos.class.getSimpleName();
	private STNetworkManager myNetworkManager;
	private STDBHelper myDBHelper;
	private STFragmentMananager myFragmentMananager;
	private View myView = null;
	protected ListView myCategoryListView;
	private AsynTask myAsynTask;
	private STWebservices myWebservices;
	private FragmentActivity myContext;
	/**
	 * Static, so the instance that last read its arguments sets the category returned by
	 * getCategoryNameStr; queries and requests in this class use the instance's own copy.
	 */
	public static String myCategoryNameStr = "";
	/**
	 * The per-instance category that every database query, web request and service start in this
	 * class uses, so a later instance changing the static field does not redirect this one.
	 */
	private String myScreenCategoryNameStr = "";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		try {
			myView = inflater.inflate(R.layout.screen_gallery_cat_video_list, container, false);
			classAndWidgetInitialize(myView);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return myView;
	}

	private void classAndWidgetInitialize(View aView) {
		try {
			myContext = getActivity();
			myNetworkManager = new STNetworkManager();
			myFragmentMananager = new STFragmentMananager(getActivity());
			// Keeps an existing helper when the view is created again, so only one helper is
			// opened per fragment and closed in onDestroy.
			if (myDBHelper == null) {
				myDBHelper = new STDBHelper(getActivity());
			}
			myWebservices = new STWebservices(getActivity());
			myCategoryListView = (ListView) aView.findViewById(R.id.screen_gallery_video_list_LV);
			getGalleryData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The listener captures the same list that loadValues gave the adapter, so a clicked position
	 * indexes the row that was drawn.
	 */
	private void clickListener(final ArrayList<GalleryInfo> aGalleryInfo) {
		myCategoryListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent videoclass = new Intent(getActivity(), STScreenGalleryVideoView.class);
				// Sends the item's gallery URL under the key "Gallery Video Id".
				videoclass.putExtra("Gallery Video Id", aGalleryInfo.get(position).getGalleryUrlStr());
				startActivity(videoclass);
			}
		});
	}

	private void getGalleryData() {
		try {
			Bundle aBundle = getArguments();
			// Without arguments nothing is queried or fetched and the list stays empty.
			if (aBundle != null) {
				myCategoryNameStr = aBundle.getString("Gallery Category Name");
				myScreenCategoryNameStr = myCategoryNameStr;
				ArrayList<GalleryInfo> aGalleryInfos = getVideoListInfoAccCat();
				// Cached rows are shown immediately and refreshed by the service, with no dialog.
				// Only an empty cache leads to the foreground fetch.
				if (aGalleryInfos.size() > 0) {
					loadValues(aGalleryInfos);
					getInfoFromBackGround();
				} else {
					loadInfo();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loadInfo() {
		// Registers this fragment as the retry listener, so a tap on the no-internet layout
		// reaches onRefreshLayoutClick.
		STNoInternetConnection aFragment = (STNoInternetConnection) getChildFragmentManager().findFragmentById(R.id.screen_gallery_video_list_no_internet_connection_FRG);
		aFragment.setonTapListener(this);
		if (checkInternet())
			startAsyn();
		else {
			STHelper.showNoInternetConnection(myView, true);
		}
	}

	private void startAsyn() {
		// Checked again because retries and onRefreshLayoutClick call this directly. When offline
		// it does nothing, and the retry counter is not reset.
		if (checkInternet()) {
			STHelper.showNoInternetConnection(myView, false);
			STHelper.showNoDataLayout(myView, false, "");
			myAsynTask = new AsynTask();
			myAsynTask.execute();
		}
	}

	private void getInfoFromBackGround() {
		Intent service = new Intent(getActivity(), STService.class);
		service.putExtra("Webservice", TAG);
		// Passes the instance's category so the service refreshes the same rows this screen shows.
		service.putExtra("Gallery Category Name", myScreenCategoryNameStr);
		getActivity().startService(service);
	}

	public void loadValues(final ArrayList<GalleryInfo> aGalleryInfo) {
		try {
			// Each call replaces the adapter, so the list always reflects the list passed in.
			myCategoryListView.setAdapter(new STGalleryVideoListAdapter(getActivity(), aGalleryInfo));
			clickListener(aGalleryInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public ArrayList<GalleryInfo> getVideoListInfoAccCat() {
		return myDBHelper.getGalleryVideoListInfoAccCat(myScreenCategoryNameStr);
	}

	/**
	 * true adds one to the shared retry counter and false resets it to 0. Every outcome except a
	 * retry resets it.
	 */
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
			STNoInternetConnection aFragment = (STNoInternetConnection) getChildFragmentManager().findFragmentById(R.id.screen_gallery_video_list_no_internet_connection_FRG);
			if (aFragment != null)
				getFragmentManager().beginTransaction().remove(aFragment).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

	}

	public static String getCategoryNameStr() {
		return myCategoryNameStr;
	}

	public static void setCategoryNameStr(String myCategoryNameStr) {
		STScreenGalleryCatVideos.myCategoryNameStr = myCategoryNameStr;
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
			// Cancelling the dialog, for example with Back, cancels the task, so its result is
			// never applied.
			myProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					myAsynTask.cancel(true);
				}
			});
			myProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// The stored last-updated time for this category's "gallery_cat_video" rows is
				// sent along with the event id, the literal "2" and the category name.
				String aLastUpdatedTimeStr = myDBHelper.getLastUpdatedTimeAccCat("gallery_cat_video", myScreenCategoryNameStr);
				myReturnValues = myWebservices.getGalleryInfoAccCat(STHelper.getEventId(myContext), "2", myScreenCategoryNameStr, aLastUpdatedTimeStr);
				myResponseCode = myReturnValues.getResponseCode();
				myResponseMsg = myReturnValues.getResponseMsg();
				// Only on code "1" are the category's rows deleted and replaced with the returned
				// list. This runs on the background thread, so the database work stays off the UI
				// thread.
				if (myResponseCode.equals("1")) {
					myDBHelper.truncateDataBaseAccCat("gallery_cat_video", myScreenCategoryNameStr);
					myDBHelper.storeGalleryVideoList(myReturnValues.getGalleryInfoList());
					Log.e(TAG, myResponseMsg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (myProgressDialog.isShowing())
				myProgressDialog.dismiss();
			// A failed request leaves no response code; it falls through to the retry branch.
			if ("1".equals(myResponseCode)) {
				setNoOfLoopExecutedCount(false);
				loadValues(getVideoListInfoAccCat());
			} else if ("2".equals(myResponseCode)) {
				setNoOfLoopExecutedCount(false);
				loadValues(getVideoListInfoAccCat());
				STHelper.showAlert(getActivity(), myResponseMsg, R.layout.layout_custom_alert_failure);
			} else if ("0".equals(myResponseCode)) {
				setNoOfLoopExecutedCount(false);
				STHelper.showNoDataLayout(myView, true, myResponseMsg);
			} else {
				// Retries while the shared counter is below the limit. With a limit of 3, the
				// counter goes 0 to 1 to 2 to 3 over three extra requests. The fourth failure
				// resets it to 0.
				if (getNoOfLoopExecutedCount() < getNoOfLoopExecutionCount()) {
					setNoOfLoopExecutedCount(true);
					startAsyn();
				} else {
					setNoOfLoopExecutedCount(false);
					// The alert appears only when nothing is stored, so a screen that already
					// shows rows stays quiet.
					if (getVideoListInfoAccCat().size() == 0)
						STHelper.showAlert(getActivity(), "Server not reachable. Please try again later", R.layout.layout_custom_alert_failure);
				}
			}
		}
	}

	@Override
	public void onRefreshLayoutClick() {
		startAsyn();
	}
}
