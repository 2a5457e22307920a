/*
 * Composite key used directly as the Session.get identifier.
 */
package es.tsystems.tme.model.dto;

import java.io.Serializable;
import javax.persistence.*;
import lombok.Data;

@Data
@Embeddable
public class TmevwpaisosSEPAId implements Serializable {
	private String codiPais, codiIdioma;
}
