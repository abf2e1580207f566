/*
 * Double-dispatch target. Each element's accept passes itself typed as its own class, so the
 * compiler picks the matching visit overload. Any implementer must handle all thirteen.
 */
package com.dranotia.core;

/**
 * One visit method for each element type; an element's accept calls the one for its own type.
 */
public interface ElementVisitor
{
	void visit(MapElem element);
	
	void visit(ListElem element);
	
	void visit(Element element);
	
	void visit(IntegerElem element);
	
	void visit(BinaryElem element);
	
	void visit(BooleanElem element);
	
	void visit(CompressedBinaryElem element);
	
	void visit(DoubleElem element);
	
	void visit(NullElem element);
	
	void visit(NumberElem element);
	
	void visit(StringElem element);
	
	void visit(ExceptionElem element);
	
	void visit(FileDescriptorElem element);
}
