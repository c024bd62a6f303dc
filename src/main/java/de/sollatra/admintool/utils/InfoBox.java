package de.sollatra.admintool.utils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.html.HTMLDocument;

/**
 * Klasse InfoBox
 * erstellt eine Panel mit einem JTextPane zur Informationsausgabe
 * besitzt Zugriffsfunktionen für die Nutzung de JTextPane*
 *
 * erstellt eine Basis-InfoBox dient z.B. zur Erzeugung der geteilten Ansicht der MainGUI oder als ersetzbare 
 * Statusmeldung zur Benutzerführung bei Dialogen etc.
 * Die Stringmeldungen dürfen mit HTML-Textformatierungen ausgestattet sein
 *
 */
public class InfoBox extends JPanel {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Standardfarbwerte
	 */
	private static final Color DefaultForegroundColor = Color.black;
	private static final Color DefaultBackgroundColor = Color.white;
	
	/**
	 * Darstellungselement - JTextPane
	 */
	private JTextPane infoArea;

	/**
	 * Konstruktor 
	 * erzeugt eine InfoBox mit Scrollbar als eigenes Panel
	 */
	public InfoBox() {

		// Darstellung
		JScrollPane scrollPane = new JScrollPane(createInfoArea());
		// A preferred size only. The enclosing BorderLayout may stretch the scroll pane.
		scrollPane.setPreferredSize(new Dimension(800, 90));
		scrollPane.setBorder(BorderFactory.createEtchedBorder());
		
		// Long lines never get a horizontal bar. The vertical bar appears only when the text
		// exceeds the height.
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

		// Einbindung der InfoBox in Panel
		this.setLayout(new BorderLayout());
		this.add(scrollPane, BorderLayout.CENTER);
	}

	/**
	 * erzeugt eine InfoBox mit JTextPane und besetzt die Eigenschaften
	 * return JTextPane infoArea
	 */
	private JTextPane createInfoArea() {

		infoArea = new JTextPane();
		
		infoArea.setOpaque(true);
		infoArea.setBackground(DefaultBackgroundColor);
		infoArea.setEditable(false);
		// Messages are parsed as HTML, so characters like < or & in plain text are taken as
		// markup.
		infoArea.setContentType("text/html");
		
		return infoArea;
	}

	/** 
	 * Setzt die Message in die InfoBox
	 * @param message
	 */
	public void setMessage(String message) {
		this.infoArea.setText(message);
		// Moving the caret to 0 shows the start of each new message instead of its end.
		this.infoArea.setCaretPosition(0);
	}

	/**
	 * Setzt einen Text in diese Infobox
	 * @param message
	 * @param color
	 */
	public void setMessage(String message, Color color) {
		// The colour persists for later setMessage(String) calls until resetInfoBox restores
		// black. HTML ignores the foreground, so the colour goes into the document's stylesheet.
		this.infoArea.setForeground(color);
		setTextColor(color);
		this.infoArea.setText(message);
		this.infoArea.setCaretPosition(0);
	}

	/**
	 * Setzt die Textfarbe des HTML-Dokuments
	 * @param color
	 */
	private void setTextColor(Color color) {
		((HTMLDocument) this.infoArea.getDocument()).getStyleSheet().addRule(
				String.format("body { color: #%06x; }", color.getRGB() & 0xFFFFFF));
	}

	/**
	 * Gibt den Text der Box zurück
	 * @return
	 */
	public String getMessage() {
		return this.infoArea.getText();
	}
	
	/**
	 * Loescht den Text dieser InfoBox
	 */
	public void deleteMessage() {
		// Unlike resetInfoBox, this keeps the current foreground colour.
		this.infoArea.setText("");
	}
	
	/**
	 * Loescht den Text dieser InfoBox und setzt dessen Standardfarbwert wieder
	 */
	public void resetInfoBox() {
		this.infoArea.setForeground(DefaultForegroundColor);
		setTextColor(DefaultForegroundColor);
		this.infoArea.setText("");
	}
	
}
