/*
 * Holds the HTML help texts, one constant per function: the greeting after login, password change,
 * database connection, removing locks and users, reassigning certificates, expert actions, and the
 * database checks for integrity, space use and compression. Each text begins with an HTML tag, so
 * a Swing text component that shows it renders it as HTML. Line breaks and bold entry names
 * therefore use br and b tags rather than newline characters.
 */
package de.sollatra.admintool.strings;

/**
 * The class is final and has only static constants, so the texts are read without creating an
 * instance.
 */
public final class Hilfe {

	// Anzeigetext
	//***************************************************
	
	public static final String startMessage = 
			"<HTML>Sie haben sich erfolgreich an den AdminTools für DPMAdirekt angemeldet."+
			"Wählen Sie die gewünschten Aktionen in den Menüs.</HTML>";
	
	
	/**
	 * The pieces are joined without separators, so each piece ends with its own space wherever
	 * words meet.
	 */
	public static final String changePW =
			"<HTML>Hier ändern Sie das in der Datenbank hinterlegte Passwort für das "+
			"Admintool. Geben Sie das alte Passwort in das obere Passwortfeld ein. "+
			"Anschließend wird das neue Passwort eingetragen und bestätigt.</HTML>";
	
	/**
	 * The bold terms refer to the connection choices by name, so renaming those choices means
	 * editing this text as well.
	 */
	public static final String dbConfig =
			"<HTML>Stellen Sie die Verbindung zur Datenbank ein. "+
			"<b>Standard Einzelplatz</b> ist die Standardeinstellung für die Einzelplatzversion, "+
			"<b>Standard Multiuser</b> ist die Standardeinstellung für die Multi-User-Version und "+
			"<b>Aktuell verwendet</b> ist die momentan gespeicherte Datenbankverbindung. "+
			"Wird bei der Multi-User-Version das AdminTool von einem Client gestartet, so muss der "+
			"Eintrag 'localhost' durch die Serveradresse ersetzt werden."+
			"<br></HTML>";
	
	/**
	 * "Mehrfach" and "markierungen" are split across two pieces with no space between them, so
	 * they join into one word. The bold lines name the context-menu entries.
	 */
	public static final String removeLocks =
			"<HTML>Zum Entfernen der Locks ( = Vorgang ist einem anderen Nutzer zugeordnet) markieren "+
			"Sie mit der linken Maustaste die entsprechenden Vorgänge. Die in Windows üblichen Mehrfach"+
			"markierungen sind möglich. Mit der rechten Maustaste rufen Sie folgendes Kontextmenü auf."+
			"<br><b>Lock für gewählte Vorgänge entfernen</b>"+
			"<br><b>Locks für Vorgänge entfernen</b>"+
			"</HTML>";
	
	/**
	 * Follows the same pattern as removeLocks, but its two bold entries refer to users instead of
	 * locks.
	 */
	public static final String removeUser =
			"<HTML>Hier können nicht ordnungsgemäß abgemeldete Nutzer aus der Datenbank gelöscht werden. "+
			"Zum Entfernen markieren Sie mit der linken Maustaste die entsprechenden Nutzer. Die in "+
			"Windows üblichen Mehrfachmarkierungen sind möglich. Mit der rechten Maustaste rufen Sie "+
			"folgendes Kontextmenü auf."+
			"<br><b>Ausgewählte Nutzer entfernen</b>"+
			"<br><b>Alle Nutzer entfernen</b>"+
			"</HTML>";
	
	/**
	 * Uses the same wording as removeLocks except for the subject and the two bold entries.
	 */
	public static final String changeCerts = 
			"<HTML>Zum Ändern der Zuordnung der Zertifikate (Nutzer) markieren "+
			"Sie mit der linken Maustaste die entsprechenden Vorgänge. Die in Windows üblichen Mehrfach"+
			"markierungen sind möglich. Mit der rechten Maustaste rufen Sie folgendes Kontextmenü auf."+
			"<br><b>Zertifikat für gewählte Vorgänge ändern</b>"+
			"<br><b>Zertifikat für alle Vorgänge ändern</b>"+
			"</HTML>";

	/**
	 * Lists six bold entries, each on its own br line.
	 */
	public static final String expert =
			"<HTML>Mit der linken Maustaste markieren "+
			"Sie die entsprechenden Vorgänge. Die in Windows üblichen Mehrfach"+
			"markierungen sind möglich. Mit der rechten Maustaste rufen Sie folgendes Kontextmenü auf."+
			"<br><b>Ausgewählte Locks entfernen</b>"+
			"<br><b>Locks für alle Vorgänge entfernen</b>"+
			"<br><b>Admin-Lock für gewählte Vorgänge setzen</b>"+
			"<br><b>Admin-Lock für alle Vorgänge setzen</b>"+
			"<br><b>Vorlage für alle nutzbar machen</b>"+
			"<br><b>Gewählte Vorgänge löschen</b>"+
			"<br></HTML>";
	
	/**
	 * Written in the past tense, describing a check that has already run.
	 */
	public static final String checkDbIntegrity =
			"<HTML>Die Integrität aller Datenbanktabellen wurde überprüft."+
			"<br>Alle Nutzertabellen werden mit dem gemeldeten Status in der Anzeige aufgelistet."+
			"<br>(Jeder von 1 abweichende Status kennzeichnet ein Problem!)"+
			"</HTML>";
	
	/**
	 * The middle piece, " belegen ", has a space on each side so the joined sentence keeps its
	 * word breaks.
	 */
	public static final String checkSpaceSaving =
			"<HTML>Es wird geprüft, wieviel Speicherplatz die einzelnen Tabellen auf der Festplatte"+
			" belegen "+
			"und wieviel Platz durch Komprimierung freigegeben werden kann."+
			"<br>Alle Nutzertabellen werden mit ihren Werten aufgelistet."+
			"<br></HTML>";
	
	/**
	 * Also in the past tense: it reports a compression that has finished rather than one about to
	 * run.
	 */
	public static final String releaseSpace =
			"<HTML>Die Nutzertabellen wurden komprimiert und damit Speicherplatz auf der Festplatte "+
			"freigegeben."+
			"<br>Alle Nutzertabellen werden mit dem möglichen Freigabeplatz vorher/nachher aufgelistet."+
			"<br></HTML>";
	
	/**
	 * The text is identical to removeLocks, character for character.
	 */
	public static final String vorlageFuerAlle = 
			"<HTML>Zum Entfernen der Locks ( = Vorgang ist einem anderen Nutzer zugeordnet) markieren "+
			"Sie mit der linken Maustaste die entsprechenden Vorgänge. Die in Windows üblichen Mehrfach"+
			"markierungen sind möglich. Mit der rechten Maustaste rufen Sie folgendes Kontextmenü auf."+
			"<br><b>Lock für gewählte Vorgänge entfernen</b>"+
			"<br><b>Locks für Vorgänge entfernen</b>"+
			"</HTML>";	
	
}
