// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraftforge.common;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;

import net.minecraftforge.fml.config.IConfigSpec;

/** Values with defaults and validity rules, read from a TOML file; a missing or invalid entry takes its default. */
public class ForgeConfigSpec implements IConfigSpec<ForgeConfigSpec> {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) { this.values = List.copyOf(values); }

    @Override
    public void load(Path file) {
        try {
            Config read = Files.exists(file) ? TomlFormat.instance().createParser().parse(file, (p, f) -> false) : null;
            boolean rewrite = read == null;
            CommentedConfig out = TomlFormat.newConfig();
            for (ConfigValue<?> value : values) {
                rewrite |= !value.accept(read == null ? null : read.get(value.path));
                out.set(value.path, value.value);
                if (value.comment != null) out.setComment(value.path, value.comment);
            }
            if (rewrite) {
                Files.createDirectories(file.toAbsolutePath().getParent());
                TomlFormat.instance().createWriter().write(out, file, WritingMode.REPLACE);
            }
        } catch (java.io.IOException e) { throw new java.io.UncheckedIOException(e); }
    }

    public static class Builder {
        private final List<String> section = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder comment(String comment) { this.comment = comment; return this; }
        /**
         * A pending comment stays for the next value instead of labelling this section, and a
         * dotted name stays one key. Forge gives the comment to the section and splits the name on
         * dots into nested sections.
         */
        public Builder push(String name) { section.add(name); return this; }
        public Builder pop() {
            if (section.isEmpty()) throw new IllegalArgumentException("Attempted to pop more elements than pushed");
            section.remove(section.size() - 1);
            return this;
        }

        private <V extends ConfigValue<?>> V add(V value, String name) {
            value.path = new ArrayList<>(section);
            value.path.add(name);
            value.comment = comment;
            comment = null;
            values.add(value);
            return value;
        }

        public BooleanValue define(String name, boolean def) { return add(new BooleanValue(def), name); }
        /**
         * Keeps the comment as written, where Forge's defineInRange adds a line giving the allowed
         * range to the value's comment.
         */
        public IntValue defineInRange(String name, int def, int min, int max) { return add(new IntValue(def, min, max), name); }
        public DoubleValue defineInRange(String name, double def, double min, double max) { return add(new DoubleValue(def, min, max), name); }
        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String name, List<? extends T> def, Predicate<Object> element) {
            // Here any invalid element resets the whole list to its default, while Forge drops
            // just the invalid elements.
            return add(new ConfigValue<List<? extends T>>(def, raw -> raw instanceof List<?> l && l.stream().allMatch(element)), name);
        }

        public ForgeConfigSpec build() {
            if (!section.isEmpty()) throw new IllegalStateException("Unclosed config section " + section);
            return new ForgeConfigSpec(values);
        }
    }

    public static class ConfigValue<T> {
        private final T def;
        private final Predicate<Object> valid;
        List<String> path;
        String comment;
        T value;

        ConfigValue(T def, Predicate<Object> valid) { this.def = def; this.valid = valid; }

        /** Takes the raw value when it is valid, else the default; false when the default was used. */
        @SuppressWarnings("unchecked")
        boolean accept(Object raw) {
            boolean ok = raw != null && valid.test(raw);
            value = ok ? convert(raw) : def;
            return ok;
        }

        @SuppressWarnings("unchecked")
        T convert(Object raw) { return (T) raw; }

        public List<String> getPath() { return path; }
        /**
         * Changes only the in-memory value and writes nothing back. Forge stores the new value in
         * the loaded config.
         */
        public void set(T value) { this.value = value; }

        public T get() {
            if (value == null) throw new IllegalStateException("Cannot get config value before config is loaded.");
            return value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(boolean def) { super(def, raw -> raw instanceof Boolean); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(int def, int min, int max) {
            super(def, raw -> raw instanceof Integer || raw instanceof Long ? ((Number) raw).longValue() >= min && ((Number) raw).longValue() <= max : false);
        }
        @Override Integer convert(Object raw) { return ((Number) raw).intValue(); }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(double def, double min, double max) {
            super(def, raw -> raw instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max);
        }
        @Override Double convert(Object raw) { return ((Number) raw).doubleValue(); }
    }
}
