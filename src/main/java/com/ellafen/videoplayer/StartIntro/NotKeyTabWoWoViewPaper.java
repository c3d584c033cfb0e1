package com.ellafen.videoplayer.StartIntro;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import app.pager.AnimatedViewPager;

public final class NotKeyTabWoWoViewPaper extends AnimatedViewPager {
    public NotKeyTabWoWoViewPaper(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
    }

    // Tab key events are not handled by the pager
    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Null events still go to super. Only Tab is dropped by returning false.
        return (keyEvent == null || keyEvent.getKeyCode() != KeyEvent.KEYCODE_TAB) ? super.dispatchKeyEvent(keyEvent) : false;
    }
}
