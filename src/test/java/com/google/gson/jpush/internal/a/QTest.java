/*
 * Exercises the field-by-field adapter obtained through q for plain classes, using an upper-camel
 * naming policy, the c annotation and an Excluder. The tests expect subclass fields written before
 * inherited ones and alternate names accepted on read. Transient and one-way excluded fields must
 * be handled per direction, a repeated JSON name must raise an IllegalArgumentException, and a
 * primitive type must get no adapter.
 */
package com.google.gson.jpush.internal.a;

import static org.junit.Assert.*;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.Excluder;
import com.google.gson.jpush.al;
import com.google.gson.jpush.annotations.c;
import com.google.gson.jpush.internal.f;
import com.google.gson.jpush.j;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import org.junit.Test;

@SuppressWarnings({"rawtypes", "unchecked"})
public class QTest {
	static class Base<T> { T val; }
	static class Sub extends Base<Integer> {
		String myName;
		@c(a = "nick", b = {"alias", "aka"}) String nickName;
		transient int skip = 5;
		int count = 7;
	}
	static class Dup extends Base<Integer> { int val; }
	static class Clash { @c(a = "x", b = "Y") int a; int y; }
	static class Exp { @Expose(serialize = false) int in; int none; }

	// Every test shares the same naming policy, so field myName is expected under "MyName", and
	// only the Excluder and the class vary.
	static al adapter(Excluder ex, Class<?> cls) {
		q f = new q(new f(new ConstructorConstructor(new HashMap(), true, new ArrayList())),
				new j(FieldNamingPolicy.UPPER_CAMEL_CASE), new com.google.gson.jpush.internal.s(ex));
		return f.a(new com.google.gson.jpush.k(new Gson()), (com.google.gson.jpush.a.a) com.google.gson.jpush.a.a.a(cls));
	}

	static String write(al ad, Object o) throws Exception {
		StringWriter w = new StringWriter();
		ad.a(new JsonWriter(w), o);
		return w.toString();
	}

	static Object read(al ad, String s) throws Exception {
		return ad.a(new JsonReader(new StringReader(s)));
	}

	/** Naming, c name and alternates, exclusion, superclass on write and read. */
	@Test
	public void writesAndReads() throws Exception {
		al ad = adapter(Excluder.DEFAULT, Sub.class);
		Sub o = new Sub();
		o.myName = "a";
		o.nickName = "b";
		o.val = 4;
		// The expected order is myName, then nickName as "nick", then count, then the inherited
		// val; skip is transient and absent.
		assertEquals("{\"MyName\":\"a\",\"nick\":\"b\",\"Count\":7,\"Val\":4}", write(ad, o));
		// "aka" is taken as an alternate for nickName, while "Skip" and "skip" are ignored, so
		// skip keeps its initializer 5.
		Sub r = (Sub) read(ad, "{\"MyName\":\"m\",\"aka\":\"k\",\"Skip\":9,\"skip\":9,\"Val\":3}");
		assertEquals("m", r.myName);
		assertEquals("k", r.nickName);
		assertEquals(5, r.skip);
		assertEquals(Integer.valueOf(3), r.val);
	}

	/** A JSON name declared twice (superclass, alternate) is refused. */
	@Test
	public void duplicateNamesRefused() {
		// Each pair holds a class and the name that must end the error message. Dup's val clashes
		// with Base's val as "Val", and Clash's alternate "Y" clashes with field y renamed to "Y".
		Object[][] cases = {{Dup.class, "Val"}, {Clash.class, "Y"}};
		for (Object[] cs : cases) {
			try {
				adapter(Excluder.DEFAULT, (Class<?>) cs[0]);
				fail(cs[1].toString());
			} catch (IllegalArgumentException e) {
				String m = e.getMessage();
				assertTrue(m, m.contains(((Class<?>) cs[0]).getName()) && m.endsWith((String) cs[1]));
			}
		}
	}

	/** No adapter for a primitive type; JSON null leaves a primitive field alone. */
	@Test
	public void primitives() throws Exception {
		assertNull(adapter(Excluder.DEFAULT, int.class));
		// JSON null keeps the primitive count at its initializer 7 but sets the String myName to
		// null.
		Sub r = (Sub) read(adapter(Excluder.DEFAULT, Sub.class), "{\"Count\":null,\"MyName\":null}");
		assertEquals(7, r.count);
		assertNull(r.myName);
	}

	/** A field excluded one way is read but not written. */
	@Test
	public void oneWayExclusion() throws Exception {
		al ad = adapter(Excluder.DEFAULT.excludeFieldsWithoutExposeAnnotation(), Exp.class);
		Exp o = new Exp();
		o.in = 1;
		// in has @Expose(serialize = false) and none has no @Expose, so nothing is written; on
		// read only "In" fills its field.
		assertEquals("{}", write(ad, o));
		Exp r = (Exp) read(ad, "{\"In\":2,\"None\":3}");
		assertEquals(2, r.in);
		assertEquals(0, r.none);
	}
}
