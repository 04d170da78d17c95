package com.torridex.qrbarcodescanner;

import static org.junit.Assert.assertEquals;

import android.widget.ListAdapter;

import com.torridex.qrbarcodescanner.history.HistoryActivity;
import com.torridex.qrbarcodescanner.history.HistoryDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    @Test
    public void listsScansNewestFirst() {
        new HistoryDatabase(RuntimeEnvironment.getApplication()).addItem("first", "QR_CODE");
        new HistoryDatabase(RuntimeEnvironment.getApplication()).addItem("second", "EAN_13");

        ListAdapter list = Robolectric.buildActivity(HistoryActivity.class).setup().get().getListAdapter();
        assertEquals(2, list.getCount());
        assertEquals("second", list.getItem(0));
        assertEquals("first", list.getItem(1));
    }
}
