/*
 * Inflates the main layout and looks up its bottom navigation and content container once, keeping
 * them as fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralterix.bc.R;

/** View binding of layout activity_drive_main, in the shape the generator gives it. */
public final class ActivityDriveMainBinding {
    private final LinearLayout rootView;
    public final BottomNavigationView bottomNavigation;
    public final FrameLayout mainContentLayout;

    /**
     * findViewById gives null for a missing id, so a layout change can leave these fields null.
     */
    private ActivityDriveMainBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.bottomNavigation = rootView.findViewById(R.id.bottom_navigation);
        this.mainContentLayout = rootView.findViewById(R.id.main_content_layout);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflated with no parent, so the root gets no layout params until it is attached. The root
     * must be a LinearLayout or the cast throws.
     */
    public static ActivityDriveMainBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_drive_main, null, false);
        return new ActivityDriveMainBinding((LinearLayout) root);
    }
}
