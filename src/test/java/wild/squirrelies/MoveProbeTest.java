package wild.squirrelies;

import org.junit.jupiter.api.Test;
import net.minecraft.world.level.block.Blocks;

class MoveProbeTest {
    @Test
    void probe() {
        TestWorld w = TestWorld.flat();
        for (int z = -3; z <= 3; z++) w.set(3, 1, z, Blocks.STONE.m_49966_());
        RodentEntity r = w.rodent(Kind.GRAY, 0.5, 1, 0.5);
        for (Kind k : Kind.values()) System.out.println(k);
        w.tick(5);
        System.out.println("start " + r.m_20182_() + " ground=" + r.m_20096_());
        boolean ok = r.m_21573_().m_26519_(6.5, 1, 0.5, 1);
        System.out.println("nav " + ok + " manual=" + r.treeNavigation().manual());
        for (int i = 0; i < 100; i++) { w.tick(1); if (i % 5 == 0) System.out.println(i + " " + r.m_20182_() + " g=" + r.m_20096_() + " pose=" + r.treePose() + " rest=" + r.restState() + " goals=" + r.goalSelector().running()); }
    }
}
