/*
 * Shows exhibitors in a sectioned list: entries with header text become non-clickable section
 * titles, and the rest become exhibitor rows with a favorite star. Two lists are kept. The full
 * list passed to the constructor is the source for name filtering, and the shown list is the one
 * that update and the filter replace. Star taps record their state in memory keyed by object
 * identity and write the favorite through STDBHelper, so the check survives both view recycling
 * and filtering. getFilter hands out one ProfileNameFilter, whose results flow back through
 * update.
 */
package com.soldedor.eotranscend.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.STDBHelper;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.pojo.STReturnValues;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STWebserviceValues;

import java.util.ArrayList;

/**
  * 
  * File Description: Exhibitor list with section headers, favorites and name filter
  * 
 */
public class STExhibitorsListAdapter extends BaseAdapter implements STWebserviceValues, Filterable,STCommonValues {
	private FragmentActivity myContext;
	private STDBHelper myDBHelper;
	private ArrayList<STReturnValues.ExhibitorInfo> myExhibitorInfos;
	private ArrayList<STReturnValues.ExhibitorInfo> myRawExhibitorInfos;
	private SparseBooleanArray myCheckedStateArray;// Store check box state
	public int HEADER_TITLE = 0;    
	public int INNER_LIST = 1;    
	public int TOTAL_VIEW = 2;
	private Filter myFilter;
	/**
	 * STExhibitorsListAdapter Constructor 
	 * @param aExhibitorInfos
	 */
	
	public STExhibitorsListAdapter(FragmentActivity aContext, ArrayList<STReturnValues.ExhibitorInfo> aExhibitorInfos
			) {
		// Both fields start as the same list; update later swaps only the shown one, so the full
		// list stays the filter's source.
		this.myExhibitorInfos = aExhibitorInfos;
		this.myRawExhibitorInfos = aExhibitorInfos;
		this.myContext = aContext;
		
		// Keys are the identity hash of each exhibitor object, not positions. An exhibitor with no
		// entry falls back to its favorite flag.
		myCheckedStateArray = new SparseBooleanArray(myExhibitorInfos.size());// initializing sparse array
		myDBHelper = new STDBHelper(aContext);

	}
	
	

	@Override
	public int getCount() {
		return myExhibitorInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return myExhibitorInfos.get(position);
	}
	/** 
	 * Replaces the shown exhibitors
	 * 
	 * @param aExhibitorInfos
	 */
	public void update(ArrayList<STReturnValues.ExhibitorInfo> aExhibitorInfos) {

		// Replaces the shown list reference without touching the full list, then asks attached
		// views to rebind.
		myExhibitorInfos = aExhibitorInfos;
		notifyDataSetChanged();
	}
	 
 
	@Override
	public long getItemId(int position) {
		return position;
	}

	public STReturnValues.ExhibitorInfo getExhibitorInfo(int position) {
		return myExhibitorInfos.get(position);
	}
	@Override
	public int getItemViewType(int position) {
	        STReturnValues.ExhibitorInfo aExhibitorInfo = getExhibitorInfo(position);
		
	        // An empty header string marks an exhibitor row, and any other text makes the entry a
	        // section title. Example: header "A" gives HEADER_TITLE, and header "" gives
	        // INNER_LIST.
	        int aType = (aExhibitorInfo.getExhibitorHeader().equals("")) ? INNER_LIST : HEADER_TITLE;
	        return aType;
	}

	@Override
	public int getViewTypeCount() {
	 
	        // Reporting two types lets the list view recycle a row only into a position of the
	        // same type, so a header layout is never handed to an exhibitor position.
	        return TOTAL_VIEW;
	}

	@Override
	public boolean isEnabled(int position) {
	 
	        // Section titles are not enabled, so list item clicks skip them.
	        return getItemViewType(position) != HEADER_TITLE;
	}

	
		
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		View aView = null;
		try {
			int type = getItemViewType(position);
			aView = convertView;
			// Picks the layout by type; a recycled view already has the right layout because
			// recycling is split by type.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) myContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				if(type == INNER_LIST) {
					aView = inflater
							.inflate(
									R.layout.layout_inflate_exhibitor_list_item_inner,
									parent, false);}
				
				
				else{
					aView = inflater.inflate(
							R.layout.layout_inflate_exhibitor_list_item_header, parent,
							false);

				}
				
			} else {
				aView = convertView;
			}
			
			

			STReturnValues.ExhibitorInfo aExhibitorInfo = getExhibitorInfo(position);
			if (type == HEADER_TITLE) {
				TextView aHeader = (TextView) aView
						.findViewById(R.id.layout_inflate_exhibitor_listiem_header_TXT);
				aHeader.setText(aExhibitorInfo.getExhibitorHeader());

				
			}
			if (type == INNER_LIST) {
				TextView aExhibitorTitle = (TextView) aView
						.findViewById(R.id.layout_inflate_exhibitor_listiem_TXT_lsttitle);

				TextView aExhibitorSubtitleTxt = (TextView) aView
						.findViewById(R.id.layout_inflate_exhibitor_listitem_TXT_subtitle);

				TextView aExhibitorHallInfo = (TextView) aView
						.findViewById(R.id.layout_inflate_exhibitor_listitem_TXT_hallinfo);

				ImageView aExhibitorImageIMG = (ImageView) aView
						.findViewById(R.id.layout_inflate_exhibitor_listitem_IMG_exhibitor_icon);
				CheckBox aexhibitorFavoriteCB = (CheckBox) aView
						.findViewById(R.id.layout_inflate_exhibitor_listitem_CB_staricon);
				// The tag is the object's identity hash, the same key used for the stored check
				// state, so the listener stores under the key that later binds read.
				aexhibitorFavoriteCB.setTag(System.identityHashCode(aExhibitorInfo));

				
				
				STHelper.loadImage(myContext, aExhibitorInfo.getExhibitorImage(), aExhibitorImageIMG, R.drawable.icon_onloading_showtime);
				aExhibitorTitle.setText(aExhibitorInfo.getExhibitorName());
				aExhibitorSubtitleTxt.setText(aExhibitorInfo.getExhibitorCategoryName());
				aExhibitorHallInfo.setText(aExhibitorInfo.getExhibitorVenue());

				// Example: an exhibitor shown at position 7 and, after filtering, at position 0
				// finds its stored state under the same key either way, because the key comes from
				// the object and not from the position.
				aexhibitorFavoriteCB.setChecked(myCheckedStateArray.get(System.identityHashCode(aExhibitorInfo),
						(aExhibitorInfo.getExhibitorFavorite().equals("1") ? true : false)));

				aexhibitorFavoriteCB.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							// The new state is stored before the database write, so the next bind
							// reflects the tap even if the write throws.
							myCheckedStateArray.put((Integer) v.getTag(), (((CheckBox) v).isChecked()));
							// Looks the exhibitor up by the position captured at bind time, in the
							// list shown now.
							STReturnValues.ExhibitorInfo aExhibitorInfo = getExhibitorInfo(position);
							myDBHelper
									.storeExhibitorFavorite(((CheckBox) v).isChecked(),
											aExhibitorInfo.getExhibitorId());

						} catch (Exception e) {

							e.printStackTrace();
						}
					}
				});

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return aView;

	}

	@Override
	public Filter getFilter() {
	        // Created on first use and then reused, so every call returns the same filter.
	        if (myFilter == null){
	        myFilter = new ProfileNameFilter();
	        }
	        return myFilter;
	}

	private class ProfileNameFilter extends Filter {
	        @Override
	        protected FilterResults performFiltering(CharSequence constraint) {
	                // Matching ignores case: the typed text is lowercased here, and each name is
	                // lowercased before comparing.
	                constraint = constraint.toString().toLowerCase();
	                FilterResults result = new FilterResults();

	                ArrayList<STReturnValues.ExhibitorInfo> aExhibitorInfos = new ArrayList<STReturnValues.ExhibitorInfo>();

	                // An empty text restores the full list. Otherwise, every exhibitor in the full
	                // list whose name contains the text anywhere is kept, in the original order.
	                // Example: "ro" keeps "Robotics Hall" and "Micro Labs". Entries with an empty
	                // name are never kept.
	                if (constraint != null && constraint.toString().length() > 0) {
	                        for (int i = 0; i < myRawExhibitorInfos.size(); i++) {
	                        	STReturnValues aReturnValues = new STReturnValues();
	                        	STReturnValues.ExhibitorInfo aExhibitorInfo = aReturnValues.getExhibitorInfoInstance();
	                        	aExhibitorInfo = myRawExhibitorInfos.get(i);
	                            if (aExhibitorInfo.getExhibitorName().length() > 0) {
	                                final String aExhibitorNameStr = aExhibitorInfo.getExhibitorName().toString().toLowerCase();
	                                if (aExhibitorNameStr.startsWith(constraint.toString()) || aExhibitorNameStr.contains(constraint.toString())) {
	                        			aExhibitorInfos.add(aExhibitorInfo);	                                }	                                        
	                            }
	                        }

	                        result.values = aExhibitorInfos;
	                        result.count = aExhibitorInfos.size();

	                } else {
	                        result.values = myRawExhibitorInfos;
	                        result.count = myRawExhibitorInfos.size();
	                }
	                return result;
	        }

	        @SuppressWarnings("unchecked")
	        @Override
	        protected void publishResults(CharSequence constraint, FilterResults results) {
	                // When there are matches, the shown list is replaced through update. When
	                // there are none, the shown list is left as it was and observers are only told
	                // the data is invalid.
	                if (results.count > 0) {
	                        update((ArrayList<STReturnValues.ExhibitorInfo>) results.values);
	                } else {
	                        notifyDataSetInvalidated();
	                }
	        }
	}


			
}
