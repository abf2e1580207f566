// Stand-in for the bound field that q makes for each JSON name of a field, in the Gson that the push
// SDK bundles; the field's adapter comes from q (in the end from the real Gson).
package com.google.gson.jpush.internal.a;

import com.google.gson.jpush.al;
import com.google.gson.jpush.k;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;

final class r extends t {
	private final Field field;
	private final al<Object> adapter;
	private final boolean primitive;

	@SuppressWarnings("unchecked")
	r(q factory, String name, boolean serialize, boolean deserialize, k context, Field field,
			com.google.gson.jpush.a.a<?> fieldType, boolean isPrimitive) {
		super(name, serialize, deserialize);
		this.field = field;
		this.primitive = isPrimitive;
		this.adapter = q.access$1800(factory, context, field, fieldType);
	}

	@Override
	void a(JsonWriter out, Object value) throws IOException, IllegalAccessException {
		adapter.a(out, field.get(value));
	}

	@Override
	void a(JsonReader in, Object value) throws IOException, IllegalAccessException {
		Object fieldValue = adapter.a(in);
		if (fieldValue != null || !primitive) {
			field.set(value, fieldValue);
		}
	}
}
