// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.network.chat;

import java.util.Arrays;
import java.util.IllegalFormatException;

import net.minecraft.locale.Language;

public final class MutableComponent implements Component {
    private final String text, key;
    private final Object[] args;

    MutableComponent(String text, String key, Object[] args) { this.text = text; this.key = key; this.args = args; }

    public String key() { return key; }
    public Object[] args() { return args.clone(); }

    @Override
    public String getString() {
        if (key == null) return text;
        String format = Language.get(key);
        Object[] resolved = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : String.valueOf(a)).toArray();
        // This uses String.format; Minecraft's own parser accepts only %s and %n$s.
        try { return String.format(format, resolved); } catch (IllegalFormatException e) { return format; }
    }

    @Override public String toString() { return getString(); }
}
