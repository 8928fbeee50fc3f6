/*
 * Lists news items as rows with a title, a formatted date and an image. The owner can swap in a
 * new list through update. getView reads the item at the row's position and shows the description
 * when the title is empty. A failure while filling a row is printed and the row is still returned.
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

public class STPresidentNewsListAdapter extends BaseAdapter implements STCommonValues {
	private FragmentActivity myContext;
	private ArrayList<NewsInfo> myNewsInfos;

	public STPresidentNewsListAdapter(FragmentActivity aContext,
			ArrayList<NewsInfo> aNewsInfos) {
		myContext = aContext;
		myNewsInfos = aNewsInfos;
	}

	@Override
	public int getCount() {
		return myNewsInfos.size();
	}

	/**
	 * Replaces the list reference and calls notifyDataSetChanged. The list then rebuilds its rows,
	 * and getCount and getView read the new items.
	 */
	public void update(ArrayList<NewsInfo> aNewsInfos) {
		myNewsInfos = aNewsInfos;
		notifyDataSetChanged();

	}

	@Override
	public Object getItem(int position) {
		// Returns the position; getNewsInfo returns the item itself.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public NewsInfo getNewsInfo(int position) {
		return myNewsInfos.get(position);
	}

	public View getView(int position, View convertview, ViewGroup parent) {
		View aView;

		if (convertview == null) {
			LayoutInflater inflater = (LayoutInflater) myContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			aView = inflater.inflate(
					R.layout.layout_inflate_president_news_list_item, parent,
					false);
		} else {
			aView = convertview;
		}
		final TextView aNewsTitleTxt = (TextView) aView
				.findViewById(R.id.layout_inflate_president_news_TXT_title);
		final TextView aNewsDateTxt = (TextView) aView
				.findViewById(R.id.layout_inflate_president_news_TXT_date);
		ImageView aNewsImg = (ImageView) aView
				.findViewById(R.id.layout_inflate_president_news_IMG);
		try {
			NewsInfo aNewsInfo = getNewsInfo(position);
			String aNewsTitleStr = aNewsInfo.getNewsTitle();
			String aNewsTimeStr = aNewsInfo.getNewsTime();
			// A title of length 0 is replaced by the item's description, limited to three lines.
			// Both title and time must be non-null, or the catch below handles the failure.
			if (aNewsTitleStr.length() > 0)
				aNewsTitleTxt.setText(aNewsTitleStr);
			else {
				aNewsTitleTxt.setText(aNewsInfo.getNewsDesc());
				aNewsTitleTxt.setMaxLines(3);
			}
			// An empty time clears the date text.
			if (aNewsTimeStr.length() > 0) {
				aNewsDateTxt.setText(STHelper.convertIntoDateFormat(aNewsTimeStr, "MMM dd, yyyy hh:mm aa", "yyyy-MM-dd kk:mm:ss"));

			} else {
				aNewsDateTxt.setText("");
			}
			// Passes the image URL, the target view and a placeholder drawable resource to the
			// shared helper.
			STHelper.loadImage(myContext, aNewsInfo.getNewsImageUrl(), aNewsImg, R.drawable.icon_onloading_showtime);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aView;
	}

}
