package de.sollatra.admintool.business;

/**
 * Ergebnis einer Datenbank-Diagnose fuer eine Tabelle: Schema, Tabellenname,
 * Status der Integritaetspruefung sowie belegter und durch Komprimieren
 * freizugebender Speicherplatz in Byte.
 */
public class DbResult {

	private String schemaName;
	private String tableName;
	private int status;
	private long spaceOccupied;
	private long spaceSaving;

	public String getSchemaName() {
		return schemaName;
	}

	public void setSchemaName(String schemaName) {
		this.schemaName = schemaName;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public long getSpaceOccupied() {
		return spaceOccupied;
	}

	public void setSpaceOccupied(long spaceOccupied) {
		this.spaceOccupied = spaceOccupied;
	}

	public long getSpaceSaving() {
		return spaceSaving;
	}

	public void setSpaceSaving(long spaceSaving) {
		this.spaceSaving = spaceSaving;
	}
}
