/*
 * Helpers that keep one Java-serialized object per file in the app's private storage and delete
 * files by path. Writing removes any old file, serializes the object and syncs the descriptor.
 * Reading returns null when the file is missing or unreadable or holds an unknown class. Errors
 * are printed, never thrown.
 */
package com.belroLia.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public final class FileUtils {

	public static void writeObjectToFile(Context context, Serializable object, String filename) {
		// Because the old file goes first, a write that fails partway leaves no file or a partial
		// one, never the earlier contents.
		context.deleteFile(filename);

		ObjectOutputStream objectOut = null;
		FileOutputStream fileOutputStream = null;

		try {

			fileOutputStream = context.openFileOutput(filename, Context.MODE_PRIVATE);
			objectOut = new ObjectOutputStream(fileOutputStream);
			objectOut.writeObject(object);
			fileOutputStream.getFD().sync();

		} catch (IOException e) {
			e.printStackTrace();

		} finally {
			// Closing the object stream also closes the file stream under it, so the file stream
			// is closed directly only when the wrapper was never built.
			if (objectOut != null) {
				try {
					objectOut.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static Serializable readObjectFromFile(Context context, String filename) {
		ObjectInputStream objectIn = null;
		FileInputStream fileInputStream = null;

		Serializable object = null;

		try {
			fileInputStream = context.getApplicationContext().openFileInput(filename);
			objectIn = new ObjectInputStream(fileInputStream);
			// If deserialization fails, `object` stays null, so callers must check for null.
			object = (Serializable) objectIn.readObject();

		} catch (FileNotFoundException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();

		} catch (ClassNotFoundException e) {
			e.printStackTrace();

		} finally {
			// As in the write path, only one close is needed, on the outermost stream that exists.
			if (objectIn != null) {
				try {
					objectIn.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else if (fileInputStream != null) {
				try {
					fileInputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return object;
	}

	public static void deleteFile(Context context, String assetUri) {
		// A null or empty string does nothing.
		if ((assetUri != null) && (assetUri.length() > 0)) {
			Uri thumbUri = Uri.parse(assetUri);
			// Parsing then calling `toString` gives back the input text, so the value is used as a
			// plain file path. Nothing happens if no file exists there.
			File file = new File(thumbUri.toString());
			if (file.exists()) {
				file.delete();
			}

		}
	}
}
