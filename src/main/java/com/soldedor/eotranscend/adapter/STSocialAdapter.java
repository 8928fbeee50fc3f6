/*
 * Shows rows of an icon and a title taken from two parallel arrays, where index i of the names
 * pairs with index i of the icon resource ids. getCount follows the names array, so the icon array
 * must be at least as long; getView reuses a recycled row when given and looks up its views on
 * every call.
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

public class STSocialAdapter extends BaseAdapter {
	private FragmentActivity myContext;
	private String myNames[];
	private int myIcons[];

	public STSocialAdapter(FragmentActivity aContext,
			String[] aTitles, int aIcons[]) {
		this.myContext = aContext;
		this.myNames = aTitles;
		this.myIcons = aIcons;
	}

	@Override
	public int getCount() {
		return myNames.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than a name or icon, so callers read the arrays
		// directly.
		return position;
	}

	@Override
	public long getItemId(int aPosition) {
		return aPosition;
	}

	@Override
	public View getView(int aPosition, View aConvertView, ViewGroup aParent) {
		View aView = aConvertView;
		if (aView == null) {
			aView = ((LayoutInflater) myContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
							R.layout.layout_inflate_social_list_row, aParent, false);
		}
		try {
			ImageView aIcon = (ImageView) aView.findViewById(R.id.layout_inflate_social_list_row_IMG_icon);
			TextView aName = (TextView) aView.findViewById(R.id.layout_inflate_social_list_row_TXT_title);
			aIcon.setImageResource(myIcons[aPosition]);
			aName.setText(myNames[aPosition]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aView;
	}

}
