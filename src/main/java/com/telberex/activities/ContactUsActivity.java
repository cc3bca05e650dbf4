/*
 * Collects a name, email, optional WhatsApp number and message from a form, checks them in a fixed
 * order and posts them to a contact endpoint. onCreate binds the layout and wires the back and
 * submit buttons. onSubmitClicked validates the fields and calls sendMessage, which uses Retrofit
 * on API 21 and up or a Volley form POST below that. Each network reply or failure ends in
 * onSendResult, which either keeps the text for a retry or clears the form and leaves the screen.
 * The binding and activity fields are set in onCreate, before any click handler can run.
 */
package com.telberex.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.telberex.binding.ActivityContactUsBinding;
import com.telberex.common.AppConfig;
import com.telberex.network.RetrofitClient;
import com.telberex.network.RetrofitInterfaces;
import com.telberex.utils.NetworkUtils;
import com.sis.quotesandstatus.R;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactUsActivity extends AppCompatActivity {
    /**
     * Assigned in onCreate from the data-binding layout. Every read of the form text and every
     * error or clear step goes through it.
     */
    ActivityContactUsBinding binding;
    /**
     * Holds the same object as this. It is passed as the Context for toasts, the network check,
     * tap sounds and the Volley queue.
     */
    Activity activity;

    /**
     * Sends the form; the screen is left once the backend has taken it. Without a network
     * connection nothing is sent, the fields keep their text and only a toast is shown.
     */
    private void sendMessage(final String name, final String email, final String message, final String whatsapp) {
        if (NetworkUtils.isNetworkAvailable(activity)) {

            // The Retrofit call takes the fields in the order name, email, whatsapp, message,
            // which differs from this method's own parameter order. Swapping arguments here would
            // send the message text as the WhatsApp number.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                RetrofitInterfaces retrofitInterfaces = RetrofitClient.getClient().create(RetrofitInterfaces.class);
                Call<Void> contactus = retrofitInterfaces.contactUs(name, email, whatsapp, message);
                contactus.enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        // A status outside 2xx counts as not sent: for example, a 500 reply gives
                        // isSuccessful() false, so the form keeps its text. runOnUiThread keeps
                        // the view changes in onSendResult on the UI thread.
                        runOnUiThread(() -> onSendResult(response.isSuccessful()));
                    }
                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        // Reached when no HTTP reply is obtained, for example on an I/O error. It
                        // is treated the same as a rejected send.
                        runOnUiThread(() -> onSendResult(false));
                    }
                });
            } else {
                // A POST, so getParams() is sent as a form body.
                StringRequest contactUs = new StringRequest(Request.Method.POST, "https://backend.example/api/v3/contact-us", response -> onSendResult(true),
                        error -> onSendResult(false)) {
                    @Override
                    protected Map<String, String> getParams() {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("name", name);
                        map.put("email", email);
                        map.put("whatsapp_no", whatsapp);
                        map.put("message", message);
                        return map;
                    }
                };
                // A new request queue is created for each send. Volley delivers its listeners on
                // the main thread, so the lambdas above call onSendResult directly.
                Volley.newRequestQueue(activity).add(contactUs);
            }
        } else {
            // Offline, no request is built and no error marker is set, so tapping submit again
            // simply re-runs validation and the network check.
            Toast.makeText(activity, "No internet connection!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs on the UI thread when the backend has answered. Only a message that reached it clears
     * the form and closes the screen; a failed one keeps the text so that it can be sent again.
     */
    private void onSendResult(boolean sent) {
        if (!sent) {
            Toast.makeText(activity, "Message not sent. Please try again!", Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(activity, "Message sent. Our staff will respond you soon!", Toast.LENGTH_LONG).show();
        //Clear fields
        binding.edtName.setText("");
        binding.edtEmail.setText("");
        binding.edtMessage.setText("");
        binding.edtWhatsapp.setText("");

        // The screen closes half a second after the reply. The no-argument Handler posts to the
        // looper of the calling thread, which here is the UI thread.
        new Handler().postDelayed(this::onBackPressed, 500);
    }

    private static boolean isValidEmail(CharSequence target) {
        return target != null && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_contact_us);
        activity = this;

        //set page title
        binding.toolbarBinding.tvTitle.setText("Contact Us");

        //Back press
        binding.toolbarBinding.btnBack.setOnClickListener(v->{onBackClicked(v);});

        //button submit clicked
        binding.btnSubmit.setOnClickListener(v->{onSubmitClicked(v);});
    }

    private void onBackClicked(View v){
        AppConfig.playSound(activity, R.raw.button_tap);
        onBackPressed();
    }

    private void onSubmitClicked(View v){
        AppConfig.playSound(activity, R.raw.button_tap);
        String name;
        String email;
        String whatsapp;
        String message;
        name = binding.edtName.getText().toString();
        email = binding.edtEmail.getText().toString();
        whatsapp = binding.edtWhatsapp.getText().toString();
        message = binding.edtMessage.getText().toString();

        // The checks run in the order name, empty email, malformed email, message, and only the
        // first failure is shown. Each branch enables its own field's error and disables the other
        // two, so at most one error is visible at a time. The WhatsApp field is never checked and
        // may be sent empty.
        if(TextUtils.isEmpty(name)){
            binding.tilName.setError("Please enter your name!");
            binding.edtName.requestFocus();
            binding.tilName.setErrorEnabled(true);
            binding.tilMessage.setErrorEnabled(false);
            binding.tilEmail.setErrorEnabled(false);
        }else{
            if(TextUtils.isEmpty(email)){
                binding.tilEmail.setError("Please enter email address!");
                binding.edtEmail.requestFocus();
                binding.tilName.setErrorEnabled(false);
                binding.tilMessage.setErrorEnabled(false);
                binding.tilEmail.setErrorEnabled(true);
            }else{
                if(!isValidEmail(email)){
                    binding.tilEmail.setError("Please enter valid email address!");
                    binding.edtEmail.requestFocus();
                    binding.tilName.setErrorEnabled(false);
                    binding.tilMessage.setErrorEnabled(false);
                    binding.tilEmail.setErrorEnabled(true);
                }else{
                    if(TextUtils.isEmpty(message)){
                        binding.tilMessage.setError("Please enter message!");
                        binding.edtMessage.requestFocus();
                        binding.tilName.setErrorEnabled(false);
                        binding.tilMessage.setErrorEnabled(true);
                        binding.tilEmail.setErrorEnabled(false);
                    }else{
                        // Reached only when name and message are non-empty and the email matches
                        // the pattern.
                        sendMessage(name, email, message, whatsapp);
                    }
                }
            }
        }
    }
}
