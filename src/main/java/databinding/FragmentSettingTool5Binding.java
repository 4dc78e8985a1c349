package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.ralterix.bc.R;

/** View binding of layout fragment_setting_tool5, in the shape the generator gives it. */
public final class FragmentSettingTool5Binding {
    private final LinearLayout rootView;
    public final TextView constraint5Back;
    public final TextView constraint5UserAgreement;
    public final TextView constraint5Privacy;
    public final TextView constraint5Copyright;
    public final Switch constraint5setP6;

    /**
     * Lookups search the root passed in; a missing id leaves that field null.
     */
    private FragmentSettingTool5Binding(LinearLayout rootView) {
        this.rootView = rootView;
        this.constraint5Back = rootView.findViewById(R.id.constraint5_back);
        this.constraint5UserAgreement = rootView.findViewById(R.id.constraint5_user_agreement);
        this.constraint5Privacy = rootView.findViewById(R.id.constraint5_privacy);
        this.constraint5Copyright = rootView.findViewById(R.id.constraint5_copyright);
        this.constraint5setP6 = rootView.findViewById(R.id.constraint5set_p6);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * parent supplies the root's layout params. With attachToParent true, LayoutInflater.inflate
     * returns parent itself, so parent must then be a LinearLayout, and the lookups search all of
     * it.
     */
    public static FragmentSettingTool5Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_setting_tool5, parent, attachToParent);
        return new FragmentSettingTool5Binding((LinearLayout) root);
    }
}
