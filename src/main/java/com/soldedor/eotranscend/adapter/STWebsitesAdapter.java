package com.soldedor.eotranscend.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.pojo.STReturnValues.MenuItem;
import com.soldedor.eotranscend.values.STCommonValues;

/**
 * This adapter feeds one row per website string to the "more websites" dialog list.
 */
public class STWebsitesAdapter extends BaseAdapter implements STCommonValues {

   /** The context of the activity. */
    private Context myContext;
    
    /** The websites Info of the array. */
    private String[] myWebsitesInfoItems;

    /** Layout Inflater for the adapter class */
    private LayoutInflater myInflater;

    /**
     * The array is held as given, not copied. A null array fails on the first getCount call.
     */
    public STWebsitesAdapter(Context context, String[] aWebsitesInfoItems) {
        myContext = context;
        myWebsitesInfoItems = aWebsitesInfoItems;

        // Cache the LayoutInflate to avoid asking for a new one each time.
        myInflater = LayoutInflater.from(myContext);
    }
    
    /**
     * Returns the size of the list of websites.
     * 
     * @return size as int.
     */
    public int getCount() {
        // This always matches the array length. A one-element array holding "" still produces one
        // blank row.
        return myWebsitesInfoItems.length;
    }
    
    /**
     * Returns an item at the particular position.
     * 
     * @param position
     *            The position of the item.
     * @return the website at that position as Object.
     */
    public Object getItem(int position) {
        // The returned item is the raw website string at that index.
        return (Object) myWebsitesInfoItems[position];
    }

    /**
     * Method to get id.
     * 
     * @param position
     *            The position of the item.
     * @return position as long.
     */
    public long getItemId(int position) {
        return position;
    }
    
    /**
     * Getting the URI for the given index item
     * 
     * @param position
     *            - Selected position
     * @return URI for the menu item
     */
    public Uri getUri(int position) {
        return Uri.parse((String) getItem(position));
    }

    /**
     * Getting the Title for the given index item
     * 
     * @param position
     *            - Selected position
     * @return Title for the menu item
     */
    public String getTitle(int position) {
        return (String) getItem(position);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder aHolder;
        // A new row is inflated and its TextView cached in a ViewHolder only when no recycled view
        // is supplied. Recycled rows reuse the holder stored in their tag.
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.layout_inflate_websites_item, parent, false);
            aHolder = new ViewHolder();

            aHolder.myText =
                    (TextView) convertView.findViewById(R.id.layout_inflate_websites_item_TXT);

            convertView.setTag(aHolder);

        } else {
            aHolder = (ViewHolder) convertView.getTag();
        }

        try {
            // The text is set on every call, so recycled rows never keep an earlier site's text.
            aHolder.myText.setText((String) getItem(position));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Holds the views of a list row.
     * 
     * 
     */
    private static class ViewHolder {
        TextView myText;
    }
}
