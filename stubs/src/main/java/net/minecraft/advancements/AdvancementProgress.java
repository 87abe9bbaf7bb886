// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.advancements;

import java.util.HashSet;
import java.util.Set;

public class AdvancementProgress {
    private final Set<String> criteria, done = new HashSet<>();

    public AdvancementProgress(Set<String> criteria) { this.criteria = Set.copyOf(criteria); }

    /** Done when every criterion is. */
    public boolean m_8193_() { return !criteria.isEmpty() && done.containsAll(criteria); }
    public boolean grant(String criterion) { return criteria.contains(criterion) && done.add(criterion); }
    public Set<String> completed() { return Set.copyOf(done); }
}
