package de.sollatra.admintool.strings;

public final class SQL {
	
	public static final String getAll = 
			"SELECT * FROM ";	
	
	public static final String deleteAll = 
			"DELETE FROM ";		
	
	/**
	 * Statement für das Holen aller aktuellen Nutzer
	 */
	public static final String getCurrentUsers = 
			"SELECT * FROM currentusers";
	
	/**
	 * Statement für das Holen aller gespeicherten Vorgänge
	 */
	public static final String getAllTransactions = 
			"SELECT * FROM metadata";
	
	/**
	 * Liefert aus der Satzart 'Metadata' alle Nutzer-Vorgänge zurück (alles außer 'all')
	 */
	public static final String getUserTransactions = 
			"SELECT * FROM metadata WHERE userid != 'all'";
	
	/**
	 * Statement für das ermitteln des Userids zum gewünschten Vorgang in der Satzart Locks 
	 */
	public static final String getLockForTransaction = 
			"SELECT userid, lastchange FROM locks WHERE transactionid = ?";	
	
	/**
	 * Liefert alle Anmerkungen zum Vorgang zurück
	 */
	public static final String getAnnotationsForTransaction = 
			"SELECT annotation FROM annotations where transactionid = ?";	
	
		
	/**
	 * Legt die Tabelle 'admintool' zur Speicherung von Daten fest, 
	 * welche für das admintool benötigt werden	 
	 */
	public static final String createTableAdminTool =
			"CREATE TABLE admintool (id INT PRIMARY KEY NOT NULL, passwort VARCHAR(32), Master INT)";	
	
	/**
	 * Statement für das Einspeichern des Masterpassworts in die Datenbank
	 * Master == 1
	 */
	public static final String insertMasterPasswort =
			"INSERT INTO admintool VALUES (1,?,1)";	
	
	/**
	 * Statement für das Einspeichern des Adminpassworts in die Datenbank
	 * Master == 0
	 */	
	public static final String insertAdminPasswort =
			"INSERT INTO admintool VALUES (2,?,0)";
	
	public static final String updateAdminPasswort =
			"UPDATE admintool SET passwort = ? WHERE id = 2";	
	
	/**
	 * Statement für das Ändern einer Zertifikatsanmeldung zu einem Vorgang
	 */
	public static final String updateTransactionCert = 
			"UPDATE transactions SET userid = ? WHERE id = ?";
	
	public static final String setEnableTemplateToAll = 
			"UPDATE transactions SET userid = ? WHERE id = ? AND status = 'vorlagen'";	

	/**
	 * Statement für das ändern der Zertifikatsanmeldung aller nicht 'all' Vorgänge
	 */
	public static final String updateAllTransactionCert = 
			"UPDATE transactions SET userid = ? WHERE userid != 'all'";	
	
	/**
	 * Statement für das Holen des Adminpassworts aus der Datenbank
	 */
	public static final String getAdminPasswort =
			"SELECT * FROM admintool";	
	
	/**
	 * Statement für das Auswählen aller verschiedenen Zertifikate
	 */
	public static final String getAllUserCerts =
			"SELECT DISTINCT userid FROM metadata WHERE userid != 'all'";
	
	/**
	 * Statement für das ermitteln des Userids zum gewünschten Vorgang in der Satzart Locks
	 */
	public static final String selectLockForTransaction =
			"SELECT userid FROM locks WHERE transactionid = ?";	

	public static final String updateLockByTransaction =
			"UPDATE locks SET userid = ? WHERE transactionid = ?";	
	
	public static final String updateLocksWithUserid =
			"UPDATE locks SET userid = ? WHERE userid != ?";	
	
	/**
	 * Statement für das Löschen der Satzart 'transactions' bei gegebener ID
	 */
	public static final String removeTransactionById =
			"DELETE FROM transactions WHERE id = ? ";
	
	/**
	 * Statement für das Löschen des Locks zum gewählten Vorgang
	 */
	public static final String removeLockByTransaction =
			"DELETE FROM locks WHERE transactionid = ?";	
	
	/**
	 * Statement für das löschen der Locks aller Nutzer außer dem angegebenen
	 */
	public static final String deleteLocks = 
			"DELETE FROM locks WHERE userid != ?";
	
	/**
	 * Statement für das löschen aller Locks
	 */
	public static final String deleteAllLocks = 
			"DELETE FROM locks";
	
	/**
	 * Statement für das löschen der Locks für einen Nutzer
	 */
	public static final String deleteLocksByUserid = 
			"DELETE FROM locks WHERE userid = ?";	
	
	/**
	 * Statement für das löschen eines Nutzers
	 */
	public static final String deleteUser = 
			"DELETE FROM currentusers WHERE id = ?";
	
	/**
	 * Statement für das löschen aller Nutzer
	 */
	public static final String deleteAllUser = 
			"DELETE FROM currentusers";	
	
	/**
	 * Liefert alle Vorgänge, deren ID in der Satzart "Locks" enthalten ist --> alle Vorgänge, welche einem Nutzer zugeordnet sind
	 */
	public static final String getAllLockedTransactions =
			"SELECT * FROM metadata WHERE id IN (SELECT transactionid FROM locks)";
	
	public static final String getAllUserLockedTransactions =
			"SELECT * FROM metadata WHERE id IN (SELECT transactionid FROM locks WHERE userid != ?)";	
	
	/**
	 * Liefert alle nicht im "Locks"-Satzart enthaltenen Vorgänge (aus der Hauptsatzart "Transactions")
	 */
	public static final String getAllNotLockedTransactions =
			"SELECT id FROM transactions WHERE id NOT IN (SELECT transactionid FROM locks)";
	
	
	
	//####################################
	//##############   Locks   ##############
	//####################################	
	
	/**
	 * Statement für das Setzen eine Locks
	 */
	public static final String setLockForTransaction = 
			"INSERT INTO locks VALUES(?,current_timestamp,?)";	
	
	/**
	 * Gibt die Anzahl der einem Nutzer zugewiesenen Vorgänge zurück
	 */
	public static final String countUserLockedTransactions = 
			"SELECT COUNT(*) FROM locks WHERE userid = ?";
	
	/**
	 * Setzt alle NEXT_CERT Zertifikatswerte auf NULL
	 */
	public static final String setNextCertsNull = 
			"UPDATE CERTIFICATES set NEXT_CERT = NULL where NEXT_CERT IS NOT NULL";
	
	
	//#################################################
	//##################  DIAGNOSE  ###################
	//#################################################	
	
	public final class DIAGNOSTIC {
	
		public static final String checkDbIntegrity =
				"SELECT schemaname, tablename," +
				"SYSCS_UTIL.SYSCS_CHECK_TABLE(schemaname, tablename) AS Status " +
				"FROM sys.sysschemas s, sys.systables t " +
				"WHERE s.schemaid = t.schemaid " +
				"AND schemaname = 'TRANSDBUSER' " +
				"ORDER BY schemaname, tablename";	
		
		public static final String getAllUserTables =
				"SELECT tablename FROM SYS.SYSTABLES WHERE tabletype = 'T'";
		
		public static final String getSpaceSaving = 
				"SELECT tablename, "+
				"(select sum(numallocatedpages*pagesize) from new " +
				"org.apache.derby.diag.SpaceTable('TRANSDBUSER',t.tablename) x), "+
				"(select sum(estimspacesaving) from new "+
				"org.apache.derby.diag.SpaceTable('TRANSDBUSER',t.tablename) x) "+
				"FROM SYS.SYSTABLES t "+
				"WHERE t.tabletype = 'T'";		
		
		public static final String reduceDatabaseSize = 
				"call SYSCS_UTIL.SYSCS_COMPRESS_TABLE(?, ?, 0)";		
		
	}	

}
