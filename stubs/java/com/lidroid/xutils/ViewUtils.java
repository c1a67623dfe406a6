// Stand-in for xUtils 2.x ViewUtils: fills @ViewInject fields from views found by id.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;

public class ViewUtils {

    /** Sets every @ViewInject field of target (and its own superclasses) from root.findViewById. */
    public static void inject(Object target, View root) {
        inject(target, root, null);
    }

    /** Sets every @ViewInject field of the activity (and its own superclasses) from activity.findViewById. */
    public static void inject(Activity activity) {
        inject(activity, null, activity);
    }

    private static void inject(Object target, View root, Activity activity) {
        for (Class<?> c = target.getClass(); c != null && !c.getName().startsWith("android.")
                && !c.getName().startsWith("java."); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Only @ViewInject is handled, while xUtils also injects @ResInject resources and
                // binds event annotations such as @OnClick.
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject == null) {
                    continue;
                }
                View view = root != null ? root.findViewById(inject.value()) : activity.findViewById(inject.value());
                if (view != null) {
                    field.setAccessible(true);
                    try {
                        field.set(target, view);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
