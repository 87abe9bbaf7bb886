// Plain stand-in of the Dynamic Trees mod for this mod.
package com.ferreusveritas.dynamictrees.block.rooty;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/** Soil holding a tree's roots, with the fertility the tree has left (0..15). */
public class RootyBlock extends Block {
    public static final IntegerProperty FERTILITY = IntegerProperty.create("fertility", 0, 15);

    public RootyBlock() { super(Properties.of().m_60978_(0.5f)); }

    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(FERTILITY); }
}
