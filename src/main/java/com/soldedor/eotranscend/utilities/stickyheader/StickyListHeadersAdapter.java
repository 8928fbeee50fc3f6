package com.soldedor.eotranscend.utilities.stickyheader;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Adapter for List with Headers
 */
public interface StickyListHeadersAdapter extends ListAdapter {

    /**
     * Gets a View that displays the header data at the specified position.
     *
     * @param position    The position of the item within the array adapter's data set of the item whose header view we want.
     * @param convertView The old view to reuse, if possible. Note: You should check that this view is non-null and of an appropriate
     *                    type before using. If it is not possible to convert this view to display the correct data, this method can create a
     *                    new view.
     * @param parent      The parent that this view will eventually be attached to.
     */
    View getHeaderView(int position, View convertView, ViewGroup parent);

    /**
     * Returns an id for the header of the given position.
     *
     * @param position The position of the item within the array adapter's data set of the item whose header view we want.
     */
    long getHeaderId(int position);

}
