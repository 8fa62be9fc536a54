package com.gp.api.styles;

import com.gp.api.support.MxRuntimeException;
import com.gp.client.MxWidget;
import com.gp.client.chart.MxChart;
import com.gp.client.license.MxLicenseKey;
import com.gp.xml.XmlReader;
import com.gp.xml.XmlWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Base of the chart styles.
 */
public abstract class MxWidgetStyle extends MxStructure {
    public MxBackgroundStyle background = new MxBackgroundStyle();

    /**
     * Reads a style of the class that the XML names; a null parser is the builtin one.
     */
    public static MxWidgetStyle read(String xml, String parser) {
        try {
            return (MxWidgetStyle)new XmlReader(MxWidgetStyle.class).read(
                new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), parser);
        } catch (IOException e) {
            throw new MxRuntimeException(e);
        }
    }

    public String toXML() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            XmlWriter.forObject(this, "style", true, null, null, "UTF-8").write(out);
        } catch (IOException e) {
            throw new MxRuntimeException(e);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * The widget that paints this style, holding an empty model.
     */
    public MxWidget newComponent(MxLicenseKey key) {
        return new MxChart(this);
    }
}
