/*
 * Holds the designer's persistent settings as a tree of MxStructure objects saved to and loaded
 * from design.xml in the working directory. read parses that file and falls back to defaults on an
 * IOException or SecurityException. It then installs a Metal theme built from the result and
 * supplies an evaluation license when none is stored, before building the client license key.
 * write serialises the whole tree in UTF-8 under the root element "options". Nested classes group
 * theme colours and fonts, XML output choices, and constants for the document base.
 */
package com.gp.design.designer.options;

import com.gp.api.styles.MxStructure;
import com.gp.api.styles.primitives.MxConstants;
import com.gp.client.license.MxLicenseKey;
import com.gp.design.designer.DxLicenseKey;
import com.gp.design.designer.dialogs.DxMetalScheme;
import com.gp.design.designer.options.server.DxServerDeploymentOptions;
import com.gp.xml.XmlReader;
import com.gp.xml.XmlWriter;
import com.gp.xml.util.XmlInputStream;
import com.gp.xml.util.XmlRegistry;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

import javax.swing.plaf.metal.MetalLookAndFeel;

public class DxOptions extends MxStructure {
    public GuiOptions gui = new GuiOptions();
    public XmlOptions xml = new XmlOptions();
    public boolean expertMode = false;
    public DxServerDeploymentOptions server = new DxServerDeploymentOptions();
    public String lastProject = null;
    public String license;
    public boolean autoSave = true;
    public int embeddedServerPort = 8802;
    /**
     * Transient, so it is never written; read rebuilds it from the license string each time.
     */
    public transient MxLicenseKey licenseKey;
    public boolean useColorSpaces = true;
    public String language = "en";
    public String browser = "C:\\Program Files\\Internet Explorer\\IEXPLORE.EXE";
    public void write() throws IOException {
        try (FileOutputStream fos = new
                        FileOutputStream("design.xml")) {
            // Overwrites design.xml relative to the current working directory. try-with-resources
            // closes the stream even if writing throws.
            XmlWriter.forObject(this, "options", true, null, null, "UTF-8").write(fos);
        }
    }
    /**
     * Acts as a fixed set of constants pairing codes 0 to 2 with names. The constructor is
     * private, so only these three instances exist.
     */
    public static class XmlDocumentBase extends MxConstants {
        public final static int None = 0;

        public final static int Dtd = 1;

        public final static int Xsd = 2;
        public final static XmlDocumentBase NONE = new XmlDocumentBase(None, "None");
        public final static XmlDocumentBase DTD = new XmlDocumentBase(Dtd, "Dtd");
        public final static XmlDocumentBase XSD = new XmlDocumentBase(Xsd, "Xsd");
        private XmlDocumentBase(int value, String name) {
            super(value, name);
        }
    }

    public static class XmlOptions extends MxStructure {
        public XmlDocumentBase base = XmlDocumentBase.NONE;
        public String basefile = "";
        public String encoding = "UTF-8";
        public boolean useBuiltinParser = true;
        public String parser = "org.apache.xerces.parsers.SAXParser";
        public boolean writeExpanded = true;
        /**
         * Returns the reader's built-in parser identifier unless useBuiltinParser is false, in
         * which case it returns the configured class name.
         */
        public String getParserClass() { return useBuiltinParser ? XmlReader.Builtin : parser; }
    }

    public static class GuiOptions extends MxStructure {
        public boolean useSystemLF = false;


        public static final class Theme extends MxStructure {
            public Color primary1 = new Color(0x666699);
            public Color primary2 = new Color(0x3388dd);
            public Color primary3 = new Color(0xccccff);

            public Color secondary1 = new Color(0x666666);
            public Color secondary2 = new Color(0x999999);
            public Color secondary3 = new Color(0xdddddd);

            public Font controlFont = new Font("Arial", Font.PLAIN, 12);
            public Font userFont = new Font("Arial", Font.PLAIN, 12);
            public Font systemFont = new Font("Arial", Font.PLAIN, 12);
            public Font windowFont = new Font("Arial", Font.PLAIN, 12);
            public Font subtextFont = new Font("Arial", Font.PLAIN, 11);
            public Font menuFont = new Font("Arial", Font.PLAIN, 11);
            public Font helpFont = new Font("Arial", Font.PLAIN, 11);
            /**
             * Starts as the same Color object as secondary3. Reassigning secondary3 later leaves
             * this field unchanged.
             */
            public Color menuBackground = secondary3;
            public Color menuForeground = Color.black;
            public Color menuSelectedBackground = new Color(0x6666bb);
            public Color menuSelectedForeground = Color.white;
            public Color menuDisabledForeground = new Color(0x80, 0x80, 0x80);
            public Color menuSeparatorBackground = Color.white;
            public Color menuSeparatorForeground = new Color(0x666699);
            public Color menuAcceleratorForeground = new Color(0x333399);
            public Color menuAcceleratorSelectedForeground = Color.white;

            public boolean equals(Object o) {
                if (o == null || !(o instanceof Theme)) return false;
                // Compares each field listed for Theme by XmlRegistry and returns false at the
                // first mismatch. A null field value in this object throws NullPointerException.
                Field[] fields = XmlRegistry.getAttributes(Theme.class);
                for (int i = 0; i < fields.length; i++) {
                    try {
                        if (fields[i].get(this).equals(fields[i].get(o))) continue;
                        return false;
                    } catch (IllegalAccessException e) { throw new RuntimeException(e); }
                }
                return true;
            }

            public int hashCode() {
                int ret = 0;
                Field[] fields = XmlRegistry.getAttributes(Theme.class);
                for (int i = 0; i < fields.length; i++) {
                    // XORs the hashes of the same field list that equals compares, so equal themes
                    // hash alike. A null field throws NullPointerException.
                    try { ret ^= fields[i].get(this).hashCode(); } catch (IllegalAccessException e) { throw new RuntimeException(e); }
                }
                return ret;
            }
        }
        public Theme theme = new Theme();
    }

    public static DxOptions read() {
        DxOptions ret;
        try (XmlInputStream in = new XmlInputStream(new File("design.xml"))) {
            ret = (DxOptions)new XmlReader(DxOptions.class).read(in, XmlReader.Builtin);
        } catch (IOException e) { ret = new DxOptions(); } catch (SecurityException e) { ret = new DxOptions(); }
        // The theme is installed on every read, whether the options came from the file or from the
        // defaults.
        MetalLookAndFeel.setCurrentTheme(new DxMetalScheme(ret));
        // Only a null license is replaced; any stored string, even an empty one, is kept.
        if (ret.license == null) ret.license = DxLicenseKey.getEvaluationLicense();
        ret.licenseKey = MxLicenseKey.newClientLicense(ret.license);
        return ret;
    }
}
