/*
 * When a player logs out, travels to another dimension or dies, each rodent riding that player is
 * detached, given command 1 and woken with wakeFromRest(100).
 */
package wild.squirrelies;

import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "squirrelieswild")
public final class ShoulderEvents {
    public static void release(Player player) {
        // Iterates over a copy, so the loop is not disturbed if the passenger list changes while
        // rodents are handled.
        for (var passenger : List.copyOf(player.m_20197_())) if (passenger instanceof RodentEntity rodent) {
            rodent.m_8127_();
            rodent.setCommand(1);
            rodent.wakeFromRest(100);
        }
    }

    @SubscribeEvent public static void logout(PlayerEvent.PlayerLoggedOutEvent e) { release(e.getEntity()); }
    @SubscribeEvent public static void dimension(EntityTravelToDimensionEvent e) { if (e.getEntity() instanceof Player player) release(player); }
    @SubscribeEvent public static void death(LivingDeathEvent e) { if (e.getEntity() instanceof Player player) release(player); }
}
