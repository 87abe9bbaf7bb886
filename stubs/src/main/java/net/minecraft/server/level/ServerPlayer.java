// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    public final String name;
    private final PlayerAdvancements advancements;
    private GameType gameMode = GameType.SURVIVAL;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level);
        this.f_8924_ = server;
        this.name = name;
        advancements = new PlayerAdvancements(this);
    }

    public PlayerAdvancements m_8960_() { return advancements; }
    public void setGameMode(GameType mode) { gameMode = mode; m_150110_().f_35937_ = mode == GameType.CREATIVE; }
    @Override public boolean m_7500_() { return gameMode == GameType.CREATIVE; }
    @Override public boolean m_5833_() { return gameMode == GameType.SPECTATOR; }

    /** Right click in the air with the item in the hand. */
    public InteractionResult useItem(InteractionHand hand) {
        // There is no spectator or cooldown check here; Minecraft passes for spectators and for
        // items on cooldown.
        InteractionResultHolder<ItemStack> result = m_21120_(hand).use(m_9236_(), this, hand);
        if (result.getObject() != m_21120_(hand)) setItemInHand(hand, result.getObject());
        return result.getResult();
    }

    /**
     * Right click on a block: the block acts first (unless sneaking with something in hand, or a
     * RightClickBlock listener allows or denies the block's use), then the item.
     */
    public InteractionResult useItemOn(InteractionHand hand, BlockHitResult hit) {
        ItemStack stack = m_21120_(hand);
        PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(this, hand, hit.blockPos());
        MinecraftForge.EVENT_BUS.post(event);
        if (event.getUseBlock() == Event.Result.ALLOW || event.getUseBlock() != Event.Result.DENY
                && (!m_6144_() || m_21205_().m_41619_() && m_21206_().m_41619_())) {
            InteractionResult result = m_9236_().m_8055_(hit.blockPos()).use(m_9236_(), this, hand, hit);
            if (result.m_19077_()) return result;
        }
        // The event's item result is not checked, and creative use still uses up the stack;
        // Minecraft honours a denied item use and restores the stack count in creative.
        return stack.m_41619_() ? InteractionResult.PASS : stack.useOn(new UseOnContext(this, hand, hit));
    }
}
