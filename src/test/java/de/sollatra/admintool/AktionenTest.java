/*
 * Tests the Aktionen menu against the sample data: listing and removing logged-in users, removing
 * other users' transaction locks, changing certificate assignments, and exporting and importing
 * the address book. Each test starts the GUI with ersterStart and picks a menu entry. Most then
 * right-click table rows to run a context action; the status bar and the database, read through
 * abfrage, are then checked.
 */
package de.sollatra.admintool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.UIManager;

import org.junit.Test;

/** Das Menue Aktionen */
public class AktionenTest extends AdminToolTestBasis {

    @Test
    public void angemeldeteNutzerEntfernen() throws Exception {
        ersterStart();
        menue("Aktuell angemeldete Nutzer ermitteln / aus der DB löschen");
        // The status text contains two spaces between count and word, and statusMit matches it as
        // a substring.
        statusMit("3  Nutzer gefunden");
        assertEquals("anna", tabelle().getValueAt(0, 0));
        // Right-clicks row 0 with rows 0 and 1 selected, so the action removes two users.
        rechtsklick(0, 0, 1);
        kontextmenue("Ausgewählte Nutzer entfernen");
        assertTrue(statusMit("Gelöschte Nutzer: 2").startsWith(" Datenbank-Aktion ausgeführt."));
        assertEquals(Arrays.asList("carla"), abfrage("SELECT username FROM currentusers"));
        // With no row selected, only the "all" action is used.
        rechtsklick(0);
        kontextmenue("Alle Nutzer entfernen");
        statusMit("Gelöschte Nutzer: 1");
        assertEquals(0, abfrage("SELECT * FROM currentusers").size());
    }

    @Test
    public void fremdeLocksEntfernen() throws Exception {
        // Adds a lock on transaction 1 before the start, so the list shows two locked
        // transactions.
        aendern("INSERT INTO locks VALUES (1, CURRENT_TIMESTAMP, 'CN=Anna Berg')");
        ersterStart();
        menue("Gesperrte Vorgänge listen, Locks entfernen");
        statusMit("2  Vorgänge gefunden");
        rechtsklick(zeilen(1)[0]);
        kontextmenue("Lock für gewählte Vorgänge entfernen");
        statusMit("Entfernte Vorgangslocks: 1");
        // After the removal, transaction 1 carries the admin lock, while transaction 2 keeps its
        // other user's lock.
        assertEquals(Arrays.asList("1|" + adminLock(), "2|CN=Bernd Kurz"),
                abfrage("SELECT transactionid, userid FROM locks WHERE transactionid < 3 ORDER BY transactionid"));
        assertEquals(1, tabelle().getRowCount());
        rechtsklick(0);
        kontextmenue("Nutzer Locks für alle Vorgänge entfernen");
        statusMit("Entfernte Vorgangslocks: 1");
        // Afterwards only admin locks remain and the table is empty.
        assertEquals(0, abfrage("SELECT * FROM locks WHERE userid <> '" + adminLock() + "'").size());
        assertEquals(0, tabelle().getRowCount());
    }

    @Test
    public void zertifikateZuordnen() throws Exception {
        ersterStart();
        menue("Zertifikatszuordnung (Nutzer) der Vorgänge ändern");
        statusMit("3  Vorgänge gefunden");
        // zeilen turns transaction IDs 1 and 3 into their row indices, which are then selected.
        rechtsklick(0, zeilen(1, 3));
        kontextmenue("Zertifikat für gewählte Vorgänge ändern");
        JDialog auswahl = dialog("Zertifikatsauswahl");
        naEdt(() -> {
            // The combo box is set directly on the EDT instead of being opened like a popup.
            finde(auswahl, JComboBox.class, null).setSelectedItem("CN=Bernd Kurz");
            return null;
        });
        klicke(auswahl, "Ersetzen");
        statusMit("Geänderte Zertifikatszuordnungen: 2");
        // Transactions 1 to 3 now share the chosen certificate; transaction 4 keeps "all".
        assertEquals(Arrays.asList("1|CN=Bernd Kurz", "2|CN=Bernd Kurz", "3|CN=Bernd Kurz", "4|all"),
                abfrage("SELECT id, userid FROM transactions ORDER BY id"));
        rechtsklick(0);
        kontextmenue("Zertifikat für alle Vorgänge ändern");
        // Cancelling the dialog leaves the three assignments unchanged.
        klicke(dialog("Zertifikatsauswahl"), "Abbrechen");
        assertEquals(3, abfrage("SELECT * FROM transactions WHERE userid = 'CN=Bernd Kurz'").size());
    }

    @Test
    public void adressbuchExportieren() throws Exception {
        ersterStart();
        File datei = new File(home, "export.adrBook");
        menue("Adressbuch exportieren");
        datei(datei);
        statusMit("Das Adressbuch wurde erfolgreich gespeichert!");
        // The export holds a serialized Vector of rows, each a Vector of 11 columns; column 1 is
        // the name.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(datei))) {
            Vector<?> zeilen = (Vector<?>) in.readObject();
            assertEquals(3, zeilen.size());
            assertEquals("Berg", ((Vector<?>) zeilen.get(0)).get(1));
            assertEquals(11, ((Vector<?>) zeilen.get(0)).size());
        }
        // derselbe Name ohne Endung: erst nach Rückfrage ersetzt
        menue("Adressbuch exportieren");
        datei(new File(home, "export"));
        // The Yes button's text comes from UIManager, so the test does not depend on the locale.
        klicke(dialog("Soll die ausgewählte Datei ersetzt werden?"), UIManager.getString("OptionPane.yesButtonText"));
        statusMit("Das Adressbuch wurde erfolgreich gespeichert!");
        // Ordner fehlt: keine Erfolgsmeldung
        menue("Adressbuch exportieren");
        // The target folder does not exist, so the status reports that nothing was saved.
        datei(new File(home, "fehlt/export.adrBook"));
        assertEquals(" Das Adressbuch wurde nicht gespeichert!", statusMit("gespeichert"));
    }

    private static Vector<Object> adresse(Object... spalten) {
        // One address row, with the 11 columns in the same order as the export.
        return new Vector<Object>(Arrays.asList(spalten));
    }

    private File adressbuch(Vector<?>... zeilen) throws Exception {
        // nanoTime gives each file created within one test a different name.
        File datei = new File(home, "import" + System.nanoTime() + ".adrBook");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(datei))) {
            out.writeObject(new Vector<Object>(Arrays.asList(zeilen)));
        }
        return datei;
    }

    private String importieren(File datei, String wie) throws Exception {
        menue("Adressbuch importieren");
        datei(datei);
        // Answers the import-mode dialog with the button named by wie, then returns the first
        // non-empty status message.
        klicke(dialog("Wie sollen die Adressen in der Datenbank gespeichert werden?"), wie);
        return warte("Importstatus", () -> gui.getStatusBar().getMessage().isEmpty() ? null
                : gui.getStatusBar().getMessage());
    }

    @Test
    public void adressenHinzufuegenUeberspringtVorhandene() throws Exception {
        ersterStart();
        File datei = adressbuch(
                adresse(7, "Berg", "Anna", "Lindenweg 3", "80331", "München", "DE", "089 1234", "anna@beispiel.example", "", ""),
                adresse(8, "Neu", "Nora", "Am Bach 2", "50667", "Köln", "DE", "", "", "", ""),
                adresse(9, "Kanzlei Ost", "", "Markt 1", "04109", "Leipzig", "DE", "0341 555", "post@ost.example", "", ""));
        // Of the three rows, two names are already in the sample data, so only one address is
        // written.
        assertEquals(" 1 Adressen wurden in die Datenbank geschrieben.", importieren(datei, "Adressen hinzufügen"));
        assertEquals(Arrays.asList("Berg", "Kanzlei Ost", "Kurz GmbH", "Neu"),
                abfrage("SELECT name FROM addresses ORDER BY name"));
        // A second identical import finds every address already present.
        assertEquals(" Keine Adressen hinzugefügt. Hinzuzufügende Adressen waren schon vorhanden.",
                importieren(datei, "Adressen hinzufügen"));
        // Replacing writes all three rows, and the table then holds exactly those three.
        assertEquals(" 3 Adressen wurden in die Datenbank geschrieben.", importieren(datei, "Adressbuch ersetzen"));
        assertEquals(3, abfrage("SELECT * FROM addresses").size());
    }

    @Test
    public void alteAdresstabelleBekommtDieNeuenSpalten() throws Exception {
        // Dropping both columns imitates an older address table; the import must bring the columns
        // back and fill them.
        aendern("ALTER TABLE addresses DROP COLUMN address2");
        aendern("ALTER TABLE addresses DROP COLUMN address1");
        ersterStart();
        File datei = adressbuch(adresse(1, "Neu", "Nora", "Am Bach 2", "50667", "Köln", "DE", "", "", "Haus B", "3. Stock"));
        assertEquals(" 1 Adressen wurden in die Datenbank geschrieben.", importieren(datei, "Adressen hinzufügen"));
        assertEquals(Arrays.asList("Haus B|3. Stock"), abfrage("SELECT address1, address2 FROM addresses WHERE name = 'Neu'"));
    }

    @Test
    public void importFehlerWerdenGemeldet() throws Exception {
        ersterStart();
        // A row with 13 columns instead of 11 triggers the column-count error.
        File breit = adressbuch(adresse(1, "a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m"));
        assertEquals(" Datenbankfehler: Unterschiedlich Anzahl der Tabellenspalten.", importieren(breit, "Adressen hinzufügen"));
        aendern("DROP TABLE addresses");
        // With the table dropped, replacing reports that the table does not exist.
        assertEquals(" Datenbankfehler: Tabelle existiert nicht.", importieren(breit, "Adressbuch ersetzen"));
    }
}
