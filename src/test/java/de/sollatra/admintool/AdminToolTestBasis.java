/*
 * Gives each JUnit test a fresh embedded Derby database, built from the schema script and the
 * sample-data script in a temporary Derby home, plus an empty temporary user.home. It then drives
 * the Swing admin GUI the way a user would. naEdt runs work on the event dispatch thread (EDT) and
 * rethrows its exceptions. warte polls until a window, table, menu or status text appears. Clicks
 * are queued with invokeLater, so a modal dialog they open cannot block the test thread. A test
 * first calls ersterStart or weitererStart, which set gui; most other helpers need it.
 * allesSchliessen closes the GUI and all windows, then shuts the database down.
 */
package de.sollatra.admintool;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import de.sollatra.admintool.gui.AdminGUI;
import de.sollatra.admintool.table.DpmaTable;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;

/**
 * Gemeinsame Grundlage der GUI-Tests: je Test eine frische Datenbank
 * transactiondb aus dem Schema und den Beispielzeilen, ein leeres
 * Benutzerverzeichnis und Helfer, die die Dialoge wie ein Nutzer beantworten.
 */
public abstract class AdminToolTestBasis {

    /**
     * ersterStart sets this as the new admin password, and tests enter it again in weitererStart.
     */
    protected static final String PASSWORT = "geheim1";
    protected static final String DB = "transactiondb";
    protected static final File SYSTEM_HOME;

    static {
        try {
            // The static block runs when the class loads, before any test opens a Derby
            // connection, so Derby reads these properties when it boots. Databases named without a
            // path are then created under SYSTEM_HOME, where datenbankAnlegen deletes them.
            SYSTEM_HOME = Files.createTempDirectory("derbyhome").toFile();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("derby.system.home", SYSTEM_HOME.getPath());
        System.setProperty("derby.stream.error.file", new File(SYSTEM_HOME, "derby.log").getPath());
    }

    /**
     * Each test gets its own temporary user.home; tests put export and import files here.
     */
    protected File home;
    /**
     * Set by gestartet; it stays null until a start helper has run.
     */
    protected AdminGUI gui;

    @Before
    public void frischeUmgebung() throws Exception {
        // ersterStart expects the first-start dialogs, so every test gets its own empty directory
        // as user.home.
        home = Files.createTempDirectory("home").toFile();
        System.setProperty("user.home", home.getPath());
        datenbankAnlegen(DB);
    }

    @After
    public void allesSchliessen() throws Exception {
        // closeGUI is queued rather than waited for because it may show modal dialogs. The check
        // skips a GUI that never started, is already disposed, or has no persistence manager.
        SwingUtilities.invokeLater(() -> {
            if (gui != null && gui.isDisplayable() && gui.getDbPersManager() != null) {
                gui.closeGUI();
            }
        });
        // offene Dialoge, auch solche, die das Beenden noch zeigt, werden geschlossen
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            naEdt(() -> {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog) {
                        w.dispose();
                    }
                }
                return null;
            });
        }
        // Only now are the remaining windows, including the main frame, disposed.
        naEdt(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
            return null;
        });
        // Shutting down releases the database files, so the next test's datenbankAnlegen can
        // delete and rebuild them.
        datenbankHerunterfahren(DB);
    }

    // ---------------------------------------------------------------- Datenbank

    protected static void datenbankAnlegen(String name) throws Exception {
        // A database still booted from an earlier test is shut down first, so its directory can be
        // deleted.
        datenbankHerunterfahren(name);
        loeschen(new File(SYSTEM_HOME, name));
        // create=true builds an empty database. With user=transdbuser, Derby's default schema is
        // TRANSDBUSER, which is the prefix ExpertenTest expects in the integrity report.
        try (Connection con = DriverManager.getConnection("jdbc:derby:" + name + ";create=true;user=transdbuser");
                Statement st = con.createStatement()) {
            // The schema script runs before the sample rows, because the rows need the tables.
            for (String datei : new String[] {"src/main/sql/transactiondb.sql", "stubs/beispieldaten.sql"}) {
                StringBuilder sql = new StringBuilder();
                for (String zeile : Files.readAllLines(Paths.get(datei), StandardCharsets.UTF_8)) {
                    // Only whole lines starting with "--" are dropped; code on the same line as a
                    // comment is kept.
                    if (!zeile.trim().startsWith("--")) {
                        sql.append(zeile).append('\n');
                    }
                }
                // Statements are split at each ';' and empty pieces are skipped. For example,
                // "CREATE TABLE a (x INT);\nINSERT INTO a VALUES (1);\n" gives three pieces, and
                // the last one, "\n", is not executed.
                for (String anweisung : sql.toString().split(";")) {
                    if (!anweisung.trim().isEmpty()) {
                        st.execute(anweisung);
                    }
                }
            }
        }
    }

    protected static void datenbankHerunterfahren(String name) {
        try {
            // A Derby shutdown URL reports success by throwing an SQLException, so every
            // SQLException is swallowed here.
            DriverManager.getConnection("jdbc:derby:" + name + ";shutdown=true");
        } catch (SQLException e) {
            // 08006: heruntergefahren, XJ004: war nicht gestartet
        }
    }

    /**
     * Deletes depth-first, children before their parent, because File.delete cannot remove a
     * non-empty directory. For a missing file, listFiles returns null and delete simply returns
     * false.
     */
    private static void loeschen(File f) {
        File[] kinder = f.listFiles();
        if (kinder != null) {
            for (File k : kinder) {
                loeschen(k);
            }
        }
        f.delete();
    }

    /** liefert die Zeilen der Abfrage, je Zeile die Spalten durch '|' getrennt */
    protected List<String> abfrage(String sql) throws SQLException {
        // Each call opens its own connection, so it sees what the GUI has committed. A row (1,
        // NULL) becomes "1|null", because appending a null String writes "null".
        List<String> zeilen = new ArrayList<String>();
        try (Connection con = DriverManager.getConnection("jdbc:derby:" + DB + ";user=transdbuser");
                Statement st = con.createStatement(); ResultSet rs = st.executeQuery(sql)) {
            int spalten = rs.getMetaData().getColumnCount();
            while (rs.next()) {
                StringBuilder z = new StringBuilder();
                for (int i = 1; i <= spalten; i++) {
                    z.append(i > 1 ? "|" : "").append(rs.getString(i));
                }
                zeilen.add(z.toString());
            }
        }
        return zeilen;
    }

    protected void aendern(String sql) throws SQLException {
        // Runs one update statement in auto-commit mode, for example to change sample data before
        // the GUI starts.
        try (Connection con = DriverManager.getConnection("jdbc:derby:" + DB + ";user=transdbuser");
                Statement st = con.createStatement()) {
            st.executeUpdate(sql);
        }
    }

    protected String adminLock() {
        // Needs gui, so call it only after a start helper.
        return gui.getConfig().getAdminLockString();
    }

    // ---------------------------------------------------------------- Start

    /** erster Start: Verbindungsdialog mit OK, neues Admin-Passwort PASSWORT */
    protected void ersterStart() throws Exception {
        AdminGUI.main(new String[0]);
        // main returns before its dialogs appear; dialog polls for each one in turn.
        klicke(dialog("Bitte die Verbindung zur Vorgangsdatenbank auswählen"), "OK");
        JDialog neu = dialog("Admin-Passwort für die DB erstellen");
        // The dialog has two password fields, the new password and its repetition, filled in the
        // order they appear in the component tree.
        passwoerter(neu, PASSWORT, PASSWORT);
        klicke(neu, "Übernehmen");
        klicke(dialog("Das neue Passwort wurde übernommen!"), "OK");
        gestartet();
    }

    /** weiterer Start mit vorhandener Konfiguration: Passwortabfrage */
    protected void weitererStart(String passwort) throws Exception {
        AdminGUI.main(new String[0]);
        JDialog abfrage = dialog("Admin-Passwort der DB eingeben");
        passwoerter(abfrage, passwort);
        klicke(abfrage, "OK");
        gestartet();
    }

    /** wartet, bis das Hauptfenster verbunden ist und der Konstruktor fertig ist */
    protected void gestartet() throws Exception {
        gui = warte("Hauptfenster", () -> {
            for (Frame f : Frame.getFrames()) {
                // Matches only a showing AdminGUI whose title contains the Derby JDBC URL prefix.
                if (f instanceof AdminGUI && f.isShowing() && f.getTitle().contains("jdbc:derby")) {
                    return (AdminGUI) f;
                }
            }
            return null;
        });
        // Returns true or null because warte treats null as "not yet"; the start counts as
        // finished once the info box reports success.
        warte("Start beendet", () -> gui.getInfoBox().getMessage().contains("erfolgreich") ? true : null);
    }

    // ---------------------------------------------------------------- Bedienung

    protected static <T> T naEdt(Callable<T> aufgabe) throws Exception {
        AtomicReference<T> ergebnis = new AtomicReference<T>();
        AtomicReference<Exception> fehler = new AtomicReference<Exception>();
        // invokeAndWait blocks until the task has run on the EDT, and it throws an Error if called
        // from the EDT itself. The task's exception is captured and rethrown here, so the test
        // fails with the original exception.
        SwingUtilities.invokeAndWait(() -> {
            try {
                ergebnis.set(aufgabe.call());
            } catch (Exception e) {
                fehler.set(e);
            }
        });
        if (fehler.get() != null) {
            throw fehler.get();
        }
        return ergebnis.get();
    }

    /** wartet bis zu 20 Sekunden, bis die Bedingung (auf dem EDT geprueft) ein Ergebnis liefert */
    protected static <T> T warte(String was, Callable<T> bedingung) throws Exception {
        // Polls every 50 ms for 20000 ms. On timeout, fail throws an AssertionError, so the return
        // null below is never reached.
        long ende = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < ende) {
            T t = naEdt(bedingung);
            if (t != null) {
                return t;
            }
            Thread.sleep(50);
        }
        fail("nicht erschienen: " + was);
        return null;
    }

    /** ein sichtbarer Dialog mit diesem Titel oder mit dieser Meldung */
    protected static JDialog dialog(String text) throws Exception {
        return warte("Dialog " + text, () -> sichtbarerDialog(text));
    }

    protected static JDialog sichtbarerDialog(String text) {
        // The title must match exactly, but the option pane's message only has to contain the
        // text. The first match in Window.getWindows order wins.
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing()) {
                JDialog d = (JDialog) w;
                JOptionPane pane = finde(d, JOptionPane.class, null);
                if (text.equals(d.getTitle())
                        || (pane != null && String.valueOf(pane.getMessage()).contains(text))) {
                    return d;
                }
            }
        }
        return null;
    }

    /** die Meldung des Dialogs mit diesem Titel oder Meldungstext */
    protected static String meldung(String text) throws Exception {
        JDialog d = dialog(text);
        // If the dialog has no JOptionPane, finde returns null and the resulting
        // NullPointerException is rethrown by naEdt.
        return naEdt(() -> String.valueOf(finde(d, JOptionPane.class, null).getMessage()));
    }

    /** sucht die erste Komponente der Klasse (mit diesem Text, falls angegeben) */
    protected static <T extends Component> T finde(Container c, Class<T> klasse, String text) {
        // Searches depth-first, checking each component before its children, and returns the first
        // hit. When text is given, only an AbstractButton with exactly that text can match.
        for (Component k : c.getComponents()) {
            if (klasse.isInstance(k) && (text == null
                    || (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText())))) {
                return klasse.cast(k);
            }
            if (k instanceof Container) {
                T t = finde((Container) k, klasse, text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** klickt den Knopf; die Aktion laeuft spaeter auf dem EDT, da sie modale Dialoge oeffnen kann */
    protected static void klicke(Container c, String knopf) throws Exception {
        // The button is looked up on the EDT, but the click is queued: a doClick inside
        // invokeAndWait would block until a modal dialog it opens is closed.
        AbstractButton b = naEdt(() -> finde(c, AbstractButton.class, knopf));
        assertNotNull("Knopf " + knopf, b);
        SwingUtilities.invokeLater(b::doClick);
        // The empty task returns once the EDT has reached events queued after the click; a modal
        // dialog opened by the click processes those events itself, so this does not hang.
        naEdt(() -> null);
    }

    protected static void passwoerter(Container c, String... werte) throws Exception {
        naEdt(() -> {
            List<JPasswordField> felder = new ArrayList<JPasswordField>();
            sammle(c, JPasswordField.class, felder);
            // Values go to the fields in tree order. More values than fields raises an
            // IndexOutOfBoundsException, which is rethrown to the test.
            for (int i = 0; i < werte.length; i++) {
                felder.get(i).setText(werte[i]);
            }
            return null;
        });
    }

    /**
     * Collects every match, including nested ones, in depth-first order.
     */
    protected static <T extends Component> void sammle(Container c, Class<T> klasse, List<T> liste) {
        for (Component k : c.getComponents()) {
            if (klasse.isInstance(k)) {
                liste.add(klasse.cast(k));
            }
            if (k instanceof Container) {
                sammle((Container) k, klasse, liste);
            }
        }
    }

    /** waehlt den Menueeintrag mit diesem Text aus dem Hauptmenue */
    protected void menue(String eintrag) throws Exception {
        // Searches the whole menu bar recursively; JMenu extends JMenuItem, so a submenu's own
        // title can match too.
        JMenuItem item = naEdt(() -> menueEintrag(gui.getJMenuBar().getSubElements(), eintrag));
        assertNotNull("Menüeintrag " + eintrag, item);
        SwingUtilities.invokeLater(item::doClick);
        naEdt(() -> null);
    }

    private static JMenuItem menueEintrag(MenuElement[] elemente, String eintrag) {
        for (MenuElement e : elemente) {
            if (e instanceof JMenuItem && eintrag.equals(((JMenuItem) e).getText())) {
                return (JMenuItem) e;
            }
            // Descends through each element's sub-elements, so items inside a menu's popup are
            // reached.
            JMenuItem gefunden = menueEintrag(e.getSubElements(), eintrag);
            if (gefunden != null) {
                return gefunden;
            }
        }
        return null;
    }

    /** die angezeigte Tabelle */
    protected DpmaTable tabelle() throws Exception {
        // Polls because the table appears only after the chosen menu action has filled the content
        // pane.
        return warte("Tabelle", () -> finde(gui.getContentPane(), DpmaTable.class, null));
    }

    /** markiert die Zeilen (leer: keine) und drueckt die rechte Maustaste wie unter X11 */
    protected void rechtsklick(int zeile, int... markiert) throws Exception {
        DpmaTable t = tabelle();
        naEdt(() -> {
            // The context actions work on the selection, so it is rebuilt first; with no indices
            // given, nothing stays selected.
            t.clearSelection();
            for (int m : markiert) {
                t.addRowSelectionInterval(m, m);
            }
            // The mouse point is 5 pixels inside the top-left corner of row zeile in the first
            // column.
            java.awt.Rectangle r = t.getCellRect(zeile, 0, true);
            // Only the press carries the popup-trigger flag; the matching release follows so the
            // table sees a complete click.
            t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                    InputEvent.BUTTON3_DOWN_MASK, r.x + 5, r.y + 5, 1, true, MouseEvent.BUTTON3));
            t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(),
                    0, r.x + 5, r.y + 5, 1, false, MouseEvent.BUTTON3));
            return null;
        });
    }

    /** waehlt im offenen Kontextmenue den Eintrag */
    protected void kontextmenue(String eintrag) throws Exception {
        // Besides each window, the windows it owns are searched too, because Swing may place a
        // popup in the frame's layered pane or in a separate window.
        JPopupMenu popup = warte("Kontextmenü", () -> {
            for (Window w : Window.getWindows()) {
                for (JPopupMenu p : popups(w)) {
                    if (p.isShowing()) {
                        return p;
                    }
                }
            }
            return null;
        });
        JMenuItem item = naEdt(() -> menueEintrag(popup.getSubElements(), eintrag));
        assertNotNull("Kontextmenü " + eintrag, item);
        // The popup is hidden before the item runs, so it does not stay open over dialogs the
        // action shows. Both steps are queued, because the action may block in a modal dialog.
        SwingUtilities.invokeLater(() -> {
            popup.setVisible(false);
            item.doClick();
        });
        naEdt(() -> null);
    }

    private static List<JPopupMenu> popups(Container c) {
        List<JPopupMenu> liste = new ArrayList<JPopupMenu>();
        sammle(c, JPopupMenu.class, liste);
        if (c instanceof Window) {
            for (Window w : ((Window) c).getOwnedWindows()) {
                sammle(w, JPopupMenu.class, liste);
            }
        }
        return liste;
    }

    /** beantwortet den Dateiauswahldialog mit der Datei */
    protected static void datei(File f) throws Exception {
        // Takes the first showing dialog that contains a JFileChooser.
        JFileChooser fc = warte("Dateiauswahl", () -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof JDialog) {
                    JFileChooser c = finde((JDialog) w, JFileChooser.class, null);
                    if (c != null) {
                        return c;
                    }
                }
            }
            return null;
        });
        // approveSelection closes the chooser with the approve option. It is queued because the
        // application goes on inside that call and may open more modal dialogs.
        SwingUtilities.invokeLater(() -> {
            fc.setSelectedFile(f);
            fc.approveSelection();
        });
        naEdt(() -> null);
    }

    /** wartet, bis die Statuszeile den Text enthaelt, und liefert sie */
    protected String statusMit(String text) throws Exception {
        // Returns the whole status message, which in the tests starts with a space.
        return warte("Status " + text, () -> gui.getStatusBar().getMessage().contains(text)
                ? gui.getStatusBar().getMessage() : null);
    }
    /** die Tabellenzeilen der Vorgaenge mit diesen IDs */
    protected int[] zeilen(int... ids) throws Exception {
        // The model content is taken to hold DpmaTransaction objects in row order. For each ID the
        // result holds the index of the last row with that ID, and an ID not in the table leaves
        // 0. For example, content IDs [3, 1, 2] and zeilen(1, 2) give [1, 2].
        java.util.Vector<?> inhalt = ((de.sollatra.admintool.table.DpmaTableModel) tabelle().getModel()).getContent();
        int[] zeilen = new int[ids.length];
        for (int i = 0; i < ids.length; i++) {
            for (int z = 0; z < inhalt.size(); z++) {
                if (((de.sollatra.admintool.business.DpmaTransaction) inhalt.get(z)).getTransactionId() == ids[i]) {
                    zeilen[i] = z;
                }
            }
        }
        return zeilen;
    }
}
