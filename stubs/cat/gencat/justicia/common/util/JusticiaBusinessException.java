// Stand-in: the Justicia common library can't be had here.
package cat.gencat.justicia.common.util;

public class JusticiaBusinessException extends Exception {

	public JusticiaBusinessException(String missatge) {
		super(missatge);
	}

	public JusticiaBusinessException(String missatge, Throwable causa) {
		super(missatge, causa);
	}
}
