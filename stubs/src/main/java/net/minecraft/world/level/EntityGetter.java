// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.world.level;

import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public interface EntityGetter {
    <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter);
    default <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) { return m_6443_(type, box, e -> true); }
    List<? extends Player> players();

    /** The closest player that is no spectator, within maxDistance (any distance when negative). */
    default Player m_45930_(Entity from, double maxDistance) {
        Player best = null;
        for (Player p : players()) {
            double d = p.m_20280_(from);
            if (!p.m_5833_() && p.m_6084_() && (maxDistance < 0 || d < maxDistance * maxDistance) && (best == null || d < best.m_20280_(from))) best = p;
        }
        return best;
    }

    default Player getPlayerByUUID(UUID id) {
        for (Player p : players()) if (p.m_20148_().equals(id)) return p;
        return null;
    }
}
