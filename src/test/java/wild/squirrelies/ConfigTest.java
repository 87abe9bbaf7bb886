/*
 * Checks the mod's config file round trip. World setup writes the file with its sections and
 * default values, and edited values are read back through WildConfig.SPEC.load. A gestation value
 * of 10 and a malformed item id are then replaced by defaults, and the corrected gestation value
 * is written back to the file.
 */
package wild.squirrelies;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

class ConfigTest {
    @AfterAll
    static void restoreDefaults() throws Exception { Files.deleteIfExists(TestWorld.CONFIG); }

    @Test
    void configFileIsWrittenReadAndCorrected() throws Exception {
        TestWorld.flat();
        String written = Files.readString(TestWorld.CONFIG);
        for (String part : List.of("[compatibility]", "[behavior]", "[sounds]", "gestationTicks = 1200", "extraAcornItems = []", "ambientCallVolume = 0.32"))
            assertTrue(written.contains(part), part);
        Files.writeString(TestWorld.CONFIG, written.replace("gestationTicks = 1200", "gestationTicks = 400")
                .replace("extraAcornItems = []", "extraAcornItems = [\"othermod:oak_nut\"]").replace("treeClimbing = true", "treeClimbing = false"));
        WildConfig.SPEC.load(TestWorld.CONFIG);
        assertEquals(400, WildConfig.GESTATION.get());
        assertEquals(List.of("othermod:oak_nut"), WildConfig.EXTRA_ACORNS.get());
        assertEquals(false, WildConfig.CLIMBING.get());
        // Built from the original text again, so treeClimbing is back to true. Gestation 10 is
        // rejected and reset to 1200, and "Not A Location" is dropped, leaving an empty list.
        Files.writeString(TestWorld.CONFIG, written.replace("gestationTicks = 1200", "gestationTicks = 10")
                .replace("extraAcornItems = []", "extraAcornItems = [\"Not A Location\"]"));
        WildConfig.SPEC.load(TestWorld.CONFIG);
        assertEquals(1200, WildConfig.GESTATION.get());
        assertEquals(List.of(), WildConfig.EXTRA_ACORNS.get());
        assertTrue(Files.readString(TestWorld.CONFIG).contains("gestationTicks = 1200"));
    }
}
