// Stand-in for Firebase Cloud Messaging (not a plain fit here): only the members this app calls.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A push message: its data payload is the string entries of the delivered extras, less the
 * messaging system's own keys ("google.*", "gcm.*", "from", "collapse_key").
 */
public class RemoteMessage
{
    private final Map<String, String> mData;

    public RemoteMessage(Bundle bundle)
    {
        Map<String, String> data = new HashMap<>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                // The message_type key is kept in this stub's data, unlike Firebase, which also
                // drops it as a reserved key.
                if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                        && !key.equals("from") && !key.equals("collapse_key")) {
                    data.put(key, (String) value);
                }
            }
        }
        mData = Collections.unmodifiableMap(data);
    }

    public Map<String, String> getData()
    {
        return mData;
    }
}
