// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.world.level;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;

/**
 * Blocks in a map (air elsewhere) over a fixed height range where every position counts as
 * loaded, entities in a list, one biome, and the weather, time and rules of one dimension.
 */
public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Registry<Level>> DIMENSION = ResourceKey.createRegistryKey(new ResourceLocation("dimension"));
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(DIMENSION, new ResourceLocation("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(DIMENSION, new ResourceLocation("the_nether"));

    public record PlayedSound(SoundEvent sound, SoundSource source, Vec3 at, float volume, float pitch) {}
    public record EntityEvent(Entity entity, byte id) {}

    public final boolean f_46443_;
    public final RandomSource random = RandomSource.create();
    /** The latest sounds and entity events, newest last. */
    public final Deque<PlayedSound> sounds = new ArrayDeque<>();
    public final Deque<EntityEvent> entityEvents = new ArrayDeque<>();
    private final ResourceKey<Level> dimension;
    private final DimensionType dimensionType;
    private final GameRules gameRules = new GameRules();
    private final Map<Long, BlockState> blocks = new HashMap<>();
    private final Map<Long, BlockEntity> blockEntities = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    protected final List<Player> players = new ArrayList<>();
    private int highest = Integer.MIN_VALUE;
    private long dayTime;
    private boolean raining, thundering;
    private Biome biome = new Biome(true, false);

    protected Level(ResourceKey<Level> dimension, DimensionType dimensionType, boolean clientSide) {
        this.dimension = dimension;
        this.dimensionType = dimensionType;
        this.f_46443_ = clientSide;
    }

    public ResourceKey<Level> m_46472_() { return dimension; }
    @Override public DimensionType m_6042_() { return dimensionType; }
    public GameRules m_46469_() { return gameRules; }
    public long m_46468_() { return dayTime; }
    public void setDayTime(long time) { dayTime = time; }
    /**
     * Day here is just time of day below 13000 in each 24000, unlike Minecraft, which uses sky
     * darkness and fixed-time dimensions.
     */
    public boolean isDay() { return dayTime % 24000 < 13000; }
    public boolean m_46471_() { return raining; }
    public boolean m_46470_() { return thundering; }
    public void setWeather(boolean raining, boolean thundering) { this.raining = raining; this.thundering = thundering; }
    public void setBiome(Biome biome) { this.biome = biome; }
    /**
     * Every position gives the one set biome here; Minecraft looks the biome up per position.
     */
    @Override public Holder<Biome> m_204166_(BlockPos pos) { return Holder.direct(biome); }
    /**
     * Build limits are fixed at -64 and 320 here, whatever the dimension type says, unlike
     * Minecraft.
     */
    @Override public int m_141937_() { return -64; }
    @Override public int m_151558_() { return 320; }
    /**
     * Always loaded here; Minecraft answers from chunk loading.
     */
    @Override public boolean m_46805_(BlockPos pos) { return true; }
    private boolean inHeight(BlockPos pos) { return pos.m_123342_() >= m_141937_() && pos.m_123342_() < m_151558_(); }

    @Override public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos.m_121878_(), Blocks.f_50016_.m_49966_()); }
    @Override public FluidState m_6425_(BlockPos pos) { return m_8055_(pos).m_60819_(); }
    @Override public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos.m_121878_()); }
    public void removeBlockEntity(BlockPos pos) { blockEntities.remove(pos.m_121878_()); }
    public boolean m_46597_(BlockPos pos, BlockState state) { return m_7731_(pos, state, 3); }
    public boolean destroyBlock(BlockPos pos) { return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3); }

    /**
     * Stores the state, tells the old state it was replaced, keeps or makes the block entity,
     * then lets each neighbour update its shape (unless flag 16 is given).
     */
    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (!inHeight(pos)) return false;
        BlockState old = m_8055_(pos);
        if (old == state) return false;
        long key = pos.m_121878_();
        if (state.m_60795_()) blocks.remove(key);
        else { blocks.put(key, state); highest = Math.max(highest, pos.m_123342_()); }
        old.onRemove(this, pos, state, false);
        if (state.m_155947_()) {
            BlockEntity entity = blockEntities.get(key);
            if (entity == null && (entity = ((EntityBlock) state.m_60734_()).m_142194_(pos.m_7949_(), state)) != null) {
                entity.setLevel(this);
                blockEntities.put(key, entity);
            } else if (entity != null) entity.setBlockState(state);
        }
        // Only flag 16 is read here; Minecraft also uses flag 1 to notify neighbours and flag 2 to
        // send the change to clients.
        if ((flags & 16) == 0) for (Direction d : Direction.values()) {
            BlockPos next = pos.m_121945_(d);
            BlockState neighbor = m_8055_(next);
            BlockState updated = neighbor.updateShape(d.m_122424_(), state, this, next, pos);
            if (updated != neighbor) m_7731_(next, updated, flags);
        }
        return true;
    }

    /** No block with a collision shape, and no leaves, above the position. */
    @Override
    public boolean m_45527_(BlockPos pos) {
        for (int y = pos.m_123342_() + 1; y <= highest; y++) {
            BlockPos above = new BlockPos(pos.m_123341_(), y, pos.m_123343_());
            BlockState state = m_8055_(above);
            if (state.m_204336_(BlockTags.f_13035_) || state.m_60734_() instanceof LeavesBlock || !state.m_60812_(this, above).m_83281_()) return false;
        }
        return true;
    }

    /** Sky light alone: 15 under open sky by day, else 0. */
    @Override public int m_46803_(BlockPos pos) { return isDay() && m_45527_(pos) ? 15 : 0; }

    /** Block collision shapes, in the entity's collision context, that meet the box. */
    public List<AABB> collisions(Entity entity, AABB box) {
        List<AABB> found = new ArrayList<>();
        CollisionContext context = CollisionContext.of(entity);
        for (BlockPos pos : BlockPos.m_121940_(BlockPos.m_274561_(box.f_82288_, box.f_82289_ - 1, box.f_82290_),
                BlockPos.m_274561_(box.f_82291_, box.f_82292_, box.f_82293_))) {
            BlockState state = m_8055_(pos);
            if (state.m_60795_()) continue;
            for (AABB local : state.getCollisionShape(this, pos, context).m_83299_()) {
                AABB moved = local.m_82338_(pos);
                if (moved.m_82381_(box)) found.add(moved);
            }
        }
        return found;
    }

    /**
     * Only block shapes count here; Minecraft also checks entities with hard collision and the
     * world border.
     */
    @Override public boolean m_45756_(Entity entity, AABB box) { return collisions(entity, box).isEmpty(); }

    @Override
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities)
            if (type.isInstance(e) && !e.m_213877_() && e.m_20191_().m_82381_(box) && filter.test(type.cast(e))) found.add(type.cast(e));
        return found;
    }

    public List<Entity> getEntities() { return List.copyOf(entities); }
    @Override public List<Player> players() { return players; }

    @Override
    public boolean m_7967_(Entity entity) {
        for (Entity e : entities) if (e.m_20148_().equals(entity.m_20148_())) return false;
        entities.add(entity);
        if (entity instanceof Player p) players.add(p);
        return true;
    }

    public void removeEntity(Entity entity) { entities.remove(entity); players.remove(entity); }

    /**
     * Kept in a log of the last 256 events instead of being sent to clients as in Minecraft.
     */
    public void m_7605_(Entity entity, byte id) { record(entityEvents, new EntityEvent(entity, id)); }

    /**
     * The excepted player is ignored; the sound is only logged, not sent to any player as in
     * Minecraft.
     */
    public void playSound(Player except, Vec3 at, SoundEvent sound, SoundSource source, float volume, float pitch) {
        record(sounds, new PlayedSound(sound, source, at, volume, pitch));
    }

    @Override
    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(except, Vec3.atCenterOf(pos), sound, source, volume, pitch);
    }

    private static <T> void record(Deque<T> log, T entry) {
        log.addLast(entry);
        if (log.size() > 256) log.removeFirst();
    }

    /** Every stored non-air position, for random ticks. */
    protected Map<Long, BlockState> blocks() { return blocks; }
}
