/*
 * Shows an HTML description in a WebView and lets the user switch it to other event menu texts
 * stored in the database. The first text comes from the "Description" argument when the view is
 * created. The floating button loads the event menu entries, puts an "Event Info" entry first and
 * shows them as a single-choice dialog. Picking a later entry replaces the page and the header,
 * while picking "Event Info" calls the host activity's onBackPressed. The database helper opened
 * in onCreateView is closed in onDestroyView.
 */
package com.soldedor.eotranscend.screens;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.STDBHelper;
import com.soldedor.eotranscend.adapter.STEventMenuAdapter;
import com.soldedor.eotranscend.fragmentmanager.STFragmentMananager;
import com.soldedor.eotranscend.fragmentmanager.STScreenFragmentMain;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.pojo.STReturnValues;
import com.soldedor.eotranscend.values.STCommonValues;

import java.util.ArrayList;

//! Fragment used to display the contents of text & webview
/*!
 \ingroup screens
 */
public class STScreenTextWebView extends Fragment implements STCommonValues {

    public static final String TAG = STScreenTextWebView.class.getSimpleName();
    private View myView = null;
    private WebView myWebView;
    private STDBHelper myDBHelper;
    private STFragmentMananager myFragmentMananager;
    private FloatingActionButton myEventInfoIMG;
    //! Overriding onCreateView method of Fragment
    /*!
    This method is used to create view for fragment.
     \return Fragment view for the text web view screen
      \param inflater Used to inflate any view present in side of fragment or activity.
      \param container is a parent view which contains fragment view in it
      \param savedInstanceState helps you to store and restore the state of your fragment view
    */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myView = inflater.inflate(R.layout.screen_text_webview1, container, false);
        classAndWidgetInitialize(myView);

        return myView;
    }

    private void classAndWidgetInitialize(View aView) {
        myDBHelper = new STDBHelper(getActivity());
        // Looks up views in myView, which onCreateView set to the same view passed in as aView.
        myWebView = (WebView) myView.findViewById(R.id.screen_text_webview_WV);
		myEventInfoIMG=(FloatingActionButton)myView.findViewById(R.id.fab);
        myFragmentMananager = new STFragmentMananager(getActivity());
        loadWebView();
		myEventInfoIMG.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadEventMenuInfo(getEventMenuInfo());
			}
		});
    }

    private void loadWebView() {
        Bundle aBundle = getArguments();
        // Without arguments the WebView stays empty; otherwise STHelper renders the description
        // string into it.
        if (aBundle != null) {
            String aDescriptionStr = aBundle.getString("Description");
            STHelper.setDescripitionInHtml(aDescriptionStr, myWebView);
        }
    }

	private ArrayList<STReturnValues.EventMenuInfo> getEventMenuInfo() {
		return myDBHelper.getEventMenuInfo();
	}

	private void loadEventMenuInfo(final ArrayList<STReturnValues.EventMenuInfo> aEventMenuInfos) {
		try {
			// An empty list shows no dialog, so the button does nothing when the database has no
			// event menu entries.
			if (aEventMenuInfos.size() != 0) {
				STReturnValues.EventMenuInfo aEventMenuInfo = new STReturnValues().getEventMenuInfoInstance();
				aEventMenuInfo.setEventMenuName("Event Info");
				// Inserting at index 0 shifts every database entry by one, so dialog position 1 is
				// the first database entry; index 0 is also the preselected choice.
				aEventMenuInfos.add(0, aEventMenuInfo);
				AlertDialog.Builder builder = new AlertDialog.Builder(STHelper.getThemedAlert(getActivity()));
				builder.setTitle(getActivity().getResources().getString(R.string.app_name));
				builder.setSingleChoiceItems(new STEventMenuAdapter(getActivity(), aEventMenuInfos), 0, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int position) {
						// The else branch assumes the host activity is STScreenFragmentMain; the
						// cast runs at click time, outside the try around the dialog setup.
						if (position != 0) {
							STReturnValues.EventMenuInfo aEventMenuInfo = aEventMenuInfos.get(position);
							STHelper.setDescripitionInHtml(aEventMenuInfo.getEventMenuDesc(), myWebView);
							myFragmentMananager.setHeader(TAG, aEventMenuInfo.getEventMenuName());
						}
						else
						{
							((STScreenFragmentMain)getActivity()).onBackPressed();
						}
						// Either choice closes the dialog after acting on it; the "Close" button
						// only closes it.
						dialog.cancel();
					}
				});
				builder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    private void clearfragment() {
        try {
            FragmentManager aFragmentManager = getActivity().getSupportFragmentManager();
            Log.d("FRAGMENT BACKSTACK COUNT  BEFORE CLEAR", " " + aFragmentManager.getBackStackEntryCount());
            if (aFragmentManager.getBackStackEntryCount() > 0) {
                // A null name with POP_BACK_STACK_INCLUSIVE pops every back stack entry.
                // popBackStack is asynchronous, so the next log still shows the old count, and
                // executePendingTransactions applies the pops before the method returns.
                aFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                Log.d("FRAGMENT BACKSTACK COUNT AFTER CLEAR ", " " + aFragmentManager.getBackStackEntryCount());
                aFragmentManager.executePendingTransactions();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closed here to match its creation in classAndWidgetInitialize each time the view is
        // created.
        if (myDBHelper != null) {
            myDBHelper.close();
        }
    }
}
