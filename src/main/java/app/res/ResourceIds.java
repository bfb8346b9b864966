/*
 * Holds three compile-time int identifiers. Each name spells its value in hexadecimal, for example
 * 0x7f0b0004 is 2131427332.
 */
package app.res;

public final class ResourceIds
{

    public static final int Resource7f0b0004 = 2131427332;
    public static final int Resource7f0b000e = 2131427342;
    public static final int Resource7f0b001a = 2131427354;
}
