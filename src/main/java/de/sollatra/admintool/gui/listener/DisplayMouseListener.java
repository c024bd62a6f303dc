/*
 * Opens a right-click popup with a single copy entry over text components. Both mouse press and
 * release are checked, and the menu appears only when the event is the platform's popup trigger
 * and its source is a JTextComponent.
 */
package de.sollatra.admintool.gui.listener;

import de.sollatra.admintool.actions.PopupActions;
import de.sollatra.admintool.gui.AdminGUI;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.text.JTextComponent;

public class DisplayMouseListener implements MouseListener {
	
	private AdminGUI gui = null;

	public DisplayMouseListener(AdminGUI akzGUI){
		
		gui = akzGUI;
		
	}
	
	//###################################
	//########### Popup-Menü ############
	//###################################	
	
	@Override
	public void mousePressed(MouseEvent me) {		
		chooseMouseAction(me);		
	}

	/**
	 * Press and release are both routed here because which of the two is the popup trigger differs
	 * between platforms.
	 */
	@Override
	public void mouseReleased(MouseEvent me){
		chooseMouseAction(me);		
	}	
	
	private void chooseMouseAction(MouseEvent me){
		
		Object source = me.getSource();
		
		if (me.isPopupTrigger() && source instanceof JTextComponent) {	
				createPopupTextField(me);
				return;
		}
		
	}
	
	public void createPopupTextField(MouseEvent me){
		
		Object eventSource = me.getSource();
		JPopupMenu popup = new JPopupMenu();
	    JMenuItem mi = null;
	    
	    // Kopieren
	    mi = new JMenuItem("Kopieren");
	    mi.setActionCommand("Kopieren");
	    // The handler receives the GUI and the clicked component, and the action command tells it
	    // which entry was chosen.
	    mi.addActionListener(new PopupActions(gui,eventSource));	
	    popup.add(mi);
	    
	    popup.show(me.getComponent(), me.getX(), me.getY());		
		
	}
	
	@Override public void mouseClicked(MouseEvent e) {}
	@Override public void mouseEntered(MouseEvent e) {}
	@Override public void mouseExited(MouseEvent e) {}

}
