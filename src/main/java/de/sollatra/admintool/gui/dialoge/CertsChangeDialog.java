/*
 * Modal dialog that lets the user pick one certificate from the list the database persistence
 * manager returns, and hands that choice back to the caller. The constructor builds the UI, fills
 * the combo box, centers the dialog over the gui and then blocks in setVisible(true) until a
 * button disposes it. callCertChangeDialog then reads the result through getCert. cert holds the
 * selected entry after "Ersetzen" and null after "Abbrechen". If the window is closed any other
 * way, cert keeps its initial empty string.
 */
package de.sollatra.admintool.gui.dialoge;

import de.sollatra.admintool.gui.AdminGUI;
import de.sollatra.admintool.gui.GUIfunctions;
import de.sollatra.admintool.utils.Config;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class CertsChangeDialog extends JDialog implements ActionListener {
	private static final long serialVersionUID = 1L;
	private AdminGUI gui;
	private JComboBox<String> certBox = new JComboBox<>();
	/**
	 * Set by getAllCerts and used as the bound of the combo-box fill loop. It stays 0 without a
	 * database connection, so the null array is never indexed.
	 */
	private int certCount = 0;
	private String[] certs = null;
	private String cert = "";
	
	public CertsChangeDialog(AdminGUI adminGUI) {
		super(adminGUI, "Zertifikatsauswahl");
		final Container frame = getContentPane();
		frame.setPreferredSize(new Dimension(300, 140));
		setResizable(false);
		gui = adminGUI;
		
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});

		/////////////////////////////////
		// Alle Sachen in der InputBox //
		/////////////////////////////////
		// Generiere Panel für Eingaben
		JPanel inputPanel = new JPanel();
		inputPanel.setLayout(new GridLayout(2, 2, 10, 10));
		inputPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		inputPanel.add(new JLabel("Bitte das neue Zertifikat ausw\u00e4hlen"));
		
		// getAllCerts must run before the loop, because it is what sets certCount.
		certs = getAllCerts();
		for(int i=0; i<certCount; i++){
			certBox.addItem(certs[i]);
		}
		if (certCount > 0) {
			certBox.setSelectedIndex(0);
		}
		// The combo box sends its own action events to actionPerformed with this command. It
		// matches neither branch, so changing the selection does nothing by itself.
		certBox.setActionCommand("Zertifikat f\u00fcr gew\u00e4hlte Vorg\u00e4nge \u00e4ndern");
		certBox.addActionListener(this);
		inputPanel.add(certBox);

		/////////////////////////////////
		// Alle Buttons in der ButtonBox //
		/////////////////////////////////
		// Generiere Panel für die Buttons der Anwendung
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new GridLayout(2, 0));
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		buttonPanel.add(new JPanel());

		// Panel zur Aufnahme der Buttons
		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 0, 5, 5));

		JButton button = new JButton("Ersetzen");
		button.setActionCommand("Ersetzen");
		button.setToolTipText("Die Vorg\u00e4nge werden mit dem ausgew\u00e4hlten Zertifikat verbunden");
		button.setMnemonic(KeyEvent.VK_L);
		button.addActionListener(this);
		panel.add(button);

		button = new JButton("Abbrechen");
		button.setActionCommand("Abbrechen");
		button.setToolTipText("Eine \u00c4nderung der Zertifikate erfolgt nicht");
		button.addActionListener(this);
		panel.add(button);
		
		buttonPanel.add(panel);

		frame.setLayout(new BorderLayout());
		frame.add(inputPanel, BorderLayout.CENTER);
		frame.add(buttonPanel, BorderLayout.SOUTH);
		pack();
		
		// Frame zentriert auf einer anderen Komponente starten
		GUIfunctions.centerComponent(gui, this);

		// Modal plus setVisible(true) keeps the constructor from returning until dispose() is
		// called.
		setModal(true);
		setVisible(true);
	}
	
	public void actionPerformed(ActionEvent ae) {
		String cmd = ae.getActionCommand();
		if (cmd.equals("Ersetzen")) {
			// Yields null if the box is empty.
			cert = (String)certBox.getSelectedItem();
			dispose();
		}

		if (cmd.equals("Abbrechen")) {
			cert = null;
			dispose();
		}
	}
	
	/**
	 * Copies the vector's entries into a String array. Without a connection it reports the error
	 * in the status bar and returns null.
	 */
	private String[] getAllCerts() {
		String[] certs = null;
		if (gui.getDbPersManager().getDbConnection()) {
			Vector content = gui.getDbPersManager().getAllUserCerts();
			certCount = content.size();
			certs = new String[certCount];
			for(int i=0; i<certCount; i++) {
				certs[i] = (String) content.get(i);
			}
		} else {
			gui.getStatusBar().setMessage("Fehler: Keine Verbindung zur Datenbank!",
					Config.C_FEHLER);
		}
		return certs;
	}
	
	/**
	 * Returns only after the modal dialog has closed.
	 */
	public static String callCertChangeDialog(AdminGUI gui) {
		CertsChangeDialog dialog = new CertsChangeDialog(gui);
		return dialog.getCert();
	}

	public String getCert() {
		return cert;
	}
}
