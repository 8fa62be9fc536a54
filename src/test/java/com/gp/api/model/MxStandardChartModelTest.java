/*
 * Checks that columns shift when one is deleted and others inserted: after column 0 is removed,
 * the old column 1 moves to 0; position -1 appends at the end; position 0 inserts before the first
 * column.
 */
package com.gp.api.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MxStandardChartModelTest {

    @Test
    public void columnsRoll() {
        MxStandardChartModel model = new MxSampleChartModel(2, 3).asStandardModel();
        double second = model.getValue(1, 1);
        model.deleteCol(0);
        model.insertCol("new", new double[] {1, 2}, -1);
        assertArrayEquals(new String[] {"2001", "2002", "new"}, model.columns);
        assertEquals(second, model.getValue(1, 0), 0);
        assertEquals(2, model.getValue(1, 2), 0);
        model.insertCol("first", new double[] {7, 8}, 0);
        assertEquals("first", model.getColLabel(0));
        // Row 1 of the new first column holds 8, the second value of {7, 8}.
        assertEquals(8, model.getValue(1, 0), 0);
        assertEquals(-1, model.getRowSelection());
    }
}
