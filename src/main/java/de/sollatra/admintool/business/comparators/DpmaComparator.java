package de.sollatra.admintool.business.comparators;

import java.util.Comparator;

/**
 * base class for the table comparators
 *
 */
public class DpmaComparator implements Comparator {

    // name of the selected column to sort by
    public static String selectedColumn = "Beschreibung";

    // direction to sort (true= asc, false= desc)
    public static boolean ascending = true;

    /**
     * sets the column and direction the data is sorted by
     *
     * @param column name of the column to sort by
     * @param isAscending true= ascending, false= descending
     */
    public DpmaComparator(String column, boolean isAscending) {
        // These fields are static, so constructing any comparator of any subclass changes column
        // and direction for every existing instance.
        ascending = isAscending;
        selectedColumn = column;
    }

    @Override
    public int compare(Object arg1, Object arg2) {
        return 0;
    }



}
