/*
 * Forwards at once to whatever activity AppServices gives as the start class, then finishes, so
 * this screen does not stay on the back stack.
 */
package com.ixsavio.epsiloncloud.acc.activities;

import android.content.Intent;
import android.os.Bundle;

import core.AppServices;

public class SplashActivity extends androidx.appcompat.app.AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, AppServices.getStartActivityClass());
        startActivity(intent);
        finish();
    }
}
