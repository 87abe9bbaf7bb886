// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraftforge.fml.ModLoader;

/** An overworld and a nether, the players, and the advancements of the loaded data packs. */
public class MinecraftServer {
    private final PlayerList playerList = new PlayerList(this);
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();

    public MinecraftServer() {
        advancements.load(ModLoader.dataPacks());
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD, new DimensionType(true)));
        // Only these two levels exist, so getLevel for the end gives null; Minecraft also loads
        // the end.
        levels.put(Level.NETHER, new ServerLevel(this, Level.NETHER, new DimensionType(false)));
    }

    public PlayerList m_6846_() { return playerList; }
    public ServerAdvancementManager m_129889_() { return advancements; }
    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }

    public void tick() { levels.values().forEach(ServerLevel::tick); }
}
