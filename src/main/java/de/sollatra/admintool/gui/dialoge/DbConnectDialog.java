/*
 * Lets the user choose or edit the JDBC URL stored under the config property "DB_URL", using three
 * rows: a local Derby default, a network Derby default and the currently stored value. The
 * constructor builds the rows and preselects the row matching the stored URL. Because the dialog
 * is made modal before setVisible, the constructor blocks until the dialog is disposed. Radio
 * clicks and focus loss on a text field update dbConString. OK writes it to the config and
 * reconnects if it changed, while Abbrechen and the close button restore the old value.
 * callDbConnectDialog wraps all this and returns the resulting string.
 */
package de.sollatra.admintool.gui.dialoge;

import de.sollatra.admintool.gui.AdminGUI;
import de.sollatra.admintool.gui.GUIfunctions;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DbConnectDialog extends JDialog implements ActionListener,
		FocusListener {
	private static final long serialVersionUID = 1L;
	private AdminGUI gui;
	/**
	 * Reference to this dialog, used by the anonymous window listener to reach its fields.
	 */
	private DbConnectDialog _dialog;
	private int TF_WIDTH = 40;
	private int BUTTON_WIDTH = 140;
	
	/**
	 * The URL handed back by callDbConnectDialog. It is set by the preselected row, by radio
	 * clicks and by focus loss on a text field, and reset to oldDbConString on cancel or close.
	 */
	private String dbConString;
	/**
	 * The DB_URL value found when the dialog opened. OK compares against it to detect a change,
	 * and testing, cancel and close write it back.
	 */
	private String oldDbConString;
	private JTextField tf1;
	private JTextField tf2;
	private JTextField tf3;
	private static Log logger = LogFactory.getLog(DbConnectDialog.class);
	
	
	public DbConnectDialog(AdminGUI adminGUI) {
		
		super(adminGUI, "Bitte die Verbindung zur Vorgangsdatenbank auswählen");
		Container frame = getContentPane();
		frame.setPreferredSize(new Dimension(480, 200));
		setResizable(false);
		gui=adminGUI;
		_dialog=this;
		// The row checks below call equals on this value, so it must not be null.
		oldDbConString=gui.getConfig().getProperties().getProperty("DB_URL");
		tf1 = new JTextField(TF_WIDTH);
		tf2 = new JTextField(TF_WIDTH);
		tf3 = new JTextField(TF_WIDTH);

		
		// Closing through the title bar acts like Abbrechen: the old URL becomes both the return
		// value and the config value again.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent event) {
				_dialog.dbConString=_dialog.oldDbConString;
				_dialog.gui.getConfig().getProperties().setProperty("DB_URL", oldDbConString);
				_dialog.dispose();
				logger.debug("DbConnectDialog -- Fenster geschlossen, return alte Verbindung");
			}
		});


		JPanel bPanel =	new JPanel();
		bPanel.add(new JLabel("Die ausgewählte Verbindung kann im Textfeld editiert werden."));
		
		JPanel inputPanel = new JPanel();

		inputPanel.setLayout(new GridLayout(0, 1, 10, 10));
		inputPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		// Format
		ButtonGroup groupFormat = new ButtonGroup();
		JPanel auswahlPanel = new JPanel();
		auswahlPanel.setLayout(new BorderLayout());
		JRadioButton rb = new JRadioButton("Standard Einzelplatz");
		rb.setToolTipText("Standardeintrag für eine lokale Konfiguration.");
		rb.setActionCommand("Standard Einzelplatz");
		rb.setFocusPainted(false);
		// Exactly one row is preselected. The first two match their fixed default strings, and the
		// third matches whenever neither did. For example, a stored network default selects the
		// second row and enables only tf2.
		if (oldDbConString.equals("jdbc:derby:transactiondb;create=false;")){
			rb.setSelected(true);
			dbConString="jdbc:derby:transactiondb;create=false;";
			tf1.setEnabled(true);
			tf2.setEnabled(false);
			tf3.setEnabled(false);
		}		
		rb.addActionListener(this);
		groupFormat.add(rb);
		auswahlPanel.add(rb,BorderLayout.WEST);
		// The default text is set whether or not this row is selected, so each row always shows
		// its value and can be edited.
		tf1.setText("jdbc:derby:transactiondb;create=false;");
		// Leaving the field copies its current text into dbConString, so edits count without
		// clicking the radio button again.
		tf1.addFocusListener(this);
		auswahlPanel.add(tf1,BorderLayout.EAST);
		inputPanel.add(auswahlPanel);
		
		
		
		auswahlPanel = new JPanel();
		auswahlPanel.setLayout(new BorderLayout());
		rb = new JRadioButton("Standard Multiuser");
		rb.setToolTipText("Standardeintrag für eine Datenbank auf dem Server.");
		rb.setActionCommand("Standard Multiuser");
		rb.addActionListener(this);
		rb.setFocusPainted(false);
		if (oldDbConString.equals("jdbc:derby://localhost:1527/transactiondb;create=false;")){
			rb.setSelected(true);
			dbConString="jdbc:derby://localhost:1527/transactiondb;create=false;";
			tf1.setEnabled(false);
			tf2.setEnabled(true);
			tf3.setEnabled(false);
		}		
		groupFormat.add(rb);
		auswahlPanel.add(rb,BorderLayout.WEST);
		tf2.setText("jdbc:derby://localhost:1527/transactiondb;create=false;");
		auswahlPanel.add(tf2,BorderLayout.EAST);
		tf2.addFocusListener(this);
		inputPanel.add(auswahlPanel);
		
		
		
		
		auswahlPanel = new JPanel();
		auswahlPanel.setLayout(new BorderLayout());
		rb = new JRadioButton("Aktuell verwendet");
		rb.setToolTipText("Die aktuell gespeicherte Datenbankverbindung.");
		rb.setActionCommand("Aktuell verwendet");
		rb.setFocusPainted(false);
		// Any stored URL other than the two defaults is treated as the current one and selects
		// this row.
		if (!oldDbConString.equals("jdbc:derby:transactiondb;create=false;") &&
			!oldDbConString.equals("jdbc:derby://localhost:1527/transactiondb;create=false;")){		
			rb.setSelected(true);
			dbConString=gui.getConfig().getProperties().getProperty("DB_URL");
			tf1.setEnabled(false);
			tf2.setEnabled(false);
			tf3.setEnabled(true);
		}	
		rb.addActionListener(this);
		groupFormat.add(rb);
		auswahlPanel.add(rb,BorderLayout.WEST);
		// Shows the stored URL, which may equal one of the defaults above.
		tf3.setText(gui.getConfig().getProperties().getProperty("DB_URL"));
		auswahlPanel.add(tf3,BorderLayout.EAST);
		tf3.addFocusListener(this);
		inputPanel.add(auswahlPanel);		
		
		

		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new GridLayout(2, 0));
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		// An empty panel fills the first of the two grid rows, which moves the buttons to the
		// lower half.
		buttonPanel.add(new JPanel());
		JPanel panel = new JPanel();
		JButton button = new JButton("OK");
		button.setActionCommand("OK");
		button.setToolTipText("Einstellungen übernehemen.");
		button.setMnemonic(KeyEvent.VK_L);
		button.setPreferredSize(new Dimension(BUTTON_WIDTH, 20));

		button.addActionListener(this);
		panel.add(button);
		button = new JButton("Verbindung testen");
		button.setActionCommand("Verbindung testen");
		button.setToolTipText("Testet die Datenbankverbindung.");
		button.setPreferredSize(new Dimension(BUTTON_WIDTH, 20));
		button.addActionListener(this);
		panel.add(button);		
		button = new JButton("Abbrechen");
		button.setActionCommand("Abbrechen");
		button.setToolTipText("Einstellungen ohne zu übernehmen abbrechen.");
		button.setPreferredSize(new Dimension(BUTTON_WIDTH, 20));
		button.addActionListener(this);
		panel.add(button);
		buttonPanel.add(panel);
		
		frame.setLayout(new BorderLayout());
		frame.add(bPanel,BorderLayout.NORTH);
		frame.add(inputPanel,BorderLayout.CENTER);
		frame.add(buttonPanel,BorderLayout.SOUTH);

		pack();
		GUIfunctions.centerComponent(gui, this);
		// Modality is set before setVisible, so setVisible blocks until dispose.
		// callDbConnectDialog relies on this to read dbConString only after the user has finished.
		setModal(true);
		setVisible(true);

	}

	/**
	 * Each radio command takes the text of its own field as the URL and enables only that field.
	 * OK applies a changed URL by calling removeAdminLocks, storing the URL, disposing, calling
	 * newDbConnection and then setAdminLock. An unchanged URL only closes the dialog.
	 */
	public void actionPerformed(ActionEvent ae) {
		String cmd = ae.getActionCommand();
		
		if (cmd.equals("Standard Einzelplatz")) {
			dbConString=tf1.getText();
			tf1.setEnabled(true);
			tf2.setEnabled(false);
			tf3.setEnabled(false);
		}
		if (cmd.equals("Standard Multiuser")) {
			dbConString=tf2.getText();
			tf1.setEnabled(false);
			tf2.setEnabled(true);
			tf3.setEnabled(false);
		}
		if (cmd.equals("Aktuell verwendet")) {
			dbConString=tf3.getText();
			tf1.setEnabled(false);
			tf2.setEnabled(false);
			tf3.setEnabled(true);
		}
	
		if (cmd.equals("OK")) {
			// The comparison is with the value from opening time, so editing a field and then
			// returning to the original text counts as unchanged.
			if (!dbConString.equals(oldDbConString)){
				gui.removeAdminLocks();
				gui.getConfig().getProperties().setProperty("DB_URL", dbConString);
				logger.debug("DbConnectDialog -- OK, return \""+ dbConString+ "\"");
				dispose();
				gui.newDbConnection();
				gui.setAdminLock();
				gui
						.getInfoBox()
						.setMessage(
								"<HTML>Sie haben sich erfolgreich an den AdminTools für DPMAdirekt angemeldet."
										+ "Wählen Sie die gewünschten Aktionen in den Menüs.</HTML>");
			}
			dispose();
		}
		if (cmd.equals("Verbindung testen")) {
			// testDbConnection takes no URL, so the chosen one is written into the config for the
			// test. The old value is written back afterwards whether the test succeeded or not.
			gui.getConfig().getProperties().setProperty("DB_URL", dbConString);
			if (gui.getDbPersManager().testDbConnection()){
				JOptionPane.showMessageDialog(gui,"Es konnte eine Verbindung zur Datenbank hergestellt werden.","",
						JOptionPane.INFORMATION_MESSAGE);				
			} else {
				JOptionPane.showMessageDialog(gui,"Es konnte keine Verbindung zur Datenbank hergestellt werden.","",
						JOptionPane.ERROR_MESSAGE);				
			}
			gui.getConfig().getProperties().setProperty("DB_URL", oldDbConString);
		}
		if (cmd.equals("Abbrechen")) {
			// Cancelling restores both the return value and the config entry.
			dbConString=oldDbConString;
			gui.getConfig().getProperties().setProperty("DB_URL", oldDbConString);
			logger.debug("DbConnectDialog -- Abbrechen gewählt, return alte Verbindung");			
			dispose();
		}
	}
	
	/**
	 * Returns after the modal dialog has closed. The result is the chosen URL after OK, or the old
	 * URL after Abbrechen or closing the window.
	 */
	public static String callDbConnectDialog(AdminGUI gui){
		DbConnectDialog dialog = new DbConnectDialog(gui);
		
		return dialog.dbConString;
	}

	@Override
	public void focusGained(FocusEvent event) {
	}

	@Override
	public void focusLost(FocusEvent fe) {
		// The cast holds because this listener is registered only on the three text fields.
		dbConString=((JTextField)fe.getSource()).getText();	
	}
	

	
	
}
