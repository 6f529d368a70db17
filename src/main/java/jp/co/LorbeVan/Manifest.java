/*
 * Exposes the C2D_MESSAGE permission name as a constant under Manifest.permission.
 */
package jp.co.LorbeVan;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "jp.co.LorbeVan.permission.C2D_MESSAGE";
    }
}
