/*
 * Gives names to int ids in two runs of public static final fields and has no methods, so callers
 * simply read the fields. The first run holds 472 hexadecimal literals, all sharing the high half
 * 0x7f11 and named by a capital or small letter plus an optional digit. They are written row by
 * row in the source, but their numeric order goes column by column. The second run copies each id
 * from the generated R.string field of the same name, so those values follow whatever the resource
 * build assigns.
 */
package app.resids;

import com.ixsavio.epsiloncloud.R;

/**
 * Declared final with no constructor written, so Java supplies an implicit public no-argument one:
 * the class cannot be extended, but nothing stops an instance being created. Each literal field is
 * a constant variable, so javac copies its number into every class that reads it and allows it as
 * a switch case label. After a literal is edited, every class that uses it must be recompiled, or
 * it keeps the old number.
 */
public final class ResourceIdsPrimary
{
    /**
     * Capital rows run from A to Z, each with a bare field and suffixes 0 to 7. By value the whole
     * class interleaves the runs: small bare, capital bare, small 0, capital 0, and so on up to
     * small 8. Within each run the values rise from A to Z with no ties, so every literal here is
     * distinct. resUpperA, 0x7f110054, is the lowest capital value. resLowerZ below it stops at
     * 0x7f110051, so 0x7f110052 and 0x7f110053 appear nowhere in the class.
     */
    public static final int resUpperA = 0x7f110054;

    /**
     * Opens the capital 0 run at 0x7f1100c4, directly after resLowerZ0 at 0x7f1100c3. The run ends
     * at resUpperZ0, 0x7f1100e3.
     */
    public static final int resUpperA0 = 0x7f1100c4;

    /**
     * 0x7f110104 is one above resLowerZ1 (0x7f110103), so the small and capital 1 runs meet with
     * no gap between them.
     */
    public static final int resUpperA1 = 0x7f110104;

    /**
     * Starts the capital 2 run at 0x7f11014f, right after resLowerZ2 at 0x7f11014e. The run closes
     * at resUpperZ2, 0x7f110174.
     */
    public static final int resUpperA2 = 0x7f11014f;

    /**
     * 0x7f1101a6 follows resLowerZ3 (0x7f1101a5) directly. The next capital 3 value, resUpperB3,
     * is 0x7f1101b7, which leaves the sixteen values 0x7f1101a7 to 0x7f1101b6 unused.
     */
    public static final int resUpperA3 = 0x7f1101a6;

    /**
     * 0x7f11024f sits four above resLowerZ4 (0x7f11024b), so 0x7f11024c to 0x7f11024e are unused
     * in this class.
     */
    public static final int resUpperA4 = 0x7f11024f;

    /**
     * 0x7f1102c9 continues directly from resLowerZ5 at 0x7f1102c8, with no unused value between
     * the small and capital 5 runs.
     */
    public static final int resUpperA5 = 0x7f1102c9;

    /**
     * 0x7f110319 is one past resLowerZ6 (0x7f110318). resUpperB6 then jumps six, to 0x7f11031f.
     */
    public static final int resUpperA6 = 0x7f110319;

    /**
     * 0x7f110372, directly after resLowerZ7 at 0x7f110371, opens the capital 7 run. That run ends
     * at resUpperZ7, 0x7f11039c.
     */
    public static final int resUpperA7 = 0x7f110372;

    /**
     * Each B field is above its A counterpart. The gap is one in the bare, 0, 1, 2, 5 and 7
     * columns, four in column 4 (0x7f11024f to 0x7f110253), six in column 6 (0x7f110319 to
     * 0x7f11031f) and seventeen in column 3.
     */
    public static final int resUpperB = 0x7f110055;

    public static final int resUpperB0 = 0x7f1100c5;

    public static final int resUpperB1 = 0x7f110105;

    public static final int resUpperB2 = 0x7f110150;

    public static final int resUpperB3 = 0x7f1101b7;

    public static final int resUpperB4 = 0x7f110253;

    public static final int resUpperB5 = 0x7f1102ca;

    public static final int resUpperB6 = 0x7f11031f;

    public static final int resUpperB7 = 0x7f110373;

    /**
     * C1 is 0x7f110107, two above B1's 0x7f110105, which leaves 0x7f110106 unused. C3 moves three,
     * from 0x7f1101b7 to 0x7f1101ba. Every other C field is exactly one above the matching B
     * field.
     */
    public static final int resUpperC = 0x7f110056;

    public static final int resUpperC0 = 0x7f1100c6;

    public static final int resUpperC1 = 0x7f110107;

    public static final int resUpperC2 = 0x7f110151;

    public static final int resUpperC3 = 0x7f1101ba;

    public static final int resUpperC4 = 0x7f110254;

    public static final int resUpperC5 = 0x7f1102cb;

    public static final int resUpperC6 = 0x7f110320;

    public static final int resUpperC7 = 0x7f110374;

    /**
     * D4 at 0x7f110256 skips 0x7f110255, and D7 at 0x7f110377 skips 0x7f110375 and 0x7f110376. The
     * rest of the D row sits one above C.
     */
    public static final int resUpperD = 0x7f110057;

    public static final int resUpperD0 = 0x7f1100c7;

    public static final int resUpperD1 = 0x7f110108;

    public static final int resUpperD2 = 0x7f110152;

    public static final int resUpperD3 = 0x7f1101bb;

    public static final int resUpperD4 = 0x7f110256;

    public static final int resUpperD5 = 0x7f1102cc;

    public static final int resUpperD6 = 0x7f110321;

    public static final int resUpperD7 = 0x7f110377;

    /**
     * E2 (0x7f110154) skips 0x7f110153, and E4 (0x7f11025a) skips 0x7f110257 to 0x7f110259. The
     * other E columns follow D by exactly one.
     */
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
     * resUpperF, at 0x7f11005a, leaves 0x7f110059 unused behind resUpperE. F4, F6 and F7
     * (0x7f11025d, 0x7f110324, 0x7f11037b) leave two, one and two values unused after E's. F0 to
     * F3 and F5 step by one.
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

    /**
     * G3 at 0x7f1101cf is eighteen above F3's 0x7f1101bd, which leaves seventeen values unused.
     * The bare G, G0 and G7 each skip one value. The rest follow F by one.
     */
    public static final int resUpperG = 0x7f11005c;

    public static final int resUpperG0 = 0x7f1100cb;

    public static final int resUpperG1 = 0x7f11010b;

    public static final int resUpperG2 = 0x7f110156;

    public static final int resUpperG3 = 0x7f1101cf;

    public static final int resUpperG4 = 0x7f11025e;

    public static final int resUpperG5 = 0x7f1102cf;

    public static final int resUpperG6 = 0x7f110325;

    public static final int resUpperG7 = 0x7f11037d;

    /**
     * H4 jumps five from G4 (0x7f11025e to 0x7f110263) and H7 jumps three (0x7f11037d to
     * 0x7f110380). H2 skips 0x7f110157. The bare H and the other columns are one above G.
     */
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

    /**
     * Only J2 departs from a one-step follow of I. It lands at 0x7f11015c, leaving 0x7f11015a and
     * 0x7f11015b unused.
     */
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
     * resUpperK leaps from J's 0x7f110061 to 0x7f110067. K3 goes from 0x7f1101d2 to 0x7f1101e7, so
     * twenty values lie unused there, the widest gap in the capital 3 run. The other K fields are
     * one above J's.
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

    /**
     * After K, L0, L2, L6 and L7 skip one, three, one and two values. The bare, 1, 3, 4 and 5
     * fields are exactly one above K's.
     */
    public static final int resUpperL = 0x7f110068;

    public static final int resUpperL0 = 0x7f1100d1;

    public static final int resUpperL1 = 0x7f110110;

    public static final int resUpperL2 = 0x7f110161;

    public static final int resUpperL3 = 0x7f1101e8;

    public static final int resUpperL4 = 0x7f110267;

    public static final int resUpperL5 = 0x7f1102d4;

    public static final int resUpperL6 = 0x7f11032b;

    public static final int resUpperL7 = 0x7f110386;

    /**
     * M7 at 0x7f11038c is six above L7's 0x7f110386, the largest step in the capital 7 run. The
     * bare M, M1 and M2 skip three, three and four values, and M4 and M6 skip one each.
     */
    public static final int resUpperM = 0x7f11006c;

    public static final int resUpperM0 = 0x7f1100d2;

    public static final int resUpperM1 = 0x7f110114;

    public static final int resUpperM2 = 0x7f110166;

    public static final int resUpperM3 = 0x7f1101e9;

    public static final int resUpperM4 = 0x7f110269;

    public static final int resUpperM5 = 0x7f1102d5;

    public static final int resUpperM6 = 0x7f11032d;

    public static final int resUpperM7 = 0x7f11038c;

    /**
     * Only N3 breaks the one-step pattern, moving from M3's 0x7f1101e9 to 0x7f1101eb.
     */
    public static final int resUpperN = 0x7f11006d;

    public static final int resUpperN0 = 0x7f1100d3;

    public static final int resUpperN1 = 0x7f110115;

    public static final int resUpperN2 = 0x7f110167;

    public static final int resUpperN3 = 0x7f1101eb;

    public static final int resUpperN4 = 0x7f11026a;

    public static final int resUpperN5 = 0x7f1102d6;

    public static final int resUpperN6 = 0x7f11032e;

    public static final int resUpperN7 = 0x7f11038d;

    /**
     * O0 (0x7f1100d6) and O6 (0x7f110331) each sit three above N's, and O7 sits two above. The
     * rest follow N by one.
     */
    public static final int resUpperO = 0x7f11006e;

    public static final int resUpperO0 = 0x7f1100d6;

    public static final int resUpperO1 = 0x7f110116;

    public static final int resUpperO2 = 0x7f110168;

    public static final int resUpperO3 = 0x7f1101ec;

    public static final int resUpperO4 = 0x7f11026b;

    public static final int resUpperO5 = 0x7f1102d7;

    public static final int resUpperO6 = 0x7f110331;

    public static final int resUpperO7 = 0x7f11038f;

    /**
     * P1 at 0x7f11011b is five above O1's 0x7f110116, the widest step in the capital 1 run.
     * resUpperP itself, 0x7f110071, sits three above resUpperO.
     */
    public static final int resUpperP = 0x7f110071;

    public static final int resUpperP0 = 0x7f1100d7;

    public static final int resUpperP1 = 0x7f11011b;

    public static final int resUpperP2 = 0x7f110169;

    public static final int resUpperP3 = 0x7f1101ed;

    public static final int resUpperP4 = 0x7f11026c;

    public static final int resUpperP5 = 0x7f1102d8;

    public static final int resUpperP6 = 0x7f110332;

    public static final int resUpperP7 = 0x7f110390;

    /**
     * Q1 and Q7 skip one value each (0x7f11011c and 0x7f110391). All other Q fields are one above
     * P's.
     */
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
     * resUpperR jumps twenty-one from resUpperQ (0x7f110072 to 0x7f110087), the largest step in
     * the bare capital run. R3 skips three values and R6 skips one.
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

    /**
     * resUpperS is six above R, at 0x7f11008d, and S6 skips 0x7f110336. The remaining S fields are
     * one above R's.
     */
    public static final int resUpperS = 0x7f11008d;

    public static final int resUpperS0 = 0x7f1100da;

    public static final int resUpperS1 = 0x7f11011f;

    public static final int resUpperS2 = 0x7f11016c;

    public static final int resUpperS3 = 0x7f1101f3;

    public static final int resUpperS4 = 0x7f11026f;

    public static final int resUpperS5 = 0x7f1102db;

    public static final int resUpperS6 = 0x7f110337;

    public static final int resUpperS7 = 0x7f110394;

    /**
     * T0, T1 and T4 land at 0x7f1100dc, 0x7f110121 and 0x7f110272, skipping one, one and two
     * values after S's.
     */
    public static final int resUpperT = 0x7f11008e;

    public static final int resUpperT0 = 0x7f1100dc;

    public static final int resUpperT1 = 0x7f110121;

    public static final int resUpperT2 = 0x7f11016d;

    public static final int resUpperT3 = 0x7f1101f4;

    public static final int resUpperT4 = 0x7f110272;

    public static final int resUpperT5 = 0x7f1102dc;

    public static final int resUpperT6 = 0x7f110338;

    public static final int resUpperT7 = 0x7f110395;

    /**
     * U0 and U3 each skip one value (0x7f1100dd and 0x7f1101f5). Every other U field is one above
     * T's.
     */
    public static final int resUpperU = 0x7f11008f;

    public static final int resUpperU0 = 0x7f1100de;

    public static final int resUpperU1 = 0x7f110122;

    public static final int resUpperU2 = 0x7f11016e;

    public static final int resUpperU3 = 0x7f1101f6;

    public static final int resUpperU4 = 0x7f110273;

    public static final int resUpperU5 = 0x7f1102dd;

    public static final int resUpperU6 = 0x7f110339;

    public static final int resUpperU7 = 0x7f110396;

    /**
     * V4 at 0x7f11027b is eight above U4's 0x7f110273, the widest step in the capital 4 run. V2
     * and V6 each skip one value.
     */
    public static final int resUpperV = 0x7f110090;

    public static final int resUpperV0 = 0x7f1100df;

    public static final int resUpperV1 = 0x7f110123;

    public static final int resUpperV2 = 0x7f110170;

    public static final int resUpperV3 = 0x7f1101f7;

    public static final int resUpperV4 = 0x7f11027b;

    public static final int resUpperV5 = 0x7f1102de;

    public static final int resUpperV6 = 0x7f11033b;

    public static final int resUpperV7 = 0x7f110397;

    /**
     * resUpperW sits eleven above V, at 0x7f11009b. W4 and W5 each skip one value and W6 skips
     * three. W0 to W3 and W7 add one.
     */
    public static final int resUpperW = 0x7f11009b;

    public static final int resUpperW0 = 0x7f1100e0;

    public static final int resUpperW1 = 0x7f110124;

    public static final int resUpperW2 = 0x7f110171;

    public static final int resUpperW3 = 0x7f1101f8;

    public static final int resUpperW4 = 0x7f11027d;

    public static final int resUpperW5 = 0x7f1102e0;

    public static final int resUpperW6 = 0x7f11033f;

    public static final int resUpperW7 = 0x7f110398;

    /**
     * Every X field is exactly one above the matching W field, from 0x7f11009c up to 0x7f110399.
     */
    public static final int resUpperX = 0x7f11009c;

    public static final int resUpperX0 = 0x7f1100e1;

    public static final int resUpperX1 = 0x7f110125;

    public static final int resUpperX2 = 0x7f110172;

    public static final int resUpperX3 = 0x7f1101f9;

    public static final int resUpperX4 = 0x7f11027e;

    public static final int resUpperX5 = 0x7f1102e1;

    public static final int resUpperX6 = 0x7f110340;

    public static final int resUpperX7 = 0x7f110399;

    /**
     * Y5 at 0x7f1102e9 is eight above X5's 0x7f1102e1, the widest step in the capital 5 run. Every
     * other Y field is one above X's.
     */
    public static final int resUpperY = 0x7f11009d;

    public static final int resUpperY0 = 0x7f1100e2;

    public static final int resUpperY1 = 0x7f110126;

    public static final int resUpperY2 = 0x7f110173;

    public static final int resUpperY3 = 0x7f1101fa;

    public static final int resUpperY4 = 0x7f11027f;

    public static final int resUpperY5 = 0x7f1102e9;

    public static final int resUpperY6 = 0x7f110341;

    public static final int resUpperY7 = 0x7f11039a;

    /**
     * Closes each capital run. The bare Z, 0x7f1100a0, is one below resLowerA0 (0x7f1100a1). Z0 to
     * Z7 end at 0x7f1100e3, 0x7f110129, 0x7f110174, 0x7f1101fb, 0x7f110280, 0x7f1102ea, 0x7f110342
     * and 0x7f11039c. Each is followed next in value by the small A field with the next suffix.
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
     * Small rows follow the same plan as the capital ones but start lower. resLowerA, 0x7f110023,
     * is the smallest value in the class. Only rows A to D carry an 8 suffix.
     */
    public static final int resLowerA = 0x7f110023;

    /**
     * 0x7f1100a1 opens the small 0 run, one past resUpperZ at 0x7f1100a0.
     */
    public static final int resLowerA0 = 0x7f1100a1;

    public static final int resLowerA1 = 0x7f1100e5;

    public static final int resLowerA2 = 0x7f11012a;

    public static final int resLowerA3 = 0x7f110177;

    public static final int resLowerA4 = 0x7f1101fc;

    public static final int resLowerA5 = 0x7f110281;

    public static final int resLowerA6 = 0x7f1102eb;

    public static final int resLowerA7 = 0x7f110344;

    /**
     * The suffix 8 fields, resLowerA8 to resLowerD8 (0x7f11039d to 0x7f1103a4), come after every
     * other literal, and resLowerD8 holds the largest value here.
     */
    public static final int resLowerA8 = 0x7f11039d;

    /**
     * resLowerB is four above resLowerA (0x7f110023 to 0x7f110027). B4 skips one value and B5
     * skips two. The rest follow A by one.
     */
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

    /**
     * C6, C7 and C8 sit five, four and five above B's, at 0x7f1102f1, 0x7f110349 and 0x7f1103a3.
     * C1 and C5 skip one value each.
     */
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

    /**
     * Apart from the bare field, which skips 0x7f110029, every D value is one above C's, ending at
     * D8, 0x7f1103a4.
     */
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
     * E is the first small row with no 8 suffix. Its bare value, 0x7f11002e, is four past D. E0,
     * E1, E3 and E7 each skip one value.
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

    /**
     * Only resLowerF steps by more than one from E (0x7f11002e to 0x7f110032). F0 to F7 each add
     * one.
     */
    public static final int resLowerF = 0x7f110032;

    public static final int resLowerF0 = 0x7f1100a7;

    public static final int resLowerF1 = 0x7f1100ec;

    public static final int resLowerF2 = 0x7f11012f;

    public static final int resLowerF3 = 0x7f11017d;

    public static final int resLowerF4 = 0x7f110202;

    public static final int resLowerF5 = 0x7f110289;

    public static final int resLowerF6 = 0x7f1102f4;

    public static final int resLowerF7 = 0x7f11034d;

    /**
     * Only G5 breaks the one-step pattern, landing at 0x7f11028b after skipping 0x7f11028a.
     */
    public static final int resLowerG = 0x7f110033;

    public static final int resLowerG0 = 0x7f1100a8;

    public static final int resLowerG1 = 0x7f1100ed;

    public static final int resLowerG2 = 0x7f110130;

    public static final int resLowerG3 = 0x7f11017e;

    public static final int resLowerG4 = 0x7f110203;

    public static final int resLowerG5 = 0x7f11028b;

    public static final int resLowerG6 = 0x7f1102f5;

    public static final int resLowerG7 = 0x7f11034e;

    /**
     * H0 at 0x7f1100ac skips three values after G0. H5 at 0x7f110291 skips five and H6 skips one.
     */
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

    /**
     * J1 skips 0x7f1100f0, and J6 skips two values to reach 0x7f1102fb. The rest are one above
     * I's.
     */
    public static final int resLowerJ = 0x7f110036;

    public static final int resLowerJ0 = 0x7f1100ae;

    public static final int resLowerJ1 = 0x7f1100f1;

    public static final int resLowerJ2 = 0x7f110133;

    public static final int resLowerJ3 = 0x7f110183;

    public static final int resLowerJ4 = 0x7f110206;

    public static final int resLowerJ5 = 0x7f110293;

    public static final int resLowerJ6 = 0x7f1102fb;

    public static final int resLowerJ7 = 0x7f110351;

    /**
     * Only K3 departs from the one-step pattern: it sits at 0x7f110187, four above J3.
     */
    public static final int resLowerK = 0x7f110037;

    public static final int resLowerK0 = 0x7f1100af;

    public static final int resLowerK1 = 0x7f1100f2;

    public static final int resLowerK2 = 0x7f110134;

    public static final int resLowerK3 = 0x7f110187;

    public static final int resLowerK4 = 0x7f110207;

    public static final int resLowerK5 = 0x7f110294;

    public static final int resLowerK6 = 0x7f1102fc;

    public static final int resLowerK7 = 0x7f110352;

    /**
     * L5 at 0x7f1102a6 is eighteen above K5's 0x7f110294, the widest step in the small 5 run.
     * Everything else in L is one above K.
     */
    public static final int resLowerL = 0x7f110038;

    public static final int resLowerL0 = 0x7f1100b0;

    public static final int resLowerL1 = 0x7f1100f3;

    public static final int resLowerL2 = 0x7f110135;

    public static final int resLowerL3 = 0x7f110188;

    public static final int resLowerL4 = 0x7f110208;

    public static final int resLowerL5 = 0x7f1102a6;

    public static final int resLowerL6 = 0x7f1102fd;

    public static final int resLowerL7 = 0x7f110353;

    /**
     * resLowerM is ten above resLowerL (0x7f110038 to 0x7f110042), the widest step in the small
     * bare run. M3 skips one value.
     */
    public static final int resLowerM = 0x7f110042;

    public static final int resLowerM0 = 0x7f1100b1;

    public static final int resLowerM1 = 0x7f1100f4;

    public static final int resLowerM2 = 0x7f110136;

    public static final int resLowerM3 = 0x7f11018a;

    public static final int resLowerM4 = 0x7f110209;

    public static final int resLowerM5 = 0x7f1102a7;

    public static final int resLowerM6 = 0x7f1102fe;

    public static final int resLowerM7 = 0x7f110354;

    /**
     * N5 jumps eight, from 0x7f1102a7 to 0x7f1102af. N3 and N4 each skip one value.
     */
    public static final int resLowerN = 0x7f110043;

    public static final int resLowerN0 = 0x7f1100b2;

    public static final int resLowerN1 = 0x7f1100f5;

    public static final int resLowerN2 = 0x7f110137;

    public static final int resLowerN3 = 0x7f11018c;

    public static final int resLowerN4 = 0x7f11020b;

    public static final int resLowerN5 = 0x7f1102af;

    public static final int resLowerN6 = 0x7f1102ff;

    public static final int resLowerN7 = 0x7f110355;

    /**
     * O3 at 0x7f110192 is six above N3. O4 and O5 each skip one value, and the others add one.
     */
    public static final int resLowerO = 0x7f110044;

    public static final int resLowerO0 = 0x7f1100b3;

    public static final int resLowerO1 = 0x7f1100f6;

    public static final int resLowerO2 = 0x7f110138;

    public static final int resLowerO3 = 0x7f110192;

    public static final int resLowerO4 = 0x7f11020d;

    public static final int resLowerO5 = 0x7f1102b1;

    public static final int resLowerO6 = 0x7f110300;

    public static final int resLowerO7 = 0x7f110356;

    /**
     * The bare P, P2, P6 and P7 each skip one value after O's. P4 skips two and P3 skips three.
     */
    public static final int resLowerP = 0x7f110046;

    public static final int resLowerP0 = 0x7f1100b4;

    public static final int resLowerP1 = 0x7f1100f7;

    public static final int resLowerP2 = 0x7f11013a;

    public static final int resLowerP3 = 0x7f110196;

    public static final int resLowerP4 = 0x7f110210;

    public static final int resLowerP5 = 0x7f1102b2;

    public static final int resLowerP6 = 0x7f110302;

    public static final int resLowerP7 = 0x7f110358;

    /**
     * Q3 and Q5 sit five above P's, and Q6 sits six above, at 0x7f110308. Q2 skips one value.
     */
    public static final int resLowerQ = 0x7f110047;

    public static final int resLowerQ0 = 0x7f1100b5;

    public static final int resLowerQ1 = 0x7f1100f8;

    public static final int resLowerQ2 = 0x7f11013c;

    public static final int resLowerQ3 = 0x7f11019b;

    public static final int resLowerQ4 = 0x7f110211;

    public static final int resLowerQ5 = 0x7f1102b7;

    public static final int resLowerQ6 = 0x7f110308;

    public static final int resLowerQ7 = 0x7f110359;

    /**
     * R5 and R6 skip one and two values after Q's. The rest are exactly one above.
     */
    public static final int resLowerR = 0x7f110048;

    public static final int resLowerR0 = 0x7f1100b6;

    public static final int resLowerR1 = 0x7f1100f9;

    public static final int resLowerR2 = 0x7f11013d;

    public static final int resLowerR3 = 0x7f11019c;

    public static final int resLowerR4 = 0x7f110212;

    public static final int resLowerR5 = 0x7f1102b9;

    public static final int resLowerR6 = 0x7f11030b;

    public static final int resLowerR7 = 0x7f11035a;

    /**
     * S5 at 0x7f1102bf is six above R5. S4 and S6 each skip one value.
     */
    public static final int resLowerS = 0x7f110049;

    public static final int resLowerS0 = 0x7f1100b7;

    public static final int resLowerS1 = 0x7f1100fa;

    public static final int resLowerS2 = 0x7f11013e;

    public static final int resLowerS3 = 0x7f11019d;

    public static final int resLowerS4 = 0x7f110214;

    public static final int resLowerS5 = 0x7f1102bf;

    public static final int resLowerS6 = 0x7f11030d;

    public static final int resLowerS7 = 0x7f11035b;

    /**
     * T4 at 0x7f11023f is forty-three above S4's 0x7f110214. No two neighbouring values anywhere
     * in the class are farther apart. T2 skips three values and T5 skips two.
     */
    public static final int resLowerT = 0x7f11004a;

    public static final int resLowerT0 = 0x7f1100b8;

    public static final int resLowerT1 = 0x7f1100fb;

    public static final int resLowerT2 = 0x7f110142;

    public static final int resLowerT3 = 0x7f11019e;

    public static final int resLowerT4 = 0x7f11023f;

    public static final int resLowerT5 = 0x7f1102c2;

    public static final int resLowerT6 = 0x7f11030e;

    public static final int resLowerT7 = 0x7f11035c;

    /**
     * U2, U3 and U4 skip three, one and two values after T's. The rest add one.
     */
    public static final int resLowerU = 0x7f11004b;

    public static final int resLowerU0 = 0x7f1100b9;

    public static final int resLowerU1 = 0x7f1100fc;

    public static final int resLowerU2 = 0x7f110146;

    public static final int resLowerU3 = 0x7f1101a0;

    public static final int resLowerU4 = 0x7f110242;

    public static final int resLowerU5 = 0x7f1102c3;

    public static final int resLowerU6 = 0x7f11030f;

    public static final int resLowerU7 = 0x7f11035d;

    /**
     * V7 at 0x7f110364 is seven above U7, the widest step in the small 7 run. V2 and V4 each skip
     * two values.
     */
    public static final int resLowerV = 0x7f11004c;

    public static final int resLowerV0 = 0x7f1100ba;

    public static final int resLowerV1 = 0x7f1100fd;

    public static final int resLowerV2 = 0x7f110149;

    public static final int resLowerV3 = 0x7f1101a1;

    public static final int resLowerV4 = 0x7f110245;

    public static final int resLowerV5 = 0x7f1102c4;

    public static final int resLowerV6 = 0x7f110310;

    public static final int resLowerV7 = 0x7f110364;

    /**
     * W6 and W7 skip two and one values. Every other W field is one above V's.
     */
    public static final int resLowerW = 0x7f11004d;

    public static final int resLowerW0 = 0x7f1100bb;

    public static final int resLowerW1 = 0x7f1100fe;

    public static final int resLowerW2 = 0x7f11014a;

    public static final int resLowerW3 = 0x7f1101a2;

    public static final int resLowerW4 = 0x7f110246;

    public static final int resLowerW5 = 0x7f1102c5;

    public static final int resLowerW6 = 0x7f110313;

    public static final int resLowerW7 = 0x7f110366;

    /**
     * X0 at 0x7f1100c0 is five above W0, the widest step in the small 0 run. X2 and X4 each skip
     * one value.
     */
    public static final int resLowerX = 0x7f11004e;

    public static final int resLowerX0 = 0x7f1100c0;

    public static final int resLowerX1 = 0x7f1100ff;

    public static final int resLowerX2 = 0x7f11014c;

    public static final int resLowerX3 = 0x7f1101a3;

    public static final int resLowerX4 = 0x7f110248;

    public static final int resLowerX5 = 0x7f1102c6;

    public static final int resLowerX6 = 0x7f110314;

    public static final int resLowerX7 = 0x7f110367;

    /**
     * The bare Y, Y4, Y6 and Y7 skip one, one, two and three values. The rest follow X by one.
     */
    public static final int resLowerY = 0x7f110050;

    public static final int resLowerY0 = 0x7f1100c1;

    public static final int resLowerY1 = 0x7f110100;

    public static final int resLowerY2 = 0x7f11014d;

    public static final int resLowerY3 = 0x7f1101a4;

    public static final int resLowerY4 = 0x7f11024a;

    public static final int resLowerY5 = 0x7f1102c7;

    public static final int resLowerY6 = 0x7f110317;

    public static final int resLowerY7 = 0x7f11036b;

    /**
     * Each small Z value is the top of its run and is followed in value by the capital A field
     * with the same suffix: for example resLowerZ5, 0x7f1102c8, then resUpperA5, 0x7f1102c9. Z7 at
     * 0x7f110371 is six above Y7.
     */
    public static final int resLowerZ = 0x7f110051;

    public static final int resLowerZ0 = 0x7f1100c3;

    public static final int resLowerZ1 = 0x7f110103;

    public static final int resLowerZ2 = 0x7f11014e;

    public static final int resLowerZ3 = 0x7f1101a5;

    public static final int resLowerZ4 = 0x7f11024b;

    public static final int resLowerZ5 = 0x7f1102c8;

    public static final int resLowerZ6 = 0x7f110318;

    public static final int resLowerZ7 = 0x7f110371;

    // Readable names of the app's resources.
    public static final int AGE = R.string.AGE;
    /**
     * Each alias holds the same int as the identically named R.string field, so renaming or
     * deleting a string resource stops this class compiling until the alias changes too. If the R
     * field is itself a constant these are constants as well; otherwise they are filled in when
     * this class initialises. Capitalised names, starting with AGE just above, come first.
     */
    public static final int AMKA_COPIED = R.string.AMKA_COPIED;
    public static final int AVERAGE = R.string.AVERAGE;
    public static final int BALANCE = R.string.BALANCE;
    public static final int BEST_SELLING = R.string.BEST_SELLING;
    public static final int CASH = R.string.CASH;
    public static final int CONDUCTION_FEE = R.string.CONDUCTION_FEE;
    public static final int DAYS_AGO = R.string.DAYS_AGO;
    public static final int FAILED = R.string.FAILED;
    public static final int FEE_NET = R.string.FEE_NET;
    public static final int INITIAL_BALANCE = R.string.INITIAL_BALANCE;
    public static final int IN_SYSTEM = R.string.IN_SYSTEM;
    public static final int LABEL = R.string.LABEL;
    public static final int MONTHS_AGO = R.string.MONTHS_AGO;
    public static final int NET_INCOME = R.string.NET_INCOME;
    public static final int NO = R.string.NO;
    public static final int NUMBER = R.string.NUMBER;
    public static final int OFFLINE = R.string.OFFLINE;
    /**
     * OK here and ok further down are separate Java fields, because identifiers are
     * case-sensitive. They point at two different string resources, as label_ok does, so editing
     * the text behind one leaves the others unchanged.
     */
    public static final int OK = R.string.OK;
    public static final int PAYMENTS = R.string.PAYMENTS;
    public static final int PAYMENT_FEE = R.string.PAYMENT_FEE;
    public static final int RECEIPTS = R.string.RECEIPTS;
    public static final int REFUNDS = R.string.REFUNDS;
    public static final int SETTLEMENTS = R.string.SETTLEMENTS;
    public static final int SHIFT_COPIED = R.string.SHIFT_COPIED;
    public static final int SUCCESSFUL = R.string.SUCCESSFUL;
    public static final int SUM = R.string.SUM;
    public static final int TODAY = R.string.TODAY;
    public static final int TOTAL = R.string.TOTAL;
    public static final int TRANSACTIONS_AGE = R.string.TRANSACTIONS_AGE;
    public static final int VAT_COPIED = R.string.VAT_COPIED;
    public static final int VIRTUAL_CASH = R.string.VIRTUAL_CASH;
    public static final int WORST_SELLING = R.string.WORST_SELLING;
    public static final int YES = R.string.YES;
    public static final int YESTERDAY = R.string.YESTERDAY;
    /**
     * The lower-case names start here, in character-code order, where capitals and underscores
     * sort before small letters. For example, accountInactive precedes
     * accounting_photo_name_title, and confirmSubmitSingle precedes
     * confirm_delete_accounting_photo.
     */
    public static final int absent = R.string.absent;
    public static final int accountExpired = R.string.accountExpired;
    public static final int accountInactive = R.string.accountInactive;
    public static final int accounting_photo_name_title = R.string.accounting_photo_name_title;
    public static final int amkaLabel = R.string.amkaLabel;
    public static final int analyticsKind = R.string.analyticsKind;
    public static final int analyticsType = R.string.analyticsType;
    public static final int androidActivitySyncKey = R.string.androidActivitySyncKey;
    public static final int asenumLabel = R.string.asenumLabel;
    public static final int branchCodeLabel = R.string.branchCodeLabel;
    public static final int branchCodeMissing = R.string.branchCodeMissing;
    public static final int branchDataErrorHeader = R.string.branchDataErrorHeader;
    public static final int browseStep = R.string.browseStep;
    public static final int buttonAmkaCancel = R.string.buttonAmkaCancel;
    public static final int buttonAmkaSave = R.string.buttonAmkaSave;
    /**
     * buttonCancel, buttonAmkaCancel, cancel, credDlgCancel, dialog_cancel, feedbackCancel,
     * filterCancel and label_cancel each reference their own string resource. A wording change
     * must be made in every one that should change.
     */
    public static final int buttonCancel = R.string.buttonCancel;
    public static final int buttonSave = R.string.buttonSave;
    public static final int camera_error = R.string.camera_error;
    public static final int cancel = R.string.cancel;
    public static final int canceled = R.string.canceled;
    public static final int cancellation = R.string.cancellation;
    public static final int changeShiftTitle = R.string.changeShiftTitle;
    public static final int chartFirst = R.string.chartFirst;
    public static final int chartSecond = R.string.chartSecond;
    public static final int chartThird = R.string.chartThird;
    public static final int close = R.string.close;
    public static final int commentLabel = R.string.commentLabel;
    public static final int commentsLabel = R.string.commentsLabel;
    public static final int companyAmkaTitle = R.string.companyAmkaTitle;
    public static final int companyInfoPositiveButton = R.string.companyInfoPositiveButton;
    public static final int companyNotFound = R.string.companyNotFound;
    public static final int companyTypeLabel = R.string.companyTypeLabel;
    public static final int companyTypeRequired = R.string.companyTypeRequired;
    public static final int confirm = R.string.confirm;
    public static final int confirmCancellationMessage = R.string.confirmCancellationMessage;
    public static final int confirmClearQueue = R.string.confirmClearQueue;
    public static final int confirmDelete = R.string.confirmDelete;
    public static final int confirmDeletePhotosKindOne = R.string.confirmDeletePhotosKindOne;
    public static final int confirmDeletePhotosKindZero = R.string.confirmDeletePhotosKindZero;
    public static final int confirmQueueCancellationMessage = R.string.confirmQueueCancellationMessage;
    public static final int confirmQueueSubmissionMessage = R.string.confirmQueueSubmissionMessage;
    public static final int confirmRemoveQueueItem = R.string.confirmRemoveQueueItem;
    public static final int confirmRemoveQueueItems = R.string.confirmRemoveQueueItems;
    public static final int confirmShiftChangeMessage = R.string.confirmShiftChangeMessage;
    public static final int confirmShiftChangeMultipleMessage = R.string.confirmShiftChangeMultipleMessage;
    public static final int confirmShiftEmployeesFormat = R.string.confirmShiftEmployeesFormat;
    public static final int confirmShiftFormat = R.string.confirmShiftFormat;
    public static final int confirmSubmissionMessage = R.string.confirmSubmissionMessage;
    public static final int confirmSubmitMultiple = R.string.confirmSubmitMultiple;
    public static final int confirmSubmitSingle = R.string.confirmSubmitSingle;
    public static final int confirm_delete_accounting_photo = R.string.confirm_delete_accounting_photo;
    public static final int confirm_delete_document_photo = R.string.confirm_delete_document_photo;
    public static final int confirm_discard_photo = R.string.confirm_discard_photo;
    public static final int connectionError = R.string.connectionError;
    /**
     * createXmlFileError, error_create_xml and xml_file_error are three separate string resources.
     * Changing the text of one does not reach the other two.
     */
    public static final int createXmlFileError = R.string.createXmlFileError;
    public static final int createdLabel = R.string.createdLabel;
    /**
     * The credDlg fields are consecutive here only because of name sorting. Each is an independent
     * alias, so adding one means placing it by name rather than appending it.
     */
    public static final int credDlgCancel = R.string.credDlgCancel;
    public static final int credDlgClear = R.string.credDlgClear;
    public static final int credDlgEmptyPasswdError = R.string.credDlgEmptyPasswdError;
    public static final int credDlgEmptyUsernameError = R.string.credDlgEmptyUsernameError;
    public static final int credDlgErganhTitle = R.string.credDlgErganhTitle;
    public static final int credDlgMismatchSameUsernameError = R.string.credDlgMismatchSameUsernameError;
    public static final int credDlgOk = R.string.credDlgOk;
    public static final int credDlgTaxisnetTitle = R.string.credDlgTaxisnetTitle;
    public static final int credentialsAction = R.string.credentialsAction;
    public static final int credentialsRequired = R.string.credentialsRequired;
    public static final int currencySymbol = R.string.currencySymbol;
    public static final int dateRangeSeparator = R.string.dateRangeSeparator;
    public static final int dateTo = R.string.dateTo;
    public static final int dayHoursLabel = R.string.dayHoursLabel;
    public static final int defaultCompanyName = R.string.defaultCompanyName;
    public static final int defaultEndTime = R.string.defaultEndTime;
    public static final int defaultStartTime = R.string.defaultStartTime;
    public static final int default_accounting_file_prefix = R.string.default_accounting_file_prefix;
    public static final int default_document_file_prefix = R.string.default_document_file_prefix;
    public static final int deleteJobConfirmation = R.string.deleteJobConfirmation;
    public static final int demoDataFinished = R.string.demoDataFinished;
    public static final int demoDataStarted = R.string.demoDataStarted;
    public static final int demoDataTitle = R.string.demoDataTitle;
    public static final int demoLoadBranchPersons = R.string.demoLoadBranchPersons;
    public static final int demoLoadBranches = R.string.demoLoadBranches;
    public static final int demoLoadCompanies = R.string.demoLoadCompanies;
    public static final int demoLoadEmployees = R.string.demoLoadEmployees;
    public static final int demoLoadProjects = R.string.demoLoadProjects;
    public static final int demoLoadUsers = R.string.demoLoadUsers;
    public static final int demo_username = R.string.demo_username;
    public static final int departmentSectionTitle = R.string.departmentSectionTitle;
    public static final int dialogAccept = R.string.dialogAccept;
    public static final int dialogButtonLabel = R.string.dialogButtonLabel;
    public static final int dialogDecline = R.string.dialogDecline;
    public static final int dialogPositiveButton = R.string.dialogPositiveButton;
    public static final int dialog_cancel = R.string.dialog_cancel;
    public static final int dialog_confirm = R.string.dialog_confirm;
    public static final int digitalHoursApplied = R.string.digitalHoursApplied;
    public static final int digitalHoursLabel = R.string.digitalHoursLabel;
    public static final int digitalHoursNotApplied = R.string.digitalHoursNotApplied;
    public static final int documentDownloadFailed = R.string.documentDownloadFailed;
    public static final int document_photo_name_title = R.string.document_photo_name_title;
    public static final int documentsSyncError = R.string.documentsSyncError;
    public static final int documentsSyncSecondaryError = R.string.documentsSyncSecondaryError;
    public static final int documentsTitle = R.string.documentsTitle;
    public static final int downloadFailed = R.string.downloadFailed;
    public static final int downloadingDocument = R.string.downloadingDocument;
    public static final int downloadingDocuments = R.string.downloadingDocuments;
    public static final int drawerClose = R.string.drawerClose;
    public static final int drawerOpen = R.string.drawerOpen;
    public static final int dueDateLabel = R.string.dueDateLabel;
    public static final int editEmployeeTitle = R.string.editEmployeeTitle;
    public static final int efkaLabel = R.string.efkaLabel;
    public static final int employeeAlreadyQueued = R.string.employeeAlreadyQueued;
    public static final int employeeCountFormat = R.string.employeeCountFormat;
    public static final int employeeDataErrorHeader = R.string.employeeDataErrorHeader;
    public static final int employeeGroupOneTitle = R.string.employeeGroupOneTitle;
    public static final int employeeGroupZeroTitle = R.string.employeeGroupZeroTitle;
    public static final int employeeNotSelectable = R.string.employeeNotSelectable;
    public static final int employeeQueuedMessage = R.string.employeeQueuedMessage;
    public static final int employeeVatMissing = R.string.employeeVatMissing;
    public static final int employees = R.string.employees;
    public static final int employeesCountFormat = R.string.employeesCountFormat;
    public static final int employeesTitle = R.string.employeesTitle;
    public static final int emptyListCurrentYear = R.string.emptyListCurrentYear;
    public static final int emptyListForYear = R.string.emptyListForYear;
    public static final int emptyListMultipleYears = R.string.emptyListMultipleYears;
    public static final int emptyQueue = R.string.emptyQueue;
    public static final int emptyTitle = R.string.emptyTitle;
    /**
     * Fields from errorAmkaInvalid to errorVatRequired share the error prefix. Several close
     * pairs, such as errorBranchCodeMissing and errorMissingBranchCode, or errorFieldRequired and
     * errorRequiredField, are distinct resources with distinct ids, and branchCodeMissing is a
     * third.
     */
    public static final int errorAmkaInvalid = R.string.errorAmkaInvalid;
    public static final int errorAmkaRequired = R.string.errorAmkaRequired;
    public static final int errorAseNumberTooLong = R.string.errorAseNumberTooLong;
    public static final int errorBranchCodeMissing = R.string.errorBranchCodeMissing;
    public static final int errorBranchKadMissing = R.string.errorBranchKadMissing;
    public static final int errorBranchPersonVatMissing = R.string.errorBranchPersonVatMissing;
    public static final int errorBranchSepeCodeMissing = R.string.errorBranchSepeCodeMissing;
    public static final int errorBranchVillageMissing = R.string.errorBranchVillageMissing;
    public static final int errorCompanyMainKadMissing = R.string.errorCompanyMainKadMissing;
    public static final int errorCompanyMissing = R.string.errorCompanyMissing;
    public static final int errorEmployeeAmkaMissing = R.string.errorEmployeeAmkaMissing;
    public static final int errorEmployeeNameMissing = R.string.errorEmployeeNameMissing;
    public static final int errorEmployeeStepMissing = R.string.errorEmployeeStepMissing;
    public static final int errorEmployeeSurnameMissing = R.string.errorEmployeeSurnameMissing;
    public static final int errorEmployeeVatMissing = R.string.errorEmployeeVatMissing;
    public static final int errorEmployeeWeekdaysMissing = R.string.errorEmployeeWeekdaysMissing;
    public static final int errorEndBeforeStart = R.string.errorEndBeforeStart;
    public static final int errorFathersNameRequired = R.string.errorFathersNameRequired;
    public static final int errorFieldRequired = R.string.errorFieldRequired;
    public static final int errorHireDateRequired = R.string.errorHireDateRequired;
    public static final int errorIkaNumberRequired = R.string.errorIkaNumberRequired;
    public static final int errorInvalidEmail = R.string.errorInvalidEmail;
    public static final int errorInvalidPassword = R.string.errorInvalidPassword;
    public static final int errorMissingBranchCode = R.string.errorMissingBranchCode;
    public static final int errorMissingVat = R.string.errorMissingVat;
    public static final int errorNameRequired = R.string.errorNameRequired;
    public static final int errorNoConnection = R.string.errorNoConnection;
    public static final int errorNoDates = R.string.errorNoDates;
    public static final int errorNoWeekdays = R.string.errorNoWeekdays;
    public static final int errorReasonMissing = R.string.errorReasonMissing;
    public static final int errorRequiredField = R.string.errorRequiredField;
    public static final int errorSalaryRequired = R.string.errorSalaryRequired;
    public static final int errorSameStartEndTime = R.string.errorSameStartEndTime;
    public static final int errorSecondOvertimeTooEarly = R.string.errorSecondOvertimeTooEarly;
    public static final int errorSurnameRequired = R.string.errorSurnameRequired;
    public static final int errorVatExists = R.string.errorVatExists;
    public static final int errorVatRequired = R.string.errorVatRequired;
    public static final int error_create_xml = R.string.error_create_xml;
    public static final int error_no_category = R.string.error_no_category;
    public static final int error_no_year = R.string.error_no_year;
    public static final int expensesDescription = R.string.expensesDescription;
    public static final int feedbackCancel = R.string.feedbackCancel;
    public static final int feedbackCategoryFirst = R.string.feedbackCategoryFirst;
    public static final int feedbackCategorySecond = R.string.feedbackCategorySecond;
    public static final int feedbackCategoryThird = R.string.feedbackCategoryThird;
    public static final int feedbackEmptyMessageError = R.string.feedbackEmptyMessageError;
    public static final int feedbackError = R.string.feedbackError;
    public static final int feedbackNoSession = R.string.feedbackNoSession;
    public static final int feedbackSend = R.string.feedbackSend;
    public static final int feedbackSendFailed = R.string.feedbackSendFailed;
    public static final int feedbackSentMessage = R.string.feedbackSentMessage;
    public static final int feedbackSentTitle = R.string.feedbackSentTitle;
    public static final int feedbackTitle = R.string.feedbackTitle;
    public static final int fileNameCopied = R.string.fileNameCopied;
    public static final int filterCancel = R.string.filterCancel;
    public static final int filterOk = R.string.filterOk;
    public static final int filteredLabel = R.string.filteredLabel;
    public static final int fingerprintPrompt = R.string.fingerprintPrompt;
    /**
     * The channel-named fields here and further down (secondChannelId, jobNotificationChannel,
     * notification_channel_id) hold string resource ids, not the strings themselves. The text has
     * to be fetched through Android's resource lookup before use.
     */
    public static final int firstChannelId = R.string.firstChannelId;
    public static final int firstChannelName = R.string.firstChannelName;
    public static final int forgotPinConfirm = R.string.forgotPinConfirm;
    /**
     * The seven weekday aliases are spread across the list by name: friday here, then monday,
     * saturday, sunday, thursday, tuesday and wednesday. Declaration order gives no day sequence.
     */
    public static final int friday = R.string.friday;
    public static final int from = R.string.from;
    public static final int gdprMessage = R.string.gdprMessage;
    public static final int gdprTitle = R.string.gdprTitle;
    public static final int gsisLabel = R.string.gsisLabel;
    public static final int headerFormat = R.string.headerFormat;
    public static final int hint_search_branches = R.string.hint_search_branches;
    public static final int hint_search_companies = R.string.hint_search_companies;
    public static final int hint_search_projects = R.string.hint_search_projects;
    public static final int historyMenuTitle = R.string.historyMenuTitle;
    public static final int invalidDateRange = R.string.invalidDateRange;
    /**
     * Despite its name, this is a string resource id like the others, not a boolean. Any flag it
     * represents only comes from reading and interpreting that string's text.
     */
    public static final int isFlagSecure = R.string.isFlagSecure;
    public static final int itemSelected = R.string.itemSelected;
    public static final int itemsSelected = R.string.itemsSelected;
    public static final int jobCrashed = R.string.jobCrashed;
    public static final int jobDetailsTitle = R.string.jobDetailsTitle;
    public static final int jobInterrupted = R.string.jobInterrupted;
    public static final int jobNotificationChannel = R.string.jobNotificationChannel;
    public static final int jobStarting = R.string.jobStarting;
    public static final int jobStatusCompleted = R.string.jobStatusCompleted;
    public static final int jobStatusError = R.string.jobStatusError;
    public static final int jobStatusInProgress = R.string.jobStatusInProgress;
    public static final int jobStatusNone = R.string.jobStatusNone;
    public static final int jobStatusPending = R.string.jobStatusPending;
    public static final int jobTimeout = R.string.jobTimeout;
    public static final int jobTitleFormat = R.string.jobTitleFormat;
    public static final int kind_camera = R.string.kind_camera;
    public static final int kind_gallery = R.string.kind_gallery;
    public static final int labelAseNumber = R.string.labelAseNumber;
    public static final int labelBranchCode = R.string.labelBranchCode;
    public static final int labelDate = R.string.labelDate;
    public static final int labelEndTime = R.string.labelEndTime;
    public static final int labelFirstOvertime = R.string.labelFirstOvertime;
    public static final int labelFromDate = R.string.labelFromDate;
    public static final int labelReason = R.string.labelReason;
    public static final int labelSecondOvertime = R.string.labelSecondOvertime;
    public static final int labelStartTime = R.string.labelStartTime;
    public static final int labelToDate = R.string.labelToDate;
    public static final int labelVat = R.string.labelVat;
    public static final int label_apply = R.string.label_apply;
    public static final int label_cancel = R.string.label_cancel;
    public static final int label_close = R.string.label_close;
    public static final int label_continue = R.string.label_continue;
    public static final int label_leaving_app = R.string.label_leaving_app;
    public static final int label_ok = R.string.label_ok;
    public static final int lastSyncedLabel = R.string.lastSyncedLabel;
    public static final int late = R.string.late;
    public static final int leaveCancelled = R.string.leaveCancelled;
    public static final int leaveCount = R.string.leaveCount;
    public static final int leaveFirst = R.string.leaveFirst;
    public static final int leaveSecond = R.string.leaveSecond;
    public static final int loginStep = R.string.loginStep;
    public static final int logoutConfirmMessage = R.string.logoutConfirmMessage;
    public static final int massChangeShiftTitle = R.string.massChangeShiftTitle;
    public static final int massOvertimeSubmissionTitle = R.string.massOvertimeSubmissionTitle;
    public static final int massProjectSubmissionTitle = R.string.massProjectSubmissionTitle;
    public static final int mirror_failed = R.string.mirror_failed;
    public static final int mismatchDialogMessage = R.string.mismatchDialogMessage;
    public static final int mismatchDialogTitle = R.string.mismatchDialogTitle;
    public static final int missingBranchDetails = R.string.missingBranchDetails;
    public static final int missingBranchPerson = R.string.missingBranchPerson;
    public static final int missingBranchPersonVat = R.string.missingBranchPersonVat;
    public static final int missingInfoMiddle = R.string.missingInfoMiddle;
    public static final int missingInfoPrefix = R.string.missingInfoPrefix;
    public static final int missingMainKad = R.string.missingMainKad;
    public static final int monday = R.string.monday;
    /**
     * The twelve month aliases run alphabetically, from monthApril to monthSeptember. Their
     * declaration order therefore cannot serve as a month number.
     */
    public static final int monthApril = R.string.monthApril;
    public static final int monthAugust = R.string.monthAugust;
    public static final int monthDecember = R.string.monthDecember;
    public static final int monthFebruary = R.string.monthFebruary;
    public static final int monthJanuary = R.string.monthJanuary;
    public static final int monthJuly = R.string.monthJuly;
    public static final int monthJune = R.string.monthJune;
    public static final int monthMarch = R.string.monthMarch;
    public static final int monthMay = R.string.monthMay;
    public static final int monthNovember = R.string.monthNovember;
    public static final int monthOctober = R.string.monthOctober;
    public static final int monthSeptember = R.string.monthSeptember;
    public static final int msg_leaving_app = R.string.msg_leaving_app;
    public static final int msg_please_wait = R.string.msg_please_wait;
    /**
     * negativeButton, neutralButton, positiveButton and dialogPositiveButton are four separate
     * string resources, beside the dialogAccept, dialogDecline and rootDialog fields.
     */
    public static final int negativeButton = R.string.negativeButton;
    public static final int neutralButton = R.string.neutralButton;
    public static final int noBranchAddress = R.string.noBranchAddress;
    public static final int noBranchName = R.string.noBranchName;
    public static final int noBranchesQueueE12 = R.string.noBranchesQueueE12;
    public static final int noCompaniesMessage = R.string.noCompaniesMessage;
    public static final int noCompanyName = R.string.noCompanyName;
    public static final int noCompanySelected = R.string.noCompanySelected;
    public static final int noCompanyVat = R.string.noCompanyVat;
    public static final int noDaySelected = R.string.noDaySelected;
    public static final int noDescription = R.string.noDescription;
    public static final int noDocumentsSelected = R.string.noDocumentsSelected;
    public static final int noEmployeesSelected = R.string.noEmployeesSelected;
    /**
     * noEndDate and no_end_date further down are two different string resources, as are noName and
     * noNameLabel.
     */
    public static final int noEndDate = R.string.noEndDate;
    public static final int noJobs = R.string.noJobs;
    public static final int noJobsQueueE4 = R.string.noJobsQueueE4;
    public static final int noJobsQueueE8 = R.string.noJobsQueueE8;
    public static final int noName = R.string.noName;
    public static final int noNameLabel = R.string.noNameLabel;
    public static final int noOtherPhotos = R.string.noOtherPhotos;
    public static final int noPhotos = R.string.noPhotos;
    public static final int noProjectName = R.string.noProjectName;
    public static final int noRolesMessage = R.string.noRolesMessage;
    public static final int no_count = R.string.no_count;
    public static final int no_end_date = R.string.no_end_date;
    public static final int no_protocol_date = R.string.no_protocol_date;
    public static final int no_protocol_number = R.string.no_protocol_number;
    public static final int notification_channel_id = R.string.notification_channel_id;
    public static final int obligationsTitle = R.string.obligationsTitle;
    /**
     * Lower-case ok is distinct from the capitalised OK above and from label_ok; each has its own
     * id.
     */
    public static final int ok = R.string.ok;
    public static final int onTime = R.string.onTime;
    public static final int otherIncomeDescription = R.string.otherIncomeDescription;
    public static final int overlappingDates = R.string.overlappingDates;
    public static final int overtimeQueueTitle = R.string.overtimeQueueTitle;
    public static final int overtimeSubmissionTitle = R.string.overtimeSubmissionTitle;
    public static final int payrollTitle = R.string.payrollTitle;
    public static final int payrollsTitle = R.string.payrollsTitle;
    public static final int period = R.string.period;
    public static final int periodOther = R.string.periodOther;
    public static final int periodSectionTitle = R.string.periodSectionTitle;
    public static final int periodZero = R.string.periodZero;
    public static final int permanentChange = R.string.permanentChange;
    public static final int photoDialogTitle = R.string.photoDialogTitle;
    public static final int photoOptionLog = R.string.photoOptionLog;
    public static final int photoOptionTax = R.string.photoOptionTax;
    public static final int photosKindOneLabel = R.string.photosKindOneLabel;
    public static final int photosKindOneTitle = R.string.photosKindOneTitle;
    public static final int photosKindZeroLabel = R.string.photosKindZeroLabel;
    public static final int photosKindZeroTitle = R.string.photosKindZeroTitle;
    public static final int positiveButton = R.string.positiveButton;
    public static final int preparingDocuments = R.string.preparingDocuments;
    /**
     * Like every alias here, privatekey and publickey further down carry only an int id. Whatever
     * their strings contain is read from the resources at run time.
     */
    public static final int privatekey = R.string.privatekey;
    public static final int processInterrupted = R.string.processInterrupted;
    public static final int processing_failed = R.string.processing_failed;
    public static final int projectDetailsTitle = R.string.projectDetailsTitle;
    public static final int projectEmployeeCountFormat = R.string.projectEmployeeCountFormat;
    public static final int projectEmployeesCountFormat = R.string.projectEmployeesCountFormat;
    public static final int projectInfoPositiveButton = R.string.projectInfoPositiveButton;
    public static final int projectLabel = R.string.projectLabel;
    public static final int projectSubmissionTitle = R.string.projectSubmissionTitle;
    public static final int publickey = R.string.publickey;
    public static final int purchasesDescription = R.string.purchasesDescription;
    public static final int queueE12Unavailable = R.string.queueE12Unavailable;
    public static final int queueEmployeesTitle = R.string.queueEmployeesTitle;
    public static final int reasonDialogTitle = R.string.reasonDialogTitle;
    public static final int reasonLabel = R.string.reasonLabel;
    public static final int reset_password_error = R.string.reset_password_error;
    public static final int reset_password_request_error = R.string.reset_password_request_error;
    public static final int reset_password_response_error = R.string.reset_password_response_error;
    public static final int reset_password_service_error = R.string.reset_password_service_error;
    public static final int reset_password_success = R.string.reset_password_success;
    public static final int restrictedUser = R.string.restrictedUser;
    public static final int rolesRefreshErrorMessage = R.string.rolesRefreshErrorMessage;
    /**
     * The rootDialog, rootGdpr and rootWarning sets, and the plain gdprMessage and gdprTitle, are
     * all independent resources. Shared wording among them is not linked.
     */
    public static final int rootDialogAccept = R.string.rootDialogAccept;
    public static final int rootDialogDecline = R.string.rootDialogDecline;
    public static final int rootDialogMessage = R.string.rootDialogMessage;
    public static final int rootDialogTitle = R.string.rootDialogTitle;
    public static final int rootGdprMessage = R.string.rootGdprMessage;
    public static final int rootGdprTitle = R.string.rootGdprTitle;
    public static final int rootWarningAccept = R.string.rootWarningAccept;
    public static final int rootWarningDecline = R.string.rootWarningDecline;
    public static final int rootWarningMessage = R.string.rootWarningMessage;
    public static final int rootWarningTitle = R.string.rootWarningTitle;
    public static final int salesDescription = R.string.salesDescription;
    public static final int saturday = R.string.saturday;
    public static final int save = R.string.save;
    public static final int saveStep = R.string.saveStep;
    public static final int secondChannelId = R.string.secondChannelId;
    public static final int secondChannelName = R.string.secondChannelName;
    public static final int sectionTitleFormat = R.string.sectionTitleFormat;
    /**
     * selectBranch and select_branch further down name different string resources, even though the
     * names differ only by case and an underscore.
     */
    public static final int selectBranch = R.string.selectBranch;
    public static final int selectCompanyType = R.string.selectCompanyType;
    public static final int selectStepTitle = R.string.selectStepTitle;
    public static final int select_branch = R.string.select_branch;
    /**
     * selectedCountPlural and selectedCountSingular are separate resources, as are itemSelected
     * and itemsSelected. Choosing between singular and plural is left to the code that reads them.
     */
    public static final int selectedCountPlural = R.string.selectedCountPlural;
    public static final int selectedCountSingular = R.string.selectedCountSingular;
    public static final int shareImageTitle = R.string.shareImageTitle;
    public static final int shiftChangeCancelled = R.string.shiftChangeCancelled;
    public static final int shiftChangeFirst = R.string.shiftChangeFirst;
    public static final int shiftChangeSecond = R.string.shiftChangeSecond;
    public static final int shiftCount = R.string.shiftCount;
    public static final int shiftDescriptionEmpty = R.string.shiftDescriptionEmpty;
    public static final int shiftLabel = R.string.shiftLabel;
    public static final int shiftNotPermanent = R.string.shiftNotPermanent;
    public static final int shiftPermanent = R.string.shiftPermanent;
    public static final int singleDate = R.string.singleDate;
    public static final int snackbarAction = R.string.snackbarAction;
    public static final int statsTitle = R.string.statsTitle;
    public static final int statusFailure = R.string.statusFailure;
    public static final int statusSuccess = R.string.statusSuccess;
    public static final int stepCompleted = R.string.stepCompleted;
    /**
     * The numbered step aliases, from stepOne to stepSeven, sort alphabetically (Five, Four,
     * FourDone, One, Seven, Six, Three, Two), not by number.
     */
    public static final int stepFive = R.string.stepFive;
    public static final int stepFour = R.string.stepFour;
    public static final int stepFourDone = R.string.stepFourDone;
    public static final int stepLoadBranches = R.string.stepLoadBranches;
    public static final int stepLoadForm = R.string.stepLoadForm;
    public static final int stepLoadKinds = R.string.stepLoadKinds;
    public static final int stepLogin = R.string.stepLogin;
    public static final int stepOne = R.string.stepOne;
    public static final int stepSeven = R.string.stepSeven;
    public static final int stepShiftSaved = R.string.stepShiftSaved;
    public static final int stepSix = R.string.stepSix;
    public static final int stepSubmitting = R.string.stepSubmitting;
    public static final int stepThree = R.string.stepThree;
    public static final int stepTwo = R.string.stepTwo;
    public static final int stepsCompleted = R.string.stepsCompleted;
    public static final int submissionCheckFailed = R.string.submissionCheckFailed;
    public static final int submissionCompleted = R.string.submissionCompleted;
    public static final int submissionDateLabel = R.string.submissionDateLabel;
    public static final int submissionKind = R.string.submissionKind;
    public static final int submissionNotAllowed = R.string.submissionNotAllowed;
    public static final int submissionType = R.string.submissionType;
    public static final int submitConfirmation = R.string.submitConfirmation;
    public static final int summaryLabel = R.string.summaryLabel;
    public static final int sunday = R.string.sunday;
    /**
     * Most sync fields pair a name with a Message partner, such as syncBranches with
     * syncBranchesMessage and syncJobs with syncJobsMessage. Each member of a pair is its own
     * resource.
     */
    public static final int syncBranches = R.string.syncBranches;
    public static final int syncBranchesMessage = R.string.syncBranchesMessage;
    public static final int syncCompanies = R.string.syncCompanies;
    public static final int syncCompaniesMessage = R.string.syncCompaniesMessage;
    public static final int syncCompanyBranches = R.string.syncCompanyBranches;
    public static final int syncCompanyBranchesMessage = R.string.syncCompanyBranchesMessage;
    public static final int syncCompanyProjects = R.string.syncCompanyProjects;
    public static final int syncCompanyProjectsMessage = R.string.syncCompanyProjectsMessage;
    public static final int syncDialogTitle = R.string.syncDialogTitle;
    public static final int syncDigital = R.string.syncDigital;
    public static final int syncDigitalMessage = R.string.syncDigitalMessage;
    public static final int syncDocuments = R.string.syncDocuments;
    public static final int syncDocumentsMessage = R.string.syncDocumentsMessage;
    public static final int syncEmployees = R.string.syncEmployees;
    public static final int syncEmployeesMessage = R.string.syncEmployeesMessage;
    public static final int syncFailed = R.string.syncFailed;
    public static final int syncFailedPrompt = R.string.syncFailedPrompt;
    public static final int syncFinished = R.string.syncFinished;
    public static final int syncFinishedMessage = R.string.syncFinishedMessage;
    public static final int syncJobs = R.string.syncJobs;
    public static final int syncJobsMessage = R.string.syncJobsMessage;
    public static final int syncPendingText = R.string.syncPendingText;
    public static final int syncProjects = R.string.syncProjects;
    public static final int syncProjectsMessage = R.string.syncProjectsMessage;
    public static final int syncStartMessage = R.string.syncStartMessage;
    public static final int syncStarted = R.string.syncStarted;
    public static final int syncStartedMessage = R.string.syncStartedMessage;
    public static final int syncTitle = R.string.syncTitle;
    public static final int syncUsers = R.string.syncUsers;
    public static final int syncUsersMessage = R.string.syncUsersMessage;
    public static final int temporaryChange = R.string.temporaryChange;
    public static final int thursday = R.string.thursday;
    public static final int time = R.string.time;
    public static final int timeoutExpired = R.string.timeoutExpired;
    public static final int to = R.string.to;
    public static final int trackingKindUpdate = R.string.trackingKindUpdate;
    public static final int transactionsTitle = R.string.transactionsTitle;
    public static final int tuesday = R.string.tuesday;
    public static final int typeOther = R.string.typeOther;
    public static final int typeOvertime = R.string.typeOvertime;
    public static final int unnamedCompany = R.string.unnamedCompany;
    public static final int uploadStep = R.string.uploadStep;
    public static final int userBlocked = R.string.userBlocked;
    public static final int userLocked = R.string.userLocked;
    public static final int userNotAllowed = R.string.userNotAllowed;
    public static final int userNotReady = R.string.userNotReady;
    public static final int validationErrorTitle = R.string.validationErrorTitle;
    public static final int vatCopiedMessage = R.string.vatCopiedMessage;
    public static final int vatLabel = R.string.vatLabel;
    public static final int webflow_cancelled = R.string.webflow_cancelled;
    public static final int webflow_too_many_attempts = R.string.webflow_too_many_attempts;
    public static final int wednesday = R.string.wednesday;
    public static final int welcomeFirstButtonText = R.string.welcomeFirstButtonText;
    public static final int welcomePageThreeDescription = R.string.welcomePageThreeDescription;
    public static final int welcomePageThreeTitle = R.string.welcomePageThreeTitle;
    public static final int welcomePageTwoDescription = R.string.welcomePageTwoDescription;
    public static final int welcomePageTwoTitle = R.string.welcomePageTwoTitle;
    public static final int welcomeSecondButtonText = R.string.welcomeSecondButtonText;
    public static final int wtoShiftKindEightTitle = R.string.wtoShiftKindEightTitle;
    public static final int wtoShiftKindSevenTitle = R.string.wtoShiftKindSevenTitle;
    public static final int xml_file_error = R.string.xml_file_error;
    /**
     * These three aliases follow the alphabetical run rather than sitting at their sorted places,
     * so a search by order will not find them. Like the rest, they hold ids, and the text is
     * looked up from the resources.
     */
    public static final int portal_url = R.string.portal_url;
    public static final int ergani_service_url = R.string.ergani_service_url;
    public static final int feedback_service_url = R.string.feedback_service_url;
}
