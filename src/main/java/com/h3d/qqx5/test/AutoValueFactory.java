/*
 * Builds test objects by reflection. createFilled creates a class through its first public
 * constructor and fills its declared fields from an integer seed. createList calls createFilled
 * once per element, with seeds that go up by one each time. Reflection errors are printed and
 * skipped, so a partly filled or null object can be returned.
 */
package com.h3d.qqx5.test;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AutoValueFactory {
 
	private static final String AUTO_SET_VALUES_TAG = "AutoSetValues";

	/**
	 * A null seed counts as 0. If the new instance is itself a String, Integer, Long or Boolean, a
	 * fresh value is returned and no fields are filled. Example: seed 3 on a class with String
	 * name and int count gives name "machine:3" and count 3.
	 */
	public static <T> T createFilled(Class<T> clazz, Integer seed) {
		T instance = null;
		try {
			instance = (T) clazz.getConstructors()[0].newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		
		if (seed == null) {
			seed = 0;
		}
		
		if (instance != null) {
			Random random = new Random(); 
			// 基本类型、String类型处理
			if (instance instanceof String) {
				return (T) ("machine:" + seed);
			} else if (instance instanceof Integer || instance.getClass().getSimpleName().equals(Integer.TYPE.getSimpleName())) {
				return (T) new Integer(random.nextInt() + seed);
			} else if (instance instanceof Long || instance.getClass().getSimpleName().equals(Long.TYPE.getSimpleName())) {
				return (T) new Long(random.nextLong() + seed);
			} else if (instance instanceof Boolean || instance.getClass().getSimpleName().equals(Boolean.TYPE.getSimpleName())) {
				return (T) new Boolean(random.nextBoolean());
			} else {
				// Only fields declared by the class itself are filled. Each field is opened just
				// for its set call, and a failure on one field does not stop the rest.
				for (Field field : instance.getClass().getDeclaredFields()) {
	
					field.setAccessible(true);

					try {
						if (field.getType().getName().equals(String.class.getName())) {
							field.set(instance, "machine:" + seed);
						} else if (field.getType().equals(Integer.class) || field.getType().getSimpleName().equals(Integer.TYPE.getSimpleName())) {
							field.set(instance, seed);
						} else if (field.getType().equals(Long.class) || field.getType().getSimpleName().equals(Long.TYPE.getSimpleName())) {
							field.set(instance, seed.longValue());
						} else if (field.getType().getName().equals(Boolean.class.getName()) || field.getType().getSimpleName().equals(Boolean.TYPE.getSimpleName())) {
							field.set(instance, new Random().nextBoolean());
						} else if (field.getType().isAssignableFrom(ArrayList.class)) {
							// The element type comes from the field's generic argument, so a
							// List<Foo> field gets 5 to 9 Foo objects seeded 0, 1, 2 and so on.
							field.set(instance, createList(null, getListElementType(field), random.nextInt(5) + 5));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					field.setAccessible(false);
				}
			}
		}
		
		return instance;
	}

	private static Class<?> getListElementType(Field field) {
		return (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
	}

	public static <T> ArrayList<T> createList(List<T> list, Class<T> clazz, int length) {
		return createList(list, clazz, length, 0);
	}

	/**
	 * Appends to the given list, or to a new ArrayList when it is null. Element i gets seed
	 * beginSeed + i, so length 3 from seed 10 uses seeds 10, 11 and 12.
	 */
	public static <T> ArrayList<T> createList(List<T> list, Class<T> clazz, int length, int beginSeed) {
		if (list == null) {
			list = new ArrayList<T>();
		}

		try {
			for (int i = 0; i < length; i++) {
				list.add(createFilled(clazz, beginSeed + i));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return (ArrayList<T>) list;
	}
}
