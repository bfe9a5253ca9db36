// Stand-in for androidx's AppCompatActivity (served only as an AAR): an Activity.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
