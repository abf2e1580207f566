// Stand-in for the object constructor of the Gson that the push SDK bundles; f makes it over the
// real Gson's ObjectConstructor.
package com.google.gson.jpush.internal;

public interface ae<T> {
	T a();
}
