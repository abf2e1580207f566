// Stand-in for the Gson object of the Gson that the push SDK bundles; it hands on to a real Gson,
// whose adapters it gives out as al.
package com.google.gson.jpush;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class k {
	private final Gson gson;

	public k(Gson gson) {
		this.gson = gson;
	}

	@SuppressWarnings("unchecked")
	public <T> al<T> a(com.google.gson.jpush.a.a<T> type) {
		final TypeAdapter<T> adapter = (TypeAdapter<T>) gson.getAdapter(TypeToken.get(type.b()));
		return new al<T>() {
			@Override
			public void a(JsonWriter out, T value) throws IOException {
				adapter.write(out, value);
			}

			@Override
			public T a(JsonReader in) throws IOException {
				return adapter.read(in);
			}
		};
	}
}
