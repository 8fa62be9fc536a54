package com.gp.xml.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * The XML file to read; a missing file throws at once.
 */
public class XmlInputStream extends FileInputStream {
    public XmlInputStream(File file) throws IOException {
        super(file);
    }
}
