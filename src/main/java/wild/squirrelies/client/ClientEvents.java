/*
 * Registers, on the client's mod event bus, the rodent model layer and a RodentRenderer for every
 * entity type in SquirreliesWild.TYPES. The renderer's constructor bakes that layer, so the layer
 * has to be registered.
 */
package wild.squirrelies.client;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import wild.squirrelies.SquirreliesWild;

@Mod.EventBusSubscriber(modid = "squirrelieswild", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientEvents {
    @SubscribeEvent public static void layers(EntityRenderersEvent.RegisterLayerDefinitions e) {
        e.registerLayerDefinition(RodentModel.LAYER, RodentModel::createBodyLayer);
    }
    @SubscribeEvent public static void renderers(EntityRenderersEvent.RegisterRenderers e) {
        SquirreliesWild.TYPES.values().forEach(t -> e.registerEntityRenderer(t.get(), RodentRenderer::new));
    }
}
