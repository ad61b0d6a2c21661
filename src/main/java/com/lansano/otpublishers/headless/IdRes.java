/*
 * Holds 407 non-final static int fields in 52 letter groups and declares no methods, so the
 * abstract class serves only as a namespace reached through its name. Every lower-case group and
 * the upper-case groups A to Q have a base field plus suffixes 0 to 6, while R to Z stop at suffix
 * 5. Sorted by value, the fields run by suffix rank first (base, then 0 to 6), lower-case before
 * upper-case within a rank, then alphabetically, which makes every value distinct. Because none is
 * final, an assignment anywhere changes the value every later read sees.
 */
package com.lansano.otpublishers.headless;

public abstract class IdRes {

    /**
     * Group A: idA (2131361899) is one above idLowerZ, and each idA member is one above the
     * idLowerZ member with the same suffix.
     */
    public static int idA = 2131361899;
    public static int idA0 = 2131362019;
    public static int idA1 = 2131362258;
    public static int idA2 = 2131362548;
    public static int idA3 = 2131362617;
    public static int idA4 = 2131362762;
    public static int idA5 = 2131362926;
    public static int idA6 = 2131362994;

    /**
     * Group B: idB0 is 27 above idA0 (2131362046 against 2131362019), so a member cannot be
     * derived from its neighbour by a fixed offset.
     */
    public static int idB = 2131361901;
    public static int idB0 = 2131362046;
    public static int idB1 = 2131362268;
    public static int idB2 = 2131362549;
    public static int idB3 = 2131362618;
    public static int idB4 = 2131362764;
    public static int idB5 = 2131362927;
    public static int idB6 = 2131362996;

    /**
     * Group C: the suffix-5 members of A to Z form one unbroken run from 2131362926 to 2131362951,
     * so idC5 is exactly two above idA5.
     */
    public static int idC = 2131361905;
    public static int idC0 = 2131362047;
    public static int idC1 = 2131362269;
    public static int idC2 = 2131362550;
    public static int idC3 = 2131362621;
    public static int idC4 = 2131362794;
    public static int idC5 = 2131362928;
    public static int idC6 = 2131362998;

    /**
     * Group D: bases idC to idH are consecutive (2131361905 to 2131361910), while idB sits four
     * below idC.
     */
    public static int idD = 2131361906;
    public static int idD0 = 2131362048;
    public static int idD1 = 2131362270;
    public static int idD2 = 2131362551;
    public static int idD3 = 2131362622;
    public static int idD4 = 2131362796;
    public static int idD5 = 2131362929;
    public static int idD6 = 2131362999;

    /**
     * Group E: idE3 (2131362626) is four above idD3, one of several gaps in the suffix-3 column.
     */
    public static int idE = 2131361907;
    public static int idE0 = 2131362049;
    public static int idE1 = 2131362271;
    public static int idE2 = 2131362552;
    public static int idE3 = 2131362626;
    public static int idE4 = 2131362798;
    public static int idE5 = 2131362930;
    public static int idE6 = 2131363003;

    /**
     * Group F: idF4 is seven above idE4 (2131362805 against 2131362798).
     */
    public static int idF = 2131361908;
    public static int idF0 = 2131362050;
    public static int idF1 = 2131362272;
    public static int idF2 = 2131362553;
    public static int idF3 = 2131362627;
    public static int idF4 = 2131362805;
    public static int idF5 = 2131362931;
    public static int idF6 = 2131363004;

    /**
     * Group G: idG2 is two above idF2, skipping 2131362554, a value no field in this class holds.
     */
    public static int idG = 2131361909;
    public static int idG0 = 2131362051;
    public static int idG1 = 2131362273;
    public static int idG2 = 2131362555;
    public static int idG3 = 2131362628;
    public static int idG4 = 2131362808;
    public static int idG5 = 2131362932;
    public static int idG6 = 2131363005;

    /**
     * Group H: idH2 (2131362557) is again two above idG2, while the other members sit close above
     * group G's.
     */
    public static int idH = 2131361910;
    public static int idH0 = 2131362052;
    public static int idH1 = 2131362274;
    public static int idH2 = 2131362557;
    public static int idH3 = 2131362629;
    public static int idH4 = 2131362835;
    public static int idH5 = 2131362933;
    public static int idH6 = 2131363007;

    public static int idI = 2131361928;
    public static int idI0 = 2131362060;
    public static int idI1 = 2131362275;
    public static int idI2 = 2131362558;
    public static int idI3 = 2131362641;
    public static int idI4 = 2131362849;
    public static int idI5 = 2131362934;
    public static int idI6 = 2131363008;

    /**
     * Group J: each of its eight members is exactly one above the same-suffix member of group I,
     * e.g. idJ3 2131362642 against idI3 2131362641.
     */
    public static int idJ = 2131361929;
    public static int idJ0 = 2131362061;
    public static int idJ1 = 2131362276;
    public static int idJ2 = 2131362559;
    public static int idJ3 = 2131362642;
    public static int idJ4 = 2131362850;
    public static int idJ5 = 2131362935;
    public static int idJ6 = 2131363009;

    /**
     * Group K: most members are one above group J's, but idK2 is two above idJ2 and idK3 eight
     * above idJ3.
     */
    public static int idK = 2131361930;
    public static int idK0 = 2131362062;
    public static int idK1 = 2131362277;
    public static int idK2 = 2131362561;
    public static int idK3 = 2131362650;
    public static int idK4 = 2131362851;
    public static int idK5 = 2131362936;
    public static int idK6 = 2131363010;

    /**
     * Group L: idL4 (2131362879) is 28 above idK4; every other member is one above group K's.
     */
    public static int idL = 2131361931;
    public static int idL0 = 2131362063;
    public static int idL1 = 2131362278;
    public static int idL2 = 2131362562;
    public static int idL3 = 2131362651;
    public static int idL4 = 2131362879;
    public static int idL5 = 2131362937;
    public static int idL6 = 2131363011;

    /**
     * Group M: idM1 is ten above idL1, ending the run of suffix-1 values from idB1 that rose by
     * one per letter.
     */
    public static int idM = 2131361932;
    public static int idM0 = 2131362064;
    public static int idM1 = 2131362288;
    public static int idM2 = 2131362563;
    public static int idM3 = 2131362652;
    public static int idM4 = 2131362880;
    public static int idM5 = 2131362938;
    public static int idM6 = 2131363012;

    /**
     * Group N: idN1 is two above idM1; all other members are one above group M's.
     */
    public static int idN = 2131361933;
    public static int idN0 = 2131362065;
    public static int idN1 = 2131362290;
    public static int idN2 = 2131362564;
    public static int idN3 = 2131362653;
    public static int idN4 = 2131362881;
    public static int idN5 = 2131362939;
    public static int idN6 = 2131363013;

    /**
     * Group O: idO6 (2131363015) is two above idN6; the rest are one above group N's.
     */
    public static int idO = 2131361934;
    public static int idO0 = 2131362066;
    public static int idO1 = 2131362291;
    public static int idO2 = 2131362565;
    public static int idO3 = 2131362654;
    public static int idO4 = 2131362882;
    public static int idO5 = 2131362940;
    public static int idO6 = 2131363015;

    /**
     * Group P: idP6 is nine above idO6 (2131363024 against 2131363015).
     */
    public static int idP = 2131361935;
    public static int idP0 = 2131362067;
    public static int idP1 = 2131362292;
    public static int idP2 = 2131362566;
    public static int idP3 = 2131362655;
    public static int idP4 = 2131362883;
    public static int idP5 = 2131362941;
    public static int idP6 = 2131363024;

    /**
     * Group Q: every member is one above group P's, and idQ6 (2131363025) is the highest value in
     * the class; no later group has a suffix-6 member.
     */
    public static int idQ = 2131361936;
    public static int idQ0 = 2131362068;
    public static int idQ1 = 2131362293;
    public static int idQ2 = 2131362567;
    public static int idQ3 = 2131362656;
    public static int idQ4 = 2131362884;
    public static int idQ5 = 2131362942;
    public static int idQ6 = 2131363025;

    /**
     * Group R: seven members with suffixes 0 to 5 only, so a reference to idR6 does not compile;
     * each member is one above group Q's.
     */
    public static int idR = 2131361937;
    public static int idR0 = 2131362069;
    public static int idR1 = 2131362294;
    public static int idR2 = 2131362568;
    public static int idR3 = 2131362657;
    public static int idR4 = 2131362885;
    public static int idR5 = 2131362943;

    /**
     * Group S: idS2 is two above idR2 and idS3 is 25 above idR3, at 2131362682.
     */
    public static int idS = 2131361938;
    public static int idS0 = 2131362070;
    public static int idS1 = 2131362295;
    public static int idS2 = 2131362570;
    public static int idS3 = 2131362682;
    public static int idS4 = 2131362886;
    public static int idS5 = 2131362944;

    /**
     * Group T: idT0 (2131362086) is 16 above idS0; the other members follow group S by one.
     */
    public static int idT = 2131361939;
    public static int idT0 = 2131362086;
    public static int idT1 = 2131362296;
    public static int idT2 = 2131362571;
    public static int idT3 = 2131362683;
    public static int idT4 = 2131362887;
    public static int idT5 = 2131362945;

    /**
     * Group U: every member is one above group T's, and idU (2131361940) closes the consecutive
     * base run begun at idI.
     */
    public static int idU = 2131361940;
    public static int idU0 = 2131362087;
    public static int idU1 = 2131362297;
    public static int idU2 = 2131362572;
    public static int idU3 = 2131362684;
    public static int idU4 = 2131362888;
    public static int idU5 = 2131362946;

    /**
     * Group V: idV is two above idU, idV1 six above idU1 and idV3 13 above idU3; the rest step by
     * one.
     */
    public static int idV = 2131361942;
    public static int idV0 = 2131362088;
    public static int idV1 = 2131362303;
    public static int idV2 = 2131362573;
    public static int idV3 = 2131362697;
    public static int idV4 = 2131362889;
    public static int idV5 = 2131362947;

    /**
     * Group W: every member is exactly one above the group V member with the same suffix.
     */
    public static int idW = 2131361943;
    public static int idW0 = 2131362089;
    public static int idW1 = 2131362304;
    public static int idW2 = 2131362574;
    public static int idW3 = 2131362698;
    public static int idW4 = 2131362890;
    public static int idW5 = 2131362948;

    /**
     * Group X: idX is two above idW and idX1 three above idW1; the other members step by one.
     */
    public static int idX = 2131361945;
    public static int idX0 = 2131362090;
    public static int idX1 = 2131362307;
    public static int idX2 = 2131362575;
    public static int idX3 = 2131362699;
    public static int idX4 = 2131362891;
    public static int idX5 = 2131362949;

    /**
     * Group Y: idY0 is 20 above idX0 and idY1 is 65 above idX1 (2131362372 against 2131362307).
     */
    public static int idY = 2131361946;
    public static int idY0 = 2131362110;
    public static int idY1 = 2131362372;
    public static int idY2 = 2131362576;
    public static int idY3 = 2131362700;
    public static int idY4 = 2131362892;
    public static int idY5 = 2131362950;

    /**
     * Group Z: each member tops its upper-case suffix column, and the next higher value in the
     * class is the lower-case a member of the next rank, e.g. idZ0 2131362126 then idLowerA1
     * 2131362127.
     */
    public static int idZ = 2131361947;
    public static int idZ0 = 2131362126;
    public static int idZ1 = 2131362373;
    public static int idZ2 = 2131362577;
    public static int idZ3 = 2131362701;
    public static int idZ4 = 2131362893;
    public static int idZ5 = 2131362951;

    /**
     * Group lower-case a: idLowerA (2131361806) is the lowest value in the class, and each
     * lower-case member lies below every upper-case member of the same suffix, e.g. idLowerA0
     * 2131361948 against idA0 2131362019.
     */
    public static int idLowerA = 2131361806;
    public static int idLowerA0 = 2131361948;
    public static int idLowerA1 = 2131362127;
    public static int idLowerA2 = 2131362374;
    public static int idLowerA3 = 2131362578;
    public static int idLowerA4 = 2131362702;
    public static int idLowerA5 = 2131362894;
    public static int idLowerA6 = 2131362953;

    /**
     * Group lower-case b: idLowerB5 is two above idLowerA5 and idLowerB6 ten above idLowerA6; the
     * other members step by one.
     */
    public static int idLowerB = 2131361807;
    public static int idLowerB0 = 2131361949;
    public static int idLowerB1 = 2131362128;
    public static int idLowerB2 = 2131362375;
    public static int idLowerB3 = 2131362579;
    public static int idLowerB4 = 2131362703;
    public static int idLowerB5 = 2131362896;
    public static int idLowerB6 = 2131362963;

    /**
     * Group lower-case c: idLowerC0 is 7, idLowerC2 23, idLowerC4 2 and idLowerC6 6 above the
     * matching lower-case b members.
     */
    public static int idLowerC = 2131361808;
    public static int idLowerC0 = 2131361956;
    public static int idLowerC1 = 2131362129;
    public static int idLowerC2 = 2131362398;
    public static int idLowerC3 = 2131362580;
    public static int idLowerC4 = 2131362705;
    public static int idLowerC5 = 2131362897;
    public static int idLowerC6 = 2131362969;

    /**
     * Group lower-case d: idLowerD0 (2131361980) is 24 above idLowerC0, and idLowerD2 and
     * idLowerD4 are two above their lower-case c counterparts.
     */
    public static int idLowerD = 2131361809;
    public static int idLowerD0 = 2131361980;
    public static int idLowerD1 = 2131362130;
    public static int idLowerD2 = 2131362400;
    public static int idLowerD3 = 2131362581;
    public static int idLowerD4 = 2131362707;
    public static int idLowerD5 = 2131362898;
    public static int idLowerD6 = 2131362970;

    /**
     * Group lower-case e: idLowerE4 and idLowerE6 sit two above their lower-case d counterparts,
     * the rest one above.
     */
    public static int idLowerE = 2131361810;
    public static int idLowerE0 = 2131361981;
    public static int idLowerE1 = 2131362131;
    public static int idLowerE2 = 2131362401;
    public static int idLowerE3 = 2131362582;
    public static int idLowerE4 = 2131362709;
    public static int idLowerE5 = 2131362899;
    public static int idLowerE6 = 2131362972;

    /**
     * Group lower-case f: only idLowerF3 skips a value, landing two above idLowerE3.
     */
    public static int idLowerF = 2131361811;
    public static int idLowerF0 = 2131361982;
    public static int idLowerF1 = 2131362132;
    public static int idLowerF2 = 2131362402;
    public static int idLowerF3 = 2131362584;
    public static int idLowerF4 = 2131362710;
    public static int idLowerF5 = 2131362900;
    public static int idLowerF6 = 2131362973;

    /**
     * Group lower-case g: each member is exactly one above the lower-case f member with the same
     * suffix.
     */
    public static int idLowerG = 2131361812;
    public static int idLowerG0 = 2131361983;
    public static int idLowerG1 = 2131362133;
    public static int idLowerG2 = 2131362403;
    public static int idLowerG3 = 2131362585;
    public static int idLowerG4 = 2131362711;
    public static int idLowerG5 = 2131362901;
    public static int idLowerG6 = 2131362974;

    /**
     * Group lower-case h: idLowerH2 (2131362410) is seven above idLowerG2; every other member is
     * one above.
     */
    public static int idLowerH = 2131361813;
    public static int idLowerH0 = 2131361984;
    public static int idLowerH1 = 2131362134;
    public static int idLowerH2 = 2131362410;
    public static int idLowerH3 = 2131362586;
    public static int idLowerH4 = 2131362712;
    public static int idLowerH5 = 2131362902;
    public static int idLowerH6 = 2131362975;

    /**
     * Group lower-case i: each member is exactly one above the lower-case h member with the same
     * suffix.
     */
    public static int idLowerI = 2131361814;
    public static int idLowerI0 = 2131361985;
    public static int idLowerI1 = 2131362135;
    public static int idLowerI2 = 2131362411;
    public static int idLowerI3 = 2131362587;
    public static int idLowerI4 = 2131362713;
    public static int idLowerI5 = 2131362903;
    public static int idLowerI6 = 2131362976;

    /**
     * Group lower-case j: idLowerJ3 is two above idLowerI3; the rest are one above group i's.
     */
    public static int idLowerJ = 2131361815;
    public static int idLowerJ0 = 2131361986;
    public static int idLowerJ1 = 2131362136;
    public static int idLowerJ2 = 2131362412;
    public static int idLowerJ3 = 2131362589;
    public static int idLowerJ4 = 2131362714;
    public static int idLowerJ5 = 2131362904;
    public static int idLowerJ6 = 2131362977;

    /**
     * Groups lower-case k, l, m and n each sit exactly one above the previous lower-case group in
     * every suffix.
     */
    public static int idLowerK = 2131361816;
    public static int idLowerK0 = 2131361987;
    public static int idLowerK1 = 2131362137;
    public static int idLowerK2 = 2131362413;
    public static int idLowerK3 = 2131362590;
    public static int idLowerK4 = 2131362715;
    public static int idLowerK5 = 2131362905;
    public static int idLowerK6 = 2131362978;

    public static int idLowerL = 2131361817;
    public static int idLowerL0 = 2131361988;
    public static int idLowerL1 = 2131362138;
    public static int idLowerL2 = 2131362414;
    public static int idLowerL3 = 2131362591;
    public static int idLowerL4 = 2131362716;
    public static int idLowerL5 = 2131362906;
    public static int idLowerL6 = 2131362979;

    public static int idLowerM = 2131361818;
    public static int idLowerM0 = 2131361989;
    public static int idLowerM1 = 2131362139;
    public static int idLowerM2 = 2131362415;
    public static int idLowerM3 = 2131362592;
    public static int idLowerM4 = 2131362717;
    public static int idLowerM5 = 2131362907;
    public static int idLowerM6 = 2131362980;

    public static int idLowerN = 2131361819;
    public static int idLowerN0 = 2131361990;
    public static int idLowerN1 = 2131362140;
    public static int idLowerN2 = 2131362416;
    public static int idLowerN3 = 2131362593;
    public static int idLowerN4 = 2131362718;
    public static int idLowerN5 = 2131362908;
    public static int idLowerN6 = 2131362981;

    /**
     * Group lower-case o: idLowerO2 is five above idLowerN2 (2131362421 against 2131362416); the
     * rest step by one.
     */
    public static int idLowerO = 2131361820;
    public static int idLowerO0 = 2131361991;
    public static int idLowerO1 = 2131362141;
    public static int idLowerO2 = 2131362421;
    public static int idLowerO3 = 2131362594;
    public static int idLowerO4 = 2131362719;
    public static int idLowerO5 = 2131362909;
    public static int idLowerO6 = 2131362982;

    /**
     * Group lower-case p: idLowerP1 is four above idLowerO1, and idLowerP3 and idLowerP4 are two
     * above their group o counterparts.
     */
    public static int idLowerP = 2131361821;
    public static int idLowerP0 = 2131361992;
    public static int idLowerP1 = 2131362145;
    public static int idLowerP2 = 2131362422;
    public static int idLowerP3 = 2131362596;
    public static int idLowerP4 = 2131362721;
    public static int idLowerP5 = 2131362910;
    public static int idLowerP6 = 2131362983;

    /**
     * Group lower-case q: idLowerQ0 is six above idLowerP0 and idLowerQ4 three above idLowerP4.
     */
    public static int idLowerQ = 2131361822;
    public static int idLowerQ0 = 2131361998;
    public static int idLowerQ1 = 2131362146;
    public static int idLowerQ2 = 2131362423;
    public static int idLowerQ3 = 2131362597;
    public static int idLowerQ4 = 2131362724;
    public static int idLowerQ5 = 2131362911;
    public static int idLowerQ6 = 2131362984;

    /**
     * Group lower-case r: idLowerR1 is ten above idLowerQ1 and idLowerR4 seven above idLowerQ4.
     */
    public static int idLowerR = 2131361823;
    public static int idLowerR0 = 2131361999;
    public static int idLowerR1 = 2131362156;
    public static int idLowerR2 = 2131362424;
    public static int idLowerR3 = 2131362598;
    public static int idLowerR4 = 2131362731;
    public static int idLowerR5 = 2131362912;
    public static int idLowerR6 = 2131362985;

    /**
     * Group lower-case s: idLowerS2 (2131362491) is 67 above idLowerR2, the largest such step
     * among the suffix-2 lower-case members.
     */
    public static int idLowerS = 2131361824;
    public static int idLowerS0 = 2131362000;
    public static int idLowerS1 = 2131362157;
    public static int idLowerS2 = 2131362491;
    public static int idLowerS3 = 2131362599;
    public static int idLowerS4 = 2131362733;
    public static int idLowerS5 = 2131362913;
    public static int idLowerS6 = 2131362986;

    /**
     * Group lower-case t: idLowerT (2131361825) ends the consecutive base run starting at
     * idLowerA, and idLowerT4 is six above idLowerS4.
     */
    public static int idLowerT = 2131361825;
    public static int idLowerT0 = 2131362001;
    public static int idLowerT1 = 2131362158;
    public static int idLowerT2 = 2131362494;
    public static int idLowerT3 = 2131362600;
    public static int idLowerT4 = 2131362739;
    public static int idLowerT5 = 2131362914;
    public static int idLowerT6 = 2131362987;

    /**
     * Group lower-case u: idLowerU is 64 above idLowerT, and idLowerU2 is 43 above idLowerT2.
     */
    public static int idLowerU = 2131361889;
    public static int idLowerU0 = 2131362002;
    public static int idLowerU1 = 2131362159;
    public static int idLowerU2 = 2131362537;
    public static int idLowerU3 = 2131362601;
    public static int idLowerU4 = 2131362740;
    public static int idLowerU5 = 2131362915;
    public static int idLowerU6 = 2131362988;

    /**
     * Group lower-case v: idLowerV1 (2131362237) is 78 above idLowerU1, and idLowerV4 is nine
     * above idLowerU4.
     */
    public static int idLowerV = 2131361890;
    public static int idLowerV0 = 2131362008;
    public static int idLowerV1 = 2131362237;
    public static int idLowerV2 = 2131362541;
    public static int idLowerV3 = 2131362603;
    public static int idLowerV4 = 2131362749;
    public static int idLowerV5 = 2131362916;
    public static int idLowerV6 = 2131362989;

    /**
     * Group lower-case w: idLowerW0 is five above idLowerV0 and idLowerW3 ten above idLowerV3.
     */
    public static int idLowerW = 2131361891;
    public static int idLowerW0 = 2131362013;
    public static int idLowerW1 = 2131362238;
    public static int idLowerW2 = 2131362543;
    public static int idLowerW3 = 2131362613;
    public static int idLowerW4 = 2131362750;
    public static int idLowerW5 = 2131362918;
    public static int idLowerW6 = 2131362990;

    /**
     * Group lower-case x: idLowerX4 is four above idLowerW4 and idLowerX5 two above idLowerW5.
     */
    public static int idLowerX = 2131361892;
    public static int idLowerX0 = 2131362014;
    public static int idLowerX1 = 2131362239;
    public static int idLowerX2 = 2131362544;
    public static int idLowerX3 = 2131362614;
    public static int idLowerX4 = 2131362754;
    public static int idLowerX5 = 2131362920;
    public static int idLowerX6 = 2131362991;

    /**
     * Group lower-case y: idLowerY4 is six above idLowerX4 and idLowerY5 three above idLowerX5.
     */
    public static int idLowerY = 2131361894;
    public static int idLowerY0 = 2131362015;
    public static int idLowerY1 = 2131362240;
    public static int idLowerY2 = 2131362545;
    public static int idLowerY3 = 2131362615;
    public static int idLowerY4 = 2131362760;
    public static int idLowerY5 = 2131362923;
    public static int idLowerY6 = 2131362992;

    /**
     * Group lower-case z: every member is exactly one below the upper-case A member with the same
     * suffix, e.g. idLowerZ2 2131362547 and idA2 2131362548.
     */
    public static int idLowerZ = 2131361898;
    public static int idLowerZ0 = 2131362018;
    public static int idLowerZ1 = 2131362257;
    public static int idLowerZ2 = 2131362547;
    public static int idLowerZ3 = 2131362616;
    public static int idLowerZ4 = 2131362761;
    public static int idLowerZ5 = 2131362925;
    public static int idLowerZ6 = 2131362993;

}
