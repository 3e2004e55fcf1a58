/*
 * Contract for storing, reading and deleting one object under a file name within an app context.
 */
package com.pi.arms.io;

import android.content.Context;

public interface ObjectIO {
	void writeObjectTo(Context context, String fileName, Object object);
	Object readObjectFrom(Context context, String fileName);
	void deleteObjectFrom(Context context, String fileName);
}
