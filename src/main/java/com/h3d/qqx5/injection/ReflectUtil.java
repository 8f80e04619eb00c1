/*
 * Loads class-path properties files and builds objects by reflection, calling the first declared
 * constructor with no arguments. createFromEngineProperties reads a class name from
 * Engine.properties through loadProperties, then instantiates it the way newInstanceOf does.
 * Reflection failures are printed and give null.
 */
package com.h3d.qqx5.injection;

import com.h3d.qqx5.ui.view.MainFragmentActivity;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.util.Properties;

public class ReflectUtil {
	/**
	 * Returns null when the resource is missing. If load fails partway, the error is printed and
	 * the partly filled object is still returned.
	 */
	public static Properties loadProperties(String name) {
		InputStream is = MainFragmentActivity.class.getClassLoader()
				.getResourceAsStream(name);
		Properties properties = null;
		if (is != null) {
			try {
				properties = new Properties();
				properties.load(is);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return properties;
	}

	// Instantiates the class whose name is stored under the given key in Engine.properties.
	public static <T> T createFromEngineProperties(String className) {
		Properties properties = loadProperties("Engine.properties");
		T t = null;
		if (properties != null) {
			try {
				Class<?> cls = Class.forName(properties
						.getProperty(className));
				// getDeclaredConstructors has no defined order. If the constructor picked takes
				// parameters, newInstance throws and null is returned.
				Constructor<?> constructor = cls.getDeclaredConstructors()[0];
				constructor.setAccessible(true);
				t = (T) constructor.newInstance();
				constructor.setAccessible(false);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return t;
	}
	
	public static <T> T newInstanceOf(Class<T> cls) {
		T t = null;
		if(cls != null) {
			try {			
				Constructor<?> constructor = cls.getDeclaredConstructors()[0];
				constructor.setAccessible(true);
				t = (T) constructor.newInstance();
				constructor.setAccessible(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}	
		return t;
	}
}
