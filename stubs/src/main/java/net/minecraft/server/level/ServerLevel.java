// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;

public class ServerLevel extends Level implements WorldGenLevel {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, DimensionType type) {
        super(dimension, type, false);
        this.server = server;
    }

    @Override public MinecraftServer m_7654_() { return server; }
    @Override public ServerLevel getLevel() { return this; }

    public Entity m_8791_(UUID id) {
        for (Entity e : entities) if (e.m_20148_().equals(id) && !e.m_213877_()) return e;
        return null;
    }

    /**
     * One game tick: time moves on, every entity that rides nothing ticks (its passengers ride-tick
     * after it), removed entities go, and each randomly ticking block has a 3 in 4096 chance to tick.
     */
    public void tick() {
        setDayTime(m_46468_() + 1);
        for (Entity entity : List.copyOf(entities)) {
            if (entity.m_213877_() || entity.m_20159_()) continue;
            entity.m_8119_();
            // Only direct passengers ride-tick; Minecraft also ride-ticks their own passengers in
            // turn.
            for (Entity passenger : entity.m_20197_()) if (!passenger.m_213877_() && passenger.m_20202_() == entity) passenger.m_6083_();
        }
        entities.removeIf(Entity::m_213877_);
        players.removeIf(Entity::m_213877_);
        List<Map.Entry<Long, BlockState>> chosen = new ArrayList<>();
        for (Map.Entry<Long, BlockState> block : blocks().entrySet())
            if (block.getValue().isRandomlyTicking() && random.m_188503_(4096) < 3) chosen.add(Map.entry(block.getKey(), block.getValue()));
        for (Map.Entry<Long, BlockState> block : chosen) {
            BlockPos pos = BlockPos.m_122022_(block.getKey());
            if (m_8055_(pos) == block.getValue()) block.getValue().randomTick(this, pos, random);
        }
    }
}
