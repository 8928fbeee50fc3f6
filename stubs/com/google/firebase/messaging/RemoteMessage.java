// Stand-in for Firebase Cloud Messaging's RemoteMessage (com.google.firebase:firebase-messaging): one push message,
// made from the extras of the intent that delivers it.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    /** Extra holding the sender; every other String extra is a data entry. */
    public static final String EXTRA_FROM = "from";

    private final String myFrom;
    private final Map<String, String> myData = new HashMap<String, String>();

    public RemoteMessage(Bundle aExtras) {
        String aFrom = null;
        if (aExtras != null) {
            for (String aKey : aExtras.keySet()) {
                Object aValue = aExtras.get(aKey);
                if (EXTRA_FROM.equals(aKey)) {
                    aFrom = aValue == null ? null : aValue.toString();
                } else if (aValue instanceof String) {
                    myData.put(aKey, (String) aValue);
                }
            }
        }
        myFrom = aFrom;
    }

    public String getFrom() {
        return myFrom;
    }

    /**
     * @return the data payload, never null
     */
    public Map<String, String> getData() {
        return Collections.unmodifiableMap(myData);
    }
}
