/*
 * Declares the package-scoped C2D_MESSAGE permission name as a string constant.
 */
package gartetor.com;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="gartetor.com.permission.C2D_MESSAGE";
    }
}
