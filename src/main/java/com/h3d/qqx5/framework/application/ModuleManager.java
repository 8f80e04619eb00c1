/*
 * Holds the application's modules in a list and drives their lifecycle. init gives each module the
 * call center and starts it, stopModules and destroyModules run the stop and destroy hooks, and
 * getModule looks modules up by type. It also passes call-center connection events on to the
 * modules that implement the listener interface.
 */
package com.h3d.qqx5.framework.application;

import com.h3d.qqx5.framework.callcenter.CallCenter;
import com.h3d.qqx5.framework.callcenter.CallCenterInterface;
import com.h3d.qqx5.model.video.VideoModule;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keeps modules in insertion order. The most recently constructed manager is the one getInstance
 * returns. It hears the call center's connection going up or down and tells the modules that
 * listen for it.
 */
public class ModuleManager implements CallCenter.Listener {

    static ModuleManager instance = null;

    private ArrayList<BaseModule> modules = new ArrayList<BaseModule>();

    private CallCenterInterface engine = null;

    /**
     * getConfig returns null for an absent key; setConfig replaces the whole map rather than
     * merging into it.
     */
    private HashMap<String, String> config = new HashMap<String, String>();

    public void setConfig(HashMap<String, String> config) {
        this.config = config;
    }

    public String getConfig(String string) {
        return config.get(string);
    }

    public static ModuleManager getInstance() {
        return instance;
    }

    ModuleManager() {
        instance = this;
    }

    public void addModule(BaseModule module) {
        modules.add(module);
    }

    public void register(BaseModule module) {
        addModule(module);
    }

    /**
     * A linear search in registration order, so the first module assignable to the class or
     * interface wins; returns null if none matches.
     */
    @SuppressWarnings("unchecked")
    public <T> T getModule(Class<T> clazz) {
        for (int i = 0; i < modules.size(); i++) {
            BaseModule module = modules.get(i);
            if (clazz.isInstance(module)) {
                return (T) module;
            }
        }
        return null;
    }

    /**
     * Each module gets setCallCenter, onInit and onStart2 before the next module gets any of them,
     * so a module's onInit cannot rely on later modules being started.
     */
    public void init(CallCenterInterface engine) {
        this.engine = engine;
        for (int i = 0; i < modules.size(); i++) {
            BaseModule module = modules.get(i);
            module.setCallCenter(engine);
            module.onInit();
            module.onStart2();
        }
    }

    public CallCenterInterface getEngine() {
        return engine;
    }

    /**
     * The list is set to null, so after clear or release no method here that walks the modules may
     * be called.
     */
    public void clear() {
        engine = null;
        modules.clear();
        modules = null;
    }

    /** On logout: every module drops the player's state (see stopModules). */
    public void reset() {
        stopModules();
    }

    public void release() {
        clear();
    }

    public void destroy() {
        destroyModules();
    }

    @Override
    public void onReady() {
        for (BaseModule module : modules) {
            if (module instanceof CallCenter.Listener) {
                ((CallCenter.Listener) module).onReady();
            }
        }
    }

    @Override
    public void onLost() {
        for (BaseModule module : modules) {
            if (module instanceof CallCenter.Listener) {
                ((CallCenter.Listener) module).onLost();
            }
        }
    }

    /**
     * VideoModule instances are skipped and keep their state through reset; destroyModules has no
     * such exception.
     */
    public void stopModules() {
        for (BaseModule module : modules) {
            if (!(module instanceof VideoModule ))
                module.onStop();
        }
    }

    public void destroyModules() {
        for (BaseModule module : modules) {
            module.onDestroy();

        }
    }
}
