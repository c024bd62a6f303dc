package de.sollatra.admintool.business;

/**
 * Eine Zeile der Tabelle admintool: id, md5-Hash des Passworts und die
 * Kennung Master (1 fuer das Masterpasswort, sonst 0).
 */
public class AdminPasswort {

	private int id;
	private String passwort;
	private int master;

	public void setId(int id) {
		this.id = id;
	}

	public String getPasswort() {
		return passwort;
	}

	public void setPasswort(String passwort) {
		this.passwort = passwort;
	}

	public void setMaster(int master) {
		this.master = master;
	}

	/** true, wenn dies das Masterpasswort ist (Master = 1) */
	public boolean isMaster() {
		return master == 1;
	}
}
