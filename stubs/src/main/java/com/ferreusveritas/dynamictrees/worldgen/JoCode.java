// Plain stand-in of the Dynamic Trees mod for this mod.
package com.ferreusveritas.dynamictrees.worldgen;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A tree's shape as instruction bytes run from its root position: 0..5 step one block that way
 * (the direction's data value: 1 up, 2..5 sideways) and place a branch there, 6 pushes the
 * position, 7 goes back to the last pushed one.
 */
public class JoCode {
    /** While set, generation stops with an exception halfway through its instructions. */
    public static boolean failing;
    public byte[] instructions;
    private boolean careful;

    /** The code as a string of instruction digits. */
    public JoCode(String code) {
        instructions = new byte[code.length()];
        for (int i = 0; i < instructions.length; i++) instructions[i] = (byte) Character.digit(code.charAt(i), 10);
    }

    /** Careful generation keeps every block that is neither air nor replaceable. */
    public JoCode setCareful(boolean careful) { this.careful = careful; return this; }

    public void generate(GenerationContext context) {
        LevelAccessor level = context.levelContext().level();
        BlockState branch = context.species().getBranch().m_49966_();
        BlockPos at = context.rootPos().m_7949_();
        Deque<BlockPos> pushed = new ArrayDeque<>();
        for (int i = 0; i < instructions.length; i++) {
            if (failing && i == instructions.length / 2) throw new IllegalStateException("Tree generation failed");
            int code = instructions[i];
            if (code == 6) pushed.push(at);
            else if (code == 7) at = pushed.pop();
            else if (code >= 0 && code < 6) {
                at = at.m_121945_(Direction.values()[code]);
                BlockState old = level.m_8055_(at);
                if (!careful || old.m_60795_() || old.m_247087_()) level.m_7731_(at, branch, 3);
            }
        }
    }
}
