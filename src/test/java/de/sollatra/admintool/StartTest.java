package de.sollatra.admintool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

/** Jobs 1 bis 3 und der Weg des Gesperrte-Vorgaenge-Listens nach dem ersten Start */
public class StartTest extends AdminToolTestBasis {

    @Test
    public void ersterStartVerbindetUndListetFremdGesperrteVorgaenge() throws Exception {
        ersterStart();
        assertTrue(gui.getTitle(), gui.getTitle().endsWith("Lokale DB: jdbc:derby:transactiondb"));
        menue("Gesperrte Vorgänge listen, Locks entfernen");
        assertTrue(statusMit("1  Vorgänge gefunden").contains("gesperrten Vorgänge geladen"));
        assertEquals("Markenanmeldung Sonne", tabelle().getValueAt(0, 0));
    }
}
