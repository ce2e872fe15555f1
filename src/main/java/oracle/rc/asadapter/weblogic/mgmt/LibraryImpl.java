/*
 * A deployed shared library whose version identifier is split at its first '@' into a
 * specification version and an implementation version.
 */
package oracle.rc.asadapter.weblogic.mgmt;

import java.util.Hashtable;

import javax.naming.Context;

import weblogic.management.configuration.LibraryMBean;

public class LibraryImpl extends AppDeploymentImpl implements Library {
	
	protected String specVersion_;
	protected String implVersion_;
	protected boolean isReferenced_;
	
	public LibraryImpl(Context parent,
			@SuppressWarnings("unchecked") Hashtable env,
			LibraryMBean bean) {
		super(parent, env, bean);
	}
	
	public String getSpecificationVersion() {
		String vi = getVersionIdentifier();
		if ( vi == null )
			return null;
		int i = vi.indexOf("@");
		return i != -1 ? vi.substring(0, i) : null;
	}

	public String getImplementationVersion() {
		String vi = getVersionIdentifier();
		if ( vi == null )
			return null;
		int i = vi.indexOf("@");
		return i != -1 ? vi.substring(i+1) : null;
	}
}
