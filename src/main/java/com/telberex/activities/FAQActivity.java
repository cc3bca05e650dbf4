/*
 * Shows a fixed list of help questions with their answers. onCreate binds the layout and wires the
 * toolbar back button to a tap sound followed by onBackPressed. It then appends thirteen entries
 * through addFaqItem, each answer converted from an HTML snippet to plain text. The finished
 * faqItems list is handed, together with a row layout, to ExpandableItemAdapter, which the
 * RecyclerView shows in a vertical LinearLayoutManager. playSound only plays when the sound
 * setting read through AppUtils is enabled.
 */
package com.telberex.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.telberex.adapters.ExpandableItemAdapter;
import com.telberex.binding.ActivityFaqBinding;
import com.telberex.models.ExpandableItem;
import com.telberex.utils.AppUtils;
import com.sis.quotesandstatus.R;

import java.util.ArrayList;

public class FAQActivity extends AppCompatActivity {
    /**
     * Assigned in onCreate by DataBindingUtil. The toolbar and the RecyclerView are reached
     * through it.
     */
    ActivityFaqBinding binding;
    /**
     * Holds the same object as this. It is used as the Context for sound playback, the layout
     * manager and the adapter.
     */
    Activity activity;
    /**
     * Filled only by addFaqItem, so its order is the order of the calls in onCreate. The list
     * itself, not a copy made here, is passed to the adapter.
     */
    ArrayList<ExpandableItem> faqItems = new ArrayList<>();
    /**
     * Built once, after the list holds every entry, so the RecyclerView's first layout already has
     * all thirteen items to show.
     */
    ExpandableItemAdapter adapter;

    /**
     * Plays a raw sound resource once. Each call builds its own MediaPlayer, so quick repeated
     * taps create separate players. When sound is disabled, no player is created at all.
     */
    private void playSound(int sound){
        if(AppUtils.isSoundEnabled(activity)){
            MediaPlayer player = MediaPlayer.create(activity, sound);
            try {
                if (player.isPlaying()) {
                    player.stop();
                    player.release();
                    player = MediaPlayer.create(activity, sound);
                }
                player.start();
                // Releasing in the completion callback frees the player's native resources once
                // the clip ends. Without it, every tap would leave a player holding them.
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });

            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Pairs a question with its plain-text answer and appends it. Nothing checks for duplicates,
     * so adding the same question twice stores two entries.
     */
    private void addFaqItem(String question, String answer){
        ExpandableItem expandableItem = new ExpandableItem(question, answer);
        faqItems.add(expandableItem);
    }
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before the toolbar and RecyclerView are touched below, so this
        // call comes first after super.onCreate.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_faq);
        activity = this;

        binding.toolbarBinding.tvTitle.setText("FAQ");
        // The tap sound is started before onBackPressed. Playback then runs on its own player
        // while the activity finishes.
        binding.toolbarBinding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(R.raw.button_tap);
                onBackPressed();
            }
        });

        // Every entry follows one pattern. On API 24 (N) and up, the overload taking
        // FROM_HTML_MODE_COMPACT is used; below that, the one-argument overload is used. Both
        // branches pass identical HTML. toString keeps only the visible characters: each &#8226;
        // becomes a bullet, each <br> a line break, and the tags and the justify alignment are
        // dropped. This first entry covers the storage permission needed to save or share images.
        addFaqItem("Cannot Save or Share image ?",
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N?
                        Html.fromHtml("<html><body><p align=\"justify\">To share or download image from Picture Quotes & Creator App you must allow Write Permission to app.<br><br>Please follow below steps<br>&#8226;    Go-To Settings<br>&#8226;    Go-To App Manage(App Settings)<br>&#8226;    Find out Picture Quotes & Creator app  from installed application list and select.<br>&#8226;    Go-To Permission Section.<br>&#8226;    Turn on Storage Permission.</p></body></html>",Html.FROM_HTML_MODE_COMPACT):
                        Html.fromHtml("<html><body><p align=\"justify\">To share or download image from Picture Quotes & Creator App you must allow Write Permission to app.<br><br>Please follow below steps<br>&#8226;    Go-To Settings<br>&#8226;    Go-To App Manage(App Settings)<br>&#8226;    Find out Picture Quotes & Creator app  from installed application list and select.<br>&#8226;    Go-To Permission Section.<br>&#8226;    Turn on Storage Permission.</p></body></html>")).toString());
        // Explains how to clear a share target chosen as "Always" in system settings. Escaped
        // quotes inside the Java literal reach fromHtml as ordinary quote characters.
        addFaqItem("Problem in \"Always share on facebook\", Clear Default Share",
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N?
                        Html.fromHtml("<html><body><p align=\"justify\">While sharing an image if you accidentally select Appliation like Facebook, WhatsApp, Twitter as Always, you need to clear default share from always to just once.<br><br>If you accidentally make Facebook as Always share and another time you did not want to share Facebook you just need to clear default option using below method.<br><br>Please follow below steps<br>&#8226;    Go-To Settings.<br>&#8226;    Go-To App Manage(App Settings).<br>&#8226;    Select Facebook(The app which you want to remove from default.) from application list.<br>&#8226;    Find out \"Open by default\" and select it.<br>&#8226;    Now you can get button called \"CLEAR DEFAULTS\", and work done.</p></body></html>",Html.FROM_HTML_MODE_COMPACT):
                        Html.fromHtml("<html><body><p align=\"justify\">While sharing an image if you accidentally select Appliation like Facebook, WhatsApp, Twitter as Always, you need to clear default share from always to just once.<br><br>If you accidentally make Facebook as Always share and another time you did not want to share Facebook you just need to clear default option using below method.<br><br>Please follow below steps<br>&#8226;    Go-To Settings.<br>&#8226;    Go-To App Manage(App Settings).<br>&#8226;    Select Facebook(The app which you want to remove from default.) from application list.<br>&#8226;    Find out \"Open by default\" and select it.<br>&#8226;    Now you can get button called \"CLEAR DEFAULTS\", and work done.</p></body></html>")).toString());
        // Explains that purchases follow the store account. The anchor's mailto target is lost in
        // toString, and only its visible text stays in the answer.
        addFaqItem("I have upgraded \"Premium Features\". Does this upgrade work across my all the devices?",
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N?
                        Html.fromHtml("<html><body><p align=\"justify\">While you made purchase in Application using Gmail Id, purchased item will be stored on your gmail id, so if you use that gmail id in another device you can get your previous purchases without paying.<br><br>To restore your purchase in another device you must have to restore purchase using \"Restore Purchase\" button given in PREMIUM FEATURES screen.<br><br>If inner purchases are still not restored in your device then please forward us your purchase invoice mail at <a href=\"mailto:support@mail.example\">support@mail.example</a></p></body></html>",Html.FROM_HTML_MODE_COMPACT):
                        Html.fromHtml("<html><body><p align=\"justify\">While you made purchase in Application using Gmail Id, purchased item will be stored on your gmail id, so if you use that gmail id in another device you can get your previous purchases without paying.<br><br>To restore your purchase in another device you must have to restore purchase using \"Restore Purchase\" button given in PREMIUM FEATURES screen.<br><br>If inner purchases are still not restored in your device then please forward us your purchase invoice mail at <a href=\"mailto:support@mail.example\">support@mail.example</a></p></body></html>")).toString());
        // Points to the premium feature that removes the watermark and says where to find it in
        // the navigation drawer.
        addFaqItem("How to Remove watermark?",
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N?
                        Html.fromHtml("<html><body><p align=\"justify\">&#8226;    To remove Watermark i.e. \"Picture Quotes & Creator App\" from the quotes you create, you need to purchase the REMOVE WATERMARK premium feature.<br><br>&#8226;    To purchase REMOVE WATERMARK feature, go to navigation drawer from top left side and navigate to PREMIUM FEATURES then click on REMOVE WATERMARK.</p></body></html>",Html.FROM_HTML_MODE_COMPACT):
                        Html.fromHtml("<html><body><p align=\"justify\">&#8226;    To remove Watermark i.e. \"Picture Quotes & Creator App\" from the quotes you create, you need to purchase the REMOVE WATERMARK premium feature.<br><br>&#8226;    To purchase REMOVE WATERMARK feature, go to navigation drawer from top left side and navigate to PREMIUM FEATURES then click on REMOVE WATERMARK.</p></body></html>")).toString());
        addFaqItem("How to Add Your watermark?",
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N?
                        Html.fromHtml("<html><body><p align=\"justify\">&#8226;    Write your quotes using double tap on center of the screen.<br><br>&#8226;    Click on the copyright icon \u00a9.<br><br>&#8226;    Watermark screen will let you type your own watermark text and change style.<br><br>&#8226;    Click on APPLY icon from top right corner to apply your changes.</p></body></html>",Html.FROM_HTML_MODE_COMPACT):
                        Html.fromHtml("<html><body><p align=\"justify\">&#8226;    Write your quotes using double tap on center of the screen.<br><br>&#8226;    Click on the copyright icon \u00a9.<br><br>&#8226;    Watermark screen will let you type your own watermark text and change style.<br><br>&#8226;    Click on APPLY icon from top right corner to apply your changes.</p></body></html>")).toString());
        // Covers restoring purchases, which needs the same account used to buy and an active
        // connection.
        addFaqItem("Restore your purchase",
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N?
                        Html.fromHtml("<html><body><p align=\"justify\">&#8226;    While you made purchase in Picture Quote & Creator App, your purchase stored in Primary Google email address that you added to your device, so if you want to restore your purchase you must have same google email address that you use to purchase.<br><br>&#8226;    To restore your purchases, go to PREMIUM FEATURES and click on RESTORE PURCHASE button but make sure you have TURNED ON YOUR INTERNET CONNECTION</p></body></html>",Html.FROM_HTML_MODE_COMPACT):
                        Html.fromHtml("<html><body><p align=\"justify\">&#8226;    While you made purchase in Picture Quote & Creator App, your purchase stored in Primary Google email address that you added to your device, so if you want to restore your purchase you must have same google email address that you use to purchase.<br><br>&#8226;    To restore your purchases, go to PREMIUM FEATURES and click on RESTORE PURCHASE button but make sure you have TURNED ON YOUR INTERNET CONNECTION</p></body></html>")).toString());
        // This answer text is repeated word for word in the next two entries. Changing the wording
        // means editing three entries, each in both version branches, to keep them the same.
        addFaqItem("Purchased REMOVE ADs Premium Feature but it still shows ads.",
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N?
                        Html.fromHtml("<html><body><p align=\"justify\">&#8226;    There are two ways you can fix this problem:<br><br>1) Close the app completely and restart it keeping your internet on.<br>2) Navigate to PREMIUM FEATURE screen and click on RESTORE PURCHASE button.</p></body></html>",Html.FROM_HTML_MODE_COMPACT):
                        Html.fromHtml("<html><body><p align=\"justify\">&#8226;    There are two ways you can fix this problem:<br><br>1) Close the app completely and restart it keeping your internet on.<br>2) Navigate to PREMIUM FEATURE screen and click on RESTORE PURCHASE button.</p></body></html>")).toString());
        // Same two remedies as the entry before, here for a watermark that is still shown after
        // purchase.
        addFaqItem("Purchased REMOVE WATERMARK Premium Feature but it still shows a Watermark.",
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N?
                        Html.fromHtml("<html><body><p align=\"justify\">&#8226;    There are two ways you can fix this problem:<br><br>1) Close the app completely and restart it keeping your internet on.<br>2) Navigate to PREMIUM FEATURE screen and click on RESTORE PURCHASE button.</p></body></html>",Html.FROM_HTML_MODE_COMPACT):
                        Html.fromHtml("<html><body><p align=\"justify\">&#8226;    There are two ways you can fix this problem:<br><br>1) Close the app completely and restart it keeping your internet on.<br>2) Navigate to PREMIUM FEATURE screen and click on RESTORE PURCHASE button.</p></body></html>")).toString());
        // Same two remedies again, for premium images that still ask to be bought.
        addFaqItem("Purchased PREMIUM IMAGES but it still says to buy it while using an image.",
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N?
                        Html.fromHtml("<html><body><p align=\"justify\">&#8226;    There are two ways you can fix this problem:<br><br>1) Close the app completely and restart it keeping your internet on.<br>2) Navigate to PREMIUM FEATURE screen and click on RESTORE PURCHASE button.</p></body></html>",Html.FROM_HTML_MODE_COMPACT):
                        Html.fromHtml("<html><body><p align=\"justify\">&#8226;    There are two ways you can fix this problem:<br><br>1) Close the app completely and restart it keeping your internet on.<br>2) Navigate to PREMIUM FEATURE screen and click on RESTORE PURCHASE button.</p></body></html>")).toString());
        // Steps for finding past in-app purchases. The web address at the end is plain text in the
        // HTML, not an anchor, so it stays in the answer as ordinary characters after toString.
        addFaqItem("How to Find out your In-app Purchases?",
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N?
                        Html.fromHtml("<html><body><p align=\"justify\">&#8226;    Go to payments.google.com.<br><br>&#8226;    Find Other purchase activity.<br><br>&#8226;    Select View purchases<br><br>&#8226;    Select an order to see your receipt or Please follow below links for get your all purchase.<br>https://support.google.com/googleplay/answer/2850369?hl=en</p></body></html>",Html.FROM_HTML_MODE_COMPACT):
                        Html.fromHtml("<html><body><p align=\"justify\">&#8226;    Go to payments.google.com.<br><br>&#8226;    Find Other purchase activity.<br><br>&#8226;    Select View purchases<br><br>&#8226;    Select an order to see your receipt or Please follow below links for get your all purchase.<br>https://support.google.com/googleplay/answer/2850369?hl=en</p></body></html>")).toString());
        // Describes a full uninstall for all users, so that a different account can then be set as
        // the primary store account.
        addFaqItem("Uninstall Application Completely",
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N?
                        Html.fromHtml("<html><body><p align=\"justify\">If you have multiple Google account in your device, and you want to restore IN-APP purchase in Picture Quotes & Creator application then you have to first Uninstall Picture Quotes & Creator application completely, follow below steps to uninstall application completely.<br><br>&#8226;    Go to Settings.<br><br>&#8226;    Select Apps (Manage Apps or App Manager).<br><br>&#8226;    Find and open the application that you want to uninstall<br><br>&#8226;    Then, open the overflow menu (3 vertical dots that displaying top right side), and choose Uninstall for all users.<br><br>&#8226;    Now you can switch Google account which you used to purchase in Picture Quotes & Creator and Set as primary account of the your play store.</p></body></html>",Html.FROM_HTML_MODE_COMPACT):
                        Html.fromHtml("<html><body><p align=\"justify\">If you have multiple Google account in your device, and you want to restore IN-APP purchase in Picture Quotes & Creator application then you have to first Uninstall Picture Quotes & Creator application completely, follow below steps to uninstall application completely.<br><br>&#8226;    Go to Settings.<br><br>&#8226;    Select Apps (Manage Apps or App Manager).<br><br>&#8226;    Find and open the application that you want to uninstall<br><br>&#8226;    Then, open the overflow menu (3 vertical dots that displaying top right side), and choose Uninstall for all users.<br><br>&#8226;    Now you can switch Google account which you used to purchase in Picture Quotes & Creator and Set as primary account of the your play store.</p></body></html>")).toString());
        // Steps for switching the active account inside the store app when purchases were made
        // under another one.
        addFaqItem("Switch Google accounts in a Google Play app",
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N?
                        Html.fromHtml("<html><body><p align=\"justify\">If you have problem in restoring purchases then it can be the issue of multiple account you are using on Google Play app, because when you install Picture Quotes & Creator app from google play store and purchase from another google account that you made primary account later(while adding another google account after some time).<br><br>&#8226;    Open a Google Play app.<br><br>&#8226;    Tap Menu (If you don't see the menu icon in the top left corner, tap back until you're on the app home screen).<br><br>&#8226;    Look for the name and email address of the account you're using at the top of the screen.<br><br>&#8226;    Tap the Down arrow.<br><br>&#8226;        Tap the account you want to use.(Now selected google account is your primary google of the play store).</p></body></html>",Html.FROM_HTML_MODE_COMPACT):
                        Html.fromHtml("<html><body><p align=\"justify\">If you have problem in restoring purchases then it can be the issue of multiple account you are using on Google Play app, because when you install Picture Quotes & Creator app from google play store and purchase from another google account that you made primary account later(while adding another google account after some time).<br><br>&#8226;    Open a Google Play app.<br><br>&#8226;    Tap Menu (If you don't see the menu icon in the top left corner, tap back until you're on the app home screen).<br><br>&#8226;    Look for the name and email address of the account you're using at the top of the screen.<br><br>&#8226;    Tap the Down arrow.<br><br>&#8226;        Tap the account you want to use.(Now selected google account is your primary google of the play store).</p></body></html>")).toString());
        // Added last, so it ends the list. It points to the contact screen reached through the
        // navigation menu's settings.
        addFaqItem("Any other questions?",
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N?
                        Html.fromHtml("<html><body><p align=\"justify\">&#8226;    You can send us a message, from navigation menu click on SETTINGS and then CONTACT US.<br><br>&#8226;    Write your questions and submit, we will respond you in a short time.<br><br>&#8226;    You can also share your queries and feedback through an email at support@mail.example</p></body></html>",Html.FROM_HTML_MODE_COMPACT):
                        Html.fromHtml("<html><body><p align=\"justify\">&#8226;    You can send us a message, from navigation menu click on SETTINGS and then CONTACT US.<br><br>&#8226;    Write your questions and submit, we will respond you in a short time.<br><br>&#8226;    You can also share your queries and feedback through an email at support@mail.example</p></body></html>")).toString());

        // With only a Context, LinearLayoutManager lays items out vertically from the top.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        binding.recyclerView.setLayoutManager(layoutManager);
        // Receives the list itself, the row layout used for every entry, and the activity as
        // context. It is created only after all thirteen addFaqItem calls have run.
        adapter = new ExpandableItemAdapter(faqItems, R.layout.row_layout_faq, activity);
        binding.recyclerView.setAdapter(adapter);
    }
}
