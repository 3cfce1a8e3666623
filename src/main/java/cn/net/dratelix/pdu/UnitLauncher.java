/*
 * Calls methods by name on host Activities and on unit entry classes through reflection, so
 * neither side needs a compile-time reference to the other. Every lookup goes through findMethod,
 * which walks up the class hierarchy matching exact parameter types. When no method matches, the
 * call quietly does nothing, and most reflective errors are printed rather than thrown.
 */
package cn.net.dratelix.pdu;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 通过反射调起单元及宿主Activity中的方法
 */
public class UnitLauncher {
    private static UnitLauncher instance;

    private UnitLauncher() {

    }

    /**
     * Lazily creates one shared instance; the second null check inside the lock stops two threads
     * that both saw null from each creating one.
     */
    public static UnitLauncher getInstance() {
        if (instance == null) {
            synchronized (UnitLauncher.class) {
                if (instance == null) {
                    instance = new UnitLauncher();
                }
            }
        }

        return instance;
    }

    //首字母大写
    private String capitalize(String name) {
        // An empty name makes charAt(0) throw StringIndexOutOfBoundsException; e.g. "train"
        // becomes "Train".
        if (Character.isUpperCase(name.charAt(0))) {
            return name;
        } else {
            return Character.toUpperCase(name.charAt(0)) + name.substring(1);
        }
    }

    //向父类中找方法
    private Method findMethod(Class clazz, String name, Class[] pars) {

        Method method = null;
        try {
            // getDeclaredMethod finds a method of any visibility declared on this class only, and
            // getMethod then finds public ones, including inherited ones. If both fail, the search
            // repeats on the superclass until Object's null superclass ends it with null.
            method = clazz.getDeclaredMethod(name, pars);
        } catch (NoSuchMethodException e) {
            try {
                method = clazz.getMethod(name, pars);
            } catch (NoSuchMethodException e1) {
                if (clazz.getSuperclass() == null) {
                    return null;
                } else return findMethod(clazz.getSuperclass(), name, pars);
            }
        }
        return method;
    }

    public void invokeOnContext(Context context, String method) {
        Class clazz = null;
        Method method1 = null;
        try {
            clazz = context.getClass();
            // Looks for a method taking exactly one Activity; the context is both target and
            // argument, so a non-Activity context makes invoke throw IllegalArgumentException,
            // which is not caught here.
            method1 = findMethod(clazz, method, new Class[]{Activity.class});
            if (method1 == null) {
                Log.e("pdu_lh", "NoSuchMethodException:" + method);
                return;
            }
            // Needed so private or protected methods found by getDeclaredMethod can be invoked.
            method1.setAccessible(true);
            method1.invoke(context, context);
        } catch (IllegalAccessException e) {
            Log.e("pdu_lh", "IllegalAccessException:" + e.toString());
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            Log.e("pdu_lh", "InvocationTargetException:" + e.toString());
            e.printStackTrace();
        }
    }

    public void openUnit(Context context, String unitKey, String p) {
        try {
            String unitName = capitalize(unitKey);
            //类名规则：包名前缀.单元key.首字母大写的单元key
            Class clazz = Class.forName(AppConfig.unitPackagePrefix + "." + unitKey + "." + unitName);
            //采用反射实例化单元的入口类，并调用其open方法
            Method method = findMethod(clazz, "open", new Class[]{String.class, Activity.class});

            if (method != null) {
                method.setAccessible(true);
                // A fresh instance is made through the no-argument constructor on every call, and
                // open receives p first and then the context as its Activity.
                method.invoke(clazz.newInstance(), p, context);
            }
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void goBack(Context context, String action, String p) {
        Method method = null;
        Class clazz;

        try {
            clazz = context.getClass();

            // Unlike invokeOnContext, a missing back method is not logged; the call simply
            // returns.
            method = findMethod(clazz, "back", new Class[]{Activity.class, String.class, String.class});

            if (method != null) {
                method.setAccessible(true);
                method.invoke(context, context, action, p);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void closeUnit(Context context, String unitKey, String p) {
        Class clazz = null;
        Method method = null;
        try {
            clazz = context.getClass();
            // The host's closeUnit(Activity, String, String) receives the host itself, the unit
            // key and p.
            method = findMethod(clazz, "closeUnit", new Class[]{Activity.class, String.class, String.class});

            if (method != null) {
                method.setAccessible(true);
                method.invoke(context, context, unitKey, p);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showWidget(Context context, String p, String msgdiv) {
        Class clazz = null;
        Method method = null;
        try {
            clazz = context.getClass();
            // Calls the host's openWidget method, passing p and msgdiv in that order.
            method = findMethod(clazz, "openWidget", new Class[]{Activity.class, String.class, String.class});

            if (method != null) {
                method.setAccessible(true);
                method.invoke(context, context, p, msgdiv);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
