/*
 * Leaf element holding a java.io.FileDescriptor reference; accept calls the FileDescriptorElem
 * overload, and objectValue returns that same descriptor.
 */
package com.dranotia.core;

import java.io.FileDescriptor;

/**
 * A file descriptor; objectValue is the FileDescriptor itself.
 */
public class FileDescriptorElem extends Element
{
	private final FileDescriptor value;
	
	public FileDescriptorElem(FileDescriptor value)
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
