/*
 * Runs the server entry point with "20" while stdout goes to a buffer, putting the old stream back
 * in finally even if it throws. It then checks that the printed text has the registry counts, the
 * grown acorn tree line and the least chipmunk.
 */
package wild.squirrelies;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

import net.minecraft.server.Main;

class StartTest {
    @Test
    void startPrintsTheRegisteredContentAndTheRodents() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try { Main.main(new String[]{"20"}); } finally { System.setOut(out); }
        String text = printed.toString();
        for (String line : new String[]{"minecraft:block (11)", "minecraft:item (22)", "minecraft:entity_type (9)",
                "Acorn tree grown at -7 1 -7: true", "least_chipmunk"}) assertTrue(text.contains(line), line + " in\n" + text);
    }
}
