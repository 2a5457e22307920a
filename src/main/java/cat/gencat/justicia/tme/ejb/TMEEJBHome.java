/*
 * EJB home through which remote clients obtain the bean's TMEEJBRemote business view.
 */
package cat.gencat.justicia.tme.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Remote home of TMEEJBRemote.
 */
public interface TMEEJBHome extends EJBHome {

	public TMEEJBRemote create() throws CreateException, RemoteException;

}
