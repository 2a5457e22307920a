package es.tsystems.tme.model.dto;

import java.io.Serializable;
import org.apache.xmlbeans.XmlObject;
import lombok.Data;

@Data
public class CercaAdrecesDTO implements Serializable {
	/** La petició de la cerca i, després de la crida, el seu retorn. */
	private XmlObject peticio, retorn;
}
