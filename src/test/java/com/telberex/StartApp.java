package com.telberex;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sis.quotesandstatus.R;
import com.telberex.activities.HomeActivity;
import com.telberex.activities.SplashActivity;
import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the host does: SplashActivity, then past the splash to the home screen, and
 * prints what that screen shows. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        // The host's part: Robolectric installs no content providers, so start Firebase's here.
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup();
        RecyclerView grid = home.get().findViewById(R.id.rv_categories);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 4000);
        System.out.println("Home screen categories:");
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView name = grid.getChildAt(i).findViewById(R.id.tv_categories);
            System.out.println("  " + name.getText());
        }
    }
}
