/*
 * Enables a button only while every watched field holds text: watcherCount counts fields,
 * filledCount the non-empty ones, and each field's watcher reports empty/non-empty transitions to
 * updateButtonState.
 */
package com.pingan.jkframe.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

public class InputFieldValidator {
    private int watcherCount;
    private int filledCount;
    private View button;
    
    /**
     * Starts disabled, so with no fields watched the button stays off.
     */
    public InputFieldValidator(View buttonToBeControlled) {
        this.button = buttonToBeControlled;
        this.button.setEnabled(false);
    }
    
    /**
     * Example with two empty fields: typing in one gives 1 of 2 and keeps the button off, the
     * other gives 2 of 2 and enables it, clearing either returns to 1 of 2.
     */
    private void updateButtonState(boolean editTextBecameEmpty) {
        if (editTextBecameEmpty) {
            filledCount--;
        } else {
            filledCount++;
        }
        
        boolean enabled = (this.filledCount == this.watcherCount);
        
        this.button.setEnabled(enabled);
    }
    
    /**
     * Returns this for chaining; the state is rechecked at once since a pre-filled field may
     * complete the set.
     */
    public InputFieldValidator watchField(TextView editText) {
        editText.addTextChangedListener(new EmptyTextWatcher(editText));
        
        this.watcherCount++;
        // text already in the field counts as filled
        if (editText.length() > 0) {
            this.filledCount++;
        }
        this.button.setEnabled(this.filledCount == this.watcherCount);
        
        return this;
    }
    
    private class EmptyTextWatcher implements TextWatcher {
        /**
         * Each watcher starts from the text its field holds when watchField is called.
         */
        private boolean wasEmpty;
        
        EmptyTextWatcher(TextView editText) {
            this.wasEmpty = (editText.length() == 0);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            boolean isEmpty = (s.length() == 0);
            
            // Only empty/non-empty changes are reported, so extra characters never inflate
            // filledCount.
            if (this.wasEmpty != isEmpty) {
                this.wasEmpty = isEmpty;
                updateButtonState(this.wasEmpty);
            }
        }
        
    }
}
