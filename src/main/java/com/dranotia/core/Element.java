/*
 * Base of the element tree. Each subclass pairs a visitor dispatch for its own type with a plain
 * Java value. wrap turns an arbitrary object into the matching leaf, which lets ListElem and
 * MapElem accept plain values.
 */
package com.dranotia.core;

import java.io.FileDescriptor;

/**
 * A value in the element tree. accept hands the element to the visitor's overload for its own type;
 * objectValue gives its plain Java value.
 */
public abstract class Element
{
	public abstract void accept(ElementVisitor visitor);
	
	public abstract Object objectValue();
	
	/**
	 * Wraps a plain value in the element of its type; an Element is kept as it is, null becomes the
	 * NullElem. A value of any other type throws IllegalArgumentException.
	 */
	static Element wrap(Object o)
	{
		Element e;
		// The checks run from top to bottom and the first match wins. Integer and Double are
		// tested before Number for that reason: an Integer 5 becomes an IntegerElem, while a Long
		// 5 falls through to NumberElem.
		if ( o == null )
			e = NullElem.getInstance();
		else if ( o instanceof Element )
			e = (Element) o;
		else if ( o instanceof String )
			e = new StringElem((String) o);
		else if ( o instanceof Boolean )
			e = new BooleanElem((Boolean) o);
		else if ( o instanceof Integer )
			e = new IntegerElem((Integer) o);
		else if ( o instanceof Double )
			e = new DoubleElem((Double) o);
		else if ( o instanceof Number )
			e = new NumberElem((Number) o);
		else if ( o instanceof byte[] )
			e = new BinaryElem((byte[]) o);
		else if ( o instanceof Throwable )
			e = new ExceptionElem((Throwable) o);
		else if ( o instanceof FileDescriptor )
			e = new FileDescriptorElem((FileDescriptor) o);
		else
			throw new IllegalArgumentException("Element.wrap: no element for " + o.getClass().getName());
		
		return e;
	}
}
