// Stand-in for the primitive helpers of the Gson that the push SDK bundles; it hands on to the real
// Gson's Primitives.
package com.google.gson.jpush.internal;

import com.google.gson.internal.Primitives;

import java.lang.reflect.Type;

public final class af {
	private af() {
	}

	public static boolean a(Type type) {
		return Primitives.isPrimitive(type);
	}
}
