/*
 * Changes the admin password in a modal dialog. The typed old password is hashed with MD5 and
 * checked against the hash held in the config. The two new entries must be non-empty and equal.
 * The new hash then goes to the database and, only if that succeeds, into the config. Failed
 * old-password checks are counted in a static counter shared by all instances, and the third
 * failure closes the whole GUI. A session with a null current hash, meaning a master login, cannot
 * change the password.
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

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

/**
 * Dialog zum Wechseln des Admin-Passwortes
 */
public class PasswortAendernDialog extends JDialog implements ActionListener {
    private static final long serialVersionUID = 1L;
	// Eigene gui
	private AdminGUI gui;
	// Eingabefeld altes Passwort
	private JPasswordField pwOld;
	// Eingabefeld neues Passwort
	private JPasswordField pwNeu1;
	// Eingabefeld für Verifizierung des neuen Passwortes
	private JPasswordField pwNeu2;
	// Das neue Passwort; sollte nur kurzfristig existieren
	private String newPw;
	
	// Maximale Versuche für Benutzeranmeldung
	private static final int MAX_RETRY = 3;
	// Fehlerzähler
	private static int errorCount = 0;
	// Flag für Master-Passwort-Test
	private boolean isMaster = false;

	/**
	 * Konstruktor für PasswortAendernDialog
	 * 
	 * 
	 * @param adminGUI
	 *            einzubettende AdminGUI
	 * 
	 */
	public PasswortAendernDialog(AdminGUI adminGUI) {
		super(adminGUI, "Passwort ändern");
		Container frame = getContentPane();

		frame.setPreferredSize(new Dimension(250, 170));
		setResizable(false);
		setModal(true);
		gui = adminGUI;

		// Eingabefelder
		JPanel inputPanel = new JPanel();
		inputPanel.setLayout(new GridLayout(3, 2, 10, 10));
		inputPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		inputPanel.add(new JLabel("altes Passwort"));
		pwOld = new MyFormattedPasswordField(15, gui.getStatusBar());
		inputPanel.add(pwOld);
		inputPanel.add(new JLabel("neues Passwort"));
		pwNeu1 = new MyFormattedPasswordField(15, gui.getStatusBar());
		inputPanel.add(pwNeu1);
		inputPanel.add(new JLabel("Passwort wiederholen"));
		pwNeu2 = new MyFormattedPasswordField(15, gui.getStatusBar());
		inputPanel.add(pwNeu2);

		// Buttons
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new GridLayout(2, 0));
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		buttonPanel.add(new JPanel());
		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 0, 5, 5));
		JButton button = new JButton("Übernehmen");
		button.setActionCommand("PW uebernehmen");
		button.setToolTipText("Setzt das Passwort auf die neuen Werte");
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
	 * EventListener zum Setzen der Dialogeinstellungen
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent ae) {
		String cmd = ae.getActionCommand();

		// The plain new password is read only after all checks have passed. setPassword hashes it
		// and clears it again.
		if (cmd.equals("PW uebernehmen")) {
			if (checkPwFields()){
				newPw = String.valueOf(pwNeu1.getPassword());
				setPassword();
				dispose();
			}
		}
		if (cmd.equals("PW abbrechen")) {
			// Drops the references to the password fields and any plain new password before
			// closing; the static error counter is left as it is.
			pwOld = null;
			pwNeu1 = null;
			pwNeu2 = null;
			newPw = null;
			dispose();
		}
	}

	/**
	 * Compares the lower-case MD5 hash of the typed old password with the current hash from the
	 * config. A null current hash shows an error, sets isMaster and returns false, so
	 * checkPwFields closes the dialog instead of counting a failed try.
	 */
	private boolean checkOldPw() {
		HashGen.setAlgorithm("MD5");

		String currentPw = gui.getConfig().getCurrentPw();
		if (currentPw == null) {

			// Anmeldung erfolgte mit dem Master-Passwort
			JOptionPane.showMessageDialog(gui,
					"Das Master-Passwort kann nicht geändert werden!", "Fehler",
					JOptionPane.ERROR_MESSAGE);
			isMaster = true;

			return false;
		} else
			return HashGen
					.md5LowerCase(String.valueOf(pwOld.getPassword()))
					.equals(currentPw);
	}

	/**
	 * Checks run in this order: old password, empty new field, empty repeat field, equal new
	 * entries. The first failure shows a message, moves focus where a field is at fault and
	 * returns false.
	 */
	private boolean checkPwFields() {
		if (!checkOldPw()) {
			// abbrechen, wenn MasterPasswort geändert oder Anzahl maximaler
			// Versuche überschritten
			if (isMaster) {
				dispose();
				return false;
			} else if (++errorCount < MAX_RETRY) {

				// The pre-increment counts this failure before the comparison. With MAX_RETRY 3,
				// the first and second wrong entries report 2 and 1 tries left, and the third
				// takes the branch that closes the GUI. Because the counter is static, failures
				// from earlier dialogs count too.
				JOptionPane.showMessageDialog(gui,
						"Das eingegebene alte Passwort ist falsch!\nVerbleibende Versuche: "
								+ (MAX_RETRY - errorCount), "Fehler",
						JOptionPane.ERROR_MESSAGE);
				pwOld.requestFocus();
				return false;
			} else {
				JOptionPane
						.showMessageDialog(gui,
								"Authentifikation fehlgeschlagen!\nMaximale Loginversuche aufgebraucht!\nAnwendung wird beendet!",
								"Fehler", JOptionPane.ERROR_MESSAGE);
				// Returning false afterwards keeps setPassword from running.
				gui.closeGUI();
				gui.dispose();
				return false;
			}
		} else if (pwNeu1.getPassword().length == 0) {
			JOptionPane.showMessageDialog(gui,
					"Sie müssen ein neues Passwort eingeben!");
			pwNeu1.requestFocus();
			return false;
		} else if (pwNeu2.getPassword().length == 0) {
			JOptionPane.showMessageDialog(gui,
					"Sie müssen ein neues Passwort eingeben!");
			pwNeu2.requestFocus();
			return false;
		} else if (!String.valueOf(pwNeu1.getPassword()).equals(
				String.valueOf(pwNeu2.getPassword()))) {
			JOptionPane.showMessageDialog(gui,
					"Die beiden neuen Passwörter stimmen nicht überein!");
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * Neues Passwort (String als MD5 codiert) wird in Konfiguration
	 * eingetragen und in Datenbank gespeichert.<br>
	 * Die lokalen Objekte werden auf null gesetzt, damit keine unverschlüsselten
	 * Informationen mehr vorhanden sind.
	 */
	private void setPassword() {
		// Das neue Passwort hashen
		HashGen.setAlgorithm("MD5");
		// The plain text is replaced by its lower-case MD5 hash, the same form checkOldPw compares
		// against.
		newPw = HashGen.md5LowerCase(newPw);

		// Felder entleeren für Sicherheit
		pwOld=null;
		pwNeu1=null;
		pwNeu2=null;
		// The shared failure counter is reset once the checks have passed, even if the database
		// update below fails.
		errorCount=0;
		// On failure the config keeps the old hash, so checkOldPw still accepts the old password.
		if (!gui.getDbPersManager().updateAdminPasswort(newPw)) {
			JOptionPane
					.showMessageDialog(gui,
							"Das neue Passwort konnte nicht in die Datenbank eingetragen werden!\n"
									+ "Somit ist das alte Passwort noch gültig.");
		} else {
			gui.getConfig().setCurrentPw(newPw);
			JOptionPane.showMessageDialog(gui,
					"Das neue Passwort wurde übernommen!");
		}
		// newPw auf null für erhöhte Sicherheit
		newPw = null;
	}
}
