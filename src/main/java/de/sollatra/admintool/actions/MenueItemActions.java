/*
 * Dispatches main-menu commands by comparing the event's action command with fixed menu labels.
 * Every command except "Über ...." first resets the main window's content pane. Table views load
 * their data through AdminFunctions first, and only when that call returns true do they store the
 * command as the current action in the config and show usage help in the info box. Other branches
 * run maintenance calls, open dialogs, or restore the welcome text. All branches go through the
 * AdminGUI given to the constructor.
 */
package de.sollatra.admintool.actions;

import de.sollatra.admintool.gui.AdminGUI;
import de.sollatra.admintool.gui.dialoge.DbConnectDialog;
import de.sollatra.admintool.gui.dialoge.PasswortAendernDialog;
import de.sollatra.admintool.gui.dialoge.PasswortNeuDialog;
import de.sollatra.admintool.utils.AdminFunctions;
import de.sollatra.admintool.utils.Config;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Verschiedene Actionsbezogene Methoden, die von den einzelnen Menüeinträgen
 * gleichzeitig genutzt werden.
 */
public class MenueItemActions extends AbstractAction {

  /** Generierte serialVersionUID */
  private static final long serialVersionUID = 1L;

  /**
   * Main window through which every branch reaches the config, info box, status bar, persistence
   * manager and dialogs; it stays null until the constructor sets it.
   */
  private AdminGUI gui = null;

  /**
   * Konstruktor zum Ableiten.
   * 
   * @param akzGUI Referenz zum Hauptfenster
   */
  public MenueItemActions(AdminGUI akzGUI) {
    // The reference is stored unchecked, so a null window fails only when the first menu action
    // runs.
    gui = akzGUI;
  }

  /*
   * (Kein Javadoc)
   * 
   * @see
   * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
   */
  @Override
  public void actionPerformed(ActionEvent ae) {
    // If the event has no action command, cmd is null and the equals calls below throw a
    // NullPointerException.
    String cmd = ae.getActionCommand();

    // The About box is left out so that it opens over the current view instead of a cleared pane.
    if (!cmd.equals("Über ....")) {
      // Inhalt des contentPane darstellen
      gui.resetContentPane();
    }

    // This branch only writes a line to standard output and opens no file.
    if (cmd.equals("Öffnen")) {
      System.out.println("Datei Öffnen gewählt");
    }

    if (cmd.equals("Öffnen und Prüfen")) {
    }
    if (cmd.equals("Speichern")) {
    }
    if (cmd.equals("Speichern unter ...")) {
    }

    // closeGUI runs before dispose, so the window still exists while closeGUI works.
    if (cmd.equals("Beenden")) {
      gui.closeGUI();
      gui.dispose();
    }

    // The labels differ, so at most one branch runs even though the tests are separate if
    // statements rather than else-if.
    if (cmd.equals("Aktuell angemeldete Nutzer ermitteln / aus der DB löschen")) {
      // erst die Tabelle laden
      if (AdminFunctions.getCurrentUsers()) {
        // This is reached only after the user table loaded; if the call returns false, the
        // previously stored action and the info text stay unchanged.
        gui.getConfig().setAktion(
            "Aktuell angemeldete Nutzer ermitteln / aus der DB löschen");
        // Info für den Nutzer
        gui
            .getInfoBox()
            .setMessage(
                "<HTML>Hier können nicht ordnungsgemäß abgemeldete Nutzer aus der Datenbank gelöscht"
                    + " werden. Zum Entfernen markieren Sie mit der linken Maustaste die entsprechen"
                    + "den Nutzer. Die in Windows üblichen Mehrfachmarkierungen sind möglich. "
                    + "Mit der rechten Maustaste rufen Sie folgendes Kontextmenü auf.<br>"
                    + "<b>Ausgewählte Nutzer entfernen</b><br>" + "<b>Alle Nutzer entfernen</b></HTML>");
      }
    }

    // The listing shows only transactions that the admin has not locked, going by the
    // AdminFunctions call that loads it.
    if (cmd.equals("Gesperrte Vorgänge listen, Locks entfernen")) {
      // erst die Tabelle laden
      if (AdminFunctions.getNotByAdminLockedTransactions()) {
        // The stored action name is the same text as the menu label, so later handlers can match
        // on it.
        gui.getConfig().setAktion("Gesperrte Vorgänge listen, Locks entfernen");
        // Info für den Nutzer
        gui
            .getInfoBox()
            .setMessage(
                "<HTML>Zum Entfernen der Locks ( = Vorgang ist einem anderen Nutzer zugeordnet) markieren Sie mit der linken Maustaste "
                    + "die entsprechenden Vorgänge. Die in Windows üblichen Mehrfachmarkierungen"
                    + " sind möglich. Mit der rechten Maustaste rufen Sie folgendes Kontextmenü auf.<br>"
                    + "<b>Lock für gewählte Vorgänge entfernen</b><br>"
                    + "<b>Locks für Vorgänge entfernen</b></HTML>");
      }
    }

    // The certificate view loads every user's transactions before the action name is recorded.
    if (cmd.equals("Zertifikatszuordnung (Nutzer) der Vorgänge ändern")) {
      // erst die Tabelle laden
      if (AdminFunctions.getAllUsersTransaction()) {
        gui
            .getConfig()
            .setAktion("Zertifikatszuordnung (Nutzer) der Vorgänge ändern");
        // Info für den Nutzer
        gui
            .getInfoBox()
            .setMessage(
                "<HTML>Zum Ändern der Zuordnung der Zertifikate (Nutzer) "
                    + "markieren Sie mit der linken Maustaste die entsprechenden "
                    + "Vorgänge. Die in Windows üblichen Mehrfachmarkierungen "
                    + "sind möglich. Mit der rechten Maustaste rufen Sie folgendes "
                    + "Kontextmenü auf.<br>"
                    + "<b>Zertifikat für gewählte Vorgänge ändern</b><br>"
                    + "<b>Zertifikat für alle Vorgänge ändern</b></HTML>");
      }
    }

    // The welcome text is restored before the export starts, because this command has no table
    // view of its own.
    if (cmd.equals("Adressbuch exportieren")) {
      // Info für den Nutzer
      gui.getInfoBox().setMessage(
          "<HTML>Sie haben sich erfolgreich an den AdminTools für "
              + "DPMAdirekt angemeldet." + "Wählen Sie die gewünschten "
              + "Aktionen in den Menüs.</HTML>");
      // Adressbuch in Datei speichern
      AdminFunctions.saveAddressbookToFile();
    }

    if (cmd.equals("Adressbuch importieren")) {
      // Info für den Nutzer
      gui.getInfoBox().setMessage(
          "<HTML>Sie haben sich erfolgreich an den AdminTools für "
              + "DPMAdirekt angemeldet." + "Wählen Sie die gewünschten "
              + "Aktionen in den Menüs.</HTML>");
      // Adressbuch aus Datei lesen
      AdminFunctions.readAddressbookFromFile();
    }

    // Expert mode loads all transactions, and its help text lists the most context-menu entries of
    // any view.
    if (cmd.equals("Aktionen im Experten - Modus")) {
      // erst die Tabelle laden
      if (AdminFunctions.getAllTransactions()) {
        gui.getConfig().setAktion("Aktionen im Experten - Modus");
        // Info für den Nutzer
        gui
            .getInfoBox()
            .setMessage(
                "<HTML>Mit der linken Maustaste markieren Sie die entsprechenden Vorgänge. Die "
                    + "in Windows üblichen Mehrfachmarkierungen sind möglich. Mit der rechten "
                    + "Maustaste rufen Sie folgendes Kontextmenü auf.<br>"
                    + "<b>Ausgewählte Locks entfernen</b><br>"
                    + "<b>Locks für alle Vorgänge entfernen</b><br>"
                    + "<b>Admin-Lock für gewählte Vorgänge setzen</b><br>"
                    + "<b>Admin-Lock für alle Vorgänge setzen</b><br>"
                    + "<b>Vorlage für alle nutzbar machen</b><br>"
                    + "<b>Gewählte Vorgänge löschen</b><br></HTML>");
      }
    }

    // The return value is the number of changed rows, and a negative number marks a failure.
    if (cmd.equals("Alle Nachfolgezertifikatseinträge löschen")) {
      // Rückgabewert, Anzahl betroffener Zeilen
      int rows = gui.getDbPersManager().setNextCertsNull();
      // For example, -1 gives the error message shown in the error colour of Config.C_FEHLER.
      if (rows < 0) {
        // Es gab einen Fehler
        gui.getStatusBar().setMessage(
            "Fehler beim Löschen der Nachfolgezertifikatseinträge.",
            Config.C_FEHLER);
      } else if (rows == 0) {
        // Zero is not treated as an error, because there may simply have been no entries.
        gui
            .getStatusBar()
            .setMessage(
                "Es wurden keine Nachfolgezertifikatseinträge gelöscht. "
                    + "Möglicherweise waren keine vorhanden.", Config.C_OK);
      } else if (rows == 1) {
        // Exactly one row gets the singular noun in the message.
        gui.getStatusBar().setMessage(
            rows + " " + "Nachfolgezertifikatseintrag wurden erfolgreich "
                + "gelöscht.", Config.C_OK);
      } else {
        // For example, rows = 5 gives "5 Nachfolgezertifikatseinträge wurden erfolgreich
        // gelöscht." in the OK colour.
        gui.getStatusBar().setMessage(
            rows + " " + "Nachfolgezertifikatseinträge wurden erfolgreich "
                + "gelöscht.", Config.C_OK);
      }
    }

    if (cmd.equals("Status (Integrität) aller Tabellen prüfen")) {
      // Info für den Nutzer
      gui
          .getInfoBox()
          .setMessage(
              "<HTML>Die Integrität aller Datenbanktabellen wurde überprüft.<br>"
                  + "Alle Nutzertabellen werden mit dem gemeldeten Status in der Anzeige aufgelistet.<br>"
                  + "(Jeder von 1 abweichende Status kennzeichnet ein Problem!)</HTML>");
      // The info text is set before this call, so it already reports the check as done while the
      // check is still running.
      AdminFunctions.checkDbIntegrity(false);
    }

    if (cmd
        .equals("Belegten Tabellenspeicherplatz und mögliche Freigabeprognose ermitteln")) {
      // Info für den Nutzer
      gui
          .getInfoBox()
          .setMessage(
              "<HTML>Es wird geprüft, wieviel Speicherplatz die einzelnen Tabellen "
                  + "auf der Festplatte belegen und wieviel Platz durch"
                  + " Komprimierung freigegeben werden kann.<br>"
                  + "Alle Nutzertabellen werden mit ihren Werten aufgelistet.<br></HTML>");
      // The size check runs after its explanation is shown in the info box.
      AdminFunctions.checkSpaceSizeAndSaving(false);
    }

    if (cmd.equals("Tabellenplatz durch Komprimieren freigeben")) {
      // Info für den Nutzer
      gui
          .getInfoBox()
          .setMessage(
              "<HTML>Die Nutzertabellen wurden komprimiert und damit Speicherplatz auf der Festplatte "
                  + "freigegeben."
                  + "<br>Alle Nutzertabellen werden mit dem möglichen Freigabeplatz vorher/nachher aufgelistet.<br></HTML>");
      // As with the other maintenance commands, the text describing the finished compression is
      // shown before the compression runs.
      AdminFunctions.releaseSpace(false);
    }

    if (cmd.equals("Datenbankverbindung konfigurieren")) {
      // Info für den Nutzer
      gui
          .getInfoBox()
          .setMessage(
              "<HTML>Stellen Sie die Verbindung zur Datenbank ein. <b>Standard Einzelplatz</b> "
                  + "ist die Standardeinstellung für die Einzelplatzversion, <b>Standard Multiuser</b> "
                  + "ist die Standardeinstellung für die Multi-User-Version und <b>Aktuell verwendet</b> "
                  + "ist die momentan gespeicherte Datenbankverbindung. Wird bei der Multi-User-Version das "
                  + "AdminTool von einem Client gestartet, so muss der Eintrag 'localhost' durch die "
                  + "Serveradresse ersetzt werden.<br></HTML>");
      // The dialog is created without being kept, and the welcome text is set again as soon as the
      // constructor returns.
      new DbConnectDialog(gui);
      // Infofenster wiederherstellen
      gui.getInfoBox().setMessage(
          "<HTML>Sie haben sich erfolgreich an den AdminTools für "
              + "DPMAdirekt angemeldet." + "Wählen Sie die gewünschten "
              + "Aktionen in den Menüs.</HTML>");
    }

    if (cmd.equals("Standardkonfiguration setzen")) {
      // Info für den Nutzer
      gui.getInfoBox().setMessage(
          "<HTML>Sie haben sich erfolgreich an den AdminTools für "
              + "DPMAdirekt angemeldet." + "Wählen Sie die gewünschten "
              + "Aktionen in den Menüs.</HTML>");
      // Standardkonfiguration setzen und übernehmen
      gui.getConfig().defaultConfig();
      // defaultConfig must come first, so that initConfig applies the default values just set.
      gui.getConfig().initConfig();
    }

    if (cmd.equals("Admin-Passwort ändern")) {
      // Info für den Nutzer
      gui
          .getInfoBox()
          .setMessage(
              "<HTML>Hier ändern Sie das in der Datenbank hinterlegte Passwort für das "
                  + "Admintool. Geben Sie das alte Passwort in das obere Passwortfeld "
                  + "ein. Anschließend wird das neue Passwort eingetragen und bestätigt."
                  + "</HTML>");
      // Wenn das Passwort noch nicht vergeben wurde -> neu anlegen lassen,
      // sonst ändern
      String pwd = gui.getConfig().getProperties().getProperty(
          "Expertmode");
      // A missing or empty "Expertmode" property means no admin password exists yet, so one is
      // created; any other value leads to the change dialog.
      if (pwd == null || pwd.equals("")) {
        new PasswortNeuDialog(gui, "Admin-Passwort für die DB erstellen");
      } else {
        new PasswortAendernDialog(gui);
      }
      // Infofenster wiederherstellen
      gui.getInfoBox().setMessage(
          "<HTML>Sie haben sich erfolgreich an den AdminTools für "
              + "DPMAdirekt angemeldet." + "Wählen Sie die gewünschten "
              + "Aktionen in den Menüs.</HTML>");
    }

    // This is the only command that leaves the content pane as it is.
    if (cmd.equals("Über ....")) {
      // About Box aufrufen
      gui.showAboutBox();
    }

  }
}
