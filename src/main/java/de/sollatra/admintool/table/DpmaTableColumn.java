/*
 * Table column that, whichever constructor is used, takes its preferred width from the shared
 * static columnWidth, gets its own header and cell renderer, and reports a String identifier.
 * DpmaTable keys its column lookup by that identifier, so getIdentifier must yield the visible
 * column name.
 */
package de.sollatra.admintool.table;

import de.sollatra.admintool.gui.AdminGUI;

import javax.swing.JLabel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * 
 * Die Klasse DpmaTableColumn repräsentiert eine einzelne Spalte innerhalb der
 * Tabelle.
 * 
 */
public class DpmaTableColumn extends TableColumn {
    private static final long serialVersionUID = 1L;
    private String propertiesKey;
    private AdminGUI gui = null;
    /**
     * Shared by all columns. Only columns built after setColumnWidth pick up a new value.
     */
    private static int columnWidth = 150;

    public DpmaTableColumn(AdminGUI gui) {
	standard(gui);
    }

    public DpmaTableColumn(int modelIndex, int width, TableCellRenderer cellRenderer,
    TableCellEditor cellEditor, AdminGUI gui) {
	super(modelIndex, width, cellRenderer, cellEditor);

	standard(gui);
    }

    public DpmaTableColumn(int modelIndex, int width, AdminGUI gui) {
	super(modelIndex, width);

	standard(gui);
    }

    public DpmaTableColumn(int modelIndex, AdminGUI gui) {
	super(modelIndex);

	standard(gui);
    }

    private void standard(AdminGUI gui) {
	this.gui = gui;
	this.setPreferredWidth(columnWidth);
	this.setHeaderRenderer(new DpmaTableHeaderRenderer());
	this.setCellRenderer(new DpmaTableCellRenderer(gui));
	// The header value is usually still unset at this point, which leaves the identifier null;
	// TableColumn then falls back to the header value, and JTable.addColumn later fills that with
	// the model's column name.
	this.setIdentifier(this.getHeaderValue());
    }

    public String getPropertiesKey() {
	return propertiesKey;
    }

    public void setPropertiesKey(String propertiesKey) {
	this.propertiesKey = propertiesKey;
    }

    @Override
    public Object getIdentifier() {
	Object id = super.getIdentifier();

	if (id instanceof String) {
	    return id;
	}

	// A JLabel identifier is reduced to its text, so lookups by plain column name still match.
	if (id instanceof JLabel) {
	    return ((JLabel) id).getText();
	} else {
	    return id;
	}

    }

    public AdminGUI getAdminGUI() {
	return gui;
    }

    public static int getColumnWidth() {
        return columnWidth;
    }

    public static void setColumnWidth(int columnWidth) {
        DpmaTableColumn.columnWidth = columnWidth;
    }
}
