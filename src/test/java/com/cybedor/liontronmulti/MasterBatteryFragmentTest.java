/*
 * Drives MainActivity through Robolectric, fills its shared batteries map directly, then calls the
 * static MasterBatteryFragment.updateView and checks the summary labels and gauge against
 * hand-computed totals. Each test gets a fresh activity from start, so map contents never carry
 * over between tests.
 */
package com.cybedor.liontronmulti;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pl.pawelkleczkowski.customgauge.CustomGauge;

@RunWith(RobolectricTestRunner.class)
public class MasterBatteryFragmentTest {

    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private TextView view(int id) { return activity.findViewById(id); }

    private String text(int id) { return view(id).getText().toString(); }

    private int gauge() { return ((CustomGauge) activity.findViewById(R.id.gauge1)).getValue(); }

    /**
     * Writes straight into the activity's map; reusing an address overwrites the earlier battery,
     * which edges relies on.
     */
    private void put(String address, Boolean connected, float packV, float packA, float remainCap, float cap) {
        Battery battery = new Battery();
        battery.connected = connected;
        battery.packV = packV;
        battery.packA = packA;
        battery.remainCap = remainCap;
        battery.cap = cap;
        activity.batteries.put(address, battery);
    }

    @Test
    public void startShowsTheMasterBattery() {
        assertNotNull(MasterBatteryFragment.getInstance());
        assertEquals(View.VISIBLE, activity.buttonBar.getVisibility());
        assertNotEquals(view(R.id.arrowText).getTypeface(), view(R.id.capText).getTypeface());
    }

    @Test
    public void summarySumsTheCountedBatteries() {
        // Only A and B should count: C has a null connected flag and D reads 0 V. So 95.5 of 200
        // Ah is 47.75%, shown truncated as 47%; volts average 12.9; amps sum 3 - 1 = 2; power is
        // 12.9 × 2 = 25.8 W; positive net current gives the up arrow.
        put("A", true, 12.8f, 3, 45.5f, 100);
        put("B", true, 13.0f, -1, 50, 100);
        put("C", null, 12.0f, 5, 10, 100);
        put("D", true, 0, 5, 10, 100);
        MasterBatteryFragment.updateView();
        assertEquals("47%", text(R.id.capText));
        assertEquals("12.90 V", text(R.id.voltsText));
        assertEquals("2.00 A", text(R.id.ampsText));
        assertEquals("25.80 W", text(R.id.powerText));
        assertEquals("⇧ 95.50 Ah", text(R.id.remainCapText));
        assertEquals(47, gauge());
    }

    @Test
    public void edges() {
        // A lone disconnected battery must zero every label, with no arrow before the Ah value.
        put("A", false, 12.8f, 3, 45.5f, 100);
        MasterBatteryFragment.updateView();
        assertEquals("0%0.00 V0.00 A0.00 W0.00 Ah", text(R.id.capText) + text(R.id.voltsText) + text(R.id.ampsText)
                + text(R.id.powerText) + text(R.id.remainCapText));
        assertEquals(0, gauge());

        put("A", true, 12.8f, -2, 30, 100);
        MasterBatteryFragment.updateView();
        assertEquals("⇩ 30.00 Ah", text(R.id.remainCapText));
        assertEquals(30, gauge());

        // Over-full capacity still prints 120%, while the gauge is expected to keep its previous
        // 30.
        put("A", true, 12.8f, -2, 120, 100);
        MasterBatteryFragment.updateView();
        assertEquals("120%", text(R.id.capText));
        assertEquals(30, gauge());
    }
}
