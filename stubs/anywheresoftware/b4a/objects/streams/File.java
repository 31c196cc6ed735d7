// Stand-in for B4A's File: the name that stands for the app's assets folder.
package anywheresoftware.b4a.objects.streams;

public class File {
    public static String getDirAssets() {
        return "AssetsDir";
    }
}
