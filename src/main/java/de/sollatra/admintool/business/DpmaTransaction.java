package de.sollatra.admintool.business;

import java.awt.Image;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Properties;
import java.util.Vector;

import javax.swing.ImageIcon;

/**
 * Die Klasse repräsentiert einen Auftrag für das DPMA. Es enthält die Daten für einen DPMA Auftrag.
 */
public class DpmaTransaction {

	/**
	 * Only the description change fires a property change event; all other setters assign
	 * silently, so listeners are not told about them.
	 */
	private int transactionId;
	private String name;
	private String type;
	private int demo;

	private String userID;
	
	private String lastChange;
	private String status;
	private String titleOfInvention;
	private String applicantName;
	private String agentName;
	private String internalReference;
	private String documentReferenceNumber;
	private String filingNumber;
	private String description;
	private ImageIcon symbol;
	private String sentHash;
	private String receivedHash;
	/**
	 * Never initialised here, so setAnnotations must be called before addAnnotation,
	 * removeLastAnnotation, getTransactionProperties or getHTMLDump, or they throw
	 * NullPointerException.
	 */
	private Vector<String> annotations;
	private String lockedBy;
	private GregorianCalendar timeStamp;

	private Properties transactionProperties;
	private ImageIcon symbolUnscaled;

	private byte[] imgBytes;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);
	
	/**
	 * Hinzufügen eines PropertyChangeListeners der anschlagen muss, 
	 * wenn eine Änderung einer Eigenschaft auftritt
	 * @param listener
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	/**
	 * Entfernen eines Listeners
	 * @param listener
	 */
	public void removePropertyChangeListener(
			PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	/**
	 * Holen der Bemerkungen
	 * @return
	 */
	public Vector getAnnotations() {
		return annotations;
	}

	/**
	 * Setzen der Bemerkungen
	 * @param annotations
	 */
	public void setAnnotations(Vector annotations) {
		this.annotations = annotations;
	}

	/**
	 * Füge eine Bemerkung hinzu
	 * @param annotation
	 */
	public void addAnnotation(String annotation) {
		annotations.add(annotation);
	}

	/**
	 * Holen des Namen des Antragstellers
	 * @return
	 */
	public String getApplicantName() {
		return applicantName;
	}

	/**
	 * Setzen des Namen des Antragstellers
	 * @param applicantName
	 */
	public void setApplicantName(String applicantName) {
		this.applicantName = applicantName;
	}

	/**
	 * Holen der Dokumenten Referenznummer
	 * @return
	 */
	public String getDocumentReferenceNumber() {
		return documentReferenceNumber;
	}

	/**
	 * Setzen der Dokumenten Referenznummer
	 * @param documentReferenceNumber
	 */
	public void setDocumentReferenceNumber(String documentReferenceNumber) {
		this.documentReferenceNumber = documentReferenceNumber;
	}

	/**
	 * Holen des Aktenzeichens
	 * @return
	 */
	public String getFilingNumber() {
		return filingNumber;
	}

	/**
	 * Setzen des Aktenzeichens
	 * @param filingNumber
	 */
	public void setFilingNumber(String filingNumber) {
		this.filingNumber = filingNumber;
	}

	/**
	 * Holen der internen Referenz
	 * @return
	 */
	public String getInternalReference() {
		return internalReference;
	}

	/**
	 * Setzen der internen Referenz
	 * @param internalReference
	 */
	public void setInternalReference(String internalReference) {
		this.internalReference = internalReference;
	}

	/**
	 * Holen des Status des Auftrags
	 * @return
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * Setzen des Status des Auftrags
	 * @param status
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Holen des Typ des Auftrags
	 * @return
	 */
	public String getType() {
		return type;
	}

	/**
	 * Setzen des Typs des Auftrags
	 * @param type
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Holen der Properties des Auftrags
	 * @return
	 */
	public Properties getTransactionProperties() {

		// if transactionproperties ist noch nicht belegt ...
		if (transactionProperties == null) {
			// Created once and reused; it is emptied on every call, so an annotation3 key does
			// not remain after the annotations shrink to two.
			transactionProperties = new Properties();
		}
		transactionProperties.clear();

		//  Properties mit Daten fuellen; nicht gesetzte Felder (null) erhalten keinen Key
		if (status != null) transactionProperties.put("status", status);
		if (type != null) transactionProperties.put("type", type);
		if (name != null) transactionProperties.put("name", name);
		// The last-change text is stored under the key "date", not "lastChange".
		if (lastChange != null) transactionProperties.put("date", lastChange);
		if (description != null) transactionProperties.put("description", description);
		if (documentReferenceNumber != null) transactionProperties.put("documentReferenceNumber",
				documentReferenceNumber);
		if (filingNumber != null) transactionProperties.put("filingNumber", filingNumber);
		if (internalReference != null) transactionProperties.put("internalReference", internalReference);
		if (titleOfInvention != null) transactionProperties.put("title", titleOfInvention);
		if (applicantName != null) transactionProperties.put("applicantName", applicantName);
		if (agentName != null) transactionProperties.put("agentName", agentName);

		// Annotations-Keys erhalten eine laufende Nummer angehaengt
		Enumeration annotationEnum = annotations.elements();
		// Keys are numbered from 1 in vector order, e.g. two annotations give annotation1 and
		// annotation2.
		int i = 1;
		while (annotationEnum.hasMoreElements()) {
			String anno = (String) annotationEnum.nextElement();
			String key = "annotation" + i;
			if (anno != null) transactionProperties.put(key, anno);
			i++;
		}
		return transactionProperties;
	}

	/**
	 * Holen der Beschreibung für den Auftrag
	 * @return
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Setzen der Beschreibung für den Auftrag
	 * @param desc
	 */
	public void setDescription(String desc) {
            String oldDesc = description;
            description = desc;
            changeSupport.firePropertyChange("description", oldDesc, description);
	}

	/**
	 * Holen des Datums der letzten Änderung am Auftrag
	 * @return
	 */
	public String getDateOfLastChange() {
		return lastChange;
	}

	/**
	 * Setzen des Datums der letzten Änderung am Auftrag
	 * @param lastChange
	 */
	public void setLastChange(String lastChange) {
		this.lastChange = lastChange;
	}

	public void removeLastAnnotation() {
		// Removes by position, so of two equal texts the last one goes. Throws
		// ArrayIndexOutOfBoundsException when there are no annotations.
		getAnnotations().remove(getAnnotations().size() - 1);
	}

	/**
	 * Übersetzen der Umlaut-Platzhalter im Auftragsnamen für die Anzeige
	 * @param name
	 * @return
	 */
	public String decodeTransactionName(String name) {
            String displayName = name;
            // The patterns contain no regex metacharacters, so replaceAll acts as a plain replace,
            // e.g. "M!ue!ller" becomes "Müller". A null name throws NullPointerException.
            displayName = displayName.replaceAll("!ss!", "ß");
            displayName = displayName.replaceAll("!oe!", "ö");
            displayName = displayName.replaceAll("!Oe!", "Ö");
            displayName = displayName.replaceAll("!ae!", "ä");
            displayName = displayName.replaceAll("!Ae!", "Ä");
            displayName = displayName.replaceAll("!ue!", "ü");
            displayName = displayName.replaceAll("!Ue!", "Ü");
            return displayName;
	}

	/**
	 * Dump des Auftrags als HTML
	 * @return
	 */
	public String getHTMLDump() {

		// HTML: Header
		String header = "<html><head><style type=\"text/css\">" + "body {"
				+ "color: black; " + "background-color: white;"
				+ "font-family: Helvetica,Arial,sans-serif;" + "margin: 0; "
				+ "padding: 1em;" + "} " + "tr#test{background-color: #EBF4FF;}"
				+ "</style></head>"
				+ "<body><h2>Details des Vorgangs "
				+ decodeTransactionName(getName())
				+ "</h2><table width=\"80%\" border=\"0\">";

		// HTML: Footer
		String footer = "</table>" + "</body>" + "</html>";
		// HTML: Transaktionstyp
		String type = "<tr id=\"test\"><td><b>Vorgangstyp:" + "</b></td><td>"
				+ getType().toUpperCase() + "</td></tr>";
		// HTML: Transaktionstatus

		// Mapping von Status für Deutsche Anzeige
		String currentStatus = "";
		// Same mapping as getTextForStatus and must be kept in step with it; an unknown status
		// leaves the cell empty, a null status throws NullPointerException.
		if (getStatus().equals("vorlagen"))
			currentStatus = "Vorlage";
		if (getStatus().equals("entwürfe"))
			currentStatus = "Entwurf";
		if (getStatus().equals("unterschriftsbereit"))
			currentStatus = "Unterschriftsbereit";
		if (getStatus().equals("einreichungsbereit"))
			currentStatus = "Bereit zur Einreichung";
		if (getStatus().equals("eingereicht"))
			currentStatus = "Eingereicht";
		if (getStatus().equals("erledigt"))
			currentStatus = "Erledigt";
		if (getStatus().equals("fehlerhaft"))
			currentStatus = "Fehlerhaft";

		String status = "<tr><td><b>Status:" + "</b></td><td>"
				+ currentStatus + "</td></tr>";
		// HTML: Geschaeftszeichen
		String intrefid = "<tr id=\"test\"><td><b>Geschäftszeichen:</b></td><td>"
				+ getInternalReference() + "</td></tr>";
		// HTML: Applikant name
		String appl = "<tr id=\"test\"><td><b>Name des ersten Anmelders:</b></td><td>"
				+ getApplicantName() + "</td></tr>";
		// HTML: Agent name
		String agent = "<tr><td><b>Name des ersten Vertreters:</b></td><td>"
				+ getAgentName() + "</td></tr>";
		// HTML: Titel der Erfindung
		String title = "<tr><td><b>Titel der Erfindung:</b></td><td>"
				+ getTitleOfInvention() + "</td></tr>";
		// HTML: Description
		String desc = "<tr id=\"test\"><td><b>Beschreibung:</b></td><td>"
				+ getDescription() + "</td></tr>";
		// HTML: Aenderungsdatum
		String date = "<tr><td><b>Datum der letzten Änderung:</b></td><td>"
				+ getDateOfLastChange() + "</td></tr>";
		// HTML: Dokumentenreferenznummer
		String drn = "<tr id=\"test\"><td><b>Dokumentenreferenznummer:</b></td><td>";
		// Document reference number and filing number must be non-null; an empty value gives an
		// empty cell, otherwise the value becomes a link with the fixed href "drn" or "akz".
		if (getDocumentReferenceNumber().equals("")) {
			drn += "</td></tr>";
		} else {
			drn += "<a href=\"drn\">" + getDocumentReferenceNumber()
					+ "</a></td></tr>";
		}
		// HTML: Aktenzeichen
		String akz = "<tr><td><b>Aktenzeichen:</b></td><td>";
		if (getFilingNumber().equals("")) {
			akz += "</td></tr>";
		} else {
			// Fehler wird dem Anwender in Roter Farbe angezeigt
			if (getFilingNumber().toLowerCase().equals("fehler")) {
				akz += "<a href=\"akz\"><font color=\"#FF0000\">" + getFilingNumber()
						+ "</font></a></td></tr>";
			} else {
				akz += "<a href=\"akz\">" + getFilingNumber()
						+ "</a></td></tr>";
			}
		}

		// HTML: gesendeter Hash Wert
		String senth = "<tr id=\"test\"><td valign=\"top\"><b>Hashwert der gesendeten Dateien:</b></td><td>"
				+ getSentHash() + "</td></tr>";

		// HTML: Bestätigter Hash Wert
		String receivedh = "<tr><td valign=\"top\"><b>Bestätigter Hashwert:</b></td><td>"
				+ getReceivedHash() + "</td></tr>";

		// HTML: Hash Pruefung
		String hashOK = "<tr id=\"test\"><td valign=\"top\"><b>Übereinstimmung Hashwerte:</b></td><td>";
		// Hashes are compared only when both are non-empty; otherwise the cell stays empty. The
		// comparison is exact and case-sensitive, and null hashes throw NullPointerException.
		if (!getSentHash().equals("") && !getReceivedHash().equals("")) {
			if (getSentHash().equals(getReceivedHash())) {
				hashOK += "<font color=\"#00FF00\">OK</font>";
			} else {
				hashOK += "<font color=\"#FF0000\">FEHLER</font>";
			}
		}
		hashOK += "</td></tr>";

		// HTML: Annotationen
		String annota = "<tr><td valign=\"top\"><b>Anmerkungen:</b></td><td>";
		for (int i = 0; i < annotations.size(); i++) {
			// Each annotation is followed by a line break, including the last one.
			annota += annotations.get(i) + "<br>";
		}
		annota += "</td></tr>";

		// HTML: Komplettes Dokument
		// Konkatenation der einzelnen HTML Abschnitte
		String htmlDump = header + type + status + intrefid + title + appl
				+ agent + desc + date + drn + akz + senth + receivedh + hashOK
				+ annota + footer;
		return htmlDump;
	}

	/**
	 * Holen des textuellen Statuswertes
	 * @param status
	 * @return
	 */
	public String getTextForStatus(String status) {

		// Maps the lowercase German folder status to its display text; anything else yields an
		// empty string.
		String currentStatus = "";
		if (status.equals("vorlagen"))
			currentStatus = "Vorlage";
		if (status.equals("entwürfe"))
			currentStatus = "Entwurf";
		if (status.equals("unterschriftsbereit"))
			currentStatus = "Unterschriftsbereit";
		if (status.equals("einreichungsbereit"))
			currentStatus = "Bereit zur Einreichung";
		if (status.equals("eingereicht"))
			currentStatus = "Eingereicht";
		if (status.equals("erledigt"))
			currentStatus = "Erledigt";
		if (status.equals("fehlerhaft"))
			currentStatus = "Fehlerhaft";

		return currentStatus;

	}

	/**
	 * Holen des Symbols für den Auftrag
	 * @return
	 */
	public ImageIcon getSymbol() {
            ImageIcon img = symbol;
            if (img != null) { 
                int maxWidth = 140;
                int maxHeight = 120;
                // Both sides are halved only while both exceed the limit, and the loop stops as
                // soon as one fits. For example, 600x500 becomes 300x250, then 150x125, then
                // 75x62, while 1000x100 is returned unscaled. The stored symbol is never changed,
                // so the scaling runs again on every call.
                while (   img.getIconWidth()  > maxWidth 
                       && img.getIconHeight() > maxHeight) {
                    img = new ImageIcon(img.getImage().getScaledInstance(img.getIconWidth()/2, img.getIconHeight()/2, Image.SCALE_FAST));
                }
                return img;
            } else {
                return null;
            }
	}

	/**
	 * Holen des Namens des Auftrags
	 * @return
	 */
	public String getName() {
		return name;
	}

	/**
	 * Setzen des Namens des Auftrags
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Holen des Namens des Vertreters
	 * @return
	 */
	public String getAgentName() {
		return agentName;
	}

	/**
	 * Setzen des Namens des Vertreters
	 * @param agentName
	 */
	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}

	/**
	 * Holen des Titels der Erfindung
	 * @return
	 */
	public String getTitleOfInvention() {
		return titleOfInvention;
	}

	/**
	 * Setzen des Titels der Erfindung
	 * @param titleOfInvention
	 */
	public void setTitleOfInvention(String titleOfInvention) {
		this.titleOfInvention = titleOfInvention;
	}

	/**
	 * Setzen des Symbols für den Auftrag
	 * @param img
	 */
	public void setSymbol(byte[] img) {

		if (img != null) {

			ImageIcon image = new ImageIcon(img);

			// Stored at full size; getSymbol shrinks it when it is read.
			symbol = image; // Bildgröße wird zentral in getSymbol() gemacht.
		} else {
			symbol = null;
		}
	}

	/**
	 * Holen der nicht skalierten Version des Symbols
	 * @return
	 */
	public ImageIcon getSymbolUnscaled() {
		return symbolUnscaled;
	}
	

	/**
	 * Holen der nicht skalierten Version des Symbols als byte array
	 * @return
	 */
	public byte[] getSymbolUnscaledBytes() {
		return imgBytes;
	}

	/**
	 * Setzen der nicht skalierten Version des Symbols
	 * @param img
	 */
	public void setSymbolUnscaled(byte[] img) {

		if (img != null) {

			// The raw bytes are kept alongside the decoded icon so getSymbolUnscaledBytes can
			// return them.
			imgBytes = img;

			ImageIcon image = new ImageIcon(img);

			symbolUnscaled = image;
		} else {
			imgBytes = null;
			symbolUnscaled = null;
		}
	}
	
	/**
	 * Setzen des Symbols als unskalierte Version
	 * @param icon
	 */
	public void setSymbolUnscaled(ImageIcon icon){
		// Unlike the byte-array overload, this also replaces the symbol. No bytes belong to the
		// icon, so getSymbolUnscaledBytes returns null afterwards.
		imgBytes = null;
		symbolUnscaled = icon;
		symbol = symbolUnscaled;
	}

	/**
	 * Holen des erhaltenen Hashs
	 * @return
	 */
	public String getReceivedHash() {
		return receivedHash;
	}

	/**
	 * Setzen des erhaltenen Hashs
	 * @param receivedHash
	 */
	public void setReceivedHash(String receivedHash) {
		this.receivedHash = receivedHash;
	}

	/**
	 * Holen des gesendeten Hashs
	 * @return
	 */
	public String getSentHash() {
		return sentHash;
	}

	/**
	 * Setzen des gesendeten Hashs
	 * @param sentHash
	 */
	public void setSentHash(String sentHash) {
		this.sentHash = sentHash;
	}

	/**
	 * Holen des Zeitstempels
	 * @return
	 */
	public GregorianCalendar getTimeStamp() {
		return timeStamp;
	}

	/**
	 * Setzen des Zeitstempels
	 * @param timeStamp
	 */
	public void setTimeStamp(GregorianCalendar timeStamp) {
		this.timeStamp = timeStamp;
	}

	/**
	 * Holen der TransaktionsID
	 * @return
	 */
	public int getTransactionId() {
		return transactionId;
	}

	/**
	 * Setzen der TransaktionsID
	 * @param transactionId
	 */
	public void setTransactionId(int transactionId) {
		this.transactionId = transactionId;
	}

	public String getDemo() {
		// Codes 0, 1 and 2 have a text; any other value gives an empty string.
		if(demo==0) {
			return "produktiv";
		} else if(demo==1) {
			return "demo";
		} else if(demo==2) {
			return "demo und produktiv";
		} else {
			return "";
		}
		
	}

	public void setDemo(int demo) {
		this.demo = demo;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getLockedBy() {
		return lockedBy;
	}

	public void setLockedBy(String lockedBy) {
		this.lockedBy = lockedBy;
	}
	
	public boolean isDpmaVorlage() {
            // Detected only by this substring of the description; a null description throws
            // NullPointerException.
            return description.contains("Vorlage des DPMA für");
	}
}
