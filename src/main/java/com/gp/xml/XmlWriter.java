/*
 * Serializes an object tree to XML through reflection. write opens a writer in the given encoding,
 * writes the declaration and an optional DOCTYPE, and then calls element for the root. element
 * writes null as null="true" and a plain value as text. For a structure it writes a class
 * attribute when the runtime class differs from the declared one, puts value fields into
 * attributes and writes every other non-null field as a child element; an array becomes one item
 * element per entry. The stream is flushed, never closed.
 */
package com.gp.xml;

import com.gp.api.styles.primitives.MxConstants;
import com.gp.xml.util.XmlRegistry;

import java.awt.Color;
import java.awt.Font;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Array;
import java.lang.reflect.Field;

/**
 * Writes a structure as XML: its values as attributes, its structures and arrays as child
 * elements named by their fields, and a class attribute where the class is not the field's type.
 */
public class XmlWriter {
    private final Object object;
    private final String rootName;
    private final boolean expanded;
    private final String publicId;
    private final String systemId;
    private final String encoding;
    /**
     * Set by each write and used by element, indent and newline.
     */
    private Writer out;

    private XmlWriter(Object object, String rootName, boolean expanded, String publicId, String systemId, String encoding) {
        this.object = object;
        this.rootName = rootName;
        this.expanded = expanded;
        this.publicId = publicId;
        this.systemId = systemId;
        this.encoding = encoding;
    }

    /**
     * expanded puts each element on a line of its own; a systemId, with or without a publicId,
     * writes a DOCTYPE.
     */
    public static XmlWriter forObject(Object object, String rootName, boolean expanded, String publicId, String systemId, String encoding) {
        return new XmlWriter(object, rootName, expanded, publicId, systemId, encoding);
    }

    public void write(OutputStream stream) throws IOException {
        // The same encoding name is used for the writer and for the declaration, so the bytes
        // match what the declaration says.
        out = new OutputStreamWriter(stream, encoding);
        out.write("<?xml version=\"1.0\" encoding=\"" + encoding + "\"?>\n");
        if (systemId != null)
            out.write("<!DOCTYPE " + rootName + (publicId != null ? " PUBLIC \"" + publicId + "\" \"" : " SYSTEM \"") + systemId + "\">\n");
        // The root's declared type is null, so a root structure always gets a class attribute
        // naming its class.
        element(rootName, object, null, 0);
        out.flush();
    }

    /**
     * The text of a value held in an attribute, or null when the value is not such a value.
     */
    static String toText(Object value) {
        if (value instanceof String || value instanceof Number || value instanceof Boolean || value instanceof MxConstants)
            return value.toString();
        if (value instanceof Color) return XmlRegistry.toString((Color)value);
        if (value instanceof Font) return XmlRegistry.toString((Font)value);
        return null;
    }

    private void element(String name, Object value, Class<?> declared, int depth) throws IOException {
        indent(depth);
        out.write("<" + name);
        if (value == null) {
            // A null is written as an empty element with null="true", which XmlReader reads back
            // as null.
            out.write(" null=\"true\"/>");
            newline();
            return;
        }
        String text = toText(value);
        if (text != null) {
            // A value reaches this branch only as the root or as an array item, so it is written
            // as text content; a String item a<b becomes <item>a&lt;b</item>.
            out.write(">" + escape(text) + "</" + name + ">");
            newline();
            return;
        }
        // Arrays get no class attribute; on reading, their type comes from the field or component
        // type that holds them.
        if (value.getClass() != declared && !value.getClass().isArray())
            out.write(" class=\"" + value.getClass().getName() + "\"");
        // An empty array, or a structure whose fields are all values or null, closes as <name
        // .../>.
        boolean hasChildren = value.getClass().isArray() && Array.getLength(value) > 0;
        if (!value.getClass().isArray()) {
            // First pass: value fields become attributes and null fields are left out, so a reader
            // keeps whatever its constructor set for them.
            for (Field f : XmlRegistry.getAttributes(value.getClass())) {
                Object v;
                try {
                    v = f.get(value);
                } catch (IllegalAccessException e) { throw new IllegalStateException(e); }
                String t = toText(v);
                if (t != null) out.write(" " + f.getName() + "=\"" + escape(t) + "\"");
                else if (v != null) hasChildren = true;
            }
        }
        if (!hasChildren) {
            out.write("/>");
            newline();
            return;
        }
        out.write(">");
        newline();
        if (value.getClass().isArray()) {
            for (int i = 0; i < Array.getLength(value); i++)
                element("item", Array.get(value, i), value.getClass().getComponentType(), depth + 1);
        } else {
            // Second pass, in the same field order: every non-null field that is not a value
            // becomes a child element named after the field.
            for (Field f : XmlRegistry.getAttributes(value.getClass())) {
                try {
                    Object v = f.get(value);
                    if (v != null && toText(v) == null) element(f.getName(), v, f.getType(), depth + 1);
                } catch (IllegalAccessException e) { throw new IllegalStateException(e); }
            }
        }
        indent(depth);
        out.write("</" + name + ">");
        newline();
    }

    private void indent(int depth) throws IOException {
        // Two spaces for each level, only when expanded; otherwise the whole document after the
        // declaration sits on one line.
        if (expanded)
            for (int i = 0; i < depth; i++) out.write("  ");
    }

    private void newline() throws IOException {
        if (expanded) out.write('\n');
    }

    private static String escape(String s) {
        // The & is replaced first, so the entities added by later replacements are not escaped
        // again. Newline, carriage return and tab become character references, so attribute value
        // normalization does not turn them into spaces.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
            .replace("\n", "&#10;").replace("\r", "&#13;").replace("\t", "&#9;");
    }
}
