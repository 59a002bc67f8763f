/*
 * Pairs a name with a map of properties keyed by class and compares by value: two descriptors are
 * equal when both their names and their maps are equal. of builds one with an empty immutable map.
 * The three-argument constructor stores the name and map and ignores its last argument. toString
 * prints only the map's values, so the class keys do not appear.
 */
package app.model;

import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {
    public final Map<Class<?>, Object> properties;
    public final String name;

    public FieldDescriptor(String name, Map properties, Object marker) {
        this.name = name;
        this.properties = properties;
    }

    public static FieldDescriptor of(String name) {
        return new FieldDescriptor(name, Collections.emptyMap());
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FieldDescriptor)) {
            return false;
        }
        FieldDescriptor fieldDescriptor = (FieldDescriptor) other;
        return this.name.equals(fieldDescriptor.name) && this.properties.equals(fieldDescriptor.properties);
    }

    @Override
    public final int hashCode() {
        // Multiplies the name's hash by 31 and adds the map's hash, so descriptors that are equal
        // always hash the same, as equals requires.
        return this.properties.hashCode() + (this.name.hashCode() * 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("FieldDescriptor{name=");
        builder.append(this.name);
        builder.append(", properties=");
        builder.append(this.properties.values());
        builder.append("}");
        return builder.toString();
    }

    public FieldDescriptor(String name, Map<Class<?>, Object> properties) {
        this.name = name;
        this.properties = properties;
    }
}
