// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.world.entity.animal;

import java.util.UUID;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.BabyEntitySpawnEvent;

/** Love from food, mates, and the child they make. */
public abstract class Animal extends AgeableMob {
    private int inLove;
    private UUID loveCause;

    protected Animal(EntityType<? extends Animal> type, Level level) { super(type, level); }

    /** Grass below and the light of open daytime sky. */
    public static boolean m_218104_(EntityType<? extends Animal> type, LevelAccessor level, MobSpawnType reason, BlockPos pos, RandomSource random) {
        // Only a grass block below counts here, whereas the game accepts any block in its
        // animals-spawnable-on block tag.
        return level.m_8055_(pos.m_7495_()).m_60713_(Blocks.GRASS_BLOCK) && level.m_46803_(pos) > 8;
    }

    /**
     * No item is food in this stub, whereas the game's animal takes wheat unless a subclass
     * overrides this.
     */
    public boolean m_6898_(ItemStack stack) { return false; }
    public boolean m_27593_() { return inLove > 0; }
    public void m_27594_() { inLove = 0; }
    public void setInLove(Player player) {
        inLove = 600;
        loveCause = player == null ? null : player.m_20148_();
        m_9236_().m_7605_(this, (byte) 18);
    }
    public ServerPlayer m_27592_() {
        return loveCause != null && m_9236_().getPlayerByUUID(loveCause) instanceof ServerPlayer player ? player : null;
    }
    public boolean m_7848_(Animal other) { return other != this && other.getClass() == getClass() && m_27593_() && other.m_27593_(); }

    /** Food makes an adult without cooldown fall in love, and a baby grow up a tenth faster. */
    @Override
    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!m_6898_(stack)) return super.m_6071_(player, hand);
        if (!m_9236_().f_46443_ && getAge() == 0 && !m_27593_()) {
            if (!player.m_150110_().f_35937_) stack.m_41774_(1);
            setInLove(player);
            return InteractionResult.SUCCESS;
        }
        if (m_6162_()) {
            if (!player.m_150110_().f_35937_) stack.m_41774_(1);
            m_146762_(getAge() - getAge() / 10);
            return InteractionResult.m_19078_(m_9236_().f_46443_);
        }
        return m_9236_().f_46443_ ? InteractionResult.CONSUME : super.m_6071_(player, hand);
    }

    /**
     * Makes the child at once: the baby event may cancel it; the parents get the breeding cooldown
     * and lose love either way; the player who fed them gets the stat and trigger.
     */
    public void m_27563_(ServerLevel level, Animal partner) {
        AgeableMob child = m_142606_(level, partner);
        BabyEntitySpawnEvent event = new BabyEntitySpawnEvent(this, partner, child);
        boolean canceled = MinecraftForge.EVENT_BUS.post(event);
        child = event.getChild();
        ServerPlayer player = m_27592_() != null ? m_27592_() : partner.m_27592_();
        m_146762_(6000);
        partner.m_146762_(6000);
        m_27594_();
        partner.m_27594_();
        // The cooldown and love reset above happen here even when no child came back from an
        // uncancelled event, whereas the game resets the parents only on a cancel or after a child
        // is made.
        if (canceled || child == null) return;
        if (player != null) {
            player.m_36220_(Stats.f_12937_);
            CriteriaTriggers.f_10581_.m_147278_(player, this, partner, child);
        }
        child.m_146762_(-24000);
        child.m_7678_(m_20185_(), m_20186_(), m_20189_(), 0, 0);
        level.m_7967_(child);
        level.m_7605_(this, (byte) 18);
        if (level.m_46469_().m_46207_(GameRules.f_46135_))
            level.m_7967_(new ExperienceOrb(level, m_20185_(), m_20186_(), m_20189_(), m_217043_().m_188503_(7) + 1));
    }

    @Override
    public void aiStep() {
        super.aiStep();
        if (getAge() != 0) inLove = 0;
        if (inLove > 0) inLove--;
    }

    @Override protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("InLove", inLove);
        if (loveCause != null) tag.m_128362_("LoveCause", loveCause);
    }
    @Override protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        inLove = tag.m_128451_("InLove");
        loveCause = tag.m_128403_("LoveCause") ? tag.m_128342_("LoveCause") : null;
    }
}
