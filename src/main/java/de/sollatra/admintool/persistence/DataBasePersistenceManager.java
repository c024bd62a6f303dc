/*
 * Keeps one JDBC connection to a Derby database. It connects with the GUI's DB_URL, runs the admin
 * password check on the first open, and then reads and changes transactions, their locks and
 * annotations, logged-in users, certificates and whole tables. Most SQL is prepared lazily into
 * fields and reused, so those statements belong to the current connection, and setNewConnection
 * resets them. Rows are mapped by column position to User, DpmaTransaction, AdminPasswort and
 * DbResult objects. Errors are logged and returned as empty or partial vectors, null, false or -1.
 * Several writes turn auto-commit off, roll back on failure, and then commit and restore
 * auto-commit whether or not they failed.
 */
package de.sollatra.admintool.persistence;

import de.sollatra.admintool.business.AdminPasswort;
import de.sollatra.admintool.business.DbResult;
import de.sollatra.admintool.business.DpmaTransaction;
import de.sollatra.admintool.business.User;
import de.sollatra.admintool.gui.AdminGUI;
import de.sollatra.admintool.gui.dialoge.PasswortEingabeDialog;
import de.sollatra.admintool.gui.dialoge.PasswortNeuDialog;
import de.sollatra.admintool.utils.AdminFunctions;
import de.sollatra.admintool.utils.HashGen;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DataBasePersistenceManager {

    private static final String DB_USER = "transdbuser";
    private static final String DB_PW = "<DB_PASSWORD>";
    /**
     * These attributes are appended to the configured DB_URL with no separator in front, so the
     * configured URL must itself end with the separator. The literal 'TRANSDBUSER' used by
     * checkDbIntegrity and checkSpaceSizeAndSaving is this user name in upper case.
     */
    private static final String DB_LOGIN = "user=" + DB_USER + ";password=" + DB_PW;
    /**
     * Supplies the configuration properties (DB_URL, the application title) and serves as parent
     * of the password dialogs. It also receives the window title set in getDbConnection.
     */
    private AdminGUI gui = null;
    /**
     * Holds the configured DB_URL without the login attributes. Only getDbConnection sets it, and
     * it stays empty until the first successful open.
     */
    private String url = "";
    /**
     * Both driver classes are loaded in dbConnection. DriverManager picks the one that accepts the
     * URL, and the chosen driver is recognised afterwards from the connection's class name.
     */
    private String driverClient = "org.apache.derby.jdbc.ClientDriver";
    private String driverEmbedded = "org.apache.derby.jdbc.EmbeddedDriver";
    /**
     * Label that every dbConnection call writes, including the test connection and failed
     * attempts. getDbConnection shows it in the window title.
     */
    private String usedDriver;
    //Allgemeine SQL-Queries
    private PreparedStatement getCurrentUsers;
    /**
     * Each statement field starts null, is prepared by its method on first use and is reused with
     * new parameters afterwards. A prepared statement is tied to the connection it was prepared
     * on, which is why setNewConnection resets all of these fields.
     */
    private PreparedStatement getAllTransactions;
    private PreparedStatement getUserTransactions;
    private PreparedStatement getAllAnnotationsForTransaction;
    private PreparedStatement updateLockOfTransaction, insertLockForTransaction;
    private PreparedStatement getLockForTransaction;
    private PreparedStatement insertAdminPasswort;
    private PreparedStatement getAdminPasswort;
    private PreparedStatement updateAdminPasswort;
    private PreparedStatement getAllUserCerts;
    private PreparedStatement updateAllLocksWithUserid, removeAllLocks;
    private PreparedStatement removeLocksByUserid;
    private PreparedStatement removeAllUserFromDB, removeUserFromDB;
    private PreparedStatement removeLockByTransaction;
    private PreparedStatement getAllUserLockedTransactions;
    private PreparedStatement updateTransactionCert, updateAllTransactionCert;
    private PreparedStatement getAllLockedTransactions;
    private PreparedStatement getAllNotLockedTransactions, countUserLockedTransactions;
    private PreparedStatement setLockForTransaction;
    /**
     * deleteTableContent and insertTableContent are prepared again on every call because their SQL
     * text contains the table name.
     */
    private PreparedStatement deleteTableContent, replaceTableContent, insertTableContent, removeTransactionById, setEnableTemplateToAll, setNextCertsNull;
    /**
     * The single shared connection. It is null until getDbConnection or setNewConnection opens it.
     * The query methods dereference it directly, so calling them before that throws
     * NullPointerException.
     */
    private Connection connection = null;
    private static Log logger = LogFactory.getLog(DataBasePersistenceManager.class);

    /**
     * Only stores the GUI; no connection is opened here, so getDbConnection has to run before any
     * database method.
     */
    public DataBasePersistenceManager(AdminGUI adminGUI) {
        gui = adminGUI;
        logger.debug("DataBasePersistenceManager initialisiert");
    }

    private Connection dbConnection() {
        Connection con = null;
        // The URL is read from the configuration on every call, so a changed DB_URL takes effect
        // on the next connection attempt, including testDbConnection and setNewConnection.
        String dbString = this.gui.getConfig().getProperties().getProperty("DB_URL");
        // The user and password attributes go onto the end of the URL text, so the login is passed
        // inside the URL rather than as separate arguments.
        dbString += DB_LOGIN;
        try {
            // Both driver classes must be on the classpath. If either is missing, the error dialog
            // is shown and null is returned, even if the other driver could have served the URL.
            Class.forName(driverEmbedded);
            Class.forName(driverClient);
            logger.debug("dBConnection -- DB Treiber vorhanden");
        } catch (ClassNotFoundException e) {
            logger.error("dbConnection -- Treiberbibliotheken nicht gefunden! -- set con=null");
            JOptionPane.showMessageDialog(null, "Treiberbibliotheken für die Datenbank nicht gefunden!",
                    "Fehler", JOptionPane.ERROR_MESSAGE);
            return null;
        }
        try {
            // DriverManager chooses the driver that accepts the URL, so the same code serves a
            // local embedded database or a network server.
            con = DriverManager.getConnection(dbString);
            String className = con.getClass().getName();
            // The driver is identified from the lower-cased class name of the connection, not from
            // the URL. A name containing embedconnection means the embedded driver, netconnection
            // means the client driver, and anything else gets a generic label.
            if (className.toLowerCase().contains("embedconnection")) {
                usedDriver = "Lokale DB:";
                logger.debug("dbConnection -- Embedded Driver geladen.");
            } else if (className.toLowerCase().contains("netconnection")) {
                usedDriver = "Server DB:";
                logger.debug("dbConnection -- Client Driver geladen.");
            } else {
                usedDriver = "unbekannter DB-Treiber, DB:";
                logger.debug("dbConnection -- unbekannter Datenbanktreiber");
            }
        } catch (SQLException e) {
            // On failure con stays null and is returned as such. Only the label records the
            // failure here; no dialog is shown.
            usedDriver = "Fehler beim Laden des DB-Treibers";
            logger.error("dbConnection -- SQLException -- set con=null\nFehler:\n", e);
        }
        return con;
    }

    public boolean getDbConnection() {
        // The connection is opened lazily and reused. A call while a connection is open returns
        // true without touching the title or the password check.
        if (connection == null) {
            connection = dbConnection();
            if (connection == null) {
                // A failed open leaves connection null, so the next call tries again.
                return false;
            } else {
                // These steps run only on the first successful open. The password check may show a
                // dialog. The title shows the driver label and only the part of the URL before the
                // first semicolon, so for a configured URL a;b only a appears.
                url = this.gui.getConfig().getProperties().getProperty("DB_URL");
                checkAdminPasswort();
                this.gui.setTitle(this.gui.getConfig().getAppTitle() + "  --  " + usedDriver + " " + url.split("\\;")[0]);
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * testet, ob eine Verbindung zur uebergebenen DB erstellt werden kann,
     * dazu wird versucht, diese zu oeffnen und direkt wieder zu schliessen
     *
     * @return true, wenn die Verbindung moeglich ist, sonst false
     */
    public boolean testDbConnection() {
        // Opens a separate connection that never replaces the connection field, though it does
        // overwrite usedDriver. When dbConnection returns null, con.close() throws
        // NullPointerException, and the general catch turns that into false.
        Connection con = dbConnection();
        try {
            con.close();
            logger.debug("testdBConnection -- geschlossen");
            return true;
        } catch (SQLException e) {
            logger.error("testDbConnection -- SQLException");
            return false;
        } catch (Exception e) {
            logger.error("testDbConnection -- allg. Exception");
            return false;
        }
    }

    /**
     * schliesst eine aktuelle DB-Verbindung
     */
    public boolean closeConnection() {
        if (connection != null) {
            try {
                connection.close();
                // The field is nulled in both branches, so the next getDbConnection opens a new
                // connection. The cached statements are not cleared here; setNewConnection does
                // that after calling this method.
                connection = null;
                logger.debug("closeConnection -- ok");
            } catch (SQLException e) {
                connection = null;
                logger.error("closeConnection -- SQLException -- return false", e);
                return false;
            }
        }
        // Also returns true when no connection was open.
        return true;
    }

    /**
     * diese Methode testet, ob eine uebergebenen Tabelle in der Datenbank
     * existiert
     *
     * @param tableName - der Tabellenname
     * @return true, wenn die Tabelle vorhanden ist, sonst false
     */
    public boolean tableExists(String tableName) {
        ResultSet set;
        // The name is upper-cased because the metadata lookup matches the stored name, and
        // unquoted identifiers such as admintool are stored in upper case.
        tableName = tableName.toUpperCase();
        boolean exists = false;
        try {
            DatabaseMetaData metaData = connection.getMetaData();
            String[] types = {"TABLE"};
            // The name is passed as a pattern in which _ and % act as wildcards, so the loop below
            // still compares each returned name exactly. A match in any schema counts.
            set = metaData.getTables(null, null, tableName, types);

            while (set.next()) {

                String tab = set.getString("TABLE_NAME").toUpperCase();
                if (tab.equals(tableName)) {
                    exists = true;
                    break;
                }
            }
            set.close();

        } catch (SQLException e) {
            // Every chained SQLException is logged with its error code and SQL state, and a failed
            // lookup is reported as a missing table.
            exists = false;
            logger.warn("tableExists - return false");
            while (e != null) {
                logger.warn("ErrorCode: " + e.getErrorCode());
                logger.warn("SQLState: " + e.getSQLState());
                e = e.getNextException();
            }
        }
        return exists;
    }

    /**
     * mittels dieser Methode werden allgemeine Informationen zu den Spalten
     * einer Tabelle ausgelesen, inclusive Spaltenname, Spaltentype,
     * Spaltenbreite und ob AutoIncrement vorliegt
     *
     * @param tableName - der Tabellenname
     * @return einen Vector mit den Informationen aller Tabellenspalten
     */
    public ArrayList<ColumnInfo> getTableColumnInfo(String tableName) {
        ArrayList<ColumnInfo> columnInfoList;
        ResultSet set, currentResult;
        Statement statement;
        ResultSetMetaData metaData;
        tableName = tableName.toUpperCase();

        try {
            DatabaseMetaData metaData1 = connection.getMetaData();
            String[] types = {"TABLE"};
            set = metaData1.getTables(null, null, tableName, types);
            // Only the first row from getTables is examined. If its name differs, null is returned
            // without looking at further rows.
            if (set.next()) {
                String tab = set.getString("TABLE_NAME").toUpperCase();
                if (tab.equals(tableName)) {
                    statement = connection.createStatement();
                    // Column details are taken from the metadata of a full SELECT rather than from
                    // DatabaseMetaData.getColumns; the result rows themselves are never read.
                    String query = "SELECT * FROM " + tableName;
                    currentResult = statement.executeQuery(query);
                    metaData = currentResult.getMetaData();
                    columnInfoList = new ArrayList<ColumnInfo>();
                    // JDBC column indexes start at 1, so i runs from 1 to the column count. A
                    // 4-column table yields 4 entries with indexes 1 to 4 in table order, and
                    // insertToTableContent relies on that order when it maps row values to columns
                    // by position.
                    for (int i = 1; i < metaData.getColumnCount() + 1; i++) {
                        ColumnInfo info = new ColumnInfo();
                        info.setColumnIndex(i);
                        info.setTableName(metaData.getTableName(i));
                        info.setColumnName(metaData.getColumnName(i));
                        info.setColumnType(metaData.getColumnType(i));
                        info.setColumnDisplaySize(metaData.getColumnDisplaySize(i));
                        info.setAutoIncrement(metaData.isAutoIncrement(i));
                        columnInfoList.add(info);
                    }
                    currentResult.close();
                    statement.close();
                    set.close();
                    logger.debug("getTableColumnInfo: Informationen erfolgreich gelesen!");
                    return columnInfoList;
                } else {
                    set.close();
                    logger.info("getTableColumnInfo: Die Tabelle '" + tableName + "' gibt es in der Datenbank nicht! -- return null");
                    return null;
                }
            } else {
                set.close();
            }
        } catch (SQLException e) {
            logger.warn("getTableColumnInfo -- SQL-Exception -- return null");
            while (e != null) {
                logger.warn("ErrorCode: " + e.getErrorCode());
                logger.warn("SQLState: " + e.getSQLState());
                e = e.getNextException();
            }
        }
        // Reached when getTables returned no row or an SQLException occurred, so callers must
        // handle null.
        return null;
    }
    //*****************************************************************************************************
    //-->hier beginnen die DB-Zugriffsmethoden

    /**
     * Diese Methode liest aus der Datenbank alle aktuell angemeldeten User
     * aus.
     *
     * @return einen Vector mit den Benutzerdaten
     */
    public Vector<User> getCurrentUsers() {
        Vector<User> users = new Vector();
        User user;
        ResultSet set;

        try {
            // Prepared once per connection and kept in the field for later calls.
            if (this.getCurrentUsers == null) {
                this.getCurrentUsers = this.connection.prepareStatement(
                        "SELECT * FROM currentusers");
            }
            set = this.getCurrentUsers.executeQuery();
            while (set.next()) {
                user = new User();
                // Columns are read by position: 1 is the numeric id that removeUserFromDB expects,
                // 2 is the user name and 3 is the host IP.
                user.setUserId(set.getInt(1));
                user.setUserName(set.getString(2));
                user.setHostIP(set.getString(3));
                users.add(user);
            }
            set.close();
            logger.debug("getCurrentUsers -- ok");
            return users;
        } catch (SQLException e) {
            // Rows read before the failure stay in the returned vector, so an error can yield a
            // partial list rather than null.
            logger.warn("getCurrentUsers -- SQLException");
        }
        return users;
    }

    /**
     * diese Methode listet alle Transaktionen aus
     *
     * @return einen Vector mit allen Transaktionen
     */
    public Vector<DpmaTransaction> getAllTransactions() {
        ResultSet set;
        DpmaTransaction transaction;

        Vector<DpmaTransaction> ergebnis = new Vector<DpmaTransaction>();
        try {
            if (this.getAllTransactions == null) {
                this.getAllTransactions = this.connection.prepareStatement(
                        "SELECT * FROM metadata");
            }
            set = this.getAllTransactions.executeQuery();
            // fillTransactionsObjects reads and closes the result set. The later set.close() on an
            // already closed set has no effect under JDBC.
            Vector<DpmaTransaction> transactions = fillTransactionsObjects(set);
            Enumeration<DpmaTransaction> transactionsEnum = transactions.elements();
            // Each transaction costs two more queries, one for its annotations and one for its
            // lock, so the number of queries grows with the number of transactions.
            while (transactionsEnum.hasMoreElements()) {
                transaction = transactionsEnum.nextElement();
                // These helpers throw SQLException. An exception ends the loop, and only the
                // transactions completed so far are returned.
                getAnnotationsForTransaction(transaction);
                getLockForTransaction(transaction);
                ergebnis.add(transaction);
            }
            set.close();
            logger.debug("getAllTransactions -- ok");
            return ergebnis;
        } catch (SQLException e) {
            logger.warn("getAllTransactions -- SQLException -- return new Vector()");
        }
        return ergebnis;
    }

    /**
     * diese Methode listet alle von den Benutzern erhaltenen/gesendeten
     * Transaktionen (d.h., keine Vorlagen) aus
     *
     * @return einen Vector mit allen vorhandenen Transaktionen
     */
    public Vector<DpmaTransaction> getUserTransactions() {
        ResultSet set;
        DpmaTransaction transaction;

        Vector<DpmaTransaction> ergebnis = new Vector<DpmaTransaction>();
        try {
            // The != 'all' filter leaves out rows whose userid is 'all'. Under SQL comparison
            // rules it also leaves out rows whose userid is NULL.
            if (this.getUserTransactions == null) {
                this.getUserTransactions = this.connection.prepareStatement(
                        "SELECT * FROM metadata WHERE userid != 'all'");
            }
            set = this.getUserTransactions.executeQuery();
            Vector<DpmaTransaction> transactions = fillTransactionsObjects(set);
            Enumeration<DpmaTransaction> transactionsEnum = transactions.elements();
            while (transactionsEnum.hasMoreElements()) {
                transaction = transactionsEnum.nextElement();
                getAnnotationsForTransaction(transaction);
                getLockForTransaction(transaction);
                ergebnis.add(transaction);
            }
            set.close();
            logger.debug("getUserTransactions -- ok");
            return ergebnis;
        } catch (SQLException e) {
            logger.warn("getUserTransactions -- SQLException -- return new Vector()", e);
        }
        return ergebnis;
    }

    /**
     * mit dieser Methode werden alle gesperrten Transaktionen aus der DB
     * ausgelesen
     *
     * @return einen Vector mit allen vorhandenen Transaktionen
     */
    public Vector<DpmaTransaction> getAllLockedTransactions() {
        ResultSet set;
        DpmaTransaction transaction;

        Vector<DpmaTransaction> ergebnis = new Vector<DpmaTransaction>();
        try {

            // A transaction counts as locked when its id appears in any row of the locks table,
            // whoever holds the lock.
            if (this.getAllLockedTransactions == null) {
                this.getAllLockedTransactions = this.connection.prepareStatement(
                        "SELECT * FROM metadata WHERE id IN (SELECT transactionid FROM locks)");
            }
            set = this.getAllLockedTransactions.executeQuery();
            Vector<DpmaTransaction> transactions = fillTransactionsObjects(set);
            Enumeration<DpmaTransaction> transactionsEnum = transactions.elements();
            while (transactionsEnum.hasMoreElements()) {
                transaction = transactionsEnum.nextElement();
                getAnnotationsForTransaction(transaction);
                getLockForTransaction(transaction);
                ergebnis.add(transaction);
            }
            set.close();
            logger.debug("getAllLockedTransactions -- ok");
            return ergebnis;
        } catch (SQLException e) {
            logger.warn("getAllLockedTransactions -- SQLException -- return new Vector()", e);
        }
        return ergebnis;
    }

    /**
     * mit dieser Methode werden alle gesperrten Transaktionen ausgelesen,
     * deren Sperre nicht vom uebergebenen User stammt
     *
     * @param userID - der String des Users
     * @return einen Vector mit den gefundenen Transaktionen
     */
    public Vector<DpmaTransaction> getAllUserLockedTransactions(String userID) {
        ResultSet set;
        DpmaTransaction transaction;

        Vector<DpmaTransaction> ergebnis = new Vector<DpmaTransaction>();
        try {

            if (this.getAllUserLockedTransactions == null) {
                this.getAllUserLockedTransactions = this.connection.prepareStatement(
                        "SELECT * FROM metadata WHERE id IN "
                        + "(SELECT transactionid FROM locks WHERE userid != ?)");
            }
            // The argument fills the != comparison. With locks held by a and b and userID a, only
            // the transactions locked by b are returned.
            this.getAllUserLockedTransactions.setString(1, userID);
            set = this.getAllUserLockedTransactions.executeQuery();
            Vector<DpmaTransaction> transactions = fillTransactionsObjects(set);
            Enumeration<DpmaTransaction> transactionsEnum = transactions.elements();
            while (transactionsEnum.hasMoreElements()) {
                transaction = transactionsEnum.nextElement();
                getAnnotationsForTransaction(transaction);
                getLockForTransaction(transaction);
                ergebnis.add(transaction);
            }
            set.close();
            logger.debug("getAllUserLockedTransactions -- ok");
            return ergebnis;
        } catch (SQLException e) {
            logger.warn("getAllUserLockedTransactions -- SQLException -- return new Vector()", e);
        }
        return ergebnis;
    }

    /**
     * mit dieser Methode wird die Anzahl der von einem bestimmten
     * Benutzer-Zertifikat gesperrten Transaktionen ausgelesen, sonst -1
     *
     * @param userID - das Benutzerzertifikat, dessen Sperranzahl gesucht
     * wird
     * @return die Anzahl der von diesem Benutzer gesperrten Transaktionen
     */
    public int countUserLockedTransactions(String userID) {
        ResultSet set;
        int ret = 0;

        try {
            if (this.countUserLockedTransactions == null) {
                this.countUserLockedTransactions = this.connection.prepareStatement(
                        "SELECT COUNT(*) FROM locks WHERE userid = ?");
            }
            this.countUserLockedTransactions.setString(1, userID);
            set = this.countUserLockedTransactions.executeQuery();

            // COUNT(*) yields exactly one row, so the loop runs once. ret is 0 when nothing is
            // locked and -1 only after an exception.
            while (set.next()) {
                ret = set.getInt(1);
            }
            set.close();
            logger.debug("countUserLockedTransactions -- ok");
            return ret;
        } catch (SQLException e) {
            ret = -1;
            logger.warn("countUserLockedTransactions -- SQLException -- return -1", e);
        }
        return ret;
    }

    /**
     * diese Methode liest alle in den Transaktionen eingetragenen
     * Benutzerzertifikate aus
     *
     * @return einen Vector mit den Benutzerzertifikaten
     */
    public Vector<String> getAllUserCerts() {
        ResultSet set;

        Vector<String> ergebnis = new Vector<String>();
        try {
            if (this.getAllUserCerts == null) {
                // DISTINCT returns each certificate once even if it appears on many transactions.
                // As in getUserTransactions, rows with userid 'all' are left out.
                this.getAllUserCerts = this.connection.prepareStatement(
                        "SELECT DISTINCT userid FROM metadata WHERE userid != 'all'");
            }
            set = this.getAllUserCerts.executeQuery();
            while (set.next()) {
                ergebnis.add(set.getString(1));
            }
            set.close();
            logger.debug("getAllUserCerts -- ok");
            return ergebnis;
        } catch (SQLException e) {
            logger.warn("getAllUserCerts -- SQLException -- return new Vector()", e);
        }
        return ergebnis;
    }

    /**
     * Diese private Methode liest die Anmerkungen der uebergebenen
     * Transaktion aus und setzt sie in der Transaktion.
     *
     * @param transaction - die entsprechende Transaktion
     * @exception SQLException
     */
    private void getAnnotationsForTransaction(DpmaTransaction transaction)
            throws SQLException {
        if (this.getAllAnnotationsForTransaction == null) {
            this.getAllAnnotationsForTransaction = this.connection.prepareStatement(
                    "SELECT annotation FROM annotations where transactionid = ?");
        }
        // Annotations are looked up by transaction id, and each annotation row becomes one string.
        // A transaction without annotations gets an empty vector rather than null.
        this.getAllAnnotationsForTransaction.setInt(1, transaction.getTransactionId());
        ResultSet res = this.getAllAnnotationsForTransaction.executeQuery();
        Vector annotations = new Vector();
        while (res.next()) {
            annotations.add(res.getString(1));
        }
        transaction.setAnnotations(annotations);
    }

    /**
     * Diese private Methode fuellt der uebergebenen Transaktion die Labels
     * (Benutzer & Zeitstempel) hinzu, die festlegen, wer bis wann die
     * Transaktion gesperrt hat.
     *
     * @param transaction - die entsprechende Transaktion
     * @exception SQLException
     */
    private void getLockForTransaction(DpmaTransaction transaction)
            throws SQLException {
        if (this.getLockForTransaction == null) {
            this.getLockForTransaction = this.connection.prepareStatement(
                    "SELECT userid, lastchange FROM locks WHERE transactionid = ?");
        }
        this.getLockForTransaction.setInt(1, transaction.getTransactionId());
        ResultSet res = this.getLockForTransaction.executeQuery();
        // If several lock rows exist for the transaction, the last row read wins; with none,
        // lockedBy is set to an empty string. A row with userid u and lastchange t becomes "u am:
        // t", while a NULL userid yields an empty string even if a time is stored.
        String string = "";
        while (res.next()) {
            string = res.getString(1);
            if (string == null) {
                string = "";
            } else {
                string += " am: " + res.getString(2);
            }
        }
        res.close();
        transaction.setLockedBy(string);
    }

//  -----------------------------------------------------------------------------------------------
// Tabelle AdminTool anlegen:
// Spalte 1: id
// Spalte 2: md5(Passwort)
// Spalte 3: "1" für Masterpasswort, sonst "0"
    public boolean createTableAdminTool() {
        PreparedStatement createTableAdminGUI, insertMasterPasswort;
        boolean ok = true;
        // setAlgorithm is a static call on HashGen, so the algorithm is set before hashing. The
        // passwort column is 32 characters wide, the length of an MD5 digest written in hex.
        HashGen.setAlgorithm("MD5");
        String masterPw = HashGen.md5LowerCase("<MASTER_PASSWORD>");
        try {
            // If the table already exists, the CREATE fails and the method returns false without
            // inserting. A new table starts with a single row, the one with id 1.
            createTableAdminGUI = this.connection.prepareStatement("CREATE TABLE admintool ("
                    + "id INT PRIMARY KEY NOT NULL, "
                    + "passwort VARCHAR(32), "
                    + "Master INT)");
            createTableAdminGUI.execute();
            logger.debug("createTableAdminGUI -- ok");
            // The row with id 1 and Master 1 is the master password. checkAdminPasswort treats a
            // table holding only this row as having no admin password yet.
            insertMasterPasswort = this.connection.prepareStatement("INSERT INTO admintool VALUES (1,?,1)");
            insertMasterPasswort.setString(1, masterPw);
            insertMasterPasswort.execute();
            logger.debug("insertMasterPasswort -- ok");
        } catch (SQLException e) {
            ok = false;
            logger.warn("createTableAdminGUI oder insertMasterPasswort -- SQLException", e);
        }
        return ok;
    }

    /**
     * Diese Methode fuegt ein Passwort ein; ist das nicht moeglich, wird das
     * vorhandene Passwort aktualisiert.
     *
     * @param passwort - md5Hash des einzufuegenden Passworts
     * @return true bei Erfolg, sonst false
     */
    public boolean insertAdminPasswort(String passwort) {
        boolean ok = true;
        int rows;
        try {
            // The admin password always lives in the row with id 2 and Master 0, so there is at
            // most one such password next to the master row.
            if (this.insertAdminPasswort == null) {
                this.insertAdminPasswort = this.connection.prepareStatement(
                        "INSERT INTO admintool VALUES (2,?,0)");
            }
            this.insertAdminPasswort.setString(1, passwort);
            rows = this.insertAdminPasswort.executeUpdate();
            if (rows < 1) {
                ok = false;
                logger.warn("insertAdminPasswort -- return false");
            } else {
                logger.debug("insertAdminPasswort -- ok");
            }
        } catch (SQLException e) {
            // A failing INSERT, for example because row 2 already exists and the primary key
            // rejects it, falls back to updateAdminPasswort. That method's result becomes the
            // return value.
            logger.warn("insertAdminPasswort -- SQLException -- updateAdminPasswort wird ausgeführt");
            ok = updateAdminPasswort(passwort);
        }
        return ok;
    }

    /**
     * Diese Methode liest alle Admin-Passwoerter aus der Datenbank aus.
     *
     * @return einen Vector mit den Admin-Passwoertern
     */
    public Vector<AdminPasswort> getAdminPasswort() {
        // null is returned only on an SQLException, so callers can tell a read failure from an
        // empty table.
        Vector<AdminPasswort> passwoerter = new Vector();
        AdminPasswort pw;
        ResultSet set;

        try {
            if (this.getAdminPasswort == null) {
                this.getAdminPasswort = this.connection.prepareStatement(
                        "SELECT * FROM admintool");
            }
            set = this.getAdminPasswort.executeQuery();
            while (set.next()) {
                pw = new AdminPasswort();
                // Columns follow the layout created in createTableAdminTool: id, password hash,
                // master flag.
                pw.setId(set.getInt(1));
                pw.setPasswort(set.getString(2));
                pw.setMaster(set.getInt(3));
                passwoerter.add(pw);
            }
            set.close();
            logger.debug("getAdminPasswort -- ok");
            return passwoerter;
        } catch (SQLException e) {
            passwoerter = null;
            logger.error("getAdminPasswort -- SQLException -- return null", e);
        }
        return passwoerter;
    }

    public boolean updateAdminPasswort(String pwHash) {
        boolean ok = true;
        int rows;
        try {
            if (this.updateAdminPasswort == null) {
                // Only the row with id 2 is updated. If that row does not exist, no row changes
                // and false is returned.
                this.updateAdminPasswort = this.connection.prepareStatement(
                        "UPDATE admintool SET passwort = ? WHERE id = 2");
            }
            this.updateAdminPasswort.setString(1, pwHash);
            rows = this.updateAdminPasswort.executeUpdate();
            if (rows < 1) {
                ok = false;
                logger.warn("updateAdminPasswort -- return false");
            } else {
                logger.debug("updateAdminPasswort -- ok");
            }
        } catch (SQLException e) {
            ok = false;
            logger.warn("updateAdminPasswort -- SQLException", e);
        }
        return ok;
    }

    /**
     * diese Methode ueberprüft die Tabelle AdminTool in der DB auf das
     * Vorhandensein von admin-Passwörtern; wenn diese nicht vorhanden sind,
     * wird die Passwortmaske angezeigt; wenn Passwörter vorhanden sind, wird
     * die normale Passworteingabe angezeigt
     */
    public void checkAdminPasswort() {
        Vector<AdminPasswort> passwoerter;
        // tableExists upper-cases the name, so "AdminTool" finds the table created as admintool.
        if (this.tableExists("AdminTool")) {
            passwoerter = this.getAdminPasswort();
            // A read failure is handled like a table that holds only the master row: the dialog
            // for creating a new admin password is shown.
            if (passwoerter == null) {
                new PasswortNeuDialog(this.gui, "Admin-Passwort für die DB erstellen");
            } else if (passwoerter.size() == 1) {
                //nur das Masterpasswort vorhanden -> Dialog zum Erstellen des Admin-Passworts anzeigen
                new PasswortNeuDialog(this.gui, "Admin-Passwort für die DB erstellen");
            } else //mindestens das 2. Admin-Passwort vorhanden -> Passwort-Dialog anzuzeigen
            {
                // Reached with two or more rows, and also with an empty table, in which case the
                // input dialog receives an empty list.
                new PasswortEingabeDialog(this.gui, "Admin-Passwort der DB eingeben",
                        passwoerter);
            }
        } else {
            // A new table holds only the master row, so the create dialog follows. If creating the
            // table fails, no dialog is shown at all.
            if (createTableAdminTool()) {
                new PasswortNeuDialog(this.gui, "Admin-Passwort für die DB erstellen");
            }
        }
    }

    /**
     * mit dieser privaten Methode werden aus dem ResultSet Transaktionsobjekte
     * erzeugt, die ganzen Daten eingesetzt und zurueckgegeben
     *
     * @param resultSet - das ResultSet aus der vorherigen DB-Abfrage
     * @return einen Vector mit den DpmaTransaction-Elementen
     */
    private Vector<DpmaTransaction> fillTransactionsObjects(ResultSet resultSet) {
        Vector<DpmaTransaction> vec = new Vector<DpmaTransaction>();
        DpmaTransaction transaction;
        String string, ti;
        Timestamp time;
        InputStream input;
        BufferedInputStream bis;
        BufferedOutputStream bos;
        ByteArrayOutputStream output;

        try {
            // Columns are read by fixed positions 1 to 17, so the queried source must keep this
            // column order. The transactions built here carry no annotations or lock yet; the
            // callers add those.
            while (resultSet.next()) {
                transaction = new DpmaTransaction();
                transaction.setTransactionId(resultSet.getInt(1));
                transaction.setName(resultSet.getString(2));
                transaction.setType(resultSet.getString(3));
                try {
                    // The demo flag arrives as text. A value that is not an integer, including
                    // NULL (which parseInt rejects), is logged and leaves the default demo value
                    // in place.
                    transaction.setDemo(Integer.parseInt(resultSet.getString(4)));
                } catch (NumberFormatException e1) {
                    logger.warn("Demomodus konnte nicht geparst werden!", e1);
                }
                transaction.setUserID(resultSet.getString(5));
                time = resultSet.getTimestamp(6);
                if (time != null) {
                    // Timestamp.toString ends in fractional seconds after a dot, so cutting at the
                    // last dot leaves the date and time down to the second. The full value is also
                    // kept separately as a GregorianCalendar.
                    ti = time.toString();
                    ti = ti.substring(0, ti.lastIndexOf("."));
                    transaction.setLastChange(ti);
                    GregorianCalendar cal = new GregorianCalendar();
                    cal.setTimeInMillis(time.getTime());
                    transaction.setTimeStamp(cal);
                } else {
                    // Without a timestamp only the text is set to empty; the calendar is not set.
                    transaction.setLastChange("");
                }
                transaction.setStatus(resultSet.getString(7));
                // Text columns 8 to 14, 16 and 17 turn SQL NULL into an empty string, so these
                // fields hold empty text instead of null.
                string = resultSet.getString(8);
                if (string == null) {
                    string = "";
                }
                transaction.setTitleOfInvention(string);
                string = resultSet.getString(9);
                if (string == null) {
                    string = "";
                }
                transaction.setApplicantName(string);
                string = resultSet.getString(10);
                if (string == null) {
                    string = "";
                }
                transaction.setAgentName(string);
                string = resultSet.getString(11);
                if (string == null) {
                    string = "";
                }
                transaction.setInternalReference(string);
                string = resultSet.getString(12);
                if (string == null) {
                    string = "";
                }
                transaction.setDocumentReferenceNumber(string);
                string = resultSet.getString(13);
                if (string == null) {
                    string = "";
                }
                transaction.setFilingNumber(string);
                string = resultSet.getString(14);
                if (string == null) {
                    string = "";
                }
                transaction.setDescription(string);
                // Column 15 holds the symbol image as binary data and is copied in 1024-byte
                // chunks into a byte array. A NULL column leaves the symbol unset.
                input = resultSet.getBinaryStream(15);
                bis = new BufferedInputStream(input);
                if (input != null) {
                    try {
                        byte[] buffer = new byte[1024];
                        output = new ByteArrayOutputStream();
                        bos = new BufferedOutputStream(output);
                        int len;
                        while ((len = bis.read(buffer)) != -1) {
                            bos.write(buffer, 0, len);
                        }
                        bos.close();
                        output.close();
                        bis.close();
                        input.close();
                        // The unscaled copy gets its own clone, so later changes to the scaled
                        // symbol's array cannot reach it.
                        byte[] img = output.toByteArray();
                        transaction.setSymbol(img);
                        transaction.setSymbolUnscaled(img.clone());
                        logger.debug("getTransactionsForStatus, output -- ok");
                    } catch (IOException e) {
                        logger.warn("getTransactionsForStatus, output -- IOException -- return new Vector()");
                    }
                }
                string = resultSet.getString(16);
                if (string == null) {
                    string = "";
                }
                transaction.setReceivedHash(string);
                string = resultSet.getString(17);
                if (string == null) {
                    string = "";
                }
                transaction.setSentHash(string);
                vec.add(transaction);
                logger.debug("fillTransactionsObject -- ok");
            }
            logger.debug("fillTransactionsObjects -- ok");
            // The caller's result set is closed here once all rows are read.
            resultSet.close();
            return vec;
        } catch (SQLException e) {
            // On an SQLException the transactions completed before it are returned, and the set is
            // not closed here.
            logger.warn("fillTransactionsObjects -- SQLException -- return new Vector()", e);
        }
        return vec;
    }

    /**
     * mit dieser Methode werden die Locks fuer einen bestimmten User
     * geloescht
     *
     * @param userID - die ID des Users
     */
    public int removeLocksByUserid(String userID) {
        int row;

        try {
            if (this.removeLocksByUserid == null) {
                this.removeLocksByUserid = this.connection.prepareStatement(
                        "DELETE FROM locks WHERE userid = ?");
            }
            this.removeLocksByUserid.setString(1, userID);
            // Returns the number of deleted lock rows, or 0 when the user held none.
            row = this.removeLocksByUserid.executeUpdate();
            logger.debug("removeLocksByUserid -- ok");
            return row;
        } catch (SQLException e) {
            logger.warn("removeLocks -- IOException -- return false", e);
            return -1;
        }
    }

    /**
     * Diese Methode uebertraegt eine neue Userid auf alle vorhandenen
     * Locks anderer Userids.
     *
     * @param userID - der String des Users
     * @return die Anzahl der veraenderten Zeilen, sonst -1
     */
    public int updateAllLocksWithUserid(String userID) {
        int row;

        try {
            if (this.updateAllLocksWithUserid == null) {
                this.updateAllLocksWithUserid = this.connection.prepareStatement(
                        "UPDATE locks SET userid = ? WHERE userid != ?");
            }
            // The same id fills both parameters, so every lock held by someone else is reassigned.
            // Locks already held by userID are neither changed nor counted, and rows with a NULL
            // userid are not matched. With locks held by a, b and c and userID c, the result is 2.
            this.updateAllLocksWithUserid.setString(1, userID);
            this.updateAllLocksWithUserid.setString(2, userID);
            row = this.updateAllLocksWithUserid.executeUpdate();
            logger.debug("updateAllLocksWithUserid -- ok");
            return row;
        } catch (SQLException e) {
            logger.warn("updateAllLocksWithUserid -- IOException -- return false", e);
            return -1;
        }
    }

    /**
     * mit dieser Methode werden alle Locks aus der Datenbank geloescht
     *
     * @return die Anzahl der geloeschten Zeilen, sonst -1
     */
    public int removeAllLocks() {
        int row;

        try {
            if (this.removeAllLocks == null) {
                this.removeAllLocks = this.connection.prepareStatement(
                        "DELETE FROM locks");
            }
            // Deletes every lock row in one statement; the return value is the number of rows
            // removed.
            row = this.removeAllLocks.executeUpdate();
            logger.debug("removeAllLocks -- ok");
            return row;
        } catch (SQLException e) {
            logger.warn("removeLocks -- IOException -- return false", e);
            return -1;
        }
    }

    /**
     * Hiermit wird der Benutzer der Sperre fuer eine bestimmte Transaktion
     * aktualisiert
     *
     * @param userID - die ID des Users
     * @param transactionID - die ID der Transaktion
     * @return die Anzahl der veraenderten Zeilen, sonst -1
     */
    public int updateLockForTransaction(String userID, int transactionID) {
        int row = -1;

        try {
            if (this.updateLockOfTransaction == null) {
                this.updateLockOfTransaction = this.connection.prepareStatement(
                        "UPDATE locks SET userid = ? WHERE transactionid = ?");
            }
            // Auto-commit is switched off before the update. The block below commits and turns it
            // back on whether or not the update failed.
            this.connection.setAutoCommit(false);
            this.updateLockOfTransaction.setString(1, userID);
            this.updateLockOfTransaction.setInt(2, transactionID);
            // Only the userid changes; lastchange keeps the time of the original lock. With no
            // lock row for the id, 0 is returned.
            row = this.updateLockOfTransaction.executeUpdate();
            logger.debug("updateLockForTransaction -- ok");
        } catch (SQLException e) {
            try {
                this.connection.rollback();
                logger.debug("updateLockForTransaction, rollback -- ok");
            } catch (SQLException e1) {
                logger.error("updateLockForTransaction, rollback -- SQLException", e1);
            }
            logger.warn("updateLockForTransaction -- SQLException -- return -1", e);
        }
        try {
            // Runs after success and after a rollback alike; after a rollback nothing is left to
            // commit.
            this.connection.commit();
            this.connection.setAutoCommit(true);
        } catch (SQLException e) {
            logger.warn("updateLockForTransaction, SetAutoCommit(true) -- SQLException", e);
        }
        return row;
    }

    /**
     * mit dieser Methode wird ein neuer Lock fuer eine bestimmte Transaktion
     * gesetzt bzw. ein vorhandener aktualisiert
     *
     * @param userID - die ID des Users
     * @param transactionID - die ID der Transaktion
     * @return die Anzahl der veraenderten Zeilen, sonst -1
     */
    public int setLockForTransaction(String userID, int transactionID) {
        int row = -1;

        try {
            if (this.setLockForTransaction == null) {
                // The column order is transactionid, lastchange, userid, and the database fills
                // lastchange with current_timestamp.
                this.setLockForTransaction = this.connection.prepareStatement(
                        "INSERT INTO locks VALUES(?,current_timestamp,?)");
            }
            this.connection.setAutoCommit(false);
            this.setLockForTransaction.setInt(1, transactionID);
            this.setLockForTransaction.setString(2, userID);
            // If the INSERT fails, for example because a lock row for this transaction already
            // exists, the rollback is followed by updateLockForTransaction, which hands the
            // existing lock to userID.
            row = this.setLockForTransaction.executeUpdate();
            logger.debug("setLockForTransaction -- ok");
        } catch (SQLException e) {
            try {
                this.connection.rollback();
                logger.info("setLockForTransaction, rollback -- ok, updateLockForTransaction aufgerufen");
                // updateLockForTransaction commits and restores auto-commit on its own, so the
                // commit below finds no open work.
                row = updateLockForTransaction(userID, transactionID);
            } catch (SQLException e1) {
                logger.error("setLockForTransaction, rollback -- SQLException -- return -1", e1);
            }
        }
        try {
            this.connection.commit();
            this.connection.setAutoCommit(true);
        } catch (SQLException e) {
            logger.warn("setLockForTransaction, SetAutoCommit(true) -- SQLException", e);
        }
        return row;
    }

    /**
     * diese Methode setzt bei einer Vorlagentransaktion die uebergebene
     * UserID
     *
     * @param userId - der String des Users
     * @param transactionID - die ID der Transaktion
     * @return die Anzahl der veraenderten Zeilen, sonst -1
     */
    public int setEnableTemplateToAll(String userId, int transactionID) {
        int row = -1;

        try {
            if (this.setEnableTemplateToAll == null) {
                // Only rows in transactions with status 'vorlagen' match, so a non-template id
                // returns 0 and stays unchanged. The write goes to the transactions table, whereas
                // the read methods query metadata.
                this.setEnableTemplateToAll = this.connection.prepareStatement(
                        "UPDATE transactions SET userid = ? "
                        + "WHERE id = ? AND status = 'vorlagen'");
            }
            this.setEnableTemplateToAll.setString(1, userId);
            this.setEnableTemplateToAll.setInt(2, transactionID);
            row = this.setEnableTemplateToAll.executeUpdate();
            logger.debug("setEnableTemplateToAll -- ok");
        } catch (SQLException e) {
            logger.info("setEnableTemplateToAll, SQLException -- return -1", e);
        }
        return row;
    }

    /**
     * diese Methode loescht eine Sperre von der uebergebenen Transaktion bei
     * der DB
     *
     * @param transactionID - die ID der Transaktion
     * @return die Anzahl der veraenderten Zeilen, sonst -1
     */
    public int removeLockByTransaction(int transactionID) {
        int row;

        try {
            if (this.removeLockByTransaction == null) {
                this.removeLockByTransaction = this.connection.prepareStatement(
                        "DELETE FROM locks WHERE transactionid = ?");
            }
            this.removeLockByTransaction.setInt(1, transactionID);
            // Returns 0 when the transaction had no lock.
            row = this.removeLockByTransaction.executeUpdate();
            logger.debug("removeLockByTransaction -- ok");
            return row;
        } catch (SQLException e) {
            logger.warn("removeLockByTransaction -- SQLException -- return -1", e);
            return -1;
        }
    }

    /**
     * diese Methode entfernt alle User aus der DB
     *
     * @return die Anzahl der veraenderten Zeilen, sonst -1
     */
    public int removeAllUserFromDB() {
        int row;

        try {
            if (this.removeAllUserFromDB == null) {
                this.removeAllUserFromDB = this.connection.prepareStatement(
                        "DELETE FROM currentusers");
            }
            // Removes every row of currentusers, so getCurrentUsers returns an empty vector until
            // rows are added again.
            row = this.removeAllUserFromDB.executeUpdate();
            logger.debug("removeAllUserFromDB -- ok");
            return row;
        } catch (SQLException e) {
            logger.warn("removeAllUserFromDB -- IOException -- return false", e);
            return -1;
        }
    }

    /**
     * diese Methode entfernt einen User aus der DB
     *
     * @param userID - die ID des Users
     * @return die Anzahl der veraenderten Zeilen, sonst -1
     */
    public int removeUserFromDB(int userID) {
        int row;

        try {
            if (this.removeUserFromDB == null) {
                this.removeUserFromDB = this.connection.prepareStatement(
                        "DELETE FROM currentusers WHERE id = ?");
            }
            // The id is the numeric value from column 1 that getCurrentUsers stores with
            // setUserId.
            this.removeUserFromDB.setInt(1, userID);
            row = this.removeUserFromDB.executeUpdate();
            logger.debug("removeUserFromDB -- ok");
            return row;
        } catch (SQLException e) {
            logger.warn("removeLockForTransaction -- SQLException -- return false", e);
            return -1;
        }
    }

    /**
     * diese Methode setzt bei der uebergebenen Transaktion ein neues
     * Benutzerzertifikat
     *
     * @param transaction - die Transaktion, bei der dies geaendert werden
     * soll
     * @param newCert - das neue Benutzerzertifikat
     * @return die Anzahl der veraenderten Zeilen, sonst -1
     */
    public int updateTransactionCert(DpmaTransaction transaction, String newCert) {
        int row;

        try {
            if (this.updateTransactionCert == null) {
                this.updateTransactionCert = this.connection.prepareStatement(
                        "UPDATE transactions SET userid = ? WHERE id = ?");
            }
            this.updateTransactionCert.setString(1, newCert);
            // Only the transaction id is taken from the object; its in-memory userid is not
            // changed here.
            this.updateTransactionCert.setInt(2, transaction.getTransactionId());
            row = this.updateTransactionCert.executeUpdate();
            logger.debug("updateTransactionCert -- ok");
            return row;
        } catch (SQLException e) {
            logger.warn("updateTransactionCert -- SQLException", e);
            return -1;
        }
    }

    /**
     * Diese Methode schreibt bei allen Transaktionen alte Userids um auf den
     * dem Programm uebergebenen String.
     *
     * @param newCert - String des neuen User-Zertifikats
     * @return die Anzahl der veraenderten Zeilen, sonst -1
     */
    public int updateAllTransactionCert(String newCert) {
        int row;

        try {
            if (this.updateAllTransactionCert == null) {
                // Every row except those with userid 'all', and those with a NULL userid, gets the
                // new certificate, so the return value is the number of rows matched.
                this.updateAllTransactionCert = this.connection.prepareStatement(
                        "UPDATE transactions SET userid = ? WHERE userid != 'all'");
            }
            this.updateAllTransactionCert.setString(1, newCert);
            row = this.updateAllTransactionCert.executeUpdate();
            logger.debug("updateAllTransactionCert -- ok");
            return row;
        } catch (SQLException e) {
            logger.warn("updateAllTransactionCert -- SQLException", e);
            return -1;
        }
    }

    /**
     * diese Methode sperrt alle Transaktionen in der DB, auf denen noch kein
     * Lock existiert, mit dem uebergebenen lockString
     *
     * @param lockString - der String, mit dem gesperrt wird
     * @return die Anzahl der gefundenen abzueglich der gesperrten
     * Transaktionen, sonst -1
     */
    public int setLockForAllNotLockedTransactions(String lockString) {
        int zahl = -1;
        int resultSetSize = 0;
        int locked = 0;
        int id = -1;

        try {
            // Both statements are prepared once per connection. insertLockForTransaction is shared
            // with setLockForAllTransactions and uses the same column order as
            // setLockForTransaction.
            if (getAllNotLockedTransactions == null) {
                this.getAllNotLockedTransactions = this.connection.prepareStatement(
                        "SELECT id FROM transactions WHERE id NOT IN"
                        + " (SELECT transactionid FROM locks)");
            }
            if (insertLockForTransaction == null) {
                this.insertLockForTransaction = this.connection.prepareStatement(
                        "INSERT INTO locks VALUES(?,current_timestamp,?)");
            }
            this.connection.setAutoCommit(false);
            // The SELECT runs before the first INSERT, so the set of ids is fixed up front.
            ResultSet notLockedSet = this.getAllNotLockedTransactions.executeQuery();
            while (notLockedSet.next()) {
                resultSetSize += 1;
                id = notLockedSet.getInt(1);
                insertLockForTransaction.setInt(1, id);
                insertLockForTransaction.setString(2, lockString);
                try {
                    // executeUpdate returns 1 for each inserted lock, so locked counts the
                    // successful inserts.
                    locked += this.insertLockForTransaction.executeUpdate();
                } catch (SQLException e) {
                    logger.warn(
                            "setLockForAllNotLockedTransactions -- SQLException,"
                            + " rollback angestoßen", e);
                    try {
                        // The rollback undoes every insert since auto-commit was switched off, so
                        // earlier successes no longer count. The loop still goes on with the
                        // remaining ids.
                        this.connection.rollback();
                        // die zurueckgenommenen Locks zaehlen nicht mehr als gesetzt
                        locked = 0;
                        logger.info("setLockForAllNotLockedTransactions, rollback -- ok");
                    } catch (SQLException e1) {
                        logger.warn("setLockForAllNotLockedTransactions, rollback -- SQLException", e1);
                    }
                }
            }
            logger.debug("setLockForAllNotLockedTransactions -- ok");
            // Example: five unlocked ids are found. If all inserts succeed, the result is 5 - 5 =
            // 0. If the third fails, the rollback drops the first two, locked restarts at 0, ids
            // four and five give 2, and the result is 5 - 2 = 3.
            zahl = resultSetSize - locked;
        } catch (SQLException e) {
            logger.warn("setLockForAllNotLockedTransactions -- SQLException -- return -1", e);
        }
        try {
            // The commit and the return to auto-commit happen on every path, also after the outer
            // catch, where zahl stays -1.
            connection.commit();
            connection.setAutoCommit(true);
        } catch (SQLException e) {
            logger.warn("setLockForAllNotLockedTransactions, SetAutoCommit(true) -- SQLException", e);
        }
        return zahl;
    }

    /**
     * diese Methode sperrt alle Transaktionen in der DB mit dem uebergebenen
     * lockString; vorhandene Locks werden dabei aktualisiert
     *
     * @param lockString - der String, mit dem gesperrt wird
     * @return die Anzahl der veraenderten Zeilen, sonst -1
     */
    public int setLockForAllTransactions(String lockString) {
        int zahl = -1;
        int locked = 0;
        int transID;
        // getAllTransactions loads every transaction with its annotations, lock and symbol just to
        // obtain the ids. This costs several queries per transaction before the first lock is
        // written.
        Vector<DpmaTransaction> transactions = getAllTransactions();
        Iterator<DpmaTransaction> transIterator = transactions.iterator();

        try {
            if (this.insertLockForTransaction == null) {
                this.insertLockForTransaction = this.connection.prepareStatement(
                        "INSERT INTO locks VALUES(?,current_timestamp,?)");
            }
            // Inserts collect in one uncommitted unit until the commit below. A failed insert for
            // a transaction that is already locked falls back to updateLockForTransaction.
            this.connection.setAutoCommit(false);

            while (transIterator.hasNext()) {
                transID = transIterator.next().getTransactionId();
                this.insertLockForTransaction.setInt(1, transID);
                this.insertLockForTransaction.setString(2, lockString);
                try {
                    locked += this.insertLockForTransaction.executeUpdate();
                } catch (SQLException e) {
                    // nur das fehlgeschlagene INSERT wird zurueckgenommen, die vorherigen bleiben
                    logger.info("setLockForAllTransactions -- SQLException, updateLockForTransaction aufgerufen");
                    // updateLockForTransaction commits and turns auto-commit back on, so from the
                    // first fallback onward the remaining inserts are committed one by one. Its
                    // returned count, 1 for an updated row, is added to locked.
                    locked += updateLockForTransaction(lockString, transID);
                }
            }
            logger.debug("setLockForAllTransactions -- ok");
            // The result counts inserted plus updated locks. For three transactions with the
            // second already locked, it is 1 + 1 + 1 = 3.
            zahl = locked;
        } catch (SQLException e) {
            logger.warn("setLockForAllTransactions -- SQLException -- return -1", e);
        }
        try {
            connection.commit();
            connection.setAutoCommit(true);
        } catch (SQLException e) {
            logger.warn("setLockForAllTransactions, SetAutoCommit(true) -- SQLException", e);
        }
        return zahl;
    }

    /**
     * diese Methode liest allen Inhalt der DB-Tabelle 'name' aus
     *
     * @param tableName - der Name der auszugebenen Tabelle
     * @return einen Vector mit allen Tabellenzeilen, sonst null
     */
    public Vector getTableContent(String tableName) {
        Vector vector = null;
        Vector zeile;
        Statement statement;
        ResultSet set;
        try {
            statement = this.connection.createStatement();
            // The table name goes into the SQL text as given. Each row comes back as a Vector of
            // the values getObject returns, in column order.
            String query = "SELECT * FROM " + tableName;
            set = statement.executeQuery(query);
            // An empty table gives an empty vector; null means the query failed.
            int anzSpalten = set.getMetaData().getColumnCount();
            vector = new Vector();
            while (set.next()) {
                zeile = new Vector();
                for (int i = 1; i <= anzSpalten; i++) {
                    zeile.add(set.getObject(i));
                }
                vector.add(zeile);
            }
            set.close();
            statement.close();
            logger.debug("getTableContent -- Inhalte ausgelesen!");
            return vector;
        } catch (SQLException e) {
            logger.warn("getTableContent -- SQLException -- return null", e);
        }
        return vector;
    }

    /**
     * diese Methode loescht eine Transaktion anhand ihrer ID
     *
     * @param transactionID - die ID der Transaktion
     * @return die Anzahl der veraenderten Zeilen, sonst -1
     */
    public int removeTransactionById(int transactionID) {
        int anzahl = 0;

        try {
            if (this.removeTransactionById == null) {
                this.removeTransactionById = this.connection.prepareStatement(
                        "DELETE FROM transactions WHERE id = ? ");
            }
            this.removeTransactionById.setInt(1, transactionID);
            // Auto-commit is switched off only after the parameter is set. The block below commits
            // and restores it on every path.
            this.connection.setAutoCommit(false);
            anzahl = removeTransactionById.executeUpdate();
            logger.debug("removeTransactionById -- ok");
        } catch (SQLException e) {
            logger.info("removeTransactionById -- SQLException, rollback angestoßen");
            try {
                this.connection.rollback();
                logger.info("removeTransactionById, rollback -- ok");
            } catch (SQLException e1) {
                logger.warn("removeTransactionById, rollback -- SQLException -- return -1", e1);
            }
            // -1 marks a failure. Success returns the number of deleted rows, which is 0 if no
            // transaction had the id.
            anzahl = -1;
        }
        try {
            this.connection.commit();
            this.connection.setAutoCommit(true);
        } catch (SQLException e) {
            logger.warn("removeTransactionById, SetAutoCommit(true) -- SQLException", e);
        }
        return anzahl;
    }

    /**
     * diese Methode loescht den kompletten Inhalt einer Tabelle in der DB
     *
     * @param tableName - der Name der zu bearbeitenden Tabelle
     * @return true bei Erfolg, sonst false
     */
    public boolean deleteTableContent(String tableName) {
        String delStm;
        boolean ok = false;

        // Existence is checked first, so an unknown name returns false before any SQL is built
        // from it.
        if (!tableExists(tableName)) {
            logger.warn("deleteTableContent -- Tabelle '" + tableName
                    + "' nicht vorhanden! return false");
            return false;
        }
        try {
            delStm = "DELETE FROM " + tableName;
            // das Statement haengt vom Tabellennamen ab und wird daher jedes Mal neu erstellt
            this.deleteTableContent = this.connection.prepareStatement(delStm);
            //Tabelleninhalt loeschen
            try {
                // ok becomes true even when the table was already empty and no row was deleted.
                this.deleteTableContent.executeUpdate();
                ok = true;
            } catch (SQLException e) {
                logger.info(
                        "replaceTableContent -- Tabelleninhalt löschen, SQLException "
                        + "-- rollback angestoßen ", e);
                try {
                    this.connection.rollback();
                    logger.info("replaceTableContent -- Tabelleninhalt löschen, rollback -- ok");
                } catch (SQLException e1) {
                    logger.warn("replaceTableContent -- Tabelleninhalt löschen, rollback -- SQLException", e1);
                }
            }
        } catch (SQLException e) {
            logger.warn("replaceTableContent -- SQLException -- return -1");
        }
        return ok;
    }

    /**
     * diese Methode fuegt neue Inhalte in eine vorhandene DB-Tabelle ein
     *
     * @param tableName - der Tabellenname
     * @param toInsert - eine vektorisierte Fassung der neuen Inhalte
     * @return die Anzahl der veraenderten Zeilen, sonst negative Zahlen bei
     * Fehlern
     */
    public int insertToTableContent(String tableName, Vector toInsert) {
        String insStm;
        ArrayList<ColumnInfo> tableColumnInfo;
        int insert = 0;
        int anzahl;
        int spalte = 0;
        int importSize;
        int m;
        int n;
        int param;

        if (!tableExists(tableName)) {
            logger.warn("insertTableToContent -- Tabelle '" + tableName
                    + "' nicht vorhanden! return -2");
            return -2;
        }
        // Column metadata is read before any check because the padding of the address table below
        // needs the column count.
        tableColumnInfo = getTableColumnInfo(tableName);
        anzahl = tableColumnInfo.size();
        logger.warn("insertTableContent -- Anzahl Spalten: " + anzahl);

        // For the address table, each row is padded with null up to the table's column count.
        // Example: with 12 columns and rows of 10 values, two nulls are appended per row. These
        // later insert as NULL for text columns or as 0 for INTEGER columns.
        if (tableName.equals(AdminFunctions.ADDRESS_DB) && !toInsert.isEmpty()) //bei der Adresstabelle fehlende Spalten mit Nullwerten auffuellen
        {
            importSize = ((Vector) toInsert.get(0)).size();
            logger.warn("insertTableContent -- Anzahl zu addierende Spalten: " + (anzahl - importSize));
            for (Object object : toInsert) {
                Vector<?> zeile = (Vector) object;
                while (zeile.size() < anzahl) {
                    zeile.add(null);
                }
            }
        }

        // compareTableRowNumber checks only the first row. For the addresses table it may add two
        // columns to the table before the counts agree.
        if (!compareTableRowNumber(tableName, toInsert)) {
            logger.warn("insertTableToContent -- übergebener Vector passt nicht zur Tabelle '"
                    + tableName + "'! return -3");
            return -3;
        }
        // beim Vergleich kann die Adresstabelle um Spalten ergaenzt worden sein
        tableColumnInfo = getTableColumnInfo(tableName);
        anzahl = tableColumnInfo.size();
        // compareTableRows removes from toInsert the rows already present in the table, so
        // toInsert can be empty afterwards, which the next check catches.
        if (!compareTableRows(getTableContent(tableName), toInsert)) {
            logger.warn("insertTableToContent -- übergebener Vector passt nicht zur Tabelle '"
                    + tableName + "'! return -3");
            return -3;
        }
        //wenn keine neuen Datensaetze in der Tabelle stehen, andrerseits in dieser
        //Methode nicht ueberprueft wird, ob die IDs vorhanden sind
        if (toInsert.size() == 0) {
            logger.warn("insertTableToContent -- keine neu hinzuzufügenden Datensätze vorhanden! -- return 0");
            return 0;
        }
        // One placeholder is built per column in table order, with default for auto-increment
        // columns so the database fills them. Example: three columns with the first one
        // auto-increment give INSERT INTO t VALUES(default,?,?).
        insStm = "INSERT INTO " + tableName + " VALUES(";
        for (n = 0; n < anzahl - 1; n++) {
            spalte = n;
            if (tableColumnInfo.get(n).isAutoIncrement()) {
                insStm += "default,";
            } else {
                insStm += "?,";
            }
        }
        // After the loop spalte is anzahl - 2, so the increment makes it the index of the last
        // column. That index also bounds the binding loop below.
        spalte++;
        if (tableColumnInfo.get(spalte).isAutoIncrement()) {
            insStm += "default)";
        } else {
            insStm += "?)";
        }

        // The statement is prepared here, before auto-commit is touched, so a failure at this
        // point leaves the connection settings unchanged.
        try {
            // das Statement haengt von der Tabelle ab und wird daher jedes Mal neu erstellt
            this.insertTableContent = this.connection.prepareStatement(insStm);
        } catch (Exception e2) {

            //versuchsweise AUTOINCREMENT auf TRUE
            insStm = insStm.replaceFirst("\\x3F", "default");
            // In the regex, \x3F matches a question mark, so the first parameter marker becomes
            // default. Column 0 is marked auto-increment to keep the binding loop in step, since
            // auto-increment columns get no parameter.
            tableColumnInfo.get(0).setAutoIncrement(true);
            try {
                this.insertTableContent = null;
                this.insertTableContent = this.connection.prepareStatement(insStm);
                logger.warn("insertTableContent -- AutoIncrement auf 'true' hat funktioniert!");
            } catch (Exception e3) {
                logger.error("insertTableContent -- AutoIncrement auf 'true' funktioniert nicht!");
                logger.error(
                        "insertTableContent -- Aktion wird abgebrochen, es wurde nichts ausgeführt! -- return -1", e3);
                // Returning here leaves auto-commit untouched, because it is only switched off
                // further down.
                return -1;
            }
        }
        try {
            // All rows are inserted as one unit with auto-commit off. A failing row triggers a
            // rollback that discards every row of this call, and the commit below runs either way.
            this.connection.setAutoCommit(false);
            for (n = 0; n < toInsert.size(); n++) {
                Vector vec = (Vector) toInsert.get(n);
                param = 1;
                // Values are taken from row positions that match the column indexes, while the
                // parameter number param advances only for columns that are not auto-increment.
                // Example with columns id (auto), name, count: name binds to parameter 1 from
                // vec.get(1), count to parameter 2 from vec.get(2), and vec.get(0) is ignored.
                for (m = 0; m <= spalte; m++) {
                    if (!tableColumnInfo.get(m).isAutoIncrement()) {
                        // A null value for an INTEGER column is written as 0, not as SQL NULL. A
                        // null VARCHAR value goes through setString, and any other type goes to
                        // setObject.
                        if (tableColumnInfo.get(m).getColumnType() == Types.INTEGER) {
                            if (vec.get(m) != null) {
                                insertTableContent.setInt(param, (Integer) vec.get(m));
                            } else {
                                insertTableContent.setInt(param, 0);
                            }
                        } else if (tableColumnInfo.get(m).getColumnType() == Types.VARCHAR) {
                            insertTableContent.setString(param, (String) vec.get(m));
                        } else {
                            insertTableContent.setObject(param, vec.get(m));
                        }
                        param++;
                    }
                }
                // Each successful executeUpdate adds 1, so insert counts the rows written.
                insert += insertTableContent.executeUpdate();
            }
            logger.debug("insertTableContent -- OK");
        } catch (SQLException e) {
            logger.info("insertTableContent -- Zeile einfügen, SQLException -- rollback angestoßen ", e);
            try {
                this.connection.rollback();
                logger.info("insertTableContent -- Zeile einfügen, rollback -- ok");
            } catch (SQLException e1) {
                logger.warn("insertTableContent -- Zeile einfügen, rollback -- SQLException", e1);
            }
        }
        try {
            connection.commit();
            connection.setAutoCommit(true);
        } catch (SQLException e) {
            logger.warn("insertToTableContent, SetAutoCommit(true) -- SQLException", e);
        }
        // The return codes are -2 for a missing table, -3 for mismatched rows, -1 when no
        // statement could be prepared and 0 when nothing was left to insert.
        return insert;
    }

    /**
     * diese Methode vergleicht die Spaltenanzahl der Tabelle mit der der
     * einzufuegenden Daten; bei der Adresstabelle wird die Tabelle bei
     * abweichender Spaltenanzahl angepasst
     *
     * @param tableName - der Tabellenname
     * @param insert - die einzufuegenden Zeilen
     * @return true, wenn die Daten passen, sonst false
     */
    private boolean compareTableRowNumber(String tableName, Vector insert) {
        int columnCount = 0;

        // An empty toInsert returns false here, so insertToTableContent reports -3 rather than 0
        // when the input vector is empty from the start.
        if ((tableName == null) || (tableName.equals("")) || (insert.size() == 0)) {
            logger.info("compareTableRowNumber - Tabellenname nicht übergeben oder Übergabevektor ist leer! -- return false");
            return false;
        }

        columnCount = getTableColumnInfo(tableName).size();
        // Only the first row's length is compared with the table's column count; later rows are
        // not checked.
        if (columnCount != ((Vector) insert.get(0)).size()) {
            logger.info("compareTableRowNumber, unterschiedliche Anzahl der Tabellenspalten! - wenn Adresstabelle, diese anpassen");
            // Only a table named addresses, in any case, is widened. A failed alter is only
            // logged, and the recount below decides the result.
            if (tableName.toLowerCase().equals("addresses")) {
                if (!alterAddressbook()) {
                    logger.warn("compareTableRowNumber -- Fehler beim Anpassen der Adressbuchtabelle -- return false");
                }
                // The count is read again because alterAddressbook may have added two columns.
                // Example: rows of 12 values against a 10-column table pass once the two new
                // columns make it 12.
                columnCount = getTableColumnInfo(tableName).size();
                if (columnCount != ((Vector) insert.get(0)).size()) {
                    logger.warn("compareTableRowNumber -- Fehler auch nach Anpassen der Adressbuchtabelle -- return false");
                    return false;
                }
            } else {
                return false;
            }
        }
        logger.debug("compareTableRowNumber -- Anzahl der Tabellenspalten = " + columnCount + ", return true");
        return true;
    }

    /**
     * diese private Hilfsmethode erhaelt zwei 2-dimensionale Vektoren,
     * innerer Vektor = eine Zeile einer Tabelle, der aeussere Vektor
     * repraesentiert alle Tabellenzeilen. Die Methode entfernt dabei aus
     * insert alle Zeilen, die schon in der vorhandenen Tabelle stehen.
     *
     * @param db - alle im Moment vorhandenen Zeilen in der Tabelle in der
     * DB
     * @param insert - alle in die Tabelle neu einzufuegenden Zeilen, wird
     * dabei verkleinert
     * @return - immer true
     */
    private boolean compareTableRows(Vector db, Vector insert) {
        int datenSatz = -10;

        // For each table row, the insert rows are scanned, and the first one whose values from
        // index 1 on all match is removed. Index 0 is never compared, so rows that differ only in
        // their first column count as duplicates.
        for (int m = 0; m < db.size(); m++) //DB-Tabelle
        {

            datenSatz = -10;
            for (int n = 0; n < insert.size(); n++) //anzuhaengende Tabelle
            {

                // datenSatz holds the index of the row just removed. On the next n it equals n - 1
                // and ends the scan, so each table row removes at most one insert row.
                if (datenSatz == (n - 1)) {
                    break;
                }
                for (int o = 1; o < ((Vector) db.get(m)).size(); o++) //Elemente vergleichen
                {

                    Object o1 = ((Vector) db.get(m)).get(o);
                    Object o2 = ((Vector) insert.get(n)).get(o);
                    // A pair of values counts as equal when either side is null or when equals
                    // holds. Example: table row [1, 'a', null] and insert row [7, 'a', 'x'] match,
                    // and the insert row is dropped.
                    if ((o1 != null) && (o2 != null) && !o1.equals(o2)) {
                        break;
                    }
                    // Reaching the last column without a mismatch means the row is a duplicate.
                    if (o == (((Vector) db.get(m)).size() - 1)) {
                        datenSatz = n;
                        insert.remove(n);
                    }
                }
            }
        }
        logger.debug("compareTableRows -- ok, Anzahl hinzuzufügender Datensätze: " + insert.size());
        return true;
    }

    /**
     * diese Methode fuegt der Adresstabelle der DB die Spalten "address1" und
     * "address2" hinzu.
     *
     * @return true beim Erfolg, sonst false
     */
    private boolean alterAddressbook() {
        PreparedStatement st1, st2;
        try {
            // Both ALTERs run with auto-commit off and commit together. On any failure a rollback
            // is attempted, auto-commit is restored, and the method returns false.
            st1 = connection.prepareStatement("alter table addresses add Column address1 varchar(255)");
            st2 = connection.prepareStatement("alter table addresses add Column address2 varchar(255)");
            connection.setAutoCommit(false);
            st1.execute();
            st2.execute();
            connection.commit();
            connection.setAutoCommit(true);
            logger.debug("alterAddressbook -- ok");
        } catch (Exception e) {
            try {
                connection.rollback();
                connection.setAutoCommit(true);
                logger.debug("alterAddressbook -- rollback - ok");
            } catch (SQLException e1) {
                logger.warn("alterAddressbook -- Fehler beim rollback! - return false", e1);
                return false;
            }
            logger.debug("alterAddressbook -- Fehler - return false");
            return false;
        }
        return true;
    }

    /**
     * diese Methode kompaktiert die uebergebene Tabelle, d.h. nicht mehr
     * benoetigter Platz wird wieder freigegeben
     *
     * @param schemaName
     * @param tableName
     * @return true bei Erfolg, sonst false
     */
    public boolean reduceDatabaseSize(String schemaName, String tableName) {
        PreparedStatement stat = null;

        try {
            // Calls Derby's SYSCS_UTIL.SYSCS_COMPRESS_TABLE procedure with the given schema and
            // table name. The statement is prepared on each call and closed on both the success
            // and the failure path.
            stat = this.connection.prepareStatement("call SYSCS_UTIL.SYSCS_COMPRESS_TABLE(?, ?, 0)");
            stat.setString(1, schemaName);
            stat.setString(2, tableName);
            stat.execute();
            stat.close();
            logger.debug("Tabelle: " + tableName + " reduceDatabaseSize -- ok");
            return true;
        } catch (SQLException e) {
            logger.warn("Tabelle: " + tableName + " reduceDatabaseSize -- SQLException: ", e);
            try {
                if (stat != null) {
                    stat.close();
                }
            } catch (SQLException e1) {
                logger.warn("reduceDatabaseSize -- SQLException beim Schließen des Statements. Fehler: ", e1);
            }
            return false;
        }
    }

    /**
     * diese Methode prueft die Integritaet aller Tabellen des Schemas
     * "TRANSDBUSER"
     *
     * @return einen Vector mit Schema, Tabellenname und Status je Tabelle,
     * bei Fehlern null
     */
    public Vector<DbResult> checkDbIntegrity() {

        PreparedStatement prepStat;
        DbResult dbIntegrity;
        ResultSet set = null;

        Vector<DbResult> ergebnis = new Vector<DbResult>();
        try {
            // Runs SYSCS_UTIL.SYSCS_CHECK_TABLE for every table of schema TRANSDBUSER and returns
            // one DbResult per table in name order. An SQLException on any table yields null for
            // the whole call.
            prepStat = this.connection.prepareStatement(
                    "SELECT schemaname, tablename,SYSCS_UTIL.SYSCS_CHECK_TABLE(schemaname, tablename) "
                    + "AS Status FROM sys.sysschemas s, sys.systables t "
                    + "WHERE s.schemaid = t.schemaid AND schemaname = 'TRANSDBUSER' "
                    + "ORDER BY schemaname, tablename");
            set = prepStat.executeQuery();

            while (set.next()) {
                dbIntegrity = new DbResult();
                dbIntegrity.setSchemaName(set.getString(1));
                dbIntegrity.setTableName(set.getString(2));
                dbIntegrity.setStatus(set.getInt(3));
                ergebnis.add(dbIntegrity);
            }
            set.close();
            prepStat.close();
            logger.debug("checkDbIntegrity -- ok");
            return ergebnis;
        } catch (SQLException e) {
            logger.warn("checkDbIntegrity -- SQLException -- return null; Fehler: ", e);
            try {
                if (set != null) {
                    set.close();
                }
            } catch (SQLException e1) {
                logger.warn("checkDbIntegrity -- SQLException beim Schließen des Resultsets. Fehler: ", e1);
            }
            return null;
        }
    }

    /**
     * diese Methode liest alle in der DB vorhandenen benutzerdefinierten Tabellen aus
     * @return einen Vector mit allen Tabellennamen
     */
    public Vector<DbResult> getAllUserTables() {

        PreparedStatement prepStat;
        DbResult table;
        ResultSet set = null;

        Vector<DbResult> ergebnis = new Vector<DbResult>();
        try {
            // Lists base tables (tabletype 'T') across all schemas, unlike checkDbIntegrity, which
            // covers only TRANSDBUSER. Only the table name is filled in each DbResult.
            prepStat = this.connection.prepareStatement(
                    "SELECT tablename FROM SYS.SYSTABLES WHERE tabletype = 'T'");
            set = prepStat.executeQuery();

            while (set.next()) {
                table = new DbResult();
                table.setTableName(set.getString(1));
                ergebnis.add(table);
            }
            set.close();
            prepStat.close();
            logger.debug("getAllUserTables -- ok");
            return ergebnis;
        } catch (SQLException e) {
            logger.warn("getAllUserTables -- SQLException -- return null; Fehler: ", e);
            try {
                if (set != null) {
                    set.close();
                }
            } catch (SQLException e1) {
                logger.warn("getAllUserTables -- SQLException beim Schließen des Resultsets. Fehler: ", e1);
            }
            return null;
        }
    }

    /**
     * diese Methode bestimmt für jede Tabelle in der Datenbank den belegten Speicherplatz
     * und eine evtl. mögliche Speicherplatzeinsparung (nach Kompaktieren der Tabelle)
     * @return einen Vector mit den Tabellennamen, dem belegten Speicherplatz und einer eventuell möglichen Speichereinsparung
     */
    public Vector<DbResult> checkSpaceSizeAndSaving() {
        PreparedStatement prepStat;
        DbResult result;
        ResultSet set = null;

        Vector<DbResult> ergebnis = new Vector<DbResult>();
        try {
            // For each base table, two subqueries over Derby's SpaceTable diagnostic sum the
            // allocated pages times the page size and the estimated saving. The subqueries use
            // schema TRANSDBUSER, while the outer query lists tables of every schema.
            prepStat = this.connection.prepareStatement(
                    "SELECT tablename, "
                    + "(select sum(numallocatedpages*pagesize) from new org.apache.derby.diag.SpaceTable('TRANSDBUSER',t.tablename) x), "
                    + "(select sum(estimspacesaving) from new org.apache.derby.diag.SpaceTable('TRANSDBUSER',t.tablename) x) "
                    + "FROM SYS.SYSTABLES t WHERE t.tabletype = 'T'");
            set = prepStat.executeQuery();

            while (set.next()) {
                result = new DbResult();
                result.setTableName(set.getString(1));
                // getLong returns 0 for SQL NULL, so a table for which SpaceTable yields no rows
                // shows 0 for both values.
                result.setSpaceOccupied(set.getLong(2));
                result.setSpaceSaving(set.getLong(3));
                ergebnis.add(result);
            }
            set.close();
            prepStat.close();
            logger.debug("checkSpaceSaving -- ok");
            return ergebnis;
        } catch (SQLException e) {
            logger.warn("checkSpaceSaving -- SQLException -- return null; Fehler: ", e);
            try {
                if (set != null) {
                    set.close();
                }
            } catch (SQLException e1) {
                logger.warn("checkSpaceSaving -- SQLException beim Schließen des Resultsets. Fehler: ", e1);
            }
            return null;
        }
    }

    /**
     * Diese Methode loescht die Verkettungen der Zertifikate in der Tabelle
     * CERTIFICATES: In der Spalte NEXT_CERT wird fuer jeden Datensatz mit
     * gesetztem Wert NULL eingesetzt.
     * @return Anzahl der geänderten Datensätze oder -1 bei Fehlern
     */
    public int setNextCertsNull() {
        int rows;
        try {
            if (this.setNextCertsNull == null) {
                this.setNextCertsNull = this.connection.prepareStatement(
                        "UPDATE CERTIFICATES set NEXT_CERT = NULL where NEXT_CERT IS NOT NULL");
            }
            // Only rows that have a link are touched, so the return value counts the links
            // removed, and is 0 when none existed.
            rows = this.setNextCertsNull.executeUpdate();
            logger.debug("setNextCertsNull -- return rows = " + rows);
        } catch (SQLException e) {
            logger.warn("setNextCertsNull -- SQLException", e);
            rows = -1;
        }
        return rows;
    }

    public void setNewConnection() {
        // Reconnects from the current DB_URL without the password check or title update that
        // getDbConnection performs on its first open. The url field keeps its previous value.
        closeConnection();
        // die vorbereiteten Statements gehoeren zur geschlossenen Verbindung
        getCurrentUsers = getAllTransactions = getUserTransactions = getAllAnnotationsForTransaction = null;
        updateLockOfTransaction = insertLockForTransaction = getLockForTransaction = insertAdminPasswort = null;
        getAdminPasswort = updateAdminPasswort = getAllUserCerts = updateAllLocksWithUserid = removeAllLocks = null;
        removeLocksByUserid = removeAllUserFromDB = removeUserFromDB = removeLockByTransaction = null;
        getAllUserLockedTransactions = updateTransactionCert = updateAllTransactionCert = getAllLockedTransactions = null;
        getAllNotLockedTransactions = countUserLockedTransactions = setLockForTransaction = deleteTableContent = null;
        replaceTableContent = insertTableContent = removeTransactionById = setEnableTemplateToAll = setNextCertsNull = null;
        // dbConnection may return null, which leaves the manager without a connection until a
        // later call succeeds.
        this.connection = this.dbConnection();
    }

    public Connection getConnection() {
        // May return null before the first open or after a failed reconnect. Callers share this
        // connection, so closing it affects every method here.
        return connection;
    }
}
