/*
 * Drawable resource IDs kept as mutable static ints: ten numeric literals, then ten icons read
 * from the app module's R class through the import.
 */
package com.gartetra.taggstar;

import com.pelnevan.customer.R;

public abstract class TaggstarDrawableIds {

    public static int drawable1 = 2131231075;

    public static int drawable2 = 2131231082;

    public static int drawable3 = 2131231112;

    public static int drawable4 = 2131231127;

    public static int drawable5 = 2131231128;

    public static int drawable6 = 2131231130;

    public static int drawable7 = 2131231133;

    public static int drawable8 = 2131231141;

    public static int drawable9 = 2131231142;

    public static int drawable10 = 2131231143;

    /**
     * Each icon field takes the resource with the matching suffix, from iconLp with taggstar_lp
     * through iconSlvp with taggstar_slvp.
     */
    public static int iconLp = R.drawable.taggstar_lp;

    public static int iconQp = R.drawable.taggstar_qp;

    public static int iconAtb = R.drawable.taggstar_atb;

    public static int iconCap = R.drawable.taggstar_cap;

    public static int iconQph = R.drawable.taggstar_qph;

    public static int iconRap = R.drawable.taggstar_rap;

    public static int iconSbs = R.drawable.taggstar_sbs;

    public static int iconSlva = R.drawable.taggstar_slva;

    public static int iconSlvb = R.drawable.taggstar_slvb;

    public static int iconSlvp = R.drawable.taggstar_slvp;
}
