/*
 * Builds thirty-one fixed int arrays once, while the class is initialized, and publishes each one
 * through a public static final field that other code reads by position. The static block fills
 * each local array index by index with literal values and only then assigns the field, so code
 * running after class initialization never sees a partly filled array. Within every array the
 * values rise strictly from first to last. Values from 16842766 to 16844165 always come before
 * those from 2130968612 upward. Many values recur across arrays, such as the pair 2130969656 and
 * 2130969664.
 */
package com.google.android.material;

public abstract class R$styleable {
    /**
     * Like every field here, Badge is assigned exactly once, at the end of its section of the
     * static block, so its length and contents are fixed by that section.
     */
    public static final int[] Badge;

    public static final int[] BottomSheetBehavior_Layout;

    public static final int[] Carousel;

    public static final int[] Chip;

    public static final int[] ClockFaceView;

    public static final int[] ClockHandView;

    public static final int[] ExtendedFloatingActionButton_Behavior_Layout;

    public static final int[] FloatingActionButton_Behavior_Layout;

    public static final int[] ForegroundLinearLayout;

    public static final int[] MaterialAutoCompleteTextView;

    public static final int[] MaterialButton;

    public static final int[] MaterialButtonToggleGroup;

    public static final int[] MaterialCalendar;

    public static final int[] MaterialCalendarItem;

    public static final int[] MaterialCheckBox;

    public static final int[] MaterialRadioButton;

    /**
     * The pair 2130969656, 2130969664 also appears as adjacent entries in seven other arrays, each
     * time at its own positions: BottomSheetBehavior_Layout 21 and 22, Chip 37 and 38,
     * MaterialButton 17 and 18, ShapeableImageView 7 and 8, SideSheetBehavior_Layout 6 and 7,
     * SnackbarLayout 8 and 9, and TextInputLayout 62 and 63. The same value therefore has a
     * different index in each array.
     */
    public static final int[] MaterialShape;

    /**
     * MaterialTextAppearance and MaterialTextView share their last two entries, 16844159 and
     * 2130969342. They differ only at index 0.
     */
    public static final int[] MaterialTextAppearance;

    public static final int[] MaterialTextView;

    public static final int[] MaterialToolbar;

    /**
     * RadialViewGroup's single value 2130969398 is also ClockHandView's entry at index 1.
     */
    public static final int[] RadialViewGroup;

    public static final int[] ScrollingViewBehavior_Layout;

    public static final int[] ShapeAppearance;

    public static final int[] ShapeableImageView;

    public static final int[] SideSheetBehavior_Layout;

    public static final int[] SnackbarLayout;

    public static final int[] TabLayout;

    public static final int[] TextAppearance;

    public static final int[] TextInputEditText;

    public static final int[] TextInputLayout;

    public static final int[] ThemeEnforcement;

    static {
        // Each section follows the same pattern. It allocates a local array of exact length,
        // stores literals at indices 0 through length minus 1 in rising order, then assigns the
        // field. If a length and the highest index written disagree, the store throws
        // ArrayIndexOutOfBoundsException, class initialization fails with
        // ExceptionInInitializerError, and no field becomes usable. Code that reads an entry by
        // position depends on this order, and inserting or removing a value shifts every later
        // index.
        int[] badge = new int[27];
        badge[0] = 2130968645;
        badge[1] = 2130968659;
        badge[2] = 2130968669;
        badge[3] = 2130968670;
        badge[4] = 2130968671;
        badge[5] = 2130968672;
        badge[6] = 2130968673;
        badge[7] = 2130968675;
        badge[8] = 2130968676;
        badge[9] = 2130968677;
        badge[10] = 2130968678;
        badge[11] = 2130968679;
        badge[12] = 2130968680;
        badge[13] = 2130968681;
        badge[14] = 2130968682;
        badge[15] = 2130968683;
        badge[16] = 2130968684;
        badge[17] = 2130968685;
        // Badge's first 18 entries stay near 2130968645. Indices 2 to 6 hold 2130968669 to
        // 2130968673, and indices 7 to 17 hold 2130968675 to 2130968685, skipping 2130968674. From
        // index 18 the values jump to 2130969179 and beyond.
        badge[18] = 2130969179;
        badge[19] = 2130969180;
        badge[20] = 2130969258;
        badge[21] = 2130969420;
        badge[22] = 2130969424;
        badge[23] = 2130969500;
        badge[24] = 2130969502;
        badge[25] = 2130969976;
        badge[26] = 2130969977;
        Badge = badge;
        int[] bottomSheetBehaviorLayout = new int[24];
        // Indices 0 to 2 hold this array's only values from the smaller range. The remaining 21
        // entries rise from 2130968667 at index 3 to 2130969668 at index 23.
        bottomSheetBehaviorLayout[0] = 16843039;
        bottomSheetBehaviorLayout[1] = 16843040;
        bottomSheetBehaviorLayout[2] = 16843840;
        bottomSheetBehaviorLayout[3] = 2130968667;
        bottomSheetBehaviorLayout[4] = 2130968694;
        bottomSheetBehaviorLayout[5] = 2130968695;
        bottomSheetBehaviorLayout[6] = 2130968696;
        bottomSheetBehaviorLayout[7] = 2130968697;
        bottomSheetBehaviorLayout[8] = 2130968698;
        bottomSheetBehaviorLayout[9] = 2130968700;
        bottomSheetBehaviorLayout[10] = 2130968701;
        bottomSheetBehaviorLayout[11] = 2130968702;
        bottomSheetBehaviorLayout[12] = 2130968703;
        bottomSheetBehaviorLayout[13] = 2130969143;
        bottomSheetBehaviorLayout[14] = 2130969367;
        bottomSheetBehaviorLayout[15] = 2130969368;
        bottomSheetBehaviorLayout[16] = 2130969369;
        bottomSheetBehaviorLayout[17] = 2130969513;
        bottomSheetBehaviorLayout[18] = 2130969515;
        bottomSheetBehaviorLayout[19] = 2130969516;
        bottomSheetBehaviorLayout[20] = 2130969520;
        bottomSheetBehaviorLayout[21] = 2130969656;
        bottomSheetBehaviorLayout[22] = 2130969664;
        bottomSheetBehaviorLayout[23] = 2130969668;
        BottomSheetBehavior_Layout = bottomSheetBehaviorLayout;
        int[] carousel = new int[11];
        // Carousel is a single unbroken run, so index i holds 2130968762 plus i. For example,
        // index 3 holds 2130968765 and index 10 holds 2130968772.
        carousel[0] = 2130968762;
        carousel[1] = 2130968763;
        carousel[2] = 2130968764;
        carousel[3] = 2130968765;
        carousel[4] = 2130968766;
        carousel[5] = 2130968767;
        carousel[6] = 2130968768;
        carousel[7] = 2130968769;
        carousel[8] = 2130968770;
        carousel[9] = 2130968771;
        carousel[10] = 2130968772;
        Carousel = carousel;
        int[] chip = new int[42];
        // At 42 entries, Chip is the second-longest array after TextInputLayout. Its first seven
        // values come from the smaller range, and index 7 starts the larger range at 2130968781.
        chip[0] = 16842804;
        chip[1] = 16842901;
        chip[2] = 16842904;
        chip[3] = 16842923;
        chip[4] = 16843039;
        chip[5] = 16843087;
        chip[6] = 16843237;
        chip[7] = 2130968781;
        chip[8] = 2130968782;
        chip[9] = 2130968786;
        chip[10] = 2130968787;
        chip[11] = 2130968790;
        chip[12] = 2130968791;
        chip[13] = 2130968792;
        chip[14] = 2130968794;
        chip[15] = 2130968795;
        chip[16] = 2130968796;
        chip[17] = 2130968797;
        chip[18] = 2130968798;
        chip[19] = 2130968799;
        chip[20] = 2130968800;
        chip[21] = 2130968805;
        chip[22] = 2130968806;
        chip[23] = 2130968807;
        chip[24] = 2130968809;
        chip[25] = 2130968825;
        chip[26] = 2130968826;
        chip[27] = 2130968827;
        chip[28] = 2130968828;
        chip[29] = 2130968829;
        chip[30] = 2130968830;
        chip[31] = 2130968831;
        chip[32] = 2130969040;
        chip[33] = 2130969167;
        chip[34] = 2130969183;
        chip[35] = 2130969187;
        chip[36] = 2130969629;
        chip[37] = 2130969656;
        chip[38] = 2130969664;
        chip[39] = 2130969674;
        chip[40] = 2130969855;
        chip[41] = 2130969870;
        Chip = chip;
        int[] clockFaceView = new int[2];
        clockFaceView[0] = 2130968821;
        clockFaceView[1] = 2130968824;
        ClockFaceView = clockFaceView;
        int[] clockHandView = new int[3];
        clockHandView[0] = 2130968822;
        clockHandView[1] = 2130969398;
        clockHandView[2] = 2130969654;
        ClockHandView = clockHandView;
        int[] extendedFabBehaviorLayout = new int[2];
        // The value 2130968692 at index 0 here is also the only entry of
        // FloatingActionButton_Behavior_Layout, so index 0 yields the same value in both arrays.
        extendedFabBehaviorLayout[0] = 2130968692;
        extendedFabBehaviorLayout[1] = 2130968693;
        ExtendedFloatingActionButton_Behavior_Layout = extendedFabBehaviorLayout;
        int[] fabBehaviorLayout = new int[1];
        fabBehaviorLayout[0] = 2130968692;
        FloatingActionButton_Behavior_Layout = fabBehaviorLayout;
        int[] foregroundLinearLayout = new int[3];
        foregroundLinearLayout[0] = 16843017;
        foregroundLinearLayout[1] = 16843264;
        foregroundLinearLayout[2] = 2130969138;
        ForegroundLinearLayout = foregroundLinearLayout;
        int[] materialAutoCompleteTextView = new int[7];
        materialAutoCompleteTextView[0] = 16843296;
        materialAutoCompleteTextView[1] = 16843916;
        materialAutoCompleteTextView[2] = 2130969012;
        materialAutoCompleteTextView[3] = 2130969693;
        materialAutoCompleteTextView[4] = 2130969694;
        materialAutoCompleteTextView[5] = 2130969695;
        materialAutoCompleteTextView[6] = 2130969696;
        MaterialAutoCompleteTextView = materialAutoCompleteTextView;
        int[] materialButton = new int[22];
        // Indices 1 to 4 hold 16843191 to 16843194. MaterialCalendarItem keeps the same run at
        // indices 0 to 3, so each of those values sits one position later here.
        materialButton[0] = 16842964;
        materialButton[1] = 16843191;
        materialButton[2] = 16843192;
        materialButton[3] = 16843193;
        materialButton[4] = 16843194;
        materialButton[5] = 16843237;
        materialButton[6] = 2130968667;
        materialButton[7] = 2130968668;
        materialButton[8] = 2130968941;
        materialButton[9] = 2130969020;
        materialButton[10] = 2130969182;
        materialButton[11] = 2130969184;
        materialButton[12] = 2130969185;
        materialButton[13] = 2130969186;
        materialButton[14] = 2130969188;
        materialButton[15] = 2130969189;
        materialButton[16] = 2130969629;
        materialButton[17] = 2130969656;
        materialButton[18] = 2130969664;
        materialButton[19] = 2130969750;
        materialButton[20] = 2130969751;
        materialButton[21] = 2130969921;
        MaterialButton = materialButton;
        int[] materialButtonToggleGroup = new int[4];
        // The value at index 0, 16842766, is also TextInputLayout's index 0.
        materialButtonToggleGroup[0] = 16842766;
        materialButtonToggleGroup[1] = 2130968779;
        materialButtonToggleGroup[2] = 2130969653;
        materialButtonToggleGroup[3] = 2130969699;
        MaterialButtonToggleGroup = materialButtonToggleGroup;
        int[] materialCalendar = new int[11];
        materialCalendar[0] = 16843277;
        materialCalendar[1] = 2130968667;
        materialCalendar[2] = 2130968969;
        materialCalendar[3] = 2130968970;
        materialCalendar[4] = 2130968971;
        materialCalendar[5] = 2130968972;
        materialCalendar[6] = 2130969498;
        materialCalendar[7] = 2130969608;
        materialCalendar[8] = 2130970008;
        materialCalendar[9] = 2130970009;
        materialCalendar[10] = 2130970010;
        MaterialCalendar = materialCalendar;
        int[] materialCalendarItem = new int[10];
        materialCalendarItem[0] = 16843191;
        materialCalendarItem[1] = 16843192;
        materialCalendarItem[2] = 16843193;
        materialCalendarItem[3] = 16843194;
        materialCalendarItem[4] = 2130969222;
        materialCalendarItem[5] = 2130969234;
        materialCalendarItem[6] = 2130969235;
        materialCalendarItem[7] = 2130969242;
        materialCalendarItem[8] = 2130969243;
        materialCalendarItem[9] = 2130969248;
        MaterialCalendarItem = materialCalendarItem;
        int[] materialCheckBox = new int[11];
        // MaterialRadioButton's two values, 2130968745 and 2130969971, are this array's entries at
        // indices 5 and 10. The same value is therefore read at index 0 or 1 there and at index 5
        // or 10 here.
        materialCheckBox[0] = 16843015;
        materialCheckBox[1] = 2130968735;
        materialCheckBox[2] = 2130968737;
        materialCheckBox[3] = 2130968739;
        materialCheckBox[4] = 2130968740;
        materialCheckBox[5] = 2130968745;
        materialCheckBox[6] = 2130968773;
        materialCheckBox[7] = 2130968788;
        materialCheckBox[8] = 2130969041;
        materialCheckBox[9] = 2130969048;
        materialCheckBox[10] = 2130969971;
        MaterialCheckBox = materialCheckBox;
        int[] materialRadioButton = new int[2];
        materialRadioButton[0] = 2130968745;
        materialRadioButton[1] = 2130969971;
        MaterialRadioButton = materialRadioButton;
        int[] materialShape = new int[2];
        materialShape[0] = 2130969656;
        materialShape[1] = 2130969664;
        MaterialShape = materialShape;
        int[] materialTextAppearance = new int[3];
        materialTextAppearance[0] = 16843958;
        materialTextAppearance[1] = 16844159;
        materialTextAppearance[2] = 2130969342;
        MaterialTextAppearance = materialTextAppearance;
        int[] materialTextView = new int[3];
        materialTextView[0] = 16842804;
        materialTextView[1] = 16844159;
        materialTextView[2] = 2130969342;
        MaterialTextView = materialTextView;
        int[] materialToolbar = new int[5];
        materialToolbar[0] = 2130969362;
        materialToolbar[1] = 2130969364;
        materialToolbar[2] = 2130969492;
        materialToolbar[3] = 2130969759;
        materialToolbar[4] = 2130969907;
        MaterialToolbar = materialToolbar;
        int[] radialViewGroup = new int[1];
        radialViewGroup[0] = 2130969398;
        RadialViewGroup = radialViewGroup;
        int[] scrollingViewBehaviorLayout = new int[1];
        scrollingViewBehaviorLayout[0] = 2130968699;
        ScrollingViewBehavior_Layout = scrollingViewBehaviorLayout;
        int[] shapeAppearance = new int[10];
        // ShapeAppearance covers 2130968936 to 2130968946 with 2130968941 left out. Indices 0 to 4
        // equal 2130968936 plus the index, and indices 5 to 9 equal 2130968937 plus the index. For
        // example, index 5 holds 2130968942. The omitted 2130968941 appears in MaterialButton at
        // index 8.
        shapeAppearance[0] = 2130968936;
        shapeAppearance[1] = 2130968937;
        shapeAppearance[2] = 2130968938;
        shapeAppearance[3] = 2130968939;
        shapeAppearance[4] = 2130968940;
        shapeAppearance[5] = 2130968942;
        shapeAppearance[6] = 2130968943;
        shapeAppearance[7] = 2130968944;
        shapeAppearance[8] = 2130968945;
        shapeAppearance[9] = 2130968946;
        ShapeAppearance = shapeAppearance;
        int[] shapeableImageView = new int[11];
        // Indices 0 to 6 are a run from 2130968923 to 2130968929. The last two entries, 2130969750
        // and 2130969751, also appear in MaterialButton at indices 19 and 20.
        shapeableImageView[0] = 2130968923;
        shapeableImageView[1] = 2130968924;
        shapeableImageView[2] = 2130968925;
        shapeableImageView[3] = 2130968926;
        shapeableImageView[4] = 2130968927;
        shapeableImageView[5] = 2130968928;
        shapeableImageView[6] = 2130968929;
        shapeableImageView[7] = 2130969656;
        shapeableImageView[8] = 2130969664;
        shapeableImageView[9] = 2130969750;
        shapeableImageView[10] = 2130969751;
        ShapeableImageView = shapeableImageView;
        int[] sideSheetBehaviorLayout = new int[8];
        // The first five entries match BottomSheetBehavior_Layout's first five exactly, so any
        // index below 5 reads the same value from either array. From index 5 the two arrays
        // diverge.
        sideSheetBehaviorLayout[0] = 16843039;
        sideSheetBehaviorLayout[1] = 16843040;
        sideSheetBehaviorLayout[2] = 16843840;
        sideSheetBehaviorLayout[3] = 2130968667;
        sideSheetBehaviorLayout[4] = 2130968694;
        sideSheetBehaviorLayout[5] = 2130968935;
        sideSheetBehaviorLayout[6] = 2130969656;
        sideSheetBehaviorLayout[7] = 2130969664;
        SideSheetBehavior_Layout = sideSheetBehaviorLayout;
        int[] snackbarLayout = new int[10];
        // Index 3 holds 2130968664 and index 9 holds 2130969664. These are distinct values that
        // differ by 1000000, and only the second one belongs to the pair shared with
        // MaterialShape.
        snackbarLayout[0] = 16843039;
        snackbarLayout[1] = 2130968612;
        snackbarLayout[2] = 2130968636;
        snackbarLayout[3] = 2130968664;
        snackbarLayout[4] = 2130968667;
        snackbarLayout[5] = 2130968668;
        snackbarLayout[6] = 2130969020;
        snackbarLayout[7] = 2130969418;
        snackbarLayout[8] = 2130969656;
        snackbarLayout[9] = 2130969664;
        SnackbarLayout = snackbarLayout;
        int[] tabLayout = new int[27];
        // Indices 0 to 21 run unbroken from 2130969776 to 2130969797, so index i there holds
        // 2130969776 plus i. After that, 2130969798 and 2130969801 are skipped, so index 22 holds
        // 2130969799 and index 24 holds 2130969802.
        tabLayout[0] = 2130969776;
        tabLayout[1] = 2130969777;
        tabLayout[2] = 2130969778;
        tabLayout[3] = 2130969779;
        tabLayout[4] = 2130969780;
        tabLayout[5] = 2130969781;
        tabLayout[6] = 2130969782;
        tabLayout[7] = 2130969783;
        tabLayout[8] = 2130969784;
        tabLayout[9] = 2130969785;
        tabLayout[10] = 2130969786;
        tabLayout[11] = 2130969787;
        tabLayout[12] = 2130969788;
        tabLayout[13] = 2130969789;
        tabLayout[14] = 2130969790;
        tabLayout[15] = 2130969791;
        tabLayout[16] = 2130969792;
        tabLayout[17] = 2130969793;
        tabLayout[18] = 2130969794;
        tabLayout[19] = 2130969795;
        tabLayout[20] = 2130969796;
        tabLayout[21] = 2130969797;
        tabLayout[22] = 2130969799;
        tabLayout[23] = 2130969800;
        tabLayout[24] = 2130969802;
        tabLayout[25] = 2130969803;
        tabLayout[26] = 2130969804;
        TabLayout = tabLayout;
        int[] textAppearance = new int[16];
        // Indices 0 to 11 hold twelve values from the smaller range, more than any other array.
        // The larger range starts at index 12 with 2130969124.
        textAppearance[0] = 16842901;
        textAppearance[1] = 16842902;
        textAppearance[2] = 16842903;
        textAppearance[3] = 16842904;
        textAppearance[4] = 16842906;
        textAppearance[5] = 16842907;
        textAppearance[6] = 16843105;
        textAppearance[7] = 16843106;
        textAppearance[8] = 16843107;
        textAppearance[9] = 16843108;
        textAppearance[10] = 16843692;
        textAppearance[11] = 16844165;
        textAppearance[12] = 2130969124;
        textAppearance[13] = 2130969134;
        textAppearance[14] = 2130969810;
        textAppearance[15] = 2130969865;
        TextAppearance = textAppearance;
        int[] textInputEditText = new int[1];
        textInputEditText[0] = 2130969860;
        TextInputEditText = textInputEditText;
        int[] textInputLayout = new int[74];
        // At 74 entries, TextInputLayout is the longest array. Indices 0 to 6 are from the smaller
        // range. Indices 7 to 17 run from 2130968715 to 2130968725, so index 10 holds 2130968718.
        // The shared pair 2130969656, 2130969664 sits at indices 62 and 63.
        textInputLayout[0] = 16842766;
        textInputLayout[1] = 16842906;
        textInputLayout[2] = 16843039;
        textInputLayout[3] = 16843071;
        textInputLayout[4] = 16843088;
        textInputLayout[5] = 16843095;
        textInputLayout[6] = 16843098;
        textInputLayout[7] = 2130968715;
        textInputLayout[8] = 2130968716;
        textInputLayout[9] = 2130968717;
        textInputLayout[10] = 2130968718;
        textInputLayout[11] = 2130968719;
        textInputLayout[12] = 2130968720;
        textInputLayout[13] = 2130968721;
        textInputLayout[14] = 2130968722;
        textInputLayout[15] = 2130968723;
        textInputLayout[16] = 2130968724;
        textInputLayout[17] = 2130968725;
        textInputLayout[18] = 2130968947;
        textInputLayout[19] = 2130968948;
        textInputLayout[20] = 2130968949;
        textInputLayout[21] = 2130968950;
        textInputLayout[22] = 2130968951;
        textInputLayout[23] = 2130968952;
        textInputLayout[24] = 2130968956;
        textInputLayout[25] = 2130968957;
        textInputLayout[26] = 2130969030;
        textInputLayout[27] = 2130969031;
        textInputLayout[28] = 2130969032;
        textInputLayout[29] = 2130969033;
        textInputLayout[30] = 2130969034;
        textInputLayout[31] = 2130969035;
        textInputLayout[32] = 2130969036;
        textInputLayout[33] = 2130969037;
        textInputLayout[34] = 2130969042;
        textInputLayout[35] = 2130969043;
        textInputLayout[36] = 2130969044;
        textInputLayout[37] = 2130969045;
        textInputLayout[38] = 2130969046;
        textInputLayout[39] = 2130969047;
        textInputLayout[40] = 2130969049;
        textInputLayout[41] = 2130969050;
        textInputLayout[42] = 2130969053;
        textInputLayout[43] = 2130969162;
        textInputLayout[44] = 2130969163;
        textInputLayout[45] = 2130969164;
        textInputLayout[46] = 2130969165;
        textInputLayout[47] = 2130969173;
        textInputLayout[48] = 2130969174;
        textInputLayout[49] = 2130969175;
        textInputLayout[50] = 2130969176;
        textInputLayout[51] = 2130969524;
        textInputLayout[52] = 2130969525;
        textInputLayout[53] = 2130969526;
        textInputLayout[54] = 2130969527;
        textInputLayout[55] = 2130969528;
        textInputLayout[56] = 2130969539;
        textInputLayout[57] = 2130969540;
        textInputLayout[58] = 2130969541;
        textInputLayout[59] = 2130969592;
        textInputLayout[60] = 2130969593;
        textInputLayout[61] = 2130969594;
        textInputLayout[62] = 2130969656;
        textInputLayout[63] = 2130969664;
        textInputLayout[64] = 2130969729;
        textInputLayout[65] = 2130969730;
        textInputLayout[66] = 2130969731;
        textInputLayout[67] = 2130969732;
        textInputLayout[68] = 2130969733;
        textInputLayout[69] = 2130969734;
        textInputLayout[70] = 2130969735;
        textInputLayout[71] = 2130969765;
        textInputLayout[72] = 2130969766;
        textInputLayout[73] = 2130969767;
        TextInputLayout = textInputLayout;
        int[] themeEnforcement = new int[3];
        // The value 16842804 at index 0 is also index 0 of Chip and of MaterialTextView. The other
        // two entries, 2130969038 and 2130969039, are consecutive.
        themeEnforcement[0] = 16842804;
        themeEnforcement[1] = 2130969038;
        themeEnforcement[2] = 2130969039;
        ThemeEnforcement = themeEnforcement;
    }
}
