/*
 * Removes transaction locks from the lock table's context menu, either per selected transaction or
 * for all transactions in one call, passing the configured admin lock string to each database
 * method. Results of zero or more are summed as removed locks and each -1 counts as an error.
 * Afterwards the pane, the help text and the list of transactions not locked by the admin are
 * rebuilt, and the status bar shows the totals.
 */
package de.sollatra.admintool.actions.table;

import de.sollatra.admintool.business.DpmaTransaction;
import de.sollatra.admintool.gui.AdminGUI;
import de.sollatra.admintool.utils.AdminFunctions;
import de.sollatra.admintool.utils.Config;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Die Actions für das rechte Mausmenü bei
 * Klick auf Vorgänge Locktabelle
 */
public class TableCellLockActions extends AbstractAction {
	/** UID */
	private static final long serialVersionUID = 1L;
	/** Gewählte Vorgänge */
	private Object[] objectArray;
	/** Action */
	private String action = "";
	/** Reference auf GUI */
	private AdminGUI gui = null;
	
	/**
	 * The label is both the menu text and the key compared in actionPerformed, so it must exactly
	 * match one of the two literals there.
	 */
	public TableCellLockActions(String action, AdminGUI gui, Object[] oArray) {
		super(action);
		this.action = action;
		this.gui = gui;
		this.objectArray = oArray;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		int locksRemoved = 0;
		int fehler = 0;
		
		if (action.equals("Lock für gewählte Vorgänge entfernen")) {
			for(int i = 0;i < this.objectArray.length; i++) {
				DpmaTransaction transaction = (DpmaTransaction) this.objectArray[i];
				int ergebnis = this.gui.getDbPersManager().updateLockForTransaction(this.gui.getConfig().getAdminLockString(), transaction.getTransactionId());
				if(ergebnis >= 0) locksRemoved += ergebnis;
				if(ergebnis == -1) fehler++;
			}
		}
		
		if (action.equals("Nutzer Locks für alle Vorgänge entfernen")) {
			int ergebnis = this.gui.getDbPersManager().updateAllLocksWithUserid(this.gui.getConfig().getAdminLockString());
			// Assignment suffices because this branch makes a single call; for example, a result
			// of 5 shows 5 removed locks in the OK colour.
			if(ergebnis >= 0)  locksRemoved = ergebnis;
			if(ergebnis == -1) fehler++;
		}

		this.gui.resetContentPane();
		String hilfestr = "<HTML>Zum Entfernen der Locks ( = Vorgang ist einem anderen Nutzer "
						+ "zugeordnet) markieren Sie mit der linken Maustaste die entsprechenden Vorgänge. "
						+ "Die in Windows üblichen Mehrfachmarkierungen sind möglich. Mit der rechten "
						+ "Maustaste rufen Sie folgendes Kontextmenü auf.<br>"
						+ "<b>Lock für gewählte Vorgänge entfernen</b>"
						+ "<br><b>Locks für Vorgänge entfernen</b></HTML>";
			
		// Event-Box behandeln 
		this.gui.getInfoBox().setMessage(hilfestr);

		// Tabelle behandeln
		AdminFunctions.getNotByAdminLockedTransactions();
		
		// Statusbehandlung...
		String message = "Datenbank-Aktion ausgeführt. ";
		if(fehler == 0) {
			message += "Entfernte Vorgangslocks: "+locksRemoved;
		}
		// With errors and no removed locks, only the error count follows the prefix.
		if(fehler > 0) {
			if(locksRemoved > 0) message += "Entfernte Vorgangslocks: "+locksRemoved+", ";
			message += "Datenbankfehler: "+fehler;
		}
			
		if(fehler == 0) {
			this.gui.getStatusBar().setMessage(message, Config.C_OK);
		} else {
			this.gui.getStatusBar().setMessage(message,Config.C_FEHLER);
		}
	}

}
