/*
 * Shows a list of schedule date strings as rows inflated from layout_inflate_schedule. Each date
 * is rewritten through STHelper.convertIntoDateFormat with the patterns dd MMMM yyyy and
 * yyyy-MM-dd, and update swaps in a new list and redraws the rows.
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
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.values.STCommonValues;

import java.util.ArrayList;

public class STScheduleDateAdapter extends BaseAdapter implements
		STCommonValues {

	private FragmentActivity myContext;
	private ArrayList<String> data;

	public STScheduleDateAdapter(FragmentActivity aContext,
			ArrayList<String> arrayList) {

		myContext = aContext;
		data = arrayList;

	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position as an Integer, not the date string, so getItem callers get the
		// index back.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void update(ArrayList<String> aScheduleDates) {

		// Keeps the caller's list object itself, which getCount and getView read on every call.
		data = aScheduleDates;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View MyView = null;

		// A recycled row is reused as is; only its text is rewritten below.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) myContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			MyView = inflater.inflate(R.layout.layout_inflate_schedule, parent,
					false);

		} else {
			MyView = convertView;
		}

		// A missing text view or a date that fails to convert is printed and skipped, so the row
		// keeps whatever text a recycled view last held.
		try {
			TextView aScheduleDateTxt = (TextView) MyView
					.findViewById(R.id.layout_inflate_schedule_titleTXT);

			aScheduleDateTxt.setText(STHelper.convertIntoDateFormat(
					data.get(position), "dd MMMM yyyy",
					"yyyy-MM-dd"));

		} catch (Exception e) {
			e.printStackTrace();
		}

		return MyView;
	}

	
}
