// Stand-in for androidx.viewbinding.ViewBinding (androidx.databinding:viewbinding), which is not served here.
package androidx.viewbinding;

import android.view.View;

/** A binding of a layout's views; getRoot returns the layout's root view. */
public interface ViewBinding {
    View getRoot();
}
