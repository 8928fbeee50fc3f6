/*
 * Callback through which a fragment reports that the user asked to retry.
 */
package com.soldedor.eotranscend.networkmanager;

public interface STRefreshListener {
	public void onRefreshLayoutClick();
}
