// Stand-in for the JPush SDK's JPushInterface, which cannot be had here: there is no push cloud,
// so init gives this install one registration ID of its own, kept in the app's SharedPreferences.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class JPushInterface {
	private static final String TAG = "JPushStandIn";
	private static final String PREFS = "push_standin";
	private static final String KEY_ID = "registration_id";

	private static SharedPreferences prefs(Context context) {
		return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** Registers this install: makes its ID the first time, keeps the one it has after that. */
	public static void init(Context context) {
		SharedPreferences sp = prefs(context);
		if (sp.getString(KEY_ID, "").isEmpty()) {
			String id = UUID.randomUUID().toString().replace("-", "");
			// The ID is stored at once, so getRegistrationID has it when init returns; the JPush
			// SDK gets its ID from its servers later.
			sp.edit().putString(KEY_ID, id).commit();
			Log.i(TAG, "init: registered this install as " + id);
		} else {
			Log.i(TAG, "init: already registered as " + sp.getString(KEY_ID, ""));
		}
	}

	public static void onResume(Context context) {
		Log.i(TAG, "onResume");
	}

	public static void onPause(Context context) {
		Log.i(TAG, "onPause");
	}

	/** The ID init made for this install, or "" before init has run. */
	public static String getRegistrationID(Context context) {
		return prefs(context).getString(KEY_ID, "");
	}
}
