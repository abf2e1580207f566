// Stand-in for the annotation of the Gson that the push SDK bundles that names the adapter (an al,
// or an am that makes one) for a field; like the real Gson's JsonAdapter.
package com.google.gson.jpush.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
public @interface b {
	Class<?> a();
}
