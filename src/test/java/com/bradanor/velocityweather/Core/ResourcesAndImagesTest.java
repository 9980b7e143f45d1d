/*
 * Checks the lookup tables of the Core Resources class and MediaManager's image cache. Colour maps
 * are read by alert, hurricane and hazard key. Drawable lookups take a code and, for conditions, a
 * flag where false selects the night image, and unknown or null codes fall back to a default
 * drawable. Decoded bitmaps, scaled bitmaps and map icons come back as the same object on repeated
 * requests.
 */
package com.bradanor.velocityweather.Core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.robolectric.RuntimeEnvironment;

import com.bradanor.velocityweather.R;
import com.google.android.gms.maps.model.BitmapDescriptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourcesAndImagesTest {

    @Test
    public void looksUpColoursAndDrawables() {
        assertEquals(Color.rgb(255, 0, 0), (int) Resources.alertColors.get("TO.W"));
        assertEquals(Color.rgb(252, 62, 66), (int) Resources.hurricaneColors.get("H3"));
        // The hazard table holds an entry for -1 itself; a missing key would give null, and the
        // int cast would then throw.
        assertEquals(-1, (int) Resources.hazardColors.get(-1));
        assertEquals(R.drawable.lsr_hail_sm, Resources.getLSRMapImageId("HAIL"));
        assertEquals(R.drawable.condition_0003_night, Resources.getConditionImageId("0003", false));
        assertEquals(R.drawable.condition_2023, Resources.getConditionImageId("2023", true));
        assertEquals(R.drawable.h3_base, Resources.getTropicalBaseImageId("H3"));
        assertEquals(R.drawable.h5, Resources.getTropicalFanImageId("H5"));
    }

    @Test
    public void drawableLookupsFallBack() {
        // Unknown and null condition codes both fall back to the 9000 drawable and keep the day or
        // night choice.
        assertEquals(R.drawable.condition_9000, Resources.getConditionImageId("1234", true));
        assertEquals(R.drawable.condition_9000_night, Resources.getConditionImageId(null, false));
        assertEquals(R.drawable.td_base, Resources.getTropicalBaseImageId("XX"));
        assertEquals(R.drawable.td, Resources.getTropicalFanImageId(null));
        assertEquals(R.drawable.lsr_air, Resources.getLSRInfoImageId("UNKNOWN"));
    }

    @Test
    public void cachesDecodedAndScaledImages() {
        Context context = RuntimeEnvironment.getApplication();
        MediaManager media = MediaManager.getInstance();
        Bitmap ship = media.getBitmap(context, R.drawable.ship);
        assertNotNull(ship);
        // assertSame shows that the second call returns the cached bitmap rather than decoding
        // again.
        assertSame(ship, media.getBitmap(context, R.drawable.ship));

        Bitmap scaled = media.getBitmap(context, R.drawable.buoy, 4);
        // Scaling to 4 fits the longer side to 4 pixels, and the scaled copy is cached separately
        // for that size.
        assertEquals(4, Math.max(scaled.getWidth(), scaled.getHeight()));
        assertSame(scaled, media.getBitmap(context, R.drawable.buoy, 4));

        BitmapDescriptor icon = media.getBitmapDescriptor(context, R.drawable.compass, 4);
        assertEquals(4, icon.bitmap.getWidth());
        assertSame(icon, media.getBitmapDescriptor(context, R.drawable.compass, 4));
        assertSame(media.getBitmapDescriptor(R.drawable.follow), media.getBitmapDescriptor(R.drawable.follow));
    }

    @Test
    public void apiFactoryHandsOutNewObjects() {
        // assertNotSame shows that each call builds a new object rather than returning one shared
        // instance.
        assertNotSame(VelocityWeatherAPI.miscellaneous(), VelocityWeatherAPI.miscellaneous());
        assertNotNull(VelocityWeatherAPI.tropical());
    }
}
