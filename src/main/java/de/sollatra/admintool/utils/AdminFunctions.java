/*
 * Static admin actions for a Swing admin tool. Each one asks the persistence manager, reached
 * through the shared static gui, for data and shows the result as a table or text area. It reports
 * the outcome on the status bar with an OK, hint or error colour. The address book is saved to a
 * file with Java object serialization and loaded back into the addresses table, either replacing
 * its rows or adding to them. The space functions are chained: releaseSpace calls
 * checkSpaceSizeAndSaving, which first runs checkDbIntegrity silently, so any table with a bad
 * status stops the size query and the compression.
 */
package de.sollatra.admintool.utils;

import de.sollatra.admintool.business.DbResult;
import de.sollatra.admintool.gui.AdminGUI;
import de.sollatra.admintool.gui.GUIfunctions;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTextArea;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AdminFunctions {
    /**
     * Shared GUI reference read by every method here; it stays null until setGUI is called, so
     * calling any other method first throws a NullPointerException.
     */
    private static AdminGUI gui;
	private static Log logger = LogFactory.getLog(AdminFunctions.class);
    
	/**
	 * Table name used for both address book export and import; it is public and not final, so
	 * reassigning it redirects both.
	 */
	public static String ADDRESS_DB = "addresses";
	
    /**
     * Shows the logged-in users as a table and returns false only when no connection could be
     * made. The status colour is OK for one or more rows and hint for an empty list. Unlike the
     * transaction listings, it also records the current action text in the config.
     */
    public static boolean getCurrentUsers(){
    	if (checkDbConnection()){
    		Vector content = gui.getDbPersManager().getCurrentUsers();
			gui.displayDpmaTable("angemeldete Nutzer", content);
			String message = "Liste der angemeldeten Nutzer geladen!  " + content.size() + " "+ " Nutzer gefunden";
			if (content.size() > 0){
				gui.getStatusBar().setMessage(message, Config.C_OK);
			}
			else{
				gui.getStatusBar().setMessage(message, Config.C_HINWEIS);
			}

			gui.getTabellenUeberschrift().setText("<html><b>Liste der angemeldeten Nutzer</b></html>");
			gui.getConfig().setAktion("Aktuell angemeldete Nutzer ermitteln / aus der DB löschen");
			return true;
    	}

		gui.getStatusBar().setMessage("Fehler: Keine Verbindung zur Datenbank!", Config.C_FEHLER);
    	return false;
    }
    /**
     * Same flow as getCurrentUsers but lists the manager's user transactions and leaves the config
     * action unchanged.
     */
    public static boolean getAllUsersTransaction(){
    	if (checkDbConnection()){
    		Vector content = gui.getDbPersManager().getUserTransactions();
			gui.displayDpmaTable("Transactionen", content);
			String message = "Liste aller Vorgänge geladen!  " + content.size() + " "+ " Vorgänge gefunden";
			if (content.size() > 0){
				gui.getStatusBar().setMessage(message, Config.C_OK);
			}
			else{
				gui.getStatusBar().setMessage(message, Config.C_HINWEIS);
			}
			gui.getTabellenUeberschrift().setText("<html><b>Liste alle in der Datenbank gespeicherten Vorgänge</b></html>");
			return true;
    	}

		gui.getStatusBar().setMessage("Fehler: Keine Verbindung zur Datenbank!", Config.C_FEHLER);
    	return false;
    }
    
    /**
     * Same flow as getAllUsersTransaction, fed by the manager's full transaction list.
     */
    public static boolean getAllTransactions(){
    	if (checkDbConnection()){
    		Vector content = gui.getDbPersManager().getAllTransactions();
			gui.displayDpmaTable("Transactionen", content);
			String message = "Liste aller Vorgänge geladen!  " + content.size() + " "+ " Vorgänge gefunden";
			if (content.size() > 0){
				gui.getStatusBar().setMessage(message, Config.C_OK);
			}
			else{
				gui.getStatusBar().setMessage(message, Config.C_HINWEIS);
			}
			gui.getTabellenUeberschrift().setText("<html><b>Liste alle in der Datenbank gespeicherten Vorgänge</b></html>");
			return true;
    	}

		gui.getStatusBar().setMessage("Fehler: Keine Verbindung zur Datenbank!", Config.C_FEHLER);
    	return false;
    }
    
    public static boolean getNotByAdminLockedTransactions(){
    	if (checkDbConnection()){
    		// The configured admin lock string is passed to the manager query, so the rows listed
    		// depend on that config value.
    		Vector content = gui.getDbPersManager().getAllUserLockedTransactions(gui.getConfig().getAdminLockString());
			gui.displayDpmaTable("Transactionen", content);
			String message = "Liste der gesperrten Vorgänge geladen!  " + content.size() + " "+ " Vorgänge gefunden";
			if (content.size() > 0){
				gui.getStatusBar().setMessage(message, Config.C_OK);
			}
			else{
				gui.getStatusBar().setMessage(message, Config.C_HINWEIS);
			}
			gui.getTabellenUeberschrift().setText("<html><b>Liste der gesperrten (gelockten) Vorgänge</b></html>");
			return true;
    	}

		gui.getStatusBar().setMessage("Fehler: Keine Verbindung zur Datenbank!", Config.C_FEHLER);
    	return false;
    }
    
    /**
     * Returns the connection state only; when connected it just prints a console line and leaves
     * the display as it is.
     */
    public static boolean getNutzerVorlagen(){
    	if (checkDbConnection()){
    		System.out.println("Hole Nutzervorlagen!");
			return true;
    	}

		gui.getStatusBar().setMessage("Fehler: Keine Verbindung zur Datenbank!", Config.C_FEHLER);
    	return false;
    }
    
    
    /**
     * When DB_URL is empty, the config builds the connection settings before the manager connects.
     * getProperty returns null for a missing key, so DB_URL must be present or equals throws.
     */
    public static boolean checkDbConnection(){
    	if (gui.getConfig().getProperties().getProperty("DB_URL").equals("")){
    		gui.getConfig().setDbConnection();
    	}
		return gui.getDbPersManager().getDbConnection();
    }
    
    /**
     * Returns the manager's count, or -1 without a connection; it calls getDbConnection directly
     * and so skips the DB_URL setup done in checkDbConnection.
     */
    public static int setAdminLockForTransactions(){
    	if (gui.getDbPersManager().getDbConnection()){
    		return gui.getDbPersManager().setLockForAllNotLockedTransactions(gui.getConfig().getAdminLockString());
    	}
		return -1;
    }
    
    /**
     * Mirrors setAdminLockForTransactions: it removes locks held under the admin lock string and
     * uses -1 for no connection.
     */
    public static int removeAdminLockForTransactions(){
    	if (gui.getDbPersManager().getDbConnection()){
    		return gui.getDbPersManager().removeLocksByUserid(gui.getConfig().getAdminLockString());
    	}
		return -1;
    }
    
    public static void saveAddressbookToFile(){
    	// The table is read before the file dialog opens, so a null table is reported as not saved
    	// only after the user has picked a file.
    	Vector vec = gui.getDbPersManager().getTableContent(ADDRESS_DB);
		File file = GUIfunctions.showFileDialog(gui, "Adressbuch speichern", GUIfunctions.SAVE);
		if (vec != null && file != null){
			try (FileOutputStream out = new FileOutputStream(file)) {
				// The Vector is written as one serialized object, so every element must be
				// Serializable and the file can only be read back through object deserialization
				// as in readAddressbookFromFile.
				ObjectOutputStream oos = new ObjectOutputStream(out);
				oos.writeObject(vec);
				oos.close();
			}
			catch(FileNotFoundException e){
				logger.warn("saveAddressbookToFile -- FileNotFoundException -- return null", e);
				gui.getStatusBar().setMessage("Das Adressbuch wurde nicht gespeichert!", Config.C_FEHLER);
				return;
			}
			catch(IOException e){
				logger.warn("saveAddressbookToFile -- IOException -- return null", e);
				gui.getStatusBar().setMessage("Das Adressbuch wurde nicht gespeichert!", Config.C_FEHLER);
				return;
			}
			gui.getStatusBar().setMessage("Das Adressbuch wurde erfolgreich gespeichert!", Config.C_OK);
			logger.debug("saveAddressbookToFile -- OK");
		}
		else{
			gui.getStatusBar().setMessage("Das Adressbuch wurde nicht gespeichert!", Config.C_FEHLER);
		}
    	
    }
    
    public static void readAddressbookFromFile(){
		// Nothing is written to the database unless a file is chosen and deserializes into a
		// Vector.
		File file = GUIfunctions.showFileDialog(gui, "Adressbuch laden", "");
		Vector<?> vec = null;
		if (file != null){
			// On either caught exception vec stays null, so the option dialog below is skipped;
			// the debug OK line at the end of this block is still logged.
			try (FileInputStream in = new FileInputStream(file)) {
				ObjectInputStream ois = new ObjectInputStream(in);
				vec = (Vector)ois.readObject();
				ois.close();
			}
			catch(ClassNotFoundException e){
				logger.warn("readAddressbookFromFile -- ClassNotFoundException -- Datenformate stimmen nicht überein -- return null", e);
				gui.getStatusBar().setMessage("Fehler beim Lesen des Adressbuches!", Config.C_FEHLER);
			}
			catch(IOException e){
				logger.warn("readAddressbookFromFile -- IOException -- return null", e);
				gui.getStatusBar().setMessage("Fehler beim Lesen des Adressbuches!", Config.C_FEHLER);
			}
			logger.debug("readAddressbookFromFile -- OK");
		}
		else{
			gui.getStatusBar().setMessage("Fehler beim Lesen des Adressbuches!", Config.C_FEHLER);
		}
		if (vec != null){
			Object[] options = {"Adressbuch ersetzen", "Adressen hinzufügen", "Abbrechen"};
			// showOptionDialog returns the index of the clicked option (0 replace, 1 add, 2
			// cancel) or -1 when the dialog is closed, and the default case handles both 2 and -1.
			int todo = JOptionPane.showOptionDialog(gui,
					"Wie sollen die Adressen in der Datenbank gespeichert werden?",
					"Adressbuch in Datenbank speichern", JOptionPane.YES_NO_CANCEL_OPTION,
					JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
			// -10 marks that nothing was written, kept apart from the manager's result codes -1 to
			// -3 so that a cancel gets no second status message.
			int gespeichert = -10;
			switch(todo){
			case 0:
				// Replace empties the table before inserting the file's rows; the delete's own
				// result is not checked.
				gui.getDbPersManager().deleteTableContent(ADDRESS_DB);
				gespeichert = gui.getDbPersManager().insertToTableContent(ADDRESS_DB, vec);
				break;
			case 1:
				gespeichert = gui.getDbPersManager().insertToTableContent(ADDRESS_DB, vec);
				break;
			default:
				gui.getStatusBar().setMessage("Adressbuch wurde nicht in die Datenbank geschrieben", Config.C_HINWEIS);
				break;
			}
			// Manager codes: -3 column count mismatch, -2 missing table, -1 other error. For
			// example, adding a file whose rows all exist returns 0 and gives the duplicate hint.
			// A replace that inserts 0 rows falls through to the last branch and reports 0
			// addresses written.
			if (gespeichert == -3){
				gui.getStatusBar().setMessage("Datenbankfehler: Unterschiedlich Anzahl der Tabellenspalten.", Config.C_FEHLER);
			}
			else if (gespeichert == -2){
				gui.getStatusBar().setMessage("Datenbankfehler: Tabelle existiert nicht.", Config.C_FEHLER);
			}
			else if (gespeichert == -1){
				gui.getStatusBar().setMessage("Es ist ein Datenbankfehler aufgetreten.", Config.C_FEHLER);
			}
			else if (gespeichert == 0 && todo == 1){
				gui.getStatusBar().setMessage("Keine Adressen hinzugefügt. Hinzuzufügende Adressen waren schon vorhanden.", Config.C_HINWEIS);
			}
			else if (gespeichert != -10) {
				gui.getStatusBar().setMessage(gespeichert + " Adressen wurden in die Datenbank geschrieben.", Config.C_OK);
			}
		}
    }
    
    /**
     * Returns true only when connected and every table reports status 1. An empty status list
     * counts 0 errors and so returns true, while no connection returns false with no status
     * message. With silent set, only logging happens.
     */
    public static boolean checkDbIntegrity(boolean silent){
    	DbResult tabelle;
		Vector<DbResult> status;
		int fehler = 0;
		int anzahl = 0;
		boolean ok = false;
    	if (checkDbConnection()){
    		status = gui.getDbPersManager().checkDbIntegrity();
    		if (status != null){
        		anzahl = status.size();	
    		} else {
    			if (!silent){
    				gui.getStatusBar().setMessage("Fehler beim Prüfen der Tabellenintegrität!", Config.C_FEHLER);
    			}
    			logger.error("Fehler beim Prüfen der Tabellen-Integrität!");
    			return false;
    		}
    		Iterator<DbResult> it = status.iterator();
    		while(it.hasNext()){
    			tabelle = it.next();
    			// Any status other than 1 counts as a faulty table, for example three tables with
    			// statuses 1, 0, 1 give fehler 1 and ok false.
    			if (tabelle.getStatus() != 1){
    				fehler++;
    			}
    		}
    		ok = fehler == 0;
    		if (!silent){
        		JTextArea textComp = new JTextArea();
        		String text = "Nutzertabellen mit ihrem gemeldeten Status:\n\n";
        		String textPart = "";
        		String statusString = "";
        		// A fresh iterator is needed because the counting loop above used up the first
        		// one.
        		it = status.iterator();
        		while(it.hasNext()){
        			tabelle = it.next();
        			if (tabelle.getStatus() == 1){
        				statusString = "(fehlerfrei)";
        			}
        			else{
        				statusString = "(Fehler!)";
        			}
        			textPart = tabelle.getSchemaName() + "." + tabelle.getTableName() + ": ";
        			// The %-40s pads schema.table to 40 characters so the Status text lines up;
        			// longer names push it to the right.
        			text += String.format("%-40s", textPart) + "Status" + ": " + tabelle.getStatus() + " " + statusString + "\n";
        		}
        		textComp.setText(text);
        		gui.resetDisplay();
        		gui.displayTextComponent(textComp);
        		
        		if (ok){
        			gui.getStatusBar().setMessage(anzahl + " " + "Tabellen geprüft. Keine Fehler!", Config.C_OK);
        			logger.debug(anzahl + " " + "Tabellen geprüft. Keine Fehler!");
        		}
        		else{
        			gui.getStatusBar().setMessage(anzahl + " " + "Tabellen geprüft. Tabellen mit Fehlern:" + " " + fehler, Config.C_FEHLER);
        			logger.error(anzahl + " " + "Tabellen geprüft. Tabellen mit Fehlern:" + " " + fehler);
        		}
    		}
    		if (ok){
    			logger.debug(anzahl + " " + "Tabellen geprüft. Keine Fehler!");
    		}
    		else{
    			logger.error(anzahl + " " + "Tabellen geprüft. Tabellen mit Fehlern:" + " " + fehler);
    		}
    		return ok;
    	}
    	return ok;
    }
    
    /**
     * Returns the manager's per-table space figures, or null when the silent integrity check
     * fails. Silent mode skips the report and the status message but still queries the database.
     */
    public static Vector<DbResult> checkSpaceSizeAndSaving(boolean silent){
    	long spaceOccupied = 0;
    	long spaceSaving = 0;
    	String value;
    	String measure;
    	Vector<DbResult> result = null;
    	DbResult tabelle;
    	if (checkDbIntegrity(true)){
			result = gui.getDbPersManager().checkSpaceSizeAndSaving();
    		if (!silent){
        		JTextArea textComp = new JTextArea();
        		String text = "Belegter Speicherplatz und durch Kompression mögliche Platzfreigabe:\n\n";
        		text += String.format("%-40s%15s%15s", "Tabelle", "Belegt", "Freigabe") + "\n";
        		// 70 dashes match the header width of 40 + 15 + 15 characters.
        		for (int i = 0; i < 70; i++){
        			text += "-";
        		}
        		text +="\n";
        		String textPart = "";
        		Iterator<DbResult> it = result.iterator();
        		while(it.hasNext()){
        			tabelle = it.next();
        			spaceOccupied += tabelle.getSpaceOccupied();
        			spaceSaving += tabelle.getSpaceSaving();
        			textPart = tabelle.getTableName() + ": ";
        			// convertBytes returns a pair of formatted number and unit; each value is
        			// converted twice, once for each element.
        			value = CommonUtils.convertBytes(tabelle.getSpaceOccupied())[0];
        			measure = CommonUtils.convertBytes(tabelle.getSpaceOccupied())[1];
        			// Each row uses 40 characters for the name, a 10-character right-aligned
        			// number and a 5-character left-aligned unit, filling the 15-character header
        			// columns.
        			text += String.format("%-40s%10s%-5s", textPart, value, measure);
        			value = CommonUtils.convertBytes(tabelle.getSpaceSaving())[0];
        			measure = CommonUtils.convertBytes(tabelle.getSpaceSaving())[1];
        			text += String.format("%10s%-5s", value, measure) + "\n";
        		}
        		value = CommonUtils.convertBytes(spaceOccupied)[0];
    			measure = CommonUtils.convertBytes(spaceOccupied)[1];
    			text +="\n" + String.format("%-40s%10s%-5s", "Gesamt:", value, measure);
    			value = CommonUtils.convertBytes(spaceSaving)[0];
    			measure = CommonUtils.convertBytes(spaceSaving)[1];
    			text += String.format("%10s%-5s", value, measure) + "\n";
        		textComp.setText(text);
        		gui.resetDisplay();
        		gui.displayTextComponent(textComp);
        		Color infoColor;
        		// The hint colour signals that some space could be freed. The message shows the
        		// total possible saving, since value and measure last hold the converted
        		// spaceSaving sum.
        		if (spaceSaving > 0){
        			infoColor = Config.C_HINWEIS;
        		}
        		else{
        			infoColor = Config.C_OK;
        		}
        		gui.getStatusBar().setMessage("Prüfung auf Speicherplatzfreigabe erfolgreich, möglicher freizugegebener Platz: " + value + measure, infoColor);
        		logger.debug("Prüfung auf Speicherplatzfreigabe erfolgreich, möglicher freizugegebener Platz: " + value + measure);
    		}
    	}
    	else{
    		if (!silent){
    			gui.getStatusBar().setMessage("Fehler beim Prüfen der Tabellenintegrität! Bitte führen Sie eine Statusprüfung durch!", Config.C_FEHLER);
    		}
    		logger.error("Fehler beim Prüfen der Tabellen-Integrität!");
    	}
    	return result;
    }
    
    /**
     * Measures the reclaimable space, compresses each table in schema TRANSDBUSER that shows a
     * saving above 0, then measures again. It returns true when the second measurement is not
     * null, not when space actually shrank. A null or empty first result means no compression and
     * false.
     */
    public static boolean releaseSpace(boolean silent){
    	boolean ok = false;
    	long oldSpace = 0;
    	long newSpace = 0;
    	String value = "";
    	String measure = "";
    	Vector<DbResult> oldResult = checkSpaceSizeAndSaving(true);
    	Vector<DbResult> newResult;
    	if (oldResult != null && !oldResult.isEmpty()){
    		// A new manager connection is set up before the reduce calls; the later re-measurement
    		// runs through checkDbIntegrity and the manager, not through this method.
    		gui.getDbPersManager().setNewConnection();
    		DbResult tabelle;
    		Iterator<DbResult> it = oldResult.iterator();
    		while (it.hasNext()){
    			tabelle = it.next();
    			if (tabelle.getSpaceSaving() > 0){
    				gui.getDbPersManager().reduceDatabaseSize("TRANSDBUSER", tabelle.getTableName());
    			}
    		}
    		
    		newResult = checkSpaceSizeAndSaving(true);
    		// A failed integrity check on the second pass gives null here, so ok is false even
    		// though the compression already ran.
    		ok = newResult != null;
    		if (!silent && !ok){
    			gui.getStatusBar().setMessage("Wahrscheinlich gab es Fehler beim Prüfen der Tabellenintegrität! Bitte führen Sie eine Statusprüfung durch!", Config.C_FEHLER);
    		}
    		if (!silent && ok){
    			JTextArea textComp = new JTextArea();
    			String text = "Mögliche Platzfreigabe nach durchgeführter Kompression:\n\n";
    			text += String.format("%-40s%15s%15s", "Tabelle", "vorher", "nachher") + "\n";
    			for (int i = 0; i < 70; i++){
    				text += "-";
    			}
    			text +="\n";
    			String textPart = "";
    			int i = 0;
    			Iterator<DbResult> it2 = newResult.iterator();
    			while(it2.hasNext()){
    				tabelle = it2.next();
    				// newSpace is the reclaimable space still left after compression, summed over
    				// all tables.
    				newSpace += tabelle.getSpaceSaving();
    			}
    			// the i-th new result belongs to the i-th old result
    			it = oldResult.iterator();
    			while(it.hasNext()){
    				tabelle = it.next();
    				oldSpace += tabelle.getSpaceSaving();
    				textPart = tabelle.getTableName() + ": ";
    				value = CommonUtils.convertBytes(tabelle.getSpaceSaving())[0];
    				measure = CommonUtils.convertBytes(tabelle.getSpaceSaving())[1];
    				text += String.format("%-40s%10s%-5s", textPart, value, measure);
    				// Pairing by index requires the manager to return the same tables in the same
    				// order both times; a shorter new list makes get(i) throw.
    				value = CommonUtils.convertBytes(newResult.get(i).getSpaceSaving())[0];
    				measure = CommonUtils.convertBytes(newResult.get(i).getSpaceSaving())[1];
    				text += String.format("%10s%-5s", value, measure) + "\n";
    				i++;
    			}
    			value = CommonUtils.convertBytes(oldSpace)[0];
    			measure = CommonUtils.convertBytes(oldSpace)[1];
    			text +="\n" + String.format("%-40s%10s%-5s", "Gesamt:", value, measure);
    			value = CommonUtils.convertBytes(newSpace)[0];
    			measure = CommonUtils.convertBytes(newSpace)[1];
    			text += String.format("%10s%-5s", value, measure) + "\n";
    			textComp.setText(text);
    			// The freed amount is the drop in reclaimable space, for example 1000 bytes before
    			// and 200 after give 800 bytes passed to convertBytes.
    			value = CommonUtils.convertBytes(oldSpace - newSpace)[0];
    			measure = CommonUtils.convertBytes(oldSpace - newSpace)[1];
    			gui.resetDisplay();
    			gui.displayTextComponent(textComp);
    			gui.getStatusBar().setMessage("Speicherplatzfreigabe erfolgreich, freigegebener Platz: " + value + measure, Config.C_OK);
    		}
    		// This debug line is logged even in silent mode, where value and measure are still
    		// empty, so the message then carries no amount.
    		logger.debug("Speicherplatzfreigabe erfolgreich, freigegebener Platz: " + value + measure);
		}
		else{
			if (!silent){
				gui.getStatusBar().setMessage("Wahrscheinlich gab es Fehler beim Prüfen der Tabellenintegrität! Bitte führen Sie eine Statusprüfung durch!", Config.C_FEHLER);
			}
			logger.error("Wahrscheinlich Fehler beim Prüfen der Tabellen-Integrität!");
		}
    	return ok;
    }
    
	/**
	 * @return the gui
	 */
	public static AdminGUI getGui() {
		return gui;
	}

	/**
	 * @param gui the gui to set
	 */
	public static void setGUI(AdminGUI gui) {
		// Must run before any other method in this class, since all of them read this field.
		AdminFunctions.gui = gui;
	}
	
	
}
