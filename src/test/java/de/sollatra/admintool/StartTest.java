/*
 * Tests startup and shutdown: connecting, creating and checking the admin password, the
 * three-attempt limit, the master password, and the admin locks set on start and removed on exit.
 * Several tests start a second instance with AdminGUI.main after ending the first with Beenden, so
 * the database rows and the settings files in the home directory carry over between the runs. One
 * test installs a security manager that catches System.exit and removes it again in finally.
 */
package de.sollatra.admintool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.sollatra.admintool.gui.AdminGUI;
import de.sollatra.admintool.utils.HashGen;

import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.io.File;
import java.security.Permission;
import java.security.Policy;
import java.security.ProtectionDomain;
import java.util.Arrays;

import javax.swing.JDialog;

import org.junit.Test;

/** Start, Verbindung, Admin-Passwort und Admin-Locks */
public class StartTest extends AdminToolTestBasis {

    @Test
    public void ersterStartVerbindetUndListetFremdGesperrteVorgaenge() throws Exception {
        ersterStart();
        // The first start uses the local embedded database, named at the end of the window title.
        assertTrue(gui.getTitle(), gui.getTitle().endsWith("Lokale DB: jdbc:derby:transactiondb"));
        menue("Gesperrte Vorgänge listen, Locks entfernen");
        // Only one transaction is locked by another user; the status text reports the locked
        // transactions as loaded.
        assertTrue(statusMit("1  Vorgänge gefunden").contains("gesperrten Vorgänge geladen"));
        assertEquals("Markenanmeldung Sonne", tabelle().getValueAt(0, 0));
    }

    /** fängt System.exit ab und merkt sich den Status */
    static class ExitFalle extends SecurityManager {
        /**
         * Written by the thread that calls System.exit and read by the test thread, hence
         * volatile; it stays null until an exit is attempted.
         */
        volatile Integer status;

        /**
         * Allows every other check, so only exit is intercepted.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkExit(int s) {
            // Records the status, then throws so the JVM keeps running; the caller of System.exit
            // gets a SecurityException instead.
            status = s;
            throw new SecurityException("exit " + s);
        }
    }

    @Test
    public void ohneDatenbankKonfigurierenOderBeenden() throws Exception {
        // The database is shut down so its directory can be renamed; the nanoTime suffix keeps the
        // new name unique, and afterwards the tool finds no database.
        datenbankHerunterfahren(DB);
        assertTrue(new File(SYSTEM_HOME, DB).renameTo(new File(SYSTEM_HOME, "weg" + System.nanoTime())));
        ExitFalle falle = new ExitFalle();
        Policy.setPolicy(new Policy() {
            @Override
            public boolean implies(ProtectionDomain domain, Permission permission) {
                return true;
            }
        });
        System.setSecurityManager(falle);
        try {
            AdminGUI.main(new String[0]);
            // Confirming the default connection fails, then the test chooses Konfigurieren,
            // cancels, and confirms the failure again, which ends the program.
            klicke(dialog("Bitte die Verbindung zur Vorgangsdatenbank auswählen"), "OK");
            klicke(dialog("Es konnte keine Verbindung zur Datenbank hergestellt werden."), "Konfigurieren");
            klicke(dialog("Bitte die Verbindung zur Vorgangsdatenbank auswählen"), "Abbrechen");
            klicke(dialog("Es konnte keine Verbindung zur Datenbank hergestellt werden."), "OK");
            // Waits until the trap has seen an exit; the status must be -1.
            warte("Programmende", () -> falle.status);
            assertEquals(Integer.valueOf(-1), falle.status);
        } finally {
            System.setSecurityManager(null);
        }
    }

    @Test
    public void neuesPasswortNurGleichUndNichtLeer() throws Exception {
        // Without ersterStart the database holds only the master row, so the tool first asks for a
        // new admin password.
        AdminGUI.main(new String[0]);
        klicke(dialog("Bitte die Verbindung zur Vorgangsdatenbank auswählen"), "OK");
        JDialog neu = dialog("Admin-Passwort für die DB erstellen");
        klicke(neu, "Übernehmen");
        klicke(dialog("Sie müssen ein neues Passwort eingeben!"), "OK");
        passwoerter(neu, PASSWORT, "anders");
        klicke(neu, "Übernehmen");
        klicke(dialog("Die beiden neuen Passwörter stimmen nicht überein!"), "OK");
        // Neither refused attempt writes anything: admintool still holds only row 1, marked as
        // master.
        assertEquals(Arrays.asList("1|1"), abfrage("SELECT id, master FROM admintool"));
        passwoerter(neu, PASSWORT, PASSWORT);
        klicke(neu, "Übernehmen");
        klicke(dialog("Das neue Passwort wurde übernommen!"), "OK");
        gestartet();
        HashGen.setAlgorithm("MD5");
        // The accepted password lands in a new row 2 in lowercase MD5 form, with master set to 0.
        assertEquals(Arrays.asList("2|" + HashGen.md5LowerCase(PASSWORT) + "|0"),
                abfrage("SELECT id, passwort, master FROM admintool WHERE id = 2"));
    }

    @Test
    public void dreiFalschePasswoerterBeendenDasProgramm() throws Exception {
        ersterStart();
        menue("Beenden");
        // A second start with an admin password already set asks for that password instead of
        // creating one.
        AdminGUI.main(new String[0]);
        JDialog abfrage = dialog("Admin-Passwort der DB eingeben");
        for (int versuch = 1; versuch <= 2; versuch++) {
            passwoerter(abfrage, "falsch");
            klicke(abfrage, "OK");
            String text = meldung("Authentifikation fehlgeschlagen!");
            assertTrue(text, text.endsWith("Verbleibende Versuche: " + (3 - versuch)));
            klicke(dialog("Authentifikation fehlgeschlagen!"), "OK");
        }
        passwoerter(abfrage, "falsch");
        klicke(abfrage, "OK");
        klicke(dialog("Maximale Loginversuche aufgebraucht"), "OK");
        // Checks every open frame for a displayable AdminGUI, so the result does not depend on
        // which instance gui refers to.
        warte("Fenster geschlossen", () -> Arrays.stream(Frame.getFrames())
                .anyMatch(f -> f instanceof AdminGUI && f.isDisplayable()) ? null : true);
        // A failed login leaves no admin locks; only the other user's lock on transaction 2
        // remains.
        assertEquals(Arrays.asList("2|CN=Bernd Kurz"), abfrage("SELECT transactionid, userid FROM locks"));
    }

    @Test
    public void masterPasswortVerlangtEinNeuesAdminPasswort() throws Exception {
        ersterStart();
        menue("Beenden");
        HashGen.setAlgorithm("MD5");
        // Giving row 1, the master entry, the hash of a known password makes that password usable
        // at the login prompt.
        aendern("UPDATE admintool SET passwort = '" + HashGen.md5LowerCase("meister") + "' WHERE id = 1");
        AdminGUI.main(new String[0]);
        JDialog abfrage = dialog("Admin-Passwort der DB eingeben");
        passwoerter(abfrage, "meister");
        klicke(abfrage, "OK");
        // Logging in with the master password leads straight to creating a new admin password,
        // which is then stored in row 2.
        JDialog neu = dialog("Bitte neues Admin-Passwort erstellen!");
        passwoerter(neu, "neu1", "neu1");
        klicke(neu, "Übernehmen");
        klicke(dialog("Das neue Passwort wurde übernommen!"), "OK");
        gestartet();
        assertEquals(Arrays.asList(HashGen.md5LowerCase("neu1")), abfrage("SELECT passwort FROM admintool WHERE id = 2"));
    }

    @Test
    public void adminLocksBeimStartGesetztUndBeimBeendenEntfernt() throws Exception {
        ersterStart();
        String admin = adminLock();
        // On start the admin locks transactions 1, 3 and 4, while 2 keeps the other user's lock.
        assertEquals(Arrays.asList("1|" + admin, "2|CN=Bernd Kurz", "3|" + admin, "4|" + admin),
                abfrage("SELECT transactionid, userid FROM locks ORDER BY transactionid"));
        menue("Gesperrte Vorgänge listen, Locks entfernen");
        tabelle();
        menue("Beenden");
        warte("Fenster geschlossen", () -> gui.isDisplayable() ? null : true);
        assertEquals(Arrays.asList("2|CN=Bernd Kurz"), abfrage("SELECT transactionid, userid FROM locks"));
        // The settings files are expected under DPMA/AdminTool in the home directory the tests
        // use.
        File dir = new File(home, "DPMA/AdminTool");
        assertTrue(new File(dir, "AdminTool.properties").exists());
        assertTrue(new File(dir, "TransTableConfig.xml").exists());

        weitererStart(PASSWORT);
        // Restarting sets the three admin locks again, next to the other user's lock.
        assertEquals(4, abfrage("SELECT * FROM locks").size());
        menue("Aktuell angemeldete Nutzer ermitteln / aus der DB löschen");
        tabelle();
        naEdt(() -> {
            // Closing through WINDOW_CLOSING releases the admin locks as Beenden does.
            // dispatchEvent handles the event before returning, so the window is closed by the
            // next check.
            gui.dispatchEvent(new WindowEvent(gui, WindowEvent.WINDOW_CLOSING));
            return null;
        });
        assertFalse(gui.isDisplayable());
        assertEquals(1, abfrage("SELECT * FROM locks").size());
        // The user table was shown in this run, so its layout file is expected as well.
        assertTrue(new File(dir, "UserTableConfig.xml").exists());
    }
}
