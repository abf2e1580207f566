// Stand-in for the annotation of the Gson that the push SDK bundles that gives a field its JSON name
// and alternate names; like the real Gson's SerializedName.
package com.google.gson.jpush.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface c {
	String a();

	String[] b() default {};
}
