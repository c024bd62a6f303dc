package de.sollatra.admintool.persistence;

/**
 * Informationen zu einer Tabellenspalte, wie sie getTableColumnInfo aus den
 * Metadaten liest: Index, Tabelle, Name, SQL-Typ (java.sql.Types),
 * Anzeigebreite und ob die Spalte automatisch hochgezaehlt wird.
 */
public class ColumnInfo {

	private int columnIndex;
	private String tableName;
	private String columnName;
	private int columnType;
	private int columnDisplaySize;
	private boolean autoIncrement;

	public void setColumnIndex(int columnIndex) {
		this.columnIndex = columnIndex;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public int getColumnType() {
		return columnType;
	}

	public void setColumnType(int columnType) {
		this.columnType = columnType;
	}

	public void setColumnDisplaySize(int columnDisplaySize) {
		this.columnDisplaySize = columnDisplaySize;
	}

	public boolean isAutoIncrement() {
		return autoIncrement;
	}

	public void setAutoIncrement(boolean autoIncrement) {
		this.autoIncrement = autoIncrement;
	}
}
