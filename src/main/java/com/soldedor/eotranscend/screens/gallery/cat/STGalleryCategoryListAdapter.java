package com.soldedor.eotranscend.screens.gallery.cat;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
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

public class STGalleryCategoryListAdapter extends BaseAdapter
		implements STWebserviceValues, STCommonValues {

	private STReturnValues myReturnValues;
	/**
	 * Backing list whose size is the row count; updateContent replaces the reference rather than
	 * copying entries.
	 */
	private ArrayList<GalleryInfo> myGalleryInfos;
	private FragmentActivity myContext;

	public STGalleryCategoryListAdapter(FragmentActivity aContext,
			ArrayList<GalleryInfo> aGalleryInfos) {
		this.myContext = aContext;
		this.myGalleryInfos = aGalleryInfos;
		myReturnValues = new STReturnValues();
	}

	/**
	 * notifyDataSetChanged makes the attached list view call getCount and getView again against
	 * the new list.
	 */
	public void updateContent(ArrayList<GalleryInfo> aGalleryInfos) {
		this.myGalleryInfos = aGalleryInfos;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The list must not be null, since size() is called on it directly.
		return myGalleryInfos.size();
	}

	private GalleryInfo getGalleryInfo(int position) {
		return myGalleryInfos.get(position);
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the GalleryInfo, so a caller wanting the entry must
		// index the list it passed in.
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
		if (convertView == null) {
			// attachToRoot is false: the parent supplies layout params, and the list view adds the
			// row itself.
			MyView = ((LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.layout_inflate_gallery_category_list_item, parent, false);
		} else {
			MyView = convertView;
		}
		TextView aVideoTitle = (TextView) MyView
				.findViewById(R.id.layout_inflate_gallery_category_list_item_TXT); // Image
		// Title
		ImageView aImageView = (ImageView) MyView
				.findViewById(R.id.layout_inflate_gallery_category_list_item_IMG); // Image
		ProgressBar aProgressBar = (ProgressBar) MyView
				.findViewById(R.id.layout_inflate_gallery_category_list_item_PG); // Loader
		// Any failure here, such as a null URL reaching contains(), is only printed. The row is
		// cleared first, so a recycled row does not keep the title and image it showed before.
		aVideoTitle.setText("");
		aImageView.setImageDrawable(null);
		try {
			GalleryInfo aGalleryInfo = myReturnValues.getGalleryInfoInstance();
			aGalleryInfo = getGalleryInfo(position);
			aVideoTitle.setText(aGalleryInfo.getCategoryName());

			String aThumbNailUrl = aGalleryInfo.getGalleryUrlStr();
			Log.d("FROM SERVER ", aThumbNailUrl);
			// A full youtube address goes through getVideoId then getThumbNailUrl. An address
			// without that exact host text, such as an image link, goes to the loader unchanged.
			if (aThumbNailUrl.contains("www.youtube.com")) {
				String aVideoId = STHelper.getVideoId(aThumbNailUrl);
				aThumbNailUrl = STHelper.getThumbNailUrl(aVideoId);
				Log.d("FROM ECLIPSE ", aThumbNailUrl);
			}

			// The loader gets this row's progress bar along with its image view.
			STHelper.loadGalleryImage(myContext, aThumbNailUrl, aImageView, aProgressBar);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return MyView;
	}

}
