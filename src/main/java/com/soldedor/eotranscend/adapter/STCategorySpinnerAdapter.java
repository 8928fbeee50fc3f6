/*
 * Fills a spinner with one row per string in the category list. It reuses convertView when one is
 * given, and otherwise inflates the item layout, then writes the string at that position into the
 * row's android.R.id.title TextView.
 */
package com.soldedor.eotranscend.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldedor.eotranscend.R;

import java.util.ArrayList;

public class STCategorySpinnerAdapter extends BaseAdapter {

	private FragmentActivity myContext;
	private ArrayList<String> myCategoryList;

	public STCategorySpinnerAdapter(FragmentActivity aContext, ArrayList<String> aCategoryList) {
		this.myContext = aContext;
		this.myCategoryList = aCategoryList;
	}

	@Override
	public int getCount() {
		return myCategoryList.size();
	}

	@Override
	public Object getItem(int position) {
		return myCategoryList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The item id is just the position, so ids follow list order rather than the strings.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View MyView;
		// A recycled row is reused as is; only its text is rewritten below.
		if (convertView == null) {
			LayoutInflater aInflaterObj = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			MyView = aInflaterObj.inflate(R.layout.layout_inflate_category_spinner_item, parent, false);
		} else {
			MyView = convertView;
		}

		// The item layout must hold a TextView with id android.R.id.title, or setText throws
		// NullPointerException.
		TextView aTitle = (TextView) MyView.findViewById(android.R.id.title);
		aTitle.setText(myCategoryList.get(position));

		return MyView;
	}
}
