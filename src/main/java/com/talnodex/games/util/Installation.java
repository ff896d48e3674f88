package com.talnodex.games.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * This install's id, "<unique part>-iday-<install time in ms>", kept in a file of the app's own
 * storage that the first call writes, so that it stays the same on every call and after a restart.
 */
public class Installation {
	private static final String INSTALLATION = "INSTALLATION";

	/**
	 * Synchronized on the class, so two first calls in one process cannot both write the file with
	 * different times.
	 */
	public synchronized static String id(Context context) {
		File installation = new File(context.getFilesDir(), INSTALLATION);
		try {
			// Only the first call writes; every later call reads that same text back, so the id
			// keeps its install time.
			if (!installation.exists())
				writeInstallationFile(installation);
			return readInstallationFile(installation);
		} catch (Exception e) {
			// Any I/O failure reaches the caller unchecked, so callers need no throws clause.
			throw new RuntimeException(e);
		}
	}

	private static String readInstallationFile(File installation) throws IOException {
		FileInputStream in = new FileInputStream(installation);
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			Utils.copyFile(in, bytes);
			// Read as UTF-8 to match the encoding the write used.
			return bytes.toString("UTF-8");
		} finally {
			in.close();
		}
	}

	private static void writeInstallationFile(File installation) throws IOException {
		FileOutputStream out = new FileOutputStream(installation);
		try {
			// The milliseconds after "-iday-" are the install time that the two-day check in
			// Utils.isPassed works from.
			String id = Utils.getDeviceUID() + "-iday-" + System.currentTimeMillis();
			out.write(id.getBytes("UTF-8"));
		} finally {
			out.close();
		}
	}
}
