package de.sollatra.admintool.actions;

import de.sollatra.admintool.gui.AdminGUI;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.text.JTextComponent;

/**
 * Verschiedene Actionsbezogene Methoden, die von den einzelnen Popupmenü -
 * einträgen genutzt werden können.
 */
public class PopupActions extends AbstractAction {

  /** Generierte serialVersionUID */
  private static final long serialVersionUID = 1L;

  private AdminGUI gui = null;
  /**
   * The component is fixed per instance, so each popup needs its own action object.
   */
  private Object source;

  /**
   * Konstruktor des Handlers.
   * 
   * @param akzGUI Referenz zum Hauptfenster
   * @param eventSource Referenz zum Eventauslöser
   */
  public PopupActions(AdminGUI akzGUI, Object eventSource) {
    gui = akzGUI;
    source = eventSource;
  }

  /*
   * (Kein Javadoc)
   * 
   * @see
   * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
   */
  @Override
  public void actionPerformed(ActionEvent ae) {
    String cmd = ae.getActionCommand();

    // Statusbar löschen
    gui.getStatusBar().resetStatusBar();

    // Text commands act only when the source is a text component; for any other source only the
    // status bar is cleared.
    if (cmd.equals("Ausschneiden") && source instanceof JTextComponent) {
      JTextComponent tc = (JTextComponent) source;
      // Cut, copy and paste go through the system clipboard of the text component.
      tc.cut();
    }

    if (cmd.equals("Kopieren") && source instanceof JTextComponent) {
      JTextComponent tc = (JTextComponent) source;
      tc.copy();
    }

    if (cmd.equals("Einfügen") && source instanceof JTextComponent) {
      JTextComponent tc = (JTextComponent) source;
      tc.paste();
    }

    if (cmd.equals("Alles Markieren") && source instanceof JTextComponent) {
      JTextComponent tc = (JTextComponent) source;
      tc.selectAll();
    }
  }
}
