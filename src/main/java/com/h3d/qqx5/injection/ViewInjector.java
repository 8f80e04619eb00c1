/*
 * Uses reflection to bind a fragment's annotated fields to views found under a root view. It can
 * also make the fragment the view's click listener and apply a drawable. injectViews walks the
 * fragment's declared fields and dispatches by annotation. bindViewField finds the view through an
 * id resource named after the field. bindAnnotatedField takes the id from the FieldOptions
 * annotation and then passes drawable settings to setViewBackground. Each field is made accessible
 * only for its binding.
 */
package com.h3d.qqx5.injection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.h3d.qqx5.annotation.BindClickView;
import com.h3d.qqx5.annotation.BindView;
import com.h3d.qqx5.annotation.FieldMarker;
import com.h3d.qqx5.annotation.FieldOptions;
import com.h3d.qqx5.annotation.FieldTag;
import com.h3d.qqx5.framework.ui.BaseFragment;
import com.h3d.qqx5.framework.ui.DrawableHelper;
import com.h3d.qqx5.utils.Logger2;

import java.lang.reflect.Field;
import java.util.ArrayList;

@SuppressLint("DefaultLocale")
public class ViewInjector {

	private static final String TAG = "VariableFactory";

	/**
	 * Placed first in FieldOptions.extraIndexes, this value means no drawable is applied.
	 */
	public static final int INVALID_ID = -1;

	/**
	 * Binds fragment fields annotated FieldTag (or BindView), FieldMarker (or BindClickView) or
	 * FieldOptions to views under root. A view that cannot be found throws IllegalStateException. The outer catch prints it, and the
	 * remaining fields are left unbound.
	 */
	public static void injectViews(BaseFragment fragment, View root,
			Context context) {
		// These calls sit outside the try block, so a fragment with no activity makes injectViews
		// throw NullPointerException to its caller.
		Resources resouce = fragment.getActivity().getResources();
		String packagename = fragment.getActivity().getPackageName();
		Field[] fields = fragment.getDeclaredFieldList();
		try {
			for (int i = 0; i < fields.length; i++) {
				if (fragment != null) {
					fields[i].setAccessible(true);
					// FieldTag and BindView are checked first, so a field that also carries
					// FieldMarker is bound without a click listener.
					if (fields[i].isAnnotationPresent(FieldTag.class)
							|| fields[i].isAnnotationPresent(BindView.class)) {
						bindViewField(fields[i], packagename, resouce, root,
								fragment, false);
					} else if (fields[i].isAnnotationPresent(FieldMarker.class)
							|| fields[i].isAnnotationPresent(BindClickView.class)) {
						bindViewField(fields[i], packagename, resouce, root,
								fragment, true);
					}

					else if (fields[i]
							.isAnnotationPresent(FieldOptions.class)) {
						bindAnnotatedField(fields[i], root, fragment);
					}
				}
				fields[i].setAccessible(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Looks up the view whose id resource has the field's name.
	private static void bindViewField(Field field, String packageName,
			Resources resources, View root, BaseFragment fragment,
			boolean isRibben) {
		// A field named, say, titleText resolves the id resource titleText in the activity's
		// package. getIdentifier gives 0 when no such resource exists.
		int resId = resources.getIdentifier(field.getName(), "id", packageName);
		View view = root.findViewById(resId);
		if (view == null) {
			throw new IllegalStateException("findViewById(" + resId
					+ ") gave null for " + field + ", can't inject");
		}
		try {
			field.set(fragment, view);
			// Set for FieldMarker and BindClickView fields, so the fragment itself becomes the
			// click listener.
			if (isRibben) {
				view.setOnClickListener(fragment);
			}

		} catch (Exception e) {
			e.printStackTrace();
			Logger2.error(
					TAG,
					"putValues 赋值异常:" + fragment.getClass().getSimpleName()
							+ "  参数:" + field.getName());
		}
	}

	@SuppressWarnings("static-access")
	private static void bindAnnotatedField(Field field, View rootView,
			BaseFragment fragment) {

		FieldOptions viewInjectAnnotation = field
				.getAnnotation(FieldOptions.class);
		// Unlike bindViewField, the view id comes straight from the annotation's index and not
		// from the field name.
		int resId = viewInjectAnnotation.index();
		View view = rootView.findViewById(resId);
		if (view == null) {
			throw new IllegalStateException("findViewById(" + resId
					+ ") gave null for " + field + ", can't inject");
		}
		String className = fragment.getClass().getSimpleName();
		try {
			field.set(fragment, view);
			if (viewInjectAnnotation.required()) {
				try {
					view.setOnClickListener(fragment);
				} catch (ClassCastException e) {
					Logger2.warn(ViewInjector.class.getSimpleName(),
							"ClassCastException:" + e);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.err.println(TAG + " :赋值异常:" + className + "  参数:"
					+ field.getName());

		}

		// Runs even when field.set failed above, since that failure is caught. extraIndexes
		// becomes the drawable ids, hidden the image-source flag and readOnly the keep-padding
		// flag.
		if (viewInjectAnnotation != null) {
			int[] normalBackground = viewInjectAnnotation.extraIndexes();
			boolean resStyle = viewInjectAnnotation.hidden();
			boolean isPadding = viewInjectAnnotation.readOnly();
			setViewBackground(className, view, normalBackground, resStyle,
					isPadding);
		}
	}

	// Applies the first drawable id as image source or background.
	private static void setViewBackground(String className, View view,
			int[] drawResName, boolean resStyle, boolean isPadding) {
		// An empty extraIndexes array throws here, and the outer catch in injectViews then stops
		// the remaining fields.
		if (drawResName[0] != INVALID_ID) {
			ArrayList<Integer> drawId = new ArrayList<Integer>();
			for (int i = 0; i < drawResName.length; i++) {
				drawId.add(drawResName[i]);
			}
			Drawable drawable = DrawableHelper
					.getDrawableById(className, drawId.get(0));

			// hidden only matters for an ImageView. For any other view, readOnly true keeps the
			// padding and false sets a plain background.
			if (resStyle && (view instanceof ImageView)) {
				((ImageView) view).setImageDrawable(drawable);
			} else if (isPadding) {
				DrawableHelper.setBackgroundKeepPadding(view, drawable);
			} else {
					view.setBackgroundDrawable(drawable);
			}
		}
	}

}
