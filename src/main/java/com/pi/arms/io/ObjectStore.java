/*
 * Implements ObjectIO by handing writes and reads to FileUtils and deletes to the context's own
 * private file store, all keyed by file name.
 */
package com.pi.arms.io;

import android.content.Context;

import com.belroLia.utils.FileUtils;

import java.io.Serializable;

public class ObjectStore implements ObjectIO {

	@Override
	public void writeObjectTo(Context context, String fileName, Object object) {
		// The cast means every object passed in must be Serializable; anything else throws
		// ClassCastException before FileUtils is reached.
		FileUtils.writeObjectToFile(context, (Serializable)object, fileName);
	}

	@Override
	public Object readObjectFrom(Context context, String fileName) {
		return FileUtils.readObjectFromFile(context, fileName);
	}

	@Override
	public void deleteObjectFrom(Context context, String fileName) {
		context.deleteFile(fileName);
	}

}
