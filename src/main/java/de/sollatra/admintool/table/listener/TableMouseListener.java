package de.sollatra.admintool.table.listener;

import de.sollatra.admintool.actions.table.TableCellCertActions;
import de.sollatra.admintool.actions.table.TableCellExpertActions;
import de.sollatra.admintool.actions.table.TableCellLockActions;
import de.sollatra.admintool.actions.table.TableCellUserActions;
import de.sollatra.admintool.gui.AdminGUI;
import de.sollatra.admintool.table.DpmaTable;
import de.sollatra.admintool.table.DpmaTableModel;
import de.sollatra.admintool.table.DpmaTransactionTableModel;
import de.sollatra.admintool.table.DpmaUserTableModel;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.TableModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/** Kontextmenü für verschiedene Mausaktionen
 * Zum Beispiel Spezial-Aktion für den Expertenmodus
 */
public class TableMouseListener implements MouseListener {
	
		//Das Tablemodel wird genutzt um den Content abzufragen
		private TableModel model;
		//Hier werden Fehler-Meldungen protokolliert
		private Log logger = null;
		//Für andere Zugriffe wird diese Referenz genutzt
		private AdminGUI gui = null;
		//Hier wird ein einziges Objekt gespeichert, oder bei der Multiselektion, ein Objekt-Array
		private Object[] object = null;
		//Die Optionen des Menus richten sich nach der aktuellen Aktion
		private String action = "";
	
		/**
		 * Konstruktor, übernimmt die Referenz auf die AdminGUI
		 */
		public TableMouseListener(AdminGUI gui) {
			this.logger = LogFactory.getLog(TableMouseListener.class);
			this.gui = gui;
			}
		/** Auf die Table und die Selektion wird bei mouseReleased eingegangen,
		 *  beim Druecken nur, wenn es der Popup-Trigger ist (X11)
		 *  Es wird eine Referenz auf ein oder mehrere Objekte ermittelt
		 */
		@SuppressWarnings("null")
		@Override
		public void mouseReleased(MouseEvent e) {
			// This cast requires the listener to be registered only on a JTable.
			JTable source = (JTable) e.getSource();
			model = source.getModel();
			int[] zeilen = source.getSelectedRows();
			action = gui.getConfig().getAktion();
			// The selection is copied on every release, not only for the popup. Selected rows are
			// view indices used directly as indices into the content vector, so view order must
			// match content order. Header sorting keeps them aligned by reordering the content
			// itself and handing it back to the model. When no rows are selected, object keeps the
			// value from an earlier release.
			if (source instanceof DpmaTable && zeilen.length >0) {
				object = new Object[zeilen.length];
				try {
					for (int i=0; i<zeilen.length ; i++) {
						object[i] = ((DpmaTableModel)model).getContent().get(zeilen[i]);
					}
				} catch (Exception ex) {
					// Any failure drops the whole selection, so no menu is shown for it.
					object = null;
					logger.warn("Fehler beim Lesen der Vorgänge, return null",ex);
				}
			}
			
			if (e.isPopupTrigger()) {
				// A right-click with nothing selected selects the row under the pointer, so the
				// menu acts on that row and the user sees which one.
				if (source instanceof DpmaTable && zeilen.length == 0) {
					//Ermitteln der Zeile, auf der geklickt wurde
					int zeile = source.rowAtPoint(e.getPoint());
					// rowAtPoint returns -1 below the last row.
					if (zeile < 0) {
						//Klick außerhalb der Zeilen
						object = null;
					} else {
						//Anzeigen der Auswahl
						source.setRowSelectionInterval(zeile, zeile);
						object = new Object[1];
						try {
							object[0] = ((DpmaTableModel)model).getContent().get(zeile);
						} catch (Exception ex) {
							object = null;
							logger.warn("Fehler beim Lesen des EinzelVorgangs, return null",ex);
						}
					}
				}
				// A menu is only shown when at least one row object was read.
				if (object != null) createTransactionContextMenu(object).show(e.getComponent(), e.getX(), e.getY());
			}	
		}

		/**
		 * Methode zum Erstellen des Kontext-Menüs
		 * @param object die ausgewählten Objekte
		 * @return das Kontext-Menü
		 */
		private JPopupMenu createTransactionContextMenu(Object object) {
			JPopupMenu popup = new JPopupMenu();
			// Möglichkeit für User-Table (aktuell angemeldete User => Entfernen [User])
			if (model instanceof DpmaUserTableModel && action.equals("Aktuell angemeldete Nutzer ermitteln / aus der DB löschen")) {
				popup.add(createRemoveUserItem());
				popup.add(createRemoveAllUserItem());
			}		
			// Möglichkeit für Transaction-Table (Locks, Zertifikate, Expertenmodus)
			if (model instanceof DpmaTransactionTableModel) {
				// These checks are independent, so one action text could add several groups of
				// entries.
				if (action.equals("Gesperrte Vorgänge listen, Locks entfernen")) {
					popup.add(createRemoveLocksItem());
					popup.add(createRemoveUserLocksItem());
				}
				if (action.equals("Zertifikatszuordnung (Nutzer) der Vorgänge ändern")) {
					popup.add(createChangeCertItem());
					popup.add(createChangeAllCertsItem());
				}
				if (action.equals("Aktionen im Experten - Modus")) {
					popup.add(createRemoveLocksByExpertItem());
					popup.add(createRemoveAllLocksByExpertItem());
					popup.add(createChangeLockByExpertItem());
					popup.add(createChangeLocksByExpertItem());
					popup.add(createEnableTemplateToAllByExpertItem());
					popup.add(createRemoveTransactionByExpertItem());
				}
			}
			return popup;
		}
		
		/**
		 * Alle Nutzer entfernen
		 * @return der Menüeintrag
		 */
		private JMenuItem createRemoveAllUserItem() {
			//Die Logik wird später im Action-Paket abgewickelt
			JMenuItem item = new JMenuItem("Alle Nutzer entfernen");
			// The action gets a reference to the array held in object when the menu is built. A
			// later release assigns a new array to the field, so an open menu keeps acting on the
			// rows it was built for.
			item.setAction(new TableCellUserActions(item.getText(), this.gui,object));
			return item;
		}
		/**
		 * Ausgewählte Nutzer entfernen
		 * @return der Menüeintrag
		 */
		private JMenuItem createRemoveUserItem() {
			//Die Logik wird später im Action-Paket abgewickelt
			JMenuItem item = new JMenuItem("Ausgewählte Nutzer entfernen");
			item.setAction(new TableCellUserActions(item.getText(), this.gui,object));
			return item;
		}

		private JMenuItem createRemoveUserLocksItem() {
			//Die Logik wird später im Action-Paket abgewickelt
			JMenuItem item = new JMenuItem("Nutzer Locks für alle Vorgänge entfernen");
			item.setAction(new TableCellLockActions(item.getText(), this.gui,object));
			return item;
		}
		private JMenuItem createRemoveLocksItem() {
			//Die Logik wird später im Action-Paket abgewickelt
			JMenuItem item = new JMenuItem("Lock für gewählte Vorgänge entfernen");
			item.setAction(new TableCellLockActions(item.getText(), this.gui,object));
			return item;
		}
		private JMenuItem createRemoveTransactionByExpertItem() {
			//Die Logik wird später im Action-Paket abgewickelt
			JMenuItem item = new JMenuItem("Gewählte Vorgänge löschen");
			item.setAction(new TableCellExpertActions(item.getText(), this.gui,object));
			return item;
		}
		private JMenuItem createRemoveLocksByExpertItem() {
			//Die Logik wird später im Action-Paket abgewickelt
			JMenuItem item = new JMenuItem("Ausgewählte Locks entfernen");
			item.setAction(new TableCellExpertActions(item.getText(), this.gui,object));
			return item;
		}
		private JMenuItem createRemoveAllLocksByExpertItem() {
			//Die Logik wird später im Action-Paket abgewickelt
			JMenuItem item = new JMenuItem("Locks für alle Vorgänge entfernen");
			item.setAction(new TableCellExpertActions(item.getText(), this.gui,object));
			return item;
		}
		private JMenuItem createChangeLockByExpertItem() {
			//Die Logik wird später im Action-Paket abgewickelt
			JMenuItem item = new JMenuItem("Admin-Lock für gewählte Vorgänge setzen");
			item.setAction(new TableCellExpertActions(item.getText(), this.gui,object));
			return item;
		}
		private JMenuItem createChangeLocksByExpertItem() {
			//Die Logik wird später im Action-Paket abgewickelt
			JMenuItem item = new JMenuItem("Admin-Lock für alle Vorgänge setzen");
			item.setAction(new TableCellExpertActions(item.getText(), this.gui,object));
			return item;
		}
		private JMenuItem createEnableTemplateToAllByExpertItem() {
			//Die Logik wird später im Action-Paket abgewickelt
			JMenuItem item = new JMenuItem("Vorlage für alle nutzbar machen");
			item.setAction(new TableCellExpertActions(item.getText(), this.gui,object));
			return item;
		}
		private JMenuItem createChangeAllCertsItem() {
			//Die Logik wird später im Action-Paket abgewickelt
			JMenuItem item = new JMenuItem("Zertifikat für alle Vorgänge ändern");
			item.setAction(new TableCellCertActions(item.getText(), this.gui,object));
			return item;
		}
		private JMenuItem createChangeCertItem() {
			//Die Logik wird später im Action-Paket abgewickelt
			JMenuItem item = new JMenuItem("Zertifikat für gewählte Vorgänge ändern");
			item.setAction(new TableCellCertActions(item.getText(), this.gui,object));
			return item;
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
}
