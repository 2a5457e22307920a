package es.tsystems.tme.model.util;

public class Utils {

	/** Cert si la cadena és nul·la o només té espais. */
	public static boolean esCadenaBuida(String cadena) {
		return cadena == null || cadena.trim().length() == 0;
	}
}
