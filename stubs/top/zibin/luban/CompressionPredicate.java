// Stand-in for Luban 1.1.x (not served): decides which paths are compressed at all.
package top.zibin.luban;

public interface CompressionPredicate {
    /** False leaves the file as it is: it is handed back uncompressed. */
    boolean apply(String path);
}
