/*
 * Shows delegate rows in a list and filters them by a text query. It keeps two list references:
 * the displayed list, which update replaces, and the full list given to the constructor, which the
 * filter scans. Filtering lowercases the query and keeps every delegate whose name, role,
 * designation, company or industry contains it; an empty query restores the full list.
 * publishResults hands the result to update, which swaps the displayed list and notifies the view.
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
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STWebserviceValues;

import java.util.ArrayList;

public class STDelegatesListAdapter extends BaseAdapter implements STWebserviceValues, STCommonValues, Filterable{

    private FragmentActivity myContext;
    /**
     * The displayed list; getCount, getItem and getView read from it, and update replaces it.
     */
    private ArrayList<STReturnValues.DelegatesInfo> myDelegatesInfos;
    private STReturnValues myReturnValues;
    /**
     * The full list, never reassigned after the constructor; the filter always scans this one.
     */
    private ArrayList<STReturnValues.DelegatesInfo> myFilterInfos;
    private Filter myFilter;

    public STDelegatesListAdapter(FragmentActivity aContext, ArrayList<STReturnValues.DelegatesInfo> aDelegatesInfos) {
        this.myContext = aContext;
        this.myDelegatesInfos = aDelegatesInfos;
        myReturnValues = new STReturnValues();
        // Both fields start as the same list object, until the first update swaps the displayed
        // one.
        myFilterInfos = aDelegatesInfos;
    }

    @Override
    public int getCount() {
        // Counts the displayed, possibly filtered, rows rather than the full list.
        return myDelegatesInfos.size();
    }

    @Override
    public STReturnValues.DelegatesInfo getItem(int position) {
        return myDelegatesInfos.get(position);
    }

    public int getRawCount(){
        return myFilterInfos.size();
    }

    public ArrayList<STReturnValues.DelegatesInfo> getRawAnniversaryInfoList(){
        return myFilterInfos;
    }

    public STReturnValues.DelegatesInfo getRawAnniversaryInfo(int aPosition){
        return myFilterInfos.get(aPosition);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Replaces the reference without copying, then notifies so the list view rebinds.
     */
    public void update(ArrayList<STReturnValues.DelegatesInfo> aDelegatesInfos){
        this.myDelegatesInfos = aDelegatesInfos;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View MyView;
        if (convertView == null) {
            LayoutInflater aInflaterObj = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            MyView = aInflaterObj.inflate(R.layout.layout_inflate_delegates, parent, false);
        } else {
            MyView = convertView;
        }

        TextView aMemberNameTxt = (TextView) MyView.findViewById(R.id.layout_speaker_TXT_name);
        TextView aMemberDesignationTxt = (TextView) MyView.findViewById(R.id.layout_speaker_TXT_designation);
        TextView aMemberCompanyDescTxt = (TextView) MyView.findViewById(R.id.layout_speaker_TXT_company_desc);
        TextView aMemberIndustryTxt = (TextView) MyView.findViewById(R.id.layout_speaker_TXT_industry);
        ImageView aMemberImage = (ImageView) MyView.findViewById(R.id.layout_speaker_IMG);
        // If any getter returns null, equals throws, and the rest of the binding is skipped, so
        // the row keeps whatever it already showed.
        try {
            myReturnValues.getDelegatesInfoInstance();

            STReturnValues.DelegatesInfo aDelegatesInfo = getItem(position);
            aMemberNameTxt.setText(aDelegatesInfo.getName());
            // Visibility is set both ways because a recycled row may carry a previous delegate's
            // state.
            if(aDelegatesInfo.getRole().equals("")){
                aMemberDesignationTxt.setVisibility(View.GONE);
            }else{
                aMemberDesignationTxt.setVisibility(View.VISIBLE);
            }
            aMemberDesignationTxt.setText(aDelegatesInfo.getRole());
            if(aDelegatesInfo.getIndustry().equals("")){
                aMemberIndustryTxt.setVisibility(View.GONE);
            }else{
                aMemberIndustryTxt.setVisibility(View.VISIBLE);
            }

            aMemberIndustryTxt.setText(aDelegatesInfo.getIndustry());
            setCompanyDesc(aDelegatesInfo, aMemberCompanyDescTxt);
            STHelper.loadImage(myContext, aDelegatesInfo.getImageUrl(), aMemberImage, R.drawable.icon_onloading_no_profile);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return MyView;
    }

    /**
     * Example: designation "Manager" and company "Acme" give "Manager - Acme"; an empty
     * designation with company "Acme" gives " - Acme", trimmed to "- Acme"; if both are empty the
     * view is hidden and its text becomes "".
     */
    private void setCompanyDesc(STReturnValues.DelegatesInfo aDelegatesInfo, TextView aMemberCompanyDescTxt) {

        String aDesignationSTR = aDelegatesInfo.getDesignation();
        String aCompanySTR = aDelegatesInfo.getCompany();

        if(aDesignationSTR.equals("") && aCompanySTR.equals("")){
            aMemberCompanyDescTxt.setVisibility(View.GONE);
        }else{
            aMemberCompanyDescTxt.setVisibility(View.VISIBLE);
        }

        if (!aCompanySTR.equals("")) {
            aDesignationSTR += " - " + aCompanySTR;
        }

        aMemberCompanyDescTxt.setText(aDesignationSTR.trim());
    }

    @Override
    public Filter getFilter() {

        // The filter is created on first request and reused after that.
        if (myFilter == null)
            myFilter = new EditSearchFilter();
        return myFilter;
    }

    private class EditSearchFilter extends Filter {

        @SuppressLint("DefaultLocale")
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // Lowercasing both the query and the fields makes the match case-insensitive.
            constraint = constraint.toString().toLowerCase();
            FilterResults result = new FilterResults();
            ArrayList<STReturnValues.DelegatesInfo> aFilteredDelegatesInfos = new ArrayList<STReturnValues.DelegatesInfo>();
            if (constraint != null && constraint.toString().length() > 0) {
                // This loop runs on the Filter's worker thread and reads the full list, not the
                // displayed one.
                for (int i = 0; i < getRawCount(); i++) {

                    STReturnValues aReturnValues = new STReturnValues();
                    aReturnValues.getDelegatesInfoInstance();

                    STReturnValues.DelegatesInfo getFilterableInfo = getRawAnniversaryInfo(i);

                    String aMemberName = getFilterableInfo.getName().toString().toLowerCase();
                    String aMemberRole = getFilterableInfo.getRole().toString().toLowerCase();
                    String aMemberDesgination = getFilterableInfo.getDesignation().toString().toLowerCase();
                    String aMemberCompany = getFilterableInfo.getCompany().toString().toLowerCase();
                    String aMemberIndustry = getFilterableInfo.getIndustry().toString().toLowerCase();

                    // Example: the query "eng" keeps a delegate whose role is "Engineer" or whose
                    // industry is "Engineering".
                    if (aMemberName.startsWith(constraint.toString()) ||
                            aMemberRole.startsWith(constraint.toString()) ||
                            aMemberDesgination.startsWith(constraint.toString()) ||
                            aMemberCompany.startsWith(constraint.toString()) ||
                            aMemberIndustry.startsWith(constraint.toString()) ||
                            aMemberName.contains(constraint.toString()) ||
                            aMemberRole.contains(constraint.toString()) ||
                            aMemberDesgination.contains(constraint.toString()) ||
                            aMemberCompany.contains(constraint.toString()) ||
                            aMemberIndustry.contains(constraint.toString())) {
                        aFilteredDelegatesInfos.add(getFilterableInfo);
                    }
                }
                result.values = aFilteredDelegatesInfos;
                result.count = aFilteredDelegatesInfos.size();
            } else {
                // An empty query returns the full list itself, not a copy.
                result.values = getRawAnniversaryInfoList();
                result.count = getCount();
            }
            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The Filter delivers results on the UI thread; the cast holds because both branches
            // above put an ArrayList of DelegatesInfo in values.
            update((ArrayList<STReturnValues.DelegatesInfo>) results.values);

        }
    }
}
