/*
 * Binds a list of gallery entries to list rows that each show a video thumbnail. getView inflates
 * a row or reuses the recycled one, then finds its title, image and progress views. It reduces the
 * entry's gallery URL to a video id, builds a thumbnail URL from that id, and hands the URL, image
 * and progress bar to STHelper to load. The constructor keeps the list it is given as its own
 * field and does not copy it.
 */
package com.soldedor.eotranscend.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.pojo.STReturnValues;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STWebserviceValues;

import java.util.ArrayList;

public class STGalleryVideoListAdapter extends BaseAdapter
        implements
        STWebserviceValues, STCommonValues {
    /**
     * Entries in row order. getCount and getView index this list directly, so a position past its
     * end throws.
     */
    private ArrayList<STReturnValues.GalleryInfo> myGalleryInfos;
    private STReturnValues myReturnValues;
    private FragmentActivity myContext;

    public STGalleryVideoListAdapter(FragmentActivity aContext,ArrayList<STReturnValues.GalleryInfo> aGalleryInfo){
        myContext=aContext;
        myGalleryInfos=aGalleryInfo;
        myReturnValues=new STReturnValues();
    }

    @Override
    public int getCount() {
        return myGalleryInfos.size();
    }

    private STReturnValues.GalleryInfo getGalleryInfo(int position){
        return myGalleryInfos.get(position);
    }

    /**
     * Returns the position, not the GalleryInfo; callers needing the data must go through
     * getGalleryInfo.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View MyView;
        // A row is inflated only when the ListView has none to recycle. A reused row keeps its old
        // content until it is rebound below.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            MyView = inflater.inflate(R.layout.layout_inflate_gallery_video_list_item, parent,
                    false);
        }
        else{
            MyView=convertView;
        }
        TextView aTitleTXT = (TextView) MyView.findViewById(R.id.layout_inflate_gallery_video_list_item_TXT);
        ImageView aImageView=(ImageView) MyView.findViewById(R.id.layout_inflate_gallery_video_list_item_IMG);
        ProgressBar aProgressBar=(ProgressBar)MyView.findViewById(R.id.layout_inflate_gallery_video_list_item_PG);
        // Any failure in the lookup or image load is only printed. The image is cleared first, so
        // a recycled view does not keep whatever image it showed before.
        aImageView.setImageDrawable(null);
        try{
            STReturnValues.GalleryInfo aGalleryInfo=myReturnValues.getGalleryInfoInstance();
            aGalleryInfo=getGalleryInfo(position);
            // The thumbnail is not read from the entry directly. The stored URL is reduced to a
            // video id by STHelper, and a fresh thumbnail URL is then built from that id.
            String aThumbNailUrl=aGalleryInfo.getGalleryUrlStr();
            String aVideoId=STHelper.getVideoId(aThumbNailUrl);
            aThumbNailUrl=STHelper.getThumbNailUrl(aVideoId);
            // The progress bar goes to the loader with the image view, so the loader can show it
            // while the image loads.
            STHelper.loadGalleryImage(myContext, aThumbNailUrl, aImageView, aProgressBar);
        }
        catch(Exception e){
            e.printStackTrace();
        }
        return MyView;
    }
}
