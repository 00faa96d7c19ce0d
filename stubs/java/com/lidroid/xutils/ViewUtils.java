// Stand-in for xUtils 2's ViewUtils: fills @ViewInject fields and binds @OnClick and
// @OnRadioGroupCheckedChange methods by reflection, in the class and its superclasses.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;
import android.widget.RadioGroup;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnRadioGroupCheckedChange;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewUtils {

    private interface Finder {
        View find(int id);
    }

    public static void inject(final Activity activity) {
        inject(activity, new Finder() {
            @Override
            public View find(int id) {
                return activity.findViewById(id);
            }
        });
    }

    public static void inject(Object handler, final View view) {
        inject(handler, new Finder() {
            @Override
            public View find(int id) {
                return view.findViewById(id);
            }
        });
    }

    private static void inject(final Object handler, Finder finder) {
        for (Class<?> type = handler.getClass(); type != null && !isFramework(type); type = type.getSuperclass()) {
            // Only @ViewInject fields are filled here, whereas xUtils 2 also fills @ResInject and
            // @PreferenceInject fields.
            for (Field field : type.getDeclaredFields()) {
                ViewInject viewInject = field.getAnnotation(ViewInject.class);
                if (viewInject == null) {
                    continue;
                }
                View found = finder.find(viewInject.value());
                if (found == null) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(handler, found);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
            // Only @OnClick and @OnRadioGroupCheckedChange methods get bound here, whereas xUtils
            // 2 also binds its other event annotations, such as @OnLongClick and @OnItemClick.
            for (final Method method : type.getDeclaredMethods()) {
                OnClick onClick = method.getAnnotation(OnClick.class);
                if (onClick != null) {
                    for (int id : onClick.value()) {
                        View found = finder.find(id);
                        if (found != null) {
                            found.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    invoke(method, handler, v);
                                }
                            });
                        }
                    }
                }
                OnRadioGroupCheckedChange onChecked = method.getAnnotation(OnRadioGroupCheckedChange.class);
                if (onChecked != null) {
                    for (int id : onChecked.value()) {
                        View found = finder.find(id);
                        if (found instanceof RadioGroup) {
                            ((RadioGroup) found).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(RadioGroup group, int checkedId) {
                                    invoke(method, handler, group, checkedId);
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    private static boolean isFramework(Class<?> type) {
        String name = type.getName();
        return name.startsWith("android.") || name.startsWith("java.");
    }

    private static void invoke(Method method, Object handler, Object... args) {
        try {
            method.setAccessible(true);
            method.invoke(handler, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
