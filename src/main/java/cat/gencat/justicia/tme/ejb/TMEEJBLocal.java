/*
 * Declares the local EJB component interface of the TME bean, through which callers in the same
 * container run the lookups and the address administration. The query methods take simple codes or
 * a DTO probe and return raw Lists whose element type is not declared. The address methods work on
 * AdminAdrecesDTO or CercaAdrecesDTO and report failures as JusticiaBusinessException. Instances
 * come from TMEEJBLocalHome.create().
 */
package cat.gencat.justicia.tme.ejb;

import cat.gencat.justicia.common.util.JusticiaBusinessException;
import cat.gencat.justicia.tme.model.xmlbeans.CercaParametresRespostaAOCDocument;

import es.tsystems.tme.model.dto.AdminAdrecesDTO;
import es.tsystems.tme.model.dto.CercaAdrecesDTO;
import es.tsystems.tme.model.dto.TmevwentitatsExternes;
import es.tsystems.tme.model.dto.Tmevwpoblacions;

import java.io.IOException;
import java.util.List;
import java.util.zip.ZipException;

import javax.ejb.EJBLocalObject;

public interface TMEEJBLocal extends EJBLocalObject {

	/**
	 * Mètode per obtenir els procediments d'una especialitat i unitat.
	 * 
	 * @param codiEspecialitat
	 *            codi de l'especialitat
	 * @param codiUnitat
	 *            codi de la unitat
	 * @param codiIdioma
	 *            codi de l'idioma
	 * @return llista de procediments
	 * @throws Exception
	 *             si hi ha algun error
	 */
	public List obtenirProcedimentsXEspecialitat(int codiEspecialitat,
			String codiUnitat, String codiIdioma) throws Exception;


	public List obtenirTipusCollaborador(String codiIdioma, String codi) throws Exception;
	
	/**
	 * The Tmevwpoblacions argument is a probe, such as the one
	 * TMEEJBHelper.preparaEntradaCercaPoblacions builds.
	 */
	public List obtenirPoblacions(Tmevwpoblacions poblacio) throws Exception;
	
	/**
	 * The argument is a probe, such as the one TMEEJBHelper.preparaEntradaCercaEntitatsExternes
	 * builds.
	 */
	public List obtenirEntitatsExternes(TmevwentitatsExternes entitat) throws Exception;

	public List obtenirClauValorTME(String codi, String[] valors,
			String indIdiomes, String indVigencia) throws Exception;

	/**
	 * Unlike the other lookups here, this returns a complete XMLBeans response document rather
	 * than a List.
	 */
	public CercaParametresRespostaAOCDocument obtenirAOC(String codi)
			throws Exception;


	public void altaAdrecesControl(AdminAdrecesDTO adminAdreces, String usuariRegistre)
			throws JusticiaBusinessException;
	
	public void esborrarAdrecesControl(AdminAdrecesDTO adminAdreces, String usuariRegistre, boolean isCronEsborrat) throws JusticiaBusinessException;

	/**
	 * These three searches return nothing, so the CercaAdrecesDTO passed in is the only value they
	 * share with the caller.
	 */
	public abstract void obtenirAdrecesParam(CercaAdrecesDTO cerca)throws JusticiaBusinessException;

	public abstract void obtenirAdrecesDesplegable(CercaAdrecesDTO cerca)throws JusticiaBusinessException;

	public abstract void obtenirAdrecesLliure(CercaAdrecesDTO cerca)throws JusticiaBusinessException;
	
	/**
	 * Besides business errors, this can raise zip and I/O failures directly, as its signature
	 * declares.
	 */
	public void preparaFitxer(AdminAdrecesDTO adminAdreces) throws ZipException, IOException, JusticiaBusinessException;
	
	public void pujaSFTPAdrecesControl(AdminAdrecesDTO adminAdreces, String usuariRegistre) throws JusticiaBusinessException, IOException;
	
	/**
	 * This is the only method here that declares no checked exception.
	 */
	public void modificarEstatPlanificats(Integer estat);
	
}
