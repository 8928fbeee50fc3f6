/*
 * Shows polling results as one titled bar chart per question inside a vertical container, drawn
 * from polling rows in the local database. When the database has rows, they are drawn at once and
 * a background service is started. When it is empty, an AsyncTask fetches from the server,
 * replaces the stored table on success and then draws from the database. The database helper, web
 * service client and network manager are set up before any chart code runs, and onDestroy cancels
 * the running task and closes the helper.
 */
package com.soldedor.eotranscend.screens.polling;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.STDBHelper;
import com.soldedor.eotranscend.STService;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.networkmanager.STNetworkManager;
import com.soldedor.eotranscend.networkmanager.STNoInternetConnection;
import com.soldedor.eotranscend.networkmanager.STRefreshListener;
import com.soldedor.eotranscend.pojo.STReturnValues;
import com.soldedor.eotranscend.pojo.STReturnValues.PollingInfo;
import com.soldedor.eotranscend.utilities.alert.STProgressDialog;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STDataBaseValues;
import com.soldedor.eotranscend.values.STWebserviceValues;
import com.soldedor.eotranscend.webservices.STWebservices;

import java.util.ArrayList;
import java.util.HashMap;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Class representing the layout of result tab
 * 
 * 
 * 
 */
public class STScreenPollingResult extends Fragment implements STCommonValues,
		STDataBaseValues, STWebserviceValues, STRefreshListener {
	/****************** Constant Values ***********************************/
	public static final String TAG = STScreenPollingQuestion.class
			.getSimpleName();

	/****************** View Init *****************************************/
	private View myView = null;

	/****************** Widget init ***************************************/
	private LinearLayout myLLchartcontainer;
	private TextView myTitleTXT;

	/****************** class init ****************************************/
	private FragmentActivity myContext;
	private STNetworkManager myNetworkManager;
	private STDBHelper myDBHelper;
	private STWebservices myWebservices;
	/**
	 * Kept so the progress dialog's cancel listener and onDestroy can cancel the running fetch; it
	 * stays null until the first fetch starts.
	 */
	private AsynTask myAsynTask;
	/**
	 * Holds the counts of the chart being built and is overwritten for each question; index 0 is
	 * fixed at -1 and each later index holds one value from the result string.
	 */
	private int[] aResultValue;

	/****************** Static Values Init ********************************/
	private String mMonth[] = { "", "A", "B", "C", "D"

	};

	/**
	 * This is only method that will be called on creating this layout
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d(TAG, "on create view ");

		// myView is kept across onCreateView calls of this fragment, so it may still hang on a
		// previous parent. Detaching it first keeps a later reuse from failing because the child
		// already has a parent.
		try {
			if (myView != null) {
				ViewGroup parent = (ViewGroup) myView.getParent();
				if (parent != null)
					parent.removeView(myView);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// If inflation throws InflateException, the view kept from an earlier call is returned
		// unchanged; with no earlier view the exception is rethrown.
		try {
			myView = inflater.inflate(R.layout.screen_polling_result,
					container, false);
		} catch (InflateException e) {
			/* view is already there, just return it as it is */
			if (myView == null) {
				throw e;
			}
		}

		// Needs myView to be set first, since every widget lookup goes through it.
		classAndWidgetInitialize();
		return myView;
	}

	/**
	 * method to assign layout to the java class
	 */
	private void classAndWidgetInitialize() {

		myContext = getActivity();
		// The helper is made once per fragment instance and reused when the view is recreated,
		// while the network manager and web service client are rebuilt each time.
		if (myDBHelper == null) {
			myDBHelper = new STDBHelper(getActivity());
		}
		myNetworkManager = new STNetworkManager();
		myWebservices = new STWebservices(getActivity());

		myLLchartcontainer = (LinearLayout) myView
				.findViewById(R.id.screen_polling_result_chart_container);
		myTitleTXT = (TextView) myView
				.findViewById(R.id.screen_polling_result_chart_container_TXT_title);
		// Must run after the container is found, because drawing adds views to it.
		OpenChart();
	}

	@SuppressWarnings("deprecation")
	private void OpenChart() {
		ArrayList<PollingInfo> aPollingInfo = getPollingInfo();
		// Stored rows decide the path: either draw now and start the service, or fetch first with
		// the task and draw when it ends.
		if (aPollingInfo.size() > 0) {
			loadValues(aPollingInfo);
			getInfoFromBackGround();
		} else {
			loadInfo();
		}
	}

	/**
	 * Bar Chart will be loaded here
	 */
	private void loadValues(ArrayList<PollingInfo> aPollingInfo) {

		// Each question adds two children to the container in order: its numbered title, then its
		// chart, so titles read 1., 2. and so on.
		for (int i = 0; i < aPollingInfo.size(); i++) {

			TextView aTitleTXT = new TextView(myContext);
			aTitleTXT.setText((i + 1) + "."
					+ aPollingInfo.get(i).getPollingquestion());
			aTitleTXT.setTextColor(Color.BLACK);
			aTitleTXT.setTextSize(19);
			myLLchartcontainer.addView(aTitleTXT);

			String aResult = aPollingInfo.get(i).getPollingResult();

			Log.e("result", aResult);

			// The result string is read as comma-separated integers, one count per answer, and
			// Integer.parseInt throws on blanks or non-digits.
			String[] separated = aResult.split(",");

			// The extra slot shifts the counts so that aResultValue[k] holds the count for answer
			// k.
			aResultValue = new int[separated.length + 1];

			aResultValue[0] = -1;

			for (int aIndex = 0; aIndex < separated.length; aIndex++) {
				aResultValue[aIndex + 1] = Integer.parseInt(separated[aIndex]);
			}

			// Five x positions are paired with five values, so the result must hold at least four
			// counts. For example, "3,5,0,2" gives aResultValue {-1,3,5,0,2} and the points
			// (-1,-1), (1,3), (2,5), (3,0), (4,2), with the first point lying left of the x range
			// set below.
			int[] xValues = new int[] { -1, 1, 2, 3, 4 };

			XYSeries xSeries = new XYSeries("");

			for (int pointIndex = 0; pointIndex < xValues.length; pointIndex++) {
				xSeries.add(xValues[pointIndex], aResultValue[pointIndex]);
			}

			XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
			dataset.addSeries(xSeries);

			XYSeriesRenderer Xrenderer = new XYSeriesRenderer();
			Xrenderer.setColor(getResources().getColor(
					R.color.common_button_normal));
			// Each bar has its value printed centred over it.
			Xrenderer.setDisplayChartValues(true);

			Xrenderer.setChartValuesTextAlign(Paint.Align.CENTER);

			Xrenderer.setChartValuesTextSize(18);

			Xrenderer.setLineWidth(3f);
			Xrenderer.setFillPoints(true);

			XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();

			mRenderer.setMarginsColor(getResources().getColor(
					R.color.schedule_screen_background));
			mRenderer.setFitLegend(true);

			mRenderer.setZoomButtonsVisible(false);
			mRenderer.setPanEnabled(false, false);
			mRenderer.setZoomEnabled(false, false);
			mRenderer.setAxesColor(Color.DKGRAY);
			// Zero numeric x labels leaves only the text labels added below.
			mRenderer.setXLabels(0);

			mRenderer.setShowAxes(true);
			mRenderer.setBarSpacing(.5);
			mRenderer.setYLabels(0);
			// The y range is fixed at 0 to 30 rather than fitted to the data.
			mRenderer.setYAxisMin(0);

			mRenderer.setYAxisMax(30);

			mRenderer.setShowLegend(true);

			mRenderer.setXAxisMin(0);

			mRenderer.setXAxisMax(5);
			mRenderer.setBackgroundColor(Color.TRANSPARENT);

			mRenderer.setShowGrid(false);
			mRenderer.setApplyBackgroundColor(true);
			mRenderer.setClickEnabled(false);
			mRenderer.setXLabelsColor(Color.BLACK);

			mRenderer.setLabelsTextSize(20);
			mRenderer.setExternalZoomEnabled(false);
			// Labels go on x positions 0 to 4, taken from mMonth at the same index, so labels 1 to
			// 4 sit under the four answer bars.
			for (int labelIndex = 0; labelIndex < xValues.length; labelIndex++) {
				mRenderer.addXTextLabel(labelIndex, mMonth[labelIndex]);
			}

			mRenderer.addSeriesRenderer(Xrenderer);
			// Each question gets its own GraphicalView with its own dataset and renderer.
			GraphicalView aChart = ChartFactory.getBarChartView(myContext,
					dataset, mRenderer, BarChart.Type.DEFAULT);
			myLLchartcontainer.addView(aChart);

		}

	}

	/**
	 * returns the polling Questions
	 */
	private ArrayList<PollingInfo> getPollingInfo() {

		return myDBHelper.getPollingInfo();

	}

	/**
	 * a service class will be called to get information from server once the
	 * UI gets loaded
	 */

	private void getInfoFromBackGround() {
		// Starts STService with TAG under the extra "Webservice"; the call returns without waiting
		// for the service.
		Intent service = new Intent(getActivity(), STService.class);
		service.putExtra("Webservice", TAG);
		getActivity().startService(service);
	}

	/**
	 * method to load the polling info
	 */

	private void loadInfo() {
		// Registers this fragment as the tap listener of the embedded no-internet fragment before
		// the connection check, so the listener is in place in both branches.
		STNoInternetConnection aFragment = (STNoInternetConnection) getChildFragmentManager()
				.findFragmentById(
						R.id.screen_polling_result_no_internet_connection_FRG);
		aFragment.setonTapListener(this);
		if (checkInternet()) {
			startAsyn();
		} else {
			STHelper.showNoInternetConnection(myView, true);
		}
	}

	/**
	 * AsyncTask will be initialised here
	 */
	private void startAsyn() {
		// Checks the connection again, so a call made while offline does nothing. Otherwise both
		// placeholder layouts are hidden before the fetch starts.
		if (checkInternet()) {
			STHelper.showNoDataLayout(myView, false, "");
			STHelper.showNoInternetConnection(myView, false);
			// A new task is created each time because an AsyncTask can execute only once.
			myAsynTask = new AsynTask();
			myAsynTask.execute();
		}
	}

	/**
	 * Inner class
	 * 
	 */
	private class AsynTask extends AsyncTask<Void, Void, Void> {

		private ArrayList<HashMap<String, String>> myHashMap;

		private STReturnValues myReturnValues;

		private STProgressDialog myProgressDialog;
		private String myResponseMsg;

		private String myResponseCode;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			myProgressDialog = new STProgressDialog(getActivity());
			myProgressDialog.setCanceledOnTouchOutside(false);
			myProgressDialog
					.setOnCancelListener(new DialogInterface.OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
							// Cancelling the dialog cancels the task, so onPostExecute is skipped
							// and nothing is drawn.
							myAsynTask.cancel(true);
						}
					});
			myProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// The stored last-update time of the polling_info table is sent along with the
				// event id.
				String aLastUpdatedTimeStr = 
						myDBHelper.getLastUpdatedTime("polling_info");
				
				myReturnValues = myWebservices.getPollingInfo(
						STHelper.getEventId(myContext), aLastUpdatedTimeStr
						
								);
				myResponseCode = myReturnValues.getResponseCode();
				myResponseMsg = myReturnValues.getResponseMsg();

				// Only code "1" replaces the table, first emptying it and then storing the
				// returned list. An exception leaves the response fields as they were, which is
				// null if it fails before they are set, so onPostExecute then draws nothing.
				if (myResponseCode.equals("1")) {
					myDBHelper.truncateDataBase("polling_info");
					myDBHelper.storePollingInfo(myReturnValues
							.getPollingInfoList());
					Log.e(TAG, myResponseMsg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (myProgressDialog.isShowing()) {
				myProgressDialog.dismiss();
			}

			// Codes "1" and "2" both redraw from the stored rows, "0" shows the server message in
			// the no-data layout, and any other or null code leaves the screen unchanged.
			if ("1".equals(myResponseCode)) {
				loadValues(getPollingInfo());
			} else if ("2".equals(myResponseCode)) {
				loadValues(getPollingInfo());
			} else if ("0".equals(myResponseCode)) {
				STHelper.showNoDataLayout(myView, true, myResponseMsg);
			}

		}
	}

	/**
	 * To check Internet connection
	 */
	private boolean checkInternet() {
		return myNetworkManager.isInternetOn(getActivity());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// Cancelling and closing share one try block, so an exception while cancelling skips
			// the close.
			if (myAsynTask != null) {
				myAsynTask.cancel(true);
			}
			if (myDBHelper != null) {
				myDBHelper.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRefreshLayoutClick() {
		
	}

}
