/*
 * Translates between the XMLBeans request and response documents of the TME lookup services and
 * the view DTOs used for queries. The preparaEntrada and preparaCerca methods copy request fields
 * onto a fresh DTO that serves as a search probe. The preparaRetorn methods turn query results
 * (DTO lists, key/value lists or raw rows) into a response element. Every response builder that
 * takes a list follows one rule: a null or empty list produces a DadesError entry with code -1 and
 * the not-found message instead of any result element. All methods are static and keep no state,
 * so they can be called in any order.
 */
package cat.gencat.justicia.tme.ejb;

import cat.gencat.justicia.tme.model.xmlbeans.AdrecesINERetorn;
import cat.gencat.justicia.tme.model.xmlbeans.CercaClauValorRetornDocument;
import cat.gencat.justicia.tme.model.xmlbeans.CercaEntitatsExternesDocument;
import cat.gencat.justicia.tme.model.xmlbeans.CercaEntitatsExternesRetornDocument;
import cat.gencat.justicia.tme.model.xmlbeans.CercaPaisosSEPADocument;
import cat.gencat.justicia.tme.model.xmlbeans.CercaPaisosSEPARetornDocument;
import cat.gencat.justicia.tme.model.xmlbeans.CercaParametresRespostaAOCDocument;
import cat.gencat.justicia.tme.model.xmlbeans.CercaPoblacionsDocument;
import cat.gencat.justicia.tme.model.xmlbeans.CercaPoblacionsRetornDocument;
import cat.gencat.justicia.tme.model.xmlbeans.CercaProcedimentsEspecialitatUnitatRetornDocument;
import cat.gencat.justicia.tme.model.xmlbeans.CercaTipusCollaboradorRetornDocument;
import cat.gencat.justicia.tme.model.xmlbeans.CercaTraduccionsPsisRespostaAOCDocument;

import es.tsystems.tme.model.dto.TMEClauValorDTO;
import es.tsystems.tme.model.dto.TmevwentitatsExternes;
import es.tsystems.tme.model.dto.TmevwentitatsExternesId;
import es.tsystems.tme.model.dto.TmevwpaisosSEPA;
import es.tsystems.tme.model.dto.TmevwpaisosSEPAId;
import es.tsystems.tme.model.dto.Tmevwpoblacions;
import es.tsystems.tme.model.dto.TmevwpoblacionsId;
import es.tsystems.tme.model.dto.TmevwtipusColabora;
import es.tsystems.tme.model.util.Utils;

import java.util.List;

public class TMEEJBHelper {

	/**
	 * Builds a SEPA country probe from the request. The id is filled and attached only when the
	 * document, its CercaPaisosSEPA element and codiPais are all non-null. Otherwise the returned
	 * entity gets no id assigned, and preparaRetornCercaPaisosSEPA answers code 1 for an entity
	 * whose id is null.
	 */
	public static TmevwpaisosSEPA preparaCercaPaisosSEPA(CercaPaisosSEPADocument cercaPaisosSEPADocument){
		TmevwpaisosSEPA tmevwpaisosSEPA = new TmevwpaisosSEPA();
		TmevwpaisosSEPAId tmevwpaisosSEPAId = new TmevwpaisosSEPAId();
		if(cercaPaisosSEPADocument != null &&cercaPaisosSEPADocument.getCercaPaisosSEPA()!=null){
			if(cercaPaisosSEPADocument.getCercaPaisosSEPA().getCodiPais()!=null){
				// The country code is upper-cased, so a request with "es" is searched as "ES". The
				// language code is copied as is, and only in this branch, so a language given
				// without a country is dropped.
				tmevwpaisosSEPAId.setCodiPais(cercaPaisosSEPADocument.getCercaPaisosSEPA().getCodiPais().toUpperCase());
				tmevwpaisosSEPAId.setCodiIdioma(cercaPaisosSEPADocument.getCercaPaisosSEPA().getCodiIdioma());
				tmevwpaisosSEPA.setId(tmevwpaisosSEPAId);
			}
		}
		return tmevwpaisosSEPA;

	}


	/**
	 * Maps one SEPA country lookup into the response. The status always goes through CodiRetorn
	 * and DescRetorn rather than a DadesError element. A null entity or a null id yields code 1
	 * with no Pais element.
	 */
	public static CercaPaisosSEPARetornDocument.CercaPaisosSEPARetorn preparaRetornCercaPaisosSEPA(TmevwpaisosSEPA tmevwpaisosSEPA){
		CercaPaisosSEPARetornDocument.CercaPaisosSEPARetorn cercaPaisosSEPARetorn = CercaPaisosSEPARetornDocument.CercaPaisosSEPARetorn.Factory.newInstance();
		if(tmevwpaisosSEPA!=null && tmevwpaisosSEPA.getId()!=null){
			if(tmevwpaisosSEPA.getId()!=null){
				CercaPaisosSEPARetornDocument.CercaPaisosSEPARetorn.Pais pais= cercaPaisosSEPARetorn.addNewPais();
				pais.setCodiPais(tmevwpaisosSEPA.getId().getCodiPais());
				pais.setDescPais(tmevwpaisosSEPA.getDescPais());
				// The checks run in this order. A missing or empty description means nothing was
				// found (code 1), even though a Pais element carrying the code has already been
				// appended. Only after that is vigency tested.
				if(pais.getDescPais()==null||"".equals(pais.getDescPais())){ //no hi han resultats
					cercaPaisosSEPARetorn.setCodiRetorn("1");
					cercaPaisosSEPARetorn.setDescRetorn("No s'han trobat dades per als par\u00e0metres de cerca especificats.");
				} else if(!"S".equals(tmevwpaisosSEPA.getIndVigencia())){//pais no vigent
					cercaPaisosSEPARetorn.setCodiRetorn("4");
					cercaPaisosSEPARetorn.setDescRetorn("El pa\u00eds existeix per\u00f2 no \u00e9s vigent.");
				}else{//codi OK
					cercaPaisosSEPARetorn.setCodiRetorn("0");
					cercaPaisosSEPARetorn.setDescRetorn("La cerca s'ha realitzat correctament.");
				}
			}
		}else{//no hi han resultats
			cercaPaisosSEPARetorn.setCodiRetorn("1");
			cercaPaisosSEPARetorn.setDescRetorn("No s'han trobat dades per als par\u00e0metres de cerca especificats.");
		}
		
		return cercaPaisosSEPARetorn;
	}

	/**
	 * Es retorna el missatge de tipus de collaboradors, a partir de la llista List<TmevwtipusColabora>
	 * 
	 * @param tmevwtipusColaboradors
	 * @return CercaTipusCollaboradorRetorn
	 */
	public static CercaTipusCollaboradorRetornDocument.CercaTipusCollaboradorRetorn preparaRetornCercaTipusCollabora(List<TmevwtipusColabora> tmevwtipusColaboradors){
		// One TipusCollaborador element is appended per list entry, in list order. Every entry
		// needs a non-null id because getCodiTipusCol is read through it; otherwise a
		// NullPointerException ends the build part-way.
		CercaTipusCollaboradorRetornDocument.CercaTipusCollaboradorRetorn cercaTipusCollaboradorRetorn = CercaTipusCollaboradorRetornDocument.CercaTipusCollaboradorRetorn.Factory.newInstance();
		//Si s'ha trobat algún resultat, escriure els codis
		if(tmevwtipusColaboradors!=null && tmevwtipusColaboradors.size()!=0){
			
			for (TmevwtipusColabora tipusColabora: tmevwtipusColaboradors){
				CercaTipusCollaboradorRetornDocument.CercaTipusCollaboradorRetorn.TipusCollaborador unTipus = cercaTipusCollaboradorRetorn.addNewTipusCollaborador();
				unTipus.setCodiTipusColRel(tipusColabora.getCodiTipColRel());
				unTipus.setCodiTipusCol(tipusColabora.getId().getCodiTipusCol());
				unTipus.setCodiTipusIdent(tipusColabora.getCodiTipusIdent());
				unTipus.setFormatIdentif(tipusColabora.getFormatIdentif());
				unTipus.setFormatUsuVirtual(tipusColabora.getFormatUsuVirtual());
				unTipus.setIndLlistaTancada(tipusColabora.getIndLlistaTancada());
				unTipus.setIndLlistats(tipusColabora.getIndLlistats());
				unTipus.setIndPerfilIAP(tipusColabora.getIndPerfilIAP());
				unTipus.setIndUnicInterv(tipusColabora.getIndUnicInterv());
				unTipus.setNomTipusCol(tipusColabora.getNomTipusCol());
				unTipus.setIndColectiu(tipusColabora.getIndColectiu());				
			}
		}//sino error
		else{
			CercaTipusCollaboradorRetornDocument.CercaTipusCollaboradorRetorn.DadesError retornErroni= cercaTipusCollaboradorRetorn.addNewDadesError();			
			// The error code here is set as the number -1, whereas the poblacions, entitats,
			// procediments, AOC, PSIS and adreces builders pass the string "-1". The setter's
			// parameter type comes from each generated response type.
			retornErroni.setCodiError(-1);			
			retornErroni.setDescError("No s'han trobat dades per als par\u00e0metres de cerca especificats.");
		}
		
		return cercaTipusCollaboradorRetorn;
	}

	/**
	 * @param inDoc
	 * @return
	 */
	public static Tmevwpoblacions preparaEntradaCercaPoblacions(CercaPoblacionsDocument.CercaPoblacions inDoc) {
		// Builds a municipality probe. inDoc must be non-null because its getters are called
		// directly. The language code is copied unconditionally, while each optional filter is
		// copied only when Utils.esCadenaBuida returns false for it; otherwise that probe field
		// stays as the new object holds it.
		Tmevwpoblacions poblacioIn = new Tmevwpoblacions();
		TmevwpoblacionsId poblacioId = new TmevwpoblacionsId();
		poblacioId.setCodiIdioma(inDoc.getCodiIdioma());
		if(!Utils.esCadenaBuida(inDoc.getCodiIne())){
			// The INE code goes into the composite id next to the language. Province, comarca,
			// llogaret, partit judicial and vigency are set on the entity itself.
			poblacioId.setCodiIne(inDoc.getCodiIne());
		}
		if(!Utils.esCadenaBuida(inDoc.getCodiProvincia())){
			poblacioIn.setCodiProvincia(inDoc.getCodiProvincia());
		}
		if(!Utils.esCadenaBuida(inDoc.getCodiLlogaret())){
			poblacioIn.setCodiLlogaret(inDoc.getCodiLlogaret());
		}
		if(!Utils.esCadenaBuida(inDoc.getCodiComarca())){
			poblacioIn.setCodiComarca(inDoc.getCodiComarca());
		}
		if(!Utils.esCadenaBuida(inDoc.getCodiPartitJudicial())){
			poblacioIn.setCodiPartitJudicial(inDoc.getCodiPartitJudicial());
		}
		if(!Utils.esCadenaBuida(inDoc.getIndVigencia())){
			poblacioIn.setIndVigencia(inDoc.getIndVigencia());
		}
		poblacioIn.setId(poblacioId);
		return poblacioIn;
	}
	
	/**
	 * Es retorna el missatge de tipus de Municipis, a partir de la llista List<Tmevwpoblacions>
	 * 
	 * @param tmevwpoblacions
	 * @return CercaPoblacionsRetorn
	 */
	public static CercaPoblacionsRetornDocument.CercaPoblacionsRetorn preparaRetornCercaPoblacions(List<Tmevwpoblacions> tmevwpoblacions){
		// Each result entry becomes one Poblacio element carrying the INE code read from its id,
		// plus the territorial codes, vigency flags and names. An entry with a null id throws
		// while codiIne is read.
		CercaPoblacionsRetornDocument.CercaPoblacionsRetorn cercaPoblacionsRetorn = CercaPoblacionsRetornDocument.CercaPoblacionsRetorn.Factory.newInstance();
		//Si s'ha trobat algún resultat, escriure els codis
		if(tmevwpoblacions!=null && tmevwpoblacions.size()!=0){
			for (Tmevwpoblacions poblacio : tmevwpoblacions){
				CercaPoblacionsRetornDocument.CercaPoblacionsRetorn.Poblacio poblacioRes = cercaPoblacionsRetorn.addNewPoblacio();
				poblacioRes.setCodiComarca(poblacio.getCodiComarca());
				poblacioRes.setCodiIne(poblacio.getId().getCodiIne());
				poblacioRes.setCodiLlogaret(poblacio.getCodiLlogaret());
				poblacioRes.setCodiPartitJudicial(poblacio.getCodiPartitJudicial());
				poblacioRes.setCodiProvincia(poblacio.getCodiProvincia());
				poblacioRes.setIndCodiCat(poblacio.getIndCodiCat());
				poblacioRes.setIndVigencia(poblacio.getIndVigencia());
				poblacioRes.setIndVigenciaIdioma(poblacio.getIndVigenciaIdioma());
				poblacioRes.setNomMunicipi(poblacio.getNomMunicipi());
				poblacioRes.setNomTerritorial(poblacio.getNomTerritorial());
			}
			
		}else {//sino error
			CercaPoblacionsRetornDocument.CercaPoblacionsRetorn.DadesError retornErroni= cercaPoblacionsRetorn.addNewDadesError();			
			retornErroni.setCodiError("-1");			
			retornErroni.setDescError("No s'han trobat dades per als par\u00e0metres de cerca especificats.");	
		}
		return cercaPoblacionsRetorn;
	}

	/**
	 * Relleno de entrada cercaEntitatsExternes 
	 * @param inDoc
	 * @return
	 */
	public static TmevwentitatsExternes preparaEntradaCercaEntitatsExternes(
			CercaEntitatsExternesDocument.CercaEntitatsExternes inDoc) {
		// Builds an external-entity probe with the same copy-if-not-empty rule as
		// preparaEntradaCercaPoblacions, but the fields are split differently. Here codiIne goes
		// onto the entity, and idEntitatExterna goes onto the id beside the language code.
		TmevwentitatsExternes entitatsIn = new TmevwentitatsExternes();
		TmevwentitatsExternesId entitatsId = new TmevwentitatsExternesId();
		entitatsId.setCodiIdioma(inDoc.getCodiIdioma());
		if(!Utils.esCadenaBuida(inDoc.getCodiIne())){
			entitatsIn.setCodiIne(inDoc.getCodiIne());
		}
		if(!Utils.esCadenaBuida(inDoc.getCodiLlogaret())){
			entitatsIn.setCodiLlogaret(inDoc.getCodiLlogaret());
		}
		if(!Utils.esCadenaBuida(inDoc.getCodiOficial())){
			entitatsIn.setCodiOficial(inDoc.getCodiOficial());
		}
		if(!Utils.esCadenaBuida(inDoc.getCodiTipusEntitat())){
			entitatsIn.setCodiTipusEntitat(inDoc.getCodiTipusEntitat());
		}
		if(!Utils.esCadenaBuida(inDoc.getIdEntitatExterna())){
			entitatsId.setIdEntitatExterna(inDoc.getIdEntitatExterna());
		}
		if(!Utils.esCadenaBuida(inDoc.getIndVigencia())){
			entitatsIn.setIndVigencia(inDoc.getIndVigencia());
		}
		entitatsIn.setId(entitatsId);
		return entitatsIn;
	}

	/**
	 * Es retorna el missatge de tipus de entitats externes, a partir de la llista Tmevwentitatsexternes.
	 * TME retorna DadesError quan la cerca no troba resultats
	 * 
	 * @param tmevwentitatsExternes
	 * @return CercaEntitatsExternesRetorn
	 */
	public static CercaEntitatsExternesRetornDocument.CercaEntitatsExternesRetorn preparaRetornCercaEntitatsExternes(
			List<TmevwentitatsExternes> tmevwentitatsExternes) {
		// Copies each entity's identifier, location, address, contact and naming fields into one
		// EntitatExterna element. List order is kept, so the response lists entities in the order
		// the query returned them. Each entry needs a non-null id for idEntitatExterna.
		CercaEntitatsExternesRetornDocument.CercaEntitatsExternesRetorn cercaEntitatsExternesRetorn = CercaEntitatsExternesRetornDocument.CercaEntitatsExternesRetorn.Factory.newInstance();
		
		//Si s'ha trobat algún resultat, escriure els codis
		if(tmevwentitatsExternes!=null && tmevwentitatsExternes.size()!=0){
		for (TmevwentitatsExternes entitat : tmevwentitatsExternes){
			CercaEntitatsExternesRetornDocument.CercaEntitatsExternesRetorn.EntitatExterna entitatRes = cercaEntitatsExternesRetorn.addNewEntitatExterna();
			entitatRes.setIdEntitatExterna(entitat.getId().getIdEntitatExterna());
			entitatRes.setCodiIne(entitat.getCodiIne());
			entitatRes.setCodiLlogaret(entitat.getCodiLlogaret());
			entitatRes.setCodiOficial(entitat.getCodiOficial());
			entitatRes.setCodiPais(entitat.getCodiPais());
			entitatRes.setCodiPostal(entitat.getCodiPostal());
			entitatRes.setCodiTipusEntitat(entitat.getCodiTipusEntitat());
			entitatRes.setCodiTipusVia(entitat.getCodiTipusVia());
			entitatRes.setNomCalculat(entitat.getNomCalculat());
			entitatRes.setNomCurtEntitat(entitat.getNomCurtEntitat());
			entitatRes.setNomEntitat(entitat.getNomEntitat());
			entitatRes.setNomVial(entitat.getNomVial());
			entitatRes.setNumVial(entitat.getNumVial());
			entitatRes.setNumFax(entitat.getNumFax());
			entitatRes.setNumTelefon(entitat.getNumTelefon());
			entitatRes.setPisVial(entitat.getPisVial());
		}

		}else{ //sino error
			CercaEntitatsExternesRetornDocument.CercaEntitatsExternesRetorn.DadesError retornErroni= cercaEntitatsExternesRetorn.addNewDadesError();			
			retornErroni.setCodiError("-1");			
			retornErroni.setDescError("No s'han trobat dades per als par\u00e0metres de cerca especificats.");
		}
		return cercaEntitatsExternesRetorn;
	}

	/**
	 * Es retorna el missatge de la consulta de la taula clau valor
	 * 
	 * @param llistatClauValor
	 * @return CercaClauValorRetorn
	 */
	public static CercaClauValorRetornDocument.CercaClauValorRetorn preparaRetornCercaClauValor(List<TMEClauValorDTO> llistatClauValor)	{

		// Key/value rows map codi to CodiTme and valor to ValorTme. This is the only key/value
		// builder that also carries IndVigencia.
		CercaClauValorRetornDocument.CercaClauValorRetorn cercaClauValorRetorn = CercaClauValorRetornDocument.CercaClauValorRetorn.Factory.newInstance();
		if(llistatClauValor!=null && llistatClauValor.size()!=0){
			for (TMEClauValorDTO clauValor :llistatClauValor){
				CercaClauValorRetornDocument.CercaClauValorRetorn.ClauValor resultat = cercaClauValorRetorn.addNewClauValor();
				resultat.setCodiTme(clauValor.getCodi());
				resultat.setValorTme(clauValor.getValor());  
				resultat.setIndVigencia(clauValor.getIndVigencia());
			}
		}else {
			CercaClauValorRetornDocument.CercaClauValorRetorn.DadesError retornErroni= cercaClauValorRetorn.addNewDadesError();			
			retornErroni.setCodiError(-1);			
			retornErroni.setDescError("No s'han trobat dades per als par\u00e0metres de cerca especificats.");
		}
		
		
		return cercaClauValorRetorn;
	}

	/**
	 * Es retorna el missatge de procediments per especialitat i unitat, a partir de la llista de clau valor.
	 * Si no hi ha resultats es retorna codi -1 i descripcio
	 * 'No s'han trobat dades per als paràmetres de cerca especificats.'
	 * 
	 * @param llistatClauValor
	 * @return CercaProcedimentsEspecialitatUnitatRetorn
	 */
	public static CercaProcedimentsEspecialitatUnitatRetornDocument.CercaProcedimentsEspecialitatUnitatRetorn preparaRetornProcedimentsXEspecialitatUnitat(List<TMEClauValorDTO> llistatClauValor)	{
		CercaProcedimentsEspecialitatUnitatRetornDocument.CercaProcedimentsEspecialitatUnitatRetorn cercaProcedimentsEspecialitatUnitatRetorn = CercaProcedimentsEspecialitatUnitatRetornDocument.CercaProcedimentsEspecialitatUnitatRetorn.Factory.newInstance();


		if (llistatClauValor!=null && llistatClauValor.size()!=0){
			for (TMEClauValorDTO clauValor :llistatClauValor){	
				CercaProcedimentsEspecialitatUnitatRetornDocument.CercaProcedimentsEspecialitatUnitatRetorn.Procediment resultat = cercaProcedimentsEspecialitatUnitatRetorn.addNewProcediment();
				// The key becomes the procedure code and the value its name. For example, a row
				// with codi "P1" and valor "X" gives codiProcediment "P1" and nomProcediment "X".
				resultat.setCodiProcediment(clauValor.getCodi());
				resultat.setNomProcediment(clauValor.getValor());
			}
		}else{
			CercaProcedimentsEspecialitatUnitatRetornDocument.CercaProcedimentsEspecialitatUnitatRetorn.DadesError retornErroni = cercaProcedimentsEspecialitatUnitatRetorn.addNewDadesError();			
			retornErroni.setCodiError("-1");
			retornErroni.setDescError("No s'han trobat dades per als par\u00e0metres de cerca especificats.");
		}
		return cercaProcedimentsEspecialitatUnitatRetorn;		
	}

	/** Es retorna el missatge de paràmetres AOC, a partir de la llista de clau valor. */
	public static CercaParametresRespostaAOCDocument.CercaParametresRespostaAOC preparaRetornCercaParametresAOC(List<TMEClauValorDTO> llistatClauValor) {
		// Each key/value row becomes one named parameter, with codi as the parameter name and
		// valor as its value.
		CercaParametresRespostaAOCDocument.CercaParametresRespostaAOC retorn = CercaParametresRespostaAOCDocument.CercaParametresRespostaAOC.Factory.newInstance();
		if (llistatClauValor!=null && llistatClauValor.size()!=0){
			for (TMEClauValorDTO clauValor :llistatClauValor){
				CercaParametresRespostaAOCDocument.CercaParametresRespostaAOC.Parametre resultat = retorn.addNewParametre();
				resultat.setNom(clauValor.getCodi());
				resultat.setValor(clauValor.getValor());
			}
		}else{
			CercaParametresRespostaAOCDocument.CercaParametresRespostaAOC.DadesError retornErroni = retorn.addNewDadesError();
			retornErroni.setCodiError("-1");
			retornErroni.setDescError("No s'han trobat dades per als par\u00e0metres de cerca especificats.");
		}
		return retorn;
	}

	/** Es retorna el missatge de traduccions PSIS, a partir de la llista de clau valor. */
	public static CercaTraduccionsPsisRespostaAOCDocument.CercaTraduccionsPsisRespostaAOC preparaRetornTraduccionsPsis(List<TMEClauValorDTO> llistatClauValor) {
		// Each row pairs a TME code (codi) with its PSIS equivalent (valor), one Traduccio element
		// per row.
		CercaTraduccionsPsisRespostaAOCDocument.CercaTraduccionsPsisRespostaAOC retorn = CercaTraduccionsPsisRespostaAOCDocument.CercaTraduccionsPsisRespostaAOC.Factory.newInstance();
		if (llistatClauValor!=null && llistatClauValor.size()!=0){
			for (TMEClauValorDTO clauValor :llistatClauValor){
				CercaTraduccionsPsisRespostaAOCDocument.CercaTraduccionsPsisRespostaAOC.Traduccio resultat = retorn.addNewTraduccio();
				resultat.setCodiTme(clauValor.getCodi());
				resultat.setCodiPsis(clauValor.getValor());
			}
		}else{
			CercaTraduccionsPsisRespostaAOCDocument.CercaTraduccionsPsisRespostaAOC.DadesError retornErroni = retorn.addNewDadesError();
			retornErroni.setCodiError("-1");
			retornErroni.setDescError("No s'han trobat dades per als par\u00e0metres de cerca especificats.");
		}
		return retorn;
	}

	/** Omple el retorn d'una cerca d'adreces INE amb les files de TMEADRECES_INE. */
	public static AdrecesINERetorn preparaRetornAdrecesINE(List<Object[]> adreces, AdrecesINERetorn retorn) {
		// Unlike the other builders, this one fills a response element passed in by the caller,
		// which must be non-null, and returns that same object. Anything the element already holds
		// is kept, and new Adreca or DadesError entries are appended after it.
		if (adreces!=null && adreces.size()!=0){
			for (Object[] fila :adreces){
				AdrecesINERetorn.Adreca adreca = retorn.addNewAdreca();
				// Rows are positional. Columns 0 to 4 are the INE code, street code, street type,
				// street name and postal code, and each must be a String or null. A non-String
				// value throws ClassCastException, and a row shorter than five columns throws
				// ArrayIndexOutOfBoundsException.
				adreca.setCodiIne((String) fila[0]);
				adreca.setCodiVia((String) fila[1]);
				adreca.setCodiTipusVia((String) fila[2]);
				adreca.setNomVia((String) fila[3]);
				adreca.setCodiPostal((String) fila[4]);
			}
		}else{
			AdrecesINERetorn.DadesError retornErroni = retorn.addNewDadesError();
			retornErroni.setCodiError("-1");
			retornErroni.setDescError("No s'han trobat dades per als par\u00e0metres de cerca especificats.");
		}
		return retorn;
	}
}
