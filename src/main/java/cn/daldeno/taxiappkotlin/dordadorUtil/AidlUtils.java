/*
 * Binds a remote service by action and package, waits up to five seconds for its binder, then
 * turns that binder into the interface object through the generated Stub.asInterface, found by
 * reflection. A Builder collects the context, action, target package and interface class, and
 * build() passes them to the private constructor; getObject() is then called on the result. The
 * wait uses a latch that the connection callback releases, so the caller's thread is blocked while
 * the system delivers the connection.
 */
package cn.daldeno.taxiappkotlin.dordadorUtil;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 绑定远程AIDL服务，并通过 clazz 的 Stub.asInterface 取得接口对象。
 * getObject() 会阻塞等待连接，只能在工作线程调用。
 */
public class AidlUtils {

    private static final long TIMEOUT_SECONDS = 5;

    private final Context context;
    private final String action;
    private final String toPackageName;
    private final Class<?> clazz;

    private AidlUtils(Builder builder) {
        this.context = builder.context;
        this.action = builder.action;
        this.toPackageName = builder.toPackageName;
        this.clazz = builder.clazz;
    }

    /**
     * Blocks the calling thread. Connection callbacks arrive on the main thread, so calling this
     * there would hold back onServiceConnected until the five seconds run out. It throws when
     * nothing answers the intent, when the timeout passes, or when the service gives a null
     * binder.
     */
    public Object getObject() throws Exception {
        final CountDownLatch latch = new CountDownLatch(1);
        // A one-element array lets the anonymous callback hand the binder back to this method.
        final IBinder[] binder = new IBinder[1];
        ServiceConnection conn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                binder[0] = service;
                latch.countDown();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }

            @Override
            public void onNullBinding(ComponentName name) {
                // A null binding also releases the latch but leaves the binder null, so the check
                // below reports it at once instead of waiting out the timeout.
                latch.countDown();
            }
        };

        Intent intent = new Intent(action);
        intent.setPackage(toPackageName);
        if (!context.bindService(intent, conn, Context.BIND_AUTO_CREATE)) {
            throw new Exception("No service answers " + action + " in " + toPackageName);
        }
        if (!latch.await(TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
            throw new Exception("Service " + action + " did not connect within " + TIMEOUT_SECONDS + "s");
        }
        if (binder[0] == null) {
            throw new Exception("Service " + action + " in " + toPackageName + " returned no binder");
        }

        // For an AIDL interface X the generated class is X$Stub, loaded here with the interface's
        // own class loader.
        Class<?> stub = Class.forName(clazz.getName() + "$Stub", true, clazz.getClassLoader());
        Method asInterface = stub.getMethod("asInterface", IBinder.class);
        // asInterface is static, hence the null receiver.
        return asInterface.invoke(null, binder[0]);
    }

    public static class Builder {
        private final Context context;
        private String action;
        private String toPackageName;
        private Class<?> clazz;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAction(String action) {
            this.action = action;
            return this;
        }

        public Builder setToPackageName(String toPackageName) {
            this.toPackageName = toPackageName;
            return this;
        }

        public Builder setClazz(Class<?> clazz) {
            this.clazz = clazz;
            return this;
        }

        public AidlUtils build() {
            return new AidlUtils(this);
        }
    }
}
