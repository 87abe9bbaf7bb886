// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A player: 36 inventory slots (the selected one is the main hand), abilities, stats and the messages shown to it. */
public abstract class Player extends LivingEntity {
    /**
     * Only the 36 main slots exist here, whereas the game's inventory also holds four armour slots
     * and one offhand slot.
     */
    public final ItemStack[] inventory = new ItemStack[36];
    public int selected;
    public final List<Component> messages = new ArrayList<>();
    private final Abilities abilities = new Abilities();
    private final Map<ResourceLocation, Integer> stats = new HashMap<>();

    protected Player(Level level) {
        super(EntityType.PLAYER, level);
        Arrays.fill(inventory, ItemStack.f_41583_);
        m_274367_(0.6f);
    }

    public abstract boolean m_7500_();
    public Abilities m_150110_() { return abilities; }
    /**
     * Always true here, whereas the game refuses when both players share a team that forbids
     * friendly fire.
     */
    public boolean m_7099_(Player other) { return true; }
    public void m_5661_(Component message, boolean actionBar) { messages.add(message); }
    public void m_36220_(ResourceLocation stat) { stats.merge(stat, 1, Integer::sum); }
    public int getStat(ResourceLocation stat) { return stats.getOrDefault(stat, 0); }
    /**
     * The eyes sit at 1.62 in every pose here, whereas the game lowers them when crouching,
     * swimming or sleeping.
     */
    @Override protected float m_6431_(Pose pose, EntityDimensions size) { return 1.62f; }
    @Override public SoundSource getSoundSource() { return SoundSource.PLAYERS; }

    @Override public ItemStack m_21120_(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? inventory[selected] : super.m_21120_(hand); }
    @Override public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) inventory[selected] = stack; else super.setItemInHand(hand, stack);
    }

    /** Fills matching stacks, then empty slots; true when the whole stack went in (the stack is shrunk by what went in). */
    public boolean m_36356_(ItemStack stack) {
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++)
            for (int i = 0; i < inventory.length && !stack.m_41619_(); i++) {
                ItemStack slot = inventory[i];
                if (pass == 0 && !slot.m_41619_() && ItemStack.m_150942_(slot, stack)) {
                    int moved = Math.min(stack.m_41613_(), slot.getMaxStackSize() - slot.m_41613_());
                    slot.m_41769_(moved);
                    stack.m_41774_(moved);
                } else if (pass == 1 && slot.m_41619_()) {
                    inventory[i] = stack.m_41620_(Math.min(stack.m_41613_(), stack.getMaxStackSize()));
                }
            }
        return stack.m_41619_();
    }

    /** Throws the stack from the eyes; null for an empty stack. */
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        if (stack.m_41619_()) return null;
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_146892_().f_82480_ - 0.3, m_20189_(), stack);
        item.m_20256_(m_20154_().m_82490_(0.3));
        m_9236_().m_7967_(item);
        return item;
    }

    public InteractionResult interactOn(Entity entity, InteractionHand hand) {
        return m_5833_() ? InteractionResult.PASS : entity.interact(this, hand);
    }
}
