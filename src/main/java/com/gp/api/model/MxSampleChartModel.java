/*
 * Generates a rows-by-cols grid of sample values with numbered series and year labels, and can
 * copy that grid into an editable standard model.
 */
package com.gp.api.model;

/**
 * A model of sample values, rows series and columns categories.
 */
public class MxSampleChartModel extends MxChartModel {
    public int rows;
    public int cols;

    private MxSampleChartModel() {
    }

    public MxSampleChartModel(int rows, int cols) {
        this.rows = rows;
        this.cols = cols;
    }

    public double valueAt(int category, int series) {
        // Non-negative arguments give values from 20 to 99, because the remainder is 0 to 79;
        // category 1, series 2 gives 20 + 143 % 80 = 83.
        return 20 + (category * 37 + series * 53) % 80;
    }

    public int getRowCount() {
        return rows;
    }

    public int getColCount() {
        return cols;
    }

    public double getValue(int row, int col) {
        return valueAt(col, row);
    }

    public String getRowLabel(int row) {
        return "Series " + (row + 1);
    }

    public String getColLabel(int col) {
        return "" + (2000 + col);
    }

    /**
     * Copies labels and values cell by cell, so edits to the copy leave this model unchanged.
     */
    public MxStandardChartModel asStandardModel() {
        MxStandardChartModel ret = new MxStandardChartModel();
        ret.rows = new String[rows];
        ret.columns = new String[cols];
        ret.data = new double[rows][cols];
        for (int r = 0; r < rows; r++) {
            ret.rows[r] = getRowLabel(r);
            for (int c = 0; c < cols; c++) ret.data[r][c] = getValue(r, c);
        }
        for (int c = 0; c < cols; c++) ret.columns[c] = getColLabel(c);
        return ret;
    }
}
