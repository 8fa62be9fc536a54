package com.gp.api.styles;

import com.gp.xml.util.XmlRegistry;

import java.lang.reflect.Field;
import java.util.Arrays;

/**
 * Base of every style and option structure: its public, non-static, non-transient fields are what
 * XML holds and what equality compares.
 */
public class MxStructure {

    public boolean equals(Object o) {
        if (o == null || o.getClass() != getClass()) return false;
        for (Field f : XmlRegistry.getAttributes(getClass())) {
            try {
                if (!Arrays.deepEquals(new Object[] {f.get(this)}, new Object[] {f.get(o)})) return false;
            } catch (IllegalAccessException e) { throw new IllegalStateException(e); }
        }
        return true;
    }

    public int hashCode() {
        int ret = getClass().hashCode();
        for (Field f : XmlRegistry.getAttributes(getClass())) {
            try {
                ret = ret * 31 + Arrays.deepHashCode(new Object[] {f.get(this)});
            } catch (IllegalAccessException e) { throw new IllegalStateException(e); }
        }
        return ret;
    }
}
