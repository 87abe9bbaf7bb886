// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.entity.item.ItemEntity;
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
import wild.squirrelies.SquirreliesWild;
import wild.squirrelies.client.RodentModel;

/**
 * The host's part of a run: loads the mod, prints what it registered, builds a small flat world
 * with an oak tree, an acorn tree from the mod's feature, one rodent of each kind, dropped acorns and a player,
 * runs the ticks given (default 200) and prints each rodent's state; as a client it then renders each
 * rodent once and prints its texture, the variant parts shown and the text drawn. Arguments: a tick count,
 * "client" to load as a client, and the ids of other mods to count as installed.
 */
public final class Main {
    /**
     * Minecraft's entry point parses option flags and starts a dedicated server; this one reads
     * bare words only: a digit string sets the ticks, client selects the client, and any other
     * word is taken as a mod id.
     */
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
        level.m_7967_(new ItemEntity(level, 0.5, 1, 5.5, new ItemStack(SquirreliesWild.ACORN.get(), 6)));
        ServerPlayer player = server.m_6846_().join(level, "Player", 0, 1, -4);
        // The ticks run back to back with no wait; Minecraft's server loop paces them at 20 per
        // second.
        for (int i = 0; i < ticks; i++) server.tick();

        System.out.println("After " + ticks + " ticks (day time " + level.m_46468_() + "):");
        for (Entity entity : level.getEntities())
            if (entity instanceof RodentEntity r)
                System.out.printf("  %-18s at %s rest=%d pose=%d carried=%s home=%s caches=%s%n", r.kind.id, r.m_20182_(), r.restState(),
                        r.treePose(), r.carried(), r.life().home, r.life().caches);
        if (client) render(level, player);
    }

    private static final Set<String> VARIANT_PARTS = Set.of("stripes", "face_stripes", "left_tuft", "right_tuft", "left_membrane",
            "right_membrane", "silver_coat", "pied_coat", "collar", "suit", "left_sleeve", "right_sleeve", "left_boot", "right_boot",
            "flower", "scrat_snout");

    /** Renders each rodent once through its registered renderer, seen from the player. */
    @SuppressWarnings("unchecked")
    private static void render(ServerLevel level, ServerPlayer player) {
        EntityRenderDispatcher dispatcher = new EntityRenderDispatcher();
        dispatcher.camera = player.m_20182_();
        System.out.println("Rendered from the player:");
        for (Entity entity : level.getEntities()) {
            if (!(entity instanceof RodentEntity r)) continue;
            var renderer = (LivingEntityRenderer<RodentEntity, RodentModel>) dispatcher.getRenderer(r);
            dispatcher.font.drawn.clear();
            renderer.m_7392_(r, 0, 0, new PoseStack(), new MultiBufferSource.BufferSource(), 15728880);
            List<String> shown = new ArrayList<>();
            shown(renderer.getModel().root, shown);
            System.out.printf("  %-18s %s parts=%s text=%s%n", r.kind.id, renderer.m_5478_(r), shown,
                    dispatcher.font.drawn.stream().map(Font.Drawn::text).toList());
        }
    }

    private static void shown(ModelPart part, List<String> names) {
        part.children().forEach((name, child) -> {
            if (!child.f_104207_) return;
            if (VARIANT_PARTS.contains(name)) names.add(name);
            shown(child, names);
        });
    }

    private Main() {}
}
