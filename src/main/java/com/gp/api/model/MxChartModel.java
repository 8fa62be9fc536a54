package com.gp.api.model;

import com.gp.api.styles.MxStructure;
import com.gp.api.support.MxRuntimeException;
import com.gp.xml.XmlReader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * The data of a chart: rows are series, columns are categories. Readers that need a consistent
 * view lock the model.
 */
public abstract class MxChartModel extends MxStructure {

    public abstract int getRowCount();

    public abstract int getColCount();

    public abstract double getValue(int row, int col);

    public abstract String getRowLabel(int row);

    public abstract String getColLabel(int col);

    /**
     * A model of this class read from XML; a null parser is the builtin one.
     */
    public MxChartModel newInstance(String xml, String parser) {
        try {
            return (MxChartModel)new XmlReader(getClass()).read(
                new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), parser);
        } catch (IOException e) {
            throw new MxRuntimeException(e);
        }
    }
}
