package de.sollatra.admintool.utils;

import de.sollatra.admintool.gui.AdminGUI;
import de.sollatra.admintool.gui.GUIfunctions;
import de.sollatra.admintool.gui.dialoge.ConfigDialog;

import java.awt.FileDialog;
import java.awt.Frame;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

/**
 * Static helpers for file dialogs, file digests, config checks and byte formatting. The
 * constructor only stores the AdminGUI that checkAndLoadConfig later hands to the config dialog.
 */
public class CommonUtils {

	private static File cfgFile = new File(".", "FileSend.cfg");
	
	private static AdminGUI gui = null;
	
	/**
	 * Konstruktor
	 * setzt Referenz auf AdminGUI
	 * @param adminGUI
	 */
	public CommonUtils(AdminGUI adminGUI){
		// Sets the shared static reference. It stays null until an instance has been created, and
		// checkAndLoadConfig passes whatever is stored here.
		gui = adminGUI;
	}
	
	/**
	 * Mittels eines Java Swing Komponente wird ein File-Dialog dargestellt
	 * @return File - Ausgewählte Datei oder null
	 */
	public static File fileLoad(String dlgText, String dlgType) {

		JFileChooser fc = new JFileChooser(dlgText);

		fc.setDialogTitle(dlgText);
		fc.setDialogType(JFileChooser.OPEN_DIALOG);
		fc.setCurrentDirectory(new File("."));
		fc.setAcceptAllFileFilterUsed(false);

		// With "Grafik" only directories and files ending in .gif or .jpg are offered. The ending
		// check ignores case.
		if ("Grafik".equals(dlgType)) {
			fc.setFileFilter(new FileFilter() {

				public boolean accept(File f) {
					// Directories must pass the filter, or the user could not navigate into them.
					if (f.isDirectory()
							|| f.getName().toLowerCase().endsWith(".gif")
							|| f.getName().toLowerCase().endsWith(".jpg")) {
						return true;
					}
					return false;
				}

				public String getDescription() {
					return "Grafiken (*.gif, *.jpg)";
				}
			});
		}

		int state = fc.showOpenDialog(null);

		if (state == JFileChooser.APPROVE_OPTION) {
			return fc.getSelectedFile();
		}

		return null;
	}

	/**
	 * Mittels eines Java AWT Komponente wird ein File-Dialog dargestellt
	 * @return File - Ausgewählte Datei oder null
	 */
	public static File fileDialog(String dlgText) {
		Frame frame = new Frame();

		FileDialog fileDialog = new FileDialog(frame, dlgText);
		fileDialog.setMode(FileDialog.LOAD);
		fileDialog.setDirectory(".");
		fileDialog.setVisible(true);

		String file = fileDialog.getFile();

		// getFile returns null when the dialog is cancelled, so the directory is never read in
		// that case.
		if (file == null) {
			return null;
		}

		String directory = fileDialog.getDirectory();

		return new File(directory, file);
	}

	/**
	 * Aktuelles Datum / Uhrzeit als String in einem Info-Text 
	 * @return String - Zeitstempel als String
	 */
	private static String Zeitstempel() {

		GregorianCalendar cal = new GregorianCalendar();

		String[] Wochentag = { "Sonntag", "Montag", "Dienstag", "Mittwoch",
				"Donnertag", "Freitag", "Samstag" };

		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes the array,
		// which starts with Sunday.
		String dayOfWeek = Wochentag[cal.get(Calendar.DAY_OF_WEEK) - 1];

		// MONTH counts from 0, hence the +1. Minutes are not padded, so five past nine prints as
		// "9:5".
		String Zeit = dayOfWeek + ", " + cal.get(Calendar.DAY_OF_MONTH) + "."
				+ (cal.get(Calendar.MONTH) + 1) + "." + cal.get(Calendar.YEAR)
				+ ", " + cal.get(Calendar.HOUR_OF_DAY) + ":"
				+ cal.get(Calendar.MINUTE);

		return Zeit;
	}
	
	/**
	 * Erzeugt einen Hashwert der angegebenen Datei
	 * @param file
	 * @param algo
	 * @return byte[]
	 * @throws Exception
	 */
	private static byte[] messageDigest(String file, String algo)
			throws Exception {

		MessageDigest messagedigest = MessageDigest.getInstance(algo);

		byte[] md = new byte[8192];

		InputStream in = null;

		int n = 0;

		try {

			in = new FileInputStream(file);

			// read returns -1 only at end of stream. Each chunk of up to 8192 bytes is fed to the
			// digest in order.
			while ((n = in.read(md)) > -1) {
				messagedigest.update(md, 0, n);
			}

			return messagedigest.digest();

		} catch (Exception e) {
			// Open or read failures give null, which hashString turns into an empty string. An
			// unknown algorithm fails earlier, in getInstance, and is thrown.
			e.printStackTrace();
			return null;
		} finally {
			if (in != null)
				in.close();
			}
	}

	/**
	 * Erzeugt einen String der Aufschluss über   
	 * - den Dateinamen
	 * - Identifikationsnummer
	 * - Idtyp
	 * - Zeitstempel
	 * enthält
	 * @param file
	 * @param fName
	 * @param algo
	 * @return String
	 */
	public static String hashString(String file, String fName, String algo) {

		byte[] digest = null;

		String hex = "";

		try {

			digest = messageDigest(file, algo);

		} catch (Exception e) {
			e.printStackTrace();

		}

		// The caller gets "" rather than a partial text when no digest could be computed.
		if (digest == null) {
			return "";
		}

		for (byte b: digest) {
			// b & 0xFF maps the signed byte to 0..255. toHexString adds no leading zero, so 0x0A
			// prints as "a", followed by a space.
			hex = hex + (Integer.toHexString(b & 0xFF)) + " ";
		}

		String result = "online eingereichte Datei: "
				+ fName + "\n" 
				+ "Identifikationsnummer: " + hex + "\n"
				+ "ID-Typ SHA-1, " + digest.length * 8 + " Bit\n"
				+ "erzeugt am: " + Zeitstempel() + " Uhr\n";

		return result;
	}

	
	/**
	 * Diese Methode überprüft ob eine zuvor gespeicherte Config-Datei
	 * gefunden wurde und korrekt geladen werden kann.
	 * Wenn ja, liefert diese Methode "true", andernfalls "false"
	 */
	public static boolean checkConfigFile(File file) {
		
		if (file == null) return false;

		if (!file.exists()) return false;

		try (FileInputStream in = new FileInputStream(file)) {
			// Nothing is read. Constructing the stream only checks that the file starts with a
			// serialization header; a bad header raises an IOException.
			@SuppressWarnings("unused")
			ObjectInputStream ois = new ObjectInputStream(
					in);
			ois.close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}
	
	/**
	 * Zeigt den ConfigDialog an
	 * @param adminGUI
	 */
	public static void showConfigDialog(final AdminGUI adminGUI) {
		ConfigDialog configDialog = new ConfigDialog(adminGUI);
		GUIfunctions.centerComponent(adminGUI, configDialog);
		configDialog.setVisible(true);
	}

	/**
	 * Diese Methode überprüft ob die Konfiguration im Pfad, wo das Programm
	 * aufgerufen wurde vorhanden ist. Ist dies nicht der Fall, wird ein Hinweis
	 * ausgegeben und anschließend ein Dialog zur Angabe des Konfigurationspfads
	 * aufgerufen.
	 */
	public static void checkAndLoadConfig(Config config) {

		// A missing or unreadable file leads to a notice and then to the config dialog.
		if (checkConfigFile(cfgFile)) {
			loadConfig(cfgFile, config);
		} else {

			JOptionPane
					.showMessageDialog(
							null,
							"Es wurde keine Konfigurationsdatei gefunden!\n"
									+ "Sie können im folgendem Konfigurationsdialog nach einer\n"
									+ "Konfigurationsdatei suchen oder eine geeignete Konfiguration\n"
									+ "erstellen!\n\n");

			showConfigDialog(gui);

		}
	}

	/**
	 * Diese Methode versucht die Konfigurationsdatei zu öffnen
	 * return (boolean) erfolgreich = true : fehlerhaft = false 
	 * @param file
	 * @return boolean
	 */
	private static boolean loadConfig(File file, Config config)  {

		try (FileInputStream in = new FileInputStream(file)) {
			@SuppressWarnings("unused")
			ObjectInputStream ois = new ObjectInputStream(in);

			ois.close();
			return true;
		} catch (IOException e) {

			JOptionPane
					.showMessageDialog(
							null,
							"Es ist ein Fehler beim Laden aufgetreten!\n"
									+ "Wahrscheinlich stimmen gespeicherten Datenformate\n"
									+ "nicht mit den benötigten überein!\n\n",
							"Fehlermeldung", JOptionPane.WARNING_MESSAGE);
			return false;
		}

	}

	/**
	 * Getrennte Darstellung von Byte, KB und MB (kein TeraByte)
	 * 
	 * @param sizeByte
	 * @return String Array
	 */
	public static String[] convertBytes(long sizeByte) {

		// Index 0 holds the number and index 1 holds the unit, with a leading space.
		String[] term = new String[2];

		String scaleUnit = "Byte";

		long size = sizeByte;

		// The comparison is strictly greater, so exactly 1024 stays "1024 Byte". Integer division
		// truncates: 5,000,000 bytes gives 4882 KB, then 4 MB.
		if (size > 1024L) {

			scaleUnit = "KB";
			size = size / 1024L;
		}

		if (size > 1024L) {

			scaleUnit = "MB";
			size = size / 1024L;
		}

		// mit Tausender Punkten
		DecimalFormat decimalFormat = new DecimalFormat();
		// Groups thousands by the default locale, e.g. 1,048,576 bytes gives "1.024" KB in a
		// German locale. Sizes beyond MB stay in MB.
		String sizeString = decimalFormat.format(size);

		term[0] = sizeString;
		term[1] = " " + scaleUnit;

		return term;
	}
	
}
