/*
 * Shows gallery photos in a grid, and a tap opens the pager screen at that index. On view creation
 * it reads the cached flag "1" rows from the local database. When rows exist, it shows them and
 * starts STService with this fragment's TAG; otherwise it resets a shared retry counter and
 * fetches from the web service in an AsyncTask. The task requests rows changed since the table's
 * last update and replaces the cached table on code "1". It then redraws from the database, shows
 * the no-data layout on "0", or retries up to a shared limit on any other result. Swipe refresh
 * and taps on the child no-internet fragment start the same task.
 */
package com.soldedor.eotranscend.screens.gallery;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import java.util.HashMap;

public class STScreenGalleryPhotos extends Fragment implements STCommonValues,STDataBaseValues,STWebserviceValues, STRefreshListener
{
    public static final String TAG = STScreenGalleryPhotos.class.getSimpleName();
    /**
     * The activity is captured at setup; the background task uses it to read the event id.
     */
    private FragmentActivity        myContext;
    private STDBHelper              myDBHelper;
    private View                    myView;
    private STWebservices myWebservices;
    private AsynTask                myAsynTask;
    private STFragmentMananager     myFragmentMananager;
    protected GridView              myGridView;
    private STNetworkManager        myNetworkManager;
    private SwipeRefreshLayout mySwipeRefreshLayout;
    /**
     * When true, the task shows a progress dialog; when false, it uses the swipe spinner. Swipe
     * refresh sets it to false, and no line in this class sets it back to true.
     */
    private boolean showProgress = true;
    /**
     * Holds the server message from a code "0" response and is cleared on the other codes.
     */
    String NoDataCheck = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        myView = inflater.inflate(R.layout.screen_gallery, container, false);
        classAndWidgetInitialize(myView);
        return myView;
    }

    private void classAndWidgetInitialize(View aView)
    {
        myContext               = getActivity();
        myNetworkManager        = new STNetworkManager();
        myFragmentMananager     = new STFragmentMananager(getActivity());
        myDBHelper=new STDBHelper(getActivity());
        myWebservices           = new STWebservices(getActivity());
        myGridView              = (GridView) aView.findViewById(R.id.screen_gallery_gridView);
        mySwipeRefreshLayout = (SwipeRefreshLayout) aView.findViewById(R.id.fragement_notification_hub_SWRL);
        // Loading starts before the click listener is set, but both complete during onCreateView,
        // before any tap can arrive.
        getGalleryData();
        clickListener();
    }

    private void clickListener()
    {
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The grid index equals the pager index because both screens list the flag "1"
                // rows from the same table.
                startImagePagerActivity(position);
            }
        });
    }

    private void startImagePagerActivity(int position)
    {
        Bundle aBundle = new Bundle();
        // This key is what STScreenGalleryPhotoView.getGalleryData reads to choose its first page.
        aBundle.putInt("Position",position);
        myFragmentMananager.updateContent(new STScreenGalleryPhotoView(), null, STScreenGalleryPhotoView.TAG, "Photos", aBundle);
    }


    /**
     * To get gallery data
     */
    private void getGalleryData()
    {
        System.out.println("GALLERT DATA");
        try
        {
            ArrayList<STReturnValues.GalleryInfo> aGalleryInfos = getGalleryInfoList();
            // Cached rows are shown at once and refreshed by the service; an empty cache instead
            // triggers a foreground fetch.
            if (aGalleryInfos.size() > 0)
            {
                loadValues(aGalleryInfos);
                // The TAG extra tells STService which screen's data to fetch.
                getInfoFromBackGround();
            }
            else
            {
                // Resets the shared retry counter so a fresh foreground fetch gets the full number
                // of retries.
                setNoOfLoopExecutedCount(false);
                loadInfo();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void loadInfo()
    {
        try
        {
            // The lookup is wrapped in a try so a missing child fragment does not stop the load
            // below.
            STNoInternetConnection aFragment = (STNoInternetConnection) getChildFragmentManager().findFragmentById(R.id.screen_gallery_video_category_no_internet_connection_FRG);
            aFragment.setonTapListener(this);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // When offline, checkInternet has already shown an alert, and the no-internet layout is
        // shown as well.
        if (checkInternet()) {startAsyn();} else {STHelper.showNoInternetConnection(myView, true);}
    }

    private void startAsyn()
    {
        // Checked again because the retry and refresh paths also call this; when offline no task
        // starts.
        if (checkInternet())
        {
            // Both overlays are hidden before loading so a previous empty or offline state does
            // not stay on screen.
            STHelper.showNoDataLayout(myView, false, "");
            STHelper.showNoInternetConnection(myView, false);
            myAsynTask = new AsynTask();
            myAsynTask.execute();
        }
    }

    private void getInfoFromBackGround()
    {
        Intent service= new Intent(getActivity(),STService.class);
        service.putExtra("Webservice", TAG);
        getActivity().startService(service);
    }

    /**
     * To load gallery data
     */
    public void loadValues(ArrayList<STReturnValues.GalleryInfo> aGalleryInfos)
    {
        try
        {
            // An empty list shows the no-data layout and leaves any existing adapter in place.
            if(aGalleryInfos.size()>0)
            {
                myGridView.setAdapter(new ImageAdapter(getActivity(),aGalleryInfos));
            }
            else
            {
                STHelper.showNoDataLayout(myView, true, "No Photos found");
            }

            // The refresh listener is set again on each load, replacing the earlier one.
            STHelper.setColorScheme(mySwipeRefreshLayout);
            mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                @Override
                public void onRefresh() {

                    try
                    {
                        if (checkInternet())
                        {
                            showProgress = false;
                            startRefresh();
                        }
                        else
                        {
                            // When offline, the spinner is stopped; checkInternet has already
                            // alerted.
                            setRefreshing(false);

                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();

        }

    }

    /**
     * To start refresh
     */
    private void setRefreshing(boolean aStatus)
    {
        // true shows the spinner and starts the task, whose onPostExecute turns the spinner off
        // because showProgress is false by then.
        if(aStatus)
        {
            showProgress=false;
            mySwipeRefreshLayout.setRefreshing(true);
            startAsyn();

        }
        else
        {
            mySwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * To start refresh
     */
    protected void startRefresh()
    {
        // When offline, this path shows its own alert in addition to the one from checkInternet.
        if(checkInternet())
        {
            setRefreshing(true);
        }
        else
        {
            setRefreshing(false);
            STHelper.showAlert(getActivity(),"Network is not available. Please try again later",R.layout.layout_custom_alert_failure);
        }
    }

    @Override
    public void onRefreshLayoutClick() {
        // Retry entry from the child no-internet fragment; startAsyn checks connectivity again.
        if (checkInternet()){
            startAsyn();
        }
    }

    public String getNoDataCheck() {
        return NoDataCheck;
    }

    public void setNoDataCheck(String noDataCheck) {
        NoDataCheck = noDataCheck;
    }

    /**
     * The counter is static in STGlobalConstant, so it carries over across fragment instances.
     * true increments it and false resets it to 0.
     */
    public void setNoOfLoopExecutedCount(boolean aStatus)
    {
        if(aStatus){
            ++STGlobalConstant.myNoOfLoopExecutedCount;
        }
        else
        {
            STGlobalConstant.myNoOfLoopExecutedCount=0;
        }
    }
    public int getNoOfLoopExecutedCount()
    {
        return STGlobalConstant.myNoOfLoopExecutedCount;
    }
    public int getNoOfLoopExecutionCount()
    {
        return STGlobalConstant.myNoOfLoopExecutionCount;
    }


    /**
     * To check whether the internet is present or not
     */
    private boolean checkInternet()
    {
        boolean aFlag;
        // Each failed check also shows a failure alert, so callers do not need to show their own.
        if (myNetworkManager.isInternetOn(getActivity())) {aFlag = true;} else {
            aFlag = false;
            STHelper.showAlert(getActivity(), "Network is not available. Please try again later", R.layout.layout_custom_alert_failure);
        }
        return aFlag;
    }

    /**
     * Image adapter
     */
    private class ImageAdapter extends BaseAdapter
    {
        private FragmentActivity myContext;
        private ArrayList<STReturnValues.GalleryInfo> myGalleryInfos;

        public ImageAdapter(FragmentActivity activity,ArrayList<STReturnValues.GalleryInfo> aGalleryInfos)
        {
           myContext = activity;
            myGalleryInfos = aGalleryInfos;
        }

        @Override
        public int getCount()
        {
            return myGalleryInfos.size();
        }

        @Override
        public Object getItem(int position)
        {
            // Returns the boxed position rather than the row; the rows are reached through
            // getGalleryInfo.
            return position;
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        private STReturnValues.GalleryInfo getGalleryInfo(int position)
        {
            return myGalleryInfos.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            try
            {
                // The cell layout is inflated against the parent without attaching, because the
                // adapter view adds the returned view itself.
                convertView = ((LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_inflate_gallery_grid, parent, false);

                ImageView aImageView = (ImageView) convertView.findViewById(R.id.galler_image);
                ProgressBar aProgressBar = (ProgressBar) convertView.findViewById(R.id.layout_inflate_gallery_grid_PG);
                TextView aTextView = (TextView) convertView.findViewById(R.id.galler_image_TXT_name);

                STReturnValues.GalleryInfo aGalleryInfo = getGalleryInfo(position);
                aTextView.setText(aGalleryInfo.getMyGalleryNameStr());
                // The image at the row's URL is loaded into the cell, with the progress bar passed
                // to the helper.
                STHelper.loadGalleryImage(myContext, aGalleryInfo.getGalleryUrlStr(), aImageView, aProgressBar);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            // If anything above throws, the view is returned as it stood at that point.
            return convertView;
        }
    }

    /**
     * To get gallery list
     */
    public ArrayList<STReturnValues.GalleryInfo> getGalleryInfoList()
    {
        // Flag "1" must stay in step with the pager screen, or grid indexes will point to
        // different rows.
        return myDBHelper.getGalleryInfoList("1");
    }

    /**
     * life cycle method
     */
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        try
        {
            if (myDBHelper != null) {
                myDBHelper.close();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private class AsynTask extends AsyncTask<Void, Void, Void>
    {
        private STReturnValues myReturnValues;
        private String myResponseCode,myResponseMsg;
        private ArrayList<HashMap<String, String>> myHashMaps;
        private STProgressDialog myProgressDialog;


        @Override
        protected void onPreExecute()
        {

            super.onPreExecute();
            myProgressDialog = new STProgressDialog(getActivity());
            myProgressDialog.setCanceledOnTouchOutside(false);
            myProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancels whichever task is stored in the outer field, which is the one most
                    // recently started.
                    myAsynTask.cancel(true);
                }
            });
            // The dialog is always created, so onPostExecute can test it, but it is shown only for
            // non-refresh loads.
            if(showProgress){
                myProgressDialog.show();
            }
        }

        @Override
        protected Void doInBackground(Void... params)
        {

            try
            {
                // The stored last-update time for the table is sent so the service can decide what
                // to return.
                String aLastUpdatedTimeStr = myDBHelper.getLastUpdatedTime("gallery_info");
                myReturnValues      = myWebservices.getGalleryInfo(STHelper.getEventId(myContext), aLastUpdatedTimeStr);
                myResponseCode      = myReturnValues.getResponseCode();
                myResponseMsg       = myReturnValues.getResponseMsg();

                if(myResponseCode.equals("1"))
                {
                    // On code "1" the table is emptied and refilled from the response, so the
                    // cache holds only the returned list.
                    myDBHelper.truncateDataBase("gallery_info");
                    myDBHelper.storeGalleryInfo(myReturnValues.getGalleryInfoList());
                    Log.e(TAG,myResponseMsg);
                }


            }
            catch (Exception e)
            {
                e.printStackTrace();
                // Any failure here, including a null code, sets the code to "" so onPostExecute
                // takes the retry branch.
                myResponseCode = "";
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);
            try
            {
                // Closes whichever indicator onPreExecute or the refresh started.
                if(showProgress){
                    if(myProgressDialog.isShowing()){
                        myProgressDialog.dismiss();
                    }
                }else{
                    if(mySwipeRefreshLayout != null){
                        setRefreshing(false);
                    }
                }
                if(myResponseCode.equals("1"))
                {
                    loadValues(getGalleryInfoList());
                    setNoDataCheck("");
                }
                else if(myResponseCode.equals("2"))
                {
                    setNoDataCheck("");
                    // On code "2" the table is left untouched and the screen is redrawn from the
                    // existing cache.
                    loadValues(getGalleryInfoList());
                }
                else if(myResponseCode.equals("0"))
                {
                    setNoDataCheck(myResponseMsg);
                    // On code "0" the server message is kept for getNoDataCheck and the no-data
                    // layout is shown.
                    STHelper.showNoDataLayout(myView, true, "No Photos found");
                }
                else
                {
                    setNoDataCheck("");

                    // With a limit of 3, failures retry while the counter goes 0→1→2→3. The fourth
                    // failure resets it to 0 and alerts only if the cache is empty.
                    if (getNoOfLoopExecutedCount() < getNoOfLoopExecutionCount())
                    {
                        setNoOfLoopExecutedCount(true);
                        // startAsyn checks connectivity again, so going offline ends the retries
                        // with a network alert.
                        startAsyn();
                    }
                    else
                    {
                        setNoOfLoopExecutedCount(false);
                        if(getGalleryInfoList().size() == 0)
                        {
                            STHelper.showAlert(getActivity(), "Server not reachable. Please try again later", R.layout.layout_custom_alert_failure);
                        }
                    }
                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }


        }
    }
}
