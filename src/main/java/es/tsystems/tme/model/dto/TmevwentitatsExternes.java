/*
 * Entity read by obtenirEntitatsExternes; its composite id holds language and entity code, and its
 * other non-null fields become example filters.
 */
package es.tsystems.tme.model.dto;

import java.io.Serializable;
import javax.persistence.*;
import lombok.Data;

@Data
@Entity
public class TmevwentitatsExternes implements Serializable {
	@EmbeddedId
	private TmevwentitatsExternesId id;
	private String codiIne, codiLlogaret, codiOficial, codiTipusEntitat, indVigencia, codiPais,
			codiPostal, codiTipusVia, nomCalculat, nomCurtEntitat, nomEntitat, nomVial, numVial, numFax, numTelefon, pisVial;
}
