/*
 * Keeps the first child of the activity's content frame as tall as the visible window while the
 * soft keyboard is open, and restores the root view's full height once it closes. init attaches a
 * global-layout listener to that child, so it must run after the content view is set. Every layout
 * pass then compares the visible frame's bottom with the previous pass and rewrites the layout
 * height only when that bottom has changed.
 */
package com.game.quick;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 全屏模式下软键盘弹出时，让内容高度跟随可见区域，收起后恢复。
 */
public class KeyBoardListener {
    private final Activity activity;
    private View mChildOfContent;
    private int usableHeightPrevious;

    private KeyBoardListener(Activity activity) {
        this.activity = activity;
    }

    public static KeyBoardListener getInstance(Activity activity) {
        return new KeyBoardListener(activity);
    }

    public void init() {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom;
        if (usableHeightNow == usableHeightPrevious) {
            return;
        }
        int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
        int heightDifference = usableHeightSansKeyboard - usableHeightNow;
        ViewGroup.LayoutParams params = mChildOfContent.getLayoutParams();
        // 差值超过四分之一屏高视为键盘弹出
        params.height = heightDifference > usableHeightSansKeyboard / 4 ? usableHeightNow : usableHeightSansKeyboard;
        mChildOfContent.requestLayout();
        usableHeightPrevious = usableHeightNow;
    }
}
