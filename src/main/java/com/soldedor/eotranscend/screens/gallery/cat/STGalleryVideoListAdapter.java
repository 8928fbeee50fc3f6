/*
 * Binds a fixed list of gallery video entries to list rows showing a title and a thumbnail.
 * getView inflates a row or reuses a recycled one, clears it, and sets the entry's category name
 * as the title. Every entry's address is then treated as a video link: STHelper.getVideoId
 * extracts an id, STHelper.getThumbNailUrl turns it into an image address, and
 * STHelper.loadGalleryImage loads it with the row's progress bar. The list is set only in the
 * constructor; there is no method to replace it.
 */
package com.soldedor.eotranscend.screens.gallery.cat;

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
import com.soldedor.eotranscend.pojo.STReturnValues.GalleryInfo;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STWebserviceValues;

import java.util.ArrayList;

public class STGalleryVideoListAdapter extends BaseAdapter implements STWebserviceValues,
		STCommonValues {

	private STReturnValues myReturnValues;
	/**
	 * Backing list fixed at construction; it must not be null because getCount calls size() on it.
	 */
	private ArrayList<GalleryInfo> myGalleryInfos;
	private FragmentActivity myContext;

	public STGalleryVideoListAdapter(FragmentActivity aContext, ArrayList<GalleryInfo> aGalleryInfos) {
		this.myContext = aContext;
		this.myGalleryInfos = aGalleryInfos;
		this.myReturnValues = new STReturnValues();
	}

	@Override
	public int getCount() {
		return myGalleryInfos.size();
	}

	private GalleryInfo getGalleryInfo(int position) {
		return myGalleryInfos.get(position);
	}

	@Override
	public Object getItem(int position) {
		// The position itself is returned, not the entry at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** METHOD: getView */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View MyView;
		// A non-null convertView is a row from this same layout, recycled by the list view, so it
		// is reused instead of inflated.
		if (convertView == null) {
			MyView = ((LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.layout_inflate_gallery_video_list_item, parent, false);
		} else {
			MyView = convertView;
		}
		TextView aVideoTitle = (TextView) MyView
				.findViewById(R.id.layout_inflate_gallery_video_list_item_TXT); // Video
		ImageView aImageView = (ImageView) MyView
				.findViewById(R.id.layout_inflate_gallery_video_list_item_IMG); // Image
		ProgressBar aProgressBar = (ProgressBar) MyView
				.findViewById(R.id.layout_inflate_gallery_video_list_item_PG); // Loader
		// Errors are only printed. The row is cleared first, so a recycled row whose update fails
		// does not keep the title and image it showed before.
		aVideoTitle.setText("");
		aImageView.setImageDrawable(null);
		try {
			GalleryInfo aGalleryInfo = myReturnValues.getGalleryInfoInstance();
			aGalleryInfo = getGalleryInfo(position);
			aVideoTitle.setText(aGalleryInfo.getCategoryName());
			String aThumbNailUrl = aGalleryInfo.getGalleryUrlStr();
			// Unlike the category adapter, no host check is made, so every stored address goes
			// through the video-id conversion before loading.
			String aVideoId = STHelper.getVideoId(aThumbNailUrl);
			aThumbNailUrl = STHelper.getThumbNailUrl(aVideoId);
			
			STHelper.loadGalleryImage(myContext, aThumbNailUrl, aImageView, aProgressBar);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return MyView;
	}

}
