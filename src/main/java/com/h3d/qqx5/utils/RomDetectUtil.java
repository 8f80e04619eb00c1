/*
 * Identifies vendor ROM traits. One check loads the system build.prop through BuildPropReader and
 * looks for any of three vendor property keys; the others test Build.BRAND and use reflection to
 * look for a hasSmartBar method on Build. BuildPropReader reads the file once in open() and then
 * answers read-only lookups from its loaded Properties.
 */
package com.h3d.qqx5.utils;

import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class RomDetectUtil {
	
	private static final String MIUI_VERSION_CODE_PROP = "ro.miui.ui.version.code";
    private static final String MIUI_VERSION_NAME_PROP = "ro.miui.ui.version.name";
    private static final String MIUI_STORAGE_PROP = "ro.miui.internal.storage";
	
	public static boolean isMiui() {
        try {
            BuildPropReader props = BuildPropReader.open();
            // One key being present is enough; with a null default, getPropertyOrDefault returns
            // null exactly when the key is absent. An IOException, such as an unreadable
            // build.prop, yields false.
            return  props.getPropertyOrDefault(MIUI_VERSION_CODE_PROP, null) != null ||
                    props.getPropertyOrDefault(MIUI_VERSION_NAME_PROP, null) != null ||
                    props.getPropertyOrDefault(MIUI_STORAGE_PROP, null) != null;
        } catch (IOException ignored) {
            return false;
        }
    }

    static class BuildPropReader {

        private final Properties props;

        private BuildPropReader() throws IOException {
            props = new Properties();
            // getRootDirectory is the system partition root, so this reads the system build.prop.
            // The finally block closes the stream even when load throws, and the exception still
            // propagates out of open().
            FileInputStream in = new FileInputStream(new File(Environment
                    .getRootDirectory(), "build.prop"));
            try {
                props.load(in);
            } finally {
                in.close();
            }
        }

        public boolean containsKey(final Object key) {
            return props.containsKey(key);
        }

        public boolean containsValue(final Object value) {
            return props.containsValue(value);
        }

        public Set<Map.Entry<Object, Object>> entries() {
            return props.entrySet();
        }

        public String getProperty(final String name) {
            return props.getProperty(name);
        }

        public String getPropertyOrDefault(String name, String defaultVal) {
            return props.getProperty(name, defaultVal);
        }

        public boolean isEmpty() {
            return props.isEmpty();
        }

        public Enumeration<Object> keys() {
            return props.keys();
        }

        public Set<Object> keySet() {
            return props.keySet();
        }

        public int size() {
            return props.size();
        }

        public Collection<Object> values() {
            return props.values();
        }

        public static BuildPropReader open() throws IOException {
            return new BuildPropReader();
        }
    }
    
    public static boolean hasSmartBar() {
        if (isMeizu()) {
            return true;
        }
        try {
            // getMethod finds only public methods and throws NoSuchMethodException when Build
            // declares none named hasSmartBar, which the catch turns into false. When the method
            // is found, true is returned without calling it.
            Method m = Build.class.getMethod("hasSmartBar");
            if (m == null) {
                return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    
    public static boolean isMeizu() {
        String brand = android.os.Build.BRAND;
        Logger2.i("statusBar", "brand:"+brand);
        // Calling equalsIgnoreCase on the constant also returns false when BRAND is null.
        return "meizu".equalsIgnoreCase(brand);
    }
}
