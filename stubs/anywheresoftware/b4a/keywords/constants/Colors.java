// Stand-in for B4A's Colors keyword: the named colours (ARGB).
package anywheresoftware.b4a.keywords.constants;

public class Colors {
    public static final int Black = 0xFF000000;
    public static final int White = 0xFFFFFFFF;
    public static final int Blue = 0xFF0000FF;
    public static final int Green = 0xFF00FF00;
    public static final int LightGray = 0xFFCDCDCD;
}
