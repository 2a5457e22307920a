/*
 * Entity for obtenirTipusCollaborador, which queries with an empty instance, so only the id
 * restrictions apply.
 */
package es.tsystems.tme.model.dto;

import java.io.Serializable;
import javax.persistence.*;
import lombok.Data;

@Data
@Entity
public class TmevwtipusColabora implements Serializable {
	@EmbeddedId
	private TmevwtipusColaboraId id;
	private String codiTipColRel, codiTipusIdent, formatIdentif, formatUsuVirtual, indLlistaTancada,
			indLlistats, indPerfilIAP, indUnicInterv, nomTipusCol, indColectiu;
}
