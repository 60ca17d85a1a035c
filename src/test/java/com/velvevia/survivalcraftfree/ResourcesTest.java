/*
 * Robolectric tests on SDK 33 that check the app's resources three ways: every generated resource
 * ID maps back to its own type and name, the manifest's application entry points at the expected
 * label, icon, banner and theme, and the ad video layouts inflate with the views and strings they
 * should contain. The two helpers at the end do the inflating and text checks for the last test.
 */
package com.velvevia.survivalcraftfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 33)
public class ResourcesTest {

    /**
     * Taken from the Robolectric environment, so each test instance uses the application set up
     * for that test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void everyIdOfTheFourPackagesResolvesToItsOwnResource() throws Exception {
        Resources res = app.getResources();
        String[] packages = {"com.velvevia.survivalcraftfree", "com.android.vending.billing",
                "com.zenbevio.purchasing", "com.zenbevio.purchasing.googleplay"};
        int count = 0;
        for (String pkg : packages) {
            // Each public nested class of an R class is one resource type, and every public field
            // in it must be a static int, since getInt(null) throws for any other field.
            for (Class<?> type : Class.forName(pkg + ".R").getClasses()) {
                for (Field field : type.getFields()) {
                    int id = field.getInt(null);
                    // For example, R.drawable.app_icon must report type "drawable" and entry
                    // "app_icon".
                    assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
                    assertEquals(field.getName(), res.getResourceEntryName(id));
                    count++;
                }
            }
        }
        // The total across all four R classes must be exactly 136, so adding or removing any
        // resource breaks this check.
        assertEquals(4 * 34, count);
    }

    @Test
    public void applicationStartsWithItsLabelIconBannerAndTheme() throws Exception {
        PackageManager pm = app.getPackageManager();
        ApplicationInfo info = pm.getApplicationInfo(app.getPackageName(), 0);
        assertEquals("Survivalcraft", app.getString(R.string.app_name));
        // The label loaded through the package manager must match the string resource, which ties
        // the manifest label to app_name.
        assertEquals(app.getString(R.string.app_name), info.loadLabel(pm).toString());
        assertEquals(R.drawable.app_icon, info.icon);
        assertEquals(R.drawable.app_banner, info.banner);
        assertEquals(R.style.UnityThemeSelector, info.theme);
    }

    @Test
    public void adVideoScreensInflateWithTheirViews() {
        View toggle = inflate(R.layout.unityads_button_audio_toggle);
        assertTrue(toggle.findViewById(R.id.unityAdsMuteButtonSpeakerWaves) instanceof ImageView);
        assertText(toggle.findViewById(R.id.unityAdsMuteButtonSpeakerX), R.string.unityads_mute_character);
        assertTrue(inflate(R.layout.unityads_button_pause).findViewById(R.id.unityAdsPauseButton) instanceof ImageButton);
        assertText(inflate(R.layout.unityads_view_video_paused), R.string.unityads_tap_to_continue);

        View play = inflate(R.layout.unityads_view_video_play);
        assertTrue(play.findViewById(R.id.unityAdsVideoView) instanceof VideoView);
        assertText(play.findViewById(R.id.unityAdsVideoSkipText), R.string.unityads_skip_video_text);
        assertText(play.findViewById(R.id.unityAdsVideoBufferingText), R.string.unityads_buffering_text);
        // The time-left lookups go through this group, so they also check that the three texts are
        // nested inside it.
        ViewGroup countDown = play.findViewById(R.id.unityAdsVideoCountDown);
        assertText(countDown.findViewById(R.id.unityAdsVideoTimeLeftPrefix), R.string.unityads_video_end_prefix);
        assertText(countDown.findViewById(R.id.unityAdsVideoTimeLeftText), R.string.unityads_default_video_length_text);
        assertText(countDown.findViewById(R.id.unityAdsVideoTimeLeftSuffix), R.string.unityads_video_end_suffix);
        assertTrue(play.findViewById(R.id.unityAdsAudioToggleView) instanceof ViewGroup);
    }

    private View inflate(int layout) {
        // With a null parent the root's layout params are not applied, which is fine here because
        // only child lookups are made.
        return LayoutInflater.from(app).inflate(layout, null);
    }

    private void assertText(View view, int string) {
        // A view that is not a TextView makes the cast throw, which fails the test.
        assertEquals(app.getString(string), ((TextView) view).getText().toString());
    }
}
