package welderex.hub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VersionUtilsTest {
    @Test
    public void versionsCompareAsNumbersPartByPart() {
        assertTrue(VersionUtils.compare("3.6.10", "3.6.9") > 0);
        assertTrue(VersionUtils.compare("3.6.9", "3.6.10") < 0);
        assertTrue(VersionUtils.compare("3.7", "3.6.99") > 0);
        assertTrue(VersionUtils.compare("3.6.10.1", "3.6.10") > 0);
        assertEquals(0, VersionUtils.compare("3.6", "3.6.0"));
        assertEquals(0, VersionUtils.compare("3.6.10b", "3.6.10"));
    }
}
