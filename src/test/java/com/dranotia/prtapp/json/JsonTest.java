/*
 * Checks the converters between json-simple values and the Element tree. A parse-convert-convert
 * round trip must give an equal value, and only objects, arrays and null are accepted at the top.
 * Members that cannot convert are left out.
 */
package com.dranotia.prtapp.json;

import static org.junit.Assert.*;

import com.dranotia.core.NullElem;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.junit.Test;

public class JsonTest {
	/** Nested maps and lists, nulls, numbers, booleans, strings round-trip equal. */
	@Test
	public void roundTrip() throws Exception {
		// json-simple parses whole numbers as Long and decimals as Double, so the equality also
		// checks that number types come back unchanged.
		Object in = new JSONParser().parse("[{\"m\":{\"l\":[1,2.5,null,true,\"s\",{\"k\":null},[]]},"
				+ "\"n\":null,\"b\":false,\"s\":\"x\",\"i\":-7},[null,3],null]");
		assertEquals(in, ElementToJSON.convert(JSONtoElement.convert(in)));
	}

	/** A bare value is refused; null gives the NullElem and back null. */
	@Test
	public void bareValuesAndNull() {
		for (Object o : new Object[] {"x", 1L, 2.5, true}) {
			try {
				JSONtoElement.convert(o);
				fail(String.valueOf(o));
			} catch (IllegalArgumentException expected) {
			}
		}
		assertSame(NullElem.getInstance(), JSONtoElement.convert(null));
		assertNull(ElementToJSON.convert(NullElem.getInstance()));
	}

	/** A member that cannot convert is dropped; the others still convert. */
	@SuppressWarnings("unchecked")
	@Test
	public void badMemberDropped() {
		JSONObject jo = new JSONObject();
		jo.put("bad", new Object());
		jo.put("ok", "y");
		JSONArray ja = new JSONArray();
		ja.add(1L);
		ja.add(new Object());
		ja.add(jo);
		Object out = ElementToJSON.convert(JSONtoElement.convert(ja));
		// Both the unconvertible array item and the "bad" member vanish, leaving 1 and an object
		// with only "ok".
		assertEquals("[1,{\"ok\":\"y\"}]", ((JSONArray) out).toJSONString());
	}
}
