// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.world.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.ToolActions;

/** Strips what the clicked block says stripping turns it into. */
public class AxeItem extends Item {
    public AxeItem(Properties properties) { super(properties); }

    /**
     * Only stripping here, whereas the game's axe also scrapes and unwaxes.
     */
    @Override public boolean canPerformAction(ItemStack stack, ToolAction action) { return action == ToolActions.AXE_STRIP; }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        BlockState stripped = context.m_43725_().m_8055_(context.m_8083_()).getToolModifiedState(context, ToolActions.AXE_STRIP, false);
        if (stripped == null) return InteractionResult.PASS;
        // No durability is spent, unlike in the game.
        if (!context.m_43725_().f_46443_) context.m_43725_().m_7731_(context.m_8083_(), stripped, 11);
        return InteractionResult.m_19078_(context.m_43725_().f_46443_);
    }
}
