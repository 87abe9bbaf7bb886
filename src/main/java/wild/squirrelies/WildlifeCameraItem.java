/*
 * A handheld camera. On use, it finds the nearest living rodent that the player is looking almost
 * straight at, within a box grown by 24 blocks. It records that rodent's species in the stack's
 * ObservedSpecies tag and reports how many species the tag now holds. It then awards the camera
 * advancement for that species and runs WildAdvancements.observing on the rodent. All of this
 * happens only on the server, and the client simply gets the same stack back.
 */
package wild.squirrelies;

import java.util.Comparator;
import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class WildlifeCameraItem extends Item {
    public WildlifeCameraItem() {
        super(new Item.Properties().m_41487_(1));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!level.f_46443_) {
            Optional<RodentEntity> found = level.m_6443_(RodentEntity.class, player.m_20191_().m_82400_(24),
                            r -> r.m_6084_() && player.m_142582_(r) && r.m_146892_().m_82546_(player.m_146892_())
                                    .m_82541_().m_82526_(player.m_20154_()) > .99D)
                    .stream().min(Comparator.comparingDouble(player::m_20280_));
            if (found.isPresent()) {
                RodentEntity r = found.get();
                CompoundTag tag = stack.m_41784_();
                // The existing compound is read, or an empty one is returned, and then written
                // back, so a new species tag is stored on the stack.
                CompoundTag seen = tag.m_128469_("ObservedSpecies");
                seen.m_128379_(r.kind.id, true);
                tag.m_128365_("ObservedSpecies", seen);
                int count = 0;
                // Counts only the Kind ids set to true in the tag. For example, two species seen
                // out of five kinds shows 2 of 5.
                for (Kind k : Kind.values()) if (seen.m_128471_(k.id)) count++;
                player.m_5661_(Component.m_237110_("message.squirrelieswild.camera", r.m_6095_().m_20676_(), count, Kind.values().length), true);
                WildAdvancements.award(player, "wildlife_camera", r.kind.id);
                WildAdvancements.observing(r);
                level.m_5594_(null, player.m_20183_(), SoundEvents.f_144231_, SoundSource.PLAYERS, .7F, 1.2F);
            } else {
                player.m_5661_(Component.m_237115_("message.squirrelieswild.camera_aim"), true);
            }
        }
        // The stack is returned unchanged, and the level's client flag decides the result.
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }
}
