/*
 * Shows the combined state of the connected batteries in the main activity's battery map: charge
 * percentage as text and on a gauge, average voltage, summed current, power and summed remaining
 * capacity. The view references are static so updateView can be called without a fragment
 * reference. onViewCreated fills them, updateView writes to them, and onDestroyView clears them
 * only for the current instance, so an older fragment's teardown leaves a newer screen's views in
 * place.
 */
package com.cybedor.liontronmulti;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Locale;

import pl.pawelkleczkowski.customgauge.CustomGauge;

public class MasterBatteryFragment extends Fragment {

    private static MasterBatteryFragment instance;
    /**
     * These are null before the first onViewCreated and after the current instance's view is
     * destroyed; updateView checks only capText for this.
     */
    private static TextView capText, voltsText, ampsText, remainCapText, powerText;
    private static CustomGauge gauge;
    private static TextView arrowText;

    public static MasterBatteryFragment getInstance() { return instance; }
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
    {
        // The static instance points at the latest created fragment, so getInstance() returns null
        // while no view has been made.
        instance = this;
        MainActivity.getInstance().buttonBar.setVisibility(View.VISIBLE);
        return inflater.inflate(R.layout.fragment_masterbattery, container, false);
    }

    /**
     * Uses the static views set in onViewCreated, and does nothing while they are not set.
     */
    public static void updateView(){
        if (capText == null) return;
        HashMap<String, Battery> batts = MainActivity.getInstance().batteries;

        // count batteries that are connected and report a pack voltage
        int connected = 0;
        for (String key : batts.keySet()){
            Battery key_batt = batts.get(key);
            // Counts a battery only if its connected flag is non-null and true and its packV is
            // nonzero; the null check comes first because unboxing a null Boolean throws.
            if(key_batt.connected != null && key_batt.connected && key_batt.packV!=0)
            {
                connected++;
            }
        }

        // With no battery counted, all readouts are reset to zero, which also keeps the voltage
        // average below from dividing by zero.
        if (connected==0)
        {
            capText.setText("0%");
            voltsText.setText(String.format(Locale.US, "%.2f", 0f)+ " V");
            ampsText.setText(String.format(Locale.US, "%.2f", 0f)+ " A");
            powerText.setText((String.format(Locale.US, "%.2f", 0d)+ " W"));
            remainCapText.setText(String.format(Locale.US, "%.2f", 0f)+ " Ah");
            gauge.setValue(0);
            return;
        }
        float totalCap = 0, totalRemainCap = 0;
        float totalVolt = 0,  totalAmp = 0;
        // Applies the same filter as the counting loop, so the number of summed batteries equals
        // the divisor used for the average voltage.
        for (String key : batts.keySet()){
            Battery key_batt = batts.get(key);
            if(key_batt.connected != null && key_batt.connected && key_batt.packV!=0)
            {
                totalVolt+=key_batt.packV;
                totalAmp+=key_batt.packA;
                totalRemainCap+=key_batt.remainCap;
                totalCap+=key_batt.cap;
            }
        }

        int cap;
        if(0!= totalCap){
            // The cast truncates: 90 Ah remaining of 200 Ah gives 45, and 199.9 of 200 gives 99.
            cap = (int)((totalRemainCap/totalCap) * 100);

            if(cap > 100)
                Log.i("", "sometings wrong");
        }else{
            cap = 0;
        }
        // Voltage is averaged while current and capacity are summed; 13.2 V and 13.0 V with -2 A
        // and 3 A give 13.10 V, 1.00 A, 13.10 W and an up arrow.
        float volt = totalVolt/connected;
        float amp = totalAmp;

        // arrow shows whether the batteries are charging or discharging
        String arrow = "";
        if(amp!=0)
        {
            if(amp>0)
                arrow = "⇧";
            else if (amp<0)
                arrow = "⇩";
        }

        capText.setText(cap + "%");
        voltsText.setText(String.format(Locale.US, "%.2f", volt)+ " V");
        ampsText.setText(String.format(Locale.US, "%.2f", amp)+ " A");
        powerText.setText((String.format(Locale.US, "%.2f", volt*amp)+ " W"));
        remainCapText.setText(String.format(Locale.US, "%s %.2f",arrow, totalRemainCap)+ " Ah");
        // A percentage above 100 still shows in capText but leaves the gauge at its previous
        // value.
        if(cap<=100){
            gauge.setValue(cap);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        capText = view.findViewById(R.id.capText);
        gauge = view.findViewById(R.id.gauge1);
        remainCapText = view.findViewById(R.id.remainCapText);
        ampsText = view.findViewById(R.id.ampsText);
        voltsText = view.findViewById(R.id.voltsText);
        arrowText = view.findViewById(R.id.arrowText);
        powerText = view.findViewById(R.id.powerText);

        Typeface myFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/Open_Sans/OpenSans-Light.ttf");
        capText.setTypeface(myFont);
        remainCapText.setTypeface(myFont);
        ampsText.setTypeface(myFont);
        voltsText.setTypeface(myFont);
        powerText.setTypeface(myFont);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // let go of the dead screen's views
        if (instance == this) {
            instance = null;
            capText = voltsText = ampsText = remainCapText = powerText = arrowText = null;
            gauge = null;
        }
    }
}
