/*
 * Collects sixteen distinct public static int identifiers, several of which the binding classes
 * pass to ViewBindings.findChildViewById to locate child views. Changing a value changes which
 * child a binding finds; for example, ItemHeaderBinding reads its title through idHeaderText, and
 * ToolbarContainerBinding finds its FrameLayout through idRecyclerView.
 */
package com.gartetra.aswatson.fragrancefinder;

/**
 * Constantes de Ids.
 */
public abstract class IdIds {
    public static int idSearchButton = 2131361977;
    public static int idSearchInput  = 2131361979;
    public static int idTextView   = 2131361993;
    public static int idDivider       = 2131362144;
    public static int idSearchText   = 2131362165;
    public static int idRecyclerView = 2131362261;
    public static int idTitleText  = 2131362331;
    public static int idImageView = 2131362332;
    public static int idRecycler = 2131362663;
    public static int idEmptyView = 2131362664;
    public static int idList = 2131362665;
    public static int  idSwipeRefresh = 2131362804;
    public static int idProgress = 2131362829;
    public static int idToolbar = 2131362863;
    public static int idDetailText  = 2131362960;
    public static int idHeaderText = 2131362961;
}
