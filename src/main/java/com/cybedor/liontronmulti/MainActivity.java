/*
 * Single screen holding itself in a static field, a button bar and an address-keyed battery map;
 * it adds MasterBatteryFragment on first creation only.
 */
package com.cybedor.liontronmulti;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import java.util.HashMap;

public class MainActivity extends Activity {

    private static MainActivity instance;
    public View buttonBar;
    public HashMap<String, Battery> batteries = new HashMap<>();

    public static MainActivity getInstance() { return instance; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_main);
        buttonBar = findViewById(R.id.buttonBar);
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would duplicate it.
        if (savedInstanceState == null)
            getFragmentManager().beginTransaction().add(R.id.container, new MasterBatteryFragment()).commit();
    }
}
