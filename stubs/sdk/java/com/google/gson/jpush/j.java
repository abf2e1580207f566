// Stand-in for the field naming policy of the Gson that the push SDK bundles; it hands on to a
// real Gson FieldNamingStrategy.
package com.google.gson.jpush;

import com.google.gson.FieldNamingStrategy;

import java.lang.reflect.Field;

public final class j {
	private final FieldNamingStrategy strategy;

	public j(FieldNamingStrategy strategy) {
		this.strategy = strategy;
	}

	public String a(Field f) {
		return strategy.translateName(f);
	}
}
