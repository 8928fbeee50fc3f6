/*
 * Groups shared string constants: update, polling, success and favorite codes kept as strings,
 * short tag labels, and the field names of speaker records; interface fields are implicitly public
 * static final, so callers reference them without holding any state.
 */
package com.soldedor.eotranscend.values;

public interface STWebserviceValues 
{
	
	// Checking Webservice responses are success or not
	String COMMENT = "COMMENT";
	/**
	 * Update codes "1" and "2" differ, so one equals check tells them apart.
	 */
	String	RESPONSE_CODE_UPDATE_AVAILABLE="1";
	String	RESPONSE_CODE_UPDATE_NOT_AVAILABLE="2";
	String	POLLING_STATUS="1";
	String	POLLING_STATUS_NULL="0";
	String WEBSERVICE_TAG = "Webservice";
	String REGISTER_TAG = "Register";
	String FAVORITE_TAG = "Favorite";
	String RATING_TAG = "Rating";

	String COMMON_RESPONSE_STRING = "response";
	String COMMON_RESPONSE_CODE = "response_code";
	String RESPONSE_CODE_SUCCESS = "1";
	/**
	 * FAILURE and NO_DATA below share the value "0", so comparing a code to either cannot tell a
	 * failure from an empty result.
	 */
	String RESPONSE_CODE_FAILURE = "0";
	String RESPONSE_CODE_NO_DATA = "0";
	String DEVICE_ID_STATUS_SUCCESS = "1";
	String DEVICE_ID_STATUS_FAILURE = "0";
	String FAVORITE_ADDED = "1";
	String FAVORITE_NOT_ADDED = "0";
	/**
	 * Kept as the text "0.0", so it must be parsed before any arithmetic.
	 */
	String DEFAULT_RATING = "0.0";

	String LIKE = "like";
	String DISLIKE = "DISLIKE";


	//tag for speaker info table	
	String SPEAKER_INFO_ID = "id";
	/**
	 * Speaker field names carry a speaker_ prefix, except the plain "id" key above.
	 */
	String SPEAKER_INFO_IMAGE_URL = "speaker_picture";
	String SPEAKER_INFO_LAST_UPDATED_TIME = "speaker_last_updated_time";
	String SPEAKER_INFO_FIRST_NAME = "speaker_first_name";
	String SPEAKER_INFO_LAST_NAME = "speaker_last_name";

	String SPEAKER_INFO_DESIGNATION = "speaker_designation";
	String SPEAKER_INFO_FIRM = "speaker_firm";
	String SPEAKER_INFO_DESCRIPITION = "speaker_description";

	String SPEAKER_INFO_LINKEDIN_URL = "speaker_linkedin_url";
	String SPEAKER_INFO_TWITTER_URL = "speaker_twitter_url";
	String SPEAKER_INFO_WEBSITE_URL = "speaker_website_url";
	
}
