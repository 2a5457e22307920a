/*
 * Local home interface whose create() hands out TMEEJBLocal instances.
 */
package cat.gencat.justicia.tme.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface TMEEJBLocalHome extends EJBLocalHome {

	public TMEEJBLocal create() throws CreateException;

}
