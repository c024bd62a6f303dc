/*
 * Tests the rules beneath the table actions: comparators for transactions and users, byte-size
 * formatting, and the status message when a table action hits a dropped table. The first three
 * tests build plain objects and need no GUI. The last one starts the tool, drops a table behind
 * its back and reads the status bar.
 */
package de.sollatra.admintool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.sollatra.admintool.business.DpmaTransaction;
import de.sollatra.admintool.business.User;
import de.sollatra.admintool.business.comparators.DpmaTransactionComparator;
import de.sollatra.admintool.business.comparators.DpmaUserComparator;
import de.sollatra.admintool.utils.CommonUtils;
import de.sollatra.admintool.utils.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** Regeln, auf denen die Aktionen ruhen: Sortierung, Groessenangaben und Fehlermeldungen der Tabellenaktionen */
public class RegelnTest extends AdminToolTestBasis {

    /**
     * Builds a transaction with only the three fields the comparators are tested on.
     */
    private static DpmaTransaction vorgang(String name, String status, String beschreibung) {
        DpmaTransaction t = new DpmaTransaction();
        t.setName(name);
        t.setStatus(status);
        t.setDescription(beschreibung);
        return t;
    }

    private static List<String> namen(List<DpmaTransaction> liste) {
        List<String> namen = new ArrayList<String>();
        for (DpmaTransaction t : liste) {
            namen.add(t.getName());
        }
        return namen;
    }

    @Test
    public void vorgaengeNachSpalteUndRichtungOhneGrossKleinschreibung() {
        List<DpmaTransaction> liste = new ArrayList<DpmaTransaction>(Arrays.asList(
                vorgang("beta", "vorlagen", "Zweite"), vorgang("Alpha", "eingereicht", "dritte"),
                vorgang("gamma", "entwürfe", "erste")));
        Collections.sort(liste, new DpmaTransactionComparator("Name des Vorgangs", true));
        assertEquals(Arrays.asList("Alpha", "beta", "gamma"), namen(liste));
        // Descending by description gives Zweite, erste, dritte. A case-sensitive order would put
        // the capital Z below the lowercase letters and beta last, so this checks that case is
        // ignored.
        Collections.sort(liste, new DpmaTransactionComparator("Beschreibung", false));
        assertEquals(Arrays.asList("beta", "gamma", "Alpha"), namen(liste));
        // Ascending by status: eingereicht comes before entwürfe (i before n), then vorlagen.
        Collections.sort(liste, new DpmaTransactionComparator("Status", true));
        assertEquals(Arrays.asList("Alpha", "gamma", "beta"), namen(liste));
        // unbekannte Spalte: alle gleich, die Reihenfolge bleibt
        Collections.sort(liste, new DpmaTransactionComparator("Anmerkung", true));
        // Collections.sort is stable, so a comparator that finds every pair equal keeps the
        // earlier order.
        assertEquals(Arrays.asList("Alpha", "gamma", "beta"), namen(liste));
    }

    @Test
    public void nutzerNachNameOderAdresse() {
        User a = new User();
        a.setUserName("Zora");
        a.setHostIP("127.0.0.9");
        User b = new User();
        b.setUserName("anton");
        b.setHostIP("127.0.0.10");
        // Zora sorts after anton in ascending order only when case is ignored, since 'Z' is below
        // 'a' in character codes; descending flips the sign.
        assertTrue(new DpmaUserComparator("Name des angemeldeten Nutzers", true).compare(a, b) > 0);
        assertTrue(new DpmaUserComparator("Name des angemeldeten Nutzers", false).compare(a, b) < 0);
        assertTrue(new DpmaUserComparator("IP-Adresse des Nutzers", true).compare(a, b) > 0);
    }

    @Test
    public void byteAngabenInEinheiten() {
        // Exactly 1024 stays in bytes; only larger values move to the next unit.
        assertEquals(" Byte", CommonUtils.convertBytes(1024)[1]);
        // 1025 / 1024 is about 1.001, shown as 1 KB.
        assertArrayEquals(new String[] {"1", " KB"}, CommonUtils.convertBytes(1025));
        // 5,000,000 / 1,048,576 is about 4.77 but is shown as 4 MB, so the fraction is dropped
        // rather than rounded.
        assertArrayEquals(new String[] {"4", " MB"}, CommonUtils.convertBytes(5000000));
    }

    @Test
    public void tabellenaktionenMeldenDatenbankfehler() throws Exception {
        ersterStart();
        menue("Aktuell angemeldete Nutzer ermitteln / aus der DB löschen");
        statusMit("3  Nutzer gefunden");
        // Dropping the table after the list is loaded makes the delete action fail inside the
        // database.
        aendern("DROP TABLE currentusers");
        rechtsklick(0, 0, 1);
        kontextmenue("Ausgewählte Nutzer entfernen");
        // The status counts failed deletes: 2 here and 1 for the lock table below.
        assertEquals(" Datenbank-Aktion ausgeführt. Datenbankfehler: 2", statusMit("Datenbankfehler"));
        // A failure also sets the status bar to the error colour from Config.
        assertEquals(Config.C_FEHLER, gui.getStatusBar().getForeground());

        menue("Expertenmodus");
        menue("Aktionen im Experten - Modus");
        statusMit("4  Vorgänge gefunden");
        aendern("DROP TABLE locks");
        rechtsklick(0, 0);
        kontextmenue("Ausgewählte Locks entfernen");
        assertEquals(" Datenbank-Aktion ausgeführt. Datenbankfehler: 1", statusMit("Datenbankfehler"));
    }
}
