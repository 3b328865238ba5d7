/*
 * Binds to the card system's remote settings service and keeps the CardService proxy in static
 * fields shared by every caller. bind starts an asynchronous bind and returns whatever proxy is
 * already connected. autoBind repeats bind until that proxy arrives, and unBind releases the
 * connection.
 */
package com.dordador.joey.aidlset;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * 事例：卡精灵远程服务调用类
 */
public class CommunicationJoey {

    /**
     * Set only by onServiceConnected; null until the first bind completes and again after a
     * disconnect or unBind.
     */
    private static CardService service;      //服务对象
    private static ServiceConnection conn;   //服务连接对象
    private static Context context;

    /**
     * 返回值可能为空，因绑定服务是异步的
     */
    public static CardService bind(Context context) {
        // The context and callback are captured only on the first bind; later calls reuse them
        // until a disconnect or unBind resets conn.
        if (conn == null) {

            CommunicationJoey.context = context;

            conn = new ServiceConnection() {
                @Override
                public void onServiceDisconnected(ComponentName name) {
                    System.out.println("Disconnected cardsystem aidl service");
                    service = null;
                    conn = null;
                }

                @Override
                public void onServiceConnected(ComponentName name, IBinder binder) {
                    System.out.println("Bind cardsystem aidl service success");
                    service = CardService.Stub.asInterface(binder);
                }
            };
        }
        Intent intent = new Intent("com.dordador.joey.aidlset.SettingsService");
        intent.setPackage("com.dordador.joey.cardsystem");
        CommunicationJoey.context.bindService(intent, conn, Context.BIND_AUTO_CREATE);

        return service;
    }

    /**
     * 循环自动绑定，直到绑定成功，最多尝试5次
     */
    public static CardService autoBind(Context context) {
        int tries = 0;
        do {
            bind(context);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                break;
            }
        } while ((service == null) && (++tries < 5));

        return service;
    }

    /**
     * 解绑定
     */
    public static void unBind() {
        try{
            if(conn != null) {
                context.unbindService(conn);
                service = null;
                conn = null;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
