// Plain stand-in of the Dynamic Trees mod for this mod.
package com.ferreusveritas.dynamictrees.block.branch;

import net.minecraft.world.level.block.Block;

/** A block of a tree's branch wood. */
public class BranchBlock extends Block {
    public BranchBlock() { super(Properties.of().m_60978_(2f)); }
}
