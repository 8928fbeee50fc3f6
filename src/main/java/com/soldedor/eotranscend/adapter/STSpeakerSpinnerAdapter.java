/*
 * Fills spinner rows from a list of SpeakerInfo entries, each row showing the speaker's name, a
 * "designation, company" line and a photo loaded through STHelper. getCount reports the list size,
 * but getItem and getItemId hand back only the position, so callers read a row's data through
 * getSpeakerInfo. getView reuses a recycled row when one is passed in and inflates a new one
 * otherwise.
 */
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
import com.soldedor.eotranscend.pojo.STReturnValues.SpeakerInfo;
import com.soldedor.eotranscend.values.STCommonValues;

import java.util.ArrayList;

/**
 * Adapter that displays the speaker details in a spinner list
 * 
 */
public class STSpeakerSpinnerAdapter extends BaseAdapter implements STCommonValues {
    /** Activity context. */
    FragmentActivity myContext;

    /** Store the list of speaker details */
    private ArrayList<SpeakerInfo> mySpeakerList;

    /**
     * Constructor
     * 
     * @param aContext
     * @param aSpeakerTypeList
     */
    public STSpeakerSpinnerAdapter(FragmentActivity aContext, ArrayList<SpeakerInfo> aSpeakerTypeList) {
        // The caller's list is kept by reference, not copied; a null list makes getCount throw.
        mySpeakerList = aSpeakerTypeList;
        myContext = aContext;

    }

    public int getCount() {
        return mySpeakerList.size();
    }

    public Object getItem(int position) {
        // Returns the boxed position as an Integer, not the speaker.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Getter method for speaker info
     * 
     * @param position
     *            - Position of the speaker
     * @return {@link SpeakerInfo} for the selected position
     */
    public SpeakerInfo getSpeakerInfo(int position) {
        // Throws IndexOutOfBoundsException for any position outside 0 to size minus one.
        return mySpeakerList.get(position);
    }

    public View getView(int aPosition, View aConvertView, ViewGroup aParent) {
        View aView = aConvertView;

        if (aView == null) {
            LayoutInflater aInflater =
                    (LayoutInflater) myContext.getSystemService(myContext.LAYOUT_INFLATER_SERVICE);
            // Passing false for attachToRoot leaves it to the spinner to add the row to its
            // parent.
            aView = aInflater.inflate(R.layout.layout_inflate_speaker_spinner_list, aParent, false);
        }

        SpeakerInfo aSpeakerInfo = getSpeakerInfo(aPosition);

        TextView aSpeakerTxtName =
                (TextView) aView.findViewById(R.id.layout_speakerlist_TXT_name);
        TextView aSpeakerRoleTxt = (TextView) aView.findViewById(R.id.layout_speaker_TXT_role);
        ImageView aSpeakerImage = (ImageView) aView.findViewById(R.id.layout_speakerIMG);

        aSpeakerTxtName.setText(aSpeakerInfo.getSpeakerNameStr());
        // Example: designation "Lead" and company "Studio" give "Lead, Studio"; a null part is
        // printed as "null".
        aSpeakerRoleTxt.setText(aSpeakerInfo.getSpeakerDesignationStr() + ", "
                + aSpeakerInfo.getSpeakerCompanyStr());

        STHelper.loadImage(myContext, aSpeakerInfo.getSpeakerImageUrlStr(), aSpeakerImage, R.drawable.icon_onloading_no_profile);

        return aView;
    }

}
