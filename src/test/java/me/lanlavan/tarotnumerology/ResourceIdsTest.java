/*
 * Inflates the splash layout and reads the app name through the numbers held in LayoutIds,
 * IdResources and StringResources. A held number that does not match its resource shows up as a
 * failed inflate, a null view or a wrong string.
 */
package me.lanlavan.tarotnumerology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import app.resources2.LayoutIds;
import app.resources2.StringResources;
import resources2.IdResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The numbers held in the id classes are the ids that the linked resources carry. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceIdsTest {

    @Test
    public void heldIdsReachTheirResources() {
        Application app = RuntimeEnvironment.getApplication();
        View splash = LayoutInflater.from(app).inflate(LayoutIds.activity_splash, null);
        ImageView image = splash.findViewById(IdResources.splash_image);
        // findViewById gives null when no view in the inflated tree carries the held id.
        assertNotNull(image);
        assertEquals("Tarot Numerology", app.getString(StringResources.app_name));
    }
}
