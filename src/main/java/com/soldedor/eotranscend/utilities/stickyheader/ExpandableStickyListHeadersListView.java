/*
 * Wraps a StickyListHeadersAdapter for an inner ListView by flattening it into myRows, one entry
 * per visible row. A header row opens each run of equal header ids, and runs whose id is in
 * myCollapsedIds get no item rows. buildRows rebuilds that list and notifies SectionAdapter
 * whenever the wrapped adapter changes or a header tap toggles a section. Both the click listener
 * and SectionAdapter decode each list position through myRows.
 */
package com.soldedor.eotranscend.utilities.stickyheader;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * A list of sections: a FrameLayout holding a ListView that shows the adapter's rows with the
 * header view (StickyListHeadersAdapter.getHeaderView) above each run of rows sharing a header id.
 * Tapping a header collapses or expands its section. Item clicks reach the listener with the
 * adapter's own position, so headers do not shift it.
 */
public class ExpandableStickyListHeadersListView extends FrameLayout {

    private ListView myListView;
    private StickyListHeadersAdapter myAdapter;
    private SectionAdapter mySectionAdapter = new SectionAdapter();
    private AdapterView.OnItemClickListener myItemClickListener;
    /** Header ids of the collapsed sections */
    private HashSet<Long> myCollapsedIds = new HashSet<Long>();
    /** One entry per list row: an adapter position, or -(p + 1) for the header of the section starting at p */
    private ArrayList<Integer> myRows = new ArrayList<Integer>();

    /**
     * Keeps myRows in step with the wrapped adapter; without it, a shrunk item count would leave
     * rows pointing past its end.
     */
    private DataSetObserver myObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            buildRows();
        }

        @Override
        public void onInvalidated() {
            buildRows();
        }
    };

    public ExpandableStickyListHeadersListView(Context aContext, AttributeSet aAttrs) {
        super(aContext, aAttrs);
        myListView = new ListView(aContext);
        addView(myListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> aParent, View aView, int aPosition, long aId) {
                int aRow = myRows.get(aPosition);
                if (aRow < 0) {
                    // -aRow - 1 undoes the encoding: a row of -4 is the header of the section
                    // starting at adapter position 3.
                    long aHeaderId = myAdapter.getHeaderId(-aRow - 1);
                    // Toggles the section: remove returns false when the id was not collapsed, and
                    // the id is then added. Collapse is keyed by id, so separate runs sharing one
                    // id fold together.
                    if (!myCollapsedIds.remove(aHeaderId)) {
                        myCollapsedIds.add(aHeaderId);
                    }
                    buildRows();
                } else if (myItemClickListener != null) {
                    // aRow is the wrapped adapter's position: with rows -1, 0, 1, -3, 2, a click
                    // at list position 4 arrives as position 2.
                    myItemClickListener.onItemClick(aParent, aView, aRow, aId);
                }
            }
        });
    }

    public void setAdapter(StickyListHeadersAdapter aAdapter) {
        if (myAdapter != null) {
            // Detaches the old adapter so its changes no longer rebuild rows for the new one.
            myAdapter.unregisterDataSetObserver(myObserver);
        }
        myAdapter = aAdapter;
        myCollapsedIds.clear();
        myAdapter.registerDataSetObserver(myObserver);
        buildRows();
        // Rows are built first, so the ListView's first getCount already sees the new data.
        myListView.setAdapter(mySectionAdapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener aListener) {
        myItemClickListener = aListener;
    }

    private void buildRows() {
        myRows.clear();
        long aLastId = 0;
        boolean isCollapsed = false;
        for (int i = 0; i < myAdapter.getCount(); i++) {
            long aHeaderId = myAdapter.getHeaderId(i);
            // i == 0 forces the first header whatever aLastId starts as. For header ids A, A, B
            // with B collapsed, the rows are -1, 0, 1, -3.
            if (i == 0 || aHeaderId != aLastId) {
                myRows.add(-i - 1);
                aLastId = aHeaderId;
                isCollapsed = myCollapsedIds.contains(aHeaderId);
            }
            if (!isCollapsed) {
                myRows.add(i);
            }
        }
        mySectionAdapter.notifyDataSetChanged();
    }

    /** Shows myRows: header rows from getHeaderView, item rows from getView */
    private class SectionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return myRows.size();
        }

        @Override
        public Object getItem(int aPosition) {
            int aRow = myRows.get(aPosition);
            return aRow < 0 ? null : myAdapter.getItem(aRow);
        }

        @Override
        public long getItemId(int aPosition) {
            int aRow = myRows.get(aPosition);
            return aRow < 0 ? -1 : myAdapter.getItemId(aRow);
        }

        @Override
        public int getViewTypeCount() {
            // Headers get one extra type, numbered one past the wrapped adapter's types, so the
            // ListView never recycles a header view into an item row or the reverse.
            return myAdapter.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int aPosition) {
            int aRow = myRows.get(aPosition);
            return aRow < 0 ? myAdapter.getViewTypeCount() : myAdapter.getItemViewType(aRow);
        }

        @Override
        public View getView(int aPosition, View aConvertView, ViewGroup aParent) {
            int aRow = myRows.get(aPosition);
            if (aRow < 0) {
                return myAdapter.getHeaderView(-aRow - 1, aConvertView, aParent);
            }
            return myAdapter.getView(aRow, aConvertView, aParent);
        }
    }

}
