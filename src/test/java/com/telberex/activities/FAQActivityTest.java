/*
 * Robolectric test for the FAQ list opened from the home screen's drawer. It checks that thirteen
 * distinct questions are listed and that every answer starts hidden. Tapping a row's container
 * must show that row's answer alone, tapping another row must move the open answer there, and
 * tapping the open row again must hide it.
 */
package com.telberex.activities;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.provider.FirebaseInitProvider;
import com.sis.quotesandstatus.R;
import com.telberex.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FAQActivityTest {

    private RecyclerView list;

    /**
     * Lays the list out 20000 px tall so every row is bound as a child; position is a child index,
     * which equals the adapter position only while nothing is scrolled.
     */
    private View row(int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        return list.getChildAt(position);
    }

    /** Which rows show their answer, as a string of 0/1 per row. */
    private String openRows() {
        // One layout pass first, so getChildCount counts every row before the loop.
        row(0);
        StringBuilder open = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // The title view holds the answer; '1' marks a row whose answer is visible.
            open.append(row(i).findViewById(R.id.title).getVisibility() == View.VISIBLE ? '1' : '0');
        }
        return open.toString();
    }

    @Test
    public void listsEveryQuestionAndOpensOneAnswerAtATime() {
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        // Registered already, so the home screen calls no backend.
        AppUtils.saveVersion(RuntimeEnvironment.getApplication(), "4.1");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.menu_faqs).performClick();
        FAQActivity faq = Robolectric.buildActivity(FAQActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        list = faq.findViewById(R.id.recycler_view);

        // Thirteen zeros, one per row, means every answer is hidden at start.
        assertEquals("0000000000000", openRows());
        Set<String> questions = new HashSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            questions.add(((TextView) row(i).findViewById(R.id.subtitle)).getText().toString());
        }
        assertEquals(13, questions.size());
        assertEquals("Cannot Save or Share image ?", ((TextView) row(0).findViewById(R.id.subtitle)).getText());
        assertEquals("Any other questions?", ((TextView) row(12).findViewById(R.id.subtitle)).getText());

        // After tapping row 1 only its answer shows, and that answer must have text.
        row(1).findViewById(R.id.container).performClick();
        assertEquals("0100000000000", openRows());
        TextView answer = row(1).findViewById(R.id.title);
        assertFalse(answer.getText().toString().isEmpty());
        row(4).findViewById(R.id.container).performClick();
        assertEquals("0000100000000", openRows());
        row(4).findViewById(R.id.container).performClick();
        assertEquals("0000000000000", openRows());
    }
}
