/*
 * Stand-in of the UML modeling host (com.ibm.xtools), written for this project from its callers in
 * ca.galdanex.gp.fmp2rsmVerifier; it replaces the host, which no registry serves.
 * EditingDomain: runs modify operations on the host's resource set, one at a time.
 */
package com.ibm.xtools.emf.msl;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.resource.ResourceSet;

public class EditingDomain {

	private final ResourceSet resourceSet;

	public EditingDomain(ResourceSet resourceSet) {
		this.resourceSet = resourceSet;
	}

	public ResourceSet getResourceSet() {
		return resourceSet;
	}

	/**
	 * Runs the operation in the calling thread, holding the resource set so that no other
	 * operation changes it meanwhile; the operation's exceptions reach the caller.
	 */
	public void run(ResourceSetModifyOperation operation, IProgressMonitor monitor) throws InvocationTargetException,
			InterruptedException {
		synchronized (resourceSet) {
			monitor.beginTask(operation.getLabel(), IProgressMonitor.UNKNOWN);
			try {
				operation.execute(monitor);
			} finally {
				monitor.done();
			}
		}
	}
}
