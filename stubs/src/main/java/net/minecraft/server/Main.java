// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import wild.squirrelies.RodentEntity;

/**
 * The host's part of a run: loads the mod, prints what it registered, builds a small flat world
 * with an oak tree, an acorn tree from the mod's feature, one rodent of each kind and a player,
 * runs the ticks given (default 200) and prints each rodent's state. Arguments: a tick count,
 * "client" to load as a client, and the ids of other mods to count as installed.
 */
public final class Main {
    public static void main(String[] args) {
        int ticks = 200;
        boolean client = false;
        List<String> others = new ArrayList<>();
        for (String arg : args) {
            if (arg.matches("\\d+")) ticks = Integer.parseInt(arg);
            else if (arg.equals("client")) client = true;
            else others.add(arg);
        }
        ModLoader.load(client ? Dist.CLIENT : Dist.DEDICATED_SERVER, others.toArray(String[]::new));
        for (String mod : List.of("squirrelieswild", "dynamictrees", "simpleclouds"))
            if (ModList.get().isLoaded(mod)) System.out.println("Loaded mod " + mod);
        ForgeRegistries.ALL.forEach((key, registry) -> {
            List<String> ids = ((IForgeRegistry<?>) registry).getKeys().stream()
                    .filter(id -> id.m_135827_().equals("squirrelieswild")).map(ResourceLocation::m_135815_).sorted().toList();
            if (!ids.isEmpty()) System.out.println(key.location() + " (" + ids.size() + "): " + String.join(", ", ids));
        });

        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.overworld();
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(-20, -3, -20), new BlockPos(20, 0, 20)))
            level.m_7731_(pos, (pos.m_123342_() == 0 ? Blocks.GRASS_BLOCK : Blocks.DIRT).m_49966_(), 16);
        for (int y = 1; y <= 5; y++) level.m_7731_(new BlockPos(7, y, 7), Blocks.f_49999_.m_49966_(), 3);
        BlockState leaves = Blocks.f_50050_.m_49966_().m_61124_(LeavesBlock.f_54418_, 1);
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(5, 5, 5), new BlockPos(9, 7, 9)))
            if (level.m_46859_(pos)) level.m_7731_(pos, leaves, 3);
        @SuppressWarnings("unchecked")
        Feature<NoneFeatureConfiguration> tree = (Feature<NoneFeatureConfiguration>) ForgeRegistries.FEATURES.getValue(new ResourceLocation("squirrelieswild", "acorn_tree"));
        boolean grown = tree.m_142674_(new FeaturePlaceContext<>(level, level.random, new BlockPos(-7, 1, -7), NoneFeatureConfiguration.INSTANCE));
        System.out.println("Acorn tree grown at -7 1 -7: " + grown);

        int x = -8;
        for (EntityType<?> type : ForgeRegistries.ENTITY_TYPES.getValues()) {
            if (!ForgeRegistries.ENTITY_TYPES.getKey(type).m_135827_().equals("squirrelieswild")) continue;
            Entity rodent = type.m_20615_(level);
            rodent.m_7678_(x += 2, 1, 2, 0, 0);
            level.m_7967_(rodent);
        }
        server.m_6846_().join(level, "Player", 0, 1, -4);
        for (int i = 0; i < ticks; i++) server.tick();

        System.out.println("After " + ticks + " ticks (day time " + level.m_46468_() + "):");
        for (Entity entity : level.getEntities())
            if (entity instanceof RodentEntity r)
                System.out.printf("  %-18s at %s rest=%d pose=%d carried=%s home=%s%n", r.kind.id, r.m_20182_(), r.restState(),
                        r.treePose(), r.carried(), r.life().home);
    }

    private Main() {}
}
