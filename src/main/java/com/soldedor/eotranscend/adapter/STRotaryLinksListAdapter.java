/*
 * Lists contact entries as rows showing a title and a description text. The owner can replace the
 * list with update, which triggers a redraw. getView reads the entry at the row's position, and a
 * failure while filling a row is printed and the row is still returned.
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
import com.soldedor.eotranscend.pojo.STReturnValues;
import com.soldedor.eotranscend.pojo.STReturnValues.ContactInfo;
import com.soldedor.eotranscend.values.STWebserviceValues;

import java.util.ArrayList;

public class STRotaryLinksListAdapter extends BaseAdapter implements
		STWebserviceValues {
	private FragmentActivity myContext;
	private ArrayList<ContactInfo> myContactInfos;
	private STReturnValues myReturnValues;

	public STRotaryLinksListAdapter(FragmentActivity aContext,
			ArrayList<ContactInfo> aContactInfos) {
		myContext = aContext;
		myContactInfos = aContactInfos;
		// Created once per adapter and used only inside getView.
		myReturnValues = new STReturnValues();
	}

	public void update(ArrayList<ContactInfo> aContactInfos) {
		myContactInfos = aContactInfos;
		// Triggers a redraw so the list rebuilds its rows from the new entries.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return myContactInfos.size();
	}

	private ContactInfo getContactInfo(int position) {
		return myContactInfos.get(position);
	}

	@Override
	public Object getItem(int position) {
		// Returns the position. The contact entry itself is reachable only through the private
		// getContactInfo.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View MyView;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) myContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			MyView = inflater.inflate(
					R.layout.layout_inflate_rotary_links_list_item, parent,
					false);
		} else {
			MyView = convertView;
		}
		TextView aRotaryTitleTXT = (TextView) MyView
				.findViewById(R.id.layout_inflate_rotary_links_TXT_title);
		TextView aRotaryLinksTXT = (TextView) MyView
				.findViewById(R.id.layout_inflate_rotary_links_TXT_links);
		try {
			myReturnValues.getContactInfoInstance();
			ContactInfo aContactInfo = getContactInfo(position);
			aRotaryTitleTXT.setText(aContactInfo.getTitle());
			// The view named for links shows the entry's description string.
			aRotaryLinksTXT.setText(aContactInfo.getDescriptionStr());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return MyView;
	}

}
