// Stands in for Android-PickerView's dismiss listener (the library is not served here): told when
// the picker closes, by a choice, its cancel button or the back key.
package com.bigkoo.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
