/*
 * Switches the screens shown in the activity's frame container and keeps its title bar in step
 * with them. updateContent hides the screen on display (except for listed screens), then shows or
 * adds the requested fragment and pushes a back-stack entry named by its tag. backPress pops one
 * entry and shows again the fragment whose tag names the new top entry. Both then call setHeader,
 * which picks a title-bar layout from the new tag and the previous one, and record the new tag in
 * myLastTag. The activity must be an STScreenFragmentMain, because setHeader casts it to call
 * displayCustomActionbarTitle.
 */
package com.soldedor.eotranscend.fragmentmanager;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.screens.Exhibitors.STScreenExhibitorsDetail;
import com.soldedor.eotranscend.screens.Patners.STScreenPatnersDetail;
import com.soldedor.eotranscend.screens.STScreenAsk;
import com.soldedor.eotranscend.screens.STScreenEventInfo;
import com.soldedor.eotranscend.screens.STScreenFavorites;
import com.soldedor.eotranscend.screens.STScreenTextWebView;
import com.soldedor.eotranscend.screens.STScreenWebView;
import com.soldedor.eotranscend.screens.aboutrotary.STScreenContactRotary;
import com.soldedor.eotranscend.screens.aboutrotary.STScreenRotaryLinks;
import com.soldedor.eotranscend.screens.brands.STScreenBrandsDetail;
import com.soldedor.eotranscend.screens.delegates.STScreenDelegatesDetails;
import com.soldedor.eotranscend.screens.eotw.STScreenEOTWDetail;
import com.soldedor.eotranscend.screens.feeds.STScreenCommentsList;
import com.soldedor.eotranscend.screens.feeds.STScreenLikeList;
import com.soldedor.eotranscend.screens.feeds.STScreenPostFeed;
import com.soldedor.eotranscend.screens.gallery.STScreenGalleryPhotoView;
import com.soldedor.eotranscend.screens.gallery.STScreenGalleryPhotos;
import com.soldedor.eotranscend.screens.gallery.STScreenGalleryVideoView;
import com.soldedor.eotranscend.screens.gallery.STScreenGalleryVideos;
import com.soldedor.eotranscend.screens.gallery.cat.STScreenGalleryCatPhotoView;
import com.soldedor.eotranscend.screens.gallery.cat.STScreenGalleryCatPhotos;
import com.soldedor.eotranscend.screens.gallery.cat.STScreenGalleryCatVideos;
import com.soldedor.eotranscend.screens.knowyourcity.STScreenKnowYourCityDetail;
import com.soldedor.eotranscend.screens.map.STFloorMapDetail;
import com.soldedor.eotranscend.screens.map.STScreenMapTabController;
import com.soldedor.eotranscend.screens.map.STScreenRouteMap;
import com.soldedor.eotranscend.screens.news.STScreenNewsDetail;
import com.soldedor.eotranscend.screens.offsites.STScreenOffsiteDetail;
import com.soldedor.eotranscend.screens.organisers.STScreenOrganiserDetail;
import com.soldedor.eotranscend.screens.schedule.STScreenScheduleDetails;
import com.soldedor.eotranscend.screens.schedule.STScreenScheduleFilter;
import com.soldedor.eotranscend.screens.schedule.STScreenScheduleFilterList;
import com.soldedor.eotranscend.screens.schedule.STScreenScheduleList;
import com.soldedor.eotranscend.screens.speaker.STScreenSpeakerDetails;
import com.soldedor.eotranscend.screens.speaker.STScreenSpeakers;
import com.soldedor.eotranscend.screens.sponsors.STScreenSponsorsDetail;

public class STFragmentMananager
{

	/**
	 * Holds the tag of the screen last shown through this class. Because it is static, every
	 * instance shares it. setHeader reads it as the previous screen, so it must change only after
	 * setHeader runs.
	 */
	public static String	myLastTag	= "";
	private FragmentActivity myContext;

	public STFragmentMananager(FragmentActivity aContext)
	{
		myContext = aContext;
	}

	/**
	 * If aFragment is already in the manager, it is only shown again: no new back-stack entry is
	 * added and aBundle is ignored. Otherwise it is added under aTag with a back-stack entry of
	 * the same name. Any exception is printed and skips the header update and the change to
	 * myLastTag.
	 */
	public void updateContent(Fragment aFragment, Uri aUri, String aTag, String aTitleStr, Bundle aBundle)
	{
		try
		{
			Log.e("TAG Screen name", aTag);
			FragmentManager fm = myContext.getSupportFragmentManager();
			FragmentTransaction tr = fm.beginTransaction();
			Fragment currentFragment = fm.findFragmentByTag(myLastTag);

			// When removeFragment returns true, the previous screen is not hidden here and stays
			// under the new one. For example, leaving STScreenEventInfo for
			// STScreenScheduleDetails gives false, so it is hidden; leaving it for any other
			// screen gives true.
			if (currentFragment != null && !removeFragment(myLastTag, aTag))
			{
				tr.hide(currentFragment);
				Log.e(myLastTag, "Hidded");
			}
			if (aFragment.isAdded())
			{
				Log.i(aTag, "Already Added");
				tr.show(aFragment);
			}
			else
			{
				if (aBundle != null)
				{
					// Arguments are set only on a fragment that is not yet added, and before the
					// add, so the fragment can read them when it is created.
					aFragment.setArguments(aBundle);
				}
				tr.add(R.id.frame_container, aFragment, aTag);
				// The entry name equals the tag, and backPress depends on this to find the
				// fragment for the top entry.
				tr.addToBackStack(aTag);
				Log.i(aTag, "Newly Added");
			}
			tr.commit();
			// Runs the transaction now instead of later, so the fragment is in place before the
			// header switches and later lookups by tag find it.
			fm.executePendingTransactions();

			// Called before myLastTag changes so that setHeader can compare the new tag with the
			// one being left.
			setHeader(aTag, aTitleStr);
			myLastTag = aTag;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing while the back stack has one entry or none, so the first screen added is never
	 * popped here. After the pop runs, onResume is called directly on the screen now on top. The
	 * header is rebuilt with a null title, so its name comes from STHelper.getScreenName.
	 */
	public void backPress()
	{
		FragmentManager aFragmentManager = myContext.getSupportFragmentManager();
		if (aFragmentManager.getBackStackEntryCount() > 1)
		{
			aFragmentManager.popBackStack();
			aFragmentManager.executePendingTransactions();
			Log.d("TAG", "CURRENT FRAGMENT BACK STACK CLASS " +
					aFragmentManager.getBackStackEntryAt(aFragmentManager.getBackStackEntryCount() - 1).getName());
			// The fragment to resume is looked up by the name of the top back-stack entry,
			// which is also its tag.
			String aTag = aFragmentManager.getBackStackEntryAt(aFragmentManager.getBackStackEntryCount() - 1)
					.getName();
			Fragment aFragment = aFragmentManager.findFragmentByTag(aTag);
			aFragment.onResume();
			setHeader(aTag, null);
			myLastTag = aTag;
		}
	}

	/**
	 * Returns true when aLastTag is one of the listed screens, which tells updateContent not to
	 * hide it. The one exception is STScreenEventInfo followed by STScreenScheduleDetails, which
	 * returns false so that screen is hidden.
	 */
	private boolean removeFragment(String aLastTag, String aCurrentTag)
	{
		if (aLastTag.equals(STScreenEventInfo.TAG) && aCurrentTag.equals(STScreenScheduleDetails.TAG))
		{
			return false;
		}
		return (aLastTag.equals(STScreenMapTabController.TAG) || aLastTag.equals(STScreenRouteMap.TAG)
				|| aLastTag.equals(STScreenAsk.TAG) || aLastTag.equals(STScreenEventInfo.TAG)
				|| aLastTag.equals(STScreenScheduleList.TAG) || aLastTag.equals(STScreenSpeakerDetails.TAG)
				|| aLastTag.equals(STScreenScheduleDetails.TAG) || aLastTag.equals(STScreenRouteMap.TAG)
				|| aLastTag.equals(STScreenFavorites.TAG) || aLastTag.equals(STScreenSpeakers.TAG) || aLastTag
					.equals(STScreenScheduleFilterList.TAG));
	}

	/**
	 * Picks the title bar from aTag and, in the first branch, also from the previous tag in
	 * myLastTag. Each branch sets GONE the layouts it names, makes one layout visible and keeps
	 * that layout's title view for the title.
	 */
	public void setHeader(String aTag, String aTitleStr)
	{
		TextView aTextView;
		// Covers screens reached from particular previous screens: STScreenMapTabController after
		// STScreenEventInfo, and STScreenRouteMap after STScreenScheduleList or STScreenFavorites.
		// These get the back-button bar.
		if (aTag.equals(STScreenMapTabController.TAG) && myLastTag.equals(STScreenEventInfo.TAG) ||
				aTag.equals(STScreenRouteMap.TAG) && myLastTag.equals(STScreenScheduleList.TAG) ||
				aTag.equals(STScreenRouteMap.TAG) && myLastTag.equals(STScreenFavorites.TAG))
		{
			// Top Header Is Constructed.
			setMenuAndSettingsButtonHeader(false);
			setBackAndDoneButtonHeader(false);
			setBackAndRefershButtonHeader(false);
			aTextView = setBackButtonHeader(true);
		}
		else if (aTag.equals(STScreenContactRotary.TAG) || aTag.equals(STScreenWebView.TAG)
				|| aTag.equals(STScreenTextWebView.TAG) || aTag.equals(STScreenRouteMap.TAG)
				|| aTag.equals(STScreenKnowYourCityDetail.TAG) || aTag.equals(STScreenRotaryLinks.TAG)
				|| aTag.equals(STScreenScheduleList.TAG) || aTag.equals(STScreenScheduleDetails.TAG)
				|| aTag.equals(STScreenNewsDetail.TAG) || aTag.equals(STScreenOffsiteDetail.TAG)
				|| aTag.equals(STScreenCommentsList.TAG) || aTag.equals(STScreenLikeList.TAG)
				|| aTag.equals(STScreenSponsorsDetail.TAG) || aTag.equals(STScreenExhibitorsDetail.TAG)
				|| aTag.equals(STScreenPatnersDetail.TAG) || aTag.equals(STScreenBrandsDetail.TAG)
				|| aTag.equals(STScreenEOTWDetail.TAG) || aTag.equals(STScreenScheduleFilterList.TAG)
				|| aTag.equals(STScreenOrganiserDetail.TAG) || aTag.equals(STScreenDelegatesDetails.TAG)
				|| aTag.equals(STScreenSpeakerDetails.TAG) || aTag.equals(STFloorMapDetail.TAG)
				|| aTag.equals(STScreenGalleryPhotoView.TAG)||aTag.equals(STScreenGalleryVideos.TAG)
				|| aTag.equals(STScreenGalleryPhotos.TAG) || aTag.equals(STScreenGalleryCatVideos.TAG)
				|| aTag.equals(STScreenGalleryCatPhotos.TAG)||aTag.equals(STScreenGalleryCatPhotoView.TAG)
				||aTag.equals(STScreenGalleryVideoView.TAG))
		{
			// Top Header Is Constructed.
			setMenuAndSettingsButtonHeader(false);
			setBackAndDoneButtonHeader(false);
			setBackAndRefershButtonHeader(false);
			aTextView = setBackButtonHeader(true);
		}
		else if (aTag.equals(STScreenScheduleFilter.TAG) || aTag.equals(STScreenPostFeed.TAG))
		{
			// Top Header Is Constructed.
			setBackButtonHeader(false);
			setMenuAndSettingsButtonHeader(false);
			setBackAndRefershButtonHeader(false);
			aTextView = setBackAndDoneButtonHeader(true);
		}
		else
		{
			// Menu and settings header for all other screens.
			setBackButtonHeader(false);
			setBackAndDoneButtonHeader(false);
			aTextView = setMenuAndSettingsButtonHeader(true);
		}

		// A null aTitleStr falls back to a name looked up by aTag.
		String aScreenName = aTitleStr == null ? STHelper.getScreenName(myContext, aTag) : aTitleStr;
		((STScreenFragmentMain) myContext).displayCustomActionbarTitle(aTextView, aScreenName);
	}

	/**
	 * Each of the four header setters finds its title-bar layout in the activity. It shows the
	 * layout when aStatus is true, or sets it GONE so it takes no space. It then returns the title
	 * TextView looked up inside that layout, for the caller to fill.
	 */
	public TextView setBackButtonHeader(boolean aStatus)
	{
		RelativeLayout myHeader = (RelativeLayout) myContext.findViewById(R.id.layout_title_bar_with_back_btn_LAY);
		if (aStatus)
		{
			myHeader.setVisibility(View.VISIBLE);
		}
		else
		{
			myHeader.setVisibility(View.GONE);
		}
		return (TextView) myHeader.findViewById(R.id.layout_title_bar_wit_back_btn_TXT_title);
	}

	public TextView setMenuAndSettingsButtonHeader(boolean aStatus)
	{
		RelativeLayout myHeader = (RelativeLayout) myContext
				.findViewById(R.id.layout_title_bar_with_menu_and_settings_btn_LAY);
		if (aStatus)
		{
			myHeader.setVisibility(View.VISIBLE);
		}
		else
		{
			myHeader.setVisibility(View.GONE);
		}
		return (TextView) myHeader.findViewById(R.id.layout_title_bar_wit_menu_and_settings_btn_TXT_title);
	}

	public TextView setBackAndDoneButtonHeader(boolean aStatus)
	{
		RelativeLayout myHeader = (RelativeLayout) myContext
				.findViewById(R.id.layout_title_bar_with_back_and_done_btn_LAY);
		if (aStatus)
		{
			myHeader.setVisibility(View.VISIBLE);
		}
		else
		{
			myHeader.setVisibility(View.GONE);
		}
		return (TextView) myHeader.findViewById(R.id.layout_title_bar_wit_back_and_done_btn_TXT_title);
	}

	public TextView setBackAndRefershButtonHeader(boolean aStatus)
	{
		RelativeLayout myHeader = (RelativeLayout) myContext
				.findViewById(R.id.layout_title_bar_with_back_and_refersh_btn_LAY);
		if (aStatus)
		{
			myHeader.setVisibility(View.VISIBLE);
		}
		else
		{
			myHeader.setVisibility(View.GONE);
		}
		return (TextView) myHeader.findViewById(R.id.layout_title_bar_wit_back_and_done_btn_TXT_title);
	}

}
