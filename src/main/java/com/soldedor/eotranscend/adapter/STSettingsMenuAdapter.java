/*
 * Feeds a list of menu entries, each with a title, a link string and an icon id string, into the
 * rows of a list view. getView inflates a row only when no recycled view is given, and keeps the
 * row's text and image views in a ViewHolder stored as the row's tag so recycled rows skip the
 * lookups. getTitle and getUri let callers read the title or parse the link of the entry at a
 * tapped position.
 */
package com.soldedor.eotranscend.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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
 * 设置Menu的adapter
 */
public class STSettingsMenuAdapter extends BaseAdapter {

	private Context myContext = null;
	private LayoutInflater myInflater = null;
	/**
	 * Holds the caller's list reference itself, so positions in every method index that same list.
	 */
	ArrayList<STReturnValues.MenuItem> myMenuInfoItems = null;

	public STSettingsMenuAdapter(Context context,
			ArrayList<STReturnValues.MenuItem> aMenuInfoItems) {
		myContext = context;
		this.myMenuInfoItems = aMenuInfoItems;
		myInflater = LayoutInflater.from(myContext);
	}

	@Override
	public int getCount() {
		return myMenuInfoItems.size();
	}

	@Override
	public Object getItem(int position) {
		return myMenuInfoItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Parses the entry's link string with Uri.parse; an out-of-range position throws from getItem.
	 */
	public Uri getUri(int aPosition) {
		STReturnValues.MenuItem aMenuInfo = (STReturnValues.MenuItem) getItem(aPosition);
		Uri aUri = Uri.parse(aMenuInfo.getmenuLinksStr());
		return aUri;
	}

	public String getTitle(int aPosition) {
		STReturnValues.MenuItem aMenuInfo = (STReturnValues.MenuItem) getItem(aPosition);
		String aTitle = aMenuInfo.getTitleStr();
		return aTitle;
	}

	@Override
	public View getView(int aPosition, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = myInflater.inflate(
					R.layout.layout_inflate_action_list_item, parent, false);
			holder = new ViewHolder();
			holder.myText = (TextView) convertView
					.findViewById(R.id.layout_inflate_action_list_item_TXT_action_title);
			// The font is loaded from assets only when a new row is inflated; recycled rows keep
			// the typeface set here.
			holder.myText.setTypeface(Typeface.createFromAsset(
					myContext.getAssets(), "fonts/Haettenschweiler.ttf"));
			// Passing the current typeface back with BOLD applies the bold style to the font
			// loaded just above.
			holder.myText.setTypeface(holder.myText.getTypeface(), Typeface.BOLD);
			holder.myIcon = (ImageView) convertView
					.findViewById(R.id.layout_inflate_action_list_item_IMG_side_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		try {
			STReturnValues.MenuItem aMenuItem = (STReturnValues.MenuItem) getItem(aPosition);
			String aTitleStr = aMenuItem.getTitleStr();
			holder.myText.setText(aTitleStr);
			Resources res = convertView.getContext().getResources();
			// The icon string must hold a decimal drawable resource id, since it is parsed with
			// Integer.parseInt before lookup.
			Drawable aIcon = res.getDrawable(Integer.parseInt(aMenuItem.getMenuIconsStr()));
			int newColor =res.getColor(R.color.common_button_normal);
			// SRC_ATOP tints the icon's drawn pixels with the normal button color and leaves its
			// transparent areas clear.
			aIcon.setColorFilter(newColor, PorterDuff.Mode.SRC_ATOP);
			holder.myIcon.setBackgroundDrawable(aIcon);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		return convertView;
	}

	private static class ViewHolder {
		TextView myText;
		ImageView myIcon;
	}

}
