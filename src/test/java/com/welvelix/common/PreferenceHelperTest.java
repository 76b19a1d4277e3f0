/*
 * init picks the shared-preferences file name used by later calls. Int, float, boolean and String
 * values must read back from the same name and really land in that file, while another name must
 * not see them.
 */
package com.welvelix.common;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceHelperTest {
    @Test
    public void valuesReadBackFromTheNamedFileOnly() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceHelper.init("QuickTouch");
        PreferenceHelper.setValue(context, "i", 7);
        PreferenceHelper.setValue(context, "f", 0.5f);
        PreferenceHelper.setValue(context, "b", true);
        PreferenceHelper.setValue(context, "s", "1,2,3");

        assertEquals(7, PreferenceHelper.getValue(context, "i", 0));
        assertEquals(0.5f, PreferenceHelper.getValue(context, "f", 0f), 0f);
        assertEquals(true, PreferenceHelper.getValue(context, "b", false));
        assertEquals("1,2,3", PreferenceHelper.getValue(context, "s", ""));
        // Reads the file directly, which proves the name given to init is the file used.
        assertEquals(7, context.getSharedPreferences("QuickTouch", Context.MODE_PRIVATE).getInt("i", 0));

        PreferenceHelper.init("Other");
        // A different file has no "i", so the default 0 comes back.
        assertEquals(0, PreferenceHelper.getValue(context, "i", 0));
    }
}
