package com.gp.api.styles.primitives;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

/**
 * A typed constant: its subclasses hold their instances in public static final fields. XML holds
 * the name, and reading it gives back the same instance.
 */
public class MxConstants {
    private final int value;
    private final String name;

    protected MxConstants(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int value() {
        return value;
    }

    public String toString() {
        return name;
    }

    /**
     * The public static final instances of the class, in declaration order.
     */
    private static <T extends MxConstants> List<T> values(Class<T> type) {
        List<T> ret = new ArrayList<T>();
        for (Field f : type.getDeclaredFields()) {
            int m = f.getModifiers();
            if (Modifier.isPublic(m) && Modifier.isStatic(m) && Modifier.isFinal(m) && f.getType() == type) {
                try {
                    ret.add(type.cast(f.get(null)));
                } catch (IllegalAccessException e) { throw new IllegalStateException(e); }
            }
        }
        return ret;
    }

    public static <T extends MxConstants> ComboBoxModel<T> getComboBoxModel(Class<T> type) {
        return new DefaultComboBoxModel<T>(new java.util.Vector<T>(values(type)));
    }

    /**
     * The instance of the class with that name, or null when there is none.
     */
    public static <T extends MxConstants> T valueOf(Class<T> type, String name) {
        for (T c : values(type))
            if (c.toString().equals(name)) return c;
        return null;
    }
}
