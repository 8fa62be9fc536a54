package com.gp.xml.util;

import java.awt.Color;
import java.awt.Font;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What XML holds of a class, and the text of the values it holds.
 */
public class XmlRegistry {
    private static final Map<Class<?>, Field[]> attributes = new ConcurrentHashMap<Class<?>, Field[]>();
    private static final String[] styles = {"plain", "bold", "italic", "bolditalic"};

    /**
     * The public, non-static, non-transient fields of the class, which XML writes and reads.
     */
    public static Field[] getAttributes(Class<?> type) {
        Field[] ret = attributes.get(type);
        if (ret == null) {
            List<Field> list = new ArrayList<Field>();
            for (Field f : type.getFields()) {
                int m = f.getModifiers();
                if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !Modifier.isFinal(m)) list.add(f);
            }
            attributes.put(type, ret = list.toArray(new Field[list.size()]));
        }
        return ret;
    }

    /**
     * Text such as Arial-italic-12, which Font.decode reads back into the same font.
     */
    public static String toString(Font font) {
        return font.getName() + "-" + styles[font.getStyle() & 3] + "-" + font.getSize();
    }

    public static String toString(Color color) {
        String rgb = String.format("%06x", color.getRGB() & 0xffffff);
        return color.getAlpha() == 255 ? "#" + rgb : "#" + String.format("%02x", color.getAlpha()) + rgb;
    }

    /**
     * Reads #rrggbb or #aarrggbb.
     */
    public static Color toColor(String text) {
        long v = Long.parseLong(text.substring(1), 16);
        return new Color((int)v, text.length() > 7);
    }
}
