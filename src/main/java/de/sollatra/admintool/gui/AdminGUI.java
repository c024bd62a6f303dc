/*
 * Builds and runs the main window of an admin tool that works on a database of transactions
 * (Vorgänge), their locks, logged-in users and an address book. The constructor runs in a fixed
 * order: it configures logging, builds the menus and the content pane, and links the frame to
 * AdminFunctions. It then creates the persistence manager and config, and blocks until a database
 * connection works or the program exits. Once connected it places an admin lock on free
 * transactions, and closeGUI removes those locks before it closes the connection and saves
 * settings. Menu items pass their action command to MenueItemActions, which calls back into the
 * display and reset methods to show tables or text in the centre of the content pane.
 */
package de.sollatra.admintool.gui;

import de.sollatra.admintool.actions.MenueItemActions;
import de.sollatra.admintool.gui.dialoge.DbConnectDialog;
import de.sollatra.admintool.gui.listener.DisplayMouseListener;
import de.sollatra.admintool.gui.listener.JMenuCheckBoxListener;
import de.sollatra.admintool.persistence.DataBasePersistenceManager;
import de.sollatra.admintool.table.TableUtils;
import de.sollatra.admintool.utils.AdminFunctions;
import de.sollatra.admintool.utils.Config;
import de.sollatra.admintool.utils.InfoBox;
import de.sollatra.admintool.utils.StatusBar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.WindowConstants;
import javax.swing.text.JTextComponent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.log4j.xml.DOMConfigurator;

/**
 * Frame that holds the shared UI state (status bar, info box, menus, checkboxes) that listeners
 * and helper classes read through the getters below. The content pane keeps the info box at the
 * top and the status bar at the bottom, and shows one result component in the centre at a time.
 */
public class AdminGUI extends JFrame {

  private static final long serialVersionUID = 1L;

  /** Breite des Programmfensters. */
  private static final int BREITE = 800;

  /** Höhe des Programmfensters. */
  private static final int HOEHE = 600;

  /** Name der Datei mit der Versionsinformation. */
  private static final String VERSION_FILE_STR = "ressources/version.txt";

  /** Name der Datei mit dem Logo. */
  private static final String IMAGE_FILE_STR = "ressources/logo.gif";

  /**
   * Hauptcontainer des Programms, hier werden alle grafischen Komponenten unter-
   * gebracht.
   */
  private JPanel contentPane = null;

  /**
   * Statusbar für Nachrichten an den
   * Benutzer
   */
  private StatusBar statusBar = null;

  /** Zusätzliche Informationen für den Benutzer werden in der <code>InfoBox</code> dargestellt. */
  private InfoBox infoBox = null;

  /**
   * Konfigurationsklasse für AdminTool-Einstellungen
   **/
  private Config config = null;

  /**
   * Owns the current database connection; newDbConnection replaces it and closeDbConnection sets
   * it to null, so callers must not cache the reference.
   */
  private DataBasePersistenceManager dbPersManager = null;

  /**
   * einziger ToolTipManager für alle Komponenten, um die Zeit in der sie sichtbar
   * sind nicht durch mehrere TTMs zu verlängern bzw. zu umgehen
   */
  private ToolTipManager toolTipManager = null;

  /** CheckBox für die Programm-ToolTipps */
  private JCheckBoxMenuItem cbProgTooltips = null;

  /** CheckBox für die Tabellen-ToolTipps */
  private JCheckBoxMenuItem cbTabTooltips = null;

  /**
   * Checkbox that toggles expert mode; it shares a JMenuCheckBoxListener type with the two tooltip
   * checkboxes, and other classes reach it through getCbExpertMode.
   */
  private JCheckBoxMenuItem cbExpertMode = null;

  /**
   * Static so the Runnable in main can read the first command-line argument; it stays null when no
   * argument is given.
   */
  private static String fileString = null;

  /**
   * Kept as a field, unlike most menu items, so getMenueItemExpert can hand it to other classes.
   */
  private JMenuItem itemExpertActions = null;
  
  private JMenuItem itemsetNextCertNullAction = null;

  /**
   * Stored when the menu bar is built so getMenueExpert can reach the whole expert menu after
   * construction.
   */
  JMenu expertMenue = null;
  
  /**
   * Stored when the menu bar is built so getDbDiagnosisMenue can reach the diagnosis menu after
   * construction.
   */
  JMenu dbDiagnosisMenue= null;

  /**
   * Created before the menus and content pane because it builds the tables for displayDpmaTable,
   * and closeGUI calls saveLayouts on it at shutdown.
   */
  private TableUtils tableUtils = null;
  
  /**
   * Replaced by a new label on each displayDpmaTable call, so the getter returns the heading of
   * the table shown most recently, or null before any table.
   */
  private JLabel tabellenUeberschrift = null;
	
	/**
	 * Default background of the content pane, captured once in createContentPane; it can be
	 * changed later through setBackgroundColor.
	 */
	private Color backgroundColor = null; 

	/**
	 * One static logger for the class; the constructor configures its log4j output before the
	 * first log line is written.
	 */
	private static Log logger = LogFactory.getLog(AdminGUI.class);
	
  	/**
  	 * Konstruktor .... 
  	 * schafft über die createMenueBar den Rahmen und sorgt dafür,
  	 * dass der ContentPane erzeugt wird ...
  	 **/
  
	public AdminGUI(String fileString) {
		super("DPMAdirektPro Admin Tool");

        // The logo is loaded through the system class loader from the classpath, not from the file
        // system; the same path is used again in showAboutBox.
        URL iconURL = ClassLoader.getSystemResource(IMAGE_FILE_STR);
        Image icon = Toolkit.getDefaultToolkit().getImage(iconURL);
        setIconImage(icon);

        // Loads the log4j XML settings from a path relative to the working directory and keeps
        // watching the file, so logging changes take effect without a restart.
        DOMConfigurator.configureAndWatch(".\\settings\\AdminTool_log4j.xml");
        logger.info("==========================================================");
        logger.info("=        DPMAdirekt AdminTool neu gestartet!             =");
        logger.info("==========================================================");
    
		// The look and feel is set before any component is created, so every menu and panel built
		// below uses it.
		GUIfunctions.setLookAndFeel();
		setSize(BREITE, HOEHE);
		GUIfunctions.centerFrame(this);
		// The status bar and info box must exist before createContentPane runs, because it adds
		// both to the pane.
		tableUtils = new TableUtils(this);
		statusBar = new StatusBar();
		infoBox = new InfoBox();
		setJMenuBar(createMenueBar());
		setContentPane(createContentPane());
		/**
		 * Bezugnahme auf den ToolTipManager für einheitliche Darstellungszeit der
		 * Tooltipps
		 */
		toolTipManager = ToolTipManager.sharedInstance();
		
		/* Bezugnahme der Hauptklasse zur statischen Hilfsklasse für die Verbindung der Methoden */
		AdminFunctions.setGUI(this);
		
		// AdminFunctions.setGUI comes first so static helpers that use this frame already have it
		// when the persistence manager and the connection checks below run.
		dbPersManager = new DataBasePersistenceManager(this);

        config = new Config(this);
        config.initConfig();

        // DISPOSE_ON_CLOSE only disposes the window; the cleanup in closeGUI runs from the
        // windowClosing handler, which Swing calls before disposal.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        
        setVisible(true);
        
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent event)
            {
            	closeGUI();
            }
        });
        // Loops until a connection works: option index 1 ("Konfigurieren") opens DbConnectDialog
        // and the condition re-tests the connection. Index 0 ("OK") or closing the dialog, which
        // returns -1, ends the process with exit code -1.
        if (! AdminFunctions.checkDbConnection()) {
        	do {
                Object[] options = {"OK", "Konfigurieren" };
                int d= JOptionPane.showOptionDialog(this,
                		"Es konnte keine Verbindung zur Datenbank hergestellt werden.\nDas Programm wird beendet!",
                		"Fehler",
                		JOptionPane.YES_NO_OPTION,
                		JOptionPane.ERROR_MESSAGE,
                		null,
                		options,
                		options[0]);
    			
                if(d==1){
                	logger.debug("Es konnte keine Verbindung zur Datenbank hergestellt werden, DB Konfiguration aufgerufen.");
    				new DbConnectDialog(this);
    			}
                else{
                	logger.info("Es konnte keine Verbindung zur Datenbank hergestellt werden, das Programm wird beendet!");
                	System.exit(-1);
                }
        	} while (! AdminFunctions.checkDbConnection());
        }

        // Locks are only set once a connection is confirmed and the password accepted (a failed
        // password disposes the window, and setAdminLock then sets nothing); removeAdminLocks in
        // closeGUI undoes this on exit.
        setAdminLock();

        // Reached only after a working connection, because every failing path through the loop
        // above either retries or exits.
        infoBox.setMessage("<HTML>Sie haben sich erfolgreich an den AdminTools für DPMAdirekt angemeldet." +
        		"Wählen Sie die gewünschten Aktionen in den Menüs.</HTML>");
        
        
	}

	/**
	 * Hauptmenue aufbauen.
	 */
	private JMenuBar createMenueBar() {
		// The expert and diagnosis menus are stored in fields while the bar is built; the glue
		// before the help menu pushes it to the right edge of the bar.
		JMenuBar menuBar = new JMenuBar();

		// Das Hauptmenue
		menuBar.add(createFileMenu());
		menuBar.add(createConfigMenu());
		menuBar.add(createActionMenu());
    expertMenue = createExpertMenu();
    menuBar.add(expertMenue);
    dbDiagnosisMenue = createDiagnosisMenu();
    menuBar.add(dbDiagnosisMenue);
    
    menuBar.add(Box.createHorizontalGlue());
		menuBar.add(createHelp());
		return menuBar;

	}

    /**
     * Methode erzeugt das Dateimenü.
     *
     * @return  Das erzeugte Menü.
     */
    private JMenu createFileMenu()
    {
        // Each item's action command equals its label, and MenueItemActions receives that string
        // to tell which action to run.
        JMenu menu = new JMenu("Datei");
        JMenuItem mi = null;

        menu.setToolTipText("Das Dateimenü");

        mi = new JMenuItem("Öffnen");
        mi.setToolTipText("Laden einer Datei");
        mi.setActionCommand("Öffnen");
        mi.addActionListener(new MenueItemActions(this));

        mi = new JMenuItem("Öffnen und Prüfen");
        mi.setToolTipText("M1_ITEM11");
        mi.setActionCommand("Öffnen und Prüfen");
        mi.addActionListener(new MenueItemActions(this));

        mi = new JMenuItem("Speichern");
        mi.setToolTipText("Speichern ");
        mi.setActionCommand("Speichern");
        mi.addActionListener(new MenueItemActions(this));

        mi = new JMenuItem("Speichern unter ...");
        mi.setToolTipText("Speichert die Datei unter einem anderen Namen");
        mi.setActionCommand("Speichern unter ...");
        mi.addActionListener(new MenueItemActions(this));

        mi = new JMenuItem("Beenden");
        mi.setToolTipText("Beendet das Programm");
        mi.setActionCommand("Beenden");
        mi.addActionListener(new MenueItemActions(this));
        menu.add(mi);

        return menu;
    }
    
    /**
     * Methode erzeugt das Menü für Aktionen
     *
     * @return  Das erzeugte Menü.
     */
    private JMenu createActionMenu()
    {
        // All five items share one pattern: the action command matches the label text, and each
        // gets its own MenueItemActions bound to this frame.
        JMenu menu = new JMenu("Aktionen");
        JMenuItem mi = null;

        menu.setToolTipText("Aufruf der einzelnen Aktionen");
        
        mi = new JMenuItem("Aktuell angemeldete Nutzer ermitteln / aus der DB löschen");
        mi.setToolTipText("Ermittelt die momentan an DPMAdirekt angemeldeten Nutzer");
        mi.setActionCommand("Aktuell angemeldete Nutzer ermitteln / aus der DB löschen");
        mi.addActionListener(new MenueItemActions(this));
        menu.add(mi);

        mi = new JMenuItem("Gesperrte Vorgänge listen, Locks entfernen");
        mi.setToolTipText("Ermöglicht das Entfernen der Blockierung der Vorgänge durch andere Nutzer");
        mi.setActionCommand("Gesperrte Vorgänge listen, Locks entfernen");
        mi.addActionListener(new MenueItemActions(this));
        menu.add(mi);
        
        mi = new JMenuItem("Zertifikatszuordnung (Nutzer) der Vorgänge ändern");
          mi.setToolTipText("Ermöglicht die Änderung der Zertifikatszuordnung.");
          mi.setActionCommand("Zertifikatszuordnung (Nutzer) der Vorgänge ändern");
          mi.addActionListener(new MenueItemActions(this));
          menu.add(mi);
          
        mi = new JMenuItem("Adressbuch exportieren");
        mi.setToolTipText("Exportiert das DPMAdirekt-Adressbuch");
        mi.setActionCommand("Adressbuch exportieren");
        mi.addActionListener(new MenueItemActions(this));
        menu.add(mi);

        mi = new JMenuItem("Adressbuch importieren");
        mi.setToolTipText("Importiert ein gespeichertes DPMAdirekt-Adressbuch");
        mi.setActionCommand("Adressbuch importieren");
        mi.addActionListener(new MenueItemActions(this));
        menu.add(mi);
        return menu;
    }

    /**
     * Builds the expert menu; both items are kept in fields and use MenueItemActions like the
     * other menus, with the label text as action command.
     */
    private JMenu createExpertMenu()
    {
        JMenu menu = new JMenu("Experten - Modus");
        menu.setToolTipText("Aktionen im Expertenmodus (nur im Expertenmodus verfügbar)");
        itemExpertActions = new JMenuItem("Aktionen im Experten - Modus");
        itemExpertActions.setToolTipText("Im Expertenmodus sind besondere Aktionen verfügbar");
        itemExpertActions.setActionCommand("Aktionen im Experten - Modus");
        itemExpertActions.addActionListener(new MenueItemActions(this));

        itemsetNextCertNullAction = new JMenuItem("Alle Nachfolgezertifikatseinträge löschen");
        itemsetNextCertNullAction.setToolTipText("Löscht in allen Zertifikaten den Eintrag für ein Nachfolgezertifikat");
        itemsetNextCertNullAction.setActionCommand("Alle Nachfolgezertifikatseinträge löschen");
        itemsetNextCertNullAction.addActionListener(new MenueItemActions(this));

        menu.add(itemExpertActions);
        menu.add(itemsetNextCertNullAction);
        

        return menu;
    }

	/**
     * Methode erzeugt ein Diagnose-Menü.
     *
     * @return  Das erzeugte Menü.
     */
    private JMenu createDiagnosisMenu()
    {
        // Three database diagnosis actions (table status, space usage, compression); each item's
        // label text is the action command that MenueItemActions receives.
        JMenu menu = new JMenu("DB-Diagnostik");
        JMenuItem mi = null;
        menu.setToolTipText("Aufruf der Datenbank-Diagnostik (nur im Expertenmodus verfügbar)");
        mi = new JMenuItem("Status (Integrität) aller Tabellen prüfen");
        mi.setToolTipText("Prüft den Status aller Tabellen der Datenbank (Sind die Tabellen in Ordnung?)");
        mi.setActionCommand("Status (Integrität) aller Tabellen prüfen");
        mi.addActionListener(new MenueItemActions(this));
        menu.add(mi);

        mi = new JMenuItem("Belegten Tabellenspeicherplatz und mögliche Freigabeprognose ermitteln");
        mi.setToolTipText("Prüft den durch die Tabellen belegten Speicherplatz und ermittelt den durch Kompression zu gewinnenden Platz");
        mi.setActionCommand("Belegten Tabellenspeicherplatz und mögliche Freigabeprognose ermitteln");
        mi.addActionListener(new MenueItemActions(this));
        menu.add(mi);
        

        mi = new JMenuItem("Tabellenplatz durch Komprimieren freigeben");
        mi.setToolTipText("Gibt den Tabellenplatz durch Komprimieren der Tabellen frei");
        mi.setActionCommand("Tabellenplatz durch Komprimieren freigeben");
        mi.addActionListener(new MenueItemActions(this));
        menu.add(mi);
        

        return menu;
    }

    /**
     * Methode erzeugt das Hilfe-Menü.
     *
     * @return  Das erzeugte Menü.
     */
    private JMenu createHelp() {
		// The only item here triggers the command "Über ....", which leads to showAboutBox through
		// MenueItemActions.
		JMenu help = new JMenu("Über");
		help.setToolTipText("Zeigt die Copyrights an");
		JMenuItem mItem = new JMenuItem("Über ....");
		mItem.setActionCommand("Über ....");
		mItem.setToolTipText("Zeigt die Copyrights an");
		mItem.addActionListener(new MenueItemActions(this));
		help.add(mItem);
		return help;
	}

    /**
     * Methode erzeugt ein Menü für die Konfiguration des Programms.
     *
     * @return  Das erzeugte Menü.
     */
    private JMenu createConfigMenu()
    {
        // The three checkboxes notify a JMenuCheckBoxListener through ItemListener on every state
        // change, including changes made in code; the plain items go through MenueItemActions.
        JMenu confMenue = new JMenu("Konfiguration");
        confMenue.setToolTipText("Hier kann das Programm konfiguriert werden");
                
        cbProgTooltips = new JCheckBoxMenuItem("Programm-Tooltipps anzeigen");
        cbProgTooltips.setToolTipText("Schaltet die Programm-Tooltipps an und aus");
        cbProgTooltips.addItemListener(new JMenuCheckBoxListener(this));
        confMenue.add(cbProgTooltips);
        
        cbTabTooltips = new JCheckBoxMenuItem("Tabellen-Tooltipps anzeigen");
        cbTabTooltips.setToolTipText("Schaltet die Tabellen-Tooltipps an und aus");
        cbTabTooltips.addItemListener(new JMenuCheckBoxListener(this));
        confMenue.add(cbTabTooltips);
        
        cbExpertMode =  new JCheckBoxMenuItem("Expertenmodus");
        cbExpertMode.setToolTipText("Schaltet den Expertenmodus an und aus");
        cbExpertMode.addItemListener(new JMenuCheckBoxListener(this));
        confMenue.add(cbExpertMode);
        
        JMenuItem mi = new JMenuItem("Standardkonfiguration setzen");
        mi.setActionCommand("Standardkonfiguration setzen");
        mi.setToolTipText("Setzt die Konfiguration auf die Standardwerte");
        mi.addActionListener(new MenueItemActions(this));
        confMenue.add(mi);

        
        mi = new JMenuItem("Datenbankverbindung konfigurieren");
        mi.setActionCommand("Datenbankverbindung konfigurieren");
        mi.setToolTipText("Ruft den Konfigurationsdialog auf.");
        mi.addActionListener(new MenueItemActions(this));
        confMenue.add(mi);

        mi = new JMenuItem("Admin-Passwort ändern");
        mi.setActionCommand("Admin-Passwort ändern");
        mi.setToolTipText("Hier kann das Passwort für das Admin-Tool geändert werden");
        mi.addActionListener(new MenueItemActions(this));
        confMenue.add(mi);

        return confMenue;
    }

    /**
     * Wraps a table in a scroll pane with a preferred size of 500 x 600; scroll bars appear only
     * when the table is larger than the visible area.
     */
    private JScrollPane createDisplayPane(Component comp) {
  		JScrollPane tableDisplay = new JScrollPane(comp);
  		tableDisplay.setPreferredSize(new Dimension(500, 600));
  		tableDisplay.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
  		tableDisplay.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
  		return tableDisplay;
  	}

    /**
     * Shows text read-only in the centre area; the DisplayMouseListener is attached on each call,
     * so a component passed twice gets two listeners.
     */
    public void displayTextComponent(JTextComponent textComponent) {
        textComponent.setEditable(false);
        textComponent.addMouseListener(new DisplayMouseListener(this));
        JScrollPane scrollPane = new JScrollPane(textComponent);
        scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
  		addComponentToContentPane(scrollPane);
    }

    /**
     * Puts a heading label above a table. The label has not been laid out yet, so getWidth and
     * getHeight return 0 and its preferred size becomes 0 x 30; BorderLayout stretches it to the
     * panel width. The two type strings are compared exactly, and any other value leaves the panel
     * with only the heading.
     */
    public void displayDpmaTable(String typeOfTable, Vector<Object> content)
    {
    	JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());

		tabellenUeberschrift = new JLabel();
		int hoehe = tabellenUeberschrift.getHeight();
		int laenge = tabellenUeberschrift.getWidth();
		tabellenUeberschrift.setPreferredSize(new Dimension(laenge, hoehe + 30));
		panel.add(tabellenUeberschrift, BorderLayout.NORTH);

		if (typeOfTable.equals("Transactionen"))
			panel.add(createDisplayPane(tableUtils.createTransactionTable(content)), BorderLayout.CENTER);
		if (typeOfTable.equals("angemeldete Nutzer"))
			panel.add(createDisplayPane(tableUtils.createUserTable(content)), BorderLayout.CENTER);

		addComponentToContentPane(panel);
    }
  	
    
    /**
     * Creates the pane only on the first call and returns the same panel on later calls, so the
     * info box and status bar are added once.
     */
    public JPanel createContentPane() {
        if (contentPane == null)
        {
            contentPane = new JPanel();
            contentPane.setLayout(new BorderLayout());
            backgroundColor = contentPane.getBackground();
            contentPane.add(infoBox, BorderLayout.NORTH);
            contentPane.add(statusBar, BorderLayout.SOUTH);
        }

        return contentPane;
    }
  	

    /**
     * BorderLayout keeps one centre component, so the new one replaces the previous one in the
     * layout. validate is needed because the frame is already visible and would not lay out the
     * change by itself.
     */
    public void addComponentToContentPane(Component comp) {
        contentPane.add(comp, BorderLayout.CENTER);
        contentPane.validate();
  	}
  	
    /**
     * Zurücksetzen des Inhaltsbereichs, der StatusBar und der InfoBox.
     */
    public void resetContentPane() {
        // removeAll also drops the info box and status bar, so both are added back at their
        // positions before their contents are cleared. The status bar text colour is then reset to
        // black.
        if (contentPane != null)
        {
            contentPane.removeAll();
            contentPane.add(infoBox, BorderLayout.NORTH);
            contentPane.add(statusBar, BorderLayout.SOUTH);
            statusBar.resetStatusBar();
            infoBox.resetInfoBox();
            contentPane.validate();
            repaint();
            getStatusBar().setForeground(Color.BLACK);
        }
    }

    /**
     * Zurücksetzen der Anzeigekomponenten.
     */
    public void resetDisplay() {
        // Same pane rebuild as resetContentPane, but the status bar and info box keep their
        // current messages.
        if (contentPane != null)
        {
            contentPane.removeAll();
            contentPane.add(infoBox, BorderLayout.NORTH);
            contentPane.add(statusBar, BorderLayout.SOUTH);
            contentPane.validate();
            repaint();
        }
    }
  
    /**
     * Zeigt den 'Über'-Dialog an.
     */
    public void showAboutBox() {
        // The About text is built in three parts: a fixed line, the first line of the version
        // resource, and the contact block appended below.
        String titel = "Über DPMAdirektPro Admin Tool";
        String text = "AminTool-GUI zu DPMAdirektPro\n";
        ImageIcon icon = null;

        /* Lade für die Anzeige das Logo */
        try
        {
            // A logo that cannot be loaded is only logged; the dialog is then shown with icon
            // null.
            URL iconURL = ClassLoader.getSystemResource(IMAGE_FILE_STR);
            icon = new ImageIcon(iconURL);
        }
        catch (Exception exception)
        {
        	logger.warn("DPMA-Logo nicht geladen!");
        }

        /* Lade die Versionsinformation */
        InputStream is = ClassLoader.getSystemResourceAsStream(VERSION_FILE_STR);
        // Only the first line of the version resource is read; an IOException leaves the text
        // without version information.
        InputStreamReader isr = new InputStreamReader(is);
        BufferedReader br = new BufferedReader(isr);
        try
        {
          text = text + br.readLine();
          br.close();
          isr.close();
          is.close();
        }
        catch (IOException e)
        {
        	logger.warn("Versionsinfo nicht geladen!", e);
        }

        /* Lade weitere Informationen */
        text = text + "\n\n(c) 2010 - 2017\n" +
            "Beispielbehörde\n" +
            "- Referat 0.0.0 -\n" +
            "Musterstr. 1\n" +
            "12345 Musterstadt\n" +
            "Telefon: +49(0)00-0000-0000\n" +
            "eMail: kontakt@beispiel.example";
        
        JOptionPane.showMessageDialog(this, text, titel, JOptionPane.INFORMATION_MESSAGE, icon);
    }

    /**
     * Entfernen der Locks des Administrators auf alle Vorgänge
     */
	
	public void removeAdminLocks() {
		// Runs only while dbPersManager reports a connection; without one it returns silently and
		// leaves the locks in place.
		int ergebnis = 0;
		int locks = 0;
		if (dbPersManager.getDbConnection()) {
	        // Locks are counted before removal so the number removed can be compared with it; the
	        // admin lock string comes from config, so config must already be created.
	        locks = dbPersManager.countUserLockedTransactions(config.getAdminLockString());
			ergebnis = AdminFunctions.removeAdminLockForTransactions();
			// By its handling here, -1 from removeAdminLockForTransactions means no database
			// connection; any other value is taken as the number of locks removed.
			if (ergebnis == -1) {
                logger.warn("Keine Verbindung zur Datenbank! Admin-Lock nicht entfernt.");
          	    JOptionPane.showMessageDialog(this, "Es konnte keine Verbindung zur Datenbank hergestellt werden.", null, JOptionPane.ERROR_MESSAGE);
          	    return;
			}
			// Warns whenever fewer or more locks were removed than counted, e.g. locks = 5,
			// ergebnis = 3.
			if(ergebnis != locks) {
                logger.info("Vorsicht! Nicht alle Admin-Locks konnten entfernt werden.");
                JOptionPane.showMessageDialog(this,
                    "Vorsicht! Nicht alle Admin-Locks konnten entfernt werden.\n" +
                    "Löschen Sie diese manuell nach dem nächsten Anmelden.", null, JOptionPane.ERROR_MESSAGE);
			}
		}
    }

    /**
     * Setzen des Locks durch den Administrator auf alle freien Vorgänge
     */
	
	public void setAdminLock() {
		// The connection check runs first; its result is not used here, and the outcome is judged
		// from the return value of setAdminLockForTransactions.
		AdminFunctions.checkDbConnection();
		// Fenster nach fehlgeschlagener Passworteingabe geschlossen: kein Admin-Lock
		if (!isDisplayable()) return;
		// Its result is read as three cases: 0 means every free transaction was locked, -1 means
		// no connection, and any other value means only some could be locked.
		int ergebnis = AdminFunctions.setAdminLockForTransactions();
		if (ergebnis == 0) return;
		if (ergebnis == -1) {
			logger.warn("Keine Verbindung zur Datenbank! Kein Admin-Lock durchgeführt.");
      	    JOptionPane.showMessageDialog(this, "Es konnte keine Verbindung zur Datenbank hergestellt werden.", null, JOptionPane.ERROR_MESSAGE);
		} else {
            logger.info("Vorsicht! Nicht alle freien Vorgänge konnten durch den Admin gelockt werden.");
		    JOptionPane.showMessageDialog(this,
		        "Vorsicht! Nicht alle freien Vorgänge konnten durch den Admin gelockt werden.\n" +
		        "Überprüfen Sie das Locking mit dem Aktionsmenü.",
		        null, JOptionPane.ERROR_MESSAGE);
		}
	}

    /** Getter für StatusBar */
  public StatusBar getStatusBar()
  {
    // Used by other classes to post messages; the same instance stays in the content pane across
    // resets.
    return statusBar;
  }

  /** Getter für InfoBox */
  public InfoBox getInfoBox() {
      // The same info box instance is re-added to the pane by both reset methods, so this
      // reference stays valid.
      return infoBox;
  }

  /** Getter für ToolTipManager */
  public ToolTipManager getToolTipManager()
  {
    // Swing's shared ToolTipManager, fetched once in the constructor, so every component uses the
    // same tooltip timing.
    return toolTipManager;
  }

  /** Getter für CheckBox 'Programm-Tooltipps anzeigen' */
  
  public JCheckBoxMenuItem getCbProgTooltips()
  {
	  // Returns the checkbox whose state decides whether program tooltips are shown.
	  return cbProgTooltips;
	}

  /** Getter für CheckBox 'Tabellen-Tooltipps anzeigen' */
  
  public JCheckBoxMenuItem getCbTabTooltips() {
	  // Returns the checkbox whose state decides whether table tooltips are shown.
	  return cbTabTooltips;
  }
  
  /**
   * Getter für <code>config</code>.
   *
   * @return Wert von <code>config</code>.
   */
  public Config getConfig()
  {
      // Null until the constructor reaches config creation, so code run earlier in the constructor
      // cannot use it.
      return config;
  }

  /**
   * Getter für <code>dbPersManager</code>.
   *
   * @return Wert von <code>dbPersManager</code>.
   */
  public DataBasePersistenceManager getDbPersManager()
  {
      // Returns null after closeDbConnection; callers must check for that.
      return dbPersManager;
  }

  /**
   * Setter für die Variable<code>dbPersManager</code>.
   *
   * @param value Der neue <code>DataBasePersistenceManager</code>.
   */
  public void setDbPersManager(DataBasePersistenceManager value)
  {
      // Replaces the manager without closing the previous connection; newDbConnection and
      // closeDbConnection are the methods that close it.
      dbPersManager = value;
  }

  /**
   * Closes the old connection before opening a new one; when the manager is already null (after
   * closeDbConnection) nothing is created.
   */
  public void newDbConnection() {
	  if (dbPersManager != null) {
		  dbPersManager.closeConnection();
		  dbPersManager = new DataBasePersistenceManager(this);
	  }
  }
    
  /**
   * Setting the field to null makes later calls to this method or newDbConnection do nothing.
   */
  public void closeDbConnection() {
	  if (dbPersManager != null) {
		  dbPersManager.closeConnection();
		  dbPersManager = null;
	  }
  }

  /**
   * The order matters: removeAdminLocks needs dbPersManager, which closeDbConnection sets to null,
   * so the locks must be removed first. It does not exit the JVM; the window is disposed by
   * DISPOSE_ON_CLOSE after this handler returns.
   */
  public void closeGUI() {
	  removeAdminLocks();
	  closeDbConnection();
  		config.saveProperties();
  		tableUtils.saveLayouts();
        logger.info("AdminTool beendet!");
  }

  public TableUtils getTableUtils() {
      // Shared table helper whose layouts closeGUI saves at shutdown.
      return tableUtils;
  }

  /**
   * Getter für <code>tabellenUeberschrift</code>.
   *
   * @return Wert von <code>tabellenUeberschrift</code>.
   */
  public JLabel getTabellenUeberschrift() {
      // Returns null until the first call to displayDpmaTable.
      return tabellenUeberschrift;
  }

  /**
   * Getter für <code>backgroundColor</code>.
   *
   * @return Wert von <code>backgroundColor</code>.
   */
  public Color getBackgroundColor() {
      // Returns the default background captured when the content pane was first created, unless
      // setBackgroundColor changed it.
      return backgroundColor;
  }

  
  public void setBackgroundColor(Color backgroundColor) {
      // Only updates the stored value; no component is repainted here.
      this.backgroundColor = backgroundColor;
  }

  
  /**
   * Getter für <code>cbExpertMode</code>.
   *
   * @return Wert von <code>cbExpertMode</code>.
   */
  public JCheckBoxMenuItem getCbExpertMode() {
      // Returns the expert mode checkbox created in createConfigMenu.
      return cbExpertMode;
  }

  
  public JMenuItem getMenueItemExpert() {
      // Returns the first item of the expert menu.
      return itemExpertActions;
  }
  
  /**
   * Getter für <code>expertMenue</code>.
   *
   * @return Wert von <code>expertMenue</code>.
   */
  public JMenu getMenueExpert() {
      // Returns the expert menu stored when the menu bar was built.
      return expertMenue ;
  }
  
  /**
   * Getter für <code>dbDiagnosisMenue</code>.
   *
   * @return Wert von <code>dbDiagnosisMenue</code>.
   */  
  public JMenu getDbDiagnosisMenue() {
	  // Returns the diagnosis menu stored when the menu bar was built.
	  return dbDiagnosisMenue;
  }
  
    /**
	 * Einsprungpunkt des Programms.
	 */
	public static void main(String[] args) {

        // Only the first argument is kept; any further arguments are ignored.
        if (args.length > 0) {
        	fileString = args[0];
        }

		// The frame is built on the Swing event dispatch thread, so the constructor, including its
		// modal connection dialogs, runs there.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				new AdminGUI(fileString);
			}
		});
	}
}
