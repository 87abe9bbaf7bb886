// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** Named values in memory; missing keys read as zero, empty or false. */
public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    private <T> T read(String key, Class<T> type, T fallback) {
        Object v = values.get(key);
        return type.isInstance(v) ? type.cast(v) : fallback;
    }

    public boolean m_128441_(String key) { return values.containsKey(key); }
    public void remove(String key) { values.remove(key); }
    public Tag m_128365_(String key, Tag tag) { Object old = values.put(key, tag); return old instanceof Tag t ? t : null; }
    public void m_128405_(String key, int v) { values.put(key, v); }
    public void m_128356_(String key, long v) { values.put(key, v); }
    public void putDouble(String key, double v) { values.put(key, v); }
    public void putFloat(String key, float v) { values.put(key, v); }
    public void m_128359_(String key, String v) { values.put(key, v); }
    public void m_128379_(String key, boolean v) { values.put(key, v); }
    public void m_128388_(String key, long[] v) { values.put(key, v.clone()); }
    /**
     * A UUID is stored here as two longs, so m_128403_ and m_128342_ look for a pair of longs;
     * Minecraft stores a UUID as four ints.
     */
    public void m_128362_(String key, UUID v) { values.put(key, new long[]{v.getMostSignificantBits(), v.getLeastSignificantBits()}); }
    public int m_128451_(String key) { return read(key, Number.class, 0).intValue(); }
    public long m_128454_(String key) { return read(key, Number.class, 0).longValue(); }
    public double getDouble(String key) { return read(key, Number.class, 0).doubleValue(); }
    public float getFloat(String key) { return read(key, Number.class, 0).floatValue(); }
    public String m_128461_(String key) { return read(key, String.class, ""); }
    /**
     * Booleans stay Boolean here, so a stored number reads as false and a stored boolean reads as
     * 0; Minecraft keeps booleans as bytes, so both read as numbers.
     */
    public boolean m_128471_(String key) { return read(key, Boolean.class, false); }
    public long[] m_128467_(String key) { return read(key, long[].class, new long[0]).clone(); }
    public CompoundTag m_128469_(String key) { return read(key, CompoundTag.class, new CompoundTag()); }
    public boolean m_128403_(String key) { return read(key, long[].class, new long[0]).length == 2; }
    public UUID m_128342_(String key) { long[] v = m_128467_(key); return new UUID(v[0], v[1]); }

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        values.forEach((k, v) -> copy.values.put(k, v instanceof Tag t ? t.m_6426_() : v instanceof long[] a ? a.clone() : v));
        return copy;
    }

    @Override public boolean equals(Object o) { return o instanceof CompoundTag t && t.toString().equals(toString()); }
    @Override public int hashCode() { return toString().hashCode(); }
    @Override public String toString() {
        StringBuilder s = new StringBuilder("{");
        values.forEach((k, v) -> s.append(s.length() > 1 ? "," : "").append(k).append(':')
                .append(v instanceof long[] a ? java.util.Arrays.toString(a) : String.valueOf(v)));
        return s.append('}').toString();
    }
}
