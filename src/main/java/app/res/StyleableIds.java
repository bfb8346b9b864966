/*
 * Pairs int arrays of attribute identifiers with int constants that name positions in those
 * arrays, so code can pick an entry by name instead of by a bare literal. The position constants
 * are compile-time constants, and they are copied into calling classes when those classes compile.
 * The arrays are built when this class initializes and are read at run time. Each array lists its
 * values in strictly ascending order, and several values recur in more than one array at different
 * positions. Not every position has a named constant, so a few entries can be reached only by a
 * raw index.
 */
package app.res;

// Each int constant is an index into the attribute array whose name it starts with.
public final class StyleableIds
{

    /**
     * These cover all eight ToolbarAttrs positions, 0 through 7. ToolbarAttrs_3 selects
     * 0x7f0401aa, which sits at index 9 in ScrimAttrs and at index 6 in ListViewAttrs, so a
     * position constant is valid only for the array it is named after.
     */
    public static final int ToolbarAttrs_0 = 0;
    public static final int ToolbarAttrs_1 = 1;
    public static final int ToolbarAttrs_2 = 2;
    public static final int ToolbarAttrs_3 = 3;
    public static final int ToolbarAttrs_4 = 4;
    public static final int ToolbarAttrs_5 = 5;
    public static final int ToolbarAttrs_6 = 6;
    public static final int ToolbarAttrs_7 = 7;

    /**
     * PopupAttrs holds three consecutive values, 0x7f0402a7 to 0x7f0402a9, so here each index
     * equals the value minus 0x7f0402a7.
     */
    public static final int PopupAttrs_0 = 0;
    public static final int PopupAttrs_1 = 1;
    public static final int PopupAttrs_2 = 2;

    /**
     * ThemeAttrs holds twelve entries, eight on its first row and four on its second, so these
     * twelve constants reach every one of them, the last being 11.
     */
    public static final int ThemeAttrs_0 = 0;
    public static final int ThemeAttrs_1 = 1;
    public static final int ThemeAttrs_2 = 2;
    public static final int ThemeAttrs_3 = 3;
    public static final int ThemeAttrs_4 = 4;
    public static final int ThemeAttrs_5 = 5;
    public static final int ThemeAttrs_6 = 6;
    public static final int ThemeAttrs_7 = 7;
    public static final int ThemeAttrs_8 = 8;
    public static final int ThemeAttrs_9 = 9;
    public static final int ThemeAttrs_10 = 10;
    public static final int ThemeAttrs_11 = 11;

    /**
     * ButtonAttrs holds nineteen entries (8 + 8 + 3), indices 0 to 18. These constants stop at 17,
     * so the final entry, 0x7f0403a3, has no name and is read as index 18.
     */
    public static final int ButtonAttrs_0 = 0;
    public static final int ButtonAttrs_1 = 1;
    public static final int ButtonAttrs_2 = 2;
    public static final int ButtonAttrs_3 = 3;
    public static final int ButtonAttrs_4 = 4;
    public static final int ButtonAttrs_5 = 5;
    public static final int ButtonAttrs_6 = 6;
    public static final int ButtonAttrs_7 = 7;
    public static final int ButtonAttrs_8 = 8;
    public static final int ButtonAttrs_9 = 9;
    public static final int ButtonAttrs_10 = 10;
    public static final int ButtonAttrs_11 = 11;
    public static final int ButtonAttrs_12 = 12;
    public static final int ButtonAttrs_13 = 13;
    public static final int ButtonAttrs_14 = 14;
    public static final int ButtonAttrs_15 = 15;
    public static final int ButtonAttrs_16 = 16;
    public static final int ButtonAttrs_17 = 17;

    /**
     * TextAppearanceAttrs holds forty-two entries (five rows of eight plus two), indices 0 to 41.
     * The constants run from 0 to 37 and then from 39 to 41.
     */
    public static final int TextAppearanceAttrs_0 = 0;
    public static final int TextAppearanceAttrs_1 = 1;
    public static final int TextAppearanceAttrs_2 = 2;
    public static final int TextAppearanceAttrs_3 = 3;
    public static final int TextAppearanceAttrs_4 = 4;
    public static final int TextAppearanceAttrs_5 = 5;
    public static final int TextAppearanceAttrs_6 = 6;
    public static final int TextAppearanceAttrs_7 = 7;
    public static final int TextAppearanceAttrs_8 = 8;
    public static final int TextAppearanceAttrs_9 = 9;
    public static final int TextAppearanceAttrs_10 = 10;
    public static final int TextAppearanceAttrs_11 = 11;
    public static final int TextAppearanceAttrs_12 = 12;
    public static final int TextAppearanceAttrs_13 = 13;
    public static final int TextAppearanceAttrs_14 = 14;
    public static final int TextAppearanceAttrs_15 = 15;
    public static final int TextAppearanceAttrs_16 = 16;
    public static final int TextAppearanceAttrs_17 = 17;
    public static final int TextAppearanceAttrs_18 = 18;
    public static final int TextAppearanceAttrs_19 = 19;
    public static final int TextAppearanceAttrs_20 = 20;
    public static final int TextAppearanceAttrs_21 = 21;
    public static final int TextAppearanceAttrs_22 = 22;
    public static final int TextAppearanceAttrs_23 = 23;
    public static final int TextAppearanceAttrs_24 = 24;
    public static final int TextAppearanceAttrs_25 = 25;
    public static final int TextAppearanceAttrs_26 = 26;
    public static final int TextAppearanceAttrs_27 = 27;
    public static final int TextAppearanceAttrs_28 = 28;
    public static final int TextAppearanceAttrs_29 = 29;
    public static final int TextAppearanceAttrs_30 = 30;
    public static final int TextAppearanceAttrs_31 = 31;
    public static final int TextAppearanceAttrs_32 = 32;
    public static final int TextAppearanceAttrs_33 = 33;
    public static final int TextAppearanceAttrs_34 = 34;
    public static final int TextAppearanceAttrs_35 = 35;
    public static final int TextAppearanceAttrs_36 = 36;
    public static final int TextAppearanceAttrs_37 = 37;
    /**
     * Index 38 has no constant. TextAppearanceAttrs[38] is 0x7f0403a3, the same value left unnamed
     * in ButtonAttrs, so the constant after 37 is 39, which selects 0x7f0403aa.
     */
    public static final int TextAppearanceAttrs_39 = 39;
    public static final int TextAppearanceAttrs_40 = 40;
    public static final int TextAppearanceAttrs_41 = 41;

    /**
     * Seven constants match the seven SwitchAttrs entries. SwitchAttrs_4 and SwitchAttrs_6 select
     * 0x7f04039d and 0x7f0403b5, which SearchAttrs holds at indices 1 and 2.
     */
    public static final int SwitchAttrs_0 = 0;
    public static final int SwitchAttrs_1 = 1;
    public static final int SwitchAttrs_2 = 2;
    public static final int SwitchAttrs_3 = 3;
    public static final int SwitchAttrs_4 = 4;
    public static final int SwitchAttrs_5 = 5;
    public static final int SwitchAttrs_6 = 6;

    public static final int ChipAttrs_0 = 0;
    public static final int ChipAttrs_1 = 1;

    /**
     * CheckableAttrs_1 selects 0x7f0402f3, the single entry of RadioAttrs, where that same value
     * is at index 0.
     */
    public static final int CheckableAttrs_0 = 0;
    public static final int CheckableAttrs_1 = 1;
    public static final int CheckableAttrs_2 = 2;

    /**
     * MenuAttrs[0] and ProgressAttrs[0] both hold 0x7f040084. MenuAttrs has two entries and
     * ProgressAttrs only one, so MenuAttrs_1 applied to ProgressAttrs would throw
     * ArrayIndexOutOfBoundsException.
     */
    public static final int MenuAttrs_0 = 0;
    public static final int MenuAttrs_1 = 1;

    public static final int ProgressAttrs_0 = 0;

    public static final int SpinnerAttrs_0 = 0;
    public static final int SpinnerAttrs_1 = 1;

    public static final int ViewAttrs_0 = 0;
    public static final int ViewAttrs_1 = 1;
    public static final int ViewAttrs_2 = 2;

    public static final int ColorAttrs_0 = 0;

    /**
     * ScrimAttrs holds twenty-one entries (8 + 8 + 5), indices 0 to 20. Constants exist for 0
     * through 16 and for 19 and 20.
     */
    public static final int ScrimAttrs_0 = 0;
    public static final int ScrimAttrs_1 = 1;
    public static final int ScrimAttrs_2 = 2;
    public static final int ScrimAttrs_3 = 3;
    public static final int ScrimAttrs_4 = 4;
    public static final int ScrimAttrs_5 = 5;
    public static final int ScrimAttrs_6 = 6;
    public static final int ScrimAttrs_7 = 7;
    public static final int ScrimAttrs_8 = 8;
    public static final int ScrimAttrs_9 = 9;
    public static final int ScrimAttrs_10 = 10;
    public static final int ScrimAttrs_11 = 11;
    public static final int ScrimAttrs_12 = 12;
    public static final int ScrimAttrs_13 = 13;
    public static final int ScrimAttrs_14 = 14;
    public static final int ScrimAttrs_15 = 15;
    public static final int ScrimAttrs_16 = 16;
    /**
     * Indices 17 and 18 have no constants. They hold 0x7f0403a0 and 0x7f0403a3, the two values
     * that make up ShapeAttrs.
     */
    public static final int ScrimAttrs_19 = 19;
    public static final int ScrimAttrs_20 = 20;

    public static final int SearchAttrs_0 = 0;
    public static final int SearchAttrs_1 = 1;
    public static final int SearchAttrs_2 = 2;

    /**
     * StateAttrs has ten entries, indices 0 to 9, but only eight are named. Index 0 (0x101020d)
     * and index 5 (0x7f040338) have no constant, so the first named position is 1.
     */
    public static final int StateAttrs_1 = 1;
    public static final int StateAttrs_2 = 2;
    public static final int StateAttrs_3 = 3;
    public static final int StateAttrs_4 = 4;
    public static final int StateAttrs_6 = 6;
    public static final int StateAttrs_7 = 7;
    public static final int StateAttrs_8 = 8;
    public static final int StateAttrs_9 = 9;

    /**
     * All ten ViewGroupAttrs positions are named. Entries 0 to 3 hold the same four consecutive
     * values as ScrimAttrs entries 1 to 4, so ViewGroupAttrs_0 and ScrimAttrs_1 pick the same
     * value.
     */
    public static final int ViewGroupAttrs_0 = 0;
    public static final int ViewGroupAttrs_1 = 1;
    public static final int ViewGroupAttrs_2 = 2;
    public static final int ViewGroupAttrs_3 = 3;
    public static final int ViewGroupAttrs_4 = 4;
    public static final int ViewGroupAttrs_5 = 5;
    public static final int ViewGroupAttrs_6 = 6;
    public static final int ViewGroupAttrs_7 = 7;
    public static final int ViewGroupAttrs_8 = 8;
    public static final int ViewGroupAttrs_9 = 9;

    public static final int LayoutAttrs_0 = 0;
    public static final int LayoutAttrs_1 = 1;

    /**
     * LayoutAttrs and ExpandAttrs are separate arrays with identical contents, so LayoutAttrs_k
     * and ExpandAttrs_k select the same value for k of 0 or 1. Writing to one array leaves the
     * other as it was.
     */
    public static final int ExpandAttrs_0 = 0;
    public static final int ExpandAttrs_1 = 1;

    /**
     * ShapeAttrs holds 0x7f0403a0 and then 0x7f0403a3. That pair also appears in ButtonAttrs at 17
     * and 18, in TextAppearanceAttrs at 37 and 38, in ScrimAttrs at 17 and 18, and in
     * CoordinatorAttrs at 55 and 56.
     */
    public static final int ShapeAttrs_0 = 0;
    public static final int ShapeAttrs_1 = 1;

    public static final int TabAttrs_0 = 0;
    public static final int TabAttrs_1 = 1;
    public static final int TabAttrs_2 = 2;

    /**
     * TabAttrs and CardAttrs share their last two values, 0x101057f and 0x7f0402b0, at indices 1
     * and 2, and differ only at index 0.
     */
    public static final int CardAttrs_0 = 0;
    public static final int CardAttrs_1 = 1;
    public static final int CardAttrs_2 = 2;

    public static final int RatingAttrs_0 = 0;
    public static final int RatingAttrs_1 = 1;
    public static final int RatingAttrs_2 = 2;

    public static final int RadioAttrs_0 = 0;

    public static final int DividerAttrs_0 = 0;

    /**
     * All ten SwipeAttrs entries are named. The values step by one except between indices 4 and 5,
     * where 0x7f040143 (held by ScrimAttrs at index 8) is absent, so from index 5 on the gap
     * between index and value grows by one.
     */
    public static final int SwipeAttrs_0 = 0;
    public static final int SwipeAttrs_1 = 1;
    public static final int SwipeAttrs_2 = 2;
    public static final int SwipeAttrs_3 = 3;
    public static final int SwipeAttrs_4 = 4;
    public static final int SwipeAttrs_5 = 5;
    public static final int SwipeAttrs_6 = 6;
    public static final int SwipeAttrs_7 = 7;
    public static final int SwipeAttrs_8 = 8;
    public static final int SwipeAttrs_9 = 9;

    /**
     * All eight ListViewAttrs positions are named. ListViewAttrs_4 and ListViewAttrs_5 select
     * 0x7f040077 and 0x7f040078, which ScrimAttrs holds at indices 6 and 7.
     */
    public static final int ListViewAttrs_0 = 0;
    public static final int ListViewAttrs_1 = 1;
    public static final int ListViewAttrs_2 = 2;
    public static final int ListViewAttrs_3 = 3;
    public static final int ListViewAttrs_4 = 4;
    public static final int ListViewAttrs_5 = 5;
    public static final int ListViewAttrs_6 = 6;
    public static final int ListViewAttrs_7 = 7;

    public static final int TabLayoutAttrs_0 = 0;
    public static final int TabLayoutAttrs_1 = 1;
    public static final int TabLayoutAttrs_2 = 2;

    /**
     * ImageViewAttrs holds twenty-six entries (8 + 8 + 8 + 2), and all of them are named. Values
     * climb by one up to index 22 (0x7f040400) and then jump to 0x7f040402. From index 23 on, each
     * value is the index plus 0x7f0403eb rather than plus 0x7f0403ea.
     */
    public static final int ImageViewAttrs_0 = 0;
    public static final int ImageViewAttrs_1 = 1;
    public static final int ImageViewAttrs_2 = 2;
    public static final int ImageViewAttrs_3 = 3;
    public static final int ImageViewAttrs_4 = 4;
    public static final int ImageViewAttrs_5 = 5;
    public static final int ImageViewAttrs_6 = 6;
    public static final int ImageViewAttrs_7 = 7;
    public static final int ImageViewAttrs_8 = 8;
    public static final int ImageViewAttrs_9 = 9;
    public static final int ImageViewAttrs_10 = 10;
    public static final int ImageViewAttrs_11 = 11;
    public static final int ImageViewAttrs_12 = 12;
    public static final int ImageViewAttrs_13 = 13;
    public static final int ImageViewAttrs_14 = 14;
    public static final int ImageViewAttrs_15 = 15;
    public static final int ImageViewAttrs_16 = 16;
    public static final int ImageViewAttrs_17 = 17;
    public static final int ImageViewAttrs_18 = 18;
    public static final int ImageViewAttrs_19 = 19;
    public static final int ImageViewAttrs_20 = 20;
    public static final int ImageViewAttrs_21 = 21;
    public static final int ImageViewAttrs_22 = 22;
    public static final int ImageViewAttrs_23 = 23;
    public static final int ImageViewAttrs_24 = 24;
    public static final int ImageViewAttrs_25 = 25;

    /**
     * SeekBarAttrs holds sixteen entries (two rows of eight), indices 0 to 15. Constants cover 0
     * through 10 and then only 12 and 14.
     */
    public static final int SeekBarAttrs_0 = 0;
    public static final int SeekBarAttrs_1 = 1;
    public static final int SeekBarAttrs_2 = 2;
    public static final int SeekBarAttrs_3 = 3;
    public static final int SeekBarAttrs_4 = 4;
    public static final int SeekBarAttrs_5 = 5;
    public static final int SeekBarAttrs_6 = 6;
    public static final int SeekBarAttrs_7 = 7;
    public static final int SeekBarAttrs_8 = 8;
    public static final int SeekBarAttrs_9 = 9;
    public static final int SeekBarAttrs_10 = 10;
    /**
     * Indices 11, 13 and 15 have no constants; they hold 0x1010585, 0x7f0401fa and 0x7f04042b.
     * SeekBarAttrs_12 selects 0x7f0401f1 and SeekBarAttrs_14 selects 0x7f040409.
     */
    public static final int SeekBarAttrs_12 = 12;
    public static final int SeekBarAttrs_14 = 14;

    public static final int ImageAttrs_0 = 0;

    /**
     * CoordinatorAttrs holds sixty-five entries (eight rows of eight plus one), indices 0 to 64.
     * The constants cover 0 to 54 and 57 to 64.
     */
    public static final int CoordinatorAttrs_0 = 0;
    public static final int CoordinatorAttrs_1 = 1;
    public static final int CoordinatorAttrs_2 = 2;
    public static final int CoordinatorAttrs_3 = 3;
    public static final int CoordinatorAttrs_4 = 4;
    public static final int CoordinatorAttrs_5 = 5;
    public static final int CoordinatorAttrs_6 = 6;
    public static final int CoordinatorAttrs_7 = 7;
    public static final int CoordinatorAttrs_8 = 8;
    public static final int CoordinatorAttrs_9 = 9;
    public static final int CoordinatorAttrs_10 = 10;
    public static final int CoordinatorAttrs_11 = 11;
    public static final int CoordinatorAttrs_12 = 12;
    public static final int CoordinatorAttrs_13 = 13;
    public static final int CoordinatorAttrs_14 = 14;
    public static final int CoordinatorAttrs_15 = 15;
    public static final int CoordinatorAttrs_16 = 16;
    public static final int CoordinatorAttrs_17 = 17;
    public static final int CoordinatorAttrs_18 = 18;
    public static final int CoordinatorAttrs_19 = 19;
    public static final int CoordinatorAttrs_20 = 20;
    public static final int CoordinatorAttrs_21 = 21;
    public static final int CoordinatorAttrs_22 = 22;
    public static final int CoordinatorAttrs_23 = 23;
    public static final int CoordinatorAttrs_24 = 24;
    public static final int CoordinatorAttrs_25 = 25;
    public static final int CoordinatorAttrs_26 = 26;
    public static final int CoordinatorAttrs_27 = 27;
    public static final int CoordinatorAttrs_28 = 28;
    public static final int CoordinatorAttrs_29 = 29;
    public static final int CoordinatorAttrs_30 = 30;
    public static final int CoordinatorAttrs_31 = 31;
    public static final int CoordinatorAttrs_32 = 32;
    public static final int CoordinatorAttrs_33 = 33;
    public static final int CoordinatorAttrs_34 = 34;
    public static final int CoordinatorAttrs_35 = 35;
    public static final int CoordinatorAttrs_36 = 36;
    public static final int CoordinatorAttrs_37 = 37;
    public static final int CoordinatorAttrs_38 = 38;
    public static final int CoordinatorAttrs_39 = 39;
    public static final int CoordinatorAttrs_40 = 40;
    public static final int CoordinatorAttrs_41 = 41;
    public static final int CoordinatorAttrs_42 = 42;
    public static final int CoordinatorAttrs_43 = 43;
    public static final int CoordinatorAttrs_44 = 44;
    public static final int CoordinatorAttrs_45 = 45;
    public static final int CoordinatorAttrs_46 = 46;
    public static final int CoordinatorAttrs_47 = 47;
    public static final int CoordinatorAttrs_48 = 48;
    public static final int CoordinatorAttrs_49 = 49;
    public static final int CoordinatorAttrs_50 = 50;
    public static final int CoordinatorAttrs_51 = 51;
    public static final int CoordinatorAttrs_52 = 52;
    public static final int CoordinatorAttrs_53 = 53;
    public static final int CoordinatorAttrs_54 = 54;
    /**
     * Indices 55 and 56 have no names; they hold the ShapeAttrs pair 0x7f0403a0 and 0x7f0403a3.
     * CoordinatorAttrs_57 therefore selects 0x7f0403c8.
     */
    public static final int CoordinatorAttrs_57 = 57;
    public static final int CoordinatorAttrs_58 = 58;
    public static final int CoordinatorAttrs_59 = 59;
    public static final int CoordinatorAttrs_60 = 60;
    public static final int CoordinatorAttrs_61 = 61;
    public static final int CoordinatorAttrs_62 = 62;
    public static final int CoordinatorAttrs_63 = 63;
    public static final int CoordinatorAttrs_64 = 64;

    /**
     * FontAttrs[0] is 0x1010034, the same value found at index 0 of TextAppearanceAttrs and
     * CardAttrs.
     */
    public static final int FontAttrs_0 = 0;
    public static final int FontAttrs_1 = 1;
    public static final int FontAttrs_2 = 2;

    /**
     * Brackets after the name declare the same type as int[] ToolbarAttrs. The final modifier
     * fixes the reference but not the elements, so all code reading ToolbarAttrs works on one
     * shared array object.
     */
    public static final int ToolbarAttrs[] = {
        0x10100d4, 0x101048f, 0x1010540, 0x7f0401aa, 0x7f0401c1, 0x7f0402ab, 0x7f0402ac, 0x7f0403d4
    };
    public static final int PopupAttrs[] = {
        0x7f0402a7, 0x7f0402a8, 0x7f0402a9
    };
    /**
     * Inserting a value into any array moves each later entry up one place. Every position
     * constant after the insertion point must then be raised by one to keep selecting the same
     * value, and ascending order should be kept.
     */
    public static final int ThemeAttrs[] = {
        0x7f04006f, 0x7f040079, 0x7f04007a, 0x7f04007c, 0x7f04007d, 0x7f04007e, 0x7f040219, 0x7f04021a, 
        0x7f0402fd, 0x7f040339, 0x7f04047e, 0x7f04047f
    };
    /**
     * Its index 0 value, 0x101011f, also opens ListViewAttrs and sits at index 2 of
     * CoordinatorAttrs and index 4 of TextAppearanceAttrs.
     */
    public static final int ButtonAttrs[] = {
        0x101011f, 0x1010120, 0x1010440, 0x7f040077, 0x7f040086, 0x7f040087, 0x7f040088, 0x7f040089, 
        0x7f04008a, 0x7f04008c, 0x7f04008d, 0x7f04008e, 0x7f040201, 0x7f040346, 0x7f040348, 0x7f040349, 
        0x7f04034c, 0x7f0403a0, 0x7f0403a3
    };
    public static final int TextAppearanceAttrs[] = {
        0x1010034, 0x1010095, 0x1010098, 0x10100ab, 0x101011f, 0x101014f, 0x10101e5, 0x7f0400cc, 
        0x7f0400cd, 0x7f0400d0, 0x7f0400d1, 0x7f0400d3, 0x7f0400d4, 0x7f0400d5, 0x7f0400d7, 0x7f0400d8, 
        0x7f0400d9, 0x7f0400da, 0x7f0400db, 0x7f0400dc, 0x7f0400dd, 0x7f0400e2, 0x7f0400e3, 0x7f0400e4, 
        0x7f0400e6, 0x7f0400fb, 0x7f0400fc, 0x7f0400fd, 0x7f0400fe, 0x7f0400ff, 0x7f040100, 0x7f040101, 
        0x7f0401b8, 0x7f04020e, 0x7f04021d, 0x7f040221, 0x7f040388, 0x7f0403a0, 0x7f0403a3, 0x7f0403aa, 
        0x7f040427, 0x7f040430
    };
    public static final int SwitchAttrs[] = {
        0x7f0400cb, 0x7f0400de, 0x7f0400df, 0x7f0400e0, 0x7f04039d, 0x7f0403b4, 0x7f0403b5
    };
    public static final int ChipAttrs[] = {
        0x7f0400f7, 0x7f0400fa
    };
    public static final int CheckableAttrs[] = {
        0x7f0400f8, 0x7f0402f3, 0x7f04039e
    };
    public static final int MenuAttrs[] = {
        0x7f040084, 0x7f040085
    };
    public static final int ProgressAttrs[] = {
        0x7f040084
    };
    public static final int SpinnerAttrs[] = {
        0x7f040252, 0x7f0402b1
    };
    public static final int ViewAttrs[] = {
        0x1010109, 0x1010200, 0x7f0401fd
    };
    public static final int ColorAttrs[] = {
        0x1010220
    };
    /**
     * It begins with 0x10100d4, which is also the first value of ToolbarAttrs, so ToolbarAttrs_0
     * and ScrimAttrs_0 select the same value.
     */
    public static final int ScrimAttrs[] = {
        0x10100d4, 0x10101b7, 0x10101b8, 0x10101b9, 0x10101ba, 0x10101e5, 0x7f040077, 0x7f040078, 
        0x7f040143, 0x7f0401aa, 0x7f04021c, 0x7f04021e, 0x7f04021f, 0x7f040220, 0x7f040222, 0x7f040223, 
        0x7f040388, 0x7f0403a0, 0x7f0403a3, 0x7f0403d6, 0x7f0403d7
    };
    public static final int SearchAttrs[] = {
        0x7f0400ca, 0x7f04039d, 0x7f0403b5
    };
    public static final int StateAttrs[] = {
        0x101020d, 0x7f04017c, 0x7f04017d, 0x7f04017e, 0x7f04017f, 0x7f040338, 0x7f040377, 0x7f040498, 
        0x7f040499, 0x7f04049a
    };
    public static final int ViewGroupAttrs[] = {
        0x10101b7, 0x10101b8, 0x10101b9, 0x10101ba, 0x7f040240, 0x7f04024b, 0x7f04024c, 0x7f040253, 
        0x7f040254, 0x7f040258
    };
    public static final int LayoutAttrs[] = {
        0x7f0400b1, 0x7f040479
    };
    public static final int ExpandAttrs[] = {
        0x7f0400b1, 0x7f040479
    };
    public static final int ShapeAttrs[] = {
        0x7f0403a0, 0x7f0403a3
    };
    public static final int TabAttrs[] = {
        0x10104b6, 0x101057f, 0x7f0402b0
    };
    public static final int CardAttrs[] = {
        0x1010034, 0x101057f, 0x7f0402b0
    };
    public static final int RatingAttrs[] = {
        0x7f040332, 0x7f0403dd, 0x7f04044b
    };
    public static final int RadioAttrs[] = {
        0x7f0402f3
    };
    public static final int DividerAttrs[] = {
        0x7f04008b
    };
    public static final int SwipeAttrs[] = {
        0x7f04013e, 0x7f04013f, 0x7f040140, 0x7f040141, 0x7f040142, 0x7f040144, 0x7f040145, 0x7f040146, 
        0x7f040147, 0x7f040148
    };
    public static final int ListViewAttrs[] = {
        0x101011f, 0x7f040024, 0x7f04005e, 0x7f040074, 0x7f040077, 0x7f040078, 0x7f0401aa, 0x7f0402fb
    };
    public static final int TabLayoutAttrs[] = {
        0x1010002, 0x10100f2, 0x101014f
    };
    public static final int ImageViewAttrs[] = {
        0x7f0403ea, 0x7f0403eb, 0x7f0403ec, 0x7f0403ed, 0x7f0403ee, 0x7f0403ef, 0x7f0403f0, 0x7f0403f1, 
        0x7f0403f2, 0x7f0403f3, 0x7f0403f4, 0x7f0403f5, 0x7f0403f6, 0x7f0403f7, 0x7f0403f8, 0x7f0403f9, 
        0x7f0403fa, 0x7f0403fb, 0x7f0403fc, 0x7f0403fd, 0x7f0403fe, 0x7f0403ff, 0x7f040400, 0x7f040402, 
        0x7f040403, 0x7f040404
    };
    public static final int SeekBarAttrs[] = {
        0x1010095, 0x1010096, 0x1010097, 0x1010098, 0x101009a, 0x101009b, 0x1010161, 0x1010162, 
        0x1010163, 0x1010164, 0x10103ac, 0x1010585, 0x7f0401f1, 0x7f0401fa, 0x7f040409, 0x7f04042b
    };
    public static final int ImageAttrs[] = {
        0x7f040429
    };
    /**
     * At sixty-five entries this is the longest array here. After its five leading values the rest
     * come in runs of consecutive values; for example, 0x7f040098 to 0x7f0400a2 fill indices 5 to
     * 15.
     */
    public static final int CoordinatorAttrs[] = {
        0x101000e, 0x101009a, 0x101011f, 0x101013f, 0x1010150, 0x7f040098, 0x7f040099, 0x7f04009a, 
        0x7f04009b, 0x7f04009c, 0x7f04009d, 0x7f04009e, 0x7f04009f, 0x7f0400a0, 0x7f0400a1, 0x7f0400a2, 
        0x7f040149, 0x7f04014a, 0x7f04014b, 0x7f04014c, 0x7f04014d, 0x7f04014e, 0x7f0401b0, 0x7f0401b1, 
        0x7f0401b2, 0x7f0401b3, 0x7f0401b4, 0x7f0401b5, 0x7f0401b9, 0x7f0401ba, 0x7f0401bb, 0x7f0401bc, 
        0x7f0401bd, 0x7f0401be, 0x7f0401bf, 0x7f0401c2, 0x7f040209, 0x7f04020a, 0x7f04020b, 0x7f04020c, 
        0x7f040213, 0x7f040214, 0x7f040215, 0x7f040216, 0x7f040350, 0x7f040351, 0x7f040352, 0x7f040353, 
        0x7f040354, 0x7f04035d, 0x7f04035e, 0x7f04035f, 0x7f040369, 0x7f04036a, 0x7f04036b, 0x7f0403a0, 
        0x7f0403a3, 0x7f0403c8, 0x7f0403c9, 0x7f0403ca, 0x7f0403cb, 0x7f0403cc, 0x7f0403e1, 0x7f0403e2, 
        0x7f0403e3
    };
    /**
     * Its three entries match the three FontAttrs_ constants, 0 to 2.
     */
    public static final int FontAttrs[] = {
        0x1010034, 0x7f0401b6, 0x7f0401b7
    };
}
