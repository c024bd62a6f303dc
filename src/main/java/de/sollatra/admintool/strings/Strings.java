/*
 * Holds the German user-facing texts, regular expressions, a number pattern, configuration keys
 * and defaults, and command tokens as public static final String constants. They are grouped into
 * static nested classes that act as namespaces, as in Strings.MESSAGES.DB_OFFLINE. Nothing here
 * holds state or runs code. Every value is a literal or a concatenation of constants, so each one
 * is a compile-time constant. Java copies such constants into every class that reads them when
 * that class is compiled, so after a value is edited here, all referencing classes must be
 * recompiled or they keep the old text.
 */
package de.sollatra.admintool.strings;

/**
 * Final, and every member is static, so the class is used only through qualified names. The nested
 * class adds a second qualifier that keeps equal member names apart, such as ERROR in MESSAGES,
 * ERROR and PASSWORT, or N_BUTTON1 in CONFIGDIALOG and PASSWORT.
 */
public final class Strings
{
    // allgemeine Texte
    public static final String DPMA_VORLAGE    = "Vorlage des DPMA für";
    /**
     * The first three driver texts end in a colon with nothing after it, so appended text such as
     * a database name must bring its own space; useErrorDriver is a complete message on its own.
     */
    public static final String useEmbeddedDriver = "Lokale DB:";
    public static final String useRemoteDriver   = "Server DB:";
    public static final String useUnknownDriver  = "unbekannter DB-Treiber, DB:";
    public static final String useErrorDriver    = "Fehler beim Laden des DB-Treibers";
    
    // Zahlenformat
    public static final String fileSizeFormat = "#0.00";
    
    // Aktions-Buttons
    public static final class ACTIONS
    {
        /**
         * The name's wording does not show scope, so read the text to tell it:
         * SET_ADMIN_LOCK_EXPERT is the caption for selected transactions and
         * SET_ADMIN_LOCKS_EXPERT the one for all, while REMOVE_ALL_LOCKS_EXPERT and
         * REMOVE_LOCKS_EXPERT split the same way.
         */
        public static final String REMOVE_ALL_USER        = "Alle Nutzer entfernen";
        public static final String REMOVE_USER            = "Ausgewählte Nutzer entfernen";
        public static final String REMOVE_ALL_LOCKS_EXPERT   = "Locks für alle Vorgänge entfernen";
        public static final String REMOVE_LOCKS_EXPERT    = "Ausgewählte Locks entfernen";
        public static final String SET_ADMIN_LOCK_EXPERT  = "Admin-Lock für gewählte Vorgänge setzen";
        public static final String SET_ADMIN_LOCKS_EXPERT = "Admin-Lock für alle Vorgänge setzen";
        public static final String REMOVE_USER_LOCKS      = "Nutzer Locks für alle Vorgänge entfernen";
        public static final String REMOVE_TRANSACTION     = "Gewählte Vorgänge löschen";
        public static final String REMOVE_LOCKS           = "Locks für Vorgänge entfernen";
        public static final String REMOVE_LOCK            = "Lock für gewählte Vorgänge entfernen";
        public static final String CHANGE_ALL_CERTS       = "Zertifikat für alle Vorgänge ändern";
        public static final String CHANGE_CERT            = "Zertifikat für gewählte Vorgänge ändern";
        public static final String EnableTemplateToAll    = "Vorlage für alle nutzbar machen";
    }
    
    // reguläre Ausdrücke für Spaltenfilter
    public static final class EXPRESSION
    {
        /**
         * In a whole-string match (String.matches) this accepts any run of digits and spaces, then
         * exactly one literal dot, then exactly one digit. '12345.6' and ' 1 2.3' match; '123.45'
         * fails because two digits follow the dot; '.7' matches because the leading part may be
         * empty. The backslash is doubled because the Java literal must hand a single backslash to
         * the regex engine.
         */
        public static final String AKZ = "[ 0-9]*[.]{1}\\d";       // Amtl. Aktenzeichen = Sammelziffer.Prüfziffer
        /**
         * Zero or more digits, so in a whole-string match '0042' and even empty input pass, while
         * a space or a sign fails.
         */
        public static final String NUR_ZAHLEN = "\\d*";     // nur Zahlen
        /**
         * Restricts only the character set: unlike AKZ it sets no rule on how many dots appear or
         * where, so '1..2 .' passes.
         */
        public static final String NUR_AKZ = "[. 0-9]*";// es darf nur eine Kombination von Zahlen, Punkten und Leerzeichen eingegeben werden
        /**
         * Like NUR_ZAHLEN but also admits spaces, so '123 456' passes.
         */
        public static final String NUR_ZAHLEN_UND_LEERZ = "[ 0-9]*"; // es darf nur eine Kombination von Zahlen und Leerzeichen eingegeben werden
    }
    
    // Popup Menu
    public static final class POPUP
    {
        /**
         * Cut, copy, paste and select-all captions. The same words exist again as MENUE.M2_ITEM1
         * to M2_ITEM4, which are separate constants, so changing one leaves the other unchanged.
         */
        public static final String ITEM1 = "Ausschneiden";
        public static final String ITEM2 = "Kopieren";
        public static final String ITEM3 = "Einfügen";
        public static final String ITEM4 = "Alles Markieren";
        public static final String ITEM5 = "Item5";
    }
    
    // einfache Texte
    public static final class LABEL
    {
        /**
         * Must stay declared above ABOUT_BOX_NAME, because a static initializer may not read a
         * later static field by its simple name; the compiler rejects that as an illegal forward
         * reference.
         */
        public static final String APPLICATION_NAME         = "DPMAdirektPro Admin Tool";
        /**
         * Folded at compile time into one constant, 'Über ' followed by the name, so renaming the
         * application also renames this title.
         */
        public static final String ABOUT_BOX_NAME           = "Über " + APPLICATION_NAME;

        public static final String ABOUT_BOX_APP_NAME       = "AminTool-GUI zu DPMAdirektPro\n";
        /**
         * The literal is split with + across source lines but still folds into one constant. Only
         * the \n escapes decide where the shown text breaks, not the source line break.
         */
        public static final String ABOUT_BOX_COPYRIGHT      = "\n\n(c) 2010 - 2017\nBeispielamt\n- Referat X -\nMusterstr. 1\n00000 " +
                   						                      "Musterstadt\nTelefon: +49(0)00-0000-0000\neMail: support@beispielamt.example";
        /**
         * The <html><b> wrapper makes the whole text bold only in a component that interprets
         * HTML, as Swing labels do for text starting with <html>; elsewhere the tags show
         * literally.
         */
        public static final String LISTE_USER               = "<html><b>Liste der angemeldeten Nutzer</b></html>";
        public static final String LISTE_TRANS              = "<html><b>Liste alle in der Datenbank gespeicherten Vorgänge</b></html>";
        public static final String LISTE_LOCKS              = "<html><b>Liste der gesperrten (gelockten) Vorgänge</b></html>";
        /**
         * Title and prompt of the certificate choice. ACTIONS.CHANGE_CERT is a different constant
         * with button text, and only the group qualifier tells the two apart.
         */
        public static final String CHANGE_CERT              = "Zertifikatsauswahl";
        public static final String CHANGE_CERT_INFO         = "Bitte das neue Zertifikat auswählen";
        public static final String DB_CONNECTION            = "Bitte die Verbindung zur Vorgangsdatenbank auswählen";
        public static final String DB_CONN_HEADLINE         = "Die ausgewählte Verbindung kann im Textfeld editiert werden.";
        public static final String TABLE                    = "Tabelle";
        public static final String OCCUPIED                 = "Belegt";
        public static final String SAVING                   = "Freigabe";
        public static final String STATE_BEFORE             = "vorher";
        public static final String STATE_AFTER              = "nachher";
    }
    
    // Texte für Datei- und Adressbuch-Dialoge
    public static final class DIALOG
    {
		/**
		 * BtnCANCEL, ADR_CANCEL, CONFIG.CON_CANCEL, CONFIGDIALOG.N_BUTTON5 and PASSWORT.N_BUTTON2
		 * all hold 'Abbrechen' as separate constants, so a wording change must be made in each.
		 */
		public static final String BtnSAVE = "Datei speichern";
		public static final String BtnLOAD = "Datei laden";
		public static final String BtnREPLACE = "Ersetzen";
		public static final String BtnCANCEL = "Abbrechen";
		public static final String BtnOK  = "OK";
		
		public static final String BtnCONFIG = "Konfigurieren";
		
        public static final String ADR_SAVE    = "Adressbuch speichern";
        public static final String ADR_LOAD    = "Adressbuch laden";
        public static final String ADR_REPLACE = "Adressbuch ersetzen";
        public static final String ADR_INSERT  = "Adressen hinzufügen";
        public static final String ADR_CANCEL  = "Abbrechen";
        
        /**
         * The question asks how the addresses go into the database. The wording of ADR_REPLACE
         * ('ersetzen') and ADR_INSERT ('hinzufügen') above names two such ways.
         */
        public static final String ADR_TO_DB_TITLE   = "Adressbuch in Datenbank speichern";
        public static final String ADR_TO_DB_MESSAGE = "Wie sollen die Adressen in der Datenbank gespeichert werden?";
        /**
         * Title and a yes/no question text for overwriting an already chosen file.
         */
        public static final String FILE_REPLACE_TITLE = "Datei ersetzen?";
        public static final String FILE_REPLACE_MESSAGE = "Soll die ausgewählte Datei ersetzt werden?";
    }
    
    // Nachrichtentexte
    public static final class MESSAGES
    {
        /**
         * Unlike the German texts around them, these two hold their own constant name as their
         * value, so they read as tokens rather than display text. Any comparison against them
         * depends on that exact spelling, case included.
         */
        public static final String IS_LOCKED_BY_ME       = "IS_LOCKED_BY_ME";
        public static final String IS_LOCKED_BY_OTHERONE   = "IS_LOCKED_BY_OTHERONE";
        public static final String IS_SQL_EXCEPTION      = "Datenbankfehler";
        /**
         * Ends in colon and space, so an appended count reads directly, as in 'Nicht gelockte
         * Vorgänge: 3'.
         */
        public static final String IS_NOT_LOCKED         = "Nicht gelockte Vorgänge: ";
        /**
         * The trailing '. ' lets a following sentence be appended without adding a space.
         */
        public static final String DB_ACTION = "Datenbank-Aktion ausgeführt. ";
        /**
         * Like IS_LOCKED_BY_ME, these values repeat their constant names and act as tokens, not as
         * German text.
         */
        public static final String DB_ACTION_OK = "DB_ACTION_OK";
        public static final String DB_ACTION_ERROR = "DB_ACTION_ERROR";
        /**
         * Each of these result prefixes ends in colon and space, so appending a count gives, for
         * example, 'Gelöschte Vorgänge: 3' with no extra separator.
         */
        public static final String REMOVED_TRANS         = "Gelöschte Vorgänge: ";
        public static final String REMOVED_LOCKS         = "Entfernte Vorgangslocks: ";
        public static final String UPDATED_LOCKS         = "Geänderte Vorgangslocks: ";
        public static final String REMOVED_USER          = "Gelöschte Nutzer: ";
        public static final String CHANGED_CERTS         = "Geänderte Zertifikatszuordnungen: ";
        public static final String ENABLE_TEMPLATE       = "Geänderte Berechtigungen von Vorlagen: ";
        public static final String LEER                  = "";
        public static final String ERROR                 = "Fehler";
        public static final String MELDUNG_AUSDRUCK      = "Eingabezeichen nicht erlaubt!";
        /**
         * The trailing ': ' leaves room for the allowed length, as in 'max. erlaubte
         * Eingabestellen: 10'.
         */
        public static final String MELDUNG_MAX_SIZE      = "max. erlaubte Eingabestellen: ";
        public static final String DB_OFFLINE            = "Fehler: Keine Verbindung zur Datenbank!";
        public static final String TRANS_OK              = "Liste aller Vorgänge geladen!";
        public static final String LOCKS_OK              = "Liste der gesperrten Vorgänge geladen!";
        /**
         * These start with a space, so a count placed in front reads '5 Vorgänge gefunden' or '2
         * Nutzer gefunden'.
         */
        public static final String TRANS_FOUND           = " Vorgänge gefunden";
        public static final String USER_FOUND            = " Nutzer gefunden";
        public static final String USER_OK               = "Liste der angemeldeten Nutzer geladen!";
        /**
         * The \n puts the remaining-attempts part on a second line wherever newlines are rendered,
         * and the trailing ': ' lets the count follow, as in '...\nVerbleibende Versuche: 2'.
         */
        public static final String PW_FALSCH             = "Authentifikation fehlgeschlagen!\nVerbleibende Versuche: ";
        public static final String PW_OLD_FALSCH         = "Das eingegebene alte Passwort ist falsch!\nVerbleibende Versuche: ";
        /**
         * Three lines, split by \n: the failure, the exhausted attempts and the shutdown notice.
         */
        public static final String PW_MAX_RETRY          = "Authentifikation fehlgeschlagen!\nMaximale Loginversuche aufgebraucht!\nAnwendung wird beendet!";
        public static final String PW_LEER               = "Sie müssen ein Passwort eingeben!";
		public static final String MASTER_LOGIN          = "Das Master-Passwort kann nicht geändert werden!";
        public static final String NEUES_PW_LEER         = "Sie müssen ein neues Passwort eingeben!";
        public static final String NEUES_PW_FALSCH       = "Die beiden neuen Passwörter stimmen nicht überein!";
        public static final String PW_GESETZT            = "Das neue Passwort wurde übernommen!";
        /**
         * Two sentences on two lines; the second tells the user that the old password still
         * applies.
         */
        public static final String PW_DB_FEHLER          = "Das neue Passwort konnte nicht in die Datenbank eingetragen werden!\nSomit ist das alte Passwort noch gültig.";
        public static final String PW_NICHT_GLEICH       = "Das in der Datenbank hinterlegte Admin-Passwort entspricht nicht dem lokalen Passwort!";
        public static final String PW_ABGEBROCHEN        = "Ohne korrektem Passwort kann nicht gearbeitet werden!\nDie Anwendung wird beendet.";
        public static final String DB_CON_OK             = "Es konnte eine Verbindung zur Datenbank hergestellt werden.";
        public static final String DB_CON_ERROR          = "Es konnte keine Verbindung zur Datenbank hergestellt werden.";
        public static final String DB_ERROR_CANCEL       = "Es konnte keine Verbindung zur Datenbank hergestellt werden.\nDas Programm wird beendet!";
        /**
         * Built from two literals. The \n closing the first piece is what separates the warning
         * from the instruction, since + adds no whitespace of its own.
         */
        public static final String ERROR_SET_ADMIN_LOCK  = "Vorsicht! Nicht alle freien Vorgänge konnten durch den Admin gelockt werden.\n" +
                                                           "Überprüfen Sie das Locking mit dem Aktionsmenü.";
        /**
         * Same two-part pattern. The spaces between the closing quote and + lie outside the
         * literal and do not reach the text.
         */
        public static final String ERROR_REMOVE_ADMIN_LOCK = "Vorsicht! Nicht alle Admin-Locks konnten entfernt werden.\n"  +
                                                             "Löschen Sie diese manuell nach dem nächsten Anmelden.";
        public static final String ADDRESSBOOK_SAVED     = "Das Adressbuch wurde erfolgreich gespeichert!";
        public static final String ADDRESSBOOK_SAVE_ERROR  = "Das Adressbuch wurde nicht gespeichert!";
        public static final String ADDRESSBOOK_READ_ERROR  = "Fehler beim Lesen des Adressbuches!";
        public static final String ADDRESSBOOK_WRITE_ERROR  = "Fehler beim Schreiben des Adressbuches in die Datenbank!";
        public static final String ADDRESSBOOK_WRITE_CANCEL  = "Adressbuch wurde nicht in die Datenbank geschrieben";
        /**
         * Leading space, so a count in front reads '12 Adressen wurden in die Datenbank
         * geschrieben.'
         */
        public static final String ADDRESSBOOK_WRITE_OK  = " Adressen wurden in die Datenbank geschrieben.";
        public static final String ADDRESSBOOK_WRITE_NULL  = "Keine Adressen hinzugefügt. Hinzuzufügende Adressen waren schon vorhanden.";
        public static final String DBINTEGRITY_OK          = "Tabellen geprüft. Keine Fehler!";
        /**
         * Ends in a bare colon without a space, unlike the prefixes in the block above, so
         * appended table names need their own separator.
         */
        public static final String DBINTEGRITY_ERROR       = "Tabellen geprüft. Tabellen mit Fehlern:";
        public static final String DBINTEGRITY_STATUS              = "Status";
        /**
         * Parenthesised markers that can be placed after a table name in the status listing headed
         * by DBINTEGRITY_STATUS_HEADLINE.
         */
        public static final String DBINTEGRITY_STATUS_FEHLERFREI   = "(fehlerfrei)";
        public static final String DBINTEGRITY_STATUS_FEHLER       = "(Fehler!)";
        public static final String DBINTEGRITY_STATUS_HEADLINE     = "Nutzertabellen mit ihrem gemeldeten Status:";
        public static final String DBINTEGRITY_CHECKSPACESAVING_HEADLINE = "Belegter Speicherplatz und durch Kompression mögliche Platzfreigabe:";
        public static final String DBINTEGRITY_CHECKSPACESAVING_SUM      = "Gesamt:";
        public static final String DBINTEGRITY_CHECKSPACESAVING_ERROR    = "Fehler beim Prüfen der Tabellenintegrität! Bitte führen Sie eine Statusprüfung durch!";
        /**
         * CHECKSPACESAVING_OK and SPACESAVING_OK end in a colon with no space, so an appended
         * amount needs a separator.
         */
        public static final String DBINTEGRITY_CHECKSPACESAVING_OK       = "Prüfung auf Speicherplatzfreigabe erfolgreich, möglicher freizugegebener Platz:";
        public static final String DBINTEGRITY_SPACESAVING_HEADLINE      = "Mögliche Platzfreigabe nach durchgeführter Kompression:";
        public static final String DBINTEGRITY_SPACESAVING_OK            = "Speicherplatzfreigabe erfolgreich, freigegebener Platz:";
        public static final String DBINTEGRITY_SPACESAVING_ERROR         = "Wahrscheinlich gab es Fehler beim Prüfen der Tabellenintegrität! Bitte führen Sie eine Statusprüfung durch!";
        
        /**
         * By their wording, _0 reports that nothing was deleted, _1 uses the singular noun and _OK
         * the plural noun. _ERROR reports failure.
         */
        public static final String SET_NEXTCERTS_0 = "Es wurden keine Nachfolgezertifikatseinträge gelöscht. Möglicherweise waren keine vorhanden.";
        public static final String SET_NEXTCERTS_1 = "Nachfolgezertifikatseintrag wurden erfolgreich gelöscht.";
        public static final String SET_NEXTCERTS_OK = "Nachfolgezertifikatseinträge wurden erfolgreich gelöscht.";
        public static final String SET_NEXTCERTS_ERROR = "Fehler beim Löschen der Nachfolgezertifikatseinträge.";
        
        /**
         * Unit words only. No factor between them is defined in this class, so code that scales a
         * byte count must pick the label that matches its own factor.
         */
        public static final String MEASURE_BYTE          = "Byte";
        public static final String MEASURE_KILOBYTE      = "KB";
        public static final String MEASURE_MEGABYTE      = "MB";
    }
    
    // Datenbankfehler-Texte
    public static final class ERROR
    {
        /**
         * Same word 'Fehler' as MESSAGES.ERROR and PASSWORT.ERROR. A field may share its enclosing
         * class's simple name, so Strings.ERROR.ERROR compiles.
         */
        public static final String ERROR                  = "Fehler";
        public static final String DB_TABLE_NOT_EXIST     = "Datenbankfehler: Tabelle existiert nicht.";
        public static final String DB_DIFF_COLUMNS        = "Datenbankfehler: Unterschiedlich Anzahl der Tabellenspalten.";
        public static final String DB_ERROR               = "Es ist ein Datenbankfehler aufgetreten.";
        public static final String DB_DRIVER_NOT_FOUND    = "Treiberbibliotheken für die Datenbank nicht gefunden!";
        /**
         * EXEPT_EXPRESSION and EXEPT_SIZE put into words the two ways a new input can be refused:
         * characters outside an EXPRESSION pattern, or too many characters.
         */
        public static final String EXEPT_EXPRESSION       = "Neue Zeichen entsprechen nicht den Vorgaben!";
        public static final String EXEPT_SIZE             = "Neue Zeichen überschreiten die max. Länge!";
    }
    
    // Konfigurationsstrings
    public static final class CONFIG
    {
        /**
         * Key texts are case-sensitive, so 'AdminPw' and 'adminpw' would name different entries
         * wherever they are used as keys.
         */
        public static final String DB_KEY_1 = "AdminPw";
        /**
         * KEY_1 to KEY_4 line up with DEFAULT_1 to DEFAULT_4 by their numeric suffix. Program
         * tooltips default to 'true', the database URL to DEFAULT_2, and table tooltips and expert
         * mode to 'false'.
         */
        public static final String KEY_1 = "ProgrammTooltips";
        public static final String KEY_2 = "DB_URL";
        public static final String KEY_3 = "TabellenTooltips";
        public static final String KEY_4 = "Expertmode";
        /**
         * Booleans are stored as text. Boolean.parseBoolean turns 'true' in any case into true,
         * and every other string, null included, into false.
         */
        public static final String DEFAULT_1 = "true";
        public static final String DEFAULT_2 = "";
        public static final String DEFAULT_3 = "false";
        public static final String DEFAULT_4 = "false";
        /**
         * jdbc:derby:transactiondb is Derby's embedded form; it resolves the database directory
         * against derby.system.home or else the working directory. create=false makes the connect
         * fail when the database does not exist, instead of creating an empty one.
         */
        public static final String DEFAULT_LOKAL  = "jdbc:derby:transactiondb;create=false;";
		public static final String DEFAULT_SERVER = "jdbc:derby://localhost:1527/transactiondb;create=false;";
                                                            
		/**
		 * Same text as DEFAULT_1, DEFAULT_3 and DEFAULT_4, but separate constants, so editing one
		 * changes none of the others.
		 */
		public static final String FALSE  = "false";
		public static final String TRUE   = "true";
        
        /**
         * Each RB_ caption has a T_RB_ sentence with the same suffix. By wording, LOKAL and SERVER
         * match DEFAULT_LOKAL and DEFAULT_SERVER, and AKTUELL names the stored connection.
         */
        public static final String RB_LOKAL   = "Standard Einzelplatz";
		public static final String RB_SERVER  = "Standard Multiuser";
		public static final String RB_AKTUELL = "Aktuell verwendet";
        public static final String T_RB_LOKAL   = "Standardeintrag für eine lokale Konfiguration.";
		public static final String T_RB_SERVER  = "Standardeintrag für eine Datenbank auf dem Server.";
		public static final String T_RB_AKTUELL = "Die aktuell gespeicherte Datenbankverbindung.";
        
        /**
         * CON_ captions pair with T_CON_ sentences by suffix. CON_OK repeats DIALOG.BtnOK as a
         * separate constant.
         */
        public static final String CON_OK = "OK";
		public static final String CON_TEST = "Verbindung testen";
		public static final String CON_CANCEL = "Abbrechen";
        public static final String T_CON_OK = "Einstellungen übernehemen.";
		public static final String T_CON_TEST = "Testet die Datenbankverbindung.";
		public static final String T_CON_CANCEL = "Einstellungen ohne zu übernehmen abbrechen.";
    }
    
    /**
     * Each button has three constants sharing its number: a German caption, a lowercase ASCII
     * token and a describing sentence. Because the token is its own constant, rewording the
     * caption leaves the token and any comparison with it unchanged.
     */
    public static final class CONFIGDIALOG
    {
        public static final String N_BUTTON1 = "Laden";
        public static final String A_BUTTON1 = "load";
        public static final String T_BUTTON1 = "Lädt eine gespeicherte Konfiguration.";
        public static final String N_BUTTON2 = "Übernehmen";
        public static final String A_BUTTON2 = "take_over";
        public static final String T_BUTTON2 = "Übernimmt die eingegebenen Werte ohne diese zu speichern.";
        public static final String N_BUTTON3 = "Speichern";
        public static final String A_BUTTON3 = "save";
        public static final String T_BUTTON3 = "Übernimmt die Werte und speichert sie ab.";
        public static final String N_BUTTON4 = "Speichern als ...";
        public static final String A_BUTTON4 = "save_as";
        public static final String T_BUTTON4 = "Übernimmt die Werte und ermöglicht die Auswahl des Speicherorts.";
        public static final String N_BUTTON5 = "Abbrechen";
        public static final String A_BUTTON5 = "cancel";
        public static final String T_BUTTON5 = "Beendet den Dialog ohne die Werte zu speichern.";
        public static final String LABEL      = "Einstellungen";
        public static final String LABEL1     = "";
        public static final String LABEL2     = "alte Werte:";
        public static final String LABEL3     = "neue Werte:";
        public static final String ZEILE1     = "Datenbank:";
        public static final String ZEILE2     = "Zeile2";
        public static final String ZEILE3     = "Zeile3";
        public static final String ZEILE4     = "Zeile4";
        /**
         * Camel-case ASCII words rather than German sentences, so they read as status values, not
         * display text.
         */
        public static final String NO_FILE    = "noFile";
        public static final String CANCEL_FILE = "cancelFile";
        public static final String FILE_SAVED = "fileSaved";
        public static final String SAVE_ERROR = "saveError";
        /**
         * FILE_EXTENSION carries its leading dot, so FILE_NAME + FILE_EXTENSION gives
         * 'FileSend.cfg' with no separator added.
         */
        public static final String FILE_NAME  = "FileSend";
        public static final String FILE_EXTENSION  = ".cfg";
    }
    
    // Passwort-Dialog
    public static final class PASSWORT
    {
        /**
         * Titles for the create, master, change, check and database-password variants of the
         * dialog. LABEL0 to LABEL4 are field captions.
         */
        public static final String LABEL_NEU     = "Admin-Passwort für die DB erstellen";
		public static final String LABEL_MASTER_NEU = "Bitte neues Admin-Passwort erstellen!";
		public static final String LABEL_AENDERN = "Passwort ändern";
		public static final String LABEL_PRUEFEN = "Admin Passworteingabe";
		public static final String LABEL_DB_PW   = "Admin-Passwort der DB eingeben";
		public static final String LABEL0        = "Passwort";
		public static final String LABEL1        = "altes Passwort";
		public static final String LABEL2        = "neues Passwort";
		public static final String LABEL3        = "Passwort wiederholen";
		public static final String LABEL4        = "Passwort eingeben";
		public static final String ERROR         = "Fehler";
        /**
         * Same three-constant button pattern as CONFIGDIALOG, but these tokens contain spaces and
         * write 'ue' instead of 'ü', as in 'PW uebernehmen', while the captions keep the umlauts.
         */
        public static final String N_BUTTON1 = "Übernehmen";
        public static final String A_BUTTON1 = "PW uebernehmen";
        public static final String T_BUTTON1 = "Setzt das Passwort auf die neuen Werte";
        public static final String N_BUTTON2 = "Abbrechen";
        public static final String A_BUTTON2 = "PW abbrechen";
        public static final String T_BUTTON2 = "Beendet ohne das Passwort zu ändern";
        public static final String N_BUTTON3 = "OK";
        public static final String A_BUTTON3 = "PW ok";
        public static final String T_BUTTON3 = "Eingabe des Admin-Passwortes";
    }
    
    // Tooltip Texte
    public static final class TOOLTIPS
    {
        /**
         * Many member names here repeat those in MENUE, such as M3_ITEM20 or CONFIG_ITEM10. The
         * help entries differ: they are M_HELP here and MENUE_HELP there.
         */
        public static final String M1 = "Das Dateimenü";
        public static final String M1_ITEM10 = "Laden einer Datei";
        public static final String M1_ITEM11 = "M1_ITEM11";
        public static final String M1_ITEM20 = "Speichern ";
        public static final String M1_ITEM30 = "Speichert die Datei unter einem anderen Namen";
        public static final String M1_ITEM40 = "Hier kann das Programm konfiguriert werden";
        public static final String M1_ITEM50 = "Beendet das Programm";
        
        public static final String M3 = "Aufruf der einzelnen Aktionen";
        public static final String M3_ITEM10 = "Ermittelt die momentan an DPMAdirekt angemeldeten Nutzer";
        public static final String M3_ITEM20 = "Ermöglicht das Entfernen der Blockierung der Vorgänge durch andere Nutzer";
        public static final String M3_ITEM30 = "Ermöglicht die Änderung der Zertifikatszuordnung.";
        public static final String M3_ITEM40 = "Exportiert das DPMAdirekt-Adressbuch";
        public static final String M3_ITEM50 = "Importiert ein gespeichertes DPMAdirekt-Adressbuch";
        
        /**
         * The parenthesised note about expert mode is text only; nothing in this class enforces
         * that restriction.
         */
        public static final String M4 = "Aktionen im Expertenmodus (nur im Expertenmodus verfügbar)";
        public static final String M4_ITEM10 = "Im Expertenmodus sind besondere Aktionen verfügbar";
        public static final String M4_ITEM20 = "Löscht in allen Zertifikaten den Eintrag für ein Nachfolgezertifikat";
        
        public static final String M5 = "Aufruf der Datenbank-Diagnostik (nur im Expertenmodus verfügbar)";
        public static final String M5_ITEM10 = "Prüft den Status aller Tabellen der Datenbank (Sind die Tabellen in Ordnung?)";
        public static final String M5_ITEM20 = "Prüft den durch die Tabellen belegten Speicherplatz und ermittelt den durch Kompression zu gewinnenden Platz";
        public static final String M5_ITEM30 = "Gibt den Tabellenplatz durch Komprimieren der Tabellen frei";
        public static final String M5_ITEM40 = "T4";
        public static final String M5_ITEM50 = "T5";
        public static final String M5_ITEM60 = "T6";

        /**
         * M_HELP and M_HELP_ITEM1 hold identical text as separate constants.
         */
        public static final String M_HELP       = "Zeigt die Copyrights an";
        public static final String M_HELP_ITEM1 = "Zeigt die Copyrights an";
                
        public static final String CONFIG_ITEM1 = "Ruft den Konfigurationsdialog auf.";
        public static final String CONFIG_ITEM2 = "Setzt die Konfiguration auf die Standardwerte";
        public static final String CONFIG_ITEM3 = "Schaltet die Programm-Tooltipps an und aus";
        public static final String CONFIG_ITEM4 = "Schaltet die Tabellen-Tooltipps an und aus";
        public static final String CONFIG_ITEM5 = "Schaltet den Expertenmodus an und aus";
        public static final String CONFIG_ITEM10 = "Hier kann das Passwort für das Admin-Tool geändert werden";
        
        /**
         * Texts for confirming or cancelling the certificate change chosen under
         * LABEL.CHANGE_CERT.
         */
        public static final String CERT_OK = "Die Vorgänge werden mit dem ausgewählten Zertifikat verbunden";
        public static final String CERT_CANCEL = "Eine Änderung der Zertifikate erfolgt nicht";
	}
	
	// Menuestrings
	public static final class MENUE
	{
		public static final String M1 = "Datei";
		public static final String M1_ITEM10 = "Öffnen";
		public static final String M1_ITEM11 = "Öffnen und Prüfen";
		public static final String M1_ITEM20 = "Speichern";
		public static final String M1_ITEM30 = "Speichern unter ...";
		public static final String M1_ITEM40 = "Beenden";
		
		public static final String M2 = "Bearbeiten";
		/**
		 * The same four edit captions as POPUP.ITEM1 to ITEM4, declared again here.
		 */
		public static final String M2_ITEM1 = "Ausschneiden";
		public static final String M2_ITEM2 = "Kopieren";
		public static final String M2_ITEM3 = "Einfügen";
		public static final String M2_ITEM4 = "Alles markieren";
		
		public static final String M3 = "Aktionen";
		public static final String M3_ITEM10 = "Aktuell angemeldete Nutzer ermitteln / aus der DB löschen";
		public static final String M3_ITEM20 = "Gesperrte Vorgänge listen, Locks entfernen";
		public static final String M3_ITEM30 = "Zertifikatszuordnung (Nutzer) der Vorgänge ändern";
		public static final String M3_ITEM40 = "Adressbuch exportieren";
		public static final String M3_ITEM50 = "Adressbuch importieren";
        
        public static final String M4         = "Experten - Modus";
        public static final String M4_ITEM10 = "Aktionen im Experten - Modus";
        public static final String M4_ITEM20  = "Alle Nachfolgezertifikatseinträge löschen";
        
        public static final String M5         = "DB-Diagnostik";
        public static final String M5_ITEM10 = "Status (Integrität) aller Tabellen prüfen";
        public static final String M5_ITEM20  = "Belegten Tabellenspeicherplatz und mögliche Freigabeprognose ermitteln";
        public static final String M5_ITEM30 = "Tabellenplatz durch Komprimieren freigeben";
        public static final String M5_ITEM40 = "4";
        public static final String M5_ITEM50 = "5";
        public static final String M5_ITEM60 = "6";

        public static final String MENUE_HELP      = "Über";
        public static final String MENUE_HELP_ITEM1 = "Über ....";
        
        /**
         * CONFIG_ITEM10 follows CONFIG_ITEM5 with no numbers 6 to 9 in between, both here and in
         * TOOLTIPS.
         */
        public static final String CONFIG_MENU = "Konfiguration";
        public static final String CONFIG_ITEM1 = "Datenbankverbindung konfigurieren";
        public static final String CONFIG_ITEM2 = "Standardkonfiguration setzen";
        public static final String CONFIG_ITEM3 = "Programm-Tooltipps anzeigen";
        public static final String CONFIG_ITEM4 = "Tabellen-Tooltipps anzeigen";
        public static final String CONFIG_ITEM5 = "Expertenmodus";
        public static final String CONFIG_ITEM10 = "Admin-Passwort ändern";
	}
    
    // Spaltennamen und mehr ...
    public static final class TABLE
    {
        /**
         * T_NAME_ADMIN and the TYPE_ values name a tool and listing kinds rather than single
         * columns.
         */
        public static final String T_NAME_ADMIN             = "AdminTool";
        public static final String TYPE_TRANSACTION         = "Transactionen";
        public static final String TYPE_USER                = "angemeldete Nutzer";
        public static final String NAME_VORGANG             = "Name des Vorgangs";
        public static final String DRN                      = "DRN";
        /**
         * Ends in a colon, unlike the other headers, so it reads as a lead-in to the name that
         * follows.
         */
        public static final String LOCKED_BY                = "blockiert durch:";
        public static final String DEMO_ART                 = "Anmeldungsart";
        public static final String ZERTIFIKAT               = "verwendetes Zertifikat";
        public static final String AMTS_AKZ                 = "Amtliches Aktenzeichen";
        public static final String INT_AKZ                  = "Internes Aktenzeichen";
        public static final String ANMERKUNG                = "Anmerkungen";
        public static final String BESCHREIBUNG             = "Beschreibung";
        public static final String STATUS                   = "Status";
        public static final String LAST_CHANGE              = "Datum der letzten Änderung";
        public static final String TITEL_ERFINDUNG          = "Titel";
        public static final String NAME_ANMELDER            = "Name des Anmelders";
        public static final String NAME_VERTRETER           = "Name des Vertreters";
        public static final String USER_NAME                = "Name des angemeldeten Nutzers";
        public static final String USER_IP                  = "IP-Adresse des Nutzers";
        /**
         * Lowercase values; DEMO_PROD joins the two words with 'und'.
         */
        public static final String PRODUKTIV                = "produktiv";
        public static final String DEMO                     = "demo";
        public static final String DEMO_PROD                = "demo und produktiv";
    }
}
