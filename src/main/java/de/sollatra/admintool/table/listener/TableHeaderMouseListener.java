package de.sollatra.admintool.table.listener;

import de.sollatra.admintool.business.comparators.DpmaComparator;
import de.sollatra.admintool.business.comparators.DpmaTransactionComparator;
import de.sollatra.admintool.business.comparators.DpmaUserComparator;
import de.sollatra.admintool.gui.AdminGUI;
import de.sollatra.admintool.table.DpmaTable;
import de.sollatra.admintool.table.DpmaTableColumn;
import de.sollatra.admintool.table.DpmaTableModel;
import de.sollatra.admintool.table.DpmaTransactionTableModel;
import de.sollatra.admintool.table.DpmaUserTableModel;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Collections;
import java.util.Vector;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;

/**
 * Sorts the table's content when a header is released and keeps the sort state in static fields of
 * DpmaComparator, so every instance of this listener reads and changes the same column and
 * direction.
 */
public class TableHeaderMouseListener implements MouseListener {

	private DpmaTable table;
	private String nameOfCol;
	@SuppressWarnings("unused")
	private String url;

	/**
	 * Konstruktor übernimmt DpmaTable table und die URL
	 * 
	 * @param table
	 * @param gui
	 * @param url
	 */
	public TableHeaderMouseListener(DpmaTable table, AdminGUI gui, String url) {
		// The gui argument is not stored.
		this.table = table;
		this.url = url;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}

	@Override
	public void mousePressed(MouseEvent e) {
		// unter X11 kommt der Popup-Trigger mit dem Druecken, nicht mit dem Loslassen
		if (e.isPopupTrigger()) mouseReleased(e);
	}

	/**
	 * Ermittelt den Namen der angeklickten Spalte per get column und geht zu der
	 * entsprechenden Sortier-Methode. Die eigentliche Sortierung liefern
	 * verschiedene Comparatoren. Wird mit Rechtsklick der Table-Header genutzt,
	 * wird ein PopupMenu angezeigt, welches noch nicht implementiert ist. (Hier
	 * koennte z.B. ein Format hinterlegt werden.)
	 */
	@Override
	public void mouseReleased(MouseEvent e) {
		// The popup trigger is checked on release and, under X11, on press. A release of another
		// button than the right one sorts, and a popup trigger opens the header menu.
		if (!e.isPopupTrigger() && !SwingUtilities.isRightMouseButton(e)) {
			JTableHeader header = (JTableHeader) e.getSource();
			final int col = header.columnAtPoint(e.getPoint());
			final Vector contentToSort = ((DpmaTableModel) table.getModel()).getContent();
			final String name = table.getColumnName(col);

			// A different column starts ascending, and the same column again flips the direction.
			// Example: click A gives A ascending, A again gives A descending, then B gives B
			// ascending.
			if (DpmaComparator.selectedColumn == null) {
				DpmaComparator.selectedColumn = name;
				DpmaComparator.ascending = true;
			} else {
				if (DpmaComparator.selectedColumn.equals(name)) {
					if (DpmaComparator.ascending == true)
						DpmaComparator.ascending = false;
					else
						DpmaComparator.ascending = true;
				} else {
					DpmaComparator.selectedColumn = name;
					DpmaComparator.ascending = true;
				}
			}
			// The model type picks the comparator. For a model of neither type the sort state
			// still changes, but nothing is sorted.
			if (table.getModel() instanceof DpmaTransactionTableModel)
				sortTransaction(contentToSort, name);
			if (table.getModel() instanceof DpmaUserTableModel)
				sortUser(contentToSort, name);

		} else if (e.isPopupTrigger()) {
			// Den Namen der Spalte für später ermitteln
			JTableHeader header = (JTableHeader) e.getSource();
			final int col = header.columnAtPoint(e.getPoint());
			nameOfCol = table.getColumnName(col);
			// The menu is only shown for a column with a non-empty name.
			if (nameOfCol != null && !nameOfCol.equals(""))
				createContextMenu(e).show(e.getComponent(), e.getX(), e.getY());
		}
	}

	/**
	 * Wird die Methode mouseReleased genutzt, wird die Sortiermethode für die
	 * Transaction-Table benutzt. Beim Erstaufruf wird die aufsteigende Sortierung
	 * benutzt. Wird nochmals dieselbe Spalte angeklickt, wird die Sortierung
	 * gewechselt (Auf-/Absteigend).
	 * 
	 * @param contentToSort
	 * @param name
	 */
	private void sortTransaction(Vector contentToSort, String name) {
		// The lookup is by column name, so the selected name must be a key of getExistingColumns.
		if (DpmaComparator.selectedColumn != null) {
			DpmaTableColumn column = (DpmaTableColumn) table.getExistingColumns().get(DpmaComparator.selectedColumn);
			column.setHeaderValue(DpmaComparator.selectedColumn);
		}
		// Empty content is neither sorted nor passed back to the model.
		if (!contentToSort.isEmpty()) {
			Collections.sort(contentToSort,
					new DpmaTransactionComparator(DpmaComparator.selectedColumn, DpmaComparator.ascending));
			((DpmaTransactionTableModel) table.getModel()).updateData(contentToSort);
		}
	}

	/**
	 * Wird die Methode mouseReleased genutzt, wird die Sortiermethode für die
	 * User-Table benutzt. Beim Erstaufruf wird die aufsteigende Sortierung
	 * benutzt. Wird nochmals dieselbe Spalte angeklickt, wird die Sortierung
	 * gewechselt (Auf-/Absteigend).
	 * 
	 * @param contentToSort
	 * @param name
	 */
	private void sortUser(Vector contentToSort, String name) {
		if (!contentToSort.isEmpty()) {
			Collections.sort(contentToSort,
					new DpmaUserComparator(DpmaComparator.selectedColumn, DpmaComparator.ascending));
			((DpmaUserTableModel) table.getModel()).updateData(contentToSort);
		}
	}

	/**
	 * Möglich wäre hier ein Popup-Menu zu zeigen mit verschiedenen Formatierungen
	 * BETA!
	 * 
	 * @param e
	 */
	private JPopupMenu createContextMenu(MouseEvent e) {
		JPopupMenu popup = new JPopupMenu();
		return popup;
	}
}
