package de.sollatra.admintool.table;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Basisklasse der Tabellenmodelle: die angezeigten Objekte (Vorgaenge oder
 * Nutzer) stehen in getContent(), in der Reihenfolge der Tabellenzeilen.
 */
public abstract class DpmaTableModel extends AbstractTableModel {

    private static final long serialVersionUID = 1L;

    /** uebernimmt neue Inhalte und zeigt sie an */
    public abstract void updateData(Vector<?> content);

    /** die Spaltenueberschriften */
    public abstract Vector<String> getColNames();

    /** die angezeigten Objekte, eine Zeile je Objekt */
    public abstract Vector<?> getContent();
}
