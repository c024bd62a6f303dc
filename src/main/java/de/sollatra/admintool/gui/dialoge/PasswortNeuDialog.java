/*
 * Shows a modal dialog with two password fields, checks that both are filled and equal, hashes the
 * entry and writes it to the database through the GUI's persistence manager. The dialog is modal
 * and the constructor ends with setVisible(true), so the constructor returns only after the dialog
 * is disposed. Confirming stores the hash in the database and, if the insert succeeds, in the
 * config. Cancelling or closing the window shows a notice and disposes the main GUI, which also
 * disposes this dialog because the GUI owns it.
 */
package de.sollatra.admintool.gui.dialoge;

import de.sollatra.admintool.gui.AdminGUI;
import de.sollatra.admintool.gui.GUIfunctions;
import de.sollatra.admintool.utils.HashGen;
import de.sollatra.admintool.utils.MyFormattedPasswordField;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

/**
 *
 * Klasse zum ändern des Passwortes - stellt den Eingabedialog bereit
 *
 */
public class PasswortNeuDialog extends JDialog implements ActionListener {
	
	private static final long serialVersionUID = 1L;
	private AdminGUI gui;
	private JPasswordField pwNeu1, pwNeu2;
	/**
	 * Holds the plain entry from actionPerformed until setPassword replaces it with the hash;
	 * setPassword sets it to null when it finishes.
	 */
	private String newPw;

	public PasswortNeuDialog(AdminGUI adminGUI, String dialogName) {
		
		super(adminGUI,dialogName);
		Container frame = this.getContentPane();
		frame.setPreferredSize(new Dimension(250,140));
		this.setResizable(false);
		this.setModal(true);
		gui = adminGUI;

	    // Closing through the title bar takes the cancel path, so the dialog cannot be left
	    // without either setting a password or closing the main window.
	    this.addWindowListener(new WindowAdapter() {
	        @Override
	        public void windowClosing(WindowEvent we) {
	        	buttonAbbrechen();
	        	gui.dispose();
	        }
	      });
	        
	    JPanel inputPanel = new JPanel();
	    // A two-by-two grid filled row by row, so each label sits to the left of its field.
	    inputPanel.setLayout(new GridLayout(2,2,10,10));
	    inputPanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));

	    inputPanel.add(new JLabel("Passwort"));
	    pwNeu1 = new MyFormattedPasswordField(15,gui.getStatusBar());
	    inputPanel.add(pwNeu1);
	    inputPanel.add(new JLabel("Passwort wiederholen"));
	    pwNeu2 = new MyFormattedPasswordField(15,gui.getStatusBar());
	    inputPanel.add(pwNeu2);
	    
	    JPanel buttonPanel = new JPanel();
	    // Two rows: the empty panel added next fills the top row as a spacer, which pushes the
	    // buttons into the bottom row.
	    buttonPanel.setLayout(new GridLayout(2,0));
	    buttonPanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
	    buttonPanel.add(new JPanel());
	    
	    JPanel panel = new JPanel();
	    panel.setLayout(new GridLayout(1,0,5,5));
	    
	    JButton button = new JButton("Übernehmen");
	    button.setActionCommand("PW uebernehmen");
	    button.setToolTipText("Setzt das Passwort auf die neuen Werte");
	    // Alt+L triggers the confirm button; the cancel button has no mnemonic.
	    button.setMnemonic(KeyEvent.VK_L);
	    button.addActionListener(this);
	    panel.add(button);
	    
	    button = new JButton("Abbrechen");
	    button.setActionCommand("PW abbrechen");
	    button.setToolTipText("Beendet ohne das Passwort zu ändern");	    
	    button.addActionListener(this);
	    panel.add(button);

	    buttonPanel.add(panel);
	    
	    frame.setLayout(new BorderLayout());
	    frame.add(inputPanel,BorderLayout.CENTER);
	    frame.add(buttonPanel,BorderLayout.SOUTH);
	    
	    this.pack();
	    GUIfunctions.centerComponent(gui, this);
	    this.setVisible(true);
		
	}

	//###################################
	//#########   Listener   ############
	//###################################
	
	@Override
	public void actionPerformed(ActionEvent ae) {
		
		String cmd = ae.getActionCommand();
		if (cmd.equals("PW uebernehmen")){
			// If validation fails nothing changes and the dialog stays open for correction.
			if (checkPwFields()){
				newPw = String.valueOf(pwNeu1.getPassword());
				setPassword();	
				// dispose runs whether or not the database write succeeded, because setPassword
				// has already told the user which case applied.
				dispose();
			}
		}

		if (cmd.equals("PW abbrechen")){
			pwNeu1 = null;
			pwNeu2 = null;
			newPw = null;
			buttonAbbrechen();
			gui.dispose();
		}
		
	}
	
	//###################################
	//#########   Methoden   ############
	//###################################	
	
	private boolean checkPwFields() {
		
		// The checks run in order and stop at the first failure: empty first field, empty second
		// field, then a mismatch. Only the two empty-field checks move the focus. Example: "abc"
		// and "abd" pass both length checks and fail the comparison.
		if (pwNeu1.getPassword().length == 0){
			JOptionPane.showMessageDialog(gui,"Sie müssen ein neues Passwort eingeben!");
			pwNeu1.requestFocus();
			return false;
		} else if (pwNeu2.getPassword().length == 0){
			JOptionPane.showMessageDialog(gui,"Sie müssen ein neues Passwort eingeben!");
			pwNeu2.requestFocus();
			return false;
		} else if (!String.valueOf(pwNeu1.getPassword()).equals(String.valueOf(pwNeu2.getPassword()))){
			JOptionPane.showMessageDialog(gui,"Die beiden neuen Passwörter stimmen nicht überein!");
			return false;
		}
		
		return true;
		
	}	
	
	private void setPassword(){

		// newPw is overwritten with HashGen's result, so only the hashed value reaches the
		// database and the config.
		HashGen.setAlgorithm("MD5");
		newPw = HashGen.md5LowerCase(newPw);
		
		if (!gui.getDbPersManager().insertAdminPasswort(newPw)){
			JOptionPane.showMessageDialog(gui,"Das neue Passwort konnte nicht in die Datenbank eingetragen werden!"+
					"\nSomit ist das alte Passwort noch gültig.");
		} else {
			// The config is updated only after a successful insert, so a failed write leaves its
			// previous value in place.
			gui.getConfig().setCurrentPw(newPw);
			JOptionPane.showMessageDialog(gui,"Das neue Passwort wurde übernommen!");
		}
		
		pwNeu1 = null;
		pwNeu2 = null;
		newPw = null;
		
	}
	
	private void buttonAbbrechen() {
		
		// Both callers, the cancel button and window closing, dispose the main GUI right after
		// this message.
		JOptionPane.showMessageDialog(gui,"Ohne korrektem Passwort kann nicht gearbeitet werden!"+
				"\nDie Anwendung wird beendet.");	
	}	
	
}
