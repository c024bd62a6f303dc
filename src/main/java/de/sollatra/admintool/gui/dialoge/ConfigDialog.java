/*
 * Settings dialog that shows old values next to new ones. Only the four editable fields tf1 to tf4
 * are checked, loaded and saved, as four serialized Strings in a fixed order in a .cfg file. Each
 * button press first checks that all four are filled, then branches on the action command: load,
 * take over, save to a fixed file in the working directory, save as, or cancel. Loading accepts
 * only String objects from the stream. The fields are static, so every instance shares the ones
 * created by the dialog built most recently. The constructor only builds and packs the dialog; the
 * caller has to show it.
 */
package de.sollatra.admintool.gui.dialoge;

import de.sollatra.admintool.gui.AdminGUI;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

public class ConfigDialog extends JDialog implements ActionListener, Serializable {

	private static final long serialVersionUID = 1L;
	private AdminGUI gui;
	/**
	 * tf is reassigned four times, so only the last field stays referenced; tf1 to tf4 are the
	 * ones that are persisted.
	 */
	private static TextField tf1, tf2, tf3, tf4, tf;
	private boolean weiter;

	public ConfigDialog(AdminGUI adminGUI) {
		super(adminGUI, "Einstellungen");
		final Container frame = getContentPane();
		gui = adminGUI;

		/////////////////////////////////
		// Alle Sachen in der InputBox //
		/////////////////////////////////
		// Generiere Panel für Eingaben

		JPanel inputPanel = new JPanel();
		// Eleven rows of three cells are filled row by row (header, four value rows, spacer,
		// section label and four more rows), which leaves the twelfth row empty.
		inputPanel.setLayout(new GridLayout(12, 3));
		inputPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		inputPanel.add(new JLabel(""));
		inputPanel.add(new JLabel("alte Werte:"));
		inputPanel.add(new JLabel("neue Werte:"));
		
		inputPanel.add(new JLabel("Datenbank:"));
		JTextField field = new JTextField();
		// Shows the current DB_URL read-only; tf1 below starts with the same value so it can be
		// edited.
		field.setText(gui.getConfig().getProperties().getProperty("DB_URL"));
		field.setEditable(false);
		inputPanel.add(field);
		
		tf1 = new TextField();
		tf1.setText(gui.getConfig().getProperties().getProperty("DB_URL"));
		inputPanel.add(tf1);
		
		inputPanel.add(new JLabel("Zeile2"));
		field = new JTextField();
		field.setText(gui.getConfig().getProperties().getProperty("DB_URL"));
		field.setEditable(false);
		inputPanel.add(field);
		
		tf2 = new TextField();
		inputPanel.add(tf2);

		inputPanel.add(new JLabel("Zeile3"));
		field = new JTextField();
		field.setEditable(false);
		inputPanel.add(field);
		
		tf3 = new TextField();
		inputPanel.add(tf3);
		
		inputPanel.add(new JLabel("Zeile4"));
		field = new JTextField();
		field.setEditable(false);
		inputPanel.add(field);
		
		tf4 = new TextField();
		inputPanel.add(tf4);
		
		inputPanel.add(new JLabel());
		inputPanel.add(new JLabel());
		inputPanel.add(new JLabel());
		
		inputPanel.add(new JLabel("Noch was:"));
		inputPanel.add(new JLabel());
		inputPanel.add(new JLabel());
		
		inputPanel.add(new JLabel("Wert 5"));
		field = new JTextField();
		field.setEditable(false);
		inputPanel.add(field);
		
		tf = new TextField();
		inputPanel.add(tf);

		inputPanel.add(new JLabel("Wert 6:"));
		field = new JTextField();
		field.setEditable(false);
		inputPanel.add(field);
		
		tf = new TextField();
		inputPanel.add(tf);

		inputPanel.add(new JLabel("Wert 7:"));
		field = new JTextField();
		field.setEditable(false);
		inputPanel.add(field);
		
		tf = new TextField();
		inputPanel.add(tf);

		inputPanel.add(new JLabel("Wert 8:"));
		field = new JTextField();
		field.setEditable(false);
		inputPanel.add(field);
		
		tf = new TextField();
		inputPanel.add(tf);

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
		panel.setLayout(new GridLayout(1, 0));

		JButton button = new JButton("Laden");
		button.setActionCommand("load");
		button.setToolTipText("L\u00e4dt eine gespeicherte Konfiguration.");
		button.setMnemonic(KeyEvent.VK_L);
		button.addActionListener(this);
		panel.add(button);

		button = new JButton("\u00dcbernehmen");
		button.setActionCommand("take_over");
		button.setToolTipText("\u00dcbernimmt die eingegebenen Werte ohne diese zu speichern.");
		button.addActionListener(this);
		panel.add(button);

		button = new JButton("Speichern");
		button.setActionCommand("save");
		button.setToolTipText("\u00dcbernimmt die Werte und speichert sie ab.");
		button.addActionListener(this);
		panel.add(button);

		button = new JButton("Speichern als ...");
		button.setActionCommand("save_as");
		button.setToolTipText("\u00dcbernimmt die Werte und erm\u00f6glicht die Auswahl des Speicherorts.");
		button.addActionListener(this);
		panel.add(button);

		button = new JButton("Abbrechen");
		button.setActionCommand("cancel");
		button.setToolTipText("Beendet den Dialog ohne die Werte zu speichern.");
		button.addActionListener(this);
		panel.add(button);
		
		buttonPanel.add(panel);

		frame.setLayout(new BorderLayout());
		frame.add(inputPanel, BorderLayout.CENTER);
		frame.add(buttonPanel, BorderLayout.SOUTH);
		pack();

	}

	public void actionPerformed(ActionEvent ae) {
		String cmd = ae.getActionCommand();
		// Checked for every command, though only take over, save and save as use the result.
		weiter = checkCfgFields();

		if (cmd.equals("load")) {
			System.out.print("Konfiguration laden");
			// If loading is cancelled or fails, the fields keep their contents.
			loadCfg(showFileDialog("Konfiguration laden", "load"));
			setOptions();
		}

		if (cmd.equals("take_over")) {
			if (!weiter) {
				JOptionPane.showMessageDialog(null, "Es muss in jedem Feld ein Wert eingetragen werden!");
			} else {
				setOptions();
				dispose();
			}
		}

		if (cmd.equals("save")) {
			if (!weiter) {
				JOptionPane.showMessageDialog(null, "Es muss in jedem Feld ein Wert eingetragen werden!");
			} else {
				setOptions();
				// gespeichert wird in die Datei, die CommonUtils.checkAndLoadConfig liest
				if (saveCfg(new File(".", "FileSend.cfg")).equals("fileSaved"))
					dispose();
			}
		}

		if (cmd.equals("save_as")) {
			if (!weiter) {
				JOptionPane.showMessageDialog(null, "Es muss in jedem Feld ein Wert eingetragen werden!");
			} else {
				setOptions();
				String save;
				// bei Fehler oder abgelehntem Ueberschreiben erneut fragen
				do {
					save = saveCfg(showFileDialog("Sp", "save"));
				} while (save.equals("saveError") || save.equals("cancelFile"));
				dispose();
			}
		}

		if (cmd.equals("cancel")) {
			// fragen ob Fenster beendet werden soll
			Object[] options = { "Beenden", "Werte eingeben" };
			int d = JOptionPane
					.showOptionDialog(
								null,
								"Ohne g\u00fcltige Konfiguration kann das Programm nicht arbeiten!\n"
								+ "Wenn Sie \"Beenden\" dr\u00fccken, werden die alten Werte beibehalten",
								"Programm beenden?",
								JOptionPane.YES_NO_CANCEL_OPTION,
								JOptionPane.QUESTION_MESSAGE,
								null,
								options,
								options[1]
							);
			// 0 is the first option, "Beenden". "Werte eingeben" or closing the question (-1)
			// keeps the dialog open.
			if (d == 0)
				dispose();
		}
	}
	
	/**
	 * Starts in the working directory with a default name preselected. The overwrite question is
	 * left to saveCfg.
	 */
	public File showFileDialog(String dlgText, String dlgType) {
		JFileChooser fc = new JFileChooser();
		int state = 0;
		fc.setDialogTitle(dlgText);
		
		fc.setCurrentDirectory(new File("."));
		fc.setSelectedFile(new File("FileSend"));
		
		fc.setAcceptAllFileFilterUsed(false);

		// nur Verzeichnisse und .cfg-Dateien anzeigen
		fc.setFileFilter(new FileFilter() { 
			public boolean accept(File f) {
				if (f.isDirectory() || f.getName().toLowerCase().endsWith(".cfg")) {
					return true;
				}
				return false;
			}
	
			public String getDescription() {
				return "Config (*.cfg)";
			}
		});
		
		// Dateiauswahl
		if (dlgType.equals("save"))
			state = fc.showSaveDialog(null);
		else
			state = fc.showOpenDialog(null);

		if (state == JFileChooser.APPROVE_OPTION) {
			File file = fc.getSelectedFile();
			if (!file.getName().toLowerCase().endsWith(".cfg")) {
				// keine .cfg-Endung: dann haenge die Endung an den Dateinamen
				file = new File(file.getPath() + ".cfg");
			}
			return file;
		} else
			return null;
	}
	
	private boolean loadCfg(File file) {
		if (file == null) {
			return false;
		} else {
			try (FileInputStream in = new FileInputStream(file)) {
				ObjectInputStream ois = new ObjectInputStream(
						in) {
					@Override
					protected Class<?> resolveClass(ObjectStreamClass desc)
							throws IOException, ClassNotFoundException {
						// Only java.lang.String may be deserialized. Any other class, or any
						// proxy, aborts with InvalidClassException, which is an IOException and is
						// handled by the warning below.
						if (!String.class.getName().equals(desc.getName())) {
							throw new InvalidClassException(desc.getName(), "unexpected class");
						}
						return super.resolveClass(desc);
					}

					@Override
					protected Class<?> resolveProxyClass(String[] interfaces)
							throws IOException, ClassNotFoundException {
						throw new InvalidClassException("proxy", "unexpected class");
					}
				};
				
				// The read order must match saveCfg. A file with fewer than four objects ends in
				// an EOFException, which goes to the IOException handler.
				tf1.setText((String)ois.readObject());
				tf2.setText((String)ois.readObject());
				tf3.setText((String)ois.readObject());
				tf4.setText((String)ois.readObject());
				
				ois.close();

				return true;
				
			} catch (IOException e) {
				JOptionPane.showMessageDialog(null,
						"Es ist ein Fehler beim Laden aufgetreten!\n" +
						"Wahrscheinlich stimmen gespeicherten Datenformate\n" +
						"nicht mit den ben\u00f6tigten \u00fcberein!\n\n",
						"Fehlermeldung", JOptionPane.WARNING_MESSAGE);
				return false;
			} catch (ClassNotFoundException e) {
				JOptionPane.showMessageDialog(null,
						"Es ist ein Fehler beim Laden aufgetreten!\n" +
						"Wahrscheinlich stimmen gespeicherten Datenformate\n" +
						"nicht mit den ben\u00f6tigten \u00fcberein!\n\n",
						"Fehlermeldung", JOptionPane.WARNING_MESSAGE);
				return false;
			}
		}
	}

	/**
	 * Returns "noFile", "cancelFile", "saveError" or "fileSaved"; actionPerformed branches on
	 * these exact strings.
	 */
	private String saveCfg(File file) {
		if (file == null) {
			return "noFile";
		} else {
			if (file.exists()) {
				// Warnung zum Überschreiben anzeigen
				int response = JOptionPane.showConfirmDialog(null,
						"Existierende Datei \u00fcberschreiben?", "Best\u00e4tigung",
						JOptionPane.OK_CANCEL_OPTION,
						JOptionPane.QUESTION_MESSAGE);
				// Only an explicit cancel stops the write; closing the confirmation returns
				// CLOSED_OPTION, and the file is overwritten.
				if (response == JOptionPane.CANCEL_OPTION)
					return "cancelFile";
			}
			try (FileOutputStream out = new FileOutputStream(file)) {
				ObjectOutputStream oos = new ObjectOutputStream(
						out);
				
				// Writes tf1 to tf4 in the order that loadCfg reads them back.
				oos.writeObject(tf1.getText());
				oos.writeObject(tf2.getText());
				oos.writeObject(tf3.getText());
				oos.writeObject(tf4.getText());
				
				oos.close();
				return "fileSaved";
				
			} catch (IOException e) {
				JOptionPane.showMessageDialog(null,
						"Es ist ein Fehler beim Speichern aufgetreten!",
						"Fehlermeldung", JOptionPane.WARNING_MESSAGE);
				return "saveError";
			}
		}
	}
	
	private void setOptions() {
	}

	/**
	 * True only if all four fields are non-empty; whitespace counts as a value. It reads the
	 * static fields, so a ConfigDialog must have been constructed first.
	 */
	public static boolean checkCfgFields() {
		if (tf1.getText().length() != 0 && tf2.getText().length() != 0 && tf3.getText().length() != 0 && tf4.getText().length() != 0)
			return true;
		else
			return false;
	}

}
