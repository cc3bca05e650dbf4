/*
 * Robolectric tests for the contact form, opened from the home screen's drawer and pointed at a
 * local BackendServer through the quotes.backend.url system property. Each test fills the four
 * fields through the activity's view binding and clicks submit. Validation errors must appear one
 * field at a time. A valid form must reach the backend, then clear and close the screen. A failed
 * or offline send must keep the input and the screen. setUp and tearDown pair the server start
 * with its stop and with removing the property.
 */
package com.telberex.activities;

import android.app.Application;
import android.net.ConnectivityManager;
import android.os.Looper;


import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.provider.FirebaseInitProvider;
import com.sis.quotesandstatus.R;
import com.telberex.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactUsActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer backend;
    private ContactUsActivity contact;

    @Before
    public void setUp() throws Exception {
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        // The server's url() is handed to the app through the property before the home screen is
        // built.
        backend = BackendServer.start(0);
        System.setProperty("quotes.backend.url", backend.url());
        // Opened from the home screen's drawer, as the user does.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.menu_contact_us).performClick();
        contact = Robolectric.buildActivity(ContactUsActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty("quotes.backend.url");
        // Runs even when a test has already stopped the server, as the unreachable-backend test
        // does.
        backend.stop();
    }

    /**
     * Sets all four fields before one click, so each call replaces whatever earlier submits left
     * in the form.
     */
    private void submit(String name, String email, String whatsapp, String message) {
        contact.binding.edtName.setText(name);
        contact.binding.edtEmail.setText(email);
        contact.binding.edtWhatsapp.setText(whatsapp);
        contact.binding.edtMessage.setText(message);
        contact.binding.btnSubmit.performClick();
    }

    /** The one error shown, on the given layout, the other layouts showing none. */
    private void assertOnlyError(TextInputLayout field, String error) {
        // Only name, email and message are checked, because the WhatsApp field is optional: a
        // submit with an empty number still reaches the send step in another test.
        for (TextInputLayout til : new TextInputLayout[]{contact.binding.tilName,
                contact.binding.tilEmail, contact.binding.tilMessage}) {
            // Both sides are compared as strings or null, so a layout with no error must read
            // null.
            assertEquals(til == field ? error : null, til.getError() == null ? null : til.getError().toString());
        }
        assertTrue(field.getEditText().hasFocus());
    }

    @Test
    public void eachMissingFieldShowsItsOwnErrorInOrder() {
        // Each submit fixes only the field flagged before it, which traces the check order: name,
        // email present, email format, message. "ann@example", a domain without a dot, fails the
        // format check.
        submit("", "", "", "");
        assertOnlyError(contact.binding.tilName, "Please enter your name!");
        submit("Ann", "", "", "");
        assertOnlyError(contact.binding.tilEmail, "Please enter email address!");
        submit("Ann", "ann@example", "", "");
        assertOnlyError(contact.binding.tilEmail, "Please enter valid email address!");
        submit("Ann", "ann@example.org", "", "");
        assertOnlyError(contact.binding.tilMessage, "Please enter message!");
        // No failed validation may post anything to the backend.
        assertTrue(backend.messages.isEmpty());
    }

    /** Waits for the backend's answer, which the app hands to the UI thread, and returns its toast. */
    private String awaitAnswer() throws InterruptedException {
        // The answer arrives off the main thread. The loop sleeps and drains the looper up to 100
        // times, about five seconds, until a toast appears; if none does, it returns null.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void validFormReachesBackendThenClearsAndCloses() throws Exception {
        submit("Ann", "ann@example.org", "+15550100", "Hello there");
        assertEquals("Message sent. Our staff will respond you soon!", awaitAnswer());
        // Concatenating the four fields checks with one assertion that every field was emptied.
        assertEquals("", contact.binding.edtName.getText().toString()
                + contact.binding.edtEmail.getText() + contact.binding.edtWhatsapp.getText()
                + contact.binding.edtMessage.getText());
        Map<String, String> sent = backend.messages.get(0);
        assertEquals("Ann", sent.get("name"));
        assertEquals("ann@example.org", sent.get("email"));
        assertEquals("+15550100", sent.get("whatsapp_no"));
        assertEquals("Hello there", sent.get("message"));
        // Closing is delayed: the screen is still open right after the toast and is finishing
        // after 500 ms of looper time.
        assertFalse(contact.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(contact.isFinishing());
    }

    @Test
    public void unreachableBackendKeepsTheMessageAndTheScreen() throws Exception {
        // Stopping the server before submitting makes the send fail while the form stays valid.
        backend.stop();
        submit("Ann", "ann@example.org", "", "Hello there");
        assertEquals("Message not sent. Please try again!", awaitAnswer());
        assertEquals("Hello there", contact.binding.edtMessage.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(contact.isFinishing());
    }

    @Test
    public void withoutNetworkOnlyTheToastShows() {
        // A null active network makes the connectivity service report that no network is
        // connected.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        submit("Ann", "ann@example.org", "", "Hello there");
        assertEquals("No internet connection!", ShadowToast.getTextOfLatestToast());
        assertEquals("Ann", contact.binding.edtName.getText().toString());
        // A full second of looper time shows that no delayed close is pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(contact.isFinishing());
    }
}
