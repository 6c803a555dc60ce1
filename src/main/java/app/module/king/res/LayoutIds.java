package app.module.king.res;

import com.elsaria.chanmxw.R;

/**
 * Layouts of the shell's H5 and user-center screens, under the names the fragments use.
 */
public final class LayoutIds {
    /**
     * Fragments reach these layouts only through these names; renaming a layout file must be
     * mirrored here.
     */
    public static final int fragmentWeb1 = R.layout.cm_fragment_web1;
    public static final int fragmentUserCenter = R.layout.cm_fragment_user_center;
}
