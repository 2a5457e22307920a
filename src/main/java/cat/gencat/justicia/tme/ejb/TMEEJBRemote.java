/*
 * Declares the remote EJB interface of the TME lookup service. Every operation takes an XMLBeans
 * request and returns the matching response type. Because the interface extends EJBObject, each
 * method declares RemoteException, and its arguments and results cross the remote boundary. The
 * lookups cover procedures, AOC parameters, key/value tables, collaborator types, municipalities,
 * external entities, SEPA countries, PSIS translations and three kinds of INE address search.
 */
package cat.gencat.justicia.tme.ejb;

import cat.gencat.justicia.tme.model.xmlbeans.CercaClauValorDocument;
import cat.gencat.justicia.tme.model.xmlbeans.CercaClauValorRetornDocument;
import cat.gencat.justicia.tme.model.xmlbeans.CercaDesplegableAdrecesINE;
import cat.gencat.justicia.tme.model.xmlbeans.CercaDesplegableAdrecesINERetorn;
import cat.gencat.justicia.tme.model.xmlbeans.CercaEntitatsExternesDocument;
import cat.gencat.justicia.tme.model.xmlbeans.CercaEntitatsExternesRetornDocument;
import cat.gencat.justicia.tme.model.xmlbeans.CercaLliureAdrecesINE;
import cat.gencat.justicia.tme.model.xmlbeans.CercaLliureAdrecesINERetorn;
import cat.gencat.justicia.tme.model.xmlbeans.CercaPaisosSEPADocument;
import cat.gencat.justicia.tme.model.xmlbeans.CercaPaisosSEPARetornDocument;
import cat.gencat.justicia.tme.model.xmlbeans.CercaParametresPeticioAOCDocument;
import cat.gencat.justicia.tme.model.xmlbeans.CercaParametresRespostaAOCDocument;
import cat.gencat.justicia.tme.model.xmlbeans.CercaParametritzadaAdrecesINE;
import cat.gencat.justicia.tme.model.xmlbeans.CercaParametritzadaAdrecesINERetorn;
import cat.gencat.justicia.tme.model.xmlbeans.CercaPoblacionsDocument;
import cat.gencat.justicia.tme.model.xmlbeans.CercaPoblacionsRetornDocument;
import cat.gencat.justicia.tme.model.xmlbeans.CercaProcedimentsEspecialitatUnitatDocument;
import cat.gencat.justicia.tme.model.xmlbeans.CercaProcedimentsEspecialitatUnitatRetornDocument;
import cat.gencat.justicia.tme.model.xmlbeans.CercaTipusCollaboradorDocument;
import cat.gencat.justicia.tme.model.xmlbeans.CercaTipusCollaboradorRetornDocument;
import cat.gencat.justicia.tme.model.xmlbeans.CercaTraduccionsPsisPeticioAOCDocument;
import cat.gencat.justicia.tme.model.xmlbeans.CercaTraduccionsPsisRespostaAOCDocument;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface TMEEJBRemote extends EJBObject {

	/**
	 * Cerca Procediments d'especialitat x unitat
	 * 
	 */
	public CercaProcedimentsEspecialitatUnitatRetornDocument obtenirProcedimentsEspecialitatXUnitat(
			CercaProcedimentsEspecialitatUnitatDocument document)
			throws RemoteException;

	/**
	 * Cerca Condicions configuració AOC
	 * 
	 */
	public CercaParametresRespostaAOCDocument cercaCondicionsConfigAoc(
			CercaParametresPeticioAOCDocument docupeticio)
			throws RemoteException;

	/**
	 * The response is the whole document. TMEEJBHelper.preparaRetornCercaClauValor only produces
	 * the inner CercaClauValorRetorn element.
	 */
	public CercaClauValorRetornDocument cercaClauValorTME(
			CercaClauValorDocument document) throws RemoteException;

	/**
	 * TMEEJBHelper.preparaRetornCercaTipusCollabora builds the inner element of this response
	 * type, with DadesError code -1 when nothing matches.
	 */
	public CercaTipusCollaboradorRetornDocument cercaTipusCollaborador(
			CercaTipusCollaboradorDocument document) throws RemoteException;

	public CercaPoblacionsRetornDocument cercaPoblacions(
			CercaPoblacionsDocument document) throws RemoteException;
	
	public CercaEntitatsExternesRetornDocument cercaEntitatsExternes(
			CercaEntitatsExternesDocument cercaEntitatsExternesDocument)	throws RemoteException;
	
	/**
	 * If built by TMEEJBHelper.preparaRetornCercaPaisosSEPA, the outcome is in CodiRetorn on the
	 * inner element: 0 found, 1 not found, 4 not current.
	 */
	public CercaPaisosSEPARetornDocument cercaPaisosSEPA(CercaPaisosSEPADocument cercaPaisosSEPADocument) throws RemoteException;
		
	/**
	 * The inner element of this response type is what TMEEJBHelper.preparaRetornTraduccionsPsis
	 * fills from key/value rows.
	 */
	public CercaTraduccionsPsisRespostaAOCDocument cercaTraduccionsPsisPeticioAoc(
			CercaTraduccionsPsisPeticioAOCDocument docutraduccions
	) throws RemoteException;
	
	/**
	 * The three INE address searches (parametritzada, desplegable and lliure) take and return
	 * types without the Document wrapper that the other operations use.
	 */
	public CercaParametritzadaAdrecesINERetorn cercaParametritzadaAdrecesINE(
			CercaParametritzadaAdrecesINE cercaParametritzadaAdrecesINE) throws RemoteException;
	
	public CercaDesplegableAdrecesINERetorn cercaDesplegableAdrecesINE(
			CercaDesplegableAdrecesINE cercaDesplegableAdrecesINE) throws RemoteException;
	
	public CercaLliureAdrecesINERetorn cercaLliureAdrecesINE(
		CercaLliureAdrecesINE cercaLliureAdrecesINE) throws RemoteException;
	
}
