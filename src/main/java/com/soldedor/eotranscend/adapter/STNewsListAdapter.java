/*
 * Shows news items as rows with a title, a reformatted date and an image loaded from the item's
 * URL, reusing recycled row views when the list supplies them.
 */
package com.soldedor.eotranscend.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.pojo.STReturnValues.NewsInfo;
import com.soldedor.eotranscend.values.STCommonValues;

import java.util.ArrayList;

public class STNewsListAdapter extends BaseAdapter implements STCommonValues {

    private FragmentActivity myContext;
    private ArrayList<NewsInfo> myNewsInfos;

    public STNewsListAdapter(FragmentActivity myContext, ArrayList<NewsInfo> aNewsInfos) {
        this.myContext = myContext;
        this.myNewsInfos = aNewsInfos;
    }

    @Override
    public int getCount() {
        return this.myNewsInfos.size();
    }

    public void update(ArrayList<NewsInfo> aNewsInfos) {
        this.myNewsInfos = aNewsInfos;
        notifyDataSetChanged();
    }

    /**
     * Returns the position, not the record; getNewsInfo returns the record.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public NewsInfo getNewsInfo(int position) {
        return this.myNewsInfos.get(position);
    }

    /**
     * Looks up the three child views on every call instead of caching them, so a recycled view is
     * always rebound to this position's item. Inflating with the parent and false applies the
     * parent's layout parameters without attaching the row yet.
     */
    @Override
    public View getView(int position, View convertview, ViewGroup parent) {

        View aView;

        if (convertview == null) {
            LayoutInflater aLayoutInflater = (LayoutInflater) this.myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            aView = aLayoutInflater.inflate(R.layout.layout_inflate_news_listitem, parent, false);
        } else {
            aView = convertview;
        }
        TextView aNewsTitleTxt = (TextView) aView.findViewById(R.id.layout_inflate_news_TXT_title);
        TextView aNewsDateTxt = (TextView) aView.findViewById(R.id.layout_inflate_news_TXT_date);
        ImageView aNewsImg = (ImageView) aView.findViewById(R.id.layout_inflate_news_IMG);

        // If reading the item or its fields throws, the error is printed and the view is returned
        // with whatever content it already held.
        try {
            NewsInfo aNewsinfo = getNewsInfo(position);

            String aNewsTitleStr = aNewsinfo.getNewsTitle();
            String aNewsTimeStr = aNewsinfo.getNewsTime();
            aNewsTitleTxt.setText(aNewsTitleStr);
            // When the time string is empty, the date is skipped and the TextView is cleared.
            if (aNewsTimeStr.length() > 0)
                aNewsDateTxt.setText(STHelper.convertIntoDateFormat(aNewsTimeStr, "MMM dd, yyyy", "yyyy-MM-dd"));
            else
                aNewsDateTxt.setText("");

            STHelper.loadImage(this.myContext, aNewsinfo.getNewsImageUrl(), aNewsImg, R.drawable.icon_onloading_showtime);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return aView;
    }
}
