// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraftforge.fml.config;

import java.util.Locale;

public record ModConfig(Type type, IConfigSpec<?> spec, String modId) {
    public enum Type { COMMON, CLIENT, SERVER }

    public String getFileName() { return modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml"; }
}
