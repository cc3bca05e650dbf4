/*
 * Shows a status screen whose one button plays a tap sound and opens the link passed in the
 * "AppLink" intent extra through an ACTION_VIEW intent. Back needs two presses within two seconds.
 * The first press sets exitPending and posts a delayed reset to a Handler. The second press sends
 * the user to the home screen and ends the process.
 */
package com.telberex.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.telberex.binding.AppStatusBinding;
import com.telberex.common.AppConfig;
import com.sis.quotesandstatus.R;

public class AppStatusActivity extends AppCompatActivity {
    AppStatusBinding binding;

    Activity activity;
    Handler handler;
    /**
     * Set by the first back press and cleared by the reset posted 2000 ms later, so a second press
     * only exits while it is still true.
     */
    boolean exitPending = false;

    private void openUrl (String dest){
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(dest)));
    }

    private void resetExitPending () {
        exitPending = false;
    }

    private void onLinkClicked(String appLink, View view) {
        AppConfig.playSound(activity, R.raw.button_tap);
        openUrl(appLink);
    }

    @Override
    public void onBackPressed () {
        if (exitPending) {
            handler = null;
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(startMain);
            System.exit(0);
        }

        exitPending = true;
        Toast.makeText(this, "Please press again to exit", Toast.LENGTH_SHORT).show();
        handler = new Handler();
        // Each first press creates a new Handler on the main thread's looper. A second press
        // within 2000 ms still finds exitPending true.
        handler.postDelayed(() -> resetExitPending(), 2000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        binding = DataBindingUtil.setContentView(activity, R.layout.activity_app_status);

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT)
            binding.statusBarFrame.setVisibility(View.VISIBLE);

        String appLink = getIntent().getStringExtra("AppLink");
        // The extra is read once here and captured by the lambda, so every tap opens the same
        // link.
        binding.btnOpenLink.setOnClickListener(view -> onLinkClicked(appLink, view));
    }
}
