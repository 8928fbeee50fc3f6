package com.soldedor.eotranscend.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.pojo.STReturnValues.SponsorInfo;
import com.soldedor.eotranscend.values.STCommonValues;

import java.util.ArrayList;

/**
 * The adapter class for sponsor details in list
 * 
 */

public class STSponsorListAdapter extends BaseAdapter implements STCommonValues {

    /** The context of the activity. */
    private FragmentActivity myContext;

    /** List of sponsor details */
    private ArrayList<SponsorInfo> mySponsorInfos;

    // -----------------------------------------
    // CONSTRUCTOR
    // -----------------------------------------
    /**
     * Constructor
     * 
     * @param aContext
     *            The context of the activity.
     * @param aSponsorInfos
     *            the value object of Sponsor details in list
     * 
     */
    public STSponsorListAdapter(FragmentActivity aContext, ArrayList<SponsorInfo> aSponsorInfos) {
        // The list is held by reference. Use update() to swap in a new list so the ListView is
        // told to redraw.
        mySponsorInfos = aSponsorInfos;
        myContext = aContext;
    }

    /**
     * Returns the size of the list of Sponsor Details.
     * 
     * @return size as int.
     */
    public int getCount() {
        // The number of rows always matches the size of the current list. An empty list shows no
        // rows.
        return mySponsorInfos.size();
    }

    /**
     * Returns an item at the particular position.
     * 
     * @param aPosition
     *            The position of the item.
     * @return position as Object.
     */
    public Object getItem(int aPosition) {
        // This returns the position rather than the SponsorInfo. Callers get the sponsor through
        // getSponsorsInfo.
        return aPosition;
    }

    /**
     * Method to get id.
     * 
     * @param aPosition
     *            The position of the item.
     * @return position as long.
     */
    public long getItemId(int aPosition) {
        return aPosition;
    }

    // -----------------------------------------
    // update
    // -----------------------------------------
    /**
     * Updating the Sponsor info.
     * 
     * @param aSponsorInfos
     *            The value object of List of the Sponsor info.
     */
    public void update(ArrayList<SponsorInfo> aSponsorInfos) {
        // The adapter's reference is replaced before notifyDataSetChanged, so the redraw reads the
        // new list. Swapping the order would redraw the old data.
        mySponsorInfos = aSponsorInfos;
        notifyDataSetChanged();
    }

    // -----------------------------------------
    // getSponsorsInfo
    // -----------------------------------------
    /**
     * Getting the Sponsor info at the given position.
     * 
     * @param position
     *            The position of the selected item from list.
     * @return the {@link SponsorInfo} at that position.
     */
    public SponsorInfo getSponsorsInfo(int position) {
        return mySponsorInfos.get(position);
    }

    public View getView(int aPosition, View convertview, ViewGroup parent) {
        View aView = convertview;

        // Recycled rows are reused as they are. Title, subtitle and logo are reset below on every
        // call, so no data carries over from an earlier sponsor.
        if (aView == null) {
            LayoutInflater aInflater =
                    (LayoutInflater) myContext.getSystemService(myContext.LAYOUT_INFLATER_SERVICE);
            aView = aInflater.inflate(R.layout.layout_inflate_sponsor_list_item, parent, false);
        }

        // Any failure while filling the row is only logged. The inflated or recycled view is still
        // returned, so the ListView always gets a non-null row.
        try {

            TextView aSponsorTitleTxt =
                    (TextView) aView.findViewById(R.id.layout_inflate_sponsor_TXT_title);
            TextView aSponsorsSubTxt =
                    (TextView) aView.findViewById(R.id.layout_inflate_sponsor_TXT_subtitle);
            ImageView aLogoImg = (ImageView) aView.findViewById(R.id.layout_inflate_sponsor_IMG);

            SponsorInfo aSponsorInfo = getSponsorsInfo(aPosition);

            aSponsorTitleTxt.setText(aSponsorInfo.getSponsorName());
            aSponsorsSubTxt.setText(aSponsorInfo.getSponsorType());

            // The showtime drawable is the placeholder while the sponsor logo loads.
            STHelper.loadImage(myContext, aSponsorInfo.getSponsorImageurl(), aLogoImg,
                    R.drawable.icon_onloading_showtime);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return aView;
    }

}
