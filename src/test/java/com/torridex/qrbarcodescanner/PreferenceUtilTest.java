package com.torridex.qrbarcodescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceUtilTest {

    @Test
    public void writtenSettingsReadBackAndUnwrittenGiveDefaults() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(PreferenceUtil.getSwitchState(context));
        assertTrue(PreferenceUtil.getPromptRecording(context));
        assertTrue(PreferenceUtil.getPromptRate(context));
        assertTrue(PreferenceUtil.getPromptTip(context));
        assertEquals("", PreferenceUtil.getIgnoreList(context));
        assertEquals(0, PreferenceUtil.getEnterCount(context));
        assertEquals(0, PreferenceUtil.getPromptRateChanceCount(context));

        PreferenceUtil.setSwitchState(context, false);
        PreferenceUtil.setPromptRecording(context, false);
        PreferenceUtil.setPromptRate(context, false);
        PreferenceUtil.setPromptTip(context, false);
        PreferenceUtil.setIgnoreList(context, "a,b");
        PreferenceUtil.setEnterCount(context, 3);
        PreferenceUtil.setPromptRateChanceCount(context, 5);
        assertFalse(PreferenceUtil.getSwitchState(context));
        assertFalse(PreferenceUtil.getPromptRecording(context));
        assertFalse(PreferenceUtil.getPromptRate(context));
        assertFalse(PreferenceUtil.getPromptTip(context));
        assertEquals("a,b", PreferenceUtil.getIgnoreList(context));
        assertEquals(3, PreferenceUtil.getEnterCount(context));
        assertEquals(5, PreferenceUtil.getPromptRateChanceCount(context));

        PreferenceUtil.setIgnoreList(context, null);
        assertEquals("", PreferenceUtil.getIgnoreList(context));
    }
}
