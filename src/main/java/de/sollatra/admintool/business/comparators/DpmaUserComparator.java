package de.sollatra.admintool.business.comparators;

import de.sollatra.admintool.business.User;

/**
 * Sorts users by name or host IP. Any other column name leaves both keys empty, so all users
 * compare as equal.
 */
public class DpmaUserComparator extends DpmaComparator {

    /**
     * comparator for users
     *
     * @param column the column to sort by
     * @param isAscending the direction to sort (true= asc, false= desc)
     */
    public DpmaUserComparator(String column, boolean isAscending) {
        super(column, isAscending);
    }


    /**
     * compare function for ordering the table data by user choice saves the
     * name which column to order by and the direction it is ordered this sets
     * the input data to lower case and the sorts these, so the ordering and
     * sorting is not casesensitive. if you want sorting by case sensitive data,
     * remove the .toLowerCase() function
     */
    @Override
    public int compare(Object arg1, Object arg2) {
        // get the objects to compare and save them into user objects
        User user1 = (User) arg1;
        // Both arguments must be User instances, otherwise the cast throws a ClassCastException.
        User user2 = (User) arg2;
        String firstElement = "";
        String secondElement = "";

        // set the objects into local strings
        if (selectedColumn.equals("Name des angemeldeten Nutzers")) {
            firstElement = user1.getUserName().toLowerCase();
            secondElement = user2.getUserName().toLowerCase();
        }
        if (selectedColumn.equals("IP-Adresse des Nutzers")) {
            // IP addresses are compared as text, so in any segment 9 sorts after 10.
            firstElement = user1.getHostIP().toLowerCase();
            secondElement = user2.getHostIP().toLowerCase();
        }

        // check the order of the sorting and return the correct result
        if (ascending) {
            return firstElement.compareTo(secondElement);
        } else {
            return secondElement.compareTo(firstElement);
        }

    }
}
