package com.soldedor.eotranscend.utilities;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <h1>This class is used to get the current date and time</h1><br>
 *          <b>Usage:</b><br>
 *          <ul>
 *          <li>This class is used to get the current date and time and format
 *          it with posted format.</li>
 *          </ul>
 */

public class STDateTimeTools {

	/**
	 * This method is used to get current time.
	 */
	public static String getTime() {
		// Format the current date and time.
		SimpleDateFormat formatter = new SimpleDateFormat("MMM dd,yyyy  hh:mm a");
		// The pattern gives the month abbreviation, the day, the year, two spaces, then a 12-hour
		// clock with an AM/PM marker. It uses the default locale and time zone.
		Date curDate = new Date(System.currentTimeMillis());
		String formattedTime = formatter.format(curDate);
		return formattedTime;
	}

}
