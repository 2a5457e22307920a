/*
 * Entity loaded by its composite id in cercaPaisosSEPA; Lombok @Data generates its accessors.
 */
package es.tsystems.tme.model.dto;

import java.io.Serializable;
import javax.persistence.*;
import lombok.Data;

@Data
@Entity
public class TmevwpaisosSEPA implements Serializable {
	@EmbeddedId
	private TmevwpaisosSEPAId id;
	private String descPais, indVigencia;
}
