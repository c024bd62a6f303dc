/*
 * Draws column headers. The column that DpmaComparator marks as sorted gets the header's colours,
 * a bold font and a SortArrowIcon, while every other column gets the plain header font and no
 * icon.
 */
package de.sollatra.admintool.table;

import de.sollatra.admintool.business.comparators.DpmaComparator;
import de.sollatra.admintool.gui.ressources.images.SortArrowIcon;

import java.awt.Component;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

public class DpmaTableHeaderRenderer extends DefaultTableCellRenderer {
    private static final long serialVersionUID = 1L;
    private JTableHeader header;

    @Override
    public Component getTableCellRendererComponent(JTable table,
	    Object value, boolean isSelected, boolean hasFocus, int row,
	    int col) {

	if (table != null) {
	     header = table.getTableHeader();

	    Font font = header.getFont();

	    if (DpmaComparator.selectedColumn.equals(value)) {
		if (header != null) {
		    setForeground(header.getForeground());
		    setBackground(header.getBackground());
		    setFont(new Font(font.getName(), Font.BOLD, font
			    .getSize()));

		    // sort direction passed to the arrow icon
		    int sorted = DpmaComparator.ascending ? 1 : 2;

		    Icon icon = new SortArrowIcon(sorted);

		    setIcon(icon); // this is where you
				   // set icon
		    setIconTextGap(10);
		    setHorizontalAlignment(CENTER);
		}
	    } else {
		setFont(font);
		// The icon is cleared here because the same renderer instance keeps rendering this header
		// after sorting moves to another column.
		setIcon(null);
		setHorizontalAlignment(CENTER);
	    }
	}

	// A null header value shows as empty text, and the standard header border keeps the look of
	// the default renderer.
	setText((value == null) ? "" : value.toString()); // set
							  // value
	setBorder(UIManager.getBorder("TableHeader.cellBorder"));

	return this;
    }

}
