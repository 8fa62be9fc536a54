/*
 * Parses XML with SAX and rebuilds the object tree by reflection. Handler keeps a stack of Nodes,
 * one for each open element. startElement uses the parent node to decide whether an element is the
 * root, an array item, a named field or something to skip, and then makes the object, the item
 * list or the text buffer that it fills. characters collects text for value elements. endElement
 * turns the node into its value and stores it in the parent's list or field, or into result once
 * the root closes. Failures are raised as SAXParseException at the parser's position, and read
 * turns them into an IOException that names the line and column.
 */
package com.gp.xml;

import com.gp.api.styles.primitives.MxConstants;
import com.gp.xml.util.XmlRegistry;

import java.awt.Color;
import java.awt.Font;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads what XmlWriter writes back into a new object of the root class, or of the class its
 * root element names.
 */
public class XmlReader {
    /**
     * Names the JDK's own SAX parser; any other name is the class of an org.xml.sax.XMLReader.
     */
    public static final String Builtin = "builtin";

    /**
     * The declared type of the top element; a class attribute on it can narrow this to a subclass.
     */
    private final Class<?> root;

    public XmlReader(Class<?> root) {
        this.root = root;
    }

    public Object read(InputStream in, String parserClass) throws IOException {
        Handler handler = new Handler();
        try {
            // A null name or Builtin uses the JDK factory; any other name is loaded by reflection
            // and built through its no-argument constructor.
            XMLReader reader = parserClass == null || parserClass.equals(Builtin)
                ? SAXParserFactory.newDefaultInstance().newSAXParser().getXMLReader()
                : (XMLReader)Class.forName(parserClass).getDeclaredConstructor().newInstance();
            reader.setContentHandler(handler);
            // The handler also receives recoverable errors, and rethrows them, so the first error
            // stops the parse.
            reader.setErrorHandler(handler);
            reader.parse(new InputSource(in));
        } catch (SAXException e) {
            throw new IOException(getParseExceptionMessage(e), e);
        } catch (ParserConfigurationException | ReflectiveOperationException e) {
            throw new IOException(e);
        }
        // Stays null when the root element carries null="true".
        return handler.result;
    }

    /**
     * One line naming the line and column of the parse error among the causes, or the message.
     */
    public static String getParseExceptionMessage(Exception e) {
        for (Throwable t = e; t != null; t = t.getCause()) {
            if (t instanceof SAXParseException) {
                SAXParseException p = (SAXParseException)t;
                return "Line " + p.getLineNumber() + ", column " + p.getColumnNumber() + ": " + p.getMessage();
            }
        }
        // String.valueOf turns a null message into "null" rather than throwing.
        return String.valueOf(e.getMessage());
    }

    /**
     * Strings are kept exactly as written, while every other type is trimmed first. Bad numbers
     * throw NumberFormatException, and Boolean.valueOf reads any text other than "true" (in any
     * case) as false. A type not listed here gives null.
     */
    static Object fromText(Class<?> type, String text) {
        if (type == String.class) return text;
        if (type == int.class || type == Integer.class) return Integer.valueOf(text.trim());
        if (type == double.class || type == Double.class) return Double.valueOf(text.trim());
        if (type == boolean.class || type == Boolean.class) return Boolean.valueOf(text.trim());
        if (type == Color.class) return XmlRegistry.toColor(text.trim());
        if (type == Font.class) return Font.decode(text.trim());
        if (MxConstants.class.isAssignableFrom(type)) {
            Object c = MxConstants.valueOf(type.asSubclass(MxConstants.class), text.trim());
            // A null from MxConstants.valueOf becomes an error that names both the type and the
            // text.
            if (c == null) throw new IllegalArgumentException("No " + type.getSimpleName() + " named " + text);
            return c;
        }
        return null;
    }

    /**
     * These are the types read from text, not built from child elements or attributes.
     */
    private static boolean isValue(Class<?> type) {
        return type.isPrimitive() || type == String.class || Number.class.isAssignableFrom(type) || type == Boolean.class
            || type == Color.class || type == Font.class || MxConstants.class.isAssignableFrom(type);
    }

    /**
     * An element being read: a structure, an array's items or a value's text, and where its
     * result goes.
     */
    private static class Node {
        /**
         * The declared type, or the subclass named by the class attribute.
         */
        Class<?> type;
        /**
         * For structures, the object under construction, whose fields its children fill.
         */
        Object value;
        /**
         * Non-null only for arrays; it collects the items in document order.
         */
        List<Object> items;
        /**
         * Non-null only for value types; it gathers the element's text.
         */
        StringBuilder text;
        /**
         * The parent's field that receives the result; it is null for the root and for array
         * items.
         */
        Field field;
        /**
         * Marks an element whose whole subtree is ignored.
         */
        boolean skip;
        boolean isNull;
    }

    private class Handler extends DefaultHandler {
        private final List<Node> stack = new ArrayList<Node>();
        private Locator locator;
        Object result;

        public void setDocumentLocator(Locator locator) {
            this.locator = locator;
        }

        public void error(SAXParseException e) throws SAXException {
            throw e;
        }

        public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
            Node node = new Node();
            Node parent = stack.isEmpty() ? null : stack.get(stack.size() - 1);
            try {
                if (parent == null) {
                    node.type = root;
                } else if (parent.skip || parent.text != null) {
                    node.skip = true;
                } else if (parent.items != null) {
                    // Each child of an array is one item of the component type, whatever the
                    // element is named.
                    node.type = parent.type.getComponentType();
                } else {
                    // An element name with no matching field is skipped instead of failing, so
                    // unknown elements are tolerated.
                    node.field = field(parent.type, qName);
                    if (node.field == null) node.skip = true;
                    else node.type = node.field.getType();
                }
                node.isNull = "true".equals(attributes.getValue("null"));
                if (!node.skip && !node.isNull) {
                    String name = attributes.getValue("class");
                    // A class attribute counts only for structures. It must name a subtype of the
                    // declared type, and otherwise the check below throws, which is reported as a
                    // parse error.
                    if (name != null && !node.type.isArray() && !isValue(node.type)) {
                        Class<?> c = Class.forName(name);
                        if (!node.type.isAssignableFrom(c)) throw new IllegalArgumentException(name + " is not a " + node.type.getName());
                        node.type = c;
                    }
                    if (node.type.isArray()) {
                        node.items = new ArrayList<Object>();
                    } else if (isValue(node.type)) {
                        node.text = new StringBuilder();
                    } else {
                        // A no-argument constructor is required, but it may be private, because of
                        // setAccessible.
                        Constructor<?> c = node.type.getDeclaredConstructor();
                        c.setAccessible(true);
                        node.value = c.newInstance();
                        // Each attribute that names a field is converted by fromText; others are
                        // ignored, including class and null, which cannot be Java field names.
                        for (int i = 0; i < attributes.getLength(); i++) {
                            Field f = field(node.type, attributes.getQName(i));
                            if (f != null) f.set(node.value, fromText(f.getType(), attributes.getValue(i)));
                        }
                    }
                }
            } catch (ReflectiveOperationException | RuntimeException e) {
                // Wrapping the error with the locator lets read report where it happened, and
                // toString keeps the name of the original exception class.
                throw new SAXParseException(e.toString(), locator, e);
            }
            stack.add(node);
        }

        public void characters(char[] ch, int start, int length) {
            Node node = stack.get(stack.size() - 1);
            // Text is kept only for value elements, so whitespace between a structure's child
            // elements is dropped. SAX may deliver one text run over several calls, hence the
            // append.
            if (node.text != null) node.text.append(ch, start, length);
        }

        public void endElement(String uri, String localName, String qName) throws SAXException {
            // Skipped elements are popped as well, so the stack always mirrors how the open
            // elements are nested.
            Node node = stack.remove(stack.size() - 1);
            if (node.skip) return;
            Object value = node.value;
            try {
                if (node.isNull) {
                    value = null;
                } else if (node.items != null) {
                    // Array.set unboxes the items, so Integer items fill an int[]; a null item in
                    // a primitive array throws, and this is reported as a parse error.
                    value = Array.newInstance(node.type.getComponentType(), node.items.size());
                    for (int i = 0; i < node.items.size(); i++) Array.set(value, i, node.items.get(i));
                } else if (node.text != null) {
                    value = fromText(node.type, node.text.toString());
                }
                // An empty stack means the root element has just closed.
                if (stack.isEmpty()) {
                    result = value;
                } else {
                    Node parent = stack.get(stack.size() - 1);
                    if (parent.items != null) parent.items.add(value);
                    else node.field.set(parent.value, value);
                }
            } catch (IllegalAccessException | RuntimeException e) {
                throw new SAXParseException(e.toString(), locator, e);
            }
        }
    }

    /**
     * A linear search over the fields that XmlRegistry reports; it returns null for an unknown
     * name.
     */
    private static Field field(Class<?> type, String name) {
        for (Field f : XmlRegistry.getAttributes(type))
            if (f.getName().equals(name)) return f;
        return null;
    }
}
