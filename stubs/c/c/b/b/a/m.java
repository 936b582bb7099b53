/*
 * Stand-in for the mobile ads SDK, which is a service this build cannot reach: no ad network here.
 * The error an ad load fails with.
 */
package c.c.b.b.a;

public class m {
}
