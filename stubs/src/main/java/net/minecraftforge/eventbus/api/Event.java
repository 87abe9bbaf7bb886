// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraftforge.eventbus.api;

public class Event {
    /**
     * Unlike Forge, no getResult or setResult here.
     */
    public enum Result { DENY, DEFAULT, ALLOW }

    private boolean canceled;

    public boolean isCancelable() { return getClass().isAnnotationPresent(Cancelable.class); }
    public boolean isCanceled() { return canceled; }
    public void setCanceled(boolean cancel) {
        if (!isCancelable()) throw new UnsupportedOperationException("Attempted to cancel an uncancelable event " + getClass().getName());
        canceled = cancel;
    }
}
