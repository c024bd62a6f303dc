/*
 * Tests expert mode: switching it on enables the expert and diagnosis menus, and the setting
 * persists across a restart. Also covers the expert lock, template and delete actions on
 * transactions, deleting successor-certificate entries, the integrity check, the space estimate,
 * and compressing tables. Every test starts with ersterStart and, except the first, turns on
 * expert mode through expertenmodus before using the expert menus.
 */
package de.sollatra.admintool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.swing.JTextArea;

import org.junit.Test;

/** Expertenmodus, Experten-Aktionen und DB-Diagnostik */
public class ExpertenTest extends AdminToolTestBasis {

    private void expertenmodus() throws Exception {
        menue("Expertenmodus");
        // Waits, because the menu is enabled only after the menu action has run on the EDT.
        warte("Expertenmenü", () -> gui.getMenueExpert().isEnabled() ? true : null);
    }

    private String anzeige() throws Exception {
        // Returns the text of the first JTextArea in the content pane, polling until one is shown.
        return warte("Textanzeige", () -> {
            JTextArea text = finde(gui.getContentPane(), JTextArea.class, null);
            return text == null ? null : text.getText();
        });
    }

    @Test
    public void expertenmodusSchaltetMenuesFreiUndBleibtGespeichert() throws Exception {
        ersterStart();
        assertFalse(gui.getMenueExpert().isEnabled());
        assertFalse(gui.getDbDiagnosisMenue().isEnabled());
        expertenmodus();
        assertTrue(gui.getDbDiagnosisMenue().isEnabled());
        menue("Beenden");
        // Restarting with weitererStart reads the saved configuration, so the checkbox and both
        // menus must still be on.
        weitererStart(PASSWORT);
        assertTrue(gui.getCbExpertMode().isSelected());
        assertTrue(gui.getMenueExpert().isEnabled());
        assertTrue(gui.getDbDiagnosisMenue().isEnabled());
    }

    @Test
    public void expertenAktionenAufVorgaengen() throws Exception {
        ersterStart();
        expertenmodus();
        menue("Aktionen im Experten - Modus");
        statusMit("4  Vorgänge gefunden");
        // Rows of transactions 1 and 2 are selected; the locks on 3 and 4 remain.
        rechtsklick(0, zeilen(1, 2));
        kontextmenue("Ausgewählte Locks entfernen");
        statusMit("Entfernte Vorgangslocks: 2");
        assertEquals(Arrays.asList("3", "4"), abfrage("SELECT transactionid FROM locks ORDER BY transactionid"));

        rechtsklick(0);
        kontextmenue("Admin-Lock für alle Vorgänge setzen");
        statusMit("Geänderte Vorgangslocks: 4");
        assertEquals(Arrays.asList("1|" + adminLock(), "2|" + adminLock(), "3|" + adminLock(), "4|" + adminLock()),
                abfrage("SELECT transactionid, userid FROM locks ORDER BY transactionid"));

        rechtsklick(0);
        kontextmenue("Locks für alle Vorgänge entfernen");
        statusMit("Entfernte Vorgangslocks: 4");
        // After all locks are gone, the admin lock is set only on the selected transactions 2 and
        // 3.
        rechtsklick(0, zeilen(2, 3));
        kontextmenue("Admin-Lock für gewählte Vorgänge setzen");
        statusMit("Geänderte Vorgangslocks: 2");
        assertEquals(Arrays.asList("2", "3"), abfrage("SELECT transactionid FROM locks ORDER BY transactionid"));

        rechtsklick(0, zeilen(3, 4));
        kontextmenue("Vorlage für alle nutzbar machen");
        // Of transactions 3 and 4, only one permission changes.
        statusMit("Geänderte Berechtigungen von Vorlagen: 1");
        assertEquals(Arrays.asList("all"), abfrage("SELECT userid FROM transactions WHERE id = 3"));

        rechtsklick(0, zeilen(1, 2, 3, 4));
        kontextmenue("Gewählte Vorgänge löschen");
        // Four rows are selected but only three transactions are deleted; transaction 4 remains,
        // and so does its table row.
        statusMit("Gelöschte Vorgänge: 3");
        assertEquals(Arrays.asList("4"), abfrage("SELECT id FROM transactions"));
        assertEquals(1, tabelle().getRowCount());
    }

    @Test
    public void nachfolgezertifikateLoeschen() throws Exception {
        ersterStart();
        expertenmodus();
        menue("Alle Nachfolgezertifikatseinträge löschen");
        statusMit("2 Nachfolgezertifikatseinträge wurden erfolgreich gelöscht.");
        assertEquals(0, abfrage("SELECT * FROM certificates WHERE next_cert IS NOT NULL").size());
    }

    @Test
    public void tabellenstatusPruefen() throws Exception {
        ersterStart();
        expertenmodus();
        menue("Status (Integrität) aller Tabellen prüfen");
        assertEquals(" 8 Tabellen geprüft. Keine Fehler!", statusMit("Tabellen geprüft"));
        String text = anzeige();
        for (String tabelle : new String[] {"ADDRESSES", "ADMINTOOL", "ANNOTATIONS", "CERTIFICATES",
                "CURRENTUSERS", "LOCKS", "METADATA", "TRANSACTIONS"}) {
            // (?s) lets .* span line breaks. Each of the eight tables must appear with the schema
            // prefix and status 1.
            assertTrue(text, text.matches("(?s).*TRANSDBUSER\\." + tabelle + ": +Status: 1 \\(fehlerfrei\\).*"));
        }
        // Datenbank nicht mehr erreichbar: Fehlermeldung
        datenbankHerunterfahren(DB);
        menue("Status (Integrität) aller Tabellen prüfen");
        assertEquals(" Fehler beim Prüfen der Tabellenintegrität!", statusMit("Fehler"));
    }

    @Test
    public void speicherplatzErmitteln() throws Exception {
        ersterStart();
        expertenmodus();
        menue("Belegten Tabellenspeicherplatz und mögliche Freigabeprognose ermitteln");
        statusMit("Prüfung auf Speicherplatzfreigabe erfolgreich");
        String text = anzeige();
        // The TRANSACTIONS line shows the occupied space in KB and the possible saving in Byte or
        // KB. Digits may contain '.' or ',' separators.
        assertTrue(text, text.matches("(?s).*TRANSACTIONS: +[0-9.,]+ KB +[0-9.,]+ (Byte|KB).*"));
        assertTrue(text, text.contains("Gesamt:"));
    }

    @Test
    public void komprimierenUndDanachWeiterarbeiten() throws Exception {
        ersterStart();
        expertenmodus();
        menue("Aktionen im Experten - Modus");
        statusMit("4  Vorgänge gefunden");
        menue("Tabellenplatz durch Komprimieren freigeben");
        statusMit("Speicherplatzfreigabe erfolgreich");
        assertTrue(anzeige().contains("vorher"));
        menue("Aktionen im Experten - Modus");
        statusMit("4  Vorgänge gefunden");
        menue("Beenden");
        // After compressing and exiting, the locks table holds only the lock on transaction 2.
        assertEquals(Arrays.asList("2"), abfrage("SELECT transactionid FROM locks"));
    }
}
