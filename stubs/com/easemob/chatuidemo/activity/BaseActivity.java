// Stand-in for the Easemob chat UI kit's BaseActivity, the base of its screens.
package com.easemob.chatuidemo.activity;

import android.app.Activity;

public class BaseActivity extends Activity {
}
