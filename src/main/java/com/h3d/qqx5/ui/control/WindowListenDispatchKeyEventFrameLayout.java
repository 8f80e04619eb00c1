/*
 * Intercepts the back key. On the first press down it notifies the listener and starts tracking
 * the key, and it consumes the matching release when that release is tracked and not cancelled.
 * Every other key event, and back events outside those cases, goes to the default FrameLayout
 * dispatch.
 */
package com.h3d.qqx5.ui.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.h3d.qqx5.utils.Logger2;

public class WindowListenDispatchKeyEventFrameLayout extends FrameLayout
{
    private static final String TAG = "WindowListenDispatchKeyEventFrameLayout";
    /**
     * Called with no null check on a back press, so it must be set before the view can receive the
     * back key.
     */
    private OnDispatchKeyEventListener keyEventListener;

    public WindowListenDispatchKeyEventFrameLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public WindowListenDispatchKeyEventFrameLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public WindowListenDispatchKeyEventFrameLayout(Context context)
    {
        super(context);
    }

    public OnDispatchKeyEventListener getDispatchKeyEventListener()
    {
        return keyEventListener;
    }

    public void setDispatchKeyEventListener(OnDispatchKeyEventListener keyEventListener)
    {
        this.keyEventListener = keyEventListener;
    }
    

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        Logger2.debug(TAG, "dispatchKeyEvent event");
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
        {
            KeyEvent.DispatcherState state = getKeyDispatcherState();
            // Without a dispatcher state the key cannot be tracked, so default dispatch handles
            // it.
            if (state == null)
            {
                return super.dispatchKeyEvent(event);
            }
            else if (event.getAction() == KeyEvent.ACTION_DOWN 
                    && event.getRepeatCount() == 0)
            {
                state = getKeyDispatcherState();
                if (state != null)
                {
                    // The listener's return value is ignored; the press is consumed either way.
                    keyEventListener.onDispatchKeyEvent(event);
                    // Tracking lets the ACTION_UP branch below recognise the release that belongs
                    // to this press.
                    state.startTracking(event, this);
                }
                return true;
            }
            else if (event.getAction() == KeyEvent.ACTION_UP)
            {
                state = getKeyDispatcherState();
                // Repeated presses, untracked releases and cancelled releases all fall through to
                // default dispatch.
                if (state != null && state.isTracking(event) && !event.isCanceled())
                {
                    return true;
                }
            }
            return super.dispatchKeyEvent(event);
        }
        else
        {
            return super.dispatchKeyEvent(event);
        }
    }
    
    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event)
    {
        Logger2.debug(TAG, "dispatchKeyEventPreIme **************** event");
        // Logs the event and uses the default pre-IME dispatch.
        return super.dispatchKeyEventPreIme(event);
    }

    /**
     * Receives the first back press down; this class does not read the returned boolean.
     */
    public static interface OnDispatchKeyEventListener
    {
        boolean onDispatchKeyEvent(KeyEvent event);
    }
}
