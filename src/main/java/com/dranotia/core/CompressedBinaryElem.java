/*
 * Leaf element that keeps its bytes exactly as given and does no compressing or expanding itself;
 * accept calls the visitor's CompressedBinaryElem overload.
 */
package com.dranotia.core;

/**
 * Binary data held in compressed form; objectValue is the compressed byte array itself.
 */
public class CompressedBinaryElem extends Element
{
	private final byte[] value;
	
	public CompressedBinaryElem(byte[] value)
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
