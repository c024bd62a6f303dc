package de.sollatra.admintool.table;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * Adds no behaviour of its own. Each constructor hands its component to the matching
 * DefaultCellEditor constructor, so editing and the delivered value work exactly as there.
 */
public class DpmaCellEditor extends DefaultCellEditor {
	private static final long serialVersionUID = 1L;

	// Constructors

    /**
     * Constructs a DefaultCellEditor that uses a text field.
     * 
     * @param textField
     *            a JTextField object
     */
    public DpmaCellEditor(final JTextField textField) {
	super(textField);
    }

    /**
     * Constructs a DefaultCellEditor object that uses a check box.
     * 
     * @param checkBox
     *            a JCheckBox object
     */
    public DpmaCellEditor(final JCheckBox checkBox) {
	super(checkBox);
    }

    /**
     * Constructs a DefaultCellEditor object that uses a combo box.
     * 
     * @param comboBox
     *            a JComboBox object
     */
    public DpmaCellEditor(final JComboBox<?> comboBox) {
	super(comboBox);
    }
}
