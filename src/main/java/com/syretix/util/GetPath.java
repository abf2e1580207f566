/*
 * Turns a file Uri, an external-storage document Uri or a content Uri into a filesystem path,
 * trying those forms in that order. getDataColumn does the content lookup through the media _data
 * column. Any Uri that fits none of these forms gives null.
 */
package com.syretix.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * @Description: 由 Uri 取得文件路径
 */
public class GetPath {

	/**
	 * @Description: 取得 document、content 或 file Uri 对应的文件路径
	 * @param context : 上下文
	 * @param uri : 文件 Uri
	 * @return 文件路径，取不到时返回 null
	 */
	@SuppressLint("NewApi")
	public static String getPath(final Context context, final Uri uri) {
		if (uri == null) {
			return null;
		}

		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}

		// ExternalStorageProvider 的 document Uri，如 primary:Download/a.pdf
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
				&& "com.android.externalstorage.documents".equals(uri.getAuthority())) {
			// Document Uris also use the content scheme, so this test must come first. Otherwise
			// they would go to the _data query.
			final String docId = DocumentsContract.getDocumentId(uri);
			final String[] split = docId.split(":");
			// Only the primary volume is mapped to a path. An id for any other volume, or one
			// without a part after the ':', gives null.
			if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
				return Environment.getExternalStorageDirectory() + "/" + split[1];
			}
			return null;
		}

		if ("content".equalsIgnoreCase(uri.getScheme())) {
			return getDataColumn(context, uri);
		}

		return null;
	}

	/**
	 * @Description: 查询 Uri 的 _data 列
	 */
	private static String getDataColumn(Context context, Uri uri) {
		final String column = MediaStore.MediaColumns.DATA;
		final String[] projection = { column };
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, projection, null, null, null);
			// Returns null when the provider gives no cursor, no rows, or no _data column. The
			// finally block closes the cursor on every path, including the early return.
			if (cursor != null && cursor.moveToFirst()) {
				final int index = cursor.getColumnIndex(column);
				if (index >= 0) {
					return cursor.getString(index);
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}
}
