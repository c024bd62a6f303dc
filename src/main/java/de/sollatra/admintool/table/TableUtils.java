/*
 * Builds and caches the two tables, one for transactions and one for logged-in users, and persists
 * their column layout. The first create call for a table builds its model and DpmaTable,
 * configures it and restores a saved layout; later calls only push new content into the existing
 * model. saveLayouts writes each created table's column order and widths as XML to a per-table
 * file in the user config directory, and restoreLayout reads that file back when the table is
 * created.
 */
package de.sollatra.admintool.table;

import de.sollatra.admintool.gui.AdminGUI;
import de.sollatra.admintool.table.listener.TableHeaderMouseListener;
import de.sollatra.admintool.table.listener.TableMouseListener;

import java.awt.Font;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ToolTipManager;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TableUtils {
    /**
     * One saved column: its name, its position in the view and its width. The public no-argument
     * constructor and getter/setter pairs let XMLEncoder and XMLDecoder handle it as a bean.
     */
    public static class TableColumnLayoutInfo implements Serializable, Comparable<TableColumnLayoutInfo> {
	private static final long serialVersionUID = 1L;
	
	private int order;
	private String columnName;
	private int width;

	public TableColumnLayoutInfo() {
	}

	public TableColumnLayoutInfo(String columnName, int order, int width) {
	    this.columnName = columnName;
	    this.order = order;
	    this.width = width;
	}

	/**
	 * Orders by view position, so a TreeSet iterates the columns from left to right; two entries
	 * with the same order compare as equal, and the set keeps only one of them.
	 */
	@Override
	public int compareTo(TableColumnLayoutInfo info) {
	    return order - info.order;
	}

	public int getOrder() { return order; }
	public void setOrder(int order) { this.order = order; }

	public int getWidth() { return width; }
	public void setWidth(int width) { this.width = width; }

	public String getColumnName() { return columnName; }
	public void setColumnName(String columnName) { this.columnName = columnName; }
    }

    private AdminGUI gui = null;
    private JTable currentTable = null;
    private DpmaTable transTable = null;
    private DpmaTable userTable = null;
    private final String TRANS_FILE_NAME = "TransTableConfig.xml";
    private final String USER_FILE_NAME = "UserTableConfig.xml";
    private static Log logger = LogFactory.getLog(TableUtils.class);

    public TableUtils(AdminGUI gui) {
	this.gui = gui;
    }

    public DpmaTable createTransactionTable(Vector<Object> content) {

	if (transTable == null) {
	    DpmaTransactionTableModel tm = new DpmaTransactionTableModel(content);
	    // Must run before the DpmaTable is constructed, because each DpmaTableColumn reads the
	    // static width in its constructor: 150 pixels here, 250 for the user table.
	    DpmaTableColumn.setColumnWidth(150);
	    DpmaTable table = new DpmaTable(tm, gui);
	    configureTable(table);
	    restoreLayout(table);

	    transTable = table;
	    currentTable = table;
	} else {
	    ((DpmaTableModel) transTable.getModel()).updateData(content);
	    currentTable = transTable;
	}

	return transTable;
    }

    public DpmaTable createUserTable(Vector<Object> content) {

	if (userTable == null) {
	    DpmaUserTableModel tm = new DpmaUserTableModel(content);
	    DpmaTableColumn.setColumnWidth(250);
	    DpmaTable table = new DpmaTable(tm, gui);
	    configureTable(table);
	    restoreLayout(table);

	    userTable = table;
	    currentTable = table;
	} else {
	    ((DpmaTableModel) userTable.getModel()).updateData(content);
	    currentTable = userTable;
	}

	return userTable;
    }

    private void configureTable(DpmaTable table) {
	// Tooltips stay on only when the property is exactly "true"; otherwise unregistering hides the
	// HTML tooltips that DpmaTableCellRenderer sets on transaction rows.
	if ("true".equals(gui.getConfig().getProperties().getProperty("TabellenTooltips"))) {
	    ToolTipManager.sharedInstance().registerComponent(table);
	} else {
	    ToolTipManager.sharedInstance().unregisterComponent(table);
	}
	table.setColumnSelectionAllowed(false);
	table.setRowSelectionAllowed(true);
	table.setRowHeight(25);
	table.setFont(new Font("SansSerif", Font.PLAIN, 12));
	ListSelectionModel lsm = table.getSelectionModel();
	lsm.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	table.addMouseListener( new TableMouseListener(gui) );
	table.getTableHeader().addMouseListener( new TableHeaderMouseListener( table, gui, "/de/sollatra/gui/ressources/help/menu/optionenAngezeigtespalten.html"));
    }

    private void saveLayout(JTable table) {
	String fileName = getFilename(table);
	TableColumnModel tableColumnModel = table.getColumnModel();
	Set<TableColumnLayoutInfo> tableColumnLayoutInfos = new TreeSet<TableColumnLayoutInfo>();

	for (int currentColumnIndex = 0; currentColumnIndex < tableColumnModel.getColumnCount(); currentColumnIndex++) {
	    TableColumn tableColumn = tableColumnModel.getColumn(currentColumnIndex);

	    // The order is the view index of the first column with this identifier, which equals the
	    // loop index when names are unique; the column's actual width is stored, not its preferred
	    // width.
	    TableColumnLayoutInfo tableColumnLayoutInfo = new TableColumnLayoutInfo(tableColumn.getIdentifier().toString(), tableColumnModel.getColumnIndex(tableColumn.getIdentifier()), tableColumn.getWidth());

	    tableColumnLayoutInfos.add(tableColumnLayoutInfo);
	}

	try {
	    // A file that cannot be opened for writing is logged, and the layout is then not saved.
	    XMLEncoder xmlEncoder = new XMLEncoder(new FileOutputStream(fileName));
	    xmlEncoder.writeObject(tableColumnLayoutInfos);
	    xmlEncoder.close();
	    logger.debug("Spaltenkonfiguration gespeichert!");
	} catch (IOException e) {
	    logger.warn("Fehler bei Speichern der Spaltenkonfiguration!", e);
	}
    }

    @SuppressWarnings("unchecked")
    private void restoreLayout(JTable table) {
	String fileName = getFilename(table);

	// Without a saved file, the table keeps the columns built from its model.
	if (!new File(fileName).exists())
	    return;

	try (FileInputStream in = new FileInputStream(fileName)) {
	    XMLDecoder xmlDecoder = new XMLDecoder(in);
	    Set<TableColumnLayoutInfo> tableColumnLayoutInfos = (Set<TableColumnLayoutInfo>) xmlDecoder.readObject();
	    xmlDecoder.close();
	    TableColumnModel tableColumnModel = new DefaultTableColumnModel();

	    for (TableColumnLayoutInfo tableColumnLayoutInfo : tableColumnLayoutInfos) {
		// Looks the column up by name in DpmaTable's identifier map; a name no longer in the model
		// gives null, the next line throws, and the catch below leaves the original column model
		// in place.
		TableColumn tableColumn = table.getColumn(tableColumnLayoutInfo.getColumnName());
		tableColumn.setPreferredWidth(tableColumnLayoutInfo.getWidth());

		tableColumnModel.addColumn(tableColumn);
	    }
	    // Only the columns listed in the file end up in the new model, in their saved order.
	    table.setColumnModel(tableColumnModel);
	    logger.debug("gespeichert Spaltenkonfiguration gesetzt!");
	} catch (Exception e) {
	    logger.warn("Fehler beim Setzen der gespeichert Spaltenkonfiguration!", e);
	}
    }

    private String getFilename(JTable table) {
	// The directory is prefixed without adding a separator, so it has to end with one for the file
	// to land inside it.
	if (table.getModel() instanceof DpmaTransactionTableModel)
	    return gui.getConfig().getUserConfigDir() + TRANS_FILE_NAME;
	else if (table.getModel() instanceof DpmaUserTableModel)
	    return gui.getConfig().getUserConfigDir() + USER_FILE_NAME;
	return null;
    }

    public void saveLayouts() {
	if (transTable != null)
	    saveLayout(transTable);
	if (userTable != null)
	    saveLayout(userTable);
    }

    public JTable getCurrentTable() { return currentTable; }
}
