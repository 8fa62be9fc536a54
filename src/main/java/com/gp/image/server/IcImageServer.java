package com.gp.image.server;

import com.gp.api.jsp.MxServerProperties;
import com.gp.api.model.MxChartModel;
import com.gp.api.swing.MxComponent;
import com.gp.xml.XmlWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The images served, kept in memory under keyOf(target, format). gc() drops the least recently
 * served images that were not served since the previous gc() until at most cacheSize remain: with
 * cacheSize 0 it keeps just the images served since the previous gc().
 */
public class IcImageServer {
    public final MxServerProperties properties;

    private final Map<String, byte[]> images = new LinkedHashMap<String, byte[]>(16, 0.75f, true);
    private final Set<String> served = new HashSet<String>();

    public IcImageServer(MxServerProperties properties) {
        this.properties = properties;
    }

    /**
     * The format, the size and the XML of the painted style and model: a chart that changes gets
     * another key.
     */
    public String keyOf(MxComponent target, String format) throws IOException {
        ByteArrayOutputStream model = new ByteArrayOutputStream();
        MxChartModel m = target.widget.getModel();
        synchronized (m) {
            XmlWriter.forObject(m, "model", false, null, null, "UTF-8").write(model);
        }
        return format + " " + target.getWidth() + "x" + target.getHeight() + "\n" + target.widget.style.toXML()
            + new String(model.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * The image cached under key, or null.
     */
    public synchronized byte[] get(String key) {
        byte[] ret = images.get(key);
        if (ret != null) served.add(key);
        return ret;
    }

    public synchronized void put(String key, byte[] image) {
        images.put(key, image);
        served.add(key);
    }

    public synchronized int getImageCount() {
        return images.size();
    }

    public synchronized long getMemorySize() {
        long ret = 0;
        for (byte[] b : images.values()) ret += b.length;
        return ret;
    }

    public synchronized void gc() {
        for (Iterator<String> i = images.keySet().iterator(); i.hasNext() && images.size() > properties.cacheSize;) {
            if (!served.contains(i.next())) i.remove();
        }
        served.clear();
    }

    public synchronized void destroy() {
        images.clear();
        served.clear();
    }
}
