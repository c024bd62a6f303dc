/*
 * Static Swing helpers for the admin GUI: they set the look and feel, center windows on the screen
 * or on another component, show a file chooser for address-book files, and find, remove or select
 * child components by name or by radio-button text. All the menu helpers walk the JMenu's popup
 * menu by index and stop at the first match. The file chooser starts in the user config directory
 * taken from the gui's config. It repeats until the user approves a file that is either new or may
 * be replaced. getJarDir and urlToFile turn class-loader URLs into filesystem locations.
 */
package de.sollatra.admintool.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;

public class GUIfunctions {
	/**
	 * The filter matches this extension case-insensitively, and showFileDialog appends it to
	 * chosen names that lack it.
	 */
	private static String FILE_EXT = ".adrBook";
	private static String FILE_EXT_TEXT = "DPMAdirekt Adressbuch";

	// Fileselectiontypen
	public static final String SAVE = "save";

	/**
	 * If setting the look and feel fails, the error is only printed to stderr and the current look
	 * and feel stays in place.
	 */
	public static void setLookAndFeel() {
		try {
			// Set System L&F
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception exc) {
			System.err.println("Error loading L&F: " + exc);
		}
	}

	public static void centerFrame(Component comp) {
		// centriert ein Frame auf dem Bildschirm
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		double screenHeight = screenSize.getHeight();
		double screenWidth = screenSize.getWidth();
		double frameHeight = comp.getHeight();
		double frameWidth = comp.getWidth();
		// This uses the component's current size, so the component must already be sized, for
		// example by pack(). The cast comes before the integer division: with a screen 1920 wide
		// and a frame 400 wide, (1920-400)/2 gives x = 760.
		comp.setLocation((int) (screenWidth - frameWidth) / 2,
				(int) (screenHeight - frameHeight) / 2);
	}
	
	public static void centerComponent(Component parent, Component toCenter) {
		// centriert eine Komponente auf einer anderen Komponente
		double parentHeight = parent.getHeight();
		double parentWidth = parent.getWidth();
		double toCenterHeight = toCenter.getHeight();
		double toCenterWidth = toCenter.getWidth();
		double parentPosX = parent.getLocation().getX();
		double parentPosY = parent.getLocation().getY();
		
		// The result is offset by the parent's location. With the parent at (100,50) and 800x600,
		// and a 300x140 dialog, x = 500/2+100 = 350 and y = 460/2+50 = 280.
		toCenter.setLocation((int) ((parentWidth - toCenterWidth) / 2 + parentPosX),
				(int) ((parentHeight - toCenterHeight) / 2 + parentPosY));	
	}

	/**
	 * Returns the chosen file with the extension ensured, or null as soon as the chooser is not
	 * approved.
	 */
	public static File showFileDialog(AdminGUI gui, String dlgText, String dlgType) {
		JFileChooser fc = new JFileChooser();
		int state = 0;
		fc.setDialogTitle(dlgText);
		fc.setCurrentDirectory(new File(gui.getConfig().getUserConfigDir()));
		fc.setAcceptAllFileFilterUsed(false);

		// nur Verzeichnisse und Adressbuch-Dateien anzeigen
		fc.setFileFilter(new FileFilter() {
			public boolean accept(File f) {
				if (f.getName().toLowerCase().endsWith(FILE_EXT.toLowerCase())
						|| f.isDirectory()) {
					return true;
				} else {
					return false;
				}
			}

			public String getDescription() {
				return FILE_EXT_TEXT + " (*" + FILE_EXT + ")";
			}
		});

		// Jede bestaetigte Auswahl setzt fileReplaceOk neu, auch nach einem angehaengten Dateityp.
		File file = null;
		int fileReplaceOk = 0;
		// Dateiauswahl
		do {
			if (dlgType.equals(GUIfunctions.SAVE)) {
				state = fc.showSaveDialog(null);
			} else {
				state = fc.showOpenDialog(null);
			}
			if (state == JFileChooser.APPROVE_OPTION) {
				file = fc.getSelectedFile();
				// Datei hat die richtige Endung?
				if (!file.getName().toLowerCase().endsWith(FILE_EXT.toLowerCase())) {
					// nein: dann haenge die Endung an den Dateinamen
					file = new File(file.getPath() + FILE_EXT);
				}
				// Existence is checked after the extension is added, so the question refers to the
				// file that will be returned. Answering No, or closing the question, brings the
				// chooser up again.
				if (dlgType.equals(GUIfunctions.SAVE) && file.exists()) {
					fileReplaceOk = JOptionPane.showOptionDialog(
						gui,
						"Soll die ausgew\u00e4hlte Datei ersetzt werden?",
						"Datei ersetzen?",
						JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE,
						null,
						null,
						null);
				} else {
					fileReplaceOk = JOptionPane.YES_OPTION;
				}
			} else {
				return null;
			}
		} while (fileReplaceOk != JOptionPane.YES_OPTION);
		// gib die ausgewählte und gewünschte Datei zurück
		return file;
	}

	/**
	 * Removes only the first direct child whose name equals name; unnamed children are skipped and
	 * nested panels are not searched. validate() lays out the panel again after the removal.
	 */
	public static void removeComponentByName(JPanel panel, String name){
		int anzahl = panel.getComponentCount();
		String cName = "";
		
		for(int n=0; n<anzahl; n++){
			cName = panel.getComponent(n).getName();
			if(cName != null && cName.equals(name)){
				panel.remove(n);
				panel.validate();
				break;
			}
			
		}
	}
	
	/**
	 * Same search as the panel version, but over the frame's content pane, and the whole frame is
	 * validated afterwards.
	 */
	public static void removeComponentByName(JFrame frame, String name){
		int anzahl = frame.getContentPane().getComponentCount();
		String cName = "";
		
		for(int n=0; n<anzahl; n++){
			cName = frame.getContentPane().getComponent(n).getName();
			if(cName != null && cName.equals(name)){
				frame.getContentPane().remove(n);
				frame.validate();
				break;
			}
			
		}
	}
	
	/**
	 * Menu items are matched by their displayed text, not by component name. Only
	 * JRadioButtonMenuItem text is read.
	 */
	public static void removeComponentByName(JMenu menu, String name){
		int anzahl = menu.getPopupMenu().getComponentCount();
		String cName = "";
		
		for(int n=0; n<anzahl; n++){
			Object source = menu.getPopupMenu().getComponent(n);
			if (source instanceof JRadioButtonMenuItem) {
				cName = ((JRadioButtonMenuItem)source).getText();
			}
			if(cName != null && !cName.equals("") && cName.equals(name)){
				menu.getPopupMenu().remove(n);
				menu.validate();
				break;
			}			
		}
	}
	
	/**
	 * Sets the selection state of the first radio item whose text equals name; the other items are
	 * left unchanged.
	 */
	public static void setStatusRadioButton(JMenu menu, String name, boolean selected){
		int anzahl = menu.getPopupMenu().getComponentCount();
		String cName = "";
		
		for(int n=0; n<anzahl; n++){
			Object source = menu.getPopupMenu().getComponent(n);
			if (source instanceof JRadioButtonMenuItem) {
				cName = ((JRadioButtonMenuItem)source).getText();
			}
			if(cName != null && !cName.equals("") && cName.equals(name)){
				((JRadioButtonMenuItem)source).setSelected(selected);
				menu.validate();
				break;
			}			
		}
	}
	
	/**
	 * Returns the first direct child with this non-empty name, or null. Nested containers are not
	 * searched.
	 */
	public static Component findComponentByName(JPanel panel, String name) {		
		int anzahl = panel.getComponentCount();
		String cName = "";
		
		for(int n=0; n<anzahl; n++){
			Component found = panel.getComponent(n);
			cName = found.getName();

			if(cName != null && !cName.equals("") && cName.equals(name)){
				return found;
			}
		}
		return null;
	}
	
	/**
	 * Returns the action command of the first selected radio item with non-empty text, or null if
	 * none is selected.
	 */
	public static String getActionCommandSelectedRadioButton(JMenu menu){
		int anzahl = menu.getPopupMenu().getComponentCount();
		String cName = "";
		
		for(int n=0; n<anzahl; n++){
			Object source = menu.getPopupMenu().getComponent(n);
			if (source instanceof JRadioButtonMenuItem) {
				cName = ((JRadioButtonMenuItem)source).getText();
			}
			if(cName != null && !cName.equals("") && source instanceof JRadioButtonMenuItem
					&& ((JRadioButtonMenuItem)source).isSelected()){
				return ((JRadioButtonMenuItem)source).getActionCommand();				
			}
		}
		return null;		
	}
	
	/**
	 * Returns the first radio item whose text equals name, or null when nothing matches.
	 */
	public static JRadioButtonMenuItem findRadioButtonInMenu(JMenu menu, String name) {		
		int anzahl = menu.getPopupMenu().getComponentCount();
		String cName = "";
		
		for(int n=0; n<anzahl; n++){
			Object source = menu.getPopupMenu().getComponent(n);
			if (source instanceof JRadioButtonMenuItem) {
				cName = ((JRadioButtonMenuItem)source).getText();
			}
			if(cName != null && !cName.equals("") && cName.equals(name)){
				return (JRadioButtonMenuItem)source;
			}
		}
		return null;
	}
	
	/**
	 * A null path gives false instead of a File lookup.
	 */
	public static boolean fileExists(String fileString) {
		boolean exists = false;
		if(fileString != null)
			exists = new File(fileString).exists();
		return exists;
	}
	
	/**
	 * Converts a {@code URL} to a {@code File}.
	 * 
	 * @param url
	 *            the {@code URL} to convert
	 * @return the resulting {@code File}
	 * 
	 * @throws IllegalArgumentException
	 *             if {@code url} is not syntactically a valid URL
	 */
	static File urlToFile(final URL url) {
		URI uri;
		try {
			// toURI() fails for URLs with characters that are illegal in a URI, such as raw
			// spaces. The multi-argument URI constructor below quotes such characters instead.
			uri = url.toURI();
		} catch (final URISyntaxException e) {
			try {
				uri = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(),
						url.getPath(), url.getQuery(), url.getRef());
			} catch (final URISyntaxException e1) {
				throw new IllegalArgumentException("broken URL: " + url);
			}
		}
		// new File(URI) accepts only absolute, hierarchical file: URIs and throws
		// IllegalArgumentException for any others.
		return new File(uri);
	}
	
	public static File getJarDir(Object obj) {
		String className = obj.getClass().getName();
		// Turns a class name into its resource path, for example a.b.C into a/b/C.class, so the
		// class loader can report where the class was loaded from.
		className = className.replaceAll("\\.", "/");
		URL classURL = obj.getClass().getClassLoader().getResource(className + ".class");		
		className = classURL.getFile();
		// Only encoded spaces are decoded; other percent escapes stay in the path.
		className = className.replaceAll("%20", " ");
		if (className.indexOf(".jar!") >= 0) {
			// jar-datei
			// "file:" abschneiden; unter Windows versteht File auch "/C:/..."
			String jar = className.substring(5, className.indexOf(".jar!")+4);
			return new File(jar).getParentFile();
		} else {
			// normales Projekt - Start der main-Class
			return null;
		}
	}
	
	/**
	 * Climbs the parent chain recursively and returns the nearest enclosing JFrame or JDialog.
	 */
	public static Window getParentDialog(Container panel) {
		if (panel.getParent() instanceof JFrame) {
			return (JFrame) panel.getParent();
		} else if (panel.getParent() instanceof JDialog) {
			return (JDialog) panel.getParent();
		} else {
			return getParentDialog(panel.getParent());
		}
	}
}
