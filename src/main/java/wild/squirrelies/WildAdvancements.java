/*
 * Grants the mod's advancements to players, and only on the server. Every helper funnels into the
 * three-argument award, which returns early for any player that is not a ServerPlayer, so callers
 * can use it from code that runs on both sides. feeding awards directly to the acting player.
 * observing and nearby gather players in a box around the animal who pass the predicate and the
 * line check, then award to each of them. treeGrown uses the same kind of player query around a
 * block position, but without the line check.
 */
package wild.squirrelies;

import net.minecraft.advancements.Advancement;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

/** Server-side helpers for awarding the mod's advancements. */
public final class WildAdvancements {
    /**
     * Grants the criterion named "complete", for advancements that only have a single criterion.
     */
    public static void award(Player player, String id) {
        award(player, id, "complete");
    }

    public static void award(Player player, String id, String criterion) {
        if (!(player instanceof ServerPlayer server)) return;
        // The id is turned into the mod's namespaced key before the lookup through the server.
        Advancement advancement = server.f_8924_.m_129889_().m_136041_(SquirreliesWild.key(id));
        // An id that resolves to no advancement is silently ignored. The progress check on the
        // advancement also skips the grant, so calling this repeatedly is harmless.
        if (advancement != null && !server.m_8960_().m_135996_(advancement).m_8193_())
            server.m_8960_().m_135988_(advancement, criterion);
    }

    public static void feeding(Player player, RodentEntity animal) {
        award(player, "first_acorn");
        award(player, "little_nibbles");
        // The species id is passed as the criterion, so each species fed ticks a separate
        // criterion of woodland_naturalist.
        award(player, "woodland_naturalist", animal.kind.id);
    }

    public static void observing(RodentEntity animal) {
        if (!(animal.m_9236_() instanceof ServerLevel level)) return;
        // Returns early when none of the seven conditions checked in the loop holds, which skips
        // the player query. The resting check and the bad-weather check count together as one
        // condition.
        if (!(animal.isGliding() || animal.coat() != 0 || animal.isScrat() || animal.isCurledUp()
                || animal.isSandy() || animal.m_6147_() || animal.isResting() && animal.inBadWeather()))
            return;
        // The box is grown by 10 around the animal. One player can earn several of these
        // advancements in the same pass.
        for (ServerPlayer player : level.m_6443_(ServerPlayer.class, animal.m_20191_().m_82400_(10), p -> !p.m_5833_() && p.m_142582_(animal))) {
            if (animal.isCurledUp()) award(player, "sweet_dreams");
            if (animal.isGliding()) award(player, "canopy_glider");
            if (animal.coat() != 0) award(player, "rare_coat");
            if (animal.isScrat()) award(player, "scrat_surprise");
            if (animal.isSandy()) award(player, "sandy_surprise");
            if (animal.isResting() && animal.inBadWeather()) award(player, "under_cover");
            if (animal.m_6147_()) award(player, "tree_acrobat");
        }
    }

    public static void nearby(RodentEntity animal, String id) {
        // Same kind of query as observing, but the box is grown by 12 instead of 10.
        if (animal.m_9236_() instanceof ServerLevel level)
            for (ServerPlayer player : level.m_6443_(ServerPlayer.class, animal.m_20191_().m_82400_(12), p -> !p.m_5833_() && p.m_142582_(animal)))
                award(player, id);
    }

    public static void treeGrown(ServerLevel level, BlockPos pos) {
        // The box is grown by 8 around the block. There is no line check here, unlike the two
        // animal helpers.
        for (ServerPlayer player : level.m_6443_(ServerPlayer.class, new AABB(pos).m_82400_(8), p -> !p.m_5833_()))
            award(player, "mighty_acorn");
    }
}
