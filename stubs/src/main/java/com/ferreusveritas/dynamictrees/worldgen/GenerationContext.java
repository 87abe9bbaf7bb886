// Plain stand-in of the Dynamic Trees mod for this mod.
package com.ferreusveritas.dynamictrees.worldgen;

import com.ferreusveritas.dynamictrees.tree.species.Species;
import com.ferreusveritas.dynamictrees.util.LevelContext;
import com.ferreusveritas.dynamictrees.util.SafeChunkBounds;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;

/** One tree to generate: its species, its base, the root position below it where the instructions start, and where it stands. */
public record GenerationContext(LevelContext levelContext, Species species, BlockPos pos, BlockPos.MutableBlockPos rootPos,
                                Holder<Biome> biome, Direction facing, int radius, SafeChunkBounds safeBounds) {}
