/*
 * Read-only model for logged-in users, built the same way as the transaction model: User objects
 * are copied into a two-column String[][] of user name and host IP, and updateData replaces the
 * vector and rebuilds that array.
 */
package de.sollatra.admintool.table;

import de.sollatra.admintool.business.User;

import java.util.Vector;

public class DpmaUserTableModel extends DpmaTableModel {

    private static final long serialVersionUID = 1L;
    private Vector<String> colNames;
    private int rows;
    private Vector<?> content;
    private String[][] data;

    public DpmaUserTableModel(Vector<?> content) {
	this.content = content;
	standard();
	fillData();
    }

    public DpmaUserTableModel() {
	standard();
    }

    private void standard() {

	Vector<String> colTitles = new Vector<String>();

	colTitles.add("Name des angemeldeten Nutzers");
	// DpmaTableCellRenderer looks this title up to centre the column, so renaming it breaks that
	// lookup.
	colTitles.add("IP-Adresse des Nutzers");
	colNames = colTitles;

	rows = content == null ? 0 : content.size();
    }

    public Class<String> getColumnClass(int c) {
	return String.class;
    }

    private void fillData() {

	data = new String[content.size()][colNames.size()];

	for (int i = 0; i < content.size(); i++) {

	    // Every element must be a User; the cast fails on anything else.
	    User user = (User) content.get(i);

	    data[i][0] = user.getUserName();
	    data[i][1] = user.getHostIP();

	    user = null;
	}

	fireTableDataChanged();
    }

    @Override
    public void updateData(Vector<?> content) {

	// An empty vector gives zero rows and an empty array, while a null one fails at size().
	rows = content.size();

	this.content = content;

	fillData();

	fireTableRowsUpdated(0, rows);
    }

    public String[][] getData() {
	return data;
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
