/*
 * Public, constant-only holder: integer ID arrays plus int positions into them, with no methods,
 * so the only runtime work is building the arrays when the class initializes. Each INDEX
 * constant's value equals the first number in its name, and the second number counts how many
 * constants with that value came before it, so INDEX_0_1 through INDEX_0_32 all equal 0. Each
 * ATTRS array's length equals the first number in its name, and every array keeps its values in
 * strictly ascending order. Nothing here links a given index to a given array, so a position is
 * only meaningful with an array whose length exceeds it.
 */
package resources.ids;

/** 样式属性 ID 数组及其下标常量；常量名含下标值与出现序号，数组名含数组长度与出现序号。 */
public final class ResourceIds {
  /**
   * Each of these is a compile-time constant with a literal initializer, so Java copies the value
   * into any class that reads it; changing a value here takes effect elsewhere only after those
   * classes are recompiled.
   */
  public static final int INDEX_1_1 = 1;
  /**
   * Value 0 has 32 constants here, the most of any value; they are equal ints, so code comparing
   * positions cannot tell them apart, and only the name records which occurrence is meant.
   */
  public static final int INDEX_0_1 = 0;
  public static final int INDEX_27_1 = 27;
  public static final int INDEX_8_1 = 8;
  public static final int INDEX_34_1 = 34;
  public static final int INDEX_13_1 = 13;
  public static final int INDEX_3_1 = 3;
  public static final int INDEX_9_1 = 9;
  public static final int INDEX_21_1 = 21;
  /**
   * 63 is in range for just one array here, ATTRS_65_1, whose last position is 64; used with the
   * 42-entry array it would throw ArrayIndexOutOfBoundsException, since that array ends at 41.
   */
  public static final int INDEX_63_1 = 63;
  public static final int INDEX_2_1 = 2;
  /**
   * Second occurrence of value 1; like INDEX_1_1 it picks the second element of whatever array it
   * is used with, for example 2130969166 in ATTRS_2_1 or 16843919 in ATTRS_8_1.
   */
  public static final int INDEX_1_2 = 1;
  public static final int INDEX_6_1 = 6;
  public static final int INDEX_1_3 = 1;
  public static final int INDEX_2_2 = 2;
  public static final int INDEX_2_3 = 2;
  public static final int INDEX_0_2 = 0;
  public static final int INDEX_14_1 = 14;
  public static final int INDEX_18_1 = 18;
  public static final int INDEX_1_4 = 1;
  public static final int INDEX_14_2 = 14;
  public static final int INDEX_19_1 = 19;
  public static final int INDEX_4_1 = 4;
  public static final int INDEX_0_3 = 0;
  public static final int INDEX_2_4 = 2;
  public static final int INDEX_0_4 = 0;
  public static final int INDEX_5_1 = 5;
  public static final int INDEX_12_1 = 12;
  public static final int INDEX_18_2 = 18;
  public static final int INDEX_10_1 = 10;
  public static final int INDEX_4_2 = 4;
  public static final int INDEX_10_2 = 10;
  public static final int INDEX_17_1 = 17;
  public static final int INDEX_29_1 = 29;
  public static final int INDEX_0_5 = 0;
  public static final int INDEX_5_2 = 5;
  public static final int INDEX_7_1 = 7;
  public static final int INDEX_0_6 = 0;
  public static final int INDEX_20_1 = 20;
  public static final int INDEX_2_5 = 2;
  /**
   * 41 is the last valid position of ATTRS_42_1, where it reads 2130969580, and is also valid in
   * ATTRS_65_1, where the same position reads 2130969032 instead.
   */
  public static final int INDEX_41_1 = 41;
  public static final int INDEX_0_7 = 0;
  public static final int INDEX_1_5 = 1;
  public static final int INDEX_0_8 = 0;
  public static final int INDEX_6_2 = 6;
  public static final int INDEX_6_3 = 6;
  public static final int INDEX_49_1 = 49;
  public static final int INDEX_10_3 = 10;
  public static final int INDEX_0_9 = 0;
  public static final int INDEX_52_1 = 52;
  public static final int INDEX_3_2 = 3;
  public static final int INDEX_51_1 = 51;
  public static final int INDEX_43_1 = 43;
  public static final int INDEX_0_10 = 0;
  public static final int INDEX_7_2 = 7;
  public static final int INDEX_11_1 = 11;
  public static final int INDEX_31_1 = 31;
  public static final int INDEX_20_2 = 20;
  public static final int INDEX_7_3 = 7;
  public static final int INDEX_0_11 = 0;
  public static final int INDEX_50_1 = 50;
  public static final int INDEX_1_6 = 1;
  public static final int INDEX_8_2 = 8;
  public static final int INDEX_25_1 = 25;
  public static final int INDEX_2_6 = 2;
  public static final int INDEX_4_3 = 4;
  public static final int INDEX_4_4 = 4;
  public static final int INDEX_14_3 = 14;
  public static final int INDEX_1_7 = 1;
  public static final int INDEX_5_3 = 5;
  public static final int INDEX_61_1 = 61;
  public static final int INDEX_5_4 = 5;
  public static final int INDEX_1_8 = 1;
  public static final int INDEX_12_2 = 12;
  public static final int INDEX_16_1 = 16;
  public static final int INDEX_30_1 = 30;
  public static final int INDEX_8_3 = 8;
  public static final int INDEX_5_5 = 5;
  public static final int INDEX_20_3 = 20;
  public static final int INDEX_1_9 = 1;
  public static final int INDEX_3_3 = 3;
  public static final int INDEX_5_6 = 5;
  public static final int INDEX_23_1 = 23;
  public static final int INDEX_40_1 = 40;
  public static final int INDEX_2_7 = 2;
  public static final int INDEX_7_4 = 7;
  public static final int INDEX_0_12 = 0;
  public static final int INDEX_1_10 = 1;
  public static final int INDEX_3_4 = 3;
  public static final int INDEX_0_13 = 0;
  public static final int INDEX_3_5 = 3;
  public static final int INDEX_4_5 = 4;
  public static final int INDEX_3_6 = 3;
  public static final int INDEX_35_1 = 35;
  public static final int INDEX_8_4 = 8;
  public static final int INDEX_0_14 = 0;
  public static final int INDEX_3_7 = 3;
  public static final int INDEX_47_1 = 47;
  public static final int INDEX_32_1 = 32;
  public static final int INDEX_5_7 = 5;
  public static final int INDEX_1_11 = 1;
  public static final int INDEX_19_2 = 19;
  public static final int INDEX_6_4 = 6;
  public static final int INDEX_21_2 = 21;
  public static final int INDEX_26_1 = 26;
  public static final int INDEX_30_2 = 30;
  public static final int INDEX_4_6 = 4;
  public static final int INDEX_1_12 = 1;
  public static final int INDEX_27_2 = 27;
  public static final int INDEX_40_2 = 40;
  public static final int INDEX_4_7 = 4;
  public static final int INDEX_1_13 = 1;
  public static final int INDEX_1_14 = 1;
  public static final int INDEX_24_1 = 24;
  public static final int INDEX_15_1 = 15;
  public static final int INDEX_9_2 = 9;
  public static final int INDEX_0_15 = 0;
  public static final int INDEX_1_15 = 1;
  public static final int INDEX_7_5 = 7;
  public static final int INDEX_37_1 = 37;
  public static final int INDEX_15_2 = 15;
  public static final int INDEX_41_2 = 41;
  public static final int INDEX_3_8 = 3;
  public static final int INDEX_9_3 = 9;
  public static final int INDEX_2_8 = 2;
  public static final int INDEX_6_5 = 6;
  public static final int INDEX_5_8 = 5;
  public static final int INDEX_6_6 = 6;
  public static final int INDEX_45_1 = 45;
  public static final int INDEX_0_16 = 0;
  public static final int INDEX_22_1 = 22;
  public static final int INDEX_4_8 = 4;
  public static final int INDEX_44_1 = 44;
  public static final int INDEX_6_7 = 6;
  public static final int INDEX_24_2 = 24;
  public static final int INDEX_5_9 = 5;
  public static final int INDEX_5_10 = 5;
  public static final int INDEX_19_3 = 19;
  public static final int INDEX_62_1 = 62;
  public static final int INDEX_36_1 = 36;
  public static final int INDEX_31_2 = 31;
  public static final int INDEX_3_9 = 3;
  public static final int INDEX_1_16 = 1;
  public static final int INDEX_2_9 = 2;
  public static final int INDEX_15_3 = 15;
  public static final int INDEX_7_6 = 7;
  public static final int INDEX_1_17 = 1;
  public static final int INDEX_7_7 = 7;
  public static final int INDEX_0_17 = 0;
  public static final int INDEX_37_2 = 37;
  public static final int INDEX_10_4 = 10;
  /**
   * 42 is one past the end of ATTRS_42_1, so of the arrays here only ATTRS_65_1 accepts it,
   * yielding 2130969033.
   */
  public static final int INDEX_42_1 = 42;
  public static final int INDEX_2_10 = 2;
  public static final int INDEX_0_18 = 0;
  public static final int INDEX_33_1 = 33;
  public static final int INDEX_1_18 = 1;
  public static final int INDEX_2_11 = 2;
  public static final int INDEX_14_4 = 14;
  public static final int INDEX_22_2 = 22;
  public static final int INDEX_6_8 = 6;
  public static final int INDEX_1_19 = 1;
  public static final int INDEX_16_2 = 16;
  public static final int INDEX_4_9 = 4;
  public static final int INDEX_6_9 = 6;
  public static final int INDEX_17_2 = 17;
  public static final int INDEX_6_10 = 6;
  public static final int INDEX_38_1 = 38;
  public static final int INDEX_1_20 = 1;
  public static final int INDEX_6_11 = 6;
  public static final int INDEX_39_1 = 39;
  public static final int INDEX_3_10 = 3;
  public static final int INDEX_0_19 = 0;
  public static final int INDEX_7_8 = 7;
  public static final int INDEX_11_2 = 11;
  public static final int INDEX_2_12 = 2;
  public static final int INDEX_34_2 = 34;
  public static final int INDEX_25_2 = 25;
  public static final int INDEX_2_13 = 2;
  public static final int INDEX_2_14 = 2;
  public static final int INDEX_1_21 = 1;
  public static final int INDEX_0_20 = 0;
  public static final int INDEX_28_1 = 28;
  public static final int INDEX_60_1 = 60;
  public static final int INDEX_0_21 = 0;
  public static final int INDEX_9_4 = 9;
  public static final int INDEX_8_5 = 8;
  public static final int INDEX_33_2 = 33;
  public static final int INDEX_39_2 = 39;
  public static final int INDEX_1_22 = 1;
  public static final int INDEX_16_3 = 16;
  public static final int INDEX_0_22 = 0;
  public static final int INDEX_0_23 = 0;
  public static final int INDEX_0_24 = 0;
  public static final int INDEX_14_5 = 14;
  public static final int INDEX_8_6 = 8;
  public static final int INDEX_36_2 = 36;
  public static final int INDEX_9_5 = 9;
  public static final int INDEX_2_15 = 2;
  public static final int INDEX_11_3 = 11;
  public static final int INDEX_54_1 = 54;
  public static final int INDEX_2_16 = 2;
  public static final int INDEX_10_5 = 10;
  public static final int INDEX_7_9 = 7;
  public static final int INDEX_13_2 = 13;
  public static final int INDEX_9_6 = 9;
  public static final int INDEX_15_4 = 15;
  public static final int INDEX_28_2 = 28;
  public static final int INDEX_8_7 = 8;
  public static final int INDEX_3_11 = 3;
  public static final int INDEX_1_23 = 1;
  public static final int INDEX_57_1 = 57;
  public static final int INDEX_9_7 = 9;
  public static final int INDEX_23_2 = 23;
  public static final int INDEX_2_17 = 2;
  public static final int INDEX_13_3 = 13;
  public static final int INDEX_4_10 = 4;
  public static final int INDEX_58_1 = 58;
  public static final int INDEX_0_25 = 0;
  public static final int INDEX_2_18 = 2;
  public static final int INDEX_4_11 = 4;
  public static final int INDEX_7_10 = 7;
  public static final int INDEX_1_24 = 1;
  public static final int INDEX_6_12 = 6;
  public static final int INDEX_10_6 = 10;
  /**
   * 64 is the largest index and the last position of the largest array: ATTRS_65_1[64] is
   * 2130969513, and no array here is long enough for 65.
   */
  public static final int INDEX_64_1 = 64;
  public static final int INDEX_12_3 = 12;
  public static final int INDEX_5_11 = 5;
  public static final int INDEX_11_4 = 11;
  public static final int INDEX_3_12 = 3;
  public static final int INDEX_8_8 = 8;
  public static final int INDEX_1_25 = 1;
  public static final int INDEX_13_4 = 13;
  public static final int INDEX_0_26 = 0;
  public static final int INDEX_48_1 = 48;
  public static final int INDEX_9_8 = 9;
  public static final int INDEX_2_19 = 2;
  public static final int INDEX_12_4 = 12;
  public static final int INDEX_1_26 = 1;
  public static final int INDEX_59_1 = 59;
  public static final int INDEX_26_2 = 26;
  public static final int INDEX_0_27 = 0;
  public static final int INDEX_16_4 = 16;
  public static final int INDEX_12_5 = 12;
  public static final int INDEX_5_12 = 5;
  public static final int INDEX_46_1 = 46;
  public static final int INDEX_4_12 = 4;
  public static final int INDEX_53_1 = 53;
  public static final int INDEX_9_9 = 9;
  public static final int INDEX_32_2 = 32;
  public static final int INDEX_1_27 = 1;
  public static final int INDEX_35_2 = 35;
  public static final int INDEX_1_28 = 1;
  public static final int INDEX_29_2 = 29;
  public static final int INDEX_3_13 = 3;
  public static final int INDEX_0_28 = 0;
  public static final int INDEX_0_29 = 0;
  public static final int INDEX_6_13 = 6;
  public static final int INDEX_2_20 = 2;
  public static final int INDEX_0_30 = 0;
  public static final int INDEX_0_31 = 0;
  /**
   * INDEX_0_32 carries the highest occurrence count in the list; a further constant with value 0
   * would follow the same scheme as INDEX_0_33.
   */
  public static final int INDEX_0_32 = 0;
  public static final int INDEX_4_13 = 4;
  /**
   * The length matches the name (8 here), and the ascending order holds across the jump from
   * values near 16.8 million to values near 2.13 billion, all of which fit below the signed int
   * limit of 2147483647.
   */
  public static final int[] ATTRS_8_1 = new int[] {
    16842964, 16843919, 16844096, 2130968931, 2130968952, 2130969168, 2130969169, 2130969494
  };
  /**
   * The second number in an array name counts arrays of the same length, so ATTRS_2_1 through
   * ATTRS_2_8 are eight distinct two-element arrays; the name says nothing about their contents.
   */
  public static final int[] ATTRS_2_1 = new int[] {
    2130969165, 2130969166
  };
  public static final int[] ATTRS_7_1 = new int[] {
    2130968644, 2130968654, 2130968656, 2130969042, 2130969242, 2130969294, 2130969683
  };
  /**
   * Entries are strictly ascending; inserting a value at its sorted place shifts every later entry
   * up by one, which changes what any position at or after that point selects from this array.
   */
  public static final int[] ATTRS_18_1 = new int[] {
    16843039, 16843840, 2130968652, 2130968687, 2130968688, 2130968689, 2130968690, 2130968691,
    2130968693, 2130968694, 2130968695, 2130969015, 2130969307, 2130969309, 2130969310, 2130969313,
    2130969433, 2130969436
  };
  /**
   * The same ID can sit at different positions in different arrays: 2130969433 and 2130969436 are
   * entries 37 and 38 here but entries 0 and 1 in ATTRS_2_7, so a position is correct only for the
   * array it was taken from.
   */
  public static final int[] ATTRS_42_1 = new int[] {
    16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968743,
    2130968744, 2130968747, 2130968748, 2130968750, 2130968751, 2130968752, 2130968754, 2130968755,
    2130968756, 2130968757, 2130968758, 2130968759, 2130968760, 2130968765, 2130968766, 2130968767,
    2130968769, 2130968777, 2130968778, 2130968779, 2130968780, 2130968781, 2130968782, 2130968783,
    2130968943, 2130969026, 2130969046, 2130969050, 2130969411, 2130969433, 2130969436, 2130969446,
    2130969576, 2130969580
  };
  public static final int[] ATTRS_7_2 = new int[] {
    2130968742, 2130968761, 2130968762, 2130968763, 2130969431, 2130969464, 2130969465
  };
  public static final int[] ATTRS_2_2 = new int[] {
    2130968773, 2130968776
  };
  public static final int[] ATTRS_3_1 = new int[] {
    2130968774, 2130969234, 2130969432
  };
  public static final int[] ATTRS_2_3 = new int[] {
    2130968685, 2130968686
  };
  /**
   * Holds only the first entry of ATTRS_2_3, 2130968685, so index 0 reads the same value from both
   * arrays, while index 1 is out of range here.
   */
  public static final int[] ATTRS_1_1 = new int[] {
    2130968685
  };
  public static final int[] ATTRS_2_4 = new int[] {
    2130969084, 2130969172
  };
  public static final int[] ATTRS_3_2 = new int[] {
    16843017, 16843264, 2130969012
  };
  public static final int[] ATTRS_1_2 = new int[] {
    16843296
  };
  /**
   * Starts with the same ID as ATTRS_8_1 (16842964) and shares 16843191 through 16843194 with
   * ATTRS_10_2, but at its own positions: 16843191 is entry 1 here and entry 0 there.
   */
  public static final int[] ATTRS_21_1 = new int[] {
    16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968652, 2130968653,
    2130968844, 2130968931, 2130969045, 2130969047, 2130969048, 2130969049, 2130969051, 2130969052,
    2130969411, 2130969433, 2130969436, 2130969502, 2130969503
  };
  public static final int[] ATTRS_3_3 = new int[] {
    2130968741, 2130969431, 2130969465
  };
  public static final int[] ATTRS_10_1 = new int[] {
    16843277, 2130968868, 2130968869, 2130968870, 2130968871, 2130969292, 2130969399, 2130969708,
    2130969709, 2130969710
  };
  public static final int[] ATTRS_10_2 = new int[] {
    16843191, 16843192, 16843193, 16843194, 2130969068, 2130969077, 2130969078, 2130969085,
    2130969086, 2130969090
  };
  public static final int[] ATTRS_2_5 = new int[] {
    2130968726, 2130969679
  };
  /**
   * Same two values in the same order as ATTRS_2_5, but a separate array object: the two
   * references are not ==, and since final fixes only the reference, a write to an element of one
   * leaves the other unchanged.
   */
  public static final int[] ATTRS_2_6 = new int[] {
    2130968726, 2130969679
  };
  public static final int[] ATTRS_2_7 = new int[] {
    2130969433, 2130969436
  };
  public static final int[] ATTRS_3_4 = new int[] {
    16843958, 16844159, 2130969171
  };
  /**
   * Differs from ATTRS_3_4 only in entry 0 (16842804 instead of 16843958); entries 1 and 2 match,
   * so indices 1 and 2 read the same IDs from both.
   */
  public static final int[] ATTRS_3_5 = new int[] {
    16842804, 16844159, 2130969171
  };
  public static final int[] ATTRS_2_8 = new int[] {
    2130968775, 2130969093
  };
  public static final int[] ATTRS_3_6 = new int[] {
    2130969286, 2130969507, 2130969604
  };
  public static final int[] ATTRS_1_3 = new int[] {
    2130969234
  };
  public static final int[] ATTRS_1_4 = new int[] {
    2130968692
  };
  /**
   * Runs of adjacent values with one gap: 2130968844 is absent between 2130968843 and 2130968845,
   * though it appears as entry 8 in ATTRS_21_1, so from entry 5 onward each position here holds a
   * value one higher than a plain count would give.
   */
  public static final int[] ATTRS_10_3 = new int[] {
    2130968839, 2130968840, 2130968841, 2130968842, 2130968843, 2130968845, 2130968846, 2130968847,
    2130968848, 2130968849
  };
  public static final int[] ATTRS_11_1 = new int[] {
    2130968827, 2130968828, 2130968829, 2130968830, 2130968831, 2130968832, 2130968833, 2130969433,
    2130969436, 2130969502, 2130969503
  };
  /**
   * Begins with 16843039, the same first entry as ATTRS_18_1, so index 0 yields one ID for both,
   * while index 1 yields different ones (2130968608 here, 16843840 there).
   */
  public static final int[] ATTRS_8_2 = new int[] {
    16843039, 2130968608, 2130968624, 2130968649, 2130968652, 2130968653, 2130968931, 2130969240
  };
  /**
   * The twelve smaller values fill positions 0 to 11 and the four larger ones fill 12 to 15, so
   * 2130969000 sits at index 12 and 2130969579 at index 15.
   */
  public static final int[] ATTRS_16_1 = new int[] {
    16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106,
    16843107, 16843108, 16843692, 16844165, 2130969000, 2130969009, 2130969551, 2130969579
  };
  public static final int[] ATTRS_1_5 = new int[] {
    2130969577
  };
  /**
   * Largest array and the only one that accepts the constants with values 42 to 64; its 65 entries
   * are written eight per row, so row r, column c holds position 8*r + c, and 2130969513, alone on
   * the last row, is position 64.
   */
  public static final int[] ATTRS_65_1 = new int[] {
    16842766, 16842906, 16843039, 16843071, 16843088, 2130968702, 2130968703, 2130968704,
    2130968705, 2130968706, 2130968707, 2130968708, 2130968709, 2130968710, 2130968711, 2130968712,
    2130968850, 2130968851, 2130968852, 2130968853, 2130968854, 2130968855, 2130968935, 2130968936,
    2130968937, 2130968938, 2130968939, 2130968940, 2130968944, 2130968945, 2130968946, 2130968947,
    2130968948, 2130968949, 2130968950, 2130968953, 2130969021, 2130969022, 2130969023, 2130969024,
    2130969031, 2130969032, 2130969033, 2130969034, 2130969318, 2130969319, 2130969320, 2130969321,
    2130969322, 2130969362, 2130969363, 2130969364, 2130969376, 2130969377, 2130969378, 2130969433,
    2130969436, 2130969482, 2130969483, 2130969484, 2130969485, 2130969486, 2130969511, 2130969512,
    2130969513
  };
  /**
   * Like ATTRS_3_5 and ATTRS_42_1 it begins with 16842804, so index 0 reads that same ID from all
   * three arrays, while indices 1 and 2 read IDs found only here.
   */
  public static final int[] ATTRS_3_7 = new int[] {
    16842804, 2130968941, 2130968942
  };
}
