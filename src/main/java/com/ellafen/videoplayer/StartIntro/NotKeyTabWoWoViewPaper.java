package com.ellafen.videoplayer.StartIntro;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import app.pager.AnimatedViewPager;

public final class NotKeyTabWoWoViewPaper extends AnimatedViewPager {
    public NotKeyTabWoWoViewPaper(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
    }

    // Tab key events (code 61) are not handled by the pager
    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Null events still go to super. Only Tab (KeyEvent.KEYCODE_TAB) is dropped by returning
        // false.
        return (keyEvent == null || keyEvent.getKeyCode() != 61) ? super.dispatchKeyEvent(keyEvent) : false;
    }
}
