/*
 * Shows delegates in a list with sticky headers and filters them by typed text. Two lists are
 * kept. myDelegatesInfos is what the list currently shows and backs getCount, getItem and the
 * headers. myFilterInfos is the full list given to the constructor, and the filter always searches
 * it. The filter collects matching delegates, and publishResults hands them to update, which swaps
 * the shown list and notifies the view. Each row shows the name, the role, a company line built by
 * setCompanyDesc and an image loaded through STHelper.
 */
package com.soldedor.eotranscend.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.pojo.STReturnValues;
import com.soldedor.eotranscend.utilities.stickyheader.StickyListHeadersAdapter;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STWebserviceValues;

import java.util.ArrayList;

public class STAllDelegatesListAdapter extends BaseAdapter implements
		STWebserviceValues, STCommonValues, Filterable,StickyListHeadersAdapter
{

	private FragmentActivity myContext;
	private STReturnValues myReturnValues;
	/**
	 * The list now on screen; update replaces it after each filter pass.
	 */
	private ArrayList<STReturnValues.DelegatesInfo> myDelegatesInfos = null;
	/**
	 * The full list, set once in the constructor and never replaced, so every search runs over all
	 * delegates rather than the previous result.
	 */
	private ArrayList<STReturnValues.DelegatesInfo> myFilterInfos = null;
	private Filter myFilter;

	public STAllDelegatesListAdapter(FragmentActivity aContext,
			ArrayList<STReturnValues.DelegatesInfo> aDelegatesInfos)
	{
		myContext = aContext;
		myDelegatesInfos = aDelegatesInfos;
		myReturnValues = new STReturnValues();
		myFilterInfos = aDelegatesInfos;
	}

	@Override
	public int getCount()
	{
		return myDelegatesInfos.size();
	}

	@Override
	public STReturnValues.DelegatesInfo getItem(int position)
	{
		return myDelegatesInfos.get(position);
	}
	
	/**
	 * Counts the full list, not the rows currently shown.
	 */
	public int getRawCount()
	{
		return myFilterInfos.size();
	}
	public ArrayList<STReturnValues.DelegatesInfo> getRawDelegatesInfoList()
	{
		return myFilterInfos;
	}
	public STReturnValues.DelegatesInfo getRawDelegatesInfo(int aPosition)
	{
		return myFilterInfos.get(aPosition);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	/**
	 * Replaces only the shown list; the full list used for searching stays as it was.
	 */
	public void update(ArrayList<STReturnValues.DelegatesInfo> aDelegatesInfos)
	{
		myDelegatesInfos = aDelegatesInfos;
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		final ViewHolder aHolder;

		View mView;
		if (convertView == null)
		{
			LayoutInflater vi = (LayoutInflater) myContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mView = vi.inflate(R.layout.layout_inflate_delegates, null);

			aHolder = new ViewHolder();
			mView.setTag(aHolder);
		} else
		{
			mView = convertView;
			aHolder = (ViewHolder) mView.getTag();
		}
		// The row's views are looked up on every call, whether the row is new or recycled.
		aHolder.aMemberNameTxt = (TextView) mView
				.findViewById(R.id.layout_speaker_TXT_name);
		aHolder.aMemberDesignationTxt = (TextView) mView
				.findViewById(R.id.layout_speaker_TXT_designation);
		aHolder.aMemberCompanyDescTxt = (TextView) mView
				.findViewById(R.id.layout_speaker_TXT_company_desc);
		aHolder.aMemberImage = (ImageView) mView
				.findViewById(R.id.layout_speaker_IMG);
		
		myReturnValues.getDelegatesInfoInstance();
		final STReturnValues.DelegatesInfo aDelegatesInfo = getItem(position);
		try
		{
			aHolder.aMemberNameTxt.setText(aDelegatesInfo
					.getName());
			// An empty role hides the role view; the empty text is still set below.
			if(aDelegatesInfo.getRole().equals(""))
			{
				aHolder.aMemberDesignationTxt.setVisibility(View.GONE);
			}
			aHolder.aMemberDesignationTxt
					.setText(aDelegatesInfo.getRole());

			setCompanyDesc(aDelegatesInfo,
					aHolder.aMemberCompanyDescTxt);

			STHelper.loadImage(myContext, aDelegatesInfo.getImageUrl(),
					aHolder.aMemberImage,
					R.drawable.icon_onloading_no_profile);

		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return mView;
	}

	class HeaderViewHolder {
	       TextView myTitleTXT;
	   }

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
	    HeaderViewHolder holder;
	    if (convertView == null) {
	        holder = new HeaderViewHolder();
	        LayoutInflater inflater = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        convertView = inflater.inflate(R.layout.layout_inflate_delegates_header, parent, false);
	        holder.myTitleTXT = (TextView) convertView.findViewById(R.id.layout_inflate_delegates_header_TXT_title);
	        convertView.setTag(holder);
	    } else {
	        holder = (HeaderViewHolder) convertView.getTag();
	    }
	    // The header text comes from the shown item at this position, so headers follow the
	    // filtered list.
	    String headerText = getItem(position).getHeader();
	    holder.myTitleTXT.setText(headerText);
	    return convertView;
	}

	@Override
	public long getHeaderId(int position){
		// headers are grouped by the first character of the header text
		String aHeader = getItem(position).getHeader();
		 // The header id is the first character's code, so "Alpha" and "Avery" both get id 65 and
		 // share one header; an empty header string makes subSequence throw.
		 return aHeader.subSequence(0, 1).charAt(0);
	}
	
	/**
	 * Builds "designation - company, industry" and strips the separators that belong to empty
	 * parts. Example: "CEO", "Acme", "" becomes "CEO - Acme, ", then the comma is removed and the
	 * trim gives "CEO - Acme". With all three parts empty, the separators are removed, the text
	 * trims to "" and the view is hidden.
	 */
	private void setCompanyDesc(STReturnValues.DelegatesInfo aDelegatesInfo,
			TextView aMemberCompanyDescTxt)
	{
		String aCompanyDescSTR = "";
		String aDesignationSTR = "";
		String aCompanySTR = "";
		String aIndustrySTR = "";
		aDesignationSTR = aDelegatesInfo.getDesignation();
		aCompanySTR = aDelegatesInfo.getCompany();
		aIndustrySTR = aDelegatesInfo.getIndustry();
		if(aDesignationSTR.equals("")&&aCompanySTR.equals("")&&aIndustrySTR.equals(""))
		{
			aMemberCompanyDescTxt.setVisibility(View.GONE);
		}
		aCompanyDescSTR = aDesignationSTR + " - " + aCompanySTR + ", "	+ aIndustrySTR;
		if (aIndustrySTR.equals(""))
		{
			// replace removes every comma in the built text, including any inside the designation
			// or company.
			aCompanyDescSTR = aCompanyDescSTR.replace(",", "");
		}
		if (aCompanySTR.equals(""))
		{
			// In the same way, every hyphen is removed, not only the separator.
			aCompanyDescSTR = aCompanyDescSTR.replace("-", "");
		}
		aMemberCompanyDescTxt.setText(aCompanyDescSTR.trim());
	}
	
	@Override
	public android.widget.Filter getFilter()
	{
		// The filter is created on first request and reused afterwards.
		if (myFilter == null)
		{
			myFilter = new EditSearchFilter();
		}
		return myFilter;
	}
	
	class ViewHolder
	{
		TextView aTitleTXT = null;
		TextView aMemberNameTxt = null;
		TextView aMemberCompanyDescTxt = null;
		TextView aMemberDesignationTxt = null;
		ImageView aMemberImage = null;
	}
	

	private class EditSearchFilter extends Filter
	{
		@SuppressLint("DefaultLocale")
		@Override
		protected FilterResults performFiltering(CharSequence constraint)
		{
			// The query is lowercased once, and each field is lowercased below, so matching
			// ignores case.
			constraint = constraint.toString().toLowerCase();
			FilterResults result = new FilterResults();
			ArrayList<STReturnValues.DelegatesInfo> aFilteredDelegatesInfos = new ArrayList<STReturnValues.DelegatesInfo>();
			String aMemberNameSTR = "";
			String aMemberRoleSTR = "";
			String aMemberDesginationSTR = "";
			String aMemberCompanySTR = "";
			String aMemberIndustrySTR = "";

			// An empty query skips the search and restores the full list in the else branch.
			if (constraint != null&&constraint.toString().length() > 0)
			{
				for (int i = 0; i< getRawCount(); i++)
				{
					new STReturnValues().getDelegatesInfoInstance();
					STReturnValues.DelegatesInfo aDelegatesInfo = getRawDelegatesInfo(i);
					aMemberNameSTR = aDelegatesInfo.getName()
							.toString().toLowerCase();
					aMemberRoleSTR = aDelegatesInfo.getRole().toString().toLowerCase();
					aMemberDesginationSTR = aDelegatesInfo.getDesignation()
							.toString().toLowerCase();
					aMemberCompanySTR = aDelegatesInfo.getCompany()
							.toString().toLowerCase();
					aMemberIndustrySTR = aDelegatesInfo.getIndustry()
							.toString().toLowerCase();
					// A delegate matches when the query appears anywhere in its name, role,
					// designation, company or industry. For example, "ac" matches the company
					// "Acme" and the industry "Tobacco".
					if (aMemberNameSTR.startsWith(constraint.toString())||aMemberRoleSTR.startsWith(constraint.toString())||
							aMemberDesginationSTR.startsWith(constraint.toString())||
							aMemberCompanySTR.startsWith(constraint.toString())||
							aMemberIndustrySTR.startsWith(constraint.toString())||
							
							aMemberNameSTR.contains(constraint.toString())||aMemberRoleSTR.contains(constraint.toString())||
							aMemberDesginationSTR.contains(constraint.toString())||
							aMemberCompanySTR.contains(constraint.toString())||
							aMemberIndustrySTR.contains(constraint.toString()))
					{
						aFilteredDelegatesInfos.add(aDelegatesInfo);
					}
				}
				result.values = aFilteredDelegatesInfos;
				result.count = aFilteredDelegatesInfos.size();

			} else
			{
				// The full list is handed back as the result, so clearing the search shows every
				// delegate again.
				result.values = getRawDelegatesInfoList();
				result.count = getCount();
			}

			return result;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence arg0, FilterResults results)
		{
			// Per the Android Filter contract, this runs on the UI thread, so update may safely
			// swap the shown list and refresh the view.
			update((ArrayList<STReturnValues.DelegatesInfo>) results.values);

		}
	}
}
