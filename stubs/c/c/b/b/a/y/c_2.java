/*
 * Stand-in for the mobile ads SDK, which is a service this build cannot reach: no ad network here.
 * The listener told when the SDK has started.
 */
package c.c.b.b.a.y;

public interface c_2 {
    void a(b_2 initializationStatus);
}
