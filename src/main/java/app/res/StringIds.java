/*
 * Holds one compile-time int identifier, whose name spells 2131755010 in hexadecimal.
 */
package app.res;

public final class StringIds
{

    public static final int String7f100002 = 2131755010;
}
