/*
 * Shows the favorite schedules and favorite speakers stored in the local database as two lists,
 * each with its own title. A section is hidden when its list is null or empty, and an alert
 * appears when neither kind has favorites. Control runs from onCreateView through
 * classAndWidgetInitialize and checkFavorite to loadListView, which loads both lists. Tapping a
 * row opens the matching details screen with the row's id, position and a marker key in a Bundle.
 */
package com.soldedor.eotranscend.screens;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.STDBHelper;
import com.soldedor.eotranscend.adapter.STScheduleFavoriteListAdapter;
import com.soldedor.eotranscend.adapter.STSpeakerFavoriteListAdapter;
import com.soldedor.eotranscend.fragmentmanager.STFragmentMananager;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.pojo.STReturnValues;
import com.soldedor.eotranscend.screens.schedule.STScreenScheduleDetails;
import com.soldedor.eotranscend.screens.speaker.STScreenSpeakerDetails;
import com.soldedor.eotranscend.utilities.alert.STProgressDialog;
import com.soldedor.eotranscend.values.STCommonValues;

import java.util.ArrayList;

public class STScreenFavorites extends Fragment implements STCommonValues
{
	public static final String TAG = STScreenFavorites.class.getSimpleName();
	private FragmentActivity myContext;
	private ListView myScheduleLV,mySpeakerLV;
	private View myView=null;
	private STDBHelper myDBHelper;
	private STSpeakerFavoriteListAdapter mySpeakerFavoriteListAdapter;
	private STScheduleFavoriteListAdapter myScheduleListAdapter;
	private STFragmentMananager myFragmentMananager;
	private TextView myScheduleTitleTxt,mySpeakerTitleTxt;


	private static final String FAVORITES_SCHEME = "menu";
	private static final String FAVORITES_AUTHORITY = "Favourites";


	public static final Uri FAVORITES_URI = new Uri.Builder()
	.scheme(FAVORITES_SCHEME)
	.authority(FAVORITES_AUTHORITY)
	.build();

	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		Log.d(TAG,"on create view ");
		try 
		{
			myView = inflater.inflate(R.layout.screen_favorites, container,false);
		} 
		catch (InflateException e) 
		{
			e.printStackTrace();
			// The error is rethrown only when no view from an earlier creation is held.
			if (myView == null)
			{
				throw e;
			}
		}
		classAndWidgetInitialize(myView);
		return myView;
	}

	private void classAndWidgetInitialize(View aView) {
		myContext=getActivity();
		// Creates the helper only once per fragment instance, so a recreated view reuses the one
		// kept from before.
		if(myDBHelper==null)
		{
			myDBHelper = new STDBHelper(myContext);
		}
		myFragmentMananager=new STFragmentMananager(myContext);
		myScheduleLV =(ListView)aView.findViewById(R.id.screen_favourites_LV_schedule);
		mySpeakerLV=(ListView)aView.findViewById(R.id.screen_favourites_LV_speaker);
		myScheduleTitleTxt=(TextView)aView.findViewById(R.id.screen_favourite_TXT_scheduletitle);
		mySpeakerTitleTxt=(TextView)aView.findViewById(R.id.screen_favourite_TXT_speakertitle);
		// Called last because it fills the views looked up above.
		checkFavorite();
	}

	private void checkFavorite()
	{
		try
		{
			// Only when both checks are false does the alert appear. The lists are then not
			// loaded, so both sections keep the visibility given in the layout.
			if(!myDBHelper.checkScheduleFavorite() && !myDBHelper.checkSpeakerFavorite())
			{
				STHelper.showAlert(myContext, "Sorry no favorites added till now",R.layout.layout_custom_alert_failure);
			}else
			{
				loadListView();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	private void loadListView() 
	{
		try 
		{
			// Both reads are synchronous on the calling thread, so the dialog is shown and
			// dismissed within this one call.
			STProgressDialog aProgressDialog=new STProgressDialog(getActivity());
			aProgressDialog.setCanceledOnTouchOutside(false);
			aProgressDialog.show();
			ArrayList<STReturnValues.ScheduleInfo> aScheduleInfos=getFavoriteSchedule();
			ArrayList<STReturnValues.SpeakerInfo> aSpeakerInfos=getFavoritesSpeaker();
			if(aProgressDialog != null && aProgressDialog.isShowing())
			{
				aProgressDialog.dismiss();
			}
			// Each list is filled independently, so an empty schedule list does not stop the
			// speakers from showing.
			loadScheduleList(aScheduleInfos);
			loadSpeakerList(aSpeakerInfos);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	private void loadScheduleList(final ArrayList<STReturnValues.ScheduleInfo> aScheduleInfos) {
		try
		{
			// Null and empty lists both hide the list and its title; for example, a list of size 0
			// takes the last branch and hides both.
			if(aScheduleInfos == null)
			{
				myScheduleLV.setVisibility(ListView.GONE);
				myScheduleTitleTxt.setVisibility(TextView.GONE);
			}else if(aScheduleInfos.size()>0)
			{
				myScheduleLV.setVisibility(ListView.VISIBLE);
				myScheduleTitleTxt.setVisibility(TextView.VISIBLE);
				// The adapter also receives the ListView and the title view.
				myScheduleListAdapter=new STScheduleFavoriteListAdapter(getActivity(), aScheduleInfos,myScheduleLV,myScheduleTitleTxt);
				myScheduleLV.setAdapter(myScheduleListAdapter);
				scheduleClickListner(aScheduleInfos);
				// Called only after the adapter is attached.
				STHelper.getListViewSize(myScheduleLV,getActivity());
			}
			else
			{
				myScheduleLV.setVisibility(ListView.GONE);
				myScheduleTitleTxt.setVisibility(TextView.GONE);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Activating list click events in List View.
	 */
	private void scheduleClickListner(final ArrayList<STReturnValues.ScheduleInfo> aScheduleInfos) 
	{
		// The listener captures the list passed in, so a tapped position indexes that list; for
		// example, tapping the third row gives position 2 and reads aScheduleInfos.get(2). This
		// relies on adapter rows staying in the same order as the list.
		myScheduleLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int aPosition, long id) {
				try
				{
					STReturnValues.ScheduleInfo aScheduleInfo=aScheduleInfos.get(aPosition);
					Bundle aBundle=new Bundle();
					aBundle.putString("ID",aScheduleInfo.getScheduleId());
					// The key and its value are the same string, which marks that the details
					// screen was opened from favorites.
					aBundle.putString("FAVORITE_SCHEDULE_TAG", "FAVORITE_SCHEDULE_TAG");
					aBundle.putInt("Position",aPosition);
					myFragmentMananager.updateContent(new STScreenScheduleDetails(), null, STScreenScheduleDetails.TAG, "Schedule", aBundle);
				}catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		});
	}

	public ArrayList<STReturnValues.SpeakerInfo> getFavoritesSpeaker()
	{
		return myDBHelper.getSpeakerFavorite();
	}

	private ArrayList<STReturnValues.ScheduleInfo> getFavoriteSchedule() 
	{
		return myDBHelper.getFavoriteSchedule();
	}

	/*
	 * Loading speaker list
	 */
	private void loadSpeakerList(final ArrayList<STReturnValues.SpeakerInfo> aSpeakerInfos) {
		try
		{
			if(aSpeakerInfos == null)
			{
				mySpeakerLV.setVisibility(ListView.GONE);
				mySpeakerTitleTxt.setVisibility(TextView.GONE);
			}else if(aSpeakerInfos.size()>0)
			{
				mySpeakerLV.setVisibility(ListView.VISIBLE);
				mySpeakerTitleTxt.setVisibility(TextView.VISIBLE);
				mySpeakerFavoriteListAdapter=new STSpeakerFavoriteListAdapter(getActivity(),aSpeakerInfos,mySpeakerLV,mySpeakerTitleTxt);
				mySpeakerLV.setAdapter(mySpeakerFavoriteListAdapter);
				speakerClickListner(aSpeakerInfos);
				STHelper.getListViewSize(mySpeakerLV,getActivity());
			}
			else
			{
				mySpeakerLV.setVisibility(ListView.GONE);
				mySpeakerTitleTxt.setVisibility(TextView.GONE);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	private void speakerClickListner(final ArrayList<STReturnValues.SpeakerInfo> aSpeakerInfos)
	{
		mySpeakerLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int aPosition, long id)
			{
				try
				{
					Bundle aBundle=new Bundle();
					// Marker entry whose key and value are both "Favorite Speaker". The id and
					// position below come from the captured list.
					aBundle.putString("Favorite Speaker", "Favorite Speaker");
					aBundle.putString("ID", aSpeakerInfos.get(aPosition).getSpeakerIdStr());
					aBundle.putInt("Position",aPosition);
					myFragmentMananager.updateContent(new STScreenSpeakerDetails(), null, STScreenSpeakerDetails.TAG, "Speaker", aBundle);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * This closes on onDestroy, not onDestroyView, so the helper outlives a view that is torn down
	 * and recreated. Each recreation reuses that helper in classAndWidgetInitialize.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		try
		{
			if(myDBHelper!=null)
			{
				myDBHelper.close();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
