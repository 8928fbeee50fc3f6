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
import com.soldedor.eotranscend.utilities.STGlobalConstant;
import com.soldedor.eotranscend.utilities.alert.STProgressDialog;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STDataBaseValues;
import com.soldedor.eotranscend.values.STWebserviceValues;
import com.soldedor.eotranscend.webservices.STWebservices;

import java.util.ArrayList;

/**
 * Gallery Category Screen
 */
public class STScreenGalleryVideosCategory extends Fragment implements STCommonValues,STDataBaseValues,STWebserviceValues,STRefreshListener {

	public static final String TAG = STScreenGalleryVideosCategory.class.getSimpleName();
	/**
	 * Hold this View Object
	 */
	private View myView = null;
	/**
	 * The GridView used to display GalleryCategory in grid format
	 */
	protected GridView myCategoryGridView;
	/**
	 * Instance of STFragmentMananager class
	 */
	private STFragmentMananager myFragmentMananager;
	/**
	 * Instance of STNetworkManager class
	 */
	private STNetworkManager myNetworkManager;
	/**
	 * Instance of FragmentActivity class
	 */
	private FragmentActivity myContext;
	/**
	 * Instance of AsynTask class
	 */
	private AsynTask myAsynTask;
	/**
	 * Instance of STWebservices class
	 */
	private STWebservices myWebservices;
	/**
	 * Flag used to handle Progress Dialog
	 */
	private boolean showProgress = true;
	/**
	 * Instance of STDBHelper
	 */
	private STDBHelper myDBHelper;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		try {
			// A view left from an earlier inflation may still be attached to an old parent and is
			// detached here. If the inflate below then fails, that detached old view is what gets
			// returned.
			if (myView != null) {
				ViewGroup parent = (ViewGroup) myView.getParent();
				if (parent != null)
					parent.removeView(myView);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			myView = inflater.inflate(R.layout.screen_gallery_cat_video, container,false);
		} catch (InflateException e) {
			if (myView == null) {
				throw e;
			}
		}
		classAndWidgetInitialize();
		return myView;
	}

	/**
	 * Method used to initialize class member objects and widgets of this class
	 */
	private void classAndWidgetInitialize() {
		try {
			myContext = getActivity();
			myNetworkManager = new STNetworkManager();
			myFragmentMananager = new STFragmentMananager(getActivity());
			if (myDBHelper == null) {
				myDBHelper = new STDBHelper(getActivity());
			}
			myWebservices = new STWebservices(getActivity());
			myCategoryGridView = (GridView) myView.findViewById(R.id.screen_gallery_video_category_GV);
			getGalleryData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Method used to listen click events
	 * @param aGalleryInfo
	 * 		  where we pass intent extra value("Gallery Category Name")
	 */
	private void clickListener(final ArrayList<STReturnValues.GalleryInfo> aGalleryInfo) {
		myCategoryGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle aBundle = new Bundle();
				aBundle.putString("Gallery Category Name",aGalleryInfo.get(position).getCategoryName());
				// The static title is set before updateContent, which receives it as the new
				// screen's title.
				STHelper.myTitleNameStr = aGalleryInfo.get(position).getCategoryName();
				myFragmentMananager.updateContent(new STScreenGalleryCatVideos(),null,STScreenGalleryCatVideos.TAG,STHelper.myTitleNameStr,aBundle);

			}
		});
	}

	/**
	 * Method used to call when gridView Loaded
	 */
	private void getGalleryData() {
		try {
			ArrayList<STReturnValues.GalleryInfo> aGalleryInfos = getGalleryCategoryList();
			// With cached rows, the grid fills at once and a background service plus a silent
			// request update it. With an empty cache, the screen waits on the network through
			// loadInfo, which shows the no-internet layout when offline.
			if (aGalleryInfos.size() > 0) {
				loadValues(aGalleryInfos);
				getInfoFromBackGround();
				// The cached rows are already on screen, so the refresh runs without a progress
				// dialog. onRefreshLayoutClick sets this flag back to true.
				showProgress = false;
				startAsyn();
			} else {
				loadInfo();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Method used to load 'No Data available Layout' while 'No Internet'
	 */
	private void loadInfo() {
		// Registering this fragment means a tap on the no-internet layout reaches
		// onRefreshLayoutClick. If the child fragment is not found, the call throws and the catch
		// in getGalleryData absorbs it.
		STNoInternetConnection aFragment = (STNoInternetConnection) getChildFragmentManager().findFragmentById(R.id.screen_gallery_video_category_no_internet_connection_FRG);
		aFragment.setonTapListener(this);
		if (checkInternet()) {
			startAsyn();
		} else {
			STHelper.showNoInternetConnection(myView, true);
		}
	}

	/**
	 * Method used to start Asynctask
	 */
	private void startAsyn() {
		// When offline this does nothing, so no request is made and no retry is counted. The
		// no-data and no-internet layouts are hidden before each request.
		if (checkInternet()) {
			STHelper.showNoDataLayout(myView, false,"");
			STHelper.showNoInternetConnection(myView, false);
			myAsynTask = new AsynTask();
			myAsynTask.execute();
		}
	}

	/**
	 * Method used to start 'Service' in Background
	 */
	private void getInfoFromBackGround() {
		Intent service = new Intent(getActivity(), STService.class);
		service.putExtra("Webservice", TAG);
		getActivity().startService(service);
	}

	/**
	 * Method used to load Gallery Category List Data to GridView
	 * @param aGalleryInfo
	 * 			ArrayList using for 'GalleryInfo' POJO
	 */
	public void loadValues(ArrayList<STReturnValues.GalleryInfo> aGalleryInfo) {
		try {
			// Only the onPostExecute path can pass an empty list here, because getGalleryData
			// calls this only with at least one row.
			if (aGalleryInfo.size() == 0) {
				STHelper.showAlert(myContext, "No Records",R.layout.layout_custom_alert_failure);
			} else {
				myCategoryGridView.setAdapter(new STGalleryCategoryListAdapter(getActivity(), aGalleryInfo));
				clickListener(aGalleryInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Method used to get the Gallery Category List
	 * @return Gallery Category List
	 */
	public ArrayList<STReturnValues.GalleryInfo> getGalleryCategoryList() {
		return myDBHelper.getGalleryCategoryList("2");
	}

	/**
	 * Method used to set flag for no of times Loop run
	 * @param aStatus flag for no of times Loop run
	 */
	public void setNoOfLoopExecutedCount(boolean aStatus) {
		// The counter is a static global, so retries from any screen using it add to the same
		// count. Passing false resets it to 0.
		if (aStatus) {
			STGlobalConstant.myNoOfLoopExecutedCount++;
		} else {
			STGlobalConstant.myNoOfLoopExecutedCount = 0;
		}
	}

	/**
	 * Method used to get the Number of Times Loop Executed
	 * @return Number of Times Loop Executed
	 */
	public int getNoOfLoopExecutedCount() {
		return STGlobalConstant.myNoOfLoopExecutedCount;
	}

	/**
	 * Method used to get the Number of Times Loop Should Execute
	 * @return Number of Times Loop Should Execute
	 */
	public int getNoOfLoopExecutionCount() {
		return STGlobalConstant.myNoOfLoopExecutionCount;
	}

	/**
	 * Method used to check Internet is Available Or not
	 * @return flag for internet Availability
	 */
	private boolean checkInternet() {
		return myNetworkManager.isInternetOn(getActivity());
	}

	/**
	 * AsnycTask class used to load Gallery Category Details from Gallery Webservice in background
	 */
	private class AsynTask extends AsyncTask<Void, Void, Void> {

		private STProgressDialog myProgressDialog;
		private String myResponseCode,myResponseMsg;
		private STReturnValues myReturnValues;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			myProgressDialog = new STProgressDialog(getActivity());
			myProgressDialog.setCanceledOnTouchOutside(false);
			myProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					// Backing out of the dialog cancels the task, and AsyncTask then skips
					// onPostExecute.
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
				String aLastUpdatedTimeStr = myDBHelper.getLastUpdatedTime("gallery_cat_info");
				myReturnValues = myWebservices.getGalleryCatInfo(STHelper.getEventId(myContext),aLastUpdatedTimeStr);
				myResponseCode = myReturnValues.getResponseCode();
				myResponseMsg = myReturnValues.getResponseMsg();
				// On "1" the table is emptied before the new list is stored, so categories absent
				// from the response do not stay in the cache.
				if (myResponseCode.equals("1")) {
					myDBHelper.truncateDataBase("gallery_cat_info");
					myDBHelper.storeGalleryCategoryList(myReturnValues.getGalleryInfoList());
					Log.e(TAG,myResponseMsg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				if (showProgress) {
					if (myProgressDialog.isShowing()) {
						myProgressDialog.dismiss();
					}
				}
				// Both "1" and "2" redraw the grid from the database, so "2" shows whatever is
				// already cached. "0" shows the server message in the no-data layout.
				if ("1".equals(myResponseCode)) {
					setNoOfLoopExecutedCount(false);
					loadValues(getGalleryCategoryList());
				} else if ("2".equals(myResponseCode)) {
					setNoOfLoopExecutedCount(false);
					loadValues(getGalleryCategoryList());
				} else if ("0".equals(myResponseCode)) {
					setNoOfLoopExecutedCount(false);
					STHelper.showNoDataLayout(myView, true,myResponseMsg);
				} else {
					// Any other code triggers a retry until the shared counter reaches the limit,
					// and only while online. For example, with a limit of 3, up to 3 further
					// requests run, then the counter resets to 0.
					if (getNoOfLoopExecutedCount() < getNoOfLoopExecutionCount()) {
						setNoOfLoopExecutedCount(true);
						startAsyn();
					} else {
						setNoOfLoopExecutedCount(false);
						// The failure alert appears only when there is nothing cached. When cached
						// categories exist, they stay visible with no alert.
						if(getGalleryCategoryList().size()==0){
							STHelper.showAlert(getActivity(),"Server not reachable. Please try again later",R.layout.layout_custom_alert_failure);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			if (myAsynTask != null) {
				myAsynTask.cancel(true);
			}
			if (myDBHelper!=null) {
				myDBHelper.close();
			}
			STNoInternetConnection aFragment = (STNoInternetConnection) getChildFragmentManager().findFragmentById(R.id.screen_gallery_video_category_no_internet_connection_FRG);
			if (aFragment != null) {
				getFragmentManager().beginTransaction().remove(aFragment).commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Do nothing
	}

	@Override
	public void onRefreshLayoutClick() {
		// A manual refresh shows the progress dialog again, unlike the silent refresh over cached
		// data.
		showProgress = true;
		startAsyn();
	}
}
