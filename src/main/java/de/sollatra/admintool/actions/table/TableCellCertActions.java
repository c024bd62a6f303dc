/*
 * Handles the two context-menu entries for reassigning certificates to transactions. It asks for a
 * new certificate through CertsChangeDialog, then writes it either to each selected transaction in
 * turn or to all transactions in one call. Afterwards it rebuilds the content pane, the help text
 * and the transaction table, and reports the counts in the status bar. The label given to the
 * constructor is both the menu text and the key that picks the branch.
 */
package de.sollatra.admintool.actions.table;

import de.sollatra.admintool.business.DpmaTransaction;
import de.sollatra.admintool.gui.AdminGUI;
import de.sollatra.admintool.gui.dialoge.CertsChangeDialog;
import de.sollatra.admintool.utils.AdminFunctions;
import de.sollatra.admintool.utils.Config;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Die Actions für das rechte Mausmenü bei
 * Klick auf Vorgänge bei Zertifikaten zuordnen
 */
public class TableCellCertActions extends AbstractAction {
	/** UID */
	private static final long serialVersionUID = 1L;
	/** Gewählte Vorgänge */
	private Object[] objectArray;
	/** Action */
	private String action = "";
	/** Reference auf GUI */
	private AdminGUI gui = null;
	
	/**
	 * The action string must exactly equal one of the two literals tested in actionPerformed; any
	 * other text still shows the dialog and refreshes the view but changes nothing.
	 */
	public TableCellCertActions(String action, AdminGUI gui, Object[] oArray) {
		super(action);
		this.action = action;
		this.gui = gui;
		this.objectArray = oArray;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		int certChanged = 0;
		int fehler = 0;
		String newCert = CertsChangeDialog.callCertChangeDialog(this.gui);
		
		// A cancelled or empty dialog result returns before any database call or view refresh.
		if (newCert == null) return;
		if (newCert.equals("")) return;
		
		if (action.equals("Zertifikat für gewählte Vorgänge ändern")) {
			for(int i = 0;i < this.objectArray.length; i++) {
				DpmaTransaction transaction = (DpmaTransaction) this.objectArray[i];
				int ergebnis = this.gui.getDbPersManager().updateTransactionCert(transaction, newCert);
				// A result of -1 counts as one error and a result of zero or more adds to the
				// total; with three selections returning 1, -1 and 1, the status shows 2 changes
				// and 1 error.
				if(ergebnis >= 0) certChanged += ergebnis;
				if(ergebnis == -1) fehler++;
			}
		}
		
		if (action.equals("Zertifikat für alle Vorgänge ändern")) {
			int ergebnis = this.gui.getDbPersManager().updateAllTransactionCert(newCert);
			if(ergebnis >= 0)  certChanged = ergebnis;
			if(ergebnis == -1) fehler++;
		}

		this.gui.resetContentPane();
		String hilfestr = "<HTML>Zum Ändern der Zuordnung der Zertifikate (Nutzer) "
						+ "markieren Sie mit der linken Maustaste die entsprechenden Vorgänge. "
						+ "Die in Windows üblichen Mehrfachmarkierungen sind möglich. Mit der rechten "
						+ "Maustaste rufen Sie folgendes Kontextmenü auf.<br>"
						+ "<b>Zertifikat für gewählte Vorgänge ändern</b>"
						+ "<br><b>Zertifikat für alle Vorgänge ändern</b></HTML>";
			
		// Event-Box behandeln 
		this.gui.getInfoBox().setMessage(hilfestr);

		// Tabelle behandeln
		AdminFunctions.getAllUsersTransaction();
		
		// Statusbehandlung...
		String message = "Datenbank-Aktion ausgeführt. ";
		if(fehler == 0) {
			message += "Geänderte Zertifikatszuordnungen: "+certChanged;
		}
		if(fehler > 0) {
			if(certChanged > 0) message += "Geänderte Zertifikatszuordnungen: "+certChanged+", ";
			message += "Datenbankfehler: "+fehler;
		}
			
		if(fehler == 0) {
			this.gui.getStatusBar().setMessage(message, Config.C_OK);
		} else {
			this.gui.getStatusBar().setMessage(message,Config.C_FEHLER);
		}
	}
}
