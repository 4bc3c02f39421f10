// Stand-in for androidx.appcompat's AppCompatActivity, which no registry here serves: a plain
// Activity that carries the custom non-configuration instance across a configuration change.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {

    @Override
    public final Object onRetainNonConfigurationInstance() {
        return onRetainCustomNonConfigurationInstance();
    }

    public Object onRetainCustomNonConfigurationInstance() {
        return null;
    }

    public Object getLastCustomNonConfigurationInstance() {
        return getLastNonConfigurationInstance();
    }
}
