/*
 * An empty activity; all its behaviour comes from AppCompatActivity.
 */
package com.velbenia.imimovie;

import androidx.appcompat.app.AppCompatActivity;

public class Events_activity extends AppCompatActivity {
}
