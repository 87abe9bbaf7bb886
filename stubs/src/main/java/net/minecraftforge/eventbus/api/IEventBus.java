// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** The event type is read from the consumer's type argument. */
    <T extends Event> void addListener(Consumer<T> consumer);
    <T extends Event> void addListener(Class<T> type, Consumer<T> consumer);
    /** A class registers its static, an object its instance, methods marked with SubscribeEvent. */
    void register(Object target);
    /** Calls each listener of the event's type in order; true when the event ends canceled. */
    boolean post(Event event);
}
