// Stand-in for the type adapter of the Gson that the push SDK bundles; it writes and reads through
// the real Gson's JsonWriter and JsonReader.
package com.google.gson.jpush;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public abstract class al<T> {
	public abstract void a(JsonWriter out, T value) throws IOException;

	public abstract T a(JsonReader in) throws IOException;
}
