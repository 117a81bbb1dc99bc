/*
 * Stand-in of the UML modeling host (com.ibm.xtools), written for this project from its callers in
 * ca.galdanex.gp.fmp2rsmVerifier; it replaces the host, which no registry serves.
 * ResourceSetModifyOperation: a labelled piece of work that changes models of the host's resource
 * set; the editing domain runs it.
 */
package com.ibm.xtools.emf.msl;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;

public abstract class ResourceSetModifyOperation {

	private final String label;

	public ResourceSetModifyOperation(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	protected abstract void execute(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException;
}
