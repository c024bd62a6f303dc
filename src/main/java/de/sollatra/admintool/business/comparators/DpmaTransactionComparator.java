package de.sollatra.admintool.business.comparators;

import de.sollatra.admintool.business.DpmaTransaction;

/**
 * Sorts transactions by the text of the column named in selectedColumn. Column names must match
 * the table headers exactly, including case and the trailing colon.
 */
public class DpmaTransactionComparator extends DpmaComparator {

    /**
     * comparator for transactions
     *
     * @param column the column to sort by
     * @param isAscending the direction to sort (true= asc, false= desc)
     */
    public DpmaTransactionComparator(String column, boolean isAscending) {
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
        // get the objects to compare and save them into transaction objects
        DpmaTransaction trans1 = (DpmaTransaction) arg1;
        DpmaTransaction trans2 = (DpmaTransaction) arg2;
        // If no branch matches the column name, both keys stay empty, so every pair compares as
        // equal.
        String firstElement = "";
        String secondElement = "";

        // set the objects into local strings
        if (selectedColumn.equals("Internes Aktenzeichen")) {
            // toLowerCase makes the order case-insensitive. A null value from any getter throws a
            // NullPointerException here.
            firstElement = trans1.getInternalReference().toLowerCase();
            secondElement = trans2.getInternalReference().toLowerCase();
        }
        if (selectedColumn.equals("Name des Vorgangs")) {
            firstElement = trans1.getName().toLowerCase();
            secondElement = trans2.getName().toLowerCase();
        }
        if (selectedColumn.equals("Name des Vertreters")) {
            firstElement = trans1.getAgentName().toLowerCase();
            secondElement = trans2.getAgentName().toLowerCase();
        }
        if (selectedColumn.equals("Titel")) {
            firstElement = trans1.getTitleOfInvention().toLowerCase();
            secondElement = trans2.getTitleOfInvention().toLowerCase();
        }
        if (selectedColumn.equals("blockiert durch:")) {
            firstElement = trans1.getLockedBy().toLowerCase();
            secondElement = trans2.getLockedBy().toLowerCase();
        }
        if (selectedColumn.equals("Name des Anmelders")) {
            firstElement = trans1.getApplicantName().toLowerCase();
            secondElement = trans2.getApplicantName().toLowerCase();
        }
        // Dates are compared as text, so the order follows the characters of the stored string
        // rather than time.
        if (selectedColumn.equals("Datum der letzten Änderung")) {
            firstElement = trans1.getDateOfLastChange().toLowerCase();
            secondElement = trans2.getDateOfLastChange().toLowerCase();
        }
        if (selectedColumn.equals("DRN")) {
            firstElement = trans1.getDocumentReferenceNumber().toLowerCase();
            secondElement = trans2.getDocumentReferenceNumber().toLowerCase();
        }
        if (selectedColumn.equals("Amtliches Aktenzeichen")) {
            firstElement = trans1.getFilingNumber().toLowerCase();
            secondElement = trans2.getFilingNumber().toLowerCase();
        }
        if (selectedColumn.equals("Beschreibung")) {
            firstElement = trans1.getDescription().toLowerCase();
            secondElement = trans2.getDescription().toLowerCase();
        }
        if (selectedColumn.equals("Status")) {
            firstElement = trans1.getStatus().toLowerCase();
            secondElement = trans2.getStatus().toLowerCase();
        }
        if (selectedColumn.equals("Anmeldungsart")) {
            firstElement = trans1.getDemo().toLowerCase();
            secondElement = trans2.getDemo().toLowerCase();
        }
        if (selectedColumn.equals("verwendetes Zertifikat")) {
            firstElement = trans1.getUserID().toLowerCase();
            secondElement = trans2.getUserID().toLowerCase();
        }
        if (selectedColumn.equals("Anmerkungen")) {
            // Only the last annotation is used as the key. A transaction without annotations gets
            // an empty key, which sorts before any non-empty one when ascending.
            if (trans1.getAnnotations().size() > 0) {
                firstElement = ((String) trans1.getAnnotations().get(trans1.getAnnotations().size() - 1)).toLowerCase();
            } else {
                firstElement = "";
            }
            if (trans2.getAnnotations().size() > 0) {
                secondElement = ((String) trans2.getAnnotations().get(trans2.getAnnotations().size() - 1)).toLowerCase();
            } else {
                secondElement = "";
            }

        }

        // check the order of the sorting and return the correct result
        if (ascending) {
            return firstElement.compareTo(secondElement);
        } else {
            // Descending order swaps the operands rather than negating the result.
            return secondElement.compareTo(firstElement);
        }

    }
}
