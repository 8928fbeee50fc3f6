/*
 * Supplies the rows of a menu list, where each row shows one menu item's title and an icon. Each
 * row is inflated only when the list has no view to recycle. At that point the title gets a bold
 * face loaded from the app's assets, and the looked-up views are kept in a ViewHolder tag for
 * later reuse. For every row, the icon is read as a drawable resource id stored as text on the
 * item and is tinted with a common colour unless the title rule below spares it. getUri and
 * getTitle let callers read an item's link and title by position without touching the views.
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
import com.soldedor.eotranscend.values.STCommonValues;

import java.util.ArrayList;

public class STActionsMenuAdapter extends BaseAdapter implements
		STCommonValues
{
	private LayoutInflater myInflater;

	/**
	 * Holds the list the caller passed in, so getCount and getItem always read that same list.
	 */
	private ArrayList<STReturnValues.MenuItem> myMenuInfoItems;

	private Context myContext;

	public STActionsMenuAdapter(Context context,
			ArrayList<STReturnValues.MenuItem> aMenuInfoItems)
	{

		myContext = context;
		myMenuInfoItems = aMenuInfoItems;
		myInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount()
	{
		return myMenuInfoItems.size();
	}

	@Override
	public Object getItem(int position)
	{
		return myMenuInfoItems.get(position);

	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	/**
	 * Parses the item's link text into a Uri; the cast holds because getItem returns entries of
	 * this list.
	 */
	public Uri getUri(int position)
	{
		STReturnValues.MenuItem aMenuItem = (STReturnValues.MenuItem) getItem(position);
		return Uri.parse(aMenuItem.getmenuLinksStr());
	}

	public String getTitle(int position)
	{
		STReturnValues.MenuItem aMenuItem = (STReturnValues.MenuItem) getItem(position);
		return aMenuItem.getTitleStr();
	}

	private static class ViewHolder
	{

		TextView myText;
		ImageView myIcon;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A null convertView means a new row must be built; otherwise the holder stored in its tag
		// already points at the row's views.
		ViewHolder holder = null;
		if (convertView == null)
		{
			convertView = myInflater.inflate(
					R.layout.layout_inflate_action_list_item, parent, false);
			holder = new ViewHolder();
			holder.myText = (TextView) convertView
					.findViewById(R.id.layout_inflate_action_list_item_TXT_action_title);
			Typeface tf = Typeface.createFromAsset(myContext.getAssets(),
					"fonts/Haettenschweiler.ttf");
			holder.myText.setTypeface(tf);
			// This call with BOLD sets the style on the same face, so the row ends up with the
			// bold variant of the asset font.
			holder.myText.setTypeface(tf, Typeface.BOLD);
			holder.myIcon = (ImageView) convertView
					.findViewById(R.id.layout_inflate_action_list_item_IMG_side_icon);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		try
		{
			STReturnValues.MenuItem aMenuItem = (STReturnValues.MenuItem) getItem(position);
			String aTitleStr = aMenuItem.getTitleStr();
			holder.myText.setText(aTitleStr);
			// Resources are taken from the row's own context so the drawable and colour match its
			// theme.
			Resources res = convertView.getContext().getResources();
			// The icon string must parse as an integer resource id; if it does not, the exception
			// skips the icon step and the row keeps whatever icon it last showed.
			Drawable aIcon = res.getDrawable(Integer.parseInt(aMenuItem
					.getMenuIconsStr()));
			int newColor = res.getColor(R.color.common_button_normal);

			// Example: the title "About Us" with menu name "Speakers" keeps its own icon colours,
			// while the title "About" with menu name "Event Info" is tinted like every other item.
			if (aTitleStr.contains("About")&&!aMenuItem.getMenuNameStr().equals("Event Info"))
			{
				// Highlighted infos keep their own colours
			} else
			{ // Else apply a new color
				// SRC_ATOP paints the colour only where the icon has pixels, keeping its shape and
				// transparency.
				aIcon.setColorFilter(newColor, PorterDuff.Mode.SRC_ATOP);
			}
			holder.myIcon.setBackgroundDrawable(aIcon);
		} catch (Exception e)
		{
			// Any failure is only logged, and the row is still returned with whatever was set
			// before the failure.
			e.printStackTrace();
		}

		return convertView;
	}
}
