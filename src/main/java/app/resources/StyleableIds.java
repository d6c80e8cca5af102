/*
 * Holds two groups of public constants: int values that form short counting runs starting at zero,
 * and int arrays of hex values. The class has no methods and no state beyond these fields, and
 * every field is a literal, so no value depends on another. The int fields are compile-time
 * constants that javac copies into each class reading them, so a changed value reaches a caller
 * only after that caller is recompiled. The array fields are not constants and are read from this
 * class at run time.
 */
package app.resources;

public final class StyleableIds {
    /**
     * Values repeat across names: styleableIndexA0 and styleableIndexB are both 3, and several
     * other pairs share a value, so a value alone does not tell which constant it came from.
     */
    public static final int styleableIndexA = 2;
    public static final int styleableIndexA0 = 3;
    public static final int styleableIndexB = 3;
    public static final int styleableIndexC = 4;
    public static final int styleableIndexD0 = 1;
    public static final int styleableIndexE = 0;
    public static final int styleableIndexE0 = 2;
    public static final int styleableIndexF = 1;
    public static final int styleableIndexF0 = 3;
    public static final int styleableIndexG = 2;
    public static final int styleableIndexG0 = 4;
    public static final int styleableIndexH = 3;
    public static final int styleableIndexH0 = 5;
    public static final int styleableIndexI0 = 6;
    /**
     * Taken in declaration order and skipping names that belong to other runs, styleableIndexJ
     * through styleableIndexLowerS0 count up by one from 0 to 35, which is 36 values, the same as
     * the number of entries in styleableAttrsI.
     */
    public static final int styleableIndexJ = 0;
    public static final int styleableIndexK = 1;
    /**
     * A second run, styleableIndexK0 to styleableIndexT0, goes from 0 to 9. A third, from
     * styleableIndexV0 at 0 to styleableIndexLowerE1 at 9, has the same length of ten, which is
     * also the entry count of styleableAttrsJ0 and styleableAttrsU0.
     */
    public static final int styleableIndexK0 = 0;
    public static final int styleableIndexL = 2;
    public static final int styleableIndexL0 = 1;
    public static final int styleableIndexM = 3;
    public static final int styleableIndexM0 = 2;
    public static final int styleableIndexN = 4;
    public static final int styleableIndexN0 = 3;
    public static final int styleableIndexO = 5;
    public static final int styleableIndexO0 = 4;
    public static final int styleableIndexP = 6;
    public static final int styleableIndexP0 = 5;
    public static final int styleableIndexQ = 7;
    public static final int styleableIndexQ0 = 6;
    public static final int styleableIndexR = 8;
    public static final int styleableIndexR0 = 7;
    public static final int styleableIndexS = 9;
    public static final int styleableIndexS0 = 8;
    public static final int styleableIndexT = 10;
    public static final int styleableIndexT0 = 9;
    public static final int styleableIndexU = 11;
    public static final int styleableIndexV = 12;
    public static final int styleableIndexV0 = 0;
    public static final int styleableIndexW = 13;
    public static final int styleableIndexW0 = 1;
    public static final int styleableIndexX = 14;
    public static final int styleableIndexX0 = 2;
    public static final int styleableIndexY = 15;
    public static final int styleableIndexY0 = 3;
    public static final int styleableIndexZ = 16;
    public static final int styleableIndexZ0 = 4;
    public static final int styleableIndexLowerA0 = 17;
    public static final int styleableIndexLowerA1 = 5;
    public static final int styleableIndexLowerB0 = 18;
    public static final int styleableIndexLowerB1 = 6;
    /**
     * styleableIndexLowerC to styleableIndexLowerH run from 0 to 5, which is six values, matching
     * the six entries of styleableAttrsLowerB; the count restarts at 0 with styleableIndexLowerJ.
     */
    public static final int styleableIndexLowerC = 0;
    public static final int styleableIndexLowerC0 = 19;
    public static final int styleableIndexLowerC1 = 7;
    public static final int styleableIndexLowerD = 1;
    public static final int styleableIndexLowerD0 = 20;
    public static final int styleableIndexLowerD1 = 8;
    public static final int styleableIndexLowerE = 2;
    public static final int styleableIndexLowerE0 = 21;
    public static final int styleableIndexLowerE1 = 9;
    public static final int styleableIndexLowerF = 3;
    public static final int styleableIndexLowerF0 = 22;
    public static final int styleableIndexLowerG = 4;
    public static final int styleableIndexLowerG0 = 23;
    public static final int styleableIndexLowerH = 5;
    public static final int styleableIndexLowerH0 = 24;
    public static final int styleableIndexLowerI0 = 25;
    /**
     * styleableIndexLowerJ to styleableIndexLowerU run from 0 to 11, twelve values, the length of
     * styleableAttrsLowerI.
     */
    public static final int styleableIndexLowerJ = 0;
    public static final int styleableIndexLowerJ0 = 26;
    public static final int styleableIndexLowerK = 1;
    public static final int styleableIndexLowerK0 = 27;
    public static final int styleableIndexLowerL = 2;
    public static final int styleableIndexLowerL0 = 28;
    public static final int styleableIndexLowerM = 3;
    public static final int styleableIndexLowerM0 = 29;
    public static final int styleableIndexLowerN = 4;
    public static final int styleableIndexLowerN0 = 30;
    public static final int styleableIndexLowerO = 5;
    public static final int styleableIndexLowerO0 = 31;
    public static final int styleableIndexLowerP = 6;
    public static final int styleableIndexLowerP0 = 32;
    public static final int styleableIndexLowerQ = 7;
    public static final int styleableIndexLowerQ0 = 33;
    public static final int styleableIndexLowerR = 8;
    public static final int styleableIndexLowerR0 = 34;
    public static final int styleableIndexLowerS = 9;
    public static final int styleableIndexLowerS0 = 35;
    public static final int styleableIndexLowerT = 10;
    public static final int styleableIndexLowerU = 11;
    public static final int styleableIndexLowerW = 0;
    public static final int styleableIndexLowerW0 = 1;
    public static final int styleableIndexLowerX0 = 2;
    public static final int styleableIndexLowerY = 0;
    public static final int styleableIndexLowerZ = 1;
    public static final int styleableIndexLowerZ0 = 2;
    /**
     * Every array below lists its values in ascending numeric order; entry counts range from one
     * in styleableAttrsLowerV to 36 in styleableAttrsI.
     */
    public static final int[] styleableAttrsLowerA = {
        0x101030E, 0x7F0403D2
    };
    public static final int[] styleableAttrsLowerB = {
        0x10101EF, 0x10101F0, 0x10101F1, 0x7F04015D, 0x7F040424, 0x7F040425
    };
    public static final int[] styleableAttrsLowerI = {
        0x10101F2, 0x10101F3, 0x10101F4, 0x10101F5, 0x10101F6, 0x10101F7, 0x7F040156, 0x7F040157, 0x7F040158, 
        0x7F04015C, 0x7F04035C, 0x7F040391
    };
    public static final int[] styleableAttrsLowerV = {
        0x7F0404D5
    };
    /**
     * styleableAttrsD repeats the first four entries of this array, and the fifth entry is the
     * single entry of styleableAttrsLowerV.
     */
    public static final int[] styleableAttrsLowerX = {
        0x10100B2, 0x10101F8, 0x7F040195, 0x7F040196, 0x7F0404D5
    };
    public static final int[] styleableAttrsD = {
        0x10100B2, 0x10101F8, 0x7F040195, 0x7F040196
    };
    public static final int[] styleableAttrsI = {
        0x1010002, 0x101000D, 0x101000E, 0x10100F2, 0x10101E1, 0x10101E6, 0x10101E8, 0x10101E9, 0x10101EA, 
        0x10101EB, 0x10101EC, 0x10101ED, 0x10101EE, 0x10102E3, 0x101055C, 0x1010561, 0x7F04002E, 0x7F040030, 
        0x7F040150, 0x7F040153, 0x7F040189, 0x7F04018B, 0x7F0401FE, 0x7F040219, 0x7F04021E, 0x7F04023A, 
        0x7F040258, 0x7F04026C, 0x7F040369, 0x7F040384, 0x7F0403D1, 0x7F0403DD, 0x7F0403EC, 0x7F040423, 
        0x7F0404A4, 0x7F0404F7
    };
    /**
     * styleableAttrsLowerT0 and styleableAttrsLowerU0 hold the same four values in the same order,
     * but they are separate array objects, so == between them is false.
     */
    public static final int[] styleableAttrsLowerT0 = {
        0x10100F2, 0x1010129, 0x101012A, 0x7F04002F
    };
    public static final int[] styleableAttrsLowerU0 = {
        0x10100F2, 0x1010129, 0x101012A, 0x7F04002F
    };
    public static final int[] styleableAttrsLowerV0 = {
        0x10101E7, 0x7F040235, 0x7F04036A
    };
    public static final int[] styleableAttrsLowerY0 = {
        0x101011F, 0x1010120, 0x7F0402FB, 0x7F0402FF
    };
    /**
     * Holds 17 values, ten of which form a consecutive block in the middle.
     */
    public static final int[] styleableAttrsB0 = {
        0x7F0400A1, 0x7F040159, 0x7F04017D, 0x7F040182, 0x7F040392, 0x7F040393, 0x7F040394, 0x7F040395, 
        0x7F040396, 0x7F040397, 0x7F040398, 0x7F040399, 0x7F04039A, 0x7F04039B, 0x7F0403CF, 0x7F040429, 
        0x7F04042A
    };
    public static final int[] styleableAttrsC0 = {
        0x10100F2, 0x1010136, 0x7F040029, 0x7F04032C, 0x7F0403CE, 0x7F0403E4, 0x7F0404D2
    };
    /**
     * Contains all six entries of styleableAttrsLowerB in the same order, with two more values
     * after the third and two appended at the end.
     */
    public static final int[] styleableAttrsJ0 = {
        0x10101EF, 0x10101F0, 0x10101F1, 0x101036B, 0x101036C, 0x7F04015D, 0x7F040424, 0x7F040425, 0x7F04042D, 
        0x7F04042E
    };
    /**
     * Same ten values in the same order as styleableAttrsJ0, but a separate array object.
     */
    public static final int[] styleableAttrsU0 = {
        0x10101EF, 0x10101F0, 0x10101F1, 0x101036B, 0x101036C, 0x7F04015D, 0x7F040424, 0x7F040425, 0x7F04042D, 
        0x7F04042E
    };
}
