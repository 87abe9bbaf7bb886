// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.world.item;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.state.BlockState;

/** On a block that takes bone meal: one is used, and the block grows when its success roll passes. */
public class BoneMealItem extends Item {
    public BoneMealItem(Properties properties) { super(properties); }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        BlockState state = context.m_43725_().m_8055_(context.m_8083_());
        if (!(state.m_60734_() instanceof BonemealableBlock plant) || !plant.m_7370_(context.m_43725_(), context.m_8083_(), state, context.m_43725_().f_46443_))
            return InteractionResult.PASS;
        if (context.m_43725_() instanceof ServerLevel level) {
            if (plant.m_214167_(level, level.random, context.m_8083_(), state)) plant.m_214148_(level, level.random, context.m_8083_(), state);
            context.m_43722_().m_41774_(1);
        }
        return InteractionResult.m_19078_(context.m_43725_().f_46443_);
    }
}
