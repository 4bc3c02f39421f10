// Stand-in for androidx.appcompat's Toolbar, which no registry here serves: the framework Toolbar
// under the support library's name, so layouts and code can name it.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Toolbar extends android.widget.Toolbar {

    public Toolbar(Context context) {
        super(context);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
