// Stands in for Android-PickerView's options picker (the library is not served here): a list
// dialog of the options (a(list)), shown by h(); a tap tells the listener the chosen index.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import java.util.List;

public class OptionsPickerView {
    private final OptionsPickerBuilder builder;
    private CharSequence[] options = new CharSequence[0];

    public OptionsPickerView(OptionsPickerBuilder builder) { this.builder = builder; }

    public void a(List<?> options) {
        this.options = new CharSequence[options.size()];
        for (int i = 0; i < options.size(); i++) this.options[i] = String.valueOf(options.get(i));
    }

    public void h() {
        new AlertDialog.Builder(builder.context).setTitle(builder.title)
                .setItems(options, (dialog, which) -> builder.listener.a(which, 0, 0, null))
                .setNegativeButton(builder.cancel, null).show();
    }
}
