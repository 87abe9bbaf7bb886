// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.client.renderer.entity;

import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.world.entity.Entity;

public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    /**
     * Unlike the game's context, this one carries only a dispatcher, a font and layer suppliers,
     * with no item or block renderers and no model set.
     */
    class Context {
        private final EntityRenderDispatcher dispatcher;
        private final Font font;
        private final Map<ModelLayerLocation, Supplier<LayerDefinition>> layers;

        public Context(EntityRenderDispatcher dispatcher, Font font, Map<ModelLayerLocation, Supplier<LayerDefinition>> layers) {
            this.dispatcher = dispatcher; this.font = font; this.layers = layers;
        }

        public EntityRenderDispatcher getEntityRenderDispatcher() { return dispatcher; }
        public Font getFont() { return font; }

        /** Bakes a registered layer; an unknown layer is an error. */
        public ModelPart m_174023_(ModelLayerLocation layer) {
            Supplier<LayerDefinition> definition = layers.get(layer);
            if (definition == null) throw new IllegalArgumentException("No model for layer " + layer);
            return definition.get().bakeRoot();
        }
    }
}
