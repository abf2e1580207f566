// Stand-in for the constructor constructor of the Gson that the push SDK bundles; it hands on to the
// real Gson's ConstructorConstructor.
package com.google.gson.jpush.internal;

import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.reflect.TypeToken;

public final class f {
	private final ConstructorConstructor constructorConstructor;

	public f(ConstructorConstructor constructorConstructor) {
		this.constructorConstructor = constructorConstructor;
	}

	@SuppressWarnings("unchecked")
	public <T> ae<T> a(com.google.gson.jpush.a.a<T> type) {
		final ObjectConstructor<T> constructor =
				constructorConstructor.get((TypeToken<T>) TypeToken.get(type.b()));
		return new ae<T>() {
			@Override
			public T a() {
				return constructor.construct();
			}
		};
	}
}
