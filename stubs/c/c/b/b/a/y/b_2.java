/*
 * Stand-in for the mobile ads SDK, which is a service this build cannot reach: no ad network here.
 * The SDK's start status.
 */
package c.c.b.b.a.y;

public class b_2 {
}
