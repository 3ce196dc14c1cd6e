package com.dalvira.common.view.login;

import android.app.Activity;

/**
 * The app's login page, as CommonViewModel names it.
 */
public class LoginActivity extends Activity {
}
