package android.support.v4.content;

import android.content.Context;

/** Stand-in for the support library's ContextCompat: hands on to the platform (API 23 and up). */
public class ContextCompat {

	public static int checkSelfPermission(Context context, String permission) {
		return context.checkSelfPermission(permission);
	}
}
