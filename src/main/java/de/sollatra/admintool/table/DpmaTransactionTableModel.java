/*
 * Read-only table model for transactions: it copies each DpmaTransaction in the content vector
 * into a String[][] snapshot with 13 fixed columns, and getValueAt reads only that snapshot.
 * updateData swaps in a new vector, rebuilds the snapshot and notifies listeners; the no-argument
 * constructor leaves content and data null with zero rows until updateData is called.
 */
package de.sollatra.admintool.table;

import de.sollatra.admintool.business.DpmaTransaction;

import java.util.Vector;

public class DpmaTransactionTableModel extends DpmaTableModel {

    private static final long serialVersionUID = 1L;
    private Vector<String> colNames;
    private int rows;
    private Vector<?> content;
    private String[][] data;

    public DpmaTransactionTableModel(Vector<?> content) {
	this.content = content;
	standard();
	fillData();
    }

    public DpmaTransactionTableModel() {
	standard();
    }

    private void standard() {

	Vector<String> colTitles = new Vector<String>();

	colTitles.add("Name des Vorgangs");
	colTitles.add("Anmeldungsart");
	colTitles.add("verwendetes Zertifikat");
	colTitles.add("blockiert durch:");
	colTitles.add("DRN");
	colTitles.add("Amtliches Aktenzeichen");
	colTitles.add("Internes Aktenzeichen");
	colTitles.add("Beschreibung");
	colTitles.add("Status");
	colTitles.add("Datum der letzten \u00c4nderung");
	colTitles.add("Titel");
	colTitles.add("Name des Anmelders");
	colTitles.add("Name des Vertreters");

	colNames = colTitles;

	// Only the content constructor sets content before this runs, so the no-argument form yields 0
	// rows and getValueAt is not asked for data.
	rows = content == null ? 0 : content.size();
    }

    public Class<String> getColumnClass(int c) {
	return String.class;
    }

    private void fillData() {

	// The array is rebuilt from scratch on each call; the column positions below must follow the
	// title order in standard, e.g. index 9 holds the date of the last change.
	data = new String[content.size()][colNames.size()];

	for (int i = 0; i < content.size(); i++) {

	    // Each element must be a DpmaTransaction, or the cast fails.
	    DpmaTransaction transaction = (DpmaTransaction) content.get(i);

	    data[i][0] = transaction.decodeTransactionName(transaction.getName());
	    data[i][1] = transaction.getDemo();
	    data[i][2] = transaction.getUserID();
	    data[i][3] = transaction.getLockedBy();
	    data[i][4] = transaction.getDocumentReferenceNumber();
	    data[i][5] = transaction.getFilingNumber();
	    data[i][6] = transaction.getInternalReference();
	    data[i][7] = transaction.getDescription();
	    data[i][8] = transaction.getTextForStatus(transaction.getStatus());
	    data[i][9] = transaction.getDateOfLastChange();
	    data[i][10] = transaction.getTitleOfInvention();
	    data[i][11] = transaction.getApplicantName();
	    data[i][12] = transaction.getAgentName();

	    transaction = null;
	}

	fireTableDataChanged();
    }

    @Override
    public void updateData(Vector<?> content) {

	// rows is updated before fillData, so listeners reacting to its data-changed event see the new
	// row count.
	rows = content.size();

	this.content = content;

	fillData();

	fireTableRowsUpdated(0, rows);
    }

    public String[][] getData() {
	return data;
    }

    /**
     * Replaces the snapshot without changing rows or firing an event.
     */
    public void setData(String[][] data) {
	this.data = data;
    }

    @Override
    public Vector<String> getColNames() {
	return colNames;
    }

    public Vector<?> getContent() {
	return content;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
	return data[rowIndex][columnIndex];
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
	return false;
    }

    @Override
    public String getColumnName(int c) {
	return colNames.get(c);
    }

    @Override
    public int getColumnCount() {
	return colNames.size();
    }

    @Override
    public int getRowCount() {
	return rows;
    }

}
