/*
 * Binds a list of social entries, each with a display name and an image resource id, to list rows.
 * Callers get the entry behind a row through getSocialInfo, since getItem hands back only the
 * position. getView reuses a recycled row when one is given but looks up its child views again on
 * every call, with the lint warning about that pattern suppressed.
 */
package com.soldedor.eotranscend.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.pojo.STReturnValues;

import java.util.ArrayList;

/**
 * 展示本APP社交信息Adapter
 */
public class STSocialListAdapter extends BaseAdapter {

	private FragmentActivity myContext = null;
	private ArrayList<STReturnValues.SocialInfo> mySocialInfos = null;

	public STSocialListAdapter(FragmentActivity aContext,
			ArrayList<STReturnValues.SocialInfo> aSocialInfos) {
		this.myContext = aContext;
		this.mySocialInfos = aSocialInfos;
	}

	@Override
	public int getCount() {
		return mySocialInfos.size();
	}

	@Override
	public Object getItem(int aPosition) {
		return aPosition;
	}

	@Override
	public long getItemId(int aPosition) {
		return aPosition;
	}

	/**
	 * Indexes the list as passed to the constructor, so positions match the rows getView binds; an
	 * out-of-range position throws IndexOutOfBoundsException.
	 */
	public STReturnValues.SocialInfo getSocialInfo(int aPosition) {
		return mySocialInfos.get(aPosition);
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int aPosition, View aConvertview, ViewGroup aParent) {
		View aView = aConvertview;
		TextView aSocialNameTXT = null;
		ImageView aSocialIMG = null;
		if (aView == null) {
			aView = ((LayoutInflater) myContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.layout_inflate_social_list_item, aParent, false);
		}
		// The entry is read before the try block, so a bad position is thrown to the caller rather
		// than printed and skipped.
		STReturnValues.SocialInfo aSocialInfo = getSocialInfo(aPosition);
		aSocialNameTXT = (TextView) aView
				.findViewById(R.id.layout_inflate_social_TXT_title);
		aSocialIMG = (ImageView) aView
				.findViewById(R.id.layout_inflate_social_IMG);
		try {
			aSocialNameTXT.setText(aSocialInfo.getSocailDisplayName());
			aSocialIMG.setImageResource(aSocialInfo.getSocailImage());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aView;
	}

}
