/*
 * Holds an editable table of chart values whose methods all synchronize on the model, so a reader
 * holding its lock sees labels and data change together. Rows of data may be shorter than the
 * column labels and read as 0 past their end. Column edits build new arrays for the labels and for
 * each row.
 */
package com.gp.api.model;

/**
 * An editable table of values, data[row][column], with row and column labels, and the cell last
 * selected on the chart.
 */
public class MxStandardChartModel extends MxChartModel {
    public String[] rows = {};
    public String[] columns = {};
    public double[][] data = {};

    /**
     * Transient, so XML and equality skip the selection; it stays -1 until setSelection is called.
     */
    private transient int rowSelection = -1;
    private transient int colSelection = -1;

    public synchronized int getRowCount() {
        return data.length;
    }

    public synchronized int getColCount() {
        return columns.length;
    }

    public synchronized double getValue(int row, int col) {
        // A row {4, 7} under three column labels gives 0 at column 2.
        return col < data[row].length ? data[row][col] : 0;
    }

    public synchronized String getRowLabel(int row) {
        // The row count comes from data, so unlabelled rows still get names, such as "Series 3"
        // for row 2.
        return row < rows.length ? rows[row] : "Series " + (row + 1);
    }

    public synchronized String getColLabel(int col) {
        return columns[col];
    }

    public synchronized void deleteCol(int index) {
        String[] labels = new String[columns.length - 1];
        System.arraycopy(columns, 0, labels, 0, index);
        System.arraycopy(columns, index + 1, labels, index, labels.length - index);
        for (int r = 0; r < data.length; r++) {
            if (index >= data[r].length) continue;
            double[] row = new double[data[r].length - 1];
            System.arraycopy(data[r], 0, row, 0, index);
            System.arraycopy(data[r], index + 1, row, index, row.length - index);
            data[r] = row;
        }
        columns = labels;
    }

    /**
     * Inserts a column before index, or appends it when index is -1; values holds one value per
     * row.
     */
    public synchronized void insertCol(String label, double[] values, int index) {
        if (index == -1) index = columns.length;
        String[] labels = new String[columns.length + 1];
        System.arraycopy(columns, 0, labels, 0, index);
        labels[index] = label;
        System.arraycopy(columns, index, labels, index + 1, columns.length - index);
        for (int r = 0; r < data.length; r++) {
            double[] row = new double[labels.length];
            // Copies only as far as a short row reaches: row {1, 2} under three labels, with v
            // inserted at 3, becomes {1, 2, 0, v}. Rows past the end of values get 0.
            System.arraycopy(data[r], 0, row, 0, Math.min(index, data[r].length));
            row[index] = r < values.length ? values[r] : 0;
            if (index < data[r].length) System.arraycopy(data[r], index, row, index + 1, data[r].length - index);
            data[r] = row;
        }
        columns = labels;
    }

    public synchronized int getRowSelection() {
        return rowSelection;
    }

    public synchronized int getColSelection() {
        return colSelection;
    }

    public synchronized void setSelection(int row, int col) {
        rowSelection = row;
        colSelection = col;
    }
}
