/*
 * Empty AppCompatActivity subclass that adds no members or behavior.
 */
package com.telberex.activities;

import androidx.appcompat.app.AppCompatActivity;

public class PremiumFeaturesActivityOld  extends AppCompatActivity {

}
