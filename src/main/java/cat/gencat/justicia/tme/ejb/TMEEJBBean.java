/*
 * Stateless session bean that serves reference-data lookups and address-file administration
 * through one lazily built Hibernate SessionFactory. Most remote methods turn their XMLBeans
 * request into an entity or arguments through TMEEJBHelper, run the matching local method inside
 * remot, and have the helper turn the result list into a return document. Entity lookups go
 * through perExemple with Criteria by example. Key–value, procedure and address lookups build
 * native SQL, where filtre adds the optional conditions and one parameter map binds the values.
 * Address files pass through preparaFitxer, then pujaSFTPAdrecesControl, which inserts the control
 * row whose ESTAT the update and delete methods later change.
 */
package cat.gencat.justicia.tme.ejb;

import static cat.gencat.justicia.tme.ejb.TMEEJBHelper.*;

import cat.gencat.justicia.common.util.JusticiaBusinessException;
import cat.gencat.justicia.tme.model.xmlbeans.*;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.SftpException;

import es.tsystems.tme.model.dto.*;
import es.tsystems.tme.model.util.Utils;

import java.io.*;
import java.sql.*;
import java.util.*;
import java.util.concurrent.Callable;
import java.util.zip.*;

import javax.ejb.*;

import org.apache.xmlbeans.XmlObject;
import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.boot.MetadataSources;
import org.hibernate.boot.registry.StandardServiceRegistryBuilder;
import org.hibernate.criterion.*;
import org.hibernate.query.NativeQuery;
import org.hibernate.transform.Transformers;

/**
 * Bean de TME: els mètodes remots passen els documents per TMEEJBHelper i criden els locals.
 */
@Stateless
@LocalHome(TMEEJBLocalHome.class)
@RemoteHome(TMEEJBHome.class)
public class TMEEJBBean {

	/**
	 * Static and built on the first sessio call, so every bean instance in the class loader shares
	 * one factory. Only the four view entities are registered, which is enough because the other
	 * queries are native SQL.
	 */
	private static SessionFactory sessionFactory;

	/** La fallada d'un mètode local arriba al client remot com a EJBException. */
	private static <T> T remot(Callable<T> crida) {
		try {
			return crida.call();
		} catch (Exception e) {
			// Catching Exception converts checked failures such as JusticiaBusinessException and
			// runtime ones alike, and keeps the original as the cause. Callable is used because
			// the wrapped local methods declare throws Exception.
			throw new EJBException(e);
		}
	}

	/**
	 * synchronized so that two concurrent first calls cannot both build a factory.
	 * getCurrentSession means this code neither opens nor closes a session; its lifetime follows
	 * the current-session context Hibernate is configured with.
	 */
	private static synchronized Session sessio() {
		if (sessionFactory == null) {
			// The registry builder gets no settings here, so connection details must come from
			// Hibernate's default configuration sources.
			sessionFactory = new MetadataSources(new StandardServiceRegistryBuilder().build()).addAnnotatedClass(TmevwpaisosSEPA.class)
					.addAnnotatedClass(TmevwtipusColabora.class).addAnnotatedClass(Tmevwpoblacions.class)
					.addAnnotatedClass(TmevwentitatsExternes.class).buildMetadata().buildSessionFactory();
		}
		return sessionFactory.getCurrentSession();
	}

	/** Paràmetres a partir de parelles nom, valor. */
	private static Map<String, Object> parametres(Object... nomsValors) {
		Map<String, Object> parametres = new HashMap<>();
		// Reads the arguments two at a time: parametres("id", 5, "usuari", "u1") gives {id=5,
		// usuari=u1}. An odd count throws ArrayIndexOutOfBoundsException on the missing value, a
		// repeated name keeps the later value, and null values are stored as they are.
		for (int i = 0; i < nomsValors.length; i += 2) {
			parametres.put((String) nomsValors[i], nomsValors[i + 1]);
		}
		return parametres;
	}

	/** La condició, quan el valor no és buit. */
	private static String filtre(String valor, String condicio) {
		// Blank means null or only spaces per Utils.esCadenaBuida, so filtre(" ", cond) and
		// filtre(null, cond) both add nothing.
		return Utils.esCadenaBuida(valor) ? "" : condicio;
	}

	/**
	 * setProperties binds from the map each named parameter the SQL contains, so callers can pass
	 * every value even when filtre left its condition out. An array value is bound as a list,
	 * which in (:valors) needs.
	 */
	private static NativeQuery consulta(String sql, Map<String, Object> parametres) {
		return sessio().createSQLQuery(sql).setProperties(parametres);
	}

	/**
	 * Maps each row onto TMEClauValorDTO by column alias, which is why the SQL quotes its aliases:
	 * the quotes keep the lower-case names that match the bean's setters. Properties a query does
	 * not select, such as indVigencia for procedures, stay null.
	 */
	private static List clauValor(String sql, Map<String, Object> parametres) {
		return consulta(sql, parametres).setResultTransformer(Transformers.aliasToBean(TMEClauValorDTO.class)).list();
	}

	/** Cerca per exemple i idioma, per la clau quan té valor. */
	private static List perExemple(Object exemple, String codiIdioma, String clau, String valor) {
		// Example.create matches only the example's non-null properties and ignores its
		// identifier. The language and key live in the composite id, so they are added as explicit
		// restrictions on id.* paths.
		Criteria criteria = sessio().createCriteria(exemple.getClass()).add(Example.create(exemple))
				.add(Restrictions.eq("id.codiIdioma", codiIdioma)).addOrder(Order.asc(clau));
		// A null valor lists every row for the language that the example allows, ordered by the
		// key; otherwise the key must also equal valor.
		return (valor == null ? criteria : criteria.add(Restrictions.eq(clau, valor))).list();
	}

	/**
	 * Language and INE code come from the entity's composite id, and the other non-null fields act
	 * as example filters; obtenirEntitatsExternes below works the same way with idEntitatExterna.
	 */
	public List obtenirPoblacions(Tmevwpoblacions poblacio) throws Exception {
		return perExemple(poblacio, poblacio.getId().getCodiIdioma(), "id.codiIne", poblacio.getId().getCodiIne());
	}

	public List obtenirEntitatsExternes(TmevwentitatsExternes entitat) throws Exception {
		return perExemple(entitat, entitat.getId().getCodiIdioma(), "id.idEntitatExterna", entitat.getId().getIdEntitatExterna());
	}

	/**
	 * Queries with an empty example, so only language and code constrain the result. A blank codi
	 * becomes null, so obtenirTipusCollaborador("ca", " ") lists every type in ca.
	 */
	public List obtenirTipusCollaborador(String codiIdioma, String codi) throws Exception {
		return perExemple(new TmevwtipusColabora(), codiIdioma, "id.codiTipusCol", Utils.esCadenaBuida(codi) ? null : codi);
	}

	/**
	 * Builds the SQL from optional parts. With codi SEXE, valors {H, X}, indIdiomes ca and
	 * indVigencia S it reads ...where CODI_TAULA = :codi and CODI in (:valors) and CODI_IDIOMA =
	 * :idioma and IND_VIGENCIA = :vigencia order by CODI. A null or empty valors array, or a blank
	 * indIdiomes or indVigencia, drops its condition; indIdiomes is compared as the language code
	 * itself.
	 */
	public List obtenirClauValorTME(String codi, String[] valors, String indIdiomes, String indVigencia) throws Exception {
		return clauValor("select CODI as \"codi\", VALOR as \"valor\", IND_VIGENCIA as \"indVigencia\" from TMECLAU_VALOR where CODI_TAULA = :codi"
				+ (valors != null && valors.length > 0 ? " and CODI in (:valors)" : "") + filtre(indIdiomes, " and CODI_IDIOMA = :idioma")
				+ filtre(indVigencia, " and IND_VIGENCIA = :vigencia") + " order by CODI",
				parametres("codi", codi, "valors", valors, "idioma", indIdiomes, "vigencia", indVigencia));
	}

	/**
	 * All three filters are required; codi and valor carry the procedure code and name.
	 */
	public List obtenirProcedimentsXEspecialitat(int codiEspecialitat, String codiUnitat, String codiIdioma) throws Exception {
		return clauValor("select CODI_PROCEDIMENT as \"codi\", NOM_PROCEDIMENT as \"valor\" from TMEPROCEDIMENTS where CODI_ESPECIALITAT = :especialitat"
				+ " and CODI_UNITAT = :unitat and CODI_IDIOMA = :idioma order by CODI_PROCEDIMENT",
				parametres("especialitat", codiEspecialitat, "unitat", codiUnitat, "idioma", codiIdioma));
	}

	/**
	 * The entity comes from preparaEntradaCercaPoblacions and the list goes to
	 * preparaRetornCercaPoblacions; a query failure surfaces as EJBException instead of a return
	 * document.
	 */
	public CercaPoblacionsRetornDocument cercaPoblacions(CercaPoblacionsDocument document) {
		CercaPoblacionsRetornDocument retorn = CercaPoblacionsRetornDocument.Factory.newInstance();
		retorn.setCercaPoblacionsRetorn(preparaRetornCercaPoblacions(
				remot(() -> obtenirPoblacions(preparaEntradaCercaPoblacions(document.getCercaPoblacions())))));
		return retorn;
	}

	public CercaEntitatsExternesRetornDocument cercaEntitatsExternes(CercaEntitatsExternesDocument document) {
		CercaEntitatsExternesRetornDocument retorn = CercaEntitatsExternesRetornDocument.Factory.newInstance();
		retorn.setCercaEntitatsExternesRetorn(preparaRetornCercaEntitatsExternes(
				remot(() -> obtenirEntitatsExternes(preparaEntradaCercaEntitatsExternes(document.getCercaEntitatsExternes())))));
		return retorn;
	}

	/**
	 * The identifier is built outside remot. When preparaCercaPaisosSEPA yields no id the database
	 * is not queried and the helper receives null; Session.get also returns null for an unknown
	 * id, so a missing country reaches the helper the same way.
	 */
	public CercaPaisosSEPARetornDocument cercaPaisosSEPA(CercaPaisosSEPADocument document) {
		TmevwpaisosSEPA pais = preparaCercaPaisosSEPA(document);
		CercaPaisosSEPARetornDocument retorn = CercaPaisosSEPARetornDocument.Factory.newInstance();
		retorn.setCercaPaisosSEPARetorn(preparaRetornCercaPaisosSEPA(
				pais.getId() == null ? null : remot(() -> sessio().get(TmevwpaisosSEPA.class, pais.getId()))));
		return retorn;
	}

	public CercaTipusCollaboradorRetornDocument cercaTipusCollaborador(CercaTipusCollaboradorDocument document) {
		CercaTipusCollaboradorRetornDocument retorn = CercaTipusCollaboradorRetornDocument.Factory.newInstance();
		retorn.setCercaTipusCollaboradorRetorn(preparaRetornCercaTipusCollabora(
				remot(() -> obtenirTipusCollaborador(document.getCercaTipusCollaborador().getCodiIdioma(),
						document.getCercaTipusCollaborador().getCodiTipusCol()))));
		return retorn;
	}

	public CercaClauValorRetornDocument cercaClauValorTME(CercaClauValorDocument document) {
		CercaClauValorDocument.CercaClauValor cerca = document.getCercaClauValor();
		CercaClauValorRetornDocument retorn = CercaClauValorRetornDocument.Factory.newInstance();
		retorn.setCercaClauValorRetorn(preparaRetornCercaClauValor(remot(() -> obtenirClauValorTME(
				cerca.getCodi(), cerca.getValorArray(), cerca.getIndIdiomes(), cerca.getIndVigencia()))));
		return retorn;
	}

	public CercaProcedimentsEspecialitatUnitatRetornDocument obtenirProcedimentsEspecialitatXUnitat(CercaProcedimentsEspecialitatUnitatDocument document) {
		CercaProcedimentsEspecialitatUnitatDocument.CercaProcedimentsEspecialitatUnitat cerca = document.getCercaProcedimentsEspecialitatUnitat();
		CercaProcedimentsEspecialitatUnitatRetornDocument retorn = CercaProcedimentsEspecialitatUnitatRetornDocument.Factory.newInstance();
		retorn.setCercaProcedimentsEspecialitatUnitatRetorn(preparaRetornProcedimentsXEspecialitatUnitat(remot(() ->
				obtenirProcedimentsXEspecialitat(cerca.getCodiEspecialitat(), cerca.getCodiUnitat(), cerca.getCodiIdioma()))));
		return retorn;
	}

	/**
	 * Local only: it returns the rows for codi with IND_VIGENCIA S, in any language and with any
	 * code. Its exceptions propagate unwrapped, and cercaCondicionsConfigAoc adds the remot
	 * wrapping.
	 */
	public CercaParametresRespostaAOCDocument obtenirAOC(String codi) throws Exception {
		CercaParametresRespostaAOCDocument retorn = CercaParametresRespostaAOCDocument.Factory.newInstance();
		retorn.setCercaParametresRespostaAOC(preparaRetornCercaParametresAOC(obtenirClauValorTME(codi, null, null, "S")));
		return retorn;
	}

	public CercaParametresRespostaAOCDocument cercaCondicionsConfigAoc(CercaParametresPeticioAOCDocument document) {
		return remot(() -> obtenirAOC(document.getCercaParametresPeticioAOC().getCodi()));
	}

	/**
	 * Treats translations as key–value rows of the requested table, limited to the requested
	 * codes, with neither language nor vigencia filtering.
	 */
	public CercaTraduccionsPsisRespostaAOCDocument cercaTraduccionsPsisPeticioAoc(CercaTraduccionsPsisPeticioAOCDocument document) {
		CercaTraduccionsPsisRespostaAOCDocument retorn = CercaTraduccionsPsisRespostaAOCDocument.Factory.newInstance();
		retorn.setCercaTraduccionsPsisRespostaAOC(preparaRetornTraduccionsPsis(
				remot(() -> obtenirClauValorTME(document.getCercaTraduccionsPsisPeticioAOC().getCodiTaula(),
						document.getCercaTraduccionsPsisPeticioAOC().getCodiTmeArray(), null, null))));
		return retorn;
	}

	/** Omple el retorn amb les adreces INE que compleixen la condició. */
	private static AdrecesINERetorn adreces(String condicio, Map<String, Object> parametres, AdrecesINERetorn retorn) throws JusticiaBusinessException {
		try {
			// condicio is spliced into the SQL text, and the callers pass fixed fragments whose
			// values are bound as named parameters. Rows come back as Object[] in the selected
			// column order; preparaRetornAdrecesINE receives them together with the caller-chosen
			// return document to fill.
			return preparaRetornAdrecesINE(consulta("select CODI_INE, CODI_VIA, CODI_TIPUS_VIA, NOM_VIA, CODI_POSTAL from TMEADRECES_INE where "
					+ condicio + " order by NOM_VIA", parametres).list(), retorn);
		} catch (HibernateException e) {
			// HibernateException is unchecked; converting it here gives the address methods the
			// JusticiaBusinessException their signatures declare.
			throw new JusticiaBusinessException("Error en la cerca d'adreces INE.", e);
		}
	}

	/**
	 * Only CODI_INE is required, and a blank tipus, nom or postal drops its condition. The name
	 * gets a trailing %, so nomVia Gran binds Gran% and matches names that start with Gran. A
	 * request of any other type fails the cast with ClassCastException.
	 */
	public void obtenirAdrecesParam(CercaAdrecesDTO cerca) throws JusticiaBusinessException {
		CercaParametritzadaAdrecesINE peticio = (CercaParametritzadaAdrecesINE) cerca.getPeticio();
		cerca.setRetorn(adreces("CODI_INE = :ine" + filtre(peticio.getCodiTipusVia(), " and CODI_TIPUS_VIA = :tipus")
				+ filtre(peticio.getNomVia(), " and NOM_VIA like :nom") + filtre(peticio.getCodiPostal(), " and CODI_POSTAL = :postal"),
				parametres("ine", peticio.getCodiIne(), "tipus", peticio.getCodiTipusVia(), "nom", peticio.getNomVia() + "%", "postal", peticio.getCodiPostal()),
				CercaParametritzadaAdrecesINERetorn.Factory.newInstance()));
	}

	/**
	 * Every address of one INE code, ordered by street name.
	 */
	public void obtenirAdrecesDesplegable(CercaAdrecesDTO cerca) throws JusticiaBusinessException {
		cerca.setRetorn(adreces("CODI_INE = :ine", parametres("ine", ((CercaDesplegableAdrecesINE) cerca.getPeticio()).getCodiIne()),
				CercaDesplegableAdrecesINERetorn.Factory.newInstance()));
	}

	/**
	 * Case-insensitive substring match: text MAJOR binds %major% against lower(NOM_VIA).
	 */
	public void obtenirAdrecesLliure(CercaAdrecesDTO cerca) throws JusticiaBusinessException {
		cerca.setRetorn(adreces("lower(NOM_VIA) like :text", parametres("text", "%" + ((CercaLliureAdrecesINE) cerca.getPeticio()).getText().toLowerCase() + "%"),
				CercaLliureAdrecesINERetorn.Factory.newInstance()));
	}

	/**
	 * Lets the three local address methods, which throw the checked JusticiaBusinessException, be
	 * passed as method references; a standard Runnable or Function could not throw it.
	 */
	private interface CercaAdreces {
		void cerca(CercaAdrecesDTO cerca) throws JusticiaBusinessException;
	}

	/** Fa la cerca local d'adreces de la petició i en retorna el retorn. */
	private static XmlObject adrecesRemot(XmlObject peticio, CercaAdreces cercaAdreces) {
		// Wraps the request in a fresh DTO, runs the local method through remot, and returns
		// whatever retorn that method stored.
		CercaAdrecesDTO cerca = new CercaAdrecesDTO();
		cerca.setPeticio(peticio);
		return remot(() -> {
			cercaAdreces.cerca(cerca);
			return cerca.getRetorn();
		});
	}

	/**
	 * The cast holds because obtenirAdrecesParam stores a CercaParametritzadaAdrecesINERetorn; the
	 * two methods below rely on the same pairing.
	 */
	public CercaParametritzadaAdrecesINERetorn cercaParametritzadaAdrecesINE(CercaParametritzadaAdrecesINE peticio) {
		return (CercaParametritzadaAdrecesINERetorn) adrecesRemot(peticio, this::obtenirAdrecesParam);
	}

	public CercaDesplegableAdrecesINERetorn cercaDesplegableAdrecesINE(CercaDesplegableAdrecesINE peticio) {
		return (CercaDesplegableAdrecesINERetorn) adrecesRemot(peticio, this::obtenirAdrecesDesplegable);
	}

	public CercaLliureAdrecesINERetorn cercaLliureAdrecesINE(CercaLliureAdrecesINE peticio) {
		return (CercaLliureAdrecesINERetorn) adrecesRemot(peticio, this::obtenirAdrecesLliure);
	}

	/**
	 * Replaces the zip bytes in place with the uncompressed content of the first entry and records
	 * that entry's name; later entries are not read. Input with no entry, such as an empty array,
	 * throws JusticiaBusinessException.
	 */
	public void preparaFitxer(AdminAdrecesDTO adminAdreces) throws IOException, JusticiaBusinessException {
		ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(adminAdreces.getFitxer()));
		ZipEntry entrada = zip.getNextEntry();
		if (entrada == null) {
			throw new JusticiaBusinessException("El fitxer zip no t\u00e9 cap entrada.");
		}
		ByteArrayOutputStream contingut = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		// read returns -1 at the end of the current entry, which ends the loop; a one-byte entry
		// yields exactly that byte.
		for (int llegits; (llegits = zip.read(buffer)) > 0;) {
			contingut.write(buffer, 0, llegits);
		}
		adminAdreces.setNomFitxer(entrada.getName());
		adminAdreces.setFitxer(contingut.toByteArray());
	}

	/**
	 * Runs on the session's JDBC connection, so the insert shares the session's transaction. The
	 * row starts with ESTAT 0 and the current time, and the database-generated ID, requested by
	 * column name, becomes idControl.
	 */
	public void altaAdrecesControl(AdminAdrecesDTO adminAdreces, String usuariRegistre) throws JusticiaBusinessException {
		adminAdreces.setIdControl(sessio().doReturningWork(connexio -> {
			try (PreparedStatement alta = connexio.prepareStatement("insert into TMEADRECES_CONTROL (NOM_FITXER, ESTAT, USUARI_REGISTRE,"
					+ " DATA_REGISTRE) values (?, 0, ?, ?)", new String[] {"ID"})) {
				alta.setString(1, adminAdreces.getNomFitxer());
				alta.setString(2, usuariRegistre);
				alta.setTimestamp(3, new Timestamp(System.currentTimeMillis()));
				alta.executeUpdate();
				// clau closes with the statement at the end of the try; next() moves to the
				// generated row before its first column is read.
				ResultSet clau = alta.getGeneratedKeys();
				clau.next();
				return clau.getLong(1);
			}
		}));
	}

	/**
	 * Without isCronEsborrat the row must also belong to usuariRegistre. Either way, deleting no
	 * row, as with a wrong id or user, throws JusticiaBusinessException.
	 */
	public void esborrarAdrecesControl(AdminAdrecesDTO adminAdreces, String usuariRegistre, boolean isCronEsborrat) throws JusticiaBusinessException {
		if (consulta("delete from TMEADRECES_CONTROL where ID = :id" + (isCronEsborrat ? "" : " and USUARI_REGISTRE = :usuari"),
				parametres("id", adminAdreces.getIdControl(), "usuari", usuariRegistre))
				.executeUpdate() == 0) {
			throw new JusticiaBusinessException("No s'ha esborrat cap registre de control d'adreces.");
		}
	}

	/**
	 * Host, port, user, password and target folder come from the tme resource bundle, and the file
	 * goes to carpeta/nomFitxer. The control row is inserted only after put has returned, so a
	 * failed upload leaves no row.
	 */
	public void pujaSFTPAdrecesControl(AdminAdrecesDTO adminAdreces, String usuariRegistre) throws JusticiaBusinessException, IOException {
		ResourceBundle sftp = ResourceBundle.getBundle("tme");
		try {
			com.jcraft.jsch.Session sessioSftp = new JSch().getSession(sftp.getString("usuari"), sftp.getString("host"),
					Integer.parseInt(sftp.getString("port")));
			sessioSftp.setPassword(sftp.getString("contrasenya"));
			sessioSftp.setConfig("StrictHostKeyChecking", "no");
			sessioSftp.connect();
			try {
				ChannelSftp canal = (ChannelSftp) sessioSftp.openChannel("sftp");
				canal.connect();
				canal.put(new ByteArrayInputStream(adminAdreces.getFitxer()), sftp.getString("carpeta") + "/" + adminAdreces.getNomFitxer());
			} finally {
				// Disconnecting the session also ends the channel, whether put succeeded or
				// failed.
				sessioSftp.disconnect();
			}
		} catch (JSchException | SftpException e) {
			// JSch connection and SFTP transfer failures both reach the caller as
			// JusticiaBusinessException.
			throw new JusticiaBusinessException("No s'ha pogut pujar el fitxer al servidor SFTP.", e);
		}
		altaAdrecesControl(adminAdreces, usuariRegistre);
	}

	/**
	 * Moves every control row still in ESTAT 0 to the given state in one statement. Rows in other
	 * states are untouched, and the updated count is not checked.
	 */
	public void modificarEstatPlanificats(Integer estat) {
		consulta("update TMEADRECES_CONTROL set ESTAT = :estat where ESTAT = 0", parametres("estat", estat)).executeUpdate();
	}
}
