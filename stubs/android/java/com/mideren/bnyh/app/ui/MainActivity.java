// Stand-in for the app's MainActivity (ui/MainActivity.kt, issue 11a) until it is in the build: the screen that sign-in returns to; delete this file when it lands.
package com.mideren.bnyh.app.ui;

import android.app.Activity;

public class MainActivity extends Activity {
}
