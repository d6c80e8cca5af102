package app.resids;

/**
 * Every field here is a compile-time int constant, so javac copies its value into each class that
 * reads it. A changed value reaches a caller only after that caller is recompiled. All values
 * share the high half 0x7f11, and since 0x7f is below 0x80 each one is a positive int. Sorted by
 * value, the fields run in this order: lower-case base, upper-case base, lower 0, upper 0, lower
 * 1, upper 1, and so on up to lower 8. Within each run the letters ascend from A to Z. Read that
 * way every value is strictly larger than the one before, so no two fields are equal, and any two
 * can share a switch or map without clashing.
 */
public final class ResourceIdsPrimary
{
    /**
     * The upper-case base run covers 0x0054 to 0x00a0 in the low half. It sits wholly between the
     * lower-case base run, which ends at 0x0051, and the lower 0 run, which starts at 0x00a1. For
     * example, resUpperA is 0x7f110054, so its low half is 0x54, or 84 in decimal.
     */
    public static final int resUpperA = 0x7f110054;

    public static final int resUpperA0 = 0x7f1100c4;

    public static final int resUpperA1 = 0x7f110104;

    public static final int resUpperA2 = 0x7f11014f;

    /**
     * At each suffix the upper-case run follows straight on from the lower-case one. Here
     * resLowerZ3 is 0x7f1101a5 and resUpperA3 is one higher at 0x7f1101a6. Inserting a field
     * between them would need both runs renumbered.
     */
    public static final int resUpperA3 = 0x7f1101a6;

    public static final int resUpperA4 = 0x7f11024f;

    public static final int resUpperA5 = 0x7f1102c9;

    public static final int resUpperA6 = 0x7f110319;

    public static final int resUpperA7 = 0x7f110372;

    public static final int resUpperB = 0x7f110055;

    public static final int resUpperB0 = 0x7f1100c5;

    public static final int resUpperB1 = 0x7f110105;

    public static final int resUpperB2 = 0x7f110150;

    public static final int resUpperB3 = 0x7f1101b7;

    public static final int resUpperB4 = 0x7f110253;

    public static final int resUpperB5 = 0x7f1102ca;

    public static final int resUpperB6 = 0x7f11031f;

    public static final int resUpperB7 = 0x7f110373;

    public static final int resUpperC = 0x7f110056;

    public static final int resUpperC0 = 0x7f1100c6;

    public static final int resUpperC1 = 0x7f110107;

    public static final int resUpperC2 = 0x7f110151;

    public static final int resUpperC3 = 0x7f1101ba;

    public static final int resUpperC4 = 0x7f110254;

    public static final int resUpperC5 = 0x7f1102cb;

    public static final int resUpperC6 = 0x7f110320;

    public static final int resUpperC7 = 0x7f110374;

    public static final int resUpperD = 0x7f110057;

    public static final int resUpperD0 = 0x7f1100c7;

    public static final int resUpperD1 = 0x7f110108;

    public static final int resUpperD2 = 0x7f110152;

    public static final int resUpperD3 = 0x7f1101bb;

    public static final int resUpperD4 = 0x7f110256;

    public static final int resUpperD5 = 0x7f1102cc;

    public static final int resUpperD6 = 0x7f110321;

    public static final int resUpperD7 = 0x7f110377;

    public static final int resUpperE = 0x7f110058;

    public static final int resUpperE0 = 0x7f1100c8;

    public static final int resUpperE1 = 0x7f110109;

    public static final int resUpperE2 = 0x7f110154;

    public static final int resUpperE3 = 0x7f1101bc;

    public static final int resUpperE4 = 0x7f11025a;

    public static final int resUpperE5 = 0x7f1102cd;

    public static final int resUpperE6 = 0x7f110322;

    public static final int resUpperE7 = 0x7f110378;

    /**
     * Values are not contiguous. resUpperE is 0x7f110058 and this is 0x7f11005a, a step of 2. A
     * neighbouring field therefore cannot be reached by adding 1 to another one.
     */
    public static final int resUpperF = 0x7f11005a;

    public static final int resUpperF0 = 0x7f1100c9;

    public static final int resUpperF1 = 0x7f11010a;

    public static final int resUpperF2 = 0x7f110155;

    public static final int resUpperF3 = 0x7f1101bd;

    public static final int resUpperF4 = 0x7f11025d;

    public static final int resUpperF5 = 0x7f1102ce;

    public static final int resUpperF6 = 0x7f110324;

    public static final int resUpperF7 = 0x7f11037b;

    public static final int resUpperG = 0x7f11005c;

    public static final int resUpperG0 = 0x7f1100cb;

    public static final int resUpperG1 = 0x7f11010b;

    public static final int resUpperG2 = 0x7f110156;

    public static final int resUpperG3 = 0x7f1101cf;

    public static final int resUpperG4 = 0x7f11025e;

    public static final int resUpperG5 = 0x7f1102cf;

    public static final int resUpperG6 = 0x7f110325;

    public static final int resUpperG7 = 0x7f11037d;

    public static final int resUpperH = 0x7f11005d;

    public static final int resUpperH0 = 0x7f1100cc;

    public static final int resUpperH1 = 0x7f11010c;

    public static final int resUpperH2 = 0x7f110158;

    public static final int resUpperH3 = 0x7f1101d0;

    public static final int resUpperH4 = 0x7f110263;

    public static final int resUpperH5 = 0x7f1102d0;

    public static final int resUpperH6 = 0x7f110326;

    public static final int resUpperH7 = 0x7f110380;

    public static final int resUpperI = 0x7f110060;

    public static final int resUpperI0 = 0x7f1100cd;

    public static final int resUpperI1 = 0x7f11010d;

    public static final int resUpperI2 = 0x7f110159;

    public static final int resUpperI3 = 0x7f1101d1;

    public static final int resUpperI4 = 0x7f110264;

    public static final int resUpperI5 = 0x7f1102d1;

    public static final int resUpperI6 = 0x7f110327;

    public static final int resUpperI7 = 0x7f110381;

    public static final int resUpperJ = 0x7f110061;

    public static final int resUpperJ0 = 0x7f1100ce;

    public static final int resUpperJ1 = 0x7f11010e;

    public static final int resUpperJ2 = 0x7f11015c;

    public static final int resUpperJ3 = 0x7f1101d2;

    public static final int resUpperJ4 = 0x7f110265;

    public static final int resUpperJ5 = 0x7f1102d2;

    public static final int resUpperJ6 = 0x7f110328;

    public static final int resUpperJ7 = 0x7f110382;

    /**
     * The gaps vary in size. resUpperJ is 0x7f110061 and this is 0x7f110067, a step of 6.
     * Arithmetic between fields gives no meaningful offset.
     */
    public static final int resUpperK = 0x7f110067;

    public static final int resUpperK0 = 0x7f1100cf;

    public static final int resUpperK1 = 0x7f11010f;

    public static final int resUpperK2 = 0x7f11015d;

    public static final int resUpperK3 = 0x7f1101e7;

    public static final int resUpperK4 = 0x7f110266;

    public static final int resUpperK5 = 0x7f1102d3;

    public static final int resUpperK6 = 0x7f110329;

    public static final int resUpperK7 = 0x7f110383;

    public static final int resUpperL = 0x7f110068;

    public static final int resUpperL0 = 0x7f1100d1;

    public static final int resUpperL1 = 0x7f110110;

    public static final int resUpperL2 = 0x7f110161;

    public static final int resUpperL3 = 0x7f1101e8;

    public static final int resUpperL4 = 0x7f110267;

    public static final int resUpperL5 = 0x7f1102d4;

    public static final int resUpperL6 = 0x7f11032b;

    public static final int resUpperL7 = 0x7f110386;

    public static final int resUpperM = 0x7f11006c;

    public static final int resUpperM0 = 0x7f1100d2;

    public static final int resUpperM1 = 0x7f110114;

    public static final int resUpperM2 = 0x7f110166;

    public static final int resUpperM3 = 0x7f1101e9;

    public static final int resUpperM4 = 0x7f110269;

    public static final int resUpperM5 = 0x7f1102d5;

    public static final int resUpperM6 = 0x7f11032d;

    public static final int resUpperM7 = 0x7f11038c;

    public static final int resUpperN = 0x7f11006d;

    public static final int resUpperN0 = 0x7f1100d3;

    public static final int resUpperN1 = 0x7f110115;

    public static final int resUpperN2 = 0x7f110167;

    public static final int resUpperN3 = 0x7f1101eb;

    public static final int resUpperN4 = 0x7f11026a;

    public static final int resUpperN5 = 0x7f1102d6;

    public static final int resUpperN6 = 0x7f11032e;

    public static final int resUpperN7 = 0x7f11038d;

    public static final int resUpperO = 0x7f11006e;

    public static final int resUpperO0 = 0x7f1100d6;

    public static final int resUpperO1 = 0x7f110116;

    public static final int resUpperO2 = 0x7f110168;

    public static final int resUpperO3 = 0x7f1101ec;

    public static final int resUpperO4 = 0x7f11026b;

    public static final int resUpperO5 = 0x7f1102d7;

    public static final int resUpperO6 = 0x7f110331;

    public static final int resUpperO7 = 0x7f11038f;

    public static final int resUpperP = 0x7f110071;

    public static final int resUpperP0 = 0x7f1100d7;

    public static final int resUpperP1 = 0x7f11011b;

    public static final int resUpperP2 = 0x7f110169;

    public static final int resUpperP3 = 0x7f1101ed;

    public static final int resUpperP4 = 0x7f11026c;

    public static final int resUpperP5 = 0x7f1102d8;

    public static final int resUpperP6 = 0x7f110332;

    public static final int resUpperP7 = 0x7f110390;

    public static final int resUpperQ = 0x7f110072;

    public static final int resUpperQ0 = 0x7f1100d8;

    public static final int resUpperQ1 = 0x7f11011d;

    public static final int resUpperQ2 = 0x7f11016a;

    public static final int resUpperQ3 = 0x7f1101ee;

    public static final int resUpperQ4 = 0x7f11026d;

    public static final int resUpperQ5 = 0x7f1102d9;

    public static final int resUpperQ6 = 0x7f110333;

    public static final int resUpperQ7 = 0x7f110392;

    /**
     * This is the widest step in the upper-case base run. resUpperQ is 0x7f110072 and this is
     * 0x7f110087, so the difference is 0x15, or 21.
     */
    public static final int resUpperR = 0x7f110087;

    public static final int resUpperR0 = 0x7f1100d9;

    public static final int resUpperR1 = 0x7f11011e;

    public static final int resUpperR2 = 0x7f11016b;

    public static final int resUpperR3 = 0x7f1101f2;

    public static final int resUpperR4 = 0x7f11026e;

    public static final int resUpperR5 = 0x7f1102da;

    public static final int resUpperR6 = 0x7f110335;

    public static final int resUpperR7 = 0x7f110393;

    public static final int resUpperS = 0x7f11008d;

    public static final int resUpperS0 = 0x7f1100da;

    public static final int resUpperS1 = 0x7f11011f;

    public static final int resUpperS2 = 0x7f11016c;

    public static final int resUpperS3 = 0x7f1101f3;

    public static final int resUpperS4 = 0x7f11026f;

    public static final int resUpperS5 = 0x7f1102db;

    public static final int resUpperS6 = 0x7f110337;

    public static final int resUpperS7 = 0x7f110394;

    public static final int resUpperT = 0x7f11008e;

    public static final int resUpperT0 = 0x7f1100dc;

    public static final int resUpperT1 = 0x7f110121;

    public static final int resUpperT2 = 0x7f11016d;

    public static final int resUpperT3 = 0x7f1101f4;

    public static final int resUpperT4 = 0x7f110272;

    public static final int resUpperT5 = 0x7f1102dc;

    public static final int resUpperT6 = 0x7f110338;

    public static final int resUpperT7 = 0x7f110395;

    public static final int resUpperU = 0x7f11008f;

    public static final int resUpperU0 = 0x7f1100de;

    public static final int resUpperU1 = 0x7f110122;

    public static final int resUpperU2 = 0x7f11016e;

    public static final int resUpperU3 = 0x7f1101f6;

    public static final int resUpperU4 = 0x7f110273;

    public static final int resUpperU5 = 0x7f1102dd;

    public static final int resUpperU6 = 0x7f110339;

    public static final int resUpperU7 = 0x7f110396;

    public static final int resUpperV = 0x7f110090;

    public static final int resUpperV0 = 0x7f1100df;

    public static final int resUpperV1 = 0x7f110123;

    public static final int resUpperV2 = 0x7f110170;

    public static final int resUpperV3 = 0x7f1101f7;

    public static final int resUpperV4 = 0x7f11027b;

    public static final int resUpperV5 = 0x7f1102de;

    public static final int resUpperV6 = 0x7f11033b;

    public static final int resUpperV7 = 0x7f110397;

    public static final int resUpperW = 0x7f11009b;

    public static final int resUpperW0 = 0x7f1100e0;

    public static final int resUpperW1 = 0x7f110124;

    public static final int resUpperW2 = 0x7f110171;

    public static final int resUpperW3 = 0x7f1101f8;

    public static final int resUpperW4 = 0x7f11027d;

    public static final int resUpperW5 = 0x7f1102e0;

    public static final int resUpperW6 = 0x7f11033f;

    public static final int resUpperW7 = 0x7f110398;

    public static final int resUpperX = 0x7f11009c;

    public static final int resUpperX0 = 0x7f1100e1;

    public static final int resUpperX1 = 0x7f110125;

    public static final int resUpperX2 = 0x7f110172;

    public static final int resUpperX3 = 0x7f1101f9;

    public static final int resUpperX4 = 0x7f11027e;

    public static final int resUpperX5 = 0x7f1102e1;

    public static final int resUpperX6 = 0x7f110340;

    public static final int resUpperX7 = 0x7f110399;

    public static final int resUpperY = 0x7f11009d;

    public static final int resUpperY0 = 0x7f1100e2;

    public static final int resUpperY1 = 0x7f110126;

    public static final int resUpperY2 = 0x7f110173;

    public static final int resUpperY3 = 0x7f1101fa;

    public static final int resUpperY4 = 0x7f11027f;

    /**
     * This is the widest step in the upper 5 run. resUpperX5 is 0x7f1102e1 and this is 0x7f1102e9,
     * so the difference is 8.
     */
    public static final int resUpperY5 = 0x7f1102e9;

    public static final int resUpperY6 = 0x7f110341;

    public static final int resUpperY7 = 0x7f11039a;

    /**
     * resUpperZ at 0x7f1100a0 is the largest base value. The next value up in the file is
     * resLowerA0 at 0x7f1100a1, exactly one higher.
     */
    public static final int resUpperZ = 0x7f1100a0;

    public static final int resUpperZ0 = 0x7f1100e3;

    public static final int resUpperZ1 = 0x7f110129;

    public static final int resUpperZ2 = 0x7f110174;

    public static final int resUpperZ3 = 0x7f1101fb;

    public static final int resUpperZ4 = 0x7f110280;

    public static final int resUpperZ5 = 0x7f1102ea;

    public static final int resUpperZ6 = 0x7f110342;

    public static final int resUpperZ7 = 0x7f11039c;

    /**
     * The lower-case base run holds the smallest values in the file, and resLowerA at 0x7f110023
     * is the minimum. Its low half is 0x23, or 35 in decimal. The run ends at resLowerZ,
     * 0x7f110051, below every upper-case field.
     */
    public static final int resLowerA = 0x7f110023;

    public static final int resLowerA0 = 0x7f1100a1;

    /**
     * The lower 1 run starts at 0x7f1100e5. The upper 0 run ends just below it with resUpperZ0 at
     * 0x7f1100e3, so the runs do not meet exactly here.
     */
    public static final int resLowerA1 = 0x7f1100e5;

    public static final int resLowerA2 = 0x7f11012a;

    public static final int resLowerA3 = 0x7f110177;

    public static final int resLowerA4 = 0x7f1101fc;

    public static final int resLowerA5 = 0x7f110281;

    public static final int resLowerA6 = 0x7f1102eb;

    public static final int resLowerA7 = 0x7f110344;

    /**
     * Only the a to d groups have a suffix 8. resLowerA8 through resLowerD8, 0x7f11039d to
     * 0x7f1103a4, are the four largest values in the file. resLowerA8 is one above resUpperZ7 at
     * 0x7f11039c.
     */
    public static final int resLowerA8 = 0x7f11039d;

    public static final int resLowerB = 0x7f110027;

    public static final int resLowerB0 = 0x7f1100a2;

    public static final int resLowerB1 = 0x7f1100e6;

    public static final int resLowerB2 = 0x7f11012b;

    public static final int resLowerB3 = 0x7f110178;

    public static final int resLowerB4 = 0x7f1101fe;

    public static final int resLowerB5 = 0x7f110284;

    public static final int resLowerB6 = 0x7f1102ec;

    public static final int resLowerB7 = 0x7f110345;

    public static final int resLowerB8 = 0x7f11039e;

    public static final int resLowerC = 0x7f110028;

    public static final int resLowerC0 = 0x7f1100a3;

    public static final int resLowerC1 = 0x7f1100e8;

    public static final int resLowerC2 = 0x7f11012c;

    public static final int resLowerC3 = 0x7f110179;

    public static final int resLowerC4 = 0x7f1101ff;

    public static final int resLowerC5 = 0x7f110286;

    public static final int resLowerC6 = 0x7f1102f1;

    public static final int resLowerC7 = 0x7f110349;

    public static final int resLowerC8 = 0x7f1103a3;

    public static final int resLowerD = 0x7f11002a;

    public static final int resLowerD0 = 0x7f1100a4;

    public static final int resLowerD1 = 0x7f1100e9;

    public static final int resLowerD2 = 0x7f11012d;

    public static final int resLowerD3 = 0x7f11017a;

    public static final int resLowerD4 = 0x7f110200;

    public static final int resLowerD5 = 0x7f110287;

    public static final int resLowerD6 = 0x7f1102f2;

    public static final int resLowerD7 = 0x7f11034a;

    public static final int resLowerD8 = 0x7f1103a4;

    /**
     * From here to the z group, each lower-case group stops at suffix 7. Code that expects a
     * suffix 8 for every letter will find it only for a to d.
     */
    public static final int resLowerE = 0x7f11002e;

    public static final int resLowerE0 = 0x7f1100a6;

    public static final int resLowerE1 = 0x7f1100eb;

    public static final int resLowerE2 = 0x7f11012e;

    public static final int resLowerE3 = 0x7f11017c;

    public static final int resLowerE4 = 0x7f110201;

    public static final int resLowerE5 = 0x7f110288;

    public static final int resLowerE6 = 0x7f1102f3;

    public static final int resLowerE7 = 0x7f11034c;

    public static final int resLowerF = 0x7f110032;

    public static final int resLowerF0 = 0x7f1100a7;

    public static final int resLowerF1 = 0x7f1100ec;

    public static final int resLowerF2 = 0x7f11012f;

    public static final int resLowerF3 = 0x7f11017d;

    public static final int resLowerF4 = 0x7f110202;

    public static final int resLowerF5 = 0x7f110289;

    public static final int resLowerF6 = 0x7f1102f4;

    public static final int resLowerF7 = 0x7f11034d;

    public static final int resLowerG = 0x7f110033;

    public static final int resLowerG0 = 0x7f1100a8;

    public static final int resLowerG1 = 0x7f1100ed;

    public static final int resLowerG2 = 0x7f110130;

    public static final int resLowerG3 = 0x7f11017e;

    public static final int resLowerG4 = 0x7f110203;

    public static final int resLowerG5 = 0x7f11028b;

    public static final int resLowerG6 = 0x7f1102f5;

    public static final int resLowerG7 = 0x7f11034e;

    public static final int resLowerH = 0x7f110034;

    public static final int resLowerH0 = 0x7f1100ac;

    public static final int resLowerH1 = 0x7f1100ee;

    public static final int resLowerH2 = 0x7f110131;

    public static final int resLowerH3 = 0x7f11017f;

    public static final int resLowerH4 = 0x7f110204;

    public static final int resLowerH5 = 0x7f110291;

    public static final int resLowerH6 = 0x7f1102f7;

    public static final int resLowerH7 = 0x7f11034f;

    public static final int resLowerI = 0x7f110035;

    public static final int resLowerI0 = 0x7f1100ad;

    public static final int resLowerI1 = 0x7f1100ef;

    public static final int resLowerI2 = 0x7f110132;

    public static final int resLowerI3 = 0x7f110182;

    public static final int resLowerI4 = 0x7f110205;

    public static final int resLowerI5 = 0x7f110292;

    public static final int resLowerI6 = 0x7f1102f8;

    public static final int resLowerI7 = 0x7f110350;

    public static final int resLowerJ = 0x7f110036;

    public static final int resLowerJ0 = 0x7f1100ae;

    public static final int resLowerJ1 = 0x7f1100f1;

    public static final int resLowerJ2 = 0x7f110133;

    public static final int resLowerJ3 = 0x7f110183;

    public static final int resLowerJ4 = 0x7f110206;

    public static final int resLowerJ5 = 0x7f110293;

    public static final int resLowerJ6 = 0x7f1102fb;

    public static final int resLowerJ7 = 0x7f110351;

    public static final int resLowerK = 0x7f110037;

    public static final int resLowerK0 = 0x7f1100af;

    public static final int resLowerK1 = 0x7f1100f2;

    public static final int resLowerK2 = 0x7f110134;

    public static final int resLowerK3 = 0x7f110187;

    public static final int resLowerK4 = 0x7f110207;

    public static final int resLowerK5 = 0x7f110294;

    public static final int resLowerK6 = 0x7f1102fc;

    public static final int resLowerK7 = 0x7f110352;

    public static final int resLowerL = 0x7f110038;

    public static final int resLowerL0 = 0x7f1100b0;

    public static final int resLowerL1 = 0x7f1100f3;

    public static final int resLowerL2 = 0x7f110135;

    public static final int resLowerL3 = 0x7f110188;

    public static final int resLowerL4 = 0x7f110208;

    public static final int resLowerL5 = 0x7f1102a6;

    public static final int resLowerL6 = 0x7f1102fd;

    public static final int resLowerL7 = 0x7f110353;

    public static final int resLowerM = 0x7f110042;

    public static final int resLowerM0 = 0x7f1100b1;

    public static final int resLowerM1 = 0x7f1100f4;

    public static final int resLowerM2 = 0x7f110136;

    public static final int resLowerM3 = 0x7f11018a;

    public static final int resLowerM4 = 0x7f110209;

    public static final int resLowerM5 = 0x7f1102a7;

    public static final int resLowerM6 = 0x7f1102fe;

    public static final int resLowerM7 = 0x7f110354;

    public static final int resLowerN = 0x7f110043;

    public static final int resLowerN0 = 0x7f1100b2;

    public static final int resLowerN1 = 0x7f1100f5;

    public static final int resLowerN2 = 0x7f110137;

    public static final int resLowerN3 = 0x7f11018c;

    public static final int resLowerN4 = 0x7f11020b;

    public static final int resLowerN5 = 0x7f1102af;

    public static final int resLowerN6 = 0x7f1102ff;

    public static final int resLowerN7 = 0x7f110355;

    public static final int resLowerO = 0x7f110044;

    public static final int resLowerO0 = 0x7f1100b3;

    public static final int resLowerO1 = 0x7f1100f6;

    public static final int resLowerO2 = 0x7f110138;

    public static final int resLowerO3 = 0x7f110192;

    public static final int resLowerO4 = 0x7f11020d;

    public static final int resLowerO5 = 0x7f1102b1;

    public static final int resLowerO6 = 0x7f110300;

    public static final int resLowerO7 = 0x7f110356;

    public static final int resLowerP = 0x7f110046;

    public static final int resLowerP0 = 0x7f1100b4;

    public static final int resLowerP1 = 0x7f1100f7;

    public static final int resLowerP2 = 0x7f11013a;

    public static final int resLowerP3 = 0x7f110196;

    public static final int resLowerP4 = 0x7f110210;

    public static final int resLowerP5 = 0x7f1102b2;

    public static final int resLowerP6 = 0x7f110302;

    public static final int resLowerP7 = 0x7f110358;

    public static final int resLowerQ = 0x7f110047;

    public static final int resLowerQ0 = 0x7f1100b5;

    public static final int resLowerQ1 = 0x7f1100f8;

    public static final int resLowerQ2 = 0x7f11013c;

    public static final int resLowerQ3 = 0x7f11019b;

    public static final int resLowerQ4 = 0x7f110211;

    public static final int resLowerQ5 = 0x7f1102b7;

    public static final int resLowerQ6 = 0x7f110308;

    public static final int resLowerQ7 = 0x7f110359;

    public static final int resLowerR = 0x7f110048;

    public static final int resLowerR0 = 0x7f1100b6;

    public static final int resLowerR1 = 0x7f1100f9;

    public static final int resLowerR2 = 0x7f11013d;

    public static final int resLowerR3 = 0x7f11019c;

    public static final int resLowerR4 = 0x7f110212;

    public static final int resLowerR5 = 0x7f1102b9;

    public static final int resLowerR6 = 0x7f11030b;

    public static final int resLowerR7 = 0x7f11035a;

    public static final int resLowerS = 0x7f110049;

    public static final int resLowerS0 = 0x7f1100b7;

    public static final int resLowerS1 = 0x7f1100fa;

    public static final int resLowerS2 = 0x7f11013e;

    public static final int resLowerS3 = 0x7f11019d;

    public static final int resLowerS4 = 0x7f110214;

    public static final int resLowerS5 = 0x7f1102bf;

    public static final int resLowerS6 = 0x7f11030d;

    public static final int resLowerS7 = 0x7f11035b;

    public static final int resLowerT = 0x7f11004a;

    public static final int resLowerT0 = 0x7f1100b8;

    public static final int resLowerT1 = 0x7f1100fb;

    public static final int resLowerT2 = 0x7f110142;

    public static final int resLowerT3 = 0x7f11019e;

    /**
     * This is the widest step in the lower 4 run. resLowerS4 is 0x7f110214 and this is 0x7f11023f,
     * so the difference is 0x2b, or 43.
     */
    public static final int resLowerT4 = 0x7f11023f;

    public static final int resLowerT5 = 0x7f1102c2;

    public static final int resLowerT6 = 0x7f11030e;

    public static final int resLowerT7 = 0x7f11035c;

    public static final int resLowerU = 0x7f11004b;

    public static final int resLowerU0 = 0x7f1100b9;

    public static final int resLowerU1 = 0x7f1100fc;

    public static final int resLowerU2 = 0x7f110146;

    public static final int resLowerU3 = 0x7f1101a0;

    public static final int resLowerU4 = 0x7f110242;

    public static final int resLowerU5 = 0x7f1102c3;

    public static final int resLowerU6 = 0x7f11030f;

    public static final int resLowerU7 = 0x7f11035d;

    public static final int resLowerV = 0x7f11004c;

    public static final int resLowerV0 = 0x7f1100ba;

    public static final int resLowerV1 = 0x7f1100fd;

    public static final int resLowerV2 = 0x7f110149;

    public static final int resLowerV3 = 0x7f1101a1;

    public static final int resLowerV4 = 0x7f110245;

    public static final int resLowerV5 = 0x7f1102c4;

    public static final int resLowerV6 = 0x7f110310;

    public static final int resLowerV7 = 0x7f110364;

    public static final int resLowerW = 0x7f11004d;

    public static final int resLowerW0 = 0x7f1100bb;

    public static final int resLowerW1 = 0x7f1100fe;

    public static final int resLowerW2 = 0x7f11014a;

    public static final int resLowerW3 = 0x7f1101a2;

    public static final int resLowerW4 = 0x7f110246;

    public static final int resLowerW5 = 0x7f1102c5;

    public static final int resLowerW6 = 0x7f110313;

    public static final int resLowerW7 = 0x7f110366;

    public static final int resLowerX = 0x7f11004e;

    public static final int resLowerX0 = 0x7f1100c0;

    public static final int resLowerX1 = 0x7f1100ff;

    public static final int resLowerX2 = 0x7f11014c;

    public static final int resLowerX3 = 0x7f1101a3;

    public static final int resLowerX4 = 0x7f110248;

    public static final int resLowerX5 = 0x7f1102c6;

    public static final int resLowerX6 = 0x7f110314;

    public static final int resLowerX7 = 0x7f110367;

    public static final int resLowerY = 0x7f110050;

    public static final int resLowerY0 = 0x7f1100c1;

    public static final int resLowerY1 = 0x7f110100;

    public static final int resLowerY2 = 0x7f11014d;

    public static final int resLowerY3 = 0x7f1101a4;

    public static final int resLowerY4 = 0x7f11024a;

    public static final int resLowerY5 = 0x7f1102c7;

    public static final int resLowerY6 = 0x7f110317;

    public static final int resLowerY7 = 0x7f11036b;

    public static final int resLowerZ = 0x7f110051;

    public static final int resLowerZ0 = 0x7f1100c3;

    public static final int resLowerZ1 = 0x7f110103;

    public static final int resLowerZ2 = 0x7f11014e;

    public static final int resLowerZ3 = 0x7f1101a5;

    public static final int resLowerZ4 = 0x7f11024b;

    public static final int resLowerZ5 = 0x7f1102c8;

    public static final int resLowerZ6 = 0x7f110318;

    /**
     * resLowerZ7 at 0x7f110371 is directly below resUpperA7 at 0x7f110372, and the upper 7 run
     * begins there. Every lower-case field with suffix 7 is smaller than every upper-case field
     * with suffix 7.
     */
    public static final int resLowerZ7 = 0x7f110371;
}
