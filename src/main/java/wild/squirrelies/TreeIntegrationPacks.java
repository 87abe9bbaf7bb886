/*
 * Adds a built-in server data pack from the mod's compat/dynamictrees folder, placed at the top of
 * the pack list, but only when the dynamictrees mod is loaded.
 */
package wild.squirrelies;

import java.nio.file.Path;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.resource.PathPackResources;

public final class TreeIntegrationPacks {

    public static void addPacks(AddPackFindersEvent event) {
        // Resource-pack discovery and runs without dynamictrees return early, so the pack is
        // offered only for server data.
        if (event.getPackType() != PackType.SERVER_DATA || !ModList.get().isLoaded("dynamictrees")) return;
        // The root is resolved once, and each repository scan builds a fresh pack from it.
        final Path packRoot = ModList.get().getModFileById(SquirreliesWild.ID)
                .getFile().findResource("compat", "dynamictrees");
        event.addRepositorySource(consumer -> {
            Pack pack = Pack.m_245429_(SquirreliesWild.ID + ":dynamic_acorn_loot",
                    Component.m_237113_("Squirrelies Wild native acorn trees"), true,
                    id -> new PathPackResources(id, false, packRoot),
                    PackType.SERVER_DATA, Pack.Position.TOP, PackSource.f_10528_);
            // Pack creation can yield null, and such a result is skipped rather than handed on.
            if (pack != null) consumer.accept(pack);
        });
    }

    private TreeIntegrationPacks() {}
}
