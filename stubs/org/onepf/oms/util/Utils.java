package org.onepf.oms.util;

import android.content.Context;
import android.text.TextUtils;

/** Stand-in for OpenIAB's helpers: the installer check. */
public class Utils {

	public static boolean isPackageInstaller(Context context, String packageName) {
		String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
		return TextUtils.equals(installer, packageName);
	}
}
