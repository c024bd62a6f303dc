/*
 * Deletes user entries from the database for the user-lock context menu, either with one call per
 * selected User or with one call for all users. Results of zero or more are summed into
 * userRemoved and each -1 counts as an error. After that the pane, the help text and the
 * current-user list are rebuilt, and the status bar reports both counts.
 */
package de.sollatra.admintool.actions.table;

import de.sollatra.admintool.business.User;
import de.sollatra.admintool.gui.AdminGUI;
import de.sollatra.admintool.utils.AdminFunctions;
import de.sollatra.admintool.utils.Config;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Die Actions für das rechte Mausmenü bei
 * Klick auf Nutzerlocks
 */
public class TableCellUserActions extends AbstractAction {
	/** UID */
	private static final long serialVersionUID = 1L;
	/** Gewählte Nutzer */
	private Object[] objectArray;
	/** Action */
	private String action = "";
	/** Reference auf GUI */
	private AdminGUI gui = null;
	
	/**
	 * Leaves action empty and leaves gui and objectArray null.
	 */
	public TableCellUserActions() {
	}

	public TableCellUserActions(String action, AdminGUI gui, Object[] oArray) {
		super(action);
		this.action = action;
		this.gui = gui;
		this.objectArray = oArray;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		int userRemoved = 0;
		int fehler = 0;
		
		if (action.equals("Ausgewählte Nutzer entfernen")) {
			for(int i = 0;i < this.objectArray.length; i++) {
				// Every element of objectArray must be a User; otherwise the cast throws
				// ClassCastException.
				User user = (User) this.objectArray[i];
				int ergebnis = this.gui.getDbPersManager().removeUserFromDB(user.getUserId());
				if(ergebnis >= 0) userRemoved += ergebnis;
				if(ergebnis == -1) fehler++;
			}
		}
		
		if (action.equals("Alle Nutzer entfernen")) {
			int ergebnis = this.gui.getDbPersManager().removeAllUserFromDB();
			if(ergebnis >= 0)  userRemoved = ergebnis;
			if(ergebnis == -1) fehler++;
		}

		this.gui.resetContentPane();
		String hilfestr = "<HTML>Hier können nicht ordnungsgemäß abgemeldete Nutzer aus der Datenbank gelöscht werden. "
						+ "Zum Entfernen markieren Sie mit der linken Maustaste die entsprechenden Nutzer. "
						+ "Die in Windows üblichen Mehrfachmarkierungen sind möglich. Mit der rechten "
						+ "Maustaste rufen Sie folgendes Kontextmenü auf.<br>"
						+ "<b>Ausgewählte Nutzer entfernen</b>"
						+ "<br><b>Alle Nutzer entfernen</b></HTML>";
			
		// Event-Box behandeln 
		this.gui.getInfoBox().setMessage(hilfestr);

		// Tabelle behandeln
		AdminFunctions.getCurrentUsers();
		
		// Statusbehandlung...
		String message = "Datenbank-Aktion ausgeführt. ";
		// Removing three users with results 1, 1 and 1 gives "Gelöschte Nutzer: 3" in the OK
		// colour; one -1 among them gives 2 deleted and 1 error in the error colour.
		if(fehler == 0) {
			message += "Gelöschte Nutzer: "+userRemoved;
		}
		if(fehler > 0) {
			if(userRemoved > 0) message += "Gelöschte Nutzer: "+userRemoved+", ";
			message += "Datenbankfehler: "+fehler;
		}
			
		if(fehler == 0) {
			this.gui.getStatusBar().setMessage(message, Config.C_OK);
		} else {
			this.gui.getStatusBar().setMessage(message,Config.C_FEHLER);
		}
	}

}
