/*
 * Entity matched by example in obtenirPoblacions; null fields are ignored, so only the fields that
 * are set filter.
 */
package es.tsystems.tme.model.dto;

import java.io.Serializable;
import javax.persistence.*;
import lombok.Data;

@Data
@Entity
public class Tmevwpoblacions implements Serializable {
	@EmbeddedId
	private TmevwpoblacionsId id;
	private String codiProvincia, codiLlogaret, codiComarca, codiPartitJudicial, indVigencia, indCodiCat,
			indVigenciaIdioma, nomMunicipi, nomTerritorial;
}
