// Stands in for Android-PickerView's option listener (the library is not served here): the chosen
// index of the first column (the others are 0).
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
