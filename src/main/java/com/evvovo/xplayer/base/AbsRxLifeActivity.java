/*
 * Empty AppCompatActivity base that adds no behaviour of its own.
 */
package com.evvovo.xplayer.base;

import android.support.v7.app.AppCompatActivity;

public abstract class AbsRxLifeActivity extends AppCompatActivity {
}
