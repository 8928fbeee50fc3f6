/*
 * Shows a paged activity feed in a ListView, loading each page from the web service in the inner
 * AsynTask and taking live updates over a WebSocket. onCreateView inflates the layout, and
 * classAndWidgetInitialize wires the widgets, builds an empty adapter, starts the first page load
 * and opens the socket. When the last row becomes visible, the scroll listeners request the next
 * page if the network is on, no task is running and the current page is below the total the server
 * last reported. onPostExecute passes results to loadListContent, which fills myFeedInfos, and
 * updatedData rebuilds the adapter from that list. reloadAll clears the list and the page counter,
 * and is used by swipe-to-refresh, the no-connection tap and onResumeFragment.
 */
package com.soldedor.eotranscend.screens.feeds;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnykov.fab.FloatingActionButton;
import com.melnykov.fab.ScrollDirectionListener;
import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.STDBHelper;
import com.soldedor.eotranscend.STSession;
import com.soldedor.eotranscend.fragmentmanager.STFragmentMananager;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.networkmanager.STNetworkManager;
import com.soldedor.eotranscend.networkmanager.STNoInternetConnection;
import com.soldedor.eotranscend.networkmanager.STRefreshListener;
import com.soldedor.eotranscend.pojo.STReturnValues;
import com.soldedor.eotranscend.utilities.STFragment;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STDataBaseValues;
import com.soldedor.eotranscend.values.STWebserviceValues;
import com.soldedor.eotranscend.webservices.STWebservices;

import io.socket.client.Socket;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class STFeedScreen extends STFragment implements STCommonValues,
		STWebserviceValues, STDataBaseValues, STRefreshListener {

	public static final String TAG = STFeedScreen.class.getSimpleName();
	private static final String FEED_SCHEME = "menu";
	private static final String FEED_AUTHORITY = "Activityfeed";
	public static final Uri OFFSITE_URI = new Uri.Builder().scheme(FEED_SCHEME)
			.authority(FEED_AUTHORITY).build();
	private ListView myFeedLV;
	private View myView;
	private TextView myToastTXT;
	private FragmentActivity myContext;
	private LayoutInflater aInflater;
	private TextView myNoDataFoundLay;
	private RelativeLayout myInitialLoadingBarLay, myFooterLoadingLay;
	private SwipeRefreshLayout mySwipeRefreshLayout;
	private STNetworkManager myNetworkManager;
	private STWebservices myWebservices;
	private STDBHelper myDHelper;

	private STSession mySession;

	private LinearLayout myNoInternetConnection;
	/**
	 * The most recently started page load; isAsynctaskGetDetailsRunning checks it so scroll events
	 * do not start a second load while this one runs.
	 */
	private AsynTask myAsynTask;
	private boolean myPopUpIsShown = false;
	/**
	 * Backing list of shown entries: the first non-empty page replaces it, later pages are
	 * appended to it, and updatedData copies it into the adapter.
	 */
	private ArrayList<STReturnValues.FeedInfo> myFeedInfos;

	private STFeedAdapter myAdapter;
	/**
	 * Total page count from the last successful response; 0 when the server value is not an
	 * integer, and 0 stops further paging.
	 */
	private int MyTotalPage = 0;

	private FloatingActionButton myEditFAB;
	private PopupWindow myPopUpWindow;
	private String myHospitalIdStr;
	private String WHITE_COLOR = "#FFFFFF";
	private String SELECTED_COLOR = "#FA7140";
	/**
	 * False until the first non-empty page arrives and decides between replacing and appending;
	 * reloadAll leaves it true, so pages after a reload are appended to the cleared list.
	 */
	private boolean isDataLoadedAlready = false;
	/**
	 * Page number of the latest request, sent to the web service as a string; it is 1 or more once
	 * a request has started.
	 */
	private int CURRENT_PAGE_COUNT = 0;
	private int TOTAL_CONTENT_TO_FETCH = 2;
	private STFragmentMananager myFragmentMananager;

	/**
	 * A new client is made on each resume after the old one is closed, and onDestroy closes the
	 * current one.
	 */
	WebSocketClient mWebSocketClient;

	Socket socket;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		myView = inflater.inflate(R.layout.screen_feed, container, false);
		classAndWidgetInitialize(myView);
		return myView;
	}

	/**
	 * Step order matters: views must be found before the list is configured, and the footer must
	 * be inflated before configureListView adds it. Any exception is logged and leaves the screen
	 * set up only up to the failing step.
	 */
	private void classAndWidgetInitialize(View aView) {
		try {

			myContext = getActivity();

			myWebservices = new STWebservices(getActivity());

			myNetworkManager = new STNetworkManager();

			myDHelper = new STDBHelper(myContext);

			aInflater = (LayoutInflater) getActivity().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);

			myFeedLV = (ListView) aView
					.findViewById(R.id.screen_allreview_LV);

			myEditFAB = (FloatingActionButton) aView
					.findViewById(R.id.screen_allreview_FB_no_data_found);

			myToastTXT = (TextView) aView
					.findViewById(R.id.screen_allreview_TXT_loading);

			myInitialLoadingBarLay = (RelativeLayout) aView
					.findViewById(R.id.screen_allreview_LAY_loading);

			myNoDataFoundLay = (TextView) aView
					.findViewById(R.id.screen_allreview_TXT_no_data_found);

			myNoDataFoundLay
					.setText(getResources().getString(R.string.no_request_text));

			// Inflated with no parent because it is added as a list footer and then only shown or
			// hidden through its visibility.
			myFooterLoadingLay = (RelativeLayout) aInflater.inflate(
					R.layout.layout_inflate_loading_details, null);

			mySwipeRefreshLayout = (SwipeRefreshLayout) aView
					.findViewById(R.id.fragement_dashboard_SWRL);

			myWebservices = new STWebservices(myContext);

			myFragmentMananager = new STFragmentMananager(myContext);

			mySession = new STSession(myContext);

			myNoInternetConnection = (LinearLayout) aView
					.findViewById(R.id.fragment_completed_LAY_inflate_no_net);

			setHeader();

			configureHeaderLayout(aView);

			// On older platform versions ListView accepts footer views only before setAdapter, so
			// the footer is added here, before loadInitial sets the adapter.
			configureListView();

			loadInitial();

			clickListeners();

			// Connected last, after the adapter exists, so incoming messages have something to
			// update.
			connectWebSocket();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * If the URL resource is not a valid URI the method returns and no client is made; otherwise
	 * the client connects and calls back on its own thread.
	 */
	private void connectWebSocket() {
		URI uri;
		try {
			uri = new URI(myContext.getResources().getString(
					R.string.socket_url));
		} catch (URISyntaxException e) {
			e.printStackTrace();
			return;
		}

		mWebSocketClient = new WebSocketClient(uri) {
			@Override
			public void onOpen(ServerHandshake serverHandshake) {
				Log.i("Websocket", "Opened");
			}

			@Override
			public void onMessage(final String aMessage) {

				// Socket callbacks arrive off the main thread, and the adapter and views may only
				// be changed on the UI thread.
				myContext.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {

							String message = aMessage;
							if (message.equals("")) {
								return;
							}
							try {
								JSONObject aMainObject = new JSONObject(message);

								// A message without "time" is ignored
								aMainObject.getString("time");

								// Only the first element of "feed_history" is read; its feed id,
								// like count and comment count are passed to the adapter to update
								// that one entry.
								if (aMainObject.has("feed_history")) {
									JSONArray aJSONArray = aMainObject
											.getJSONArray("feed_history");

									if (aJSONArray.length() > 0) {
										JSONObject aJsonObject = aJSONArray
												.getJSONObject(0);

										String aFeedId = aJsonObject
												.getString("feed_id");

										String aLikesCount = aJsonObject
												.getString("likes_count");

										String aCommnetsCount = aJsonObject
												.getString("comments_count");


										if (myAdapter != null) {

											myAdapter.updateLikeAndComments(
													aFeedId, aLikesCount,
													aCommnetsCount);
										}

									}
								}

								// Every entry must have all eleven keys read below; getString
								// throws on a missing key, and the catch then drops the whole
								// message, including entries already parsed.
								if (aMainObject.has("feed_list")) {
									JSONArray aNewFeedArray = aMainObject
											.getJSONArray("feed_list");

									if (aNewFeedArray.length() > 0) {

										ArrayList<STReturnValues.FeedInfo> aFeedInfos = new ArrayList<STReturnValues.FeedInfo>();

										for (int i = 0; i < aNewFeedArray
												.length(); i++) {
											JSONObject aJsonObject = aNewFeedArray
													.getJSONObject(i);

											STReturnValues.FeedInfo aFeedInfo = new STReturnValues()
													.getFeedInfoInstance();

											aFeedInfo.setFeedId(aJsonObject
													.getString("id"));

											aFeedInfo.setFeedUserId(aJsonObject
													.getString("user_id"));

											aFeedInfo.setDescription(aJsonObject
													.getString("feed_description"));

											aFeedInfo.setFeedImage(aJsonObject
													.getString("feed_image"));

											aFeedInfo.setName(aJsonObject
													.getString("name"));

											aFeedInfo.setDesigination(aJsonObject
													.getString("designation"));

											aFeedInfo.setProfileImage(aJsonObject
													.getString("picture"));

											aFeedInfo
													.setLastUpdatedTime(aJsonObject
															.getString("last_updated_time"));

											aFeedInfo.setUserLike(aJsonObject
													.getString("user_like"));

											aFeedInfo.setLikeCount(aJsonObject
													.getString("likes_count"));

											aFeedInfo.setCommentsCount(aJsonObject
													.getString("comments_count"));

											aFeedInfos.add(aFeedInfo);
										}
										// Hands the new entries to the adapter; how they are
										// merged with the shown rows is up to STFeedAdapter.
										myAdapter.updateFeed(aFeedInfos);

										// The banner shows only when the user has scrolled away
										// from the top, hides itself after 4000 ms, and a tap on
										// it (set in loadInitial) jumps back to the top.
										if (!listIsAtTop()) {
											myToastTXT.setVisibility(View.VISIBLE);

											new Handler()
													.postDelayed(
															new Runnable() {
																@Override
																public void run() {
																	myToastTXT
																			.setVisibility(View.GONE);
																}
															}, 4000);
										}

									}
								}

							} catch (Exception e) {
								e.printStackTrace();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

			}

			@Override
			public void onClose(int i, String s, boolean b) {
				Log.i("Websocket", "Closed " + s);
			}

			@Override
			public void onError(Exception e) {
				Log.i("Websocket", "Error " + e.getMessage());
			}
		};
		mWebSocketClient.connect();
	}

	/**
	 * True for an empty list, or when the first visible child's top edge sits exactly at the
	 * list's top.
	 */
	private boolean listIsAtTop() {

		return myFeedLV.getChildCount() == 0
				|| myFeedLV.getChildAt(0).getTop() == 0;
	}

	private void clickListeners() {
		myNoInternetConnection.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A tap retries only when a connection is available; otherwise the no-connection
				// view stays.
				if (checkInternet()) {
					reloadAll();
				}
			}
		});

		myEditFAB.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				myFragmentMananager.updateContent(new STScreenPostFeed(), null,
						STScreenPostFeed.TAG, "Add Post", null);

			}
		});
	}

	/**
	 * A fresh empty list and adapter are set before the first request so that the result and
	 * socket messages have a target.
	 */
	private void loadInitial() {
		try {

			myInitialLoadingBarLay.setVisibility(View.VISIBLE);

			myFooterLoadingLay.setVisibility(View.GONE);

			myFeedInfos = new STReturnValues().getFeedInfoList();
			myAdapter = new STFeedAdapter(getActivity(),
					myFeedInfos);
			myFeedLV.setAdapter(myAdapter);

			loadDetailsInfoFromServer();

			myToastTXT.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					myFeedLV.setSelectionAfterHeaderView();
					myToastTXT.setVisibility(View.GONE);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setHeader() {

	}

	private void configureHeaderLayout(View aView) {

	}

	private void configureListView() {
		try {
			
			
			myFeedLV.addFooterView(myFooterLoadingLay);

			myFeedLV.setOnScrollListener(new AbsListView.OnScrollListener() {

				@Override
				public void onScrollStateChanged(AbsListView arg0, int arg1) {
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {

					try {

						// Paging is skipped while the backing list exists but is empty, such as
						// before the first page arrives.
						if (myFeedInfos != null
								&& myFeedInfos.size() == 0) {
						} else {

							// totalItemCount includes the footer row. Example: first visible 5,
							// visible 6, total 11 gives 11 == 11, so the end has been reached.
							final int lastItem = firstVisibleItem
									+ visibleItemCount;

							if (lastItem == totalItemCount) {

								Log.e("Scroll last arrived",
										"Scroll last arrived "
												+ getTotalPage());

								// To check Internet Source
								if (checkInternet()) {
									if (!isAsynctaskGetDetailsRunning()) {
										// Example: with 3 total pages, current page 2 loads page
										// 3, while current page 3 only hides the footer and
										// loading bar.
										if (getTotalPage() != 0
												&& getTotalPage() > getCurrentPageCount()) {
											setFooterLoadingList(true);
											loadDetailsInfoFromServer();
										} else {

											setFooterLoadingList(false);
											setInitialLoadingBarStatus(false);
										}
									}
								} else {
									setFooterLoadingList(false);
									setInitialLoadingBarStatus(false);
								}

							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears the adapter and inserts each item at the current end, so the adapter ends up in the
	 * order of the given list; a null list just leaves it empty.
	 */
	public void updatedData(ArrayList<STReturnValues.FeedInfo> itemsArrayList) {

		myAdapter.clear();

		if (itemsArrayList != null) {
			for (final STReturnValues.FeedInfo object : itemsArrayList) {
				myAdapter.insert(object, myAdapter.getCount());
			}
		}
		myAdapter.notifyDataSetChanged();




		// Makes the button hide and show with list scrolling.
		myEditFAB.attachToListView(myFeedLV);

		myEditFAB.attachToListView(myFeedLV, new ScrollDirectionListener() {
			@Override
			public void onScrollDown() {
				Log.d("ListViewFragment", "onScrollDown()");
			}

			@Override
			public void onScrollUp() {
				Log.d("ListViewFragment", "onScrollUp()");
			}
		}, new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				Log.d("ListViewFragment", "onScrollStateChanged()");
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				Log.d("ListViewFragment", "onScroll()");

				try {

					if (myFeedInfos != null
							&& myFeedInfos.size() == 0) {
					} else {

						final int lastItem = firstVisibleItem
								+ visibleItemCount;

						if (lastItem == totalItemCount) {

							Log.e("Scroll last arrived",
									"Scroll last arrived " + getTotalPage());

							// To check Internet Source
							if (checkInternet()) {
								if (!isAsynctaskGetDetailsRunning()) {
									if (getTotalPage() != 0
											&& getTotalPage() > getCurrentPageCount()) {
										setFooterLoadingList(true);
										loadDetailsInfoFromServer();
									} else {

										setFooterLoadingList(false);
										setInitialLoadingBarStatus(false);
									}
								}
							} else {
								setFooterLoadingList(false);
								setInitialLoadingBarStatus(false);
							}

						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});


	}

	private void setFooterLoadingList(boolean aStatus) {
		try {

			if (aStatus) {
				myFooterLoadingLay.setVisibility(View.VISIBLE);
			} else {
				myFooterLoadingLay.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Registers this fragment as the tap listener of the no-connection child fragment; if that
	 * fragment is not found, the call throws, the catch logs it, and no request starts.
	 */
	private void loadDetailsInfoFromServer() {
		try {
			STNoInternetConnection aFragment = (STNoInternetConnection) getChildFragmentManager()
					.findFragmentById(
							R.id.screen_kyc_list_no_internet_connection_FRG);

			aFragment.setonTapListener(this);

			if (checkInternet()) {
				// The page number is raised before the task starts, and the task sends that raised
				// value. After a reset to 0 the first request asks for page 1. A failed request
				// lowers the number again when the task ends.
				increasePageCount();
				myAsynTask = new AsynTask();
				myAsynTask.execute();
			} else {
				// Without a connection the page number is not raised, so a later retry asks for
				// the same page.
				STHelper.showNoInternetConnection(myView, true);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * To Check Internet Connection
	 */
	private boolean checkInternet() {
		return myNetworkManager.isInternetOn(getActivity());
	}

	/*
	 * To show initial Loading bar
	 */
	private void setInitialLoadingBarStatus(boolean aStatus) {
		try {

			if (aStatus) {
				myInitialLoadingBarLay.setVisibility(View.VISIBLE);
			} else {
				myInitialLoadingBarLay.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void increasePageCount() {
		setCurrentPageNo(getCurrentPageCount() + 1);
	}

	private int getTotalPage() {
		return MyTotalPage;
	}

	private void setTotalPage(int aTotalPage) {
		MyTotalPage = aTotalPage;
	}

	/*
	 * 
	 * To get AsynTask Status
	 */
	private boolean isAsynctaskGetDetailsRunning() {
		// Only a RUNNING task counts; a task that has finished or was never made lets a new load
		// start.
		return (myAsynTask != null && myAsynTask.getStatus() == AsyncTask.Status.RUNNING);
	}

	/**
	 * The running task is cancelled so its page cannot be appended to the freshly cleared list; a
	 * cancelled AsyncTask calls onCancelled instead of onPostExecute.
	 */
	private void reloadAll() {

		myFeedInfos.clear();
		updatedData(myFeedInfos);

		setInitialLoadingBarStatus(true);
		setFooterLoadingList(false);
		setNoDataFoundStatus(false);

		// Reset to 0 so that loadDetailsInfoFromServer raises it to 1 and requests the first page
		// again.
		setCurrentPageNo(0);

		if (isAsynctaskGetDetailsRunning()) {
			myAsynTask.cancel(true);
			myAsynTask = null;
		}
		loadDetailsInfoFromServer();
	}

	private void setRefreshing(boolean aStatus) {
		if (aStatus) {
			mySwipeRefreshLayout.setRefreshing(true);
		} else {
			mySwipeRefreshLayout.setRefreshing(false);
		}
	}

	/**
	 * The first non-empty page replaces the list and installs the swipe-to-refresh listener; later
	 * pages are appended one by one before the adapter is rebuilt. An empty page at any point
	 * shows the no-data view and hides the footer.
	 */
	private void loadListContent(
			ArrayList<STReturnValues.FeedInfo> aFeedInfoList) {
		setInitialLoadingBarStatus(false);
		if (aFeedInfoList.size() > 0) {


			if (!isDataLoadedAlready()) {
				myFeedInfos = aFeedInfoList;
				updatedData(myFeedInfos);

				setDataLoadedAlready(true);

				STHelper.setColorScheme(mySwipeRefreshLayout);
				mySwipeRefreshLayout
						.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

							@Override
							public void onRefresh() {
								reloadAll();
							}
						});

			} else {
				for (int aCount = 0; aCount < aFeedInfoList.size(); aCount++) {
					addDetailsList(aFeedInfoList.get(aCount));
				}

				updatedData(myFeedInfos);

				mySwipeRefreshLayout
						.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

							@Override
							public void onRefresh() {
								reloadAll();
							}
						});

			}
		} else {
			setNoDataFoundStatus(true);
			myFooterLoadingLay.setVisibility(View.GONE);
		}
	}

	private void addDetailsList(
			final STReturnValues.FeedInfo aValueData) {

		myFeedInfos.add(aValueData);
	}

	private boolean isDataLoadedAlready() {
		return isDataLoadedAlready;
	}

	private void setDataLoadedAlready(boolean aIsDataLoadedAlready) {
		isDataLoadedAlready = aIsDataLoadedAlready;
	}

	private void setNoDataFoundStatus(boolean aStatus) {
		if (aStatus) {
			myNoDataFoundLay.setVisibility(View.VISIBLE);
		} else {
			myNoDataFoundLay.setVisibility(View.GONE);
		}
	}

	private void layoutClickListener(RelativeLayout aLayout,
			final CheckBox aCheckbox, final CheckBox[] myCheckBox) {

	}

	/**
	 * When a box is checked and aClearCheckStatus is true, every other box in the array is
	 * unchecked and its label turned white; the checked box's label turns SELECTED_COLOR.
	 * Unchecking a box changes no colour.
	 */
	private void setCheckChangeListenAndColorChange(final CheckBox aCheckBox,
			final TextView aTextView, final boolean aClearCheckStatus,
			final CheckBox[] aCheckbox, final TextView[] aTextViewArray) {

		aCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							if (aClearCheckStatus) {
								for (int aCount = 0; aCount < aCheckbox.length; aCount++) {
									if (aCheckbox[aCount] != buttonView) {
										aCheckbox[aCount].setChecked(false);
										aTextViewArray[aCount]
												.setTextColor(Color
														.parseColor(WHITE_COLOR));
									}
								}
							}

							if (isChecked) {
								aTextView.setTextColor(Color
										.parseColor(SELECTED_COLOR));
							} else {
								aTextView.setTextColor(Color
										.parseColor(WHITE_COLOR));
							}
						}
					}
				});
	}

	private void setPopUpStatus(boolean aStatus) {
		myPopUpIsShown = aStatus;
	}

	private boolean isPopUpShown() {
		return myPopUpIsShown;
	}

	/**
	 * Safe to call when no popup was made: it only dismisses an existing window, and the shown
	 * flag is cleared in both cases.
	 */
	public void closePopUpWindow() {
		if (myPopUpWindow != null) {
			myPopUpWindow.dismiss();
		}
		setPopUpStatus(false);
	}

	public int getCurrentPageCount() {
		return CURRENT_PAGE_COUNT;
	}

	public void setCurrentPageNo(int cURRENT_PAGE_COUNT) {
		CURRENT_PAGE_COUNT = cURRENT_PAGE_COUNT;
	}

	@Override
	public void onRefreshLayoutClick() {
	}

	/*
	 * Resume from any other Screen
	 */
	@Override
	public boolean onResumeFragment() {
		// Reloads from page 1 and replaces the socket, so a screen returned to shows current data;
		// always returns false.
		try {
			reloadAll();
			if (mWebSocketClient != null) {
				mWebSocketClient.close();
			}
			connectWebSocket();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;

	}

	@Override
	public void onDestroy() {
		// Closes the socket so messages stop reaching a destroyed fragment's views.
		super.onDestroy();
		if (mWebSocketClient != null) {
			mWebSocketClient.close();
		}
	}

	private String getUserId() {
		// The user id comes from the local database's stored user record and is sent with every
		// page request.
		return myDHelper.getUserInfo().getUserId();
	}
	
	private String getLastUpdatedTime() {
		return "0000-00-00 00:00:00";
	}

	/*
	 * Loads one page of the feed from the server
	 */
	private class AsynTask extends AsyncTask<Void, Void, Void> {
		private String myResponseCode;
		private STReturnValues myReturnValues;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(Void... params) {

			// Runs off the main thread. If the call throws, myResponseCode stays null, and
			// onPostExecute handles it as a failure.
			try {

				myReturnValues = myWebservices.getFeeedInfo(STHelper.getEventId(getActivity()),
								getUserId(), "" + CURRENT_PAGE_COUNT);
				myResponseCode = myReturnValues.getResponseCode();
				myReturnValues.getResponseCode().equals("1");

			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {

				// Stops the swipe-to-refresh spinner whatever the outcome.
				setRefreshing(false);

				ArrayList<STReturnValues.FeedInfo> myAllReviewInfoList = new ArrayList<STReturnValues.FeedInfo>();

				// "1" loads the page, "0" means no results and shows the no-data view only on page
				// 1, and any other code (including null) counts as failure.
				if ("1".equals(myResponseCode)) {
					myAllReviewInfoList = myReturnValues.getFeedInfoList();

					// A non-integer total page count becomes 0, which stops scroll paging.
					setTotalPage(STHelper.isInteger(myReturnValues
							.getTotalPageCount()) ? Integer
							.parseInt(myReturnValues.getTotalPageCount()) : 0);

					loadListContent(myAllReviewInfoList);
				} else if ("0".equals(myResponseCode)) {
					setInitialLoadingBarStatus(false);
					if (CURRENT_PAGE_COUNT == 1) {
						setNoDataFoundStatus(true);
					}
				} else {
					// The alert appears only when the first page fails; failures on later pages
					// just hide the loading bar.
					if (getCurrentPageCount() == 1) {
						setInitialLoadingBarStatus(false);
						STHelper.showAlert(
								getActivity(),
								"Server not reachable. Please try again later",
								R.layout.layout_custom_alert_failure);
					} else {
						setInitialLoadingBarStatus(false);
					}
					// Lowering the counter lets the next end-of-list scroll request the same page
					// again. Example: page 2 fails, the counter drops to 1, and the next scroll
					// raises it to 2 and retries.
					setCurrentPageNo(getCurrentPageCount() - 1);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}
}
