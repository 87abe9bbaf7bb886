package wild.squirrelies;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Food storage for woodland structures. Food uses vanilla ItemStack persistence;
 * the block mirrors occupancy through its FILLED state.
 */
public final class WoodlandBlockEntity extends BlockEntity {
    private ItemStack food = ItemStack.f_41583_;
    private UUID owner;

    public WoodlandBlockEntity(BlockPos position, BlockState state) {
        super(SquirreliesWild.WOODLAND_STORAGE.get(), position, state);
    }

    /**
     * Feeders hold up to 32 items; every other woodland block holds 8.
     */
    public int capacity() {
        return m_58900_().m_60734_() instanceof WoodlandBlock block && block.kind == WoodlandBlock.Type.FEEDER
                ? 32 : 8;
    }

    public int count() {
        return food.m_41613_();
    }

    public UUID owner() {
        return owner;
    }

    public void claim(UUID id) {
        owner = id;
        changed();
    }

    /**
     * Returns how many items were stored, or 0 when the item is not accepted food or differs from
     * what is already stored. The input stack is not shrunk here, so callers remove the returned
     * amount themselves. Example: capacity 8 holding 6, offered 5 with maximum 5, stores 2.
     */
    public int insert(ItemStack input, int maximum) {
        if (!AcornFood.accepts(input) || !food.m_41619_() && !ItemStack.m_150942_(food, input)) {
            return 0;
        }
        int available = Math.min(maximum, input.m_41613_());
        // The max(0, ...) keeps room from going negative if stored food ever exceeds capacity.
        int amount = Math.max(0, Math.min(available, capacity() - food.m_41613_()));
        if (amount == 0) return 0;
        if (food.m_41619_()) food = input.m_255036_(amount);
        else food.m_41769_(amount);
        changed();
        return amount;
    }

    public ItemStack take(int maximum) {
        // Negative requests are treated as zero; FILLED is only rechecked when something was
        // actually taken.
        ItemStack taken = food.m_41620_(Math.max(0, maximum));
        if (!taken.m_41619_()) changed();
        return taken;
    }

    private void changed() {
        m_6596_();
        // Only the server updates FILLED, and only when occupancy actually flipped, so repeated
        // inserts into a non-empty block leave the block state alone. A block already replaced
        // (its contents dropping in m_6810_) is not set back.
        if (f_58857_ != null && !f_58857_.f_46443_ && f_58857_.m_8055_(f_58858_).m_60713_(m_58900_().m_60734_())
                && m_58900_().m_61143_(WoodlandBlock.FILLED) != !food.m_41619_()) {
            f_58857_.m_7731_(f_58858_, m_58900_().m_61124_(WoodlandBlock.FILLED, !food.m_41619_()), 3);
        }
    }

    @Override
    protected void m_183515_(CompoundTag nbt) {
        super.m_183515_(nbt);
        nbt.m_128365_("Food", food.m_41739_(new CompoundTag()));
        if (owner != null) nbt.m_128362_("Owner", owner);
    }

    @Override
    public void m_142466_(CompoundTag nbt) {
        super.m_142466_(nbt);
        food = ItemStack.m_41712_(nbt.m_128469_("Food"));
        // Clamp stored food to this block's capacity.
        food.m_41764_(Math.min(capacity(), food.m_41613_()));
        owner = nbt.m_128403_("Owner") ? nbt.m_128342_("Owner") : null;
    }
}
