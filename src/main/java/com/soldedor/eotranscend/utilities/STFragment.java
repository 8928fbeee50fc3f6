package com.soldedor.eotranscend.utilities;

import android.support.v4.app.Fragment;

/**
 * Base Fragment: The following is the custom Fragment implementation
 * 
 */
public abstract class STFragment extends Fragment {

	/**
	 * onResumeFragment(), this function is called when fragment as visible
	 * 
	 * @return Boolean. true on success, false otherwise
	 */
	public abstract boolean onResumeFragment();
}
