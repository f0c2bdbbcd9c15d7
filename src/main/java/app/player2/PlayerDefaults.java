/*
 * One shared T.d_2, built once with fixed arguments.
 */
package app.player2;

public abstract class PlayerDefaults {

    public static final T.d_2 DEFAULT = new T.d_2(3, 0, 1, 1, 0, false, true);
}
