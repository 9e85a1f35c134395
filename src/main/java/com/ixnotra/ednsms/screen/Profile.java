/*
 * Declares an AppCompatActivity subclass that adds no fields or methods here.
 */
package com.ixnotra.ednsms.screen;

import android.support.v7.app.AppCompatActivity;

public class Profile extends AppCompatActivity {
}
