package cat.gencat.justicia.tme.ejb;

import static org.junit.Assert.*;

import cat.gencat.justicia.tme.model.xmlbeans.CercaEntitatsExternesDocument;
import cat.gencat.justicia.tme.model.xmlbeans.CercaPaisosSEPADocument;
import cat.gencat.justicia.tme.model.xmlbeans.CercaPaisosSEPARetornDocument.CercaPaisosSEPARetorn;
import cat.gencat.justicia.tme.model.xmlbeans.CercaPoblacionsDocument;
import es.tsystems.tme.model.dto.TmevwentitatsExternes;
import es.tsystems.tme.model.dto.TmevwpaisosSEPA;
import es.tsystems.tme.model.dto.Tmevwpoblacions;
import java.util.Collections;
import org.junit.Test;

public class TMEEJBHelperTest {

	private static CercaPaisosSEPARetorn retornSEPA(String descPais, String indVigencia) {
		CercaPaisosSEPADocument doc = CercaPaisosSEPADocument.Factory.newInstance();
		doc.addNewCercaPaisosSEPA().setCodiPais("es");
		TmevwpaisosSEPA pais = TMEEJBHelper.preparaCercaPaisosSEPA(doc);
		pais.setDescPais(descPais);
		pais.setIndVigencia(indVigencia);
		return TMEEJBHelper.preparaRetornCercaPaisosSEPA(pais);
	}

	@Test
	public void codisRetornSEPA() {
		assertEquals("0", retornSEPA("Espanya", "S").getCodiRetorn());
		CercaPaisosSEPARetorn noVigent = retornSEPA("Espanya", "N");
		assertEquals("4", noVigent.getCodiRetorn());
		assertEquals("ES", noVigent.getPais().getCodiPais());
		CercaPaisosSEPARetorn senseDesc = retornSEPA(null, "N");
		assertEquals("1", senseDesc.getCodiRetorn());
		assertTrue(senseDesc.isSetPais());
		assertNull(TMEEJBHelper.preparaCercaPaisosSEPA(null).getId());
		assertEquals("1", TMEEJBHelper.preparaRetornCercaPaisosSEPA(new TmevwpaisosSEPA()).getCodiRetorn());
	}

	@Test
	public void filtresBuitsNoEsCopien() {
		CercaPoblacionsDocument.CercaPoblacions poblacions = CercaPoblacionsDocument.CercaPoblacions.Factory.newInstance();
		poblacions.setCodiIdioma("ca");
		poblacions.setCodiIne(" ");
		poblacions.setCodiComarca("13");
		Tmevwpoblacions poblacio = TMEEJBHelper.preparaEntradaCercaPoblacions(poblacions);
		assertNull(poblacio.getId().getCodiIne());
		assertNull(poblacio.getCodiProvincia());
		assertEquals("13", poblacio.getCodiComarca());
		assertEquals("ca", poblacio.getId().getCodiIdioma());
		CercaEntitatsExternesDocument.CercaEntitatsExternes entitats = CercaEntitatsExternesDocument.CercaEntitatsExternes.Factory.newInstance();
		entitats.setIdEntitatExterna("");
		entitats.setCodiOficial("08019");
		TmevwentitatsExternes entitat = TMEEJBHelper.preparaEntradaCercaEntitatsExternes(entitats);
		assertNull(entitat.getId().getIdEntitatExterna());
		assertNull(entitat.getCodiIne());
		assertEquals("08019", entitat.getCodiOficial());
	}

	@Test
	public void llistaBuidaDonaDadesError() {
		assertEquals(-1, TMEEJBHelper.preparaRetornCercaTipusCollabora(null).getDadesError().getCodiError());
		assertEquals(-1, TMEEJBHelper.preparaRetornCercaClauValor(Collections.emptyList()).getDadesError().getCodiError());
		assertEquals("-1", TMEEJBHelper.preparaRetornCercaPoblacions(null).getDadesError().getCodiError());
		assertEquals("-1", TMEEJBHelper.preparaRetornCercaEntitatsExternes(Collections.emptyList()).getDadesError().getCodiError());
		assertEquals("-1", TMEEJBHelper.preparaRetornProcedimentsXEspecialitatUnitat(null).getDadesError().getCodiError());
	}
}
