/*
 * Builds LauncherActivity against JobTest's local backend and, through launch(), asserts that it
 * starts MainActivity and finishes. The first test checks the ad settings the launch leaves in
 * AdConfig and AdActivity statics, then stores another source and relaunches to see suppression
 * turn on.
 */
package com.prilaria.word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prilaria.word.activity.LauncherActivity;
import com.prilaria.word.ad.AdActivity;
import com.prilaria.word.ad.AdConfig;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The launcher fetches the ad config, stores it and hands over to MainActivity. */
public class LaunchTest extends JobTest {

    private LauncherActivity launch() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextStarted(launcher).getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        return launcher;
    }

    @Test
    public void firstRunStoresConfigThenLaterRunQueriesStoredSource() {
        AdConfig.adSuppressed = false;
        launch();
        assertEquals("pdfword_vivo", AdConfig.getAdSource());
        assertEquals("887700101", AdConfig.getAdIdForChannel());
        assertEquals(4, AdConfig.adState);
        assertEquals(180000, AdActivity.adIntervalMillis);
        assertFalse(AdConfig.adSuppressed);

        AdConfig.setAdSource("pdfword_closed");
        launch();
        assertTrue(AdConfig.adSuppressed);
    }

    @Test
    public void backendDownStillReachesMain() {
        // Nothing listens on port 1, so the config request fails, yet launch() must still see
        // MainActivity started.
        System.setProperty("api.base", "http://127.0.0.1:1");
        launch();
    }
}
