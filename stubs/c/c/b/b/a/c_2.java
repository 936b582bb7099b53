/*
 * Stand-in for the mobile ads SDK, which is a service this build cannot reach: no ad network here.
 * An ad's listener: c closed, s failed to load, F loaded; I, q and w are the other events.
 */
package c.c.b.b.a;

public abstract class c_2 {

    public void c() {
    }

    public void s(m error) {
    }

    public void I() {
    }

    public void q() {
    }

    public void w() {
    }

    public void F() {
    }
}
