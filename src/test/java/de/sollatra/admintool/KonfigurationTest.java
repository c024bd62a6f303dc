/*
 * GUI tests that drive the admin tool through its menus and dialogs, then check the window, the
 * stored properties and the database. Each test starts with ersterStart from the shared base class
 * and then uses its helpers to click menu entries, answer dialogs and query tables. The wait
 * conditions yield null until the expected state is reached. The tests cover the tooltip switches,
 * resetting to the standard configuration, switching to a Derby network server and back, changing
 * the admin password, sorting and a column layout that survives a restart, copying diagnostic
 * text, and the about dialog. Swing components are read and changed only inside naEdt.
 */
package de.sollatra.admintool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import de.sollatra.admintool.business.DpmaTransaction;
import de.sollatra.admintool.gui.ressources.images.SortArrowIcon;
import de.sollatra.admintool.table.DpmaTable;
import de.sollatra.admintool.table.DpmaTableModel;
import de.sollatra.admintool.utils.HashGen;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.ToolTipManager;
import javax.swing.table.JTableHeader;

import org.apache.derby.drda.NetworkServerControl;
import org.junit.Test;

/** Konfiguration, Sortieren, Kopieren und Über */
public class KonfigurationTest extends AdminToolTestBasis {

    @Test
    public void tooltippsSchalten() throws Exception {
        ersterStart();
        assertTrue(ToolTipManager.sharedInstance().isEnabled());
        menue("Programm-Tooltipps anzeigen");
        // ToolTipManager is a shared singleton, so switching program tooltips off shows up as
        // isEnabled() turning false; the condition yields null until that happens.
        warte("Tooltipps aus", () -> ToolTipManager.sharedInstance().isEnabled() ? null : true);
        // The switch is also persisted in the configuration properties, as the text false under
        // ProgrammTooltips.
        assertEquals("false", gui.getConfig().getProperties().getProperty("ProgrammTooltips"));

        menue("Gesperrte Vorgänge listen, Locks entfernen");
        DpmaTable t = tabelle();
        // nach der Nutzertabelle wird wieder die Vorgangstabelle gezeigt
        menue("Aktuell angemeldete Nutzer ermitteln / aus der DB löschen");
        statusMit("Nutzer gefunden");
        menue("Gesperrte Vorgänge listen, Locks entfernen");
        statusMit("Vorgänge gefunden");
        // The same table object t is checked after the detour through the user table, so the
        // transaction table instance is reused. Before table tooltips are switched on, the shared
        // ToolTipManager is not among its mouse listeners, and registering a component with it
        // adds it as one.
        assertFalse(Arrays.asList(t.getMouseListeners()).contains(ToolTipManager.sharedInstance()));
        menue("Tabellen-Tooltipps anzeigen");
        warte("Tabelle angemeldet", () -> Arrays.asList(t.getMouseListeners()).contains(ToolTipManager.sharedInstance()) ? true : null);
        // A synthetic mouse move at (5,5) falls in the first row, so the tooltip describes that
        // row's transaction; the arguments are time 0, no modifiers, click count 0 and no popup
        // trigger.
        String tipp = naEdt(() -> t.getToolTipText(new MouseEvent(t, MouseEvent.MOUSE_MOVED, 0, 0, 5, 5, 0, false)));
        assertTrue(tipp, tipp.startsWith("<html>") && tipp.contains("Details des Vorgangs Markenanmeldung Sonne")
                && tipp.contains("Gebühr bezahlt"));
    }

    @Test
    public void standardkonfigurationSetzen() throws Exception {
        ersterStart();
        menue("Expertenmodus");
        menue("Programm-Tooltipps anzeigen");
        // Both changes must be visible before the reset, otherwise the later check could pass
        // without the reset doing anything.
        warte("Einstellungen geändert", () -> gui.getMenueExpert().isEnabled() && !gui.getCbProgTooltips().isSelected() ? true : null);
        menue("Standardkonfiguration setzen");
        // Resetting opens the connection dialog, which must be confirmed before the defaults
        // apply.
        klicke(dialog("Bitte die Verbindung zur Vorgangsdatenbank auswählen"), "OK");
        warte("Standard", () -> !gui.getMenueExpert().isEnabled() && gui.getCbProgTooltips().isSelected() ? true : null);
        assertFalse(gui.getCbExpertMode().isSelected());
        // The reset is checked both in the check box and in the persisted Expertmode property.
        assertEquals("false", gui.getConfig().getProperties().getProperty("Expertmode"));
    }

    @Test
    public void verbindungZumNetzwerkserver() throws Exception {
        ersterStart();
        menue("Datenbankverbindung konfigurieren");
        JDialog konfig = dialog("Bitte die Verbindung zur Vorgangsdatenbank auswählen");
        // With no server on localhost port 1527 yet, the multiuser connection test must fail,
        // which shows that the dialog really tries to connect.
        klicke(konfig, "Standard Multiuser");
        klicke(konfig, "Verbindung testen");
        klicke(dialog("Es konnte keine Verbindung zur Datenbank hergestellt werden."), "OK");
        // The Derby network server listens on the address that the title and DB_URL checks below
        // expect; passing null to start turns off its console output.
        NetworkServerControl server = new NetworkServerControl(InetAddress.getByName("localhost"), 1527);
        server.start(null);
        try {
            // start returns before the server accepts connections, so ping is retried until it
            // succeeds; a failing ping yields null to keep waiting.
            warte("Netzwerkserver", () -> {
                try {
                    server.ping();
                    return true;
                } catch (Exception e) {
                    return null;
                }
            });
            klicke(konfig, "Verbindung testen");
            klicke(dialog("Es konnte eine Verbindung zur Datenbank hergestellt werden."), "OK");
            // Removing the lock on transaction 2 lets the admin lock all four transactions after
            // the switch, and leaves the locks table empty on exit.
            aendern("DELETE FROM locks WHERE transactionid = 2");
            klicke(konfig, "OK");
            JDialog abfrage = dialog("Admin-Passwort der DB eingeben");
            passwoerter(abfrage, PASSWORT);
            klicke(abfrage, "OK");
            warte("Serververbindung", () -> gui.getTitle().endsWith("Server DB: jdbc:derby://localhost:1527/transactiondb") ? true : null);
            // The stored URL carries create=false and a trailing semicolon, unlike the form shown
            // in the title.
            assertEquals("jdbc:derby://localhost:1527/transactiondb;create=false;",
                    gui.getConfig().getProperties().getProperty("DB_URL"));
            // Four rows carrying the admin's lock id mean every transaction in the server database
            // got locked.
            warte("Locks neu gesetzt", () -> abfrage("SELECT * FROM locks WHERE userid = '" + adminLock() + "'").size() == 4 ? true : null);
            menue("Beenden");
            // Exiting removes the admin locks, and because transaction 2's lock was deleted
            // earlier, no row is left.
            assertEquals(0, abfrage("SELECT * FROM locks").size());

            // erneuter Wechsel zum Server mit drei falschen Passwörtern: Programmende ohne Admin-Locks
            weitererStart(PASSWORT);
            // Switching to single-user mode first makes the later switch to the server a real
            // change; the title losing localhost confirms it.
            wechsel("Standard Einzelplatz", PASSWORT);
            warte("Einzelplatz", () -> gui.getTitle().contains("localhost") ? null : true);
            // This wrong password is attempt one, and wechsel returns the still-open password
            // dialog for the retries.
            abfrage = wechsel("Standard Multiuser", "falsch");
            // Attempt one reports 2 remaining and attempt two reports 1, each followed by another
            // wrong entry, so the loop submits the third wrong password.
            for (int versuch = 1; versuch <= 2; versuch++) {
                klicke(dialog("Verbleibende Versuche: " + (3 - versuch)), "OK");
                passwoerter(abfrage, "falsch");
                klicke(abfrage, "OK");
            }
            klicke(dialog("Maximale Loginversuche aufgebraucht"), "OK");
            warte("Fenster geschlossen", () -> gui.isDisplayable() ? null : true);
            assertEquals(0, abfrage("SELECT * FROM locks WHERE userid = '" + adminLock() + "'").size());
        } finally {
            // The server is shut down even if a step fails, so port 1527 is released again.
            server.shutdown();
        }
    }

    @Test
    public void adminPasswortAendern() throws Exception {
        ersterStart();
        menue("Admin-Passwort ändern");
        JDialog aendern = dialog("Passwort ändern");
        // The fields are old password, new password, repetition; a wrong old password is rejected
        // first and leaves two attempts.
        passwoerter(aendern, "falsch", "neu1", "neu1");
        klicke(aendern, "Übernehmen");
        assertTrue(meldung("Das eingegebene alte Passwort ist falsch!").endsWith("Verbleibende Versuche: 2"));
        klicke(dialog("Das eingegebene alte Passwort ist falsch!"), "OK");
        passwoerter(aendern, PASSWORT, "neu1", "neu2");
        klicke(aendern, "Übernehmen");
        klicke(dialog("Die beiden neuen Passwörter stimmen nicht überein!"), "OK");
        passwoerter(aendern, PASSWORT, "neu1", "neu1");
        klicke(aendern, "Übernehmen");
        klicke(dialog("Das neue Passwort wurde übernommen!"), "OK");
        // The algorithm is set on HashGen before computing the expected value; the new password is
        // stored as its lowercase MD5 form in row 2.
        HashGen.setAlgorithm("MD5");
        assertEquals(Arrays.asList(HashGen.md5LowerCase("neu1")), abfrage("SELECT passwort FROM admintool WHERE id = 2"));

        // der dritte falsche Versuch beendet das Programm und entfernt die Admin-Locks
        menue("Admin-Passwort ändern");
        aendern = dialog("Passwort ändern");
        // In the reopened dialog the count starts over: attempts one and two show the
        // wrong-password message, and the third ends the program.
        for (int versuch = 1; versuch <= 3; versuch++) {
            passwoerter(aendern, "falsch");
            klicke(aendern, "Übernehmen");
            klicke(dialog(versuch < 3 ? "Das eingegebene alte Passwort ist falsch!" : "Maximale Loginversuche aufgebraucht"), "OK");
        }
        warte("Fenster geschlossen", () -> gui.isDisplayable() ? null : true);
        // Only the other user's lock on transaction 2 remains, so ending this way also removes the
        // admin locks.
        assertEquals(Arrays.asList("2|CN=Bernd Kurz"), abfrage("SELECT transactionid, userid FROM locks"));
    }

    /** wechselt im Verbindungsdialog zu dieser Verbindung und gibt das Passwort ein */
    private JDialog wechsel(String verbindung, String passwort) throws Exception {
        menue("Datenbankverbindung konfigurieren");
        JDialog konfig = dialog("Bitte die Verbindung zur Vorgangsdatenbank auswählen");
        klicke(konfig, verbindung);
        klicke(konfig, "OK");
        JDialog abfrage = dialog("Admin-Passwort der DB eingeben");
        passwoerter(abfrage, passwort);
        klicke(abfrage, "OK");
        // Returns the password dialog so callers can type further attempts into it after a wrong
        // password.
        return abfrage;
    }

    /**
     * Clicks the header of the column whose header value is spalte. getColumnIndex finds its
     * current view position, which follows column moves, and throws on an unknown name. A button-1
     * release is sent 5 pixels inside that header cell, on the event thread because it touches
     * Swing components.
     */
    private void kopfKlick(DpmaTable t, String spalte) throws Exception {
        naEdt(() -> {
            JTableHeader kopf = t.getTableHeader();
            java.awt.Rectangle r = kopf.getHeaderRect(t.getColumnModel().getColumnIndex(spalte));
            kopf.dispatchEvent(new MouseEvent(kopf, MouseEvent.MOUSE_RELEASED, 0, InputEvent.BUTTON1_DOWN_MASK,
                    r.x + 5, r.y + 5, 1, false, MouseEvent.BUTTON1));
            return null;
        });
    }

    /**
     * Returns the stored transaction names in model order, which is the order the sort produces;
     * every content entry is cast to DpmaTransaction.
     */
    private List<String> namen(DpmaTable t) throws Exception {
        return naEdt(() -> {
            List<String> namen = new ArrayList<String>();
            for (Object o : ((DpmaTableModel) t.getModel()).getContent()) {
                namen.add(((DpmaTransaction) o).getName());
            }
            return namen;
        });
    }

    @Test
    public void sortierenUndSpaltenlayoutBehalten() throws Exception {
        ersterStart();
        menue("Expertenmodus");
        menue("Aktionen im Experten - Modus");
        DpmaTable t = tabelle();
        statusMit("4  Vorgänge gefunden");
        // The first click sorts by name in ascending order.
        kopfKlick(t, "Name des Vorgangs");
        assertEquals(Arrays.asList("Amtsvorlage Gebrauchsmuster", "Eigene Vorlage Patent", "Markenanmeldung Sonne",
                "Patentanmeldung M!ue!ller"), namen(t));
        assertEquals("Amtsvorlage Gebrauchsmuster", t.getValueAt(0, 0));
        // A second click reverses the order. The model keeps the stored form of the name, while
        // getValueAt returns the text the table shows, so the two differ for this entry.
        kopfKlick(t, "Name des Vorgangs");
        assertEquals("Patentanmeldung M!ue!ller", namen(t).get(0));
        assertEquals("Patentanmeldung Müller", t.getValueAt(0, 0));
        // Rendering with row -1 produces the header cell, whose label must carry the sort-arrow
        // icon for the sorted column.
        Component kopf = naEdt(() -> t.getColumnModel().getColumn(0).getHeaderRenderer()
                .getTableCellRendererComponent(t, "Name des Vorgangs", false, false, -1, 0));
        assertTrue(((JLabel) kopf).getIcon() instanceof SortArrowIcon);

        naEdt(() -> {
            // Moving column 3 to position 0 shifts the name column from index 0 to 1, so the width
            // of 210 goes to column 1; its preferred width is what is checked after the restart.
            t.getColumnModel().moveColumn(3, 0);
            t.getColumnModel().getColumn(1).setPreferredWidth(210);
            t.getColumnModel().getColumn(1).setWidth(210);
            return null;
        });
        menue("Beenden");
        weitererStart(PASSWORT);
        menue("Aktionen im Experten - Modus");
        DpmaTable neu = tabelle();
        // After the restart, the column order and the width come back from the saved table layout.
        assertEquals("blockiert durch:", neu.getColumnModel().getColumn(0).getHeaderValue());
        assertEquals("Name des Vorgangs", neu.getColumnModel().getColumn(1).getHeaderValue());
        assertEquals(210, neu.getColumnModel().getColumn(1).getPreferredWidth());
    }

    @Test
    public void diagnosetextKopieren() throws Exception {
        ersterStart();
        menue("Expertenmodus");
        menue("Status (Integrität) aller Tabellen prüfen");
        // The text area found in the content pane is what warte hands back once it exists.
        JTextArea text = warte("Textanzeige", () -> finde(gui.getContentPane(), JTextArea.class, null));
        naEdt(() -> {
            // Selects characters 0 to 10, the eleven characters expected on the clipboard.
            text.select(0, 11);
            // A right-button press with the popup-trigger flag set opens the text area's context
            // menu, used next to copy.
            text.dispatchEvent(new MouseEvent(text, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK,
                    20, 10, 1, true, MouseEvent.BUTTON3));
            return null;
        });
        kontextmenue("Kopieren");
        assertEquals("Nutzertabel", naEdt(() -> Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor)));
    }

    @Test
    public void ueberDialogMitLogoUndVersion() throws Exception {
        ersterStart();
        menue("Über ....");
        JDialog ueber = dialog("Über DPMAdirektPro Admin Tool");
        // The about dialog is a JOptionPane with an icon; its message begins with the title line
        // and then the version line.
        JOptionPane pane = finde(ueber, JOptionPane.class, null);
        assertNotNull(pane.getIcon());
        assertTrue(String.valueOf(pane.getMessage()).startsWith("AminTool-GUI zu DPMAdirektPro\nVersion 1.0\n"));
        klicke(ueber, "OK");
    }
}
