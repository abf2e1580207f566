// Stand-in for the type-adapter factory interface of the Gson that the push SDK bundles; the
// adapters it makes hand on to the real Gson's JsonReader and JsonWriter.
package com.google.gson.jpush;

public interface am {
	<T> al<T> a(k gson, com.google.gson.jpush.a.a<T> type);
}
