// Stand-in for the helper of the Gson that the push SDK bundles that makes the adapter a field's
// annotation b names: the named class is built through f (the real Gson's ConstructorConstructor);
// an am among them is asked for the field type's adapter.
package com.google.gson.jpush.internal.a;

import com.google.gson.jpush.al;
import com.google.gson.jpush.am;
import com.google.gson.jpush.annotations.b;
import com.google.gson.jpush.internal.f;
import com.google.gson.jpush.k;

final class g {
	private g() {
	}

	static al<?> a(f constructorConstructor, k context, com.google.gson.jpush.a.a<?> fieldType, b annotation) {
		Object adapter = constructorConstructor.a(com.google.gson.jpush.a.a.a(annotation.a())).a();
		if (adapter instanceof am) {
			return ((am) adapter).a(context, fieldType);
		}
		// Any other class fails here with ClassCastException, where Gson throws
		// IllegalArgumentException.
		return (al<?>) adapter;
	}
}
