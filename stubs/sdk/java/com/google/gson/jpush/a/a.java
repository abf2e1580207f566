// Stand-in for the type token of the Gson that the push SDK bundles; it hands on to the real
// Gson's TypeToken.
package com.google.gson.jpush.a;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class a<T> {
	private final TypeToken<T> token;

	private a(TypeToken<T> token) {
		this.token = token;
	}

	public final Class<? super T> a() {
		return token.getRawType();
	}

	public final Type b() {
		return token.getType();
	}

	@SuppressWarnings("unchecked")
	public static a<?> a(Type type) {
		return new a<Object>((TypeToken<Object>) TypeToken.get(type));
	}
}
