/*
 * Creates pop message views by reflection. The ad, anonymous and article methods each take a
 * concrete view class, look up its constructor whose only parameter is Context, and invoke it with
 * the Context given to this factory. Reflection failures are logged under the class's simple name
 * and turned into a null return, so callers must handle null. The custom message view differs: it
 * is built directly as DefaultPopCustomMessageView.
 */
package com.zenvitec.buzzad.benefit.pop.message;

import android.content.Context;

import com.zenvitec.lib.BuzzLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class PopMessageViewFactory {
    private final static String TAG = PopMessageViewFactory.class.getSimpleName();

    /**
     * Passed as the only constructor argument to every view this factory creates.
     */
    private final Context context;

    public PopMessageViewFactory(Context context) {
        this.context = context;
    }

    /**
     * cls must declare a constructor whose parameter list is exactly (Context);
     * getDeclaredConstructor matches exact types only, so a class with only a (Context,
     * AttributeSet) constructor yields null.
     */
    @SuppressWarnings("unchecked")
    public PopAdMessageView createAdView(Class<? extends PopAdMessageView> cls) {
        Constructor<? extends PopMessageView> constructor;
        try {
            constructor = cls.getDeclaredConstructor(Context.class);
            // Exceptions thrown inside the view's constructor arrive wrapped as
            // InvocationTargetException and are logged, not rethrown; unchecked exceptions such as
            // SecurityException are not caught.
            return (PopAdMessageView) constructor.newInstance(context);
        } catch (NoSuchMethodException e) {
            BuzzLog.e(TAG, "NoSuchMethodException", e);
        } catch (InstantiationException e) {
            BuzzLog.e(TAG, "InstantiationException", e);
        } catch (IllegalAccessException e) {
            BuzzLog.e(TAG, "IllegalAccessException", e);
        } catch (InvocationTargetException e) {
            BuzzLog.e(TAG, "InvocationTargetException", e);
        }
        return null;
    }

    /**
     * Same lookup and null-on-failure behaviour as createAdView, applied to anonymous message
     * views.
     */
    @SuppressWarnings("unchecked")
    public PopAnonymousMessageView createAnonymousView(Class<? extends PopAnonymousMessageView> cls) {
        Constructor<? extends PopMessageView> constructor;
        try {
            constructor = cls.getDeclaredConstructor(Context.class);
            return (PopAnonymousMessageView) constructor.newInstance(context);
        } catch (NoSuchMethodException e) {
            BuzzLog.e(TAG, "NoSuchMethodException", e);
        } catch (InstantiationException e) {
            BuzzLog.e(TAG, "InstantiationException", e);
        } catch (IllegalAccessException e) {
            BuzzLog.e(TAG, "IllegalAccessException", e);
        } catch (InvocationTargetException e) {
            BuzzLog.e(TAG, "InvocationTargetException", e);
        }
        return null;
    }

    /**
     * Same reflective construction and null-on-failure rules, for article message views.
     */
    @SuppressWarnings("unchecked")
    public PopArticleMessageView createArticleView(Class<? extends PopArticleMessageView> cls) {
        Constructor<? extends PopMessageView> constructor;
        try {
            constructor = cls.getDeclaredConstructor(Context.class);
            return (PopArticleMessageView) constructor.newInstance(context);
        } catch (NoSuchMethodException e) {
            BuzzLog.e(TAG, "NoSuchMethodException", e);
        } catch (InstantiationException e) {
            BuzzLog.e(TAG, "InstantiationException", e);
        } catch (IllegalAccessException e) {
            BuzzLog.e(TAG, "IllegalAccessException", e);
        } catch (InvocationTargetException e) {
            BuzzLog.e(TAG, "InvocationTargetException", e);
        }
        return null;
    }

    /**
     * Takes no class and cannot return null, since it constructs the default implementation
     * directly.
     */
    public PopCustomMessageView createCustomMessageView() {
        return new DefaultPopCustomMessageView(context);
    }
}
