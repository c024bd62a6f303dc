package de.sollatra.admintool.utils;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

public class StatusBar extends JLabel {

	/** For serialization */
	private static final long serialVersionUID = 1L;

	/** Default color (black) */
	private static final Color DefaultForegroundColor = Color.black;

	/** Creates a new instance of StatusBar */
	public StatusBar() {
		super();
		// Height is set to 18 pixels; the width is only a preference for the layout.
		super.setPreferredSize(new Dimension(100, 18));
		setBorder(BorderFactory.createEtchedBorder());
	}

	/** Show a message in the Statusbar with the current ForegroundColor 
	 * 
	 * @param message - WarningMessage for user
	 * */
	public void setMessage(String message) {
		// Every message gets a leading space, so getMessage returns the text with it.
		setText(" "+message);
	}
	
	/** Set ForegroundColor for Messages in Statusbar 
	 * 
	 * @param message - WarningMessage for user
	 * @param color - foreground color
	 * */
	public void setMessage(String message, java.awt.Color color) {
		setForeground(color);
		setText(" "+message);
	}

	/**
	 * @return String from Statusbar 
	 */
	public String getMessage() {
		return getText();
	}

	/**
	 * Delete StatusbarText without set Default Foreground Color
	 */
	public void deleteMessage() {
		// The foreground colour stays as last set, so a later one-argument setMessage reuses it.
		setText("");
	}
	
	/**
	 * Set Default Color and delete StatusbarText 
	 */
	public void resetStatusBar() {
		setForeground(DefaultForegroundColor);
		setText("");
	}

}
