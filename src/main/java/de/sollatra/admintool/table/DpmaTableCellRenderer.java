/*
 * Renders body cells of a DpmaTable: for the transaction model it puts the row's transaction HTML
 * dump into the tooltip, and for the user model it centres the IP address column and left-aligns
 * the rest, before DefaultTableCellRenderer fills in text and colours.
 */
package de.sollatra.admintool.table;

import de.sollatra.admintool.business.DpmaTransaction;
import de.sollatra.admintool.gui.AdminGUI;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

public class DpmaTableCellRenderer extends DefaultTableCellRenderer {
    private static final long serialVersionUID = 1L;
    private AdminGUI gui = null;

    public DpmaTableCellRenderer(AdminGUI gui) {
	this.gui = gui;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table,
	    Object value, boolean isSelected, boolean hasFocus, int row,
	    int column) {

	TableModel tm = table.getModel();

	if (tm instanceof DpmaTransactionTableModel) {
	    DpmaTableModel model = (DpmaTableModel) tm;
	    DpmaTransaction t = (DpmaTransaction) model.getContent()
		    .get(row);

	    setToolTipText(t.getHTMLDump());
	}

	// One renderer serves every cell of its column, so alignment is set in both branches; the
	// title must match the user model's column name, or getColumnIndex throws.
	if (tm instanceof DpmaUserTableModel) {
	    if (table.getColumnModel().getColumnIndex(
		    "IP-Adresse des Nutzers") == column)
		setHorizontalAlignment(JLabel.CENTER);
	    else
		setHorizontalAlignment(JLabel.LEFT);
	}

	return super.getTableCellRendererComponent(table, value, isSelected,
		hasFocus, row, column);
    }

    public AdminGUI getAdminGUI() {
	return gui;
    }

}
