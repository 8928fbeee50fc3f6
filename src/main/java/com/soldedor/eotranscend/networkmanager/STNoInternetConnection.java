/*
 * Fragment that shows the no-internet layout and passes taps on it to an STRefreshListener set
 * through setonTapListener. A click on the outer layout and a touch on the inner one both call
 * onRefreshLayoutClick. Each path checks for a listener first, so until one is set the view
 * ignores input.
 */
package com.soldedor.eotranscend.networkmanager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.soldedor.eotranscend.R;

/**
 * Shows No internet view
 *
 */
public class STNoInternetConnection extends Fragment implements View.OnClickListener{
	public static String TAG = STNoInternetConnection.class.getSimpleName();
	
	private LinearLayout myLinearLayout;
	
	STRefreshListener myListener;
		
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View aLayout = null;
		try {
			aLayout = getActivity().getLayoutInflater().inflate(R.layout.layout_inflate_no_internet, null);
			
			myLinearLayout = (LinearLayout) aLayout.findViewById(R.id.layout_inflate_no_internrt_main_LAY);
			myLinearLayout.setOnClickListener(this);
			
			LinearLayout aLinearLayout = (LinearLayout) aLayout.findViewById(R.id.layout_inflate_no_internrt_LAY);
			// Runs for every touch event on the inner layout, not only for a finished tap, and
			// returns false so the event is not consumed.
			aLinearLayout.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				try {
					if(myListener != null){
						myListener.onRefreshLayoutClick();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return false;
			}
		});
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aLayout;
	}

	@Override
	public void onClick(View aView) {
		switch (aView.getId()) {
		case R.id.layout_inflate_no_internrt_main_LAY:
			if (myListener != null) {
				myListener.onRefreshLayoutClick();
			}
			break;

		default:
			break;
		}
		
	}
	/**
	 * May be called before or after the view is built, since both handlers read myListener only
	 * when an event arrives.
	 */
	public void setonTapListener(STRefreshListener aListener)
	{
		myListener = aListener;
	}
}
