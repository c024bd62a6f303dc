package de.sollatra.admintool.utils;

import de.sollatra.admintool.gui.AdminGUI;
import de.sollatra.admintool.gui.dialoge.DbConnectDialog;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Konfigurationsklasse
 *
 */
public class Config {

	/**
	 * DEMO Konstante
	 */
	public static final boolean DEMO = true; 
	
	/**
	 * DEBUG Konstante
	 */
	public static final boolean DEBUG = true; 
	
	/**
	 * Logger Objekt
	 */
	private static Log logger = LogFactory.getLog(Config.class);

	/**
	 * Operating System depending file separator "\" or "/"
	 */
	private String fileSeparator = System.getProperty("file.separator");

	/** Benutzerdaten **/
	private String userId, hostId, userHome, userTempDir;
	
	/** Benutzer mit maschine und hostname **/
	private String userMachineId;

	/** Standard Konfigurationsdatei und Verzeichnis fuer Linux und Windows **/
	private final String DB_CONFIG =
			"." + fileSeparator
+ "res" + fileSeparator
+ "database.properties";
	
	/**
	 * This path is relative. getUserInfo prepends user.home, giving e.g. <home>/DPMA/AdminTool/.
	 */
	private String userConfigDir = fileSeparator + "DPMA" + fileSeparator + "AdminTool" + fileSeparator;

	private final String PROPERTIES_DATEI = "AdminTool.properties";
	
	/** Konfigurationsdatei und -Pfad, wo sich die AdminGUI Properties befinden fuer Linux und Windows **/ 
	private String adminConfig;

	
	/** Farbwerte zur allgemeinen Verwendung unabhaengig vom Look & Feel **/
	public static final Color C_HINWEIS = Color.BLUE;
	public static final Color C_FEHLER = Color.RED;
	public static final Color C_OK = Color.BLACK;
	
	/** Konfigurationsdatei fuer die AdminGUI Properties **/
	private File adminGUIConfFile = null;

	/** Konfigurationsdatei fuer DB-Verbindung für AdminPanel Properties **/
	private File dbConfFile = null;

	/** DB-Key für Konfigurationsdatei */
	private String DB_KEY = "url";
	
	/** Referenz auf AdminGUI **/
	private AdminGUI gui = null;
	
	/** Java Properties **/
	private Properties properties = null;
	
	/** Welche Aktion wurde aufgerufen?
	 *  z.B. "Datenbank anlegen" oder "Löschen einer Qualnr." , etc.
	 *  Ist der String "" (leer), wurde noch keine Aktion ausgewählt
	 */
	private String aktion = "";

	/** Eindeutige Kennung, unter der der Admin in der Datenbank gespeichert wird **/
	private String adminLockString = "";
	
	/** Speichert temporär das Passwort zum Entsperren */
	private String currentPw = null;

	/** Appl.-Title  */
	private String appTitle;
	
	
	/** Konstruktor **/
	public Config() {}

	/** Config-Konstruktor **/
	public Config(AdminGUI adminGUI) {
		
		this.gui = adminGUI;

		// Must run before adminConfig is built, because it prefixes userConfigDir with the home
		// directory. It also reads gui.getTitle(), so gui must be set first.
		getUserInfo();

		this.adminConfig = userConfigDir + this.PROPERTIES_DATEI;

		this.adminGUIConfFile = new File(adminConfig);
		
		// Resolved against the working directory, not the home directory.
		this.dbConfFile = new File(DB_CONFIG);
	}
	
	/**
	 * Setzt aufgrund der geladenen Properties die Eigenschaften
	 */
	public void initConfig() {

		// loadProperties leaves properties null on a missing or unreadable file. The second check
		// then applies the defaults.
		if (properties == null)
			loadProperties();
		if (properties == null)
			defaultConfig();

		try {

			// getProperty returns null for a missing key. The resulting exception is caught below
			// and defaults are applied. Widgets already set before the failure keep their state.
			if (properties.getProperty("ProgrammTooltips").equals("true")) {
				gui.getCbProgTooltips().setSelected(true);
				gui.getToolTipManager().setEnabled(true);
			} else {
				gui.getCbProgTooltips().setSelected(false);
				gui.getToolTipManager().setEnabled(false);
			}

			if (properties.getProperty("TabellenTooltips").equals("true")) {
				gui.getCbTabTooltips().setSelected(true);
			} else {
				gui.getCbTabTooltips().setSelected(false);
			}
			
			
			if (properties.getProperty("Expertmode").equals("true")) {
				gui.getCbExpertMode().setSelected(true);
				gui.getMenueExpert().setEnabled(true);
				gui.getMenueItemExpert().setEnabled(true);
				gui.getDbDiagnosisMenue().setEnabled(true);
			} else {
				gui.getCbExpertMode().setSelected(false);
				gui.getMenueExpert().setEnabled(false);
				gui.getMenueItemExpert().setEnabled(false);
				gui.getDbDiagnosisMenue().setEnabled(false);
			}

		} catch (Exception e) {
			// Standardkonfiguration verwenden
			logger.warn("Fehler beim Umsetzen der geladenen Einstellungen -- Standardeinstellung wird verwendet!");

			defaultConfig();
		}
	}
	

	public void defaultConfig() {
		// Only these four keys are overwritten; any other loaded keys survive. Every call also
		// creates a DbConnectDialog for the current gui.
		if (properties == null) properties = new Properties();
		
		properties.setProperty("ProgrammTooltips", "true");
		properties.setProperty("DB_URL", "jdbc:derby:transactiondb;create=false;");
		properties.setProperty("TabellenTooltips", "false");
		properties.setProperty("Expertmode", "false");
		
		new DbConnectDialog(gui);
		
	}

	/**
	 * Versucht die Konfigurationsdatei zu laden
	 */
	public void loadProperties() {
		if (properties == null)
			properties = new Properties();

		try {
			// Property Datei laden
			if (adminGUIConfFile != null){
				try (FileInputStream in = new FileInputStream(adminGUIConfFile)) {
					properties.load(in);
					in.close();
				}
				
				// A file lacking a required key is discarded whole and replaced by the defaults.
				if (!checkPropertiesKey()){
					properties = null;
					defaultConfig();
				}
			} else
				properties = null;
			
		} catch (FileNotFoundException e) {
			properties = null;
		} catch (IOException e) {
			properties = null;
		} catch(NullPointerException e) {
			properties = null;
		}
	}
	
	/**
	 * Setzen der DB-Connection
	 */
	public void setDbConnection() {
		Properties dbProp = new Properties();
		
		String con = "";
		
		try {
			if (dbConfFile != null) {
			try (FileInputStream in = new FileInputStream(dbConfFile)) {
				dbProp.load(in);
				in.close();
			}
			// A missing "url" key gives null, which is handled below like an empty value.
			con = dbProp.getProperty(DB_KEY);
		} else { logger.debug(dbConfFile + " nicht gefunden. return - leerer String"); }
		} catch (FileNotFoundException e) {
			logger.debug(dbConfFile + " FileNotFoundException. return - leerer String"); }
		catch (IOException e) {
			logger.debug(dbConfFile + " IOException. return - leerer String"); }
		catch(NullPointerException e) {
			logger.debug(dbConfFile + " NullPointerException. return - leerer String");}

		// properties must already be non-null here, so this has to run after initConfig or
		// loadProperties.
		if (con != null && ! con.equals("")) {
			properties.setProperty("DB_URL", con);
		} else { 
			new DbConnectDialog(gui);
		}
	}
	
	/**
	 * Speichert die zuletzt gemachten Einstellungen in der Konfigurationsdatei. Ist
	 * das Verzeichnis für die Konfigurationsdatei nicht vorhanden, wird es
	 * erstellt.
	 */
	public void saveProperties() {

		if (properties == null)
			return;
		
		// If a regular file sits where the config directory should be, it is deleted first.
		if (!this.adminGUIConfFile.getParentFile().exists() || !this.adminGUIConfFile.getParentFile().isDirectory()) {
			if (adminGUIConfFile.getParentFile().exists()) adminGUIConfFile.getParentFile().delete();
			// mkdir creates only the last path element. If that fails, the parent is created and
			// the attempt repeated, so up to two missing levels (DPMA, AdminTool) are created.
			if (!adminGUIConfFile.getParentFile().mkdir()) // versuchen ob Pfad komplet?
				if (adminGUIConfFile.getParentFile().getParentFile().mkdir()) // komplett ?
					adminGUIConfFile.getParentFile().mkdir(); // dann nur letztes Element dran

			if (!adminGUIConfFile.getParentFile().exists())
				logger.error("Konfigurationsdatei " + this.adminGUIConfFile + " konnte nicht erstellt werden!");
		} 

		// Datei schreiben
		try {

			try (FileOutputStream out = new FileOutputStream(this.adminGUIConfFile)) {

				// Request the Properties object to store its contents.
				properties.store(out, "---No Comment---");
				out.close();
			}
			logger.info("AdminTool - Konfigurationsfile gespeichert!");

		} catch (FileNotFoundException e) {
			logger.warn("AdminTool - Konfigurationsfile konnte nicht gespeichert werden! -- FileNotFoundException");
		} catch (IOException e) {
			logger.warn("AdminTool - Konfigurationsfile konnte nicht gespeichert werden! -- IOException");
		}
	}

	/**
	 * Alle wichtigen Umgebungsvariablen ermitteln - Nutzungsort
	 * der Konfigurationsdatei (home verzeichnis) - aktuellen user - host etc.
	 */
	private void getUserInfo() {
		
		this.userHome = System.getProperty("user.home");
		
		this.userTempDir = System.getProperty("java.io.tmpdir");

		this.userId = System.getProperty("user.name");

		// Turns the relative config directory into an absolute one under user.home.
		this.userConfigDir = this.userHome + userConfigDir;

		this.hostId = "";
		this.userMachineId = "";

		try {
			hostId = InetAddress.getLocalHost().getHostAddress();
			userMachineId = userId + "@" + hostId;
			appTitle = gui.getTitle() + "  --  " + userMachineId;
			gui.setTitle(appTitle);
			logger.info("userMachineId ermittelt: " + userMachineId);
		} catch (UnknownHostException e) {
			// Without a resolvable host, the id is the bare user name and the title is left
			// unchanged.
			userMachineId = System.getProperty("user.name");
			logger.warn("userMachineId -- UnknownHostException -- return 'user.name'", e);
		}
		
		adminLockString = "Admin: " + userMachineId;
	}
	
	/**
	 * Ueberprueft ob die erforderlichen Keys vorhanden sind
	 * @return true, wenn alle geprueften Keys vorhanden sind
	 */
	private boolean checkPropertiesKey() {
		// Only these three keys are required. "Expertmode" is not checked here.
		String key = properties.getProperty("ProgrammTooltips");
		if (key == null)
			return false;
	
		key = properties.getProperty("DB_URL");
		if (key == null)
			return false;
		
		key = properties.getProperty("TabellenTooltips");
		if (key == null)
			return false;
		
		return true;
	}
	
	/** Zurückgeben der Properties **/
	public Properties getProperties() {
		return properties;
	}

	/** Zurückgeben der Konfigurationsdatei **/
	public File getConfigFile() {
		return adminGUIConfFile;
	}

	/** Zurückgeben des Dateitrennzeichens **/
	public String getFileSeparator() {
		return this.fileSeparator;
	}

	/** Zurückgeben des tempdir **/
	public String getUserTempDir() {
		return this.userTempDir;
	}
	
	/** Zurückgeben des userhome **/
	public String getUserHome() {
		return this.userHome;
	}


	/** Zurückgeben des Benutzers **/
	public String getUserId() {
		return this.userId;
	}

	/** Zurückgeben des Hosts **/
	public String getHostId() {
		return this.hostId;
	}

	/** Zurückgeben des Benutzers im Kontext seines Rechners **/
	public String getUserMachineId() {
		return this.userMachineId;
	}

	/** Zurückgeben der Aktion **/
	public String getAktion() {
		return aktion;
	}

	/** Setzen der Aktion **/	
	public void setAktion(String aktion) {
		this.aktion = aktion;
	}

	public String getAdminLockString() {
		return adminLockString;
	}
	
	public String getCurrentPw() {
		return currentPw;
	}

	public void setCurrentPw(String currentPw) {
		this.currentPw = currentPw;
	}

	/**
	 * @return the userConfigDir
	 */
	public String getUserConfigDir() {
		return userConfigDir;
	}

	/**
	 * @return the appTitle
	 */
	public String getAppTitle() {
		return appTitle;
	}
}
