/*
 * With the default TestWorld.flat() setup, posts both render-registration events to the mod's
 * event bus. The dispatcher's static LAYERS and PROVIDERS must still be empty afterwards, so no
 * layer or renderer was added.
 */
package wild.squirrelies;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoader;

class ClientOnServerTest {
    @Test
    void serverRegistersNoRendering() {
        TestWorld.flat();
        IEventBus bus = ModLoader.modBus(SquirreliesWild.ID);
        bus.post(new EntityRenderersEvent.RegisterLayerDefinitions(EntityRenderDispatcher.LAYERS));
        bus.post(new EntityRenderersEvent.RegisterRenderers(EntityRenderDispatcher.PROVIDERS));
        assertTrue(EntityRenderDispatcher.LAYERS.isEmpty() && EntityRenderDispatcher.PROVIDERS.isEmpty());
    }
}
