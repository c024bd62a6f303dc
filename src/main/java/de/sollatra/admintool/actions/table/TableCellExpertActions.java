/*
 * Carries out the expert context-menu entries on transactions: deleting transactions, removing or
 * setting locks, and opening templates to all users, each either per selected row or for all rows
 * in one call. actionPerformed picks the branch by comparing the action label, sums the per-call
 * results into ergebnis, counts -1 results in fehler and records a status tag in vorgang. After
 * the database work it rebuilds the pane, sets the help text, reloads the full transaction list
 * and writes a status line whose wording depends on that tag.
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
 * Klick auf Vorgänge bei Expertenlocks
 */
public class TableCellExpertActions extends AbstractAction {
	/** UID */
	private static final long serialVersionUID = 1L;
	/** Gewählte Vorgänge */
	private Object[] objectArray;
	/** Action */
	private String action = "";
	/** Reference auf GUI */
	private AdminGUI gui = null;
	/**
	 * Kennungen für die Statusbehandlung
	 */
	private static final String UPDATE = "update";
	private static final String REMOVED_LOCKS = "removed locks";
	private static final String REMOVED_TRANS = "removed transactions";
	private static final String ENABLE_TEMPLATE = "EnableTemplateToAll";
	/**
	 * Sent as the first argument of setEnableTemplateToAll, unlike the other constants, which
	 * serve only as status tags.
	 */
	private static final String TO_ALL = "all";

	public TableCellExpertActions(String action, AdminGUI gui, Object[] oArray) {
		super(action);
		this.action = action;
		this.gui = gui;
		this.objectArray = oArray;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		int fehler = 0;
		int removed = 0;
		int ergebnis = 0;
		// Stays empty when the label matches no branch, so no count line is printed and the
		// message ends after its prefix.
		String vorgang = "";
		
		if (action.equals("Gewählte Vorgänge löschen")) {
			vorgang = REMOVED_TRANS;
			for(int i = 0;i < this.objectArray.length; i++) {
				DpmaTransaction transaction = (DpmaTransaction) this.objectArray[i];
				// Guckt selber ob als Dpma Vorlage gekennzeichnet
				if(!transaction.isDpmaVorlage()) {
					removed = this.gui.getDbPersManager().removeTransactionById(transaction.getTransactionId());
				} else {
					// Transactions for which isDpmaVorlage() is true are not deleted and add
					// nothing to either count.
					removed = 0;
				}
				if(removed >= 0) ergebnis += removed;
				if(removed == -1) fehler++;
			}
		}

		if (action.equals("Ausgewählte Locks entfernen")) {
			vorgang = REMOVED_LOCKS;
			for(int i = 0;i < this.objectArray.length; i++) {
				DpmaTransaction transaction = (DpmaTransaction) this.objectArray[i];
				// Each selected transaction needs its own database call; with three selections
				// returning 1, 1 and -1, the status shows 2 removed locks and 1 error.
				removed = this.gui.getDbPersManager().removeLockByTransaction(transaction.getTransactionId());
				if(removed >= 0) ergebnis += removed;
				if(removed == -1) fehler++;
			}
		}

		if (action.equals("Locks für alle Vorgänge entfernen")) {
			vorgang = REMOVED_LOCKS;
			removed = this.gui.getDbPersManager().removeAllLocks();
			// Assigns instead of adding, since this is the only call in the branch and ergebnis is
			// still zero.
			if(removed >= 0) ergebnis = removed;
			if(removed == -1) fehler++;
		}

		if (action.equals("Admin-Lock für gewählte Vorgänge setzen")) {
			int updated = 0;
			
			vorgang = UPDATE;
			for(int i = 0;i < this.objectArray.length; i++) {
				DpmaTransaction transaction = (DpmaTransaction) this.objectArray[i];
				// Writes the admin lock string from the configuration for each selected
				// transaction id.
				updated = this.gui.getDbPersManager().setLockForTransaction(this.gui.getConfig().getAdminLockString(), transaction.getTransactionId());
				if(updated >= 0) ergebnis += updated;
				if(updated == -1) fehler++;
			}
		}
		
		if (action.equals("Vorlage für alle nutzbar machen")) {
			int enable = 0;
			
			vorgang = ENABLE_TEMPLATE;
			for(int i = 0;i < this.objectArray.length; i++) {
				DpmaTransaction transaction = (DpmaTransaction) this.objectArray[i];
				// Guckt selber ob als Dpma Vorlage sonst wird sie selber nicht geändert
				if(!transaction.isDpmaVorlage()) {
					enable = this.gui.getDbPersManager().setEnableTemplateToAll(TO_ALL, transaction.getTransactionId());
				} else {
					// Only transactions for which isDpmaVorlage() is false reach
					// setEnableTemplateToAll; the rest count as zero changes.
					enable = 0;
				}
				if(enable >= 0) ergebnis += enable;
				if(enable == -1) fehler++;
			}
		}
		
		if (action.equals("Admin-Lock für alle Vorgänge setzen")) {
			int updated = 0;
			
			vorgang = UPDATE;
			updated = this.gui.getDbPersManager().setLockForAllTransactions(this.gui.getConfig().getAdminLockString());
			// Here += has the same effect as a plain assignment, because ergebnis starts at zero
			// and this branch makes one call.
			if(updated >= 0) ergebnis += updated;
			if(updated == -1) fehler++;
		}

		// The refresh below runs whether or not any database call failed.
		this.gui.resetContentPane();
		String hilfestr = "<HTML>Mit der linken Maustaste markieren Sie die entsprechenden Vorgänge. "
						+ "Die in Windows üblichen Mehrfachmarkierungen sind möglich. Mit der rechten "
						+ "Maustaste rufen Sie folgendes Kontextmenü auf.<br>"
						+ "<b>Ausgewählte Locks entfernen</b><br>"
						+ "<b>Locks für alle Vorgänge entfernen</b>"
						+ "<br><b>Admin-Lock für gewählte Vorgänge setzen</b>"
						+ "<br><b>Admin-Lock für alle Vorgänge setzen</b>"
						+ "<br><b>Vorlage für alle nutzbar machen</b>"
						+ "<br><b>Gewählte Vorgänge löschen</b>"
						+ "<br></HTML>";

			
		// Event-Box behandeln 
		this.gui.getInfoBox().setMessage(hilfestr);

		// Tabelle behandeln
		AdminFunctions.getAllTransactions();
		
		// Statusbehandlung...
		String message = "Datenbank-Aktion ausgeführt. ";
		// Only one of these lines can apply, because vorgang holds a single tag. When errors
		// occurred, the count line is left out unless something was changed.
		if(vorgang.equals(REMOVED_TRANS) && (fehler == 0 || ergebnis > 0)) {
			message += "Gelöschte Vorgänge: "+ergebnis;
		}
		if(vorgang.equals(REMOVED_LOCKS) && (fehler == 0 || ergebnis > 0)) {
			message += "Entfernte Vorgangslocks: "+ergebnis;
		}
		if(vorgang.equals(UPDATE) && (fehler == 0 || ergebnis > 0)) {
			message += "Geänderte Vorgangslocks: "+ergebnis;
		}
		if(vorgang.equals(ENABLE_TEMPLATE) && (fehler == 0 || ergebnis > 0)) {
			message += "Geänderte Berechtigungen von Vorlagen: "+ergebnis;
		}
		if(fehler > 0) {
			// Separates the error count from the count line printed just before it.
			if(ergebnis > 0) message += ", ";
			message += "Datenbankfehler: "+fehler;
		}
			
		// A single failure switches the whole status to the error colour, even when other rows
		// changed.
		if(fehler == 0) {
			this.gui.getStatusBar().setMessage(message, Config.C_OK);
		} else {
			this.gui.getStatusBar().setMessage(message,Config.C_FEHLER);
		}
	}
}
