package com.velvanor.punjabivideosongs;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Hosts HomeFragment; SplashActivity opens it once the banner feed is read.
 */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The home's list and banner slot come from this layout's fragment.
        setContentView(R.layout.activity_main);
    }
}
