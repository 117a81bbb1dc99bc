/*
 * Implements the OCL Any type around an arbitrary held object, answering every type query with
 * null or false.
 */
package ca.galdanex.gp.fmp2rsmVerifier.OCL;

import tudresden.ocl.check.OclTypeException;
import tudresden.ocl.check.types.Any;
import tudresden.ocl.check.types.Type;

public class OCLObjectType implements Any {
	Object type = null;
	
	

	public OCLObjectType(){		
	}
	
	public Object getType() {
		return type;
	}

	public void setType(Object type) {
		this.type = type;		
	}

	/**
	 * Navigation by either method yields no type, and hasState and conformsTo report false for any
	 * input.
	 */
	public Type navigateQualified(String name, Type[] qualifiers) throws OclTypeException {
		return null;
	}

	public Type navigateParameterized(String name, Type[] params) throws OclTypeException {
		return null;
	}

	public boolean hasState(String name) {
		return false;
	}

	public boolean conformsTo(Type t) {
		return false;
	}
	

}
