/*
 * Shows all speakers with a favorite star and filters them by name. Two list fields hold the data:
 * mySpeakerInfos is what the rows show and is replaced by update(), while myFilterInfos keeps the
 * list given to the constructor and is what SpeakerEditSearchFilter searches, so each new query
 * starts from the full set. Clicking a star stores the choice in myCheckedStateArray under the
 * hash code of the speaker's id, writes it to the database through STDBHelper and asks the
 * schedule pager adapter to refresh through updateInfo.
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
 * 演讲者Adapter
 */
public class STSpeakerListAdapter extends BaseAdapter implements
STCommonValues, STWebserviceValues, Filterable {

	private FragmentActivity myContext = null;
	private ArrayList<STReturnValues.SpeakerInfo> mySpeakerInfos = null;
	/**
	 * Starts as the same list object as mySpeakerInfos; update() never reassigns it, so it stays
	 * the full set.
	 */
	private ArrayList<STReturnValues.SpeakerInfo> myFilterInfos = null;
	private STSchedulePagerAdapter mySchedulePagerAdapter = null;
	private STDBHelper myDBHelper = null;
	/**
	 * Keys are hash codes of speaker ids, so an entry follows its speaker across update() and
	 * filtering.
	 */
	private SparseBooleanArray myCheckedStateArray = null;
	private Filter myFilter = null;

	public STSpeakerListAdapter(FragmentActivity aContext,
			ArrayList<STReturnValues.SpeakerInfo> aSpeakerInfos,
			STSchedulePagerAdapter aSchedulePagerAdapter) {
		this.mySpeakerInfos = aSpeakerInfos;
		this.myContext = aContext;
		this.mySchedulePagerAdapter = aSchedulePagerAdapter;
		this.myFilterInfos = aSpeakerInfos;
		myDBHelper = new STDBHelper(myContext);
		// The initial size is only a capacity; entries are added as stars are clicked.
		myCheckedStateArray = new SparseBooleanArray(myFilterInfos.size());
	}

	@Override
	public int getCount() {
		return mySpeakerInfos.size();
	}

	/**
	 * publishResults calls this with each filter result; the rows then show that list while
	 * myFilterInfos is left as it was.
	 */
	public void update(ArrayList<STReturnValues.SpeakerInfo> aSpeakerInfos) {
		this.mySpeakerInfos = aSpeakerInfos;
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Indexes the shown, possibly filtered list, which is what row positions refer to.
	 */
	public STReturnValues.SpeakerInfo getSpeakerInfo(int position) {
		return mySpeakerInfos.get(position);
	}

	/**
	 * 返回未经过滤的完整列表中的演讲者
	 */
	public STReturnValues.SpeakerInfo getRawSpeakerInfo(int aPosition) {
		return myFilterInfos.get(aPosition);
	}

	@Override
	public View getView(final int aPosition, View aConvertview, ViewGroup aParent) {
		View aView = aConvertview;
		if (aView == null) {
			aView = ((LayoutInflater) myContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.layout_inflate_speakers_list, aParent, false);
		}
		TextView aSpeakerNameTxt = (TextView) aView
				.findViewById(R.id.layout_speakers_TXT_name);
		TextView aSpeakerDescripitionTxt = (TextView) aView
				.findViewById(R.id.layout_speakers_TXT_designation);
		ImageView aSpeakerImageIMG = (ImageView) aView
				.findViewById(R.id.layout_speakers_IMG);
		CheckBox aSpeakerFavoriteCB = (CheckBox) aView
				.findViewById(R.id.layout_speakers_CB_star);
		STReturnValues.SpeakerInfo aSpeakerInfo = getSpeakerInfo(aPosition);
		// Keyed by id rather than position, so a speaker keeps the same key when filtering moves
		// it to another row.
		final int aStateKey = aSpeakerInfo.getSpeakerIdStr().hashCode();
		aSpeakerFavoriteCB.setTag(Integer.valueOf(aStateKey));
		aSpeakerNameTxt.setText(aSpeakerInfo.getSpeakerNameStr());
		aSpeakerDescripitionTxt.setText(aSpeakerInfo
				.getSpeakerDesignationStr()
				+ ", "
				+ aSpeakerInfo.getSpeakerCompanyStr());
		/** 实时更新Favorite状态 **/
		aSpeakerFavoriteCB.setChecked(myCheckedStateArray.get(aStateKey,
				aSpeakerInfo.getSpeakerFavorite().equals("1")));
		STHelper.loadImage(myContext, aSpeakerInfo.getSpeakerImageUrlStr(),
				aSpeakerImageIMG, R.drawable.icon_onloading_no_profile);
		/** 将Favorite存进数据库 **/
		aSpeakerFavoriteCB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View aView) {
				try {
					boolean isChecked = ((CheckBox) aView).isChecked();
					// Records the user's choice by speaker, so a rebind shows it instead of the
					// speaker's loaded flag.
					myCheckedStateArray.put((Integer) aView.getTag(),
							isChecked);
					// The speaker is looked up by position in the list shown when the click
					// happens, and its id is what the database write uses.
					STReturnValues.SpeakerInfo aSpeakerInfo = getSpeakerInfo(aPosition);
					myDBHelper.storeSpeakerFavorite(isChecked,
							aSpeakerInfo.getSpeakerIdStr());
					// Lets the schedule pages pick up the changed favorite after the database
					// write.
					mySchedulePagerAdapter.updateInfo();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		return aView;
	}

	/**
	 * @return Filter 演讲者过滤器
	 */
	@Override
	public Filter getFilter() {
		if (myFilter == null) {
			myFilter = new SpeakerEditSearchFilter();
		}
		return myFilter;
	}

	/**
	 * 演讲者过滤类
	 */
	private class SpeakerEditSearchFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence aConstraint) {
			// Lower-casing both the query and each name makes the match case-insensitive; for
			// example the query "an" matches the name "Anna Lee".
			CharSequence sequence = aConstraint.toString().toLowerCase();
			FilterResults aResults = new FilterResults();
			final ArrayList<STReturnValues.SpeakerInfo> aFilteredSpeakerInfos = new ArrayList<STReturnValues.SpeakerInfo>();
			// An empty query skips the loop and returns the full list, which brings every speaker
			// back.
			if ((sequence != null && sequence.toString().length() > 0)) {
				for (int i = 0; i < myFilterInfos.size(); i++) {
					new STReturnValues().getmySpeakerInfoInstance();
					STReturnValues.SpeakerInfo aSpeakerInfoInstance = getRawSpeakerInfo(i);
					String aSpeakerNameList = aSpeakerInfoInstance
							.getSpeakerNameStr().toString().toLowerCase()
							.trim();
					// contains matches the query anywhere in the name, not just at its start.
					if (aSpeakerNameList.contains(sequence.toString())) {
						aFilteredSpeakerInfos.add(aSpeakerInfoInstance);
					}
				}
				aResults.values = aFilteredSpeakerInfos;
				aResults.count = aFilteredSpeakerInfos.size();
			} else {
				aResults.values = myFilterInfos;
				aResults.count = myFilterInfos.size();
			}
			return aResults;
		}

		@Override
		protected void publishResults(CharSequence arg0,
				FilterResults aFilterResults) {
			// Filter delivers results on the UI thread, so update() may call notifyDataSetChanged
			// from here.
			update((ArrayList<STReturnValues.SpeakerInfo>) aFilterResults.values);
		}
	}
}
