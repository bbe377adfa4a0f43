// Stands in for Android-PickerView's options picker builder (the library is not served here), with
// the calls the app makes: the title, cancel and submit texts under the library's names; sizes and
// colours, under the short names the app calls them by, are taken and left to the platform's list
// dialog.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {
    public final Context context;
    public final OnOptionsSelectListener listener;
    public String title = "", cancel = "", submit = "";

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionsPickerBuilder setTitleText(String title) { this.title = title; return this; }
    public OptionsPickerBuilder setCancelText(String cancel) { this.cancel = cancel; return this; }
    public OptionsPickerBuilder setSubmitText(String submit) { this.submit = submit; return this; }
    public OptionsPickerBuilder c(int color) { return this; }
    public OptionsPickerBuilder g(int size) { return this; }
    public OptionsPickerBuilder h(int color) { return this; }
    public OptionsPickerBuilder k(int color) { return this; }
    public OptionsPickerBuilder l(int color) { return this; }
    public OptionsPickerBuilder m(int size) { return this; }

    public <T> OptionsPickerView<T> build() { return new OptionsPickerView<>(this); }
}
