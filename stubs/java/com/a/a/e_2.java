// Stand-in for xUtils 2.x ViewUtils (obfuscated com.a.a.e_2): fills @d fields from views found by id.
package com.a.a;

import android.app.Activity;
import android.view.View;

import com.a.a.g.a.d;

import java.lang.reflect.Field;

public class e_2 {

    /** Sets every @d field of target (and its own superclasses) from root.findViewById. */
    public static void a(Object target, View root) {
        inject(target, root, null);
    }

    /** Sets every @d field of the activity (and its own superclasses) from activity.findViewById. */
    public static void e(Activity activity) {
        inject(activity, null, activity);
    }

    private static void inject(Object target, View root, Activity activity) {
        for (Class<?> c = target.getClass(); c != null && !c.getName().startsWith("android.")
                && !c.getName().startsWith("java."); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                d inject = field.getAnnotation(d.class);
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
