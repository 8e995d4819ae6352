/*
 * Abstract Activity base that requires every subclass to supply initviews.
 */
package com.welverex.ui.base;

import android.app.Activity;

public abstract class BaseActivity extends Activity {
    
    public abstract void initviews();
    
}
