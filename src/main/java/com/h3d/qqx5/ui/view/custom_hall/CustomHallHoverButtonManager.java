/*
 * Holds one floating hover button for the whole process. The first getInstance call builds the
 * button from its context and keeps that context. show and hide cast the stored context to
 * MainFragmentActivity to attach or detach a root size listener, which forwards size changes to
 * the button. Clicks on the button go to the callback only when one is set. reset drops the
 * instance and context so the next getInstance builds a new button.
 */
package com.h3d.qqx5.ui.view.custom_hall;

import android.content.Context;

import com.h3d.qqx5.ui.view.SizeChangeListener;
import com.h3d.qqx5.ui.view.MainFragmentActivity;
import com.h3d.qqx5.utils.Logger2;

public class CustomHallHoverButtonManager{
    private CustomHallHoverButton hoverButton;
    
    private static final String TAG = "CustomHallHoverButtonManager";
    
    private static CustomHallHoverButtonManager instance;
    
    private static Context appContext;
    
    public interface OnHoverClickListener{
        public void onHoverClick();
    };
    
    /**
     * Null until setCallback runs; until then hover clicks are ignored.
     */
    private OnHoverClickListener callback;
    
    public void setCallback(OnHoverClickListener listener){
        callback = listener;
    }
    
    private CustomHallHoverButtonManager(Context context){
        hoverButton = new CustomHallHoverButton(context);
        hoverButton.setWaitNumberCallingHoverButtonListener(hoverButtonListener);
    }
    
    /**
     * Double-checked locking; the context is used only by the call that creates the instance, and
     * later calls ignore it.
     */
    public static CustomHallHoverButtonManager getInstance(Context context){
        if (instance == null) {
            synchronized (CustomHallHoverButtonManager.class) {
                if (instance == null) {
                    appContext = context;
                    instance = new CustomHallHoverButtonManager(context);
                }
            }
        }
        return instance;
    }
    
    /**
     * Does not hide the existing button; it only lets the next getInstance build a fresh one.
     */
    public static void reset() {
        Logger2.debug(TAG, "(reset) ");
        instance = null;
        appContext = null;
    }
    
    /**
     * Does nothing when no instance exists yet.
     */
    public static void updateHoverButtonContext(Context context) {
        Logger2.debug("", "(updateWaitNumberCallingHoverButtonContext) ");
        if (instance == null) {
            return;
        }
        
        instance.updateContext(context);
    }
    
    public void updateContext(final Context context) {
        Logger2.debug(TAG, "(updateContext) mWaitNumberCallingHoverButton:" + hoverButton);
        if (hoverButton == null) {
            return;
        }
        
        hoverButton.updateContext(context);
    }
    
    /**
     * The stored context must be a MainFragmentActivity, or the cast throws ClassCastException.
     * The size listener is attached before the button shows; hiding detaches it by passing null.
     */
    public void showHoverButton(){
        Logger2.debug(TAG, "(showHoverButton) ");
        ((MainFragmentActivity) appContext).setSecondLayoutListener(rootSizeListener);
        hoverButton.show();
    }

    public void hideHoverButton(){
        Logger2.debug(TAG, "(hideHoverButton) ");
        ((MainFragmentActivity) appContext).setSecondLayoutListener((SizeChangeListener) null);
        hoverButton.hide();
    }
    
    public void onScreenStatusChanged(boolean isFullScreen) {
        Logger2.debug(TAG, "(onScreenStatusChanged) isFullScreen:" + isFullScreen);
        hoverButton.onScreenStatusChanged(isFullScreen);
    }
    
    public void onScreenSizeChanged(int screenWidth, int screenHeight) {
        Logger2.debug(TAG, "(onScreenSizeChanged) screenWidth:" + screenWidth + 
                "_screenHeight:" + screenHeight);
        hoverButton.onScreenSizeChanged(screenWidth, screenHeight);
    }
    
    CustomHallHoverButton.ClickListener hoverButtonListener = new CustomHallHoverButton.ClickListener(){
        
        @Override
        public void onClicked() {
            if(callback != null){
                callback.onHoverClick();
            }
        }
    };
    
    SizeChangeListener rootSizeListener = new SizeChangeListener(){
        @Override
        public void onSizeChanged(int width, int height) {
            Logger2.debug(TAG, "(onRootSizeChanged) width:" + width + "_height:" + height);
            onScreenSizeChanged(width, height);
        }
    };
}
