/*
 * Carries an address file's bytes, its name and its control-row id.
 */
package es.tsystems.tme.model.dto;

import java.io.Serializable;
import lombok.Data;

@Data
public class AdminAdrecesDTO implements Serializable {
	private Long idControl;
	private String nomFitxer;
	private byte[] fitxer;
}
