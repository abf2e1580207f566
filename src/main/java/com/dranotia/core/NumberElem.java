/*
 * Leaf element for any Number that wrap does not give its own class, such as Long or BigDecimal;
 * objectValue returns the Number unchanged.
 */
package com.dranotia.core;

/**
 * Any other number (Long, Float, BigDecimal, ...); objectValue is the Number itself.
 */
public class NumberElem extends Element
{
	private final Number value;
	
	public NumberElem(Number value)
	{
		this.value = value;
	}
	
	public void accept(ElementVisitor visitor)
	{
		visitor.visit(this);
	}
	
	public Object objectValue()
	{
		return value;
	}
}
