/*
 * Wraps another spinner adapter and inserts one extra hint row at position 0, shifting every
 * wrapped position up by one. Each position-taking method checks for 0 and otherwise forwards
 * position minus EXTRA to the wrapped adapter, while observer registration, stable ids and
 * emptiness go straight through. The hint row gets its own view type and is disabled, so it shows
 * as the initial selection but cannot be picked from the dropdown.
 */
package com.soldedor.eotranscend.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

/**
 * This class is to be used between Your Adapter and Spinner just to add hint message
 */
public class STNothingSelectedSpinnerAdapter implements SpinnerAdapter,ListAdapter{
	
		/**
		 * Hint text; when left empty, the hint layout is inflated as is, with no text set.
		 */
		private String myDisplayName = "";
	    /**
	     * Number of rows added in front of the wrapped adapter's rows, used both to shift
	     * positions and to extend counts.
	     */
	    protected static final int EXTRA = 1;
	    
	    protected SpinnerAdapter adapter;
	    protected Context context;
	    protected int  nothingSelectedLayout,nothingSelectedDropdownLayout;
	    protected LayoutInflater layoutInflater;

	    public STNothingSelectedSpinnerAdapter(SpinnerAdapter spinnerAdapter, int nothingSelectedLayout,int nothingSelectedDropdownLayout, Context context) {
	        this.adapter = spinnerAdapter;
	        this.context = context;
	        this.nothingSelectedLayout = nothingSelectedLayout;
	        this.nothingSelectedDropdownLayout = nothingSelectedDropdownLayout;
	        layoutInflater = LayoutInflater.from(context);
	    }

	    public STNothingSelectedSpinnerAdapter(SpinnerAdapter spinnerAdapter, int nothingSelectedLayout,int nothingSelectedDropdownLayout, String aDisplayName, Context context) {
	        this.adapter = spinnerAdapter;
	        this.context = context;
	        myDisplayName = aDisplayName;
	        this.nothingSelectedLayout = nothingSelectedLayout;
	        this.nothingSelectedDropdownLayout = nothingSelectedDropdownLayout;
	        layoutInflater = LayoutInflater.from(context);
	    }
	    
	    public STNothingSelectedSpinnerAdapter(SpinnerAdapter spinnerAdapter, int nothingSelectedLayout, Context context) {
	        // -1 marks that no dropdown hint layout was given, which getDropDownView turns into an
	        // empty View.
	        this(spinnerAdapter, nothingSelectedLayout, -1, context);
	    }
	    
	    public STNothingSelectedSpinnerAdapter(SpinnerAdapter spinnerAdapter, int nothingSelectedLayout, String aDisplayName, Context context) {
	        this(spinnerAdapter, nothingSelectedLayout, -1, aDisplayName, context);
	    }

	    @Override
		public final View getView(int position, View convertView, ViewGroup parent) {
	        if (position == 0) {
	            return getNothingSelectedView(parent);
	        }
	        // Passing null instead of convertView means the wrapped adapter is never handed a
	        // recycled view that might be the hint row.
	        return adapter.getView(position - EXTRA, null, parent);
	    }

	    protected View getNothingSelectedView(ViewGroup parent) {
	    	View view;
	    	// A non-empty name requires the hint layout to contain a TextView with the id
	    	// android.R.id.title.
	    	if (myDisplayName.length() > 0) {
	    		view = layoutInflater.inflate(nothingSelectedLayout, parent, false);
	    		TextView tv = (TextView) view.findViewById(android.R.id.title);
	    		tv.setText(myDisplayName);
	    	}else {
	    		view = layoutInflater.inflate(nothingSelectedLayout, parent, false);
	    	}
	    	return view;	
	    }

	    @Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
	        if (position == 0) {
	            // With no dropdown layout, the hint row in the open list is a bare View with no
	            // content.
	            return nothingSelectedDropdownLayout == -1 ? new View(context) : getNothingSelectedDropdownView(parent);
	        }
	        return adapter.getDropDownView(position - EXTRA, null, parent);
	    }

	    protected View getNothingSelectedDropdownView(ViewGroup parent) {
	        return layoutInflater.inflate(nothingSelectedDropdownLayout, parent, false);
	    }

	    @Override
		public int getCount() {
	        int count = adapter.getCount();
	        // An empty wrapped adapter yields 0 rather than 1, so the hint never shows on its own;
	        // for example, 3 wrapped items give a count of 4.
	        return count == 0 ? 0 : count + EXTRA;
	    }

	    @Override
		public Object getItem(int position) {
	        return position == 0 ? null : adapter.getItem(position - EXTRA);
	    }

	    @Override
		public int getItemViewType(int position) {
	        // The hint gets the type just past the wrapped adapter's types: with one wrapped type
	        // (0), getViewTypeCount is 2 and the hint uses type 1.
	        return position == 0 ? getViewTypeCount() - EXTRA : adapter.getItemViewType(position - EXTRA);
	    }

	    @Override
		public int getViewTypeCount() {
	        return adapter.getViewTypeCount() + EXTRA;
	    }

	    @Override
		public long getItemId(int position) {
	        return adapter.getItemId(position - EXTRA);
	    }

	    @Override
		public boolean hasStableIds() {
	        return adapter.hasStableIds();
	    }

	    @Override
		public boolean isEmpty() {
	        return adapter.isEmpty();
	    }

	    @Override
		public void registerDataSetObserver(DataSetObserver dataSetObserver) {
	        adapter.registerDataSetObserver(dataSetObserver);
	    }

	    @Override
		public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
	        adapter.unregisterDataSetObserver(dataSetObserver);
	    }

	    @Override
		public boolean areAllItemsEnabled() {
	        // Not all rows are enabled, because isEnabled rejects position 0.
	        return false;
	    }

	    @Override
		public boolean isEnabled(int i) {
	        // Only the hint row is disabled, so it can't be chosen from the dropdown.
	        return (i == 0) ? false : true;
	    }
	}
