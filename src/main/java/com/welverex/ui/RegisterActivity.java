/*
 * Starts an activity that only runs the base onCreate and sets no content view.
 */
package com.welverex.ui;

import android.app.Activity;
import android.os.Bundle;

public class RegisterActivity extends Activity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
