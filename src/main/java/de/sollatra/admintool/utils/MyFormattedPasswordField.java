package de.sollatra.admintool.utils;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.InputMap;
import javax.swing.JPasswordField;
import javax.swing.KeyStroke;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.DocumentFilter;

/**
 * PW-Felder mit zusätzliche Ausstattungen
 */
public class MyFormattedPasswordField extends JPasswordField {

	/**
	 * Only switches console trace lines in the filter methods.
	 */
	private boolean DEBUG = false;
	
	/**
	Jeder Container vom Typ JComponent und der java.io.Serializable implementiert  
	benötigt seine serielle Identifikationsnummer, um serialisiert werden zu können.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Points to this instance once configuratePwField has run. It stays null with the no-argument
	 * constructor.
	 */
	private JPasswordField myPwField;

	private String expression = "";

	private StatusBar statusBar = null;

	/**
	 * Standardkonstruktor
	 */
	public MyFormattedPasswordField() {
	}

	/**
	 * Konstruktor mit zusaetzlicher Zeichen-Breite
	 * 
	 * @param size
	 */
	public MyFormattedPasswordField(int size) {		
		configuratePwField(size);
	}

	/**
	 * Konstruktor mit Namen und zusaetzlicher Zeichen-Breite
	 * @param name
	 * @param size
	 */
	public MyFormattedPasswordField(String name, int size) {
		myPwField =this;
		
		configuratePwField(size);
	}

	/**
	 * Konstruktor mit zusaetzlicher Zeichen-Filterung und maximaler Breite
	 * 
	 * @param size
	 * @param exp
	 */
	public MyFormattedPasswordField(int size, String exp) {
		// Each inserted or replacing chunk must match the whole expression, not the full field
		// content. With "[0-9]*", pasting "12a" is refused entirely.
		expression = exp;
		configuratePwField(size);
	}

	/**
	 * Konstruktor mit zusaetzlicher Zeichen-Breite und Meldungen an statusBar
	 * 
	 * @param size
	 * @param statusBar
	 */
	public MyFormattedPasswordField(int size, StatusBar statusBar) {
		// Must be set before configuratePwField, because the filter receives the status bar when
		// it is created.
		this.statusBar = statusBar;
		configuratePwField(size);
	}

	/**
	 * Konstruktor mit zusaetzlicher Zeichen-Filterung, Breite und Meldungen an
	 * statusBar
	 * 
	 * @param size
	 * @param exp
	 * @param statusBar
	 */
	public MyFormattedPasswordField(int size, String exp, StatusBar statusBar) {

		expression = exp;

		this.statusBar = statusBar;

		configuratePwField(size);
	}

	/**
	 * Diese private Methode besetzt die von "Out" in der Klasse zur Verfuegung
	 * gestellten Attribute
	 * 
	 * @param size
	 */
	private void configuratePwField(int size) {
		this.myPwField = this;
		
		this.myPwField.setEchoChar('*');
		// size is both the visible column count and the maximum length the filter enforces.
		this.myPwField.setColumns(size);
		
		((AbstractDocument) this.myPwField.getDocument())
				.setDocumentFilter(new DocumentSizeFilter(size, statusBar,
						expression));

		// Überschreiben der Hotkeys
		InputMap inputMap = this.myPwField.getInputMap();
		
		/** CTRL-INSERT -- Kopieren von Pw **/
		KeyStroke key = KeyStroke.getKeyStroke(KeyEvent.VK_INSERT,
				ActionEvent.CTRL_MASK);
		inputMap.put(key, DefaultEditorKit.copyAction);

		/** SHIFT-INSERT -- Einsetzen von Pw **/
		inputMap = this.myPwField.getInputMap();
		key = KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, ActionEvent.SHIFT_MASK);
		inputMap.put(key, DefaultEditorKit.pasteAction);
		
	}

	/**
	 * Klasse, die zusaetzliche Filter bereitstellt
	 * 
	 */
	class DocumentSizeFilter extends DocumentFilter {

		private int maxCharacters;
		private StatusBar statusBar;
		private String expression = null;

		// Meldungen
		private static final String MELDUNG_EXPRESSION = "Eingabezeichen nicht erlaubt!";
		private static final String MELDUNG_MAX_SIZE = "max. erlaubte Eingabestellen: ";
		private static final String EXEPT_EXPRESSION = "Neue Zeichen entsprechen nicht den Vorgaben!";
		private static final String EXEPT_SIZE = "Neue Zeichen überschreiten die max. Länge!";

		/**
		 * Konstruktor für die maximale Eingabelänge im Textfield.
		 */
		public DocumentSizeFilter(int maxChars) {
			maxCharacters = maxChars;
		}

		/**
		 * Konstruktor für die maximale Eingabelänge im Textfield.
		 */
		public DocumentSizeFilter(int maxChars, StatusBar statusBar) {
			maxCharacters = maxChars;
			this.statusBar = statusBar;
		}

		/**
		 * Konstruktor für die maximale Eingabelänge im Textfield.
		 */
		public DocumentSizeFilter(int maxChars, StatusBar statusBar, String exp) {
			maxCharacters = maxChars;
			this.statusBar = statusBar;
			expression = exp;
		}

		/**
		 * Erweiterung Methoden von insertString, replace und remove
		 */
		public void insertString(DocumentFilter.FilterBypass filterBypass,
				int offset, String text, AttributeSet attributes)
				throws BadLocationException {

			if (DEBUG) {
				System.out.println("in " + "DocumentSizeFilter's"
						+ " insertString method");
			}
			
			// An empty expression disables the character check. The expression must not be null,
			// because equals is called on it.
			if (!expression.equals("") && ! text.matches(expression)) {

				if (statusBar != null)
					statusBar.setMessage(MELDUNG_EXPRESSION , Config.C_HINWEIS);

				// The exception refuses the whole chunk, so nothing is inserted. The status bar
				// tells the user why.
				throw new BadLocationException(EXEPT_EXPRESSION, offset);
				
			} else if ((filterBypass.getDocument().getLength() + text.length()) <= maxCharacters) {

				// The new length is the current length plus the chunk. 8 characters plus 3 pasted,
				// with a limit of 10, gives 11, so the paste is refused rather than truncated.
				if (statusBar != null)
					statusBar.resetStatusBar();

				super.insertString(filterBypass, offset, text, attributes);

			} else {

				if (statusBar != null)
					statusBar.setMessage(MELDUNG_MAX_SIZE + maxCharacters, Config.C_HINWEIS);

				throw new BadLocationException(EXEPT_SIZE, offset);

			}
		}

		public void replace(DocumentFilter.FilterBypass filterBypass,
				int offset, int length, String text, AttributeSet attributes)
				throws BadLocationException {

			if (DEBUG) {
				System.out.println("in " + "DocumentSizeFilter's"
						+ " replace method");
			}

			// Typing and pasting in Swing text components go through replace, so this is the main
			// check.
			if (!expression.equals("") && text != null && ! text.matches(expression)) {
				
				if (statusBar != null)

					statusBar.setMessage(MELDUNG_EXPRESSION,Config.C_HINWEIS);

				throw new BadLocationException(EXEPT_EXPRESSION, offset);
				
			} else if ((filterBypass.getDocument().getLength() + (text == null ? 0 : text.length()) - length) <= maxCharacters) {
				
				// The selected characters (length) are removed first and count as freed. 10
				// characters with 2 selected and 3 pasted gives 11, which is refused at a limit of
				// 10.
				if (statusBar != null)
					statusBar.resetStatusBar();

				super.replace(filterBypass, offset, length, text, attributes);
				
			} else {

				if (statusBar != null)
					statusBar.setMessage(MELDUNG_MAX_SIZE + maxCharacters, Config.C_HINWEIS);

				throw new BadLocationException(EXEPT_SIZE, offset);

			}
		}

		public void remove(DocumentFilter.FilterBypass fp, int offset,
				int length) throws BadLocationException {
			// Removal is always allowed. The status is cleared only when the length is back within
			// the limit.
			super.remove(fp, offset, length);

			if (fp.getDocument().getLength() <= maxCharacters) {

				if (statusBar != null)
					statusBar.resetStatusBar();

			}
		}
	}
}
