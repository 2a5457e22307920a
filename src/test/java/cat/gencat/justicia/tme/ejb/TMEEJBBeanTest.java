/*
 * Integration test that starts an in-memory H2 database from tme.sql and dades.sql and an embedded
 * OpenEJB container, then exercises the bean through its local and remote homes. Some tests call
 * TMEEJBHelper conversions directly to pin the return codes; the others assert row counts and
 * names that depend on the seeded data. The class-wide connection lets estat read control rows
 * behind the bean's back. adminAdreces adds an in-process SFTP server configured from the same tme
 * bundle the bean reads.
 */
package cat.gencat.justicia.tme.ejb;

import static cat.gencat.justicia.tme.ejb.TMEEJBHelper.*;
import static org.junit.Assert.*;

import cat.gencat.justicia.common.util.JusticiaBusinessException;
import cat.gencat.justicia.tme.model.xmlbeans.*;
import es.tsystems.tme.model.dto.*;
import java.io.ByteArrayOutputStream;
import java.nio.file.*;
import java.sql.*;
import java.util.*;
import java.util.zip.*;
import javax.naming.*;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.junit.*;

/** Les regles de TMEEJBHelper i les feines de TMEEJBBean, pel contenidor incrustat. */
public class TMEEJBBeanTest {

	private static Connection dades;
	private static Context context;
	private static TMEEJBLocal local;
	private static TMEEJBRemote remot;

	@BeforeClass
	public static void arrenca() throws Exception {
		// DB_CLOSE_DELAY=-1 keeps the named in-memory database for the life of the JVM; INIT runs
		// both scripts, and the escaped semicolon separates the two commands.
		dades = DriverManager.getConnection("jdbc:h2:mem:tme;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:tme.sql'\\;RUNSCRIPT FROM 'classpath:dades.sql'", "sa", "");
		Properties p = new Properties();
		p.put(Context.INITIAL_CONTEXT_FACTORY, "org.apache.openejb.core.LocalInitialContextFactory");
		// With destroy, closing the context shuts the embedded container down; the include pattern
		// limits deployment scanning to class-path entries ending in classes/.
		p.put("openejb.embedded.initialcontext.close", "destroy");
		p.put("openejb.deployments.classpath.include", ".*classes/");
		context = new InitialContext(p);
		// The JNDI names are the bean class name followed by LocalHome and RemoteHome; create
		// returns the local and remote views the tests call.
		local = ((TMEEJBLocalHome) context.lookup("TMEEJBBeanLocalHome")).create();
		remot = ((TMEEJBHome) context.lookup("TMEEJBBeanRemoteHome")).create();
	}

	@AfterClass
	public static void atura() throws Exception {
		// Closing the context first stops the container before the shared connection goes away.
		context.close();
		dades.close();
	}

	/**
	 * Builds the entity through the helper from code es, then sets description and vigencia by
	 * hand, so the return-code rules are checked without a query.
	 */
	private static CercaPaisosSEPARetornDocument.CercaPaisosSEPARetorn retornSEPA(String descPais, String indVigencia) {
		CercaPaisosSEPADocument doc = CercaPaisosSEPADocument.Factory.newInstance();
		doc.addNewCercaPaisosSEPA().setCodiPais("es");
		TmevwpaisosSEPA pais = preparaCercaPaisosSEPA(doc);
		pais.setDescPais(descPais);
		pais.setIndVigencia(indVigencia);
		return preparaRetornCercaPaisosSEPA(pais);
	}

	@Test
	public void codisRetornSEPA() {
		// As asserted: a description with vigencia S gives 0 and with N gives 4. No description
		// gives 1 while pais is still set, and a null request also gives 1.
		assertEquals("0", retornSEPA("Espanya", "S").getCodiRetorn());
		assertEquals("4", retornSEPA("Espanya", "N").getCodiRetorn());
		assertEquals("1", retornSEPA(null, "N").getCodiRetorn());
		assertTrue(retornSEPA(null, "N").isSetPais());
		assertEquals("1", preparaRetornCercaPaisosSEPA(preparaCercaPaisosSEPA(null)).getCodiRetorn());
	}

	@Test
	public void llistaBuidaDonaDadesError() {
		// A null result list yields DadesError code -1 in every return type; the code is an int in
		// the first two and a String in the rest.
		assertEquals(-1, preparaRetornCercaTipusCollabora(null).getDadesError().getCodiError());
		assertEquals(-1, preparaRetornCercaClauValor(null).getDadesError().getCodiError());
		assertEquals("-1", preparaRetornCercaPoblacions(null).getDadesError().getCodiError());
		assertEquals("-1", preparaRetornCercaEntitatsExternes(null).getDadesError().getCodiError());
		assertEquals("-1", preparaRetornProcedimentsXEspecialitatUnitat(null).getDadesError().getCodiError());
	}

	@Test
	public void poblacions() throws Exception {
		CercaPoblacionsDocument doc = CercaPoblacionsDocument.Factory.newInstance();
		doc.addNewCercaPoblacions().setCodiIdioma("ca");
		doc.getCercaPoblacions().setCodiProvincia("08");
		// A blank INE code still returns results, so it does not restrict the search; the second
		// row in INE order is l'Hospitalet. Clearing the province afterwards widens the local
		// search to three rows.
		doc.getCercaPoblacions().setCodiIne(" ");
		assertEquals("l'Hospitalet", remot.cercaPoblacions(doc).getCercaPoblacionsRetorn().getPoblacioArray(1).getNomMunicipi());
		Tmevwpoblacions poblacio = preparaEntradaCercaPoblacions(doc.getCercaPoblacions());
		poblacio.setCodiProvincia(null);
		assertEquals(3, local.obtenirPoblacions(poblacio).size());
	}

	@Test
	public void entitatsExternes() throws Exception {
		CercaEntitatsExternesDocument doc = CercaEntitatsExternesDocument.Factory.newInstance();
		doc.addNewCercaEntitatsExternes().setCodiIdioma("ca");
		doc.getCercaEntitatsExternes().setCodiTipusEntitat("HOSP");
		// An empty id lists the two HOSP entities; setting id 2 on the converted entity narrows
		// the local search to Clínic.
		doc.getCercaEntitatsExternes().setIdEntitatExterna("");
		assertEquals(2, remot.cercaEntitatsExternes(doc).getCercaEntitatsExternesRetorn().sizeOfEntitatExternaArray());
		TmevwentitatsExternes entitat = preparaEntradaCercaEntitatsExternes(doc.getCercaEntitatsExternes());
		entitat.getId().setIdEntitatExterna("2");
		assertEquals("Clínic", ((TmevwentitatsExternes) local.obtenirEntitatsExternes(entitat).get(0)).getNomEntitat());
	}

	@Test
	public void paisosSEPA() throws Exception {
		CercaPaisosSEPADocument doc = CercaPaisosSEPADocument.Factory.newInstance();
		doc.addNewCercaPaisosSEPA().setCodiPais("fr");
		doc.getCercaPaisosSEPA().setCodiIdioma("ca");
		assertEquals("França", remot.cercaPaisosSEPA(doc).getCercaPaisosSEPARetorn().getPais().getDescPais());
		// An unknown code makes Session.get return null, which the helper reports as 1.
		doc.getCercaPaisosSEPA().setCodiPais("XX");
		assertEquals("1", remot.cercaPaisosSEPA(doc).getCercaPaisosSEPARetorn().getCodiRetorn());
	}

	@Test
	public void tipusCollaborador() throws Exception {
		CercaTipusCollaboradorDocument doc = CercaTipusCollaboradorDocument.Factory.newInstance();
		doc.addNewCercaTipusCollaborador().setCodiIdioma("ca");
		// With only a language, every type in ca is returned; the code PRO narrows that to one.
		assertEquals("S", remot.cercaTipusCollaborador(doc).getCercaTipusCollaboradorRetorn().getTipusCollaboradorArray(0).getIndPerfilIAP());
		assertEquals(1, local.obtenirTipusCollaborador("ca", "PRO").size());
	}

	@Test
	public void clauValor() throws Exception {
		CercaClauValorDocument doc = CercaClauValorDocument.Factory.newInstance();
		doc.addNewCercaClauValor().setCodi("SEXE");
		doc.getCercaClauValor().setIndIdiomes("ca");
		assertEquals(3, remot.cercaClauValorTME(doc).getCercaClauValorRetorn().sizeOfClauValorArray());
		// Codes H and X with language ca and vigencia S leave only H, Home; without those filters
		// SEXE in ca has three rows.
		List<TMEClauValorDTO> vigents = local.obtenirClauValorTME("SEXE", new String[] {"H", "X"}, "ca", "S");
		assertEquals(1, vigents.size());
		assertEquals("Home", vigents.get(0).getValor());
	}

	@Test
	public void procediments() throws Exception {
		CercaProcedimentsEspecialitatUnitatDocument doc = CercaProcedimentsEspecialitatUnitatDocument.Factory.newInstance();
		doc.addNewCercaProcedimentsEspecialitatUnitat().setCodiEspecialitat(1);
		doc.getCercaProcedimentsEspecialitatUnitat().setCodiUnitat("U1");
		doc.getCercaProcedimentsEspecialitatUnitat().setCodiIdioma("ca");
		assertEquals(2, remot.obtenirProcedimentsEspecialitatXUnitat(doc).getCercaProcedimentsEspecialitatUnitatRetorn().sizeOfProcedimentArray());
		// The first row by procedure code for specialty 2 in unit U1 is Ordinari.
		assertEquals("Ordinari", ((TMEClauValorDTO) local.obtenirProcedimentsXEspecialitat(2, "U1", "ca").get(0)).getValor());
	}

	@Test
	public void parametresAOCiTraduccionsPsis() throws Exception {
		CercaParametresPeticioAOCDocument aoc = CercaParametresPeticioAOCDocument.Factory.newInstance();
		aoc.addNewCercaParametresPeticioAOC().setCodi("AOC");
		// The second active AOC parameter is URL; the unknown code CAP gives DadesError -1 through
		// the unwrapped local call.
		assertEquals("URL", remot.cercaCondicionsConfigAoc(aoc).getCercaParametresRespostaAOC().getParametreArray(1).getNom());
		assertEquals("-1", local.obtenirAOC("CAP").getCercaParametresRespostaAOC().getDadesError().getCodiError());
		CercaTraduccionsPsisPeticioAOCDocument psis = CercaTraduccionsPsisPeticioAOCDocument.Factory.newInstance();
		psis.addNewCercaTraduccionsPsisPeticioAOC().setCodiTaula("SEXE");
		psis.getCercaTraduccionsPsisPeticioAOC().setCodiTmeArray(new String[] {"D", "X"});
		// Only codes D and X are requested, and the second translation in code order is Altre; an
		// unknown table gives -1.
		assertEquals("Altre", remot.cercaTraduccionsPsisPeticioAoc(psis).getCercaTraduccionsPsisRespostaAOC().getTraduccioArray(1).getCodiPsis());
		psis.getCercaTraduccionsPsisPeticioAOC().setCodiTaula("CAP");
		assertEquals("-1", remot.cercaTraduccionsPsisPeticioAoc(psis).getCercaTraduccionsPsisRespostaAOC().getDadesError().getCodiError());
	}

	@Test
	public void adrecesINE() throws Exception {
		CercaParametritzadaAdrecesINE param = CercaParametritzadaAdrecesINE.Factory.newInstance();
		param.setCodiIne("08019");
		param.setNomVia("Gran");
		// Gran becomes the prefix Gran%, and results are ordered by street name. Adding type AV
		// leaves one row and the whole INE code has three. MAJOR matches two names ignoring case,
		// while cap matches none and gives -1. The same DTO is reused, and each call replaces its
		// retorn.
		assertEquals("Gran de Gràcia", remot.cercaParametritzadaAdrecesINE(param).getAdrecaArray(1).getNomVia());
		param.setCodiTipusVia("AV");
		CercaAdrecesDTO cerca = new CercaAdrecesDTO();
		cerca.setPeticio(param);
		local.obtenirAdrecesParam(cerca);
		assertEquals(1, ((AdrecesINERetorn) cerca.getRetorn()).sizeOfAdrecaArray());
		CercaDesplegableAdrecesINE desplegable = CercaDesplegableAdrecesINE.Factory.newInstance();
		desplegable.setCodiIne("08019");
		assertEquals(3, remot.cercaDesplegableAdrecesINE(desplegable).sizeOfAdrecaArray());
		CercaLliureAdrecesINE lliure = CercaLliureAdrecesINE.Factory.newInstance();
		lliure.setText("MAJOR");
		assertEquals(2, remot.cercaLliureAdrecesINE(lliure).sizeOfAdrecaArray());
		lliure.setText("cap");
		cerca.setPeticio(lliure);
		local.obtenirAdrecesLliure(cerca);
		assertEquals("-1", ((AdrecesINERetorn) cerca.getRetorn()).getDadesError().getCodiError());
	}

	/**
	 * Reads ESTAT straight from the database; -1 means the row does not exist, as after a
	 * deletion.
	 */
	private static int estat(long id) throws Exception {
		PreparedStatement consulta = dades.prepareStatement("select ESTAT from TMEADRECES_CONTROL where ID = ?");
		consulta.setLong(1, id);
		ResultSet fila = consulta.executeQuery();
		return fila.next() ? fila.getInt(1) : -1;
	}

	@Test
	public void adminAdreces() throws Exception {
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		// A one-entry zip whose content is byte 65, so the uploaded file must read A.
		try (ZipOutputStream sortida = new ZipOutputStream(zip)) {
			sortida.putNextEntry(new ZipEntry("adreces.txt"));
			sortida.write(65);
		}
		AdminAdrecesDTO admin = new AdminAdrecesDTO();
		admin.setFitxer(zip.toByteArray());
		local.preparaFitxer(admin);
		assertEquals("adreces.txt", admin.getNomFitxer());
		// The server reuses the bundle's port, user and folder, and accepts any password for the
		// configured user. The folder is created under the temporary root first, so the upload has
		// a target directory.
		ResourceBundle sftp = ResourceBundle.getBundle("tme");
		Path arrel = Files.createTempDirectory("sftp");
		Files.createDirectory(arrel.resolve(sftp.getString("carpeta")));
		SshServer servidor = SshServer.setUpDefaultServer();
		servidor.setPort(Integer.parseInt(sftp.getString("port")));
		servidor.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
		servidor.setPasswordAuthenticator((usuari, contrasenya, s) -> usuari.equals(sftp.getString("usuari")));
		servidor.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
		servidor.setFileSystemFactory(new VirtualFileSystemFactory(arrel));
		servidor.start();
		try {
			// User u2 registers the control row, and the server stops even if the upload fails.
			local.pujaSFTPAdrecesControl(admin, "u2");
		} finally {
			servidor.stop();
		}
		assertEquals("A", new String(Files.readAllBytes(arrel.resolve(sftp.getString("carpeta") + "/adreces.txt"))));
		// The new row starts at ESTAT 0 and moves to 1, while seeded row 1 in state 2 is
		// untouched.
		assertEquals(0, estat(admin.getIdControl()));
		local.modificarEstatPlanificats(1);
		assertEquals(1, estat(admin.getIdControl()));
		assertEquals(2, estat(1));
		try {
			// u1 did not register the row, so the user-restricted delete removes nothing and
			// throws; the cron variant then deletes it regardless of user.
			local.esborrarAdrecesControl(admin, "u1", false);
			fail();
		} catch (JusticiaBusinessException e) {
			local.esborrarAdrecesControl(admin, "u1", true);
		}
		assertEquals(-1, estat(admin.getIdControl()));
		// An empty array holds no zip entry, so preparaFitxer must throw.
		admin.setFitxer(new byte[0]);
		try {
			local.preparaFitxer(admin);
			fail();
		} catch (JusticiaBusinessException e) {
		}
	}
}
