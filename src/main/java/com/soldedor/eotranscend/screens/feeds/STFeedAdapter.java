/*
 * Shows a list of feed posts with like, comment, share and delete actions for each row, and keeps
 * the list in step with server replies. getView inflates or reuses a row, binds its widgets to
 * shared fields, attaches click handlers and fills them from the FeedInfo at that position. A like
 * or unlike changes the count and like flag in the list at once, then AsynTaskToLike sends the
 * request and either confirms the flag or undoes the change. AsynTask sends a delete request
 * behind a progress dialog and removes the feed when the server answers "1". Every network action
 * first passes checkInternet, which shows an alert when offline.
 */
package com.soldedor.eotranscend.screens.feeds;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cocosw.bottomsheet.BottomSheet;
import com.github.curioustechizen.ago.RelativeTimeTextView;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.STDBHelper;
import com.soldedor.eotranscend.fragmentmanager.STFragmentMananager;
import com.soldedor.eotranscend.fragmentmanager.STScreenFragmentMain;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.networkmanager.STNetworkManager;
import com.soldedor.eotranscend.pojo.STReturnValues;
import com.soldedor.eotranscend.pojo.STReturnValues.FeedInfo;
import com.soldedor.eotranscend.screens.STScreenWebView;
import com.soldedor.eotranscend.socialshare.STTwitterShare;
import com.soldedor.eotranscend.utilities.alert.STProgressDialog;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STWebserviceValues;
import com.soldedor.eotranscend.webservices.STWebservices;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Backs an ArrayAdapter with a caller-owned list of FeedInfo, which updateFeed and the delete task
 * change in place.
 */
public class STFeedAdapter extends ArrayAdapter<FeedInfo> implements STCommonValues,STWebserviceValues {

    /**
     * classAndWidgetInitialize reassigns these widget fields from the row view passed to each
     * getView call, so they point at the widgets of the row bound most recently.
     */
    private TextView myNameTXT;
    private TextView myDesiginationTXT;
    private RelativeTimeTextView myTimeTXT;
    private TextView myDescriptionTXT;
    private ImageView myDownArrowIMG;
    private STFragmentMananager myFragmentMananager;
    private ArrayList<FeedInfo> myFeedInfos;
    private FragmentActivity myContext;
    private ImageView myfeedIMG;
    private STNetworkManager myNetworkManager;
    private TextView myLikeCommentsTXT,myCommnetsTXT;
    private ImageView myProfileImg;
    private LinearLayout myLinksLAY;
    private LinearLayout myShareLAY,myCommentLAY;
    private TextView myLikeTXT;
    private LikeButton myLikeButton;
    private STWebservices myWebservices;
    /**
     * Holds the delete task most recently started, which the progress dialog's cancel listener
     * cancels.
     */
    private AsynTask myAsynTask;
    private AsynTaskToLike myAsynTaskToLike;
    private STDBHelper myDHelper;

    public STFeedAdapter(FragmentActivity aContext, ArrayList<FeedInfo> aFeedInfos) {
        // The same list is handed to ArrayAdapter and kept in myFeedInfos, so edits made
        // through myFeedInfos are what getItem returns. Resource 0 is never inflated because
        // getView is overridden.
        super(aContext, 0, aFeedInfos);
        this.myFeedInfos = aFeedInfos;
        this.myContext = aContext;
        myNetworkManager=new STNetworkManager();
        myWebservices = new STWebservices(myContext);
        myFragmentMananager = new STFragmentMananager(myContext);
        myDHelper=new STDBHelper(myContext);
    }

    @Override
    public int getCount() {
        // Counts from myFeedInfos, the same list the superclass holds, so size changes made
        // through either are seen here.
        return myFeedInfos.size();
    }

    /**
     * Merges new feeds by feed id: an incoming feed whose id is not already in the list is
     * inserted at its own index in the incoming list, and one that matches is skipped without
     * changing the stored copy. Example: stored [B, C], incoming [A, B] gives A not found,
     * inserted at 0, list [A, B, C]; B found, skipped. The inner loop scans the whole list even
     * after a match. An empty incoming list still redraws, and any exception is printed and ends
     * the merge at that point.
     */
    public void updateFeed(ArrayList<FeedInfo> aFeedInfos) {
        try{
            for(int i=0;i<aFeedInfos.size();i++)
            {
                FeedInfo aFeedInfo=aFeedInfos.get(i);
                boolean found=false;
                int aCount = 0;
                while(aCount<myFeedInfos.size())
                {
                    FeedInfo aInfo=myFeedInfos.get(aCount);
                    if(aInfo.getFeedId().equals(aFeedInfo.getFeedId()))
                    {
                        found=true;
                    }
                    aCount++;
                }
                if(!found)
                {
                    myFeedInfos.add(i,aFeedInfo);
                }
            }
            notifyDataSetChanged();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Updates only the first feed whose id equals aFeedId, storing both counts as given strings,
     * then redraws; an unknown id changes nothing but still redraws.
     */
    public void updateLikeAndComments(String aFeedId,String aLikeCount,String aCommentCount){
        try{
            int i=0;
            while(i<myFeedInfos.size())
            {
                FeedInfo aFeedInfo=myFeedInfos.get(i);
                if(aFeedInfo.getFeedId().equals(aFeedId)){
                    myFeedInfos.get(i).setLikeCount(aLikeCount);
                    myFeedInfos.get(i).setCommentsCount(aCommentCount);
                    break;
                }
                i++;
            }
            notifyDataSetChanged();
        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids follow the current order of the list rather
        // than the feed.
        return position;
    }

    public FeedInfo getFeedInfo(int position) {
        // Reads the same list getItem reads, so both return the same object for a position.
        return myFeedInfos.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A recycled convertView is reused as is; its old text and visibility are overwritten by
        // classAndWidgetInitialize and loadValues below.
        View aView = convertView;
        if (aView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            aView = layoutInflater.inflate(R.layout.layout_inflate_feed_detail_list, parent, false);
        }

        try {
            // Binding must run before clickListener and loadValues, since both work through the
            // widget fields it sets.
            classAndWidgetInitialize(aView, position);
            clickListener(position);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Kept in a separate try so a failure while attaching the share and comment handlers does
        // not stop the values and like handler from being set.
        try {
            loadValues(position);
            myLikeButton.setOnLikeListener(new OnLikeListener() {
                @Override
                public void liked(LikeButton likeButton) {
                    // A non-numeric count is taken as 0. Example: "4" becomes "5", and the row is
                    // marked liked before the request is sent.
                    int aLike=0;
                    try{
                        aLike=Integer.parseInt(myFeedInfos.get(position).getLikeCount());
                    }catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                    ++aLike;
                    myFeedInfos.get(position).setLikeCount(""+aLike);
                    myFeedInfos.get(position).setUserLike("1");
                    refersh(myFeedInfos);
                    startAsynToLike(position,"like");
                }

                @Override
                public void unLiked(LikeButton likeButton) {
                    // Decrements the stored count; if it is not numeric the value stays 0 and
                    // falls into the zero branch. Example: "2" becomes 1, shown as "1 Like".
                    int aLike=0;
                    try{
                        aLike=Integer.parseInt(myFeedInfos.get(position).getLikeCount());
                        --aLike;
                    }catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                    // Each branch clears the like flag and updates the count label directly; zero
                    // hides the label, one and above use singular or plural wording.
                    if(aLike==0){
                        myFeedInfos.get(position).setUserLike("0");
                        myFeedInfos.get(position).setLikeCount("0");
                        myLikeCommentsTXT.setText(""+aLike);
                        myLikeCommentsTXT.setVisibility(View.GONE);
                    }else if(aLike==1)
                    {
                        myFeedInfos.get(position).setUserLike("0");
                        myFeedInfos.get(position).setLikeCount(""+aLike);
                        myLikeCommentsTXT.setVisibility(View.VISIBLE);
                        myLikeCommentsTXT.setText(aLike+" Like");
                    }else
                    {
                        myFeedInfos.get(position).setUserLike("0");
                        myFeedInfos.get(position).setLikeCount(""+aLike);
                        myLikeCommentsTXT.setVisibility(View.VISIBLE);
                        myLikeCommentsTXT.setText(aLike+" Likes");
                    }
                    // Here the request is started before the redraw, the reverse of the liked
                    // handler; both leave the data changed before the reply comes.
                    startAsynToLike(position,"DISLIKE");
                    refersh(myFeedInfos);
                }
            });

            // The "More" sheet is shown only on rows whose arrow loadValues made visible.
            myDownArrowIMG.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new BottomSheet.Builder(myContext).title("More").sheet(R.menu.main).listener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                // The share item of this menu starts AsynTask, which sends the
                                // delete request for this position.
                                case R.id.share:
                                    startAsyn(position);
                                    break;
                            }
                        }
                    }).show();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        return aView;
    }

    private void clickListener(final int aPosition) {

        // Offers Facebook and Twitter; each choice first checks the network and does nothing
        // further when offline.
        myShareLAY.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new BottomSheet.Builder(myContext).title("Share Via").sheet(R.menu.share_menu).listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case R.id.facebook:
                                // The hosting activity must be STScreenFragmentMain for this cast;
                                // the feed image is passed twice along with the description and
                                // the app name.
                                if(checkInternet()){
                                    ((STScreenFragmentMain)myContext).onLogin(myContext,getItem(aPosition).getFeedImage(),getItem(aPosition).getDescription(),getItem(aPosition).getFeedImage(),myContext.getResources().getString(R.string.app_name));
                                }
                                break;
                            case R.id.twitter:
                                if(checkInternet()){
                                    // Twitter gets the description when it is not empty, otherwise
                                    // the feed image, and nothing is shared when both are empty.
                                    if(!getItem(aPosition).getDescription().equals(""))
                                    {
                                        new STTwitterShare(myContext, getItem(aPosition).getDescription());
                                    }else if(!getItem(aPosition).getFeedImage().equals(""))
                                    {
                                       new STTwitterShare(myContext, getItem(aPosition).getFeedImage());
                                    }
                                }
                                break;
                        }
                    }
                }).show();
            }
        });

        myLikeTXT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Opens the comments screen for this feed, passing its id under "feed_id"; unlike the two
        // text labels below, this path checks the network first.
        myCommentLAY.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkInternet())
                {
                    try {
                        Bundle aBundle = new Bundle();
                        aBundle.putString("feed_id", getItem(aPosition).getFeedId());
                        myFragmentMananager.updateContent(new STScreenCommentsList(), null, STScreenCommentsList.TAG, "Comments", aBundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });


        // The comment count label opens the same comments screen, without a network check.
        myCommnetsTXT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Bundle aBundle = new Bundle();
                    aBundle.putString("feed_id", getItem(aPosition).getFeedId());
                    myFragmentMananager.updateContent(new STScreenCommentsList(), null, STScreenCommentsList.TAG, "Comments", aBundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The like count label also opens the comments screen rather than a list of likers.
        myLikeCommentsTXT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Bundle aBundle = new Bundle();
                    aBundle.putString("feed_id", getItem(aPosition).getFeedId());
                    myFragmentMananager.updateContent(new STScreenCommentsList(), null, STScreenCommentsList.TAG, "Comments", aBundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Both count labels start hidden on every bind, so a reused row never shows the previous
     * feed's counts; loadLikes and loadComments make them visible only for counts of one or more.
     */
    private void classAndWidgetInitialize(View aView, int position) {

        myNameTXT = (TextView) aView.findViewById(R.id.layout_inflate_feed_details_TXT_name);
        myProfileImg = (ImageView) aView.findViewById(R.id.layout_inflate_feed_details_IMG_profile);
        myDesiginationTXT = (TextView) aView.findViewById(R.id.layout_inflate_feed_details_TXT_desigination);
        myTimeTXT = (RelativeTimeTextView) aView.findViewById(R.id.layout_inflate_feed_details_TXT_time);
        myLikeCommentsTXT = (TextView) aView.findViewById(R.id.layout_inflate_feed_details_TXT_like_comments);
        myLikeCommentsTXT.setVisibility(View.GONE);
        myDownArrowIMG = (ImageView) aView.findViewById(R.id.layout_inflate_feed_details_IMG_down_arrow);
        myShareLAY = (LinearLayout) aView.findViewById(R.id.layout_inflate_feed_details_LAY_share);
        myCommentLAY= (LinearLayout) aView.findViewById(R.id.layout_inflate_feed_details_LAY_comments);
        myLikeTXT= (TextView) aView.findViewById(R.id.layout_inflate_feed_details_TXT_like);
        myLikeButton= (LikeButton) aView.findViewById(R.id.layout_inflate_feed_details_LB_like);
        myCommnetsTXT= (TextView) aView.findViewById(R.id.layout_inflate_feed_details_TXT_comments);
        myCommnetsTXT.setVisibility(View.GONE);
        myDescriptionTXT = (TextView) aView.findViewById(R.id.layout_inflate_feed_details_TXT_feed_text);
        myfeedIMG = (ImageView) aView.findViewById(R.id.layout_inflate_feed_details_IMG_feed_image);
    }

    /**
     * Fills one row from the feed at position; the inner try lets text and image failures pass so
     * counts, time, like state and description are still set.
     */
    private void loadValues(final int position) {
        try {
            FeedInfo aOffsiteInfo = getFeedInfo(position);
            try {
                myNameTXT.setText(aOffsiteInfo.getName());
                // An empty designation hides its label instead of leaving a blank line.
                if (aOffsiteInfo.getDesigination().equals("")) {
                    myDesiginationTXT.setVisibility(View.GONE);
                } else {
                    myDesiginationTXT.setVisibility(View.VISIBLE);
                    myDesiginationTXT.setText(aOffsiteInfo.getDesigination());
                }
                // The profile picture falls back to the default profile drawable; the feed picture
                // is shown only when its URL is not empty.
                STHelper.loadImage(myContext, aOffsiteInfo.getProfileImage(), myProfileImg, R.drawable.com_facebook_profile_default_icon);
                if (!aOffsiteInfo.getFeedImage().equals("")) {
                    myfeedIMG.setVisibility(View.VISIBLE);
                    STHelper.loadImage(myContext, aOffsiteInfo.getFeedImage(), myfeedIMG, R.drawable.gal_place_holder);
                } else {
                    myfeedIMG.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            loadLikes(aOffsiteInfo.getLikeCount());
            loadComments(aOffsiteInfo.getCommentsCount());
            loadData(aOffsiteInfo.getLastUpdatedTime());
            // Only the exact string "1" marks the button as liked; any other value shows it
            // unliked.
            if(aOffsiteInfo.getUserLike().equals("1")){
                myLikeButton.setLiked(true);
            }else{
                myLikeButton.setLiked(false);
            }

            if(aOffsiteInfo.getDescription().equals("")){
                myDescriptionTXT.setVisibility(View.GONE);
            }else{
                myDescriptionTXT.setVisibility(View.VISIBLE);
                myDescriptionTXT.setText(aOffsiteInfo.getDescription());
            }

            // Only the author of a feed gets the "More" menu
            if(aOffsiteInfo.getFeedUserId().equals(getUserId())){
                myDownArrowIMG.setVisibility(View.VISIBLE);
            }else {
                myDownArrowIMG.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the list to redraw, which runs getView again for each visible row with the current
     * data.
     */
    public void refersh(ArrayList<FeedInfo> aArrayList) {
        notifyDataSetChanged();
    }

    /**
     * Example: "1" shows "1 Like" and "7" shows "7 Likes", both making the label visible; a
     * non-numeric count is printed and leaves the label as it was.
     */
    private void loadLikes(String likeCount) {
        // For "0" or "" the text is set but visibility is left alone, so the label stays hidden
        // from classAndWidgetInitialize.
        if(likeCount.equals("0") || likeCount.equals(""))
        {
            myLikeCommentsTXT.setText("" + likeCount);
        }else {
            try {
                int aLike = Integer.parseInt(likeCount);
                if (aLike == 0) {
                    myLikeCommentsTXT.setText("" + likeCount);
                } else if (aLike == 1) {
                    myLikeCommentsTXT.setVisibility(View.VISIBLE);
                    myLikeCommentsTXT.setText(likeCount + " Like");
                } else {
                    myLikeCommentsTXT.setVisibility(View.VISIBLE);
                    myLikeCommentsTXT.setText(likeCount + " Likes");
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * An empty or zero count hides the label. A non-numeric count throws out of this method, and
     * loadValues' outer catch then skips the remaining steps for that row: time, like state,
     * description and menu arrow.
     */
    private void loadComments(String commentsCount) {
        if(commentsCount.equals(""))
        {
            myCommnetsTXT.setVisibility(View.GONE);
        }else {
            int aLike = Integer.parseInt(commentsCount);
            if (aLike == 0) {
                myCommnetsTXT.setVisibility(View.GONE);
            } else if (aLike == 1) {
                myCommnetsTXT.setVisibility(View.VISIBLE);
                myCommnetsTXT.setText(aLike + " Comment");
            } else {
                myCommnetsTXT.setVisibility(View.VISIBLE);
                myCommnetsTXT.setText(aLike + " Comments");
            }
        }
    }

    /**
     * Parses the server time with pattern "yyyy-MM-dd kk:mm:ss", where kk is the hour from 1 to
     * 24, and hands the millisecond value to the relative time view. Any failure, including a null
     * or wrongly shaped string, sets the reference time to -1 and clears the text.
     */
    public void loadData(String aDate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
        Date aReferenceDate = null;
        try {
            aReferenceDate = format.parse(aDate);
            myTimeTXT.setReferenceTime(aReferenceDate.getTime());
        } catch (Exception e) {
            e.printStackTrace();
            myTimeTXT.setReferenceTime(-1L);
            myTimeTXT.setText("");
        }
    }

    /**
     * Reads the logged-in user's id from the local database on each call; it is used for the
     * author check and for both requests.
     */
    private String getUserId(){
       return myDHelper.getUserInfo().getUserId();
    }

    /**
     * The delete task is created and run only when online; otherwise checkInternet has already
     * shown the alert.
     */
    private void startAsyn(int aPosition) {
        try {
            if (checkInternet()) {
                myAsynTask = new AsynTask(aPosition);
                myAsynTask.execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * aStatus is "like" or "DISLIKE", and it decides how the reply is applied or undone.
     */
    private void startAsynToLike(int aPosition,String aStatus) {
        try {
            if (checkInternet()) {
                myAsynTaskToLike = new AsynTaskToLike(aPosition,aStatus);
                myAsynTaskToLike.execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends the like request for one feed in the background with no dialog. The same likeFeed call
     * is made for both statuses; myStatus is read only when the reply arrives.
     */
    private class AsynTaskToLike extends AsyncTask<Void, Void, Void> {
        private STReturnValues myReturnValues;
        private String myResponseCode;
        private String myResponseMsg;
        private STProgressDialog myProgressDialog;
        private String myStatus="";
        private int myPosition=0;

        private FeedInfo myFeedInfo;

        /**
         * Captures the FeedInfo object now, so the reply updates that object even if rows have
         * shifted since the tap.
         */
        public AsynTaskToLike(int aPosition, String aStatus){
            myPosition=aPosition;
            myStatus=aStatus;
            myFeedInfo=getItem(aPosition);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            try {
                // The feed was captured when the task was created, so a later list change does not
                // change which id is sent.
                myReturnValues = myWebservices.likeFeed(myFeedInfo.getFeedId(),getUserId(), STHelper.getEventId(myContext));
                myResponseCode = myReturnValues.getResponseCode();
                myResponseMsg = myReturnValues.getResponseMsg();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                // If the request threw, myResponseCode is null and the last branch undoes the change.
                if ("1".equals(myResponseCode)) {
                    // On success the like flag is set again to match the action; the count is left
                    // as the listener changed it.
                    if(myStatus.equals("like")){
                        myFeedInfo.setUserLike("1");
                        notifyDataSetChanged();
                    }else if(myStatus.equals("DISLIKE")) {
                        myFeedInfo.setUserLike("0");
                        notifyDataSetChanged();
                    }
                } else if ("2".equals(myResponseCode))
                {

                } else if ("0".equals(myResponseCode))
                {
                    // Undo the change the listener made and redraw.
                    revertLike(myFeedInfo, myStatus);
                } else {
                    revertLike(myFeedInfo, myStatus);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Undoes what the like or unlike listener did to the count and flag. Example: a like turned
     * "4" into "5", and a failed reply sets "4" back with flag "0"; an unlike turned "5" into "4",
     * and a failed reply sets "5" with flag "1". A non-numeric count is taken as 0, giving "-1" or
     * "1".
     */
    private void revertLike(FeedInfo aInfo, String aStatus) {
        int aLike=0;
        try{
            aLike=Integer.parseInt(aInfo.getLikeCount());
        }catch(Exception e)
        {
            e.printStackTrace();
        }
        if(aStatus.equals("like")){
            aInfo.setLikeCount(""+(aLike-1));
            aInfo.setUserLike("0");
        }else{
            aInfo.setLikeCount(""+(aLike+1));
            aInfo.setUserLike("1");
        }
        notifyDataSetChanged();
    }

    /**
     * Deletes one feed on the server behind a modal progress dialog, then removes it from the list
     * when the server answers "1".
     */
    private class AsynTask extends AsyncTask<Void, Void, Void> {
        private STReturnValues myReturnValues;
        private String myResponseCode;
        private String myResponseMsg;
        private STProgressDialog myProgressDialog;
        private int myPosition=0;

        private FeedInfo myFeedInfo;

        public AsynTask(int aPosition){
            myPosition=aPosition;
            myFeedInfo=getItem(aPosition);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Tapping outside does not close the dialog, but cancelling it, for example with back,
            // cancels the task held in myAsynTask.
            myProgressDialog = new STProgressDialog(myContext);
            myProgressDialog.setCanceledOnTouchOutside(false);
            myProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    myAsynTask.cancel(true);
                }
            });

            if (!myProgressDialog.isShowing()) {
                myProgressDialog.show();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {

            try {
                // The feed id comes from the object captured in the constructor, not from the
                // current position.
                myReturnValues = myWebservices.deleteFeed(myFeedInfo.getFeedId(),getUserId(), STHelper.getEventId(myContext));
                myResponseCode = myReturnValues.getResponseCode();
                myResponseMsg = myReturnValues.getResponseMsg();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                // The dialog is closed before the reply is handled, so it closes whatever the
                // outcome.
                if (myProgressDialog.isShowing()) {
                    myProgressDialog.dismiss();
                }

                if ("1".equals(myResponseCode)) {
                    // Removes the feed captured when the task was created.
                    myFeedInfos.remove(myFeedInfo);
                    notifyDataSetChanged();
                } else if ("2".equals(myResponseCode)) {

                } else if ("0".equals(myResponseCode)) {
                    // Code "0" shows the server's own message; any other code, including null when
                    // the request threw, shows the generic failure alert.
                    STHelper.showAlert(myContext, myResponseMsg, R.layout.layout_custom_alert_failure);
                } else {
                    STHelper.showAlert(myContext, "Server not reachable. Please try again later", R.layout.layout_custom_alert_failure);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Passes the description string and WebView to STHelper.setDescripitionInString, which renders
     * the text into the view.
     */
    private void setDescriptionText(String aDescriptionStr, WebView aWebView) {
        STHelper.setDescripitionInString(aDescriptionStr, aWebView);
    }

    /**
     * Opens STScreenWebView with the URL under "call_url" and the given title. The empty check
     * comes first, so an empty URL returns quietly without showing the network alert.
     */
    private void callWebView(String aUrlStr, String aTitleStr) {
        {
            try {
                if (!aUrlStr.equals("") && checkInternet()) {
                    try {
                        Bundle aBundle = new Bundle();
                        aBundle.putString("call_url", aUrlStr);
                        myFragmentMananager.updateContent(new STScreenWebView(), null, STScreenWebView.TAG, aTitleStr, aBundle);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the failure alert itself when offline, so callers only have to stop when it returns
     * false.
     */
    private boolean checkInternet() {
        if (myNetworkManager.isInternetOn(myContext)) {
            return true;
        } else {
            STHelper.showAlert(myContext, "Network is not available. Please try again later", R.layout.layout_custom_alert_failure);
            return false;
        }
    }

}
