// Stand-in for the bound field of the Gson that the push SDK bundles (one JSON name of a field, as q
// collects them); it writes and reads through the real Gson's JsonWriter and JsonReader.
package com.google.gson.jpush.internal.a;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

abstract class t {
	final String g;
	final boolean h;
	final boolean i;

	t(String name, boolean serialized, boolean deserialized) {
		this.g = name;
		this.h = serialized;
		this.i = deserialized;
	}

	abstract void a(JsonWriter out, Object value) throws IOException, IllegalAccessException;

	abstract void a(JsonReader in, Object value) throws IOException, IllegalAccessException;
}
