/*
 * Stand-in for the Firebase SDK, a service this build cannot reach: a() starts it, and there is
 * nothing to start.
 */
package c.c.d.n;

public class d_2 {

    public static void a() {
    }
}
