/*
 * Implements the Set interface by delegating every operation to an ArrayList, so elements keep
 * insertion order and adding an equal element again stores a second copy.
 */
package ca.galdanex.gp.fmp2rsmVerifier.OCL;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class OCLValuesSet implements Set {
	List elements = new ArrayList();
	
	/**
	 * Starts with exactly one element, which may be null.
	 */
	public OCLValuesSet(Object el){
		elements.add(el);
	}
	
	/**
	 * Copies the given collection's elements in its iteration order.
	 */
	public OCLValuesSet(Collection els){		
		elements.addAll(els);
		
	}

	public OCLValuesSet() {
	}

	public int size() {
		return elements.size();
	}
	public boolean isEmpty() {
		return elements.isEmpty();
	}
	public boolean contains(Object o) {
		return elements.contains(o);
	}
	public Iterator iterator() {
		return elements.iterator();
	}
	public Object[] toArray() {
		return elements.toArray();
	}
	public Object[] toArray(Object[] a) {
		return elements.toArray(a);
	}
	/**
	 * Always returns true, since ArrayList.add always does.
	 */
	public boolean add(Object o) {		
		return elements.add(o);
	}
	public boolean remove(Object o) {
		return elements.remove(o);
	}
	public boolean containsAll(Collection c) {
		return elements.containsAll(c);
	}
	public boolean addAll(Collection c) {
		return elements.addAll(c);
	}
	public boolean retainAll(Collection c) {
		return  elements.retainAll(c);
	}
	public boolean removeAll(Collection c) {
		return elements.removeAll(c);
	}
	public void clear() {
		elements.clear();
	}
	
	
}
