/*
 * A coroutine exception handler, registered under ExceptionHandlerKey, that acts only on API
 * levels 26 and 27. On those levels it passes each exception to the handler returned by Thread's
 * static getUncaughtExceptionPreHandler. That method is found by reflection once and cached in
 * _preHandler. On every other level it does nothing.
 */
package app.crashhandler;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import coroutine.ExceptionHandler;
import coroutine.ExceptionHandlerKey;
import kotlin.coroutines.AbstractCoroutineContextElement;

public final class AndroidExceptionHandler extends AbstractCoroutineContextElement implements ExceptionHandler {

    // Holds this instance until the pre-handler method has been looked up, then the method or null
    private volatile Object _preHandler = this;

    public AndroidExceptionHandler() {
        super(ExceptionHandlerKey.INSTANCE);
    }

    public final void handleException(Throwable exception) throws IllegalAccessException, InvocationTargetException {
        // Returns at once outside O (26) up to but not including P (28), so the reflection below
        // runs only on 26 and 27.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) return;

        Object cached = _preHandler;
        Method preHandleMethod;
        // Any value other than this means the lookup already ran. A cached null means no usable
        // method was found, and the lookup is not tried again.
        if (cached != this) {
            preHandleMethod = (Method) cached;
        } else {
            try {
                preHandleMethod = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
                // A method that is not both public and static is dropped, because invoke(null)
                // below needs a static target.
                if (!Modifier.isPublic(preHandleMethod.getModifiers()) || !Modifier.isStatic(preHandleMethod.getModifiers()))
                    preHandleMethod = null;
            } catch (Throwable e) {
                preHandleMethod = null;
            }
            _preHandler = preHandleMethod;
        }

        // Invoked with no receiver. A null method or a null return leaves nothing to forward.
        Object preHandler = preHandleMethod != null ? preHandleMethod.invoke(null) : null;

        Thread.UncaughtExceptionHandler preHandlerObj = preHandler instanceof Thread.UncaughtExceptionHandler
                ? (Thread.UncaughtExceptionHandler) preHandler
                : null;
        // The pre-handler gets the calling thread and the exception. Anything it throws, wrapped
        // by invoke or not, propagates to the caller.
        if (preHandlerObj != null)
            preHandlerObj.uncaughtException(Thread.currentThread(), exception);
    }
}
