/*
 * Makes a single-stack whistle that, on the server, sets a command number on the player's own
 * rodents within 32 blocks, saves it in the stack's data, and confirms it with a chat message and
 * a sound. Sneaking and using it on a block instead marks the block beside the clicked face as the
 * favorite spot for the player's rodents within 24 blocks.
 */
package wild.squirrelies;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public final class WoodlandWhistleItem extends Item {
    public WoodlandWhistleItem() { super(new Properties().m_41487_(1)); }
    @Override public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!level.f_46443_) {
            // sneaking cycles through the three commands, plain use resets to the first
            int command = player.m_6144_() ? (stack.m_41784_().m_128451_("Command") + 1) % 3 : 0;
            // Example: with sneaking, a stored 2 becomes (2 + 1) % 3 = 0; the value is saved so
            // the next sneak continues from it.
            stack.m_41784_().m_128405_("Command", command);
            for (RodentEntity pet : level.m_6443_(RodentEntity.class,
                    player.m_20191_().m_82400_(32), r -> r.m_21830_(player)))
                pet.setCommand(command);
            // The key ends in the command number, so translations need command_0 through
            // command_2.
            player.m_5661_(Component.m_237115_(
                "message.squirrelieswild.command_" + command), true);
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_12212_.get(),
                SoundSource.PLAYERS, 0.6f, 1.7f);
        }
        // Both sides return this result, but only the server branch above changes any state.
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }
    @Override public InteractionResult m_6225_(UseOnContext ctx) {
        if (ctx.m_43723_() != null && ctx.m_43723_().m_6144_()) {
            if (!ctx.m_43725_().f_46443_) {
                BlockPos spot = ctx.m_8083_().m_121945_(ctx.m_43719_());
                for (RodentEntity r : ctx.m_43725_().m_6443_(RodentEntity.class,
                        ctx.m_43723_().m_20191_().m_82400_(24), pet -> pet.m_21830_(ctx.m_43723_())))
                    r.life().favorite = spot;
                ctx.m_43723_().m_5661_(Component.m_237115_(
                    "message.squirrelieswild.favorite"), true);
            }
            return InteractionResult.m_19078_(ctx.m_43725_().f_46443_);
        }
        // Without sneaking the click is passed on, leaving the plain use above to handle it.
        return InteractionResult.PASS;
    }
}
