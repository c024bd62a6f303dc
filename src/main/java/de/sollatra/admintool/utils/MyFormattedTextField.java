package de.sollatra.admintool.utils;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.InputMap;
import javax.swing.JFormattedTextField;
import javax.swing.KeyStroke;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

@SuppressWarnings("serial")
public class MyFormattedTextField extends JFormattedTextField {

	/**
	 * Read by the inner filter, which as a non-static inner class sees this instance's field.
	 */
	private boolean DEBUG = false;

	private static final long serialVersionUID = 1L;
	private JFormattedTextField myTextField;
	/**
	 * Empty means no pattern check. The filter calls equals on this value, so it must not be null
	 * when the filter is built.
	 */
	private String expression = "";
	private StatusBar statusBar = null;
	
	/**
	 * Installs no filter and no key bindings, so neither length nor pattern is limited.
	 */
	public MyFormattedTextField(){}
	
	public MyFormattedTextField(int size) {
		configurateTextField(size);
	}

	/**
	 * The name is not used.
	 */
	public MyFormattedTextField(String name, int size) {
	    myTextField = this;
	    configurateTextField(size);
	}
	
	public MyFormattedTextField(int size, String exp) {
		expression = exp;
		configurateTextField(size);
	}

	public MyFormattedTextField(int size, String exp, StatusBar statusBar) {
		expression = exp;
		this.statusBar = statusBar;
		configurateTextField(size);
	}
	
	private void configurateTextField(int size) {
	    myTextField = this;
	    myTextField.setColumns(size);
	
	    AbstractDocument doc = (AbstractDocument) myTextField.getDocument();
	    // The filter takes statusBar and expression at this point, so constructors must assign
	    // them before calling this method.
	    doc.setDocumentFilter(new DocumentSizeFilter(size, statusBar, expression));
	    
	    InputMap inputMap = myTextField.getInputMap();
		KeyStroke key = KeyStroke.getKeyStroke(
			KeyEvent.VK_INSERT, InputEvent.CTRL_MASK);
		// Ctrl+Insert copies and Shift+Insert pastes, added to the existing bindings.
		inputMap.put(key, "copy-to-clipboard");
		
		inputMap = myTextField.getInputMap();
		key = KeyStroke.getKeyStroke(
			KeyEvent.VK_INSERT, InputEvent.SHIFT_MASK);
		inputMap.put(key, "paste-from-clipboard");
	}


	/**
	 * This filter will be called at any changes of text in the text field. It checks the
	 * user input against an optional regular expression and the desired maximum length.
	 * A statusbar for notification can be connected.
	 * @description limits a user-defined length and checks user-input over a filter
	 *
	 *
	 */
    class DocumentSizeFilter extends DocumentFilter {
    	
        private int maxCharacters;
        private StatusBar statusBar;
        private String expression = null;

        private static final String MELDUNG_EXPRESSION = "Eingabezeichen nicht erlaubt!";
        private static final String MELDUNG_MAX_SIZE = "max. erlaubte Eingabestellen: ";
        public static final String EXEPT_EXPRESSION = "Neue Zeichen entsprechen nicht den Vorgaben!";
        public static final String EXEPT_SIZE = "Neue Zeichen \u00fcberschreiten die max. L\u00e4nge!";

        /**
         * 
         * @param maxChars - maximum length of the text field
         */
        public DocumentSizeFilter(int maxChars) {
            maxCharacters = maxChars;
        }

        /**
         * 
         * @param maxChars - maximum length of the text field
         * @param statusBar - Connected StatusBar for notification
         */
        public DocumentSizeFilter(int maxChars, StatusBar statusBar) {
            maxCharacters = maxChars;
            this.statusBar = statusBar;
       }

        /**
         * 
         * @param maxChars - maximum length of the text field
         * @param statusBar - Connected StatusBar for notification
         * @param exp - RE-Expression for checking user-input
         */
        public DocumentSizeFilter(int maxChars, StatusBar statusBar, String exp) {
            maxCharacters = maxChars;
            this.statusBar = statusBar;
            expression = exp;
       }

        /**
         * Inserts the text if it matches the expression and does not exceed the maximum length.
         */
        @Override
        public void insertString(DocumentFilter.FilterBypass fb, int offs,
                String str, AttributeSet a) throws BadLocationException {

            //This rejects the entire insertion if it would make
            //the contents too long.  Another option would be
            //to truncate the inserted string so the contents
            //would be exactly maxCharacters in length.
        	if (DEBUG) System.out.println("in DocumentSizeFilter's insertString method");

        	/* Check whether a RE-Expression was set and the input text valid */
        	if (!expression.equals("")	&& !str.matches(expression)) {
        		// The pattern must match the whole inserted string, not the resulting content;
        		// e.g. "[0-9]*" lets a paste of "12" through but rejects "1a" entirely.
        		if (statusBar != null) {
        			// Keeps the current foreground colour, unlike the size message.
        			statusBar.setMessage(MELDUNG_EXPRESSION);
        		}
				// Rejection is reported by throwing, so the caller gets a BadLocationException and
				// nothing is inserted.
				throw new BadLocationException(EXEPT_EXPRESSION, offs);
			}
        	
            // The insertion is accepted or rejected as a whole; e.g. max 5, length 3, inserting
            // "abc" gives 6 and is rejected without truncation.
            if ((fb.getDocument().getLength() + str.length()) <= maxCharacters) {
            	if (statusBar != null){
            		statusBar.resetStatusBar();
            	}
            	super.insertString(fb, offs, str, a);
            }else{   
            	if (statusBar != null){
            		statusBar.setMessage(MELDUNG_MAX_SIZE + maxCharacters, Config.C_HINWEIS);
            	}
            	throw new BadLocationException(EXEPT_SIZE, offs);
		    }
        }

        /**
         * Replaces the text if the new text matches the expression and the result
         * does not exceed the maximum length.
         */
        @Override
        public void replace(DocumentFilter.FilterBypass fb, int offs,
                int length,
                String str, AttributeSet a)
                throws BadLocationException {

            //This rejects the entire replacement if it would make
            //the contents too long.  Another option would be
            //to truncate the replacement string so the contents
            //would be exactly maxCharacters in length.
        	if (DEBUG) System.out.println("in DocumentSizeFilter's replace method");

        	/* Check whether a RE-Expression was set and the input text valid */
        	if (!expression.equals("")	&& str != null && !str.matches(expression)) {
        		if (statusBar != null) {
        			statusBar.setMessage(MELDUNG_EXPRESSION, Config.C_HINWEIS);
        		}
				throw new BadLocationException(EXEPT_EXPRESSION, offs);
			}

            // The replaced length is subtracted: with max 5 and full content, selecting 2
            // characters and typing "x" gives 5 + 1 - 2 = 4, which fits.
            if ((fb.getDocument().getLength() + (str == null ? 0 : str.length()) - length) <= maxCharacters){
            	if (statusBar != null) {
            		statusBar.resetStatusBar();
            	}
            	super.replace(fb, offs, length, str, a);
            }else{
		       if (statusBar != null) {
		    	   statusBar.setMessage(MELDUNG_MAX_SIZE + maxCharacters, Config.C_HINWEIS);
		       }
			   throw new BadLocationException(EXEPT_SIZE, offs);
		    }
        }
             
        /**
         * Removes the text and resets the status bar if the length is valid again.
         */
        @Override
        public void remove(DocumentFilter.FilterBypass fb, int offset, int length)
                throws BadLocationException {
        	
        	// Removal is never blocked; only the status bar reset depends on the resulting length.
        	super.remove(fb, offset, length);
        	
        	if (fb.getDocument().getLength() <= maxCharacters) {
    			if (statusBar != null) {
    				statusBar.resetStatusBar();
    			}
    		}
        }
    }
}
