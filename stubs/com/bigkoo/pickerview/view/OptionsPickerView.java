// Stands in for Android-PickerView's options picker (the library is not served here): a list
// dialog of the options (setPicker), shown by show(); a tap tells the listener the chosen index,
// and its close, however it comes, the dismiss listener.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnDismissListener;
import java.util.List;

public class OptionsPickerView<T> {
    private final OptionsPickerBuilder builder;
    private CharSequence[] options = new CharSequence[0];
    private OnDismissListener dismissListener;

    public OptionsPickerView(OptionsPickerBuilder builder) { this.builder = builder; }

    public void setPicker(List<T> options) {
        this.options = new CharSequence[options.size()];
        for (int i = 0; i < options.size(); i++) this.options[i] = String.valueOf(options.get(i));
    }

    public OptionsPickerView<T> setOnDismissListener(OnDismissListener listener) {
        dismissListener = listener;
        return this;
    }

    public void show() {
        new AlertDialog.Builder(builder.context).setTitle(builder.title)
                .setItems(options, (dialog, which) -> builder.listener.onOptionsSelect(which, 0, 0, null))
                .setNegativeButton(builder.cancel, null)
                .setOnDismissListener(d -> { if (dismissListener != null) dismissListener.onDismiss(this); }).show();
    }
}
