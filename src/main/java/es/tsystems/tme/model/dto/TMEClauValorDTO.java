/*
 * Bean onto which native-query column aliases codi, valor and indVigencia map.
 */
package es.tsystems.tme.model.dto;

import java.io.Serializable;
import lombok.Data;

@Data
public class TMEClauValorDTO implements Serializable {
	private String codi, valor, indVigencia;
}
