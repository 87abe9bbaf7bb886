// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.core;

public interface Holder<T> {
    T m_203334_();

    static <T> Holder<T> direct(T value) { return new Reference<>(() -> value); }

    /** A holder that reads its value when asked, so it can name what is registered later. */
    final class Reference<T> implements Holder<T> {
        private final java.util.function.Supplier<T> value;
        public Reference(java.util.function.Supplier<T> value) { this.value = value; }
        public T get() { return value.get(); }
        @Override public T m_203334_() { return value.get(); }
    }
}
