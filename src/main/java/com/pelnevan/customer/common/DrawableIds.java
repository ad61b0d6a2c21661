/*
 * Gathers drawable resource ids as public static int fields for the screens that read them. The
 * first 107 fields hold integer literals in strictly ascending order. Their names use one letter
 * that runs a–z, then A–Z, and then runs again with a 0 suffix and then a 1 suffix. The rest copy
 * ids from the generated R.drawable class at class initialisation. No field is final, so
 * references are not inlined at compile time, and a reassignment anywhere is seen by every later
 * reader.
 */
package com.pelnevan.customer.common;

// Android resource ids.
public abstract class DrawableIds {
    /**
     * Literal ids have no link to R, so a change in the generated resource table leaves them as
     * they are. The values are not contiguous, so none can be computed from a neighbour:
     * drawableIdb is 2131230853 and drawableIdc jumps to 2131230862.
     */
    public static int drawableIda = 2131230851;
    public static int drawableIdb = 2131230853;
    public static int drawableIdc = 2131230862;
    public static int drawableIdd = 2131231057;
    public static int drawableIde = 2131231058;
    public static int drawableIdf = 2131231060;
    public static int drawableIdg = 2131231069;
    public static int drawableIdh = 2131231072;
    public static int drawableIdi = 2131231073;
    public static int drawableIdj = 2131231074;
    public static int drawableIdk = 2131231079;
    public static int drawableIdl = 2131231080;
    public static int drawableIdm = 2131231081;
    public static int drawableIdn = 2131231083;
    public static int drawableIdo = 2131231084;
    public static int drawableIdp = 2131231086;
    public static int drawableIdq = 2131231087;
    public static int drawableIdr = 2131231089;
    public static int drawableIds = 2131231090;
    public static int drawableIdt = 2131231091;
    public static int drawableIdu = 2131231092;
    public static int drawableIdv = 2131231093;
    public static int drawableIdw = 2131231094;
    public static int drawableIdx = 2131231095;
    public static int drawableIdy = 2131231096;
    public static int drawableIdz = 2131231097;
    /**
     * After drawableIdz the names restart in upper case while the numbers keep climbing, from
     * 2131231097 to 2131231098, so the order of the fields still matches the order of their
     * values.
     */
    public static int drawableIdA = 2131231098;
    public static int drawableIdB = 2131231099;
    public static int drawableIdC = 2131231100;
    public static int drawableIdD = 2131231101;
    public static int drawableIdE = 2131231102;
    public static int drawableIdF = 2131231103;
    public static int drawableIdG = 2131231104;
    public static int drawableIdH = 2131231105;
    public static int drawableIdI = 2131231106;
    public static int drawableIdJ = 2131231107;
    public static int drawableIdK = 2131231109;
    public static int drawableIdL = 2131231110;
    public static int drawableIdM = 2131231111;
    public static int drawableIdN = 2131231113;
    public static int drawableIdO = 2131231114;
    public static int drawableIdP = 2131231116;
    public static int drawableIdQ = 2131231117;
    public static int drawableIdR = 2131231119;
    public static int drawableIdS = 2131231120;
    public static int drawableIdT = 2131231121;
    public static int drawableIdU = 2131231122;
    public static int drawableIdV = 2131231123;
    public static int drawableIdW = 2131231124;
    public static int drawableIdX = 2131231125;
    public static int drawableIdY = 2131231126;
    public static int drawableIdZ = 2131231129;
    /**
     * With both alphabets used, a 0 suffix starts the third run of names, and the values continue
     * upward from drawableIdZ's 2131231129.
     */
    public static int drawableIda0 = 2131231131;
    public static int drawableIdb0 = 2131231132;
    public static int drawableIdc0 = 2131231138;
    public static int drawableIdd0 = 2131231139;
    public static int drawableIde0 = 2131231140;
    public static int drawableIdf0 = 2131231144;
    public static int drawableIdg0 = 2131231147;
    public static int drawableIdh0 = 2131231148;
    public static int drawableIdi0 = 2131231149;
    public static int drawableIdj0 = 2131231151;
    public static int drawableIdk0 = 2131231152;
    public static int drawableIdl0 = 2131231153;
    public static int drawableIdm0 = 2131231154;
    public static int drawableIdn0 = 2131231159;
    public static int drawableIdo0 = 2131231160;
    public static int drawableIdp0 = 2131231161;
    public static int drawableIdq0 = 2131231162;
    public static int drawableIdr0 = 2131231163;
    public static int drawableIds0 = 2131231180;
    public static int drawableIdt0 = 2131231181;
    public static int drawableIdu0 = 2131231193;
    public static int drawableIdv0 = 2131231194;
    public static int drawableIdw0 = 2131231195;
    /**
     * drawableIdx0 is 2131231243, well past drawableIdw0's 2131231195, which is one more gap in
     * the literal values.
     */
    public static int drawableIdx0 = 2131231243;
    public static int drawableIdy0 = 2131231284;
    public static int drawableIdz0 = 2131231285;
    public static int drawableIdA0 = 2131231286;
    public static int drawableIdB0 = 2131231287;
    public static int drawableIdC0 = 2131231288;
    public static int drawableIdD0 = 2131231289;
    public static int drawableIdE0 = 2131231290;
    public static int drawableIdF0 = 2131231291;
    public static int drawableIdG0 = 2131231292;
    public static int drawableIdH0 = 2131231293;
    public static int drawableIdI0 = 2131231294;
    public static int drawableIdJ0 = 2131231295;
    public static int drawableIdK0 = 2131231296;
    public static int drawableIdL0 = 2131231297;
    public static int drawableIdM0 = 2131231298;
    public static int drawableIdN0 = 2131231299;
    public static int drawableIdO0 = 2131231300;
    public static int drawableIdP0 = 2131231301;
    public static int drawableIdQ0 = 2131231302;
    public static int drawableIdR0 = 2131231305;
    public static int drawableIdS0 = 2131231306;
    public static int drawableIdT0 = 2131231307;
    public static int drawableIdU0 = 2131231309;
    public static int drawableIdV0 = 2131231310;
    public static int drawableIdW0 = 2131231311;
    public static int drawableIdX0 = 2131231312;
    public static int drawableIdY0 = 2131231313;
    public static int drawableIdZ0 = 2131231314;
    /**
     * The 1 suffix begins a fourth run that stops after three fields, which brings the literal
     * block to 107 fields.
     */
    public static int drawableIda1 = 2131231315;
    public static int drawableIdb1 = 2131231316;
    public static int drawableIdc1 = 2131231327;

    /**
     * Reads the same R.drawable.notification_icon as ImageIds.notificationIcon, so both start with
     * equal values; as separate non-final fields they can differ once either is reassigned.
     */
    public static int notificationIcon = R.drawable.notification_icon;
    /**
     * engravingProductIcon sits with notificationIcon outside any labelled group, and like every
     * field below it takes its value from R.drawable when the class is initialised.
     */
    public static int engravingProductIcon = R.drawable.engraving_product_icon;
    // Cart and checkout (ui/tab/cart).
    public static int addressIcon = R.drawable.address_icon;
    /**
     * Field names in this group are camelCase forms of snake_case resource names. The R reference,
     * not the field name, decides which drawable is used.
     */
    public static int checkIcon = R.drawable.check_icon;
    public static int collectionPointRowIcon = R.drawable.collection_point_row_icon;
    public static int editIcon = R.drawable.edit_icon;
    public static int emptyGiftCards = R.drawable.empty_gift_cards;
    public static int guestRegistrationIcon = R.drawable.guest_registration_icon;
    public static int otherStoreIcon = R.drawable.other_store_icon;
    public static int removeIcon = R.drawable.remove_icon;
    public static int tpsStoreIcon = R.drawable.tps_store_icon;

    // Drawables of the common UI (common/ui).
    public static int IC_RATING_STAR = R.drawable.ic_rating_star;
    /**
     * Field case varies in this group: IC_RATING_STAR reads ic_rating_star, and card_logo keeps
     * the resource's underscores. Renaming a field never changes the drawable it points to.
     */
    public static int addToCart = R.drawable.add_to_cart;
    public static int birthdayCake = R.drawable.birthday_cake;
    public static int brand = R.drawable.brand;
    /**
     * Fifteen card* fields each read their own R.drawable.card_* resource; cardGeneric and
     * card_logo are two separate resources.
     */
    public static int cardAmex = R.drawable.card_amex;
    public static int cardBancomat = R.drawable.card_bancomat;
    public static int cardDiners = R.drawable.card_diners;
    public static int cardDiscover = R.drawable.card_discover;
    public static int cardEurocard = R.drawable.card_eurocard;
    public static int cardGeneric = R.drawable.card_generic;
    public static int cardGpay = R.drawable.card_gpay;
    public static int cardJcb = R.drawable.card_jcb;
    public static int cardKlarna = R.drawable.card_klarna;
    public static int cardLaser = R.drawable.card_laser;
    public static int cardMastercard = R.drawable.card_mastercard;
    public static int cardPaypal = R.drawable.card_paypal;
    public static int cardSolo = R.drawable.card_solo;
    public static int cardSwitch = R.drawable.card_switch;
    public static int cardVisa = R.drawable.card_visa;
    public static int card_logo = R.drawable.card_logo;
    public static int deleteIcon = R.drawable.delete_icon;
    public static int delivery = R.drawable.delivery;
    public static int emptyAddressIcon = R.drawable.empty_address_icon;
    public static int extras = R.drawable.extras;
    /**
     * freeGift and icFreeGift read two different resources, free_gift and ic_free_gift, and tryMe
     * and icTryMe likewise read try_me and ic_try_me, so the pairs are not interchangeable.
     */
    public static int freeGift = R.drawable.free_gift;
    public static int icFreeGift = R.drawable.ic_free_gift;
    public static int icTryMe = R.drawable.ic_try_me;
    public static int ic_close = R.drawable.ic_close;
    public static int ic_rotation_lock = R.drawable.ic_rotation_lock;
    public static int imageError = R.drawable.image_error;
    public static int offer = R.drawable.offer;
    public static int stock = R.drawable.stock;
    public static int suggestionIcon = R.drawable.suggestion_icon;
    public static int tryMe = R.drawable.try_me;
    public static int wishlistActive = R.drawable.wishlist_active;
    public static int wishlistInactive = R.drawable.wishlist_inactive;
    // Read by the products tab (ui/tab/products).
    public static int ORDER_COMPLETE_IMAGE = R.drawable.order_complete_image;
    /**
     * Follows ORDER_COMPLETE_IMAGE, whose upper-case field reads the lower-case
     * order_complete_image, the same pattern as IC_RATING_STAR.
     */
    public static int emptyListIcon = R.drawable.empty_list_icon;
    public static int notification = R.drawable.notification;
    public static int placeholder = R.drawable.placeholder;
    /**
     * swipe_to_buy_field_icon keeps the resource's snake_case name as its field name.
     */
    public static int swipe_to_buy_field_icon = R.drawable.swipe_to_buy_field_icon;
    public static int toolbarIcon = R.drawable.toolbar_icon;
    public static int upvote = R.drawable.upvote;

    // Drawables of the account tab (ui/tab/account).
    public static int giftCard = R.drawable.gift_card;
    /**
     * ic_add_to_cart is a different resource from addToCart in the common UI group, which reads
     * add_to_cart.
     */
    public static int ic_add_to_cart = R.drawable.ic_add_to_cart;
    public static int ic_vip_voucher = R.drawable.ic_vip_voucher;
    public static int iconEGiftCard = R.drawable.icon_egift_card;
    public static int iconFavourites = R.drawable.icon_favourites;
    public static int iconMyOrders = R.drawable.icon_my_orders;
    public static int privacyPolicyUpdateImage = R.drawable.privacy_policy_update_image;
    public static int privacySectionIcon = R.drawable.privacy_section_icon;
    /**
     * productPlaceholder reads product_placeholder, which is separate from placeholder in the
     * products group.
     */
    public static int productPlaceholder = R.drawable.product_placeholder;
    public static int sectionIcon = R.drawable.section_icon;
    public static int vipRewardIcon = R.drawable.vip_reward_icon;
    // Images of the app start (bottom bar, welcome, tutorial levels).
    public static int accountIcon = R.drawable.accountIcon;
    /**
     * This group refers to resources by camelCase names such as R.drawable.accountIcon, unlike the
     * snake_case names above, and each field's name matches its resource name exactly.
     */
    public static int cardIcon = R.drawable.cardIcon;
    public static int cartIcon = R.drawable.cartIcon;
    public static int homeIcon = R.drawable.homeIcon;
    /**
     * levelOne, levelThree and levelTwo are declared alphabetically rather than in numeric order;
     * the order of declaration has no effect on the values.
     */
    public static int levelOne = R.drawable.levelOne;
    public static int levelThree = R.drawable.levelThree;
    public static int levelTwo = R.drawable.levelTwo;
    public static int productsIcon = R.drawable.productsIcon;
    public static int welcomeImage = R.drawable.welcomeImage;

    // Images of the home and rewards tabs (CMS components, card screens).
    public static int mapModeIcon = R.drawable.mapModeIcon;
    /**
     * listModeIcon and mapModeIcon read separate resources, and no other field in this class
     * shares either of them.
     */
    public static int listModeIcon = R.drawable.listModeIcon;
    public static int collectionPointDefaultIcon = R.drawable.collectionPointDefaultIcon;
    public static int emptyStoresIcon = R.drawable.emptyStoresIcon;
    /**
     * ic_order_progress_start and ic_order_progress_end keep snake_case field names that match
     * their resources.
     */
    public static int ic_order_progress_start = R.drawable.ic_order_progress_start;
    public static int ic_order_progress_end = R.drawable.ic_order_progress_end;
    /**
     * facebook through pinterest each read a resource of the same name as the field.
     */
    public static int facebook = R.drawable.facebook;
    public static int twitter = R.drawable.twitter;
    public static int youtube = R.drawable.youtube;
    public static int instagram = R.drawable.instagram;
    public static int pinterest = R.drawable.pinterest;
    public static int maxPointsIcon = R.drawable.maxPointsIcon;
    public static int vipCardImage = R.drawable.vipCardImage;
    public static int cardMissingImage = R.drawable.cardMissingImage;
    public static int primaryEnrollmentIcon = R.drawable.primaryEnrollmentIcon;
    public static int secondaryEnrollmentIcon = R.drawable.secondaryEnrollmentIcon;
    /**
     * The REWARD_SLIDER_* fields read their own resources, distinct from birthdayCake, brand,
     * delivery, extras and offer in the common UI group, so changing one set leaves the other
     * untouched.
     */
    public static int REWARD_SLIDER_BIRTHDAY = R.drawable.REWARD_SLIDER_BIRTHDAY;
    public static int REWARD_SLIDER_BRAND = R.drawable.REWARD_SLIDER_BRAND;
    public static int REWARD_SLIDER_DELIVERY = R.drawable.REWARD_SLIDER_DELIVERY;
    public static int REWARD_SLIDER_EXTRAS = R.drawable.REWARD_SLIDER_EXTRAS;
    public static int REWARD_SLIDER_OFFERS = R.drawable.REWARD_SLIDER_OFFERS;
}
