/*
 * Declares two constant boolean switches, both true, for other code to read.
 */
package com.soldedor.eotranscend;

public interface STController {

	boolean LOAD_ORGANISER_IN_PAGER = true;
	boolean LOAD_GALLERY_IN_CATEGORY = true;
	
}
