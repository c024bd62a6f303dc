/*
 * Reacts to the check boxes of the options menu: program tooltips, table tooltips and expert mode.
 * Each toggle applies the change to the running GUI and records it in the config's properties as
 * the string "true" or "false". The three blocks are independent, and items are told apart only by
 * their displayed text, so renaming a menu label stops its block from matching.
 */
package de.sollatra.admintool.gui.listener;

import de.sollatra.admintool.gui.AdminGUI;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.ToolTipManager;

/**
 *
 * Klasse zum Verarbeiten der CheckBoxen des Menüs "Optionen"
 *
 */
public class JMenuCheckBoxListener implements ItemListener {
	
	private AdminGUI gui = null;
	
	public JMenuCheckBoxListener(AdminGUI gui){
		
		this.gui = gui;
		
	}

	@Override
	public void itemStateChanged(ItemEvent ie) {
		
		// The cast throws a ClassCastException if this listener is attached to anything other than
		// a JMenuItem.
		JMenuItem source = (JMenuItem)ie.getSource();			

		// Programm-Tooltipps
		//--------------------------------
		
		// Tooltipps anzeigen
		if (source.getText().equals("Programm-Tooltipps anzeigen")){
			
			// SELECTED means the box has just been checked; every other state change switches the
			// feature off.
			if (ie.getStateChange() == ItemEvent.SELECTED){
				
				// den Programm-Tooltipp-Manager anschalten
				gui.getToolTipManager().setEnabled(true);
				gui.getConfig().getProperties().setProperty("ProgrammTooltips","true");
				
			} else {	// Tooltipps ausschalten

				gui.getToolTipManager().setEnabled(false);
				gui.getConfig().getProperties().setProperty("ProgrammTooltips","false");
				
			}
		}
		
		// Tabellen-Tooltipps
		//--------------------------------
		if (source.getText().equals("Tabellen-Tooltipps anzeigen")){
			
			// Hält die angezeigte Tabelle
			JTable table = gui.getTableUtils().getCurrentTable();			
			
			// Tabellen-Tooltipps aktivieren
			if (ie.getStateChange() == ItemEvent.SELECTED){				

				gui.getConfig().getProperties().setProperty("TabellenTooltips","true");
				// Only the table shown at this moment is registered. If no table is shown, only
				// the property changes.
				if (table != null) ToolTipManager.sharedInstance().registerComponent(table);
				  
			// Tabellen-Tooltipps ausschalten
			} else {	
				
				gui.getConfig().getProperties().setProperty("TabellenTooltips","false");
				if (table != null) ToolTipManager.sharedInstance().unregisterComponent(gui.getTableUtils().getCurrentTable());

				
			}
		}		
		
		// Expertmode
		//--------------------------------
		if (source.getText().equals("Expertenmodus")){
			
			// Both branches set the same three expert menus, which keeps them in step with the
			// property; the content pane is then rebuilt in either case.
			if (ie.getStateChange() == ItemEvent.SELECTED){		
				// den Expertemode anschalten
				gui.getConfig().getProperties().setProperty("Expertmode","true");
				gui.getMenueExpert().setEnabled(true);
				gui.getMenueItemExpert().setEnabled(true);
				gui.getDbDiagnosisMenue().setEnabled(true);
			} else {	// Expertmode ausschalten
				gui.getConfig().getProperties().setProperty("Expertmode","false");
				gui.getMenueExpert().setEnabled(false);
				gui.getMenueItemExpert().setEnabled(false);
				gui.getDbDiagnosisMenue().setEnabled(false);
			}
			
			// Panel neu zusammenbauen
			gui.resetContentPane();
			
		}
		
	}

}
