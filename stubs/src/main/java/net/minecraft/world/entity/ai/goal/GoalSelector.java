// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Goals by priority (a smaller number wins). A goal starts when each of its flags is free or held
 * by an interruptable goal of a larger number, which then stops; a running goal stops when it can
 * no longer continue.
 */
public class GoalSelector {
    private static final class Wrapped {
        final int priority;
        final Goal goal;
        boolean running;
        Wrapped(int priority, Goal goal) { this.priority = priority; this.goal = goal; }
        void stop() { if (running) { running = false; goal.m_8041_(); } }
    }

    private final List<Wrapped> goals = new ArrayList<>();
    private final Map<Goal.Flag, Wrapped> locked = new EnumMap<>(Goal.Flag.class);

    public void m_25352_(int priority, Goal goal) { goals.add(new Wrapped(priority, goal)); }

    public void tick() {
        for (Wrapped w : goals) if (w.running && !w.goal.m_8045_()) w.stop();
        locked.values().removeIf(w -> !w.running);
        for (Wrapped w : goals) {
            if (w.running || !w.goal.getFlags().stream().allMatch(f -> !locked.containsKey(f)
                    || locked.get(f).goal.isInterruptable() && w.priority < locked.get(f).priority)) continue;
            if (!w.goal.m_8036_()) continue;
            for (Goal.Flag flag : w.goal.getFlags()) {
                Wrapped old = locked.put(flag, w);
                if (old != null) old.stop();
            }
            w.running = true;
            w.goal.m_8056_();
        }
        tickRunningGoals(true);
    }

    public void tickRunningGoals(boolean all) {
        for (Wrapped w : goals) if (w.running && (all || w.goal.m_183429_())) w.goal.m_8037_();
    }

    public List<Goal> running() { return goals.stream().filter(w -> w.running).map(w -> w.goal).toList(); }
}
