/*
 * Shows the comments and the like count for one feed item and lets the user post a new comment.
 * onCreateView inflates the layout, and classAndWidgetInitialize finds the views and attaches
 * listeners. getValues then reads "feed_id" from the arguments and calls loadInfo. AsynTask
 * fetches comments and likes in the background; its onPostExecute fills the list through
 * loadValues and the like label through loadLikes. Tapping send runs AsynTaskToComment, which
 * posts the trimmed text and appends the returned comment to the same adapter. Both tasks share
 * the root view, the adapter, the feed id and a retry counter kept in STGlobalConstant.
 */
package com.soldedor.eotranscend.screens.feeds;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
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
import com.soldedor.eotranscend.utilities.STHideSoftKeyboard;
import com.soldedor.eotranscend.utilities.STPullToRefreshListView;
import com.soldedor.eotranscend.utilities.alert.STProgressDialog;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STDataBaseValues;
import com.soldedor.eotranscend.values.STWebserviceValues;
import com.soldedor.eotranscend.webservices.STWebservices;

import java.util.ArrayList;

/**
 * loadInfo registers this fragment as the tap listener of the no-internet child fragment, and a
 * tap reaches onRefreshLayoutClick.
 */
public class STScreenCommentsList extends Fragment implements STCommonValues,
		STWebserviceValues, STDataBaseValues, STRefreshListener {

	public static final String TAG = STScreenCommentsList.class.getSimpleName();

	public static final Uri OFFSITE_URI;

	private static final String KYC_SCHEME = "menu";

	/**
	 * Also used as the module key when the last-updated time is read from STDBHelper.
	 */
	private static final String KYC_AUTHORITY = "Offsites";

	/**
	 * Root view of this screen, inflated in onCreateView; the helpers and tasks below read it.
	 */
	private View myView = null;

	private AsynTask myAsynTask;

	private STNetworkManager myNetworkManager;

	private STFragmentMananager myFragmentMananager;

	private STPullToRefreshListView myOrganiserListview;

	private STWebservices myWebservices;

	private STFeedCommentAdapter myAdapter;

	private STDBHelper myDBHelper;

	private TextView myLikeCountTXT;

	private EditText myCommentsEDT;

	private TextView mysendTXT;

	private AsynTaskToComment myAsynTaskToComment;
	/**
	 * Holds the result of the last successful load and is replaced on each "1" response. The retry
	 * path and the like label's click handler read it.
	 */
	STReturnValues.FeedInfo myLikeCommentInfo = new STReturnValues()
			.getFeedInfoInstance();

	static {
		OFFSITE_URI = new Uri.Builder().scheme(KYC_SCHEME).authority(KYC_AUTHORITY)
				.build();
	}

	/**
	 * False for pull-to-refresh and true for the first load and tap-to-retry. AsynTask reads it
	 * when it shows the dialog and again when it dismisses it, so it must not change while a load
	 * runs.
	 */
	private boolean showProgress = true;

	/**
	 * Empty until getValues runs. It is sent with both web calls and passed to the likes screen.
	 */
	String FeedId = "";

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		Log.d(TAG, "on create view ");

		// If inflation throws, the failure is swallowed and classAndWidgetInitialize still runs
		// against the previous view, or null.
		try {
			myView = inflater.inflate(R.layout.screen_commets_list, container,
					false);

			STHideSoftKeyboard.setupUI(myView
					.findViewById(R.id.screen_main_LAY), this.getActivity());

		} catch (Exception e) {
		}

		classAndWidgetInitialize();

		return myView;
	}

	/**
	 * The views must be found before clickListener attaches listeners to them. getValues comes
	 * last because it can start a request that uses the list view and the network manager. An
	 * existing DB helper is reused, not recreated.
	 */
	private void classAndWidgetInitialize() {

		myNetworkManager = new STNetworkManager();
		myFragmentMananager = new STFragmentMananager(getActivity());
		myWebservices = new STWebservices(getActivity());
		if (myDBHelper == null) {
			myDBHelper = new STDBHelper(getActivity());
		}

		myOrganiserListview = (STPullToRefreshListView) myView
				.findViewById(R.id.screen_kyc_list_LV);
		myLikeCountTXT = (TextView) myView
				.findViewById(R.id.screen_kyc_list_TXT_like_count);
		myCommentsEDT = (EditText) myView
				.findViewById(R.id.screen_kyc_list_EDT_send);
		mysendTXT = (TextView) myView
				.findViewById(R.id.screen_kyc_list_TXT_send);
		clickListener();
		getValues();

	}

	private String getEditTextValue(EditText aEditText) {
		return aEditText.getText().toString().trim();
	}

	/**
	 * When cached offsite rows exist, nothing is fetched; STHelper only sets the list's default
	 * refresh state if isDayOver says the stored time is a day old. With no cached rows it falls
	 * through to loadInfo.
	 */
	private void getNewsData() {

		try {

			final ArrayList<STReturnValues.OffsiteInfo> aOrganiserInfos = getKYCInfo();

			if (aOrganiserInfos.size() > 0) {

				String aLastUpdatedTime = myDBHelper
						.getModuleLastUpdatedTime(KYC_AUTHORITY);
				if (STHelper.isDayOver(aLastUpdatedTime)) {
					STHelper.setDefaultRefresh(myOrganiserListview,
							aLastUpdatedTime);

				}
			} else {
				loadInfo();
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	private void getInfoFromBackGround() {
		// The service is told which screen asked by passing TAG under the "Webservice" extra.
		final Intent service = new Intent(getActivity(), STService.class);
		service.putExtra("Webservice", TAG);
		getActivity().startService(service);
	}

	public ArrayList<STReturnValues.OffsiteInfo> getKYCInfo() {
		return myDBHelper.getOffsiteInfos();
	}

	/**
	 * Each call builds a new adapter, so a full reload replaces any comments appended earlier by
	 * AsynTaskToComment.
	 */
	public void loadValues(final ArrayList<STReturnValues.CommentInfo> KYCInfo) {
		try {
			myAdapter = new STFeedCommentAdapter(getActivity(), KYCInfo);

			myOrganiserListview.setAdapter(myAdapter);

		} catch (final Exception e) {
			e.printStackTrace();
		}

	}

	private void clickListener() {

		mysendTXT.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The text is trimmed first, so input that is only whitespace sends nothing.
				if (!getEditTextValue(myCommentsEDT).equals(""))
					startAsynToCommnet();

			}
		});

		myOrganiserListview
				.setOnRefreshListener(new STPullToRefreshListView.OnRefreshListener() {

					@Override
					public void onRefresh() {
						try {
							// Offline, onRefreshComplete still runs so the list leaves its
							// refreshing state before the alert.
							if (checkInternet()) {
								myOrganiserListview
										.setLastUpdateTime(myDBHelper
												.getModuleLastUpdatedTime(KYC_AUTHORITY));

								// Pull-to-refresh skips the progress dialog.
								showProgress = false;
								startAsyn();
							} else {
								if (myOrganiserListview != null) {
									myOrganiserListview.onRefreshComplete();
								}
								STHelper
										.showAlert(
												getActivity(),"Network is not available. Please try again later",
												R.layout.layout_custom_alert_failure);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});

	}

	private void loadInfo() {

		try {

			// If the child fragment is not found, the call on it throws, the exception is caught
			// and no request starts.
			final STNoInternetConnection aFragment = (STNoInternetConnection) getChildFragmentManager()
					.findFragmentById(
							R.id.screen_kyc_list_no_internet_connection_FRG);
			aFragment.setonTapListener(this);

			if (checkInternet()) {

				showProgress = true;
				startAsyn();

			} else {
				STHelper
						.showAlert(
								getActivity(),
								"Network is not available. Please try again later",
								R.layout.layout_custom_alert_failure);
			}

		} catch (final Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Without arguments the screen stays empty, because nothing calls loadInfo.
	 */
	public void getValues() {
		Bundle aBundle = this.getArguments();
		if (aBundle != null) {
			setFeedId(aBundle.getString("feed_id"));

			loadInfo();

		}
	}

	/**
	 * Connectivity is checked again here because onRefreshLayoutClick calls this directly. Both
	 * the no-data and the no-internet layouts are hidden before the task starts.
	 */
	private void startAsyn() {

		try {
			if (checkInternet()) {

				STHelper.showNoDataLayout(myView, false, "");
				STHelper.showNoInternetConnection(myView, false);

				myAsynTask = new AsynTask();
				myAsynTask.execute();

			} else {
				STHelper
						.showAlert(
								getActivity(),"Network is not available. Please try again later",
								R.layout.layout_custom_alert_failure);
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike startAsyn, there is no alert when offline, so the tap has no visible effect.
	 */
	private void startAsynToCommnet() {

		try {
			if (checkInternet()) {

				STHelper.showNoDataLayout(myView, false, "");
				STHelper.showNoInternetConnection(myView, false);

				myAsynTaskToComment = new AsynTaskToComment();
				myAsynTaskToComment.execute();

			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts one comment. It shows a dialog that cannot be dismissed by touching outside it, and
	 * cancelling the dialog cancels the task.
	 */
	private class AsynTaskToComment extends AsyncTask<Void, Void, Void> {

		private STProgressDialog myProgressDialog;
		private String myResponseCode;
		private String myResponseMsg;
		private STReturnValues myReturnValues;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			myProgressDialog = new STProgressDialog(
					STScreenCommentsList.this.getActivity());

			myProgressDialog.setCanceledOnTouchOutside(false);
			myProgressDialog
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(final DialogInterface dialog) {
							// This cancels the task through the field, which holds the most
							// recently started comment task.
							myAsynTaskToComment.cancel(true);
						}
					});
			myProgressDialog.show();
		}

		@Override
		protected Void doInBackground(final Void... params) {
			try {

				// The request carries the feed id, the stored user id, the event id from STHelper
				// and the trimmed comment text.
				myReturnValues = myWebservices.commnetFeed(getFeedId(),
						getUserId(), STHelper
								.getEventId(getActivity()),
						getEditTextValue(myCommentsEDT));

				myResponseCode = myReturnValues.getResponseCode();
				myResponseMsg = myReturnValues.getResponseMsg();

			} catch (final Exception e) {
				e.printStackTrace();
				myResponseCode = "";
			}
			return null;
		}

		@Override
		protected void onPostExecute(final Void result) {
			super.onPostExecute(result);
			try {
				if (myProgressDialog.isShowing()) {
					myProgressDialog.dismiss();
				}
				// If the web call threw, myResponseCode is empty and the last branch handles it.
				if (myResponseCode.equals("1")) {

					STReturnValues.CommentInfo aCommentInfo = myReturnValues
							.getCommentInfo();

					// If no list has been loaded yet, an empty adapter is created so the new
					// comment can still be appended.
					if (myAdapter == null)
						loadValues(new ArrayList<STReturnValues.CommentInfo>());
					myAdapter.update(aCommentInfo);
					// The input is cleared only on success, so after a failure the text stays and
					// can be sent again.
					myCommentsEDT.getText().clear();

				} else if (myResponseCode.equals("2")) {
					// Nothing to show for this response code
				} else if (myResponseCode.equals("0")) {
					STHelper.showAlert(STScreenCommentsList.this.getActivity(),
							myResponseMsg,
							R.layout.layout_custom_alert_failure);
				} else {

					// A comment that could not be sent is reported.
					STHelper
							.showAlert(
									STScreenCommentsList.this.getActivity(),
									"Server not reachable. Please try again later",
									R.layout.layout_custom_alert_failure);

				}
			} catch (final Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Reads the user id from the user record stored in STDBHelper.
	 */
	private String getUserId() {

		return myDBHelper.getUserInfo().getUserId();
	}

	/**
	 * Loads the comments and likes for FeedId. Answers other than "1", "2" or "0", including a
	 * thrown exception, go to the retry branch.
	 */
	private class AsynTask extends AsyncTask<Void, Void, Void> {

		private STProgressDialog myProgressDialog;
		private String myResponseCode;
		private String myResponseMsg;
		private STReturnValues myReturnValues;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			myProgressDialog = new STProgressDialog(
					STScreenCommentsList.this.getActivity());

			myProgressDialog.setCanceledOnTouchOutside(false);
			myProgressDialog
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(final DialogInterface dialog) {
							myAsynTask.cancel(true);
						}
					});
			// The dialog object is always created, but it is shown only when showProgress is set,
			// which is why onPostExecute checks the same flag before dismissing it.
			if (showProgress) {
				myProgressDialog.show();
			}
		}

		@Override
		protected Void doInBackground(final Void... params) {
			try {

				// The third argument is a fixed string, not the module's stored last-updated time.
				myReturnValues = myWebservices.getCommentAndLikeInfo(STHelper
						.getEventId(getActivity()), getFeedId(),"0000-00-00T00:00:00");

				myResponseCode = myReturnValues.getResponseCode();
				myResponseMsg = myReturnValues.getResponseMsg();

			} catch (final Exception e) {
				e.printStackTrace();
				myResponseCode = "";
			}
			return null;
		}

		@Override
		protected void onPostExecute(final Void result) {
			super.onPostExecute(result);
			try {
				if (showProgress && myProgressDialog.isShowing()) {
					myProgressDialog.dismiss();
				}
				if (myOrganiserListview != null) {
					// The refresh state ends on every outcome, including before a retry starts.
					myOrganiserListview.onRefreshComplete();
				}
				if (myResponseCode.equals("1")) {

					// A successful answer resets the shared retry counter so later failures get
					// the full number of retries.
					setNoOfLoopExecutedCount(false);
					myLikeCommentInfo = myReturnValues.getLikeCommentInfo();

					loadValues(myLikeCommentInfo.getMyCommentInfos());
					loadLikes(myLikeCommentInfo.getMyLikeInfos());

				} else if (myResponseCode.equals("2")) {
					// Nothing to show for this response code
					setNoOfLoopExecutedCount(false);
				} else if (myResponseCode.equals("0")) {
					STHelper.showAlert(STScreenCommentsList.this.getActivity(),
							myResponseMsg,
							R.layout.layout_custom_alert_failure);
					// A "0" answer shows the server message twice: once in an alert and once in
					// the no-data layout.
					STHelper.showNoDataLayout(myView, true, myResponseMsg);

				} else {

					// Retry until the configured number of attempts is reached
					if (getNoOfLoopExecutedCount() < getNoOfLoopExecutionCount()) {
						// The retry counter lives in STGlobalConstant and is reset once the limit
						// is hit or a "1" or "2" arrives. With a limit of 3, three more requests
						// run before the alert path.
						setNoOfLoopExecutedCount(true);
						startAsyn();
					} else {
						setNoOfLoopExecutedCount(false);
						// The alert appears only when no comments are shown.
						if (myLikeCommentInfo.getMyCommentInfos().size() == 0) {
							STHelper
									.showAlert(
											STScreenCommentsList.this
													.getActivity(),
											"Server not reachable. Please try again later",
											R.layout.layout_custom_alert_failure);
						}
					}
				}
			} catch (final Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * The label depends on the count: 0 hides it, 1 shows "1 Like" and 4 shows "4 Likes". The
	 * click listener is attached even when the label is hidden.
	 */
	private void loadLikes(ArrayList<STReturnValues.LikeInfo> myLikeInfos) {

		int aCount = myLikeInfos.size();

		myLikeCountTXT.setVisibility(View.VISIBLE);
		if (aCount == 0)
			myLikeCountTXT.setVisibility(View.GONE);
		else if (aCount == 1)
			myLikeCountTXT.setText(aCount + " Like");
		else
			myLikeCountTXT.setText(aCount + " Likes");

		myLikeCountTXT.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle aBundle = new Bundle();
				Gson gson = new Gson();
				// The whole like/comment info is passed to the likes screen as Gson JSON.
				// myLikeCommentInfo starts as an empty instance, so this is never null.
				String json = gson.toJson(myLikeCommentInfo);
				aBundle.putString("feed_id", getFeedId());
				aBundle.putString("json", json);

				// Opens STScreenLikeList under the title "Likes", passing the feed id and the JSON
				// from the bundle above.
				myFragmentMananager.updateContent(
						new STScreenLikeList(), null, TAG, "Likes", aBundle);
			}
		});

	}

	/**
	 * True adds one to the static counter and false resets it to 0. The counter lives in
	 * STGlobalConstant, not in this fragment.
	 */
	public void setNoOfLoopExecutedCount(final boolean aStatus) {
		if (aStatus) {
			STGlobalConstant.myNoOfLoopExecutedCount++;
		} else {
			STGlobalConstant.myNoOfLoopExecutedCount = 0;
		}
	}

	public int getNoOfLoopExecutedCount() {
		return STGlobalConstant.myNoOfLoopExecutedCount;
	}

	/**
	 * The retry limit is read from STGlobalConstant and is not set here.
	 */
	public int getNoOfLoopExecutionCount() {

		return STGlobalConstant.myNoOfLoopExecutionCount;
	}

	private boolean checkInternet() {
		return myNetworkManager.isInternetOn(getActivity());
	}

	/**
	 * Cancels only the load task, closes the DB helper and removes the no-internet child fragment.
	 * Any exception along the way is logged and swallowed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			if (myAsynTask != null) {
				myAsynTask.cancel(true);
			}
			if (myDBHelper != null)
				myDBHelper.close();

			final STNoInternetConnection aFragment = (STNoInternetConnection) getChildFragmentManager()
					.findFragmentById(
							R.id.screen_kyc_list_no_internet_connection_FRG);
			if (aFragment != null) {
				final FragmentTransaction aFragmentTransaction = getChildFragmentManager()
						.beginTransaction();
				aFragmentTransaction.remove(aFragment);

				aFragmentTransaction.commit();
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onRefreshLayoutClick() {
		showProgress = true;
		startAsyn();
	}

	public String getFeedId() {
		return FeedId;
	}

	/**
	 * Bundle.getString returns null for a missing "feed_id" key, so FeedId can become null here.
	 */
	public void setFeedId(String feedId) {
		this.FeedId = feedId;
	}
}
