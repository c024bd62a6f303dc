package de.sollatra.admintool.gui.dialoge;

import de.sollatra.admintool.business.AdminPasswort;
import de.sollatra.admintool.gui.AdminGUI;
import de.sollatra.admintool.gui.GUIfunctions;
import de.sollatra.admintool.utils.HashGen;
import de.sollatra.admintool.utils.MyFormattedPasswordField;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

/**
 * 
 * Diese Klasse stellt einen modalen Dialog zum Einloggen in die Anwendung
 * bereit.<br>
 * 
 */
public class PasswortEingabeDialog extends JDialog implements ActionListener {
    private static final long serialVersionUID = 1L;
    // Eigene gui
	private AdminGUI gui;
	// Eingabefeld fuer Passwort
	private JPasswordField pwd;

	// Erlaubte Versuche bei Benutzeranmeldung
	private static final int MAX_RETRY = 3;
	// Fehlerzaehler
	private static int errorCount = 0;
	// Vektor mit allen vorhandenen Passwoertern
	private Vector<AdminPasswort> passwoerter;
	// Das aktuell gueltige Passwort
	private String currentPw = null;

	/**
	 * Konstruktor für EingbeDialog
	 * 
	 * 
	 * @param adminGUI
	 *            einzubettende AdminGUI
	 * @param dialogName
	 *            Dialog-Fenster-Name
	 * @param passwoerter
	 *            Vektor mit allen vorhandenen Passwoertern
	 */
	public PasswortEingabeDialog(AdminGUI adminGUI, String dialogName,
			Vector<AdminPasswort> passwoerter) {
		// Dialog modal
		super(adminGUI, dialogName, true);
		Container frame = getContentPane();

		frame.setPreferredSize(new Dimension(250, 110));
		setResizable(false);
		// Dialog modal
		setModal(true);

		// Eigene gui
		gui = adminGUI;
		// Passwoerter als Instanzvariable
		this.passwoerter = passwoerter;
		// Beim Schliessen des Dialogs wird die Anwendung beendet
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent event) {
				buttonAbbrechen();
				gui.dispose();
			}
		});

		GUIfunctions.centerComponent(gui, this);

		// Eingabe von Text
		JPanel inputPanel = new JPanel();
		inputPanel.setLayout(new GridLayout(0, 2, 10, 10));
		inputPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		// Label
		inputPanel.add(new JLabel("Passwort eingeben"));
		// Passwortfeld
		pwd = new MyFormattedPasswordField(15, gui.getStatusBar());
		addOkKeyListener(pwd);
		inputPanel.add(pwd);

		// Buttons
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new GridLayout(2, 1));
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		buttonPanel.add(new JPanel());
		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 0, 5, 5));
		JButton button = new JButton("OK");
		button.setActionCommand("PW ok");
		button.setToolTipText("Eingabe des Admin-Passwortes");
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
		frame.add(inputPanel, BorderLayout.CENTER);
		frame.add(buttonPanel, BorderLayout.SOUTH);

		pack();
		GUIfunctions.centerComponent(gui, this);
		setVisible(true);
	}

	/**
	 * EventListener zem Setzen der Dialogeinstellungen
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent ae) {
		String cmd = ae.getActionCommand();
		if (cmd.equals("PW ok")) {
			if (checkPwFields())
				closeDialog();
		}

		if (cmd.equals("PW abbrechen")) {
			buttonAbbrechen();
			pwd = null;
			gui.dispose();
		}
	}

	private void addOkKeyListener(Component component) {
		component.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent evt) {
				// return
				if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
					if (checkPwFields())
						closeDialog();
				}
			}
		});
	}

	private void closeDialog() {
		// Felder entleeren für Sicherheit
		passwortOK();
		// aktuelles Passwort weitergeben
		gui.getConfig().setCurrentPw(currentPw);
		setVisible(false);
		dispose();
		// Neues Passwort vergeben
		if (gui.getConfig().getCurrentPw() == null) {
			new PasswortNeuDialog(gui,
					"Bitte neues Admin-Passwort erstellen!");
		}
	}

	private boolean checkPwd() {
		AdminPasswort pw;
		String eingabePw;
		HashGen.setAlgorithm("MD5");
		for (Iterator<AdminPasswort> pwIterator = passwoerter.iterator(); pwIterator
				.hasNext();) {
			pw = pwIterator.next();
			eingabePw = HashGen.md5LowerCase(String.valueOf(pwd.getPassword()));
			// Passt die Eingabe zum Master-Passwort, wird kein aktuelles
			// Passwort gesetzt.
			if (pw.getPasswort().equals(eingabePw)& pw.isMaster()) {
				currentPw = null;
				return true;
				// normales Password
			} else if (pw.getPasswort().equals(eingabePw)) {
				currentPw = eingabePw;
				return true;
			}
		}
		return false;
	}

	private boolean checkPwFields() {

		if (!checkPwd()) {
			if (++errorCount < MAX_RETRY) {
				JOptionPane.showMessageDialog(gui,
						"Authentifikation fehlgeschlagen!\nVerbleibende Versuche: "
								+ (MAX_RETRY - errorCount), "Fehler",
						JOptionPane.ERROR_MESSAGE);
				pwd.requestFocus();
				return false;
			} else {
				JOptionPane
						.showMessageDialog(gui,
								"Authentifikation fehlgeschlagen!\nMaximale Loginversuche aufgebraucht!\nAnwendung wird beendet!",
								"Fehler", JOptionPane.ERROR_MESSAGE);
				dispose();
				gui.dispose();
				return false;
			}
		} else if (pwd.getPassword().length == 0) {
			JOptionPane.showMessageDialog(gui,
					"Sie müssen ein neues Passwort eingeben!");
			pwd.requestFocus();
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Löscht nach korrekter Authentifizierung das Passwortfeld und setzt den
	 * Fehlerzähler zurück.
	 */
	private void passwortOK() {
		pwd = null;
		errorCount = 0;
	}

	/**
	 * Zeigt eine kurze Nachricht, dass ohne korrektes Passwort nicht
	 * gearbeitet werden kann.
	 */
	private void buttonAbbrechen() {
		JOptionPane
				.showMessageDialog(
						gui,
						"Ohne korrektem Passwort kann nicht gearbeitet werden!\n"
								+ "Die Anwendung wird beendet.");
	}
}
