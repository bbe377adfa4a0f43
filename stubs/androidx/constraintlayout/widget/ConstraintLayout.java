// Replaces androidx.constraintlayout's ConstraintLayout, which the registry serves but the pom does not
// yet depend on: a frame for the music play bar (no constraints). Drop this file when the pom adds
// androidx.constraintlayout:constraintlayout.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ConstraintLayout extends FrameLayout {
    public ConstraintLayout(Context context) {
        super(context);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
