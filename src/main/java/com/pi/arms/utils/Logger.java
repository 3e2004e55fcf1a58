/*
 * Appends timestamped entries to a text file at the root of external storage and mirrors each
 * entry to logcat at info level. clearLogs truncates that file and getLogs reads it back whole.
 * Each call opens and closes the file on its own, and I/O exceptions are caught inside each method
 * rather than passed to callers.
 */
package com.pi.arms.utils;

import android.os.Environment;
import android.text.format.Time;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class Logger {

	private static String fileName = "armslogs.txt";
	private static StringBuilder logs = new StringBuilder();
	
	private Logger() {
		
	}
	
	public static void clearLogs() {
		File extStore = Environment.getExternalStorageDirectory();
		File logFile = new File(extStore, fileName);
		// The file is created if absent so canWrite can succeed; if creation fails, canWrite is
		// false and nothing is written.
		if (!logFile.exists()) {
			try {
				logFile.createNewFile();
			} catch (IOException e) {
			}
		}
		if (logFile.canWrite()) {
			try {
				// Opening without append mode truncates the file to zero length; nothing is
				// written before closing.
				FileOutputStream fos = new FileOutputStream(logFile);
				OutputStreamWriter writer = new OutputStreamWriter(fos);
				writer.close();
				fos.close();
			} catch (IOException e) {
			}
		}
	}
	
	public static void addLog(String tag, String entry) {
		File extStore = Environment.getExternalStorageDirectory();
		File logFile = new File(extStore, fileName);
		if (!logFile.exists()) {
			try {
				logFile.createNewFile();
			} catch (IOException e) {
			}
		}
		if (logFile.canWrite()) {
			try {
				// Each entry is three lines (time, tag, text) followed by a blank line.
				Time time = new Time();
				time.setToNow();
				// Append mode keeps earlier entries.
				FileOutputStream fos = new FileOutputStream(logFile,true);
				OutputStreamWriter writer = new OutputStreamWriter(fos);
				writer.append(time.toString()+"\n");
				writer.append(tag+"\n");
				writer.append(entry+"\n\n");
				writer.close();
				fos.close();
			} catch (IOException e) {
			}
		}

		// Logcat output happens even when the file could not be written.
		Log.i (tag, entry);
	}
	
	public static String getLogs() {

		File extStore = Environment.getExternalStorageDirectory();
		File logFile = new File(extStore, fileName);
		StringBuilder b = new StringBuilder();
		try {
			// A missing file throws FileNotFoundException, which is caught, so the result is an
			// empty string.
			FileInputStream in = new FileInputStream(logFile);
			InputStreamReader reader = new InputStreamReader(in);
			BufferedReader breader = new BufferedReader(reader);
			String line = "";
			// readLine strips line endings, so each line gets "\n" added back.
			while ((line = breader.readLine()) != null) {
				b.append(line);
				b.append("\n");
			}
			breader.close();
		} catch (IOException e) {
		}
		return b.toString();
	}
	
	/* Checks if external storage is available for read and write */
	public boolean isExternalStorageWritable() {
	    String state = Environment.getExternalStorageState();
	    if (Environment.MEDIA_MOUNTED.equals(state)) {
	        return true;
	    }
	    return false;
	}
	
	public boolean isExternalStorageReadable() {
	    String state = Environment.getExternalStorageState();
	    // A read-only mount counts as readable but, in the method above, not as writable.
	    if (Environment.MEDIA_MOUNTED.equals(state) ||
	        Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
	        return true;
	    }
	    return false;
	}
}
