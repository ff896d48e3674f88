package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for a push message: its data, the string values it was sent with. */
public class RemoteMessage {
	private final Map<String, String> mData = new HashMap<String, String>();

	public RemoteMessage(Bundle bundle) {
		if (bundle != null)
			for (String key : bundle.keySet())
				if (bundle.get(key) instanceof String)
					mData.put(key, bundle.getString(key));
	}

	public Map<String, String> getData() {
		return mData;
	}
}
