/*
 * Pairs an address search request document with the return document the search fills.
 */
package es.tsystems.tme.model.dto;

import java.io.Serializable;
import org.apache.xmlbeans.XmlObject;
import lombok.Data;

@Data
public class CercaAdrecesDTO implements Serializable {
	private XmlObject peticio, retorn;
}
