package de.sollatra.admintool.table;

import de.sollatra.admintool.gui.AdminGUI;

import java.awt.Color;
import java.awt.Component;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * 
 * Die Klasse DpmaTable repräsentiert eine Tabelle mit abwechselnd eingefärbten Zeilen.
 * 
 */
public class DpmaTable extends JTable {

	private static final long serialVersionUID = 1L;
	Hashtable existingColumns;
	AdminGUI gui = null;

	public DpmaTable(TableModel tm, TableColumnModel tcm, AdminGUI gui) {
		super(tm, tcm);
		super.setFillsViewportHeight(true);
		standard(tm, gui);
	}

	public DpmaTable(TableModel tm, AdminGUI gui) {
		super(tm);
		super.setFillsViewportHeight(true);
		standard(tm, gui);
	}

	/**
	 * Columns are indexed by identifier here and when the columns are rebuilt from the model.
	 * Columns added to the column model otherwise are not found by getColumn(Object).
	 */
	private void standard(TableModel tm, AdminGUI gui) {
		super.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		// Captured before the GUI colour is applied, so unstriped rows keep the look-and-feel
		// default.
		this.defaultBackground = this.getBackground();
		this.setBackground(gui.getBackgroundColor());

		this.gui = gui;
		// JTable(tm) baut die Spalten, bevor gui gesetzt ist; neu bauen, damit sie die GUI kennen
		if (getAutoCreateColumnsFromModel()) createDefaultColumnsFromModel();

		TableColumnModel colModel = getColumnModel();

		existingColumns = new Hashtable();

		Enumeration colEnum = colModel.getColumns();

		while (colEnum.hasMoreElements()) {
			// Every column must be a DpmaTableColumn with a String identifier, or construction
			// fails with a ClassCastException.
			DpmaTableColumn col = (DpmaTableColumn) colEnum.nextElement();
			String key = (String) col.getIdentifier();
			existingColumns.put(key, col);
		}

	}

	@Override
	public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int colIndex) {
		Component c = super.prepareRenderer(renderer, rowIndex, colIndex);

		// Odd view rows (1, 3, 5, ...) are tinted light blue. A selected cell always shows the
		// selection colour.
		if (rowIndex % 2 != 0 && !isCellSelected(rowIndex, colIndex)) {
			c.setBackground(new Color(235, 244, 255));
		} else if (isCellSelected(rowIndex, colIndex)) {
			c.setBackground(this.getSelectionBackground());
		} else {
			c.setBackground(defaultBackground);
		}

		return c;

	}

	@Override
	public void createDefaultColumnsFromModel() {
		TableModel m = getModel();
		if (m != null) {
			// Remove any current columns
			TableColumnModel cm = getColumnModel();
			// Clear first so a rebuild after a model structure change does not duplicate columns.
			while (cm.getColumnCount() > 0) {
				cm.removeColumn(cm.getColumn(0));
			}

			// Create new columns from the data model info; the lookup by name gets the new columns
			existingColumns = new Hashtable();
			for (int i = 0; i < m.getColumnCount(); i++) {
				DpmaTableColumn newColumn = new DpmaTableColumn(i, gui);
				addColumn(newColumn);
				existingColumns.put(newColumn.getIdentifier(), newColumn);
			}
		}
	}

	public AdminGUI getAdminGUI() {
		return gui;
	}

	/**
	 * Returns null for an unknown identifier instead of throwing as JTable does.
	 */
	@Override
	public TableColumn getColumn(Object identifier) {
		return (DpmaTableColumn) existingColumns.get(identifier);
	}

	public Hashtable getExistingColumns() {
		return existingColumns;
	}

	Color defaultBackground;
}
