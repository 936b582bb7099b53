package com.telnono.quotesstatus;

import android.app.Application;

import c.c.b.b.a.o;
import c.c.d.n.d_2;
import c.d.h2;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        o.q(this);
        d_2.a();

        h2.g config =  h2.J(this);
        config.a(h2.s.Notification);
        config.c(true);
        config.b();
    }
    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

}
