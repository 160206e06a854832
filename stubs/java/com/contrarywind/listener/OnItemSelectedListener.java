/*
 * Stand-in for Android-PickerView's wheel (com.contrarywind.listener.OnItemSelectedListener): told the
 * index the user scrolled or tapped the wheel to.
 */
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
