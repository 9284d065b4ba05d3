// Source copy of the view binding type (androidx.viewbinding is not served): the interface that the
// checked-in generated bindings implement.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
