package app.resids;

/**
 * Every value is a compile-time constant that callers inline, so a changed value takes effect only
 * once those callers are recompiled. All values are distinct. Read in this order they rise
 * strictly: the plain L names, then the plain U names, then for each digit from 0 to 7 the L names
 * before the U names, each set by letter. For example resLz 2131296363 < resUA 2131296376, resUZ
 * 2131296446 < resLa0 2131296447, and resUZ0 2131296525 < resLa1 2131296527.
 */
public final class ViewIds {

    /**
     * Within each letter group the values rise with the suffix, from resUA 2131296376 up to resUA6
     * 2131297304. A new entry keeps that order only if its value falls between its neighbours'
     * values.
     */
    public static final int resUA = 2131296376;
    public static final int resUA0 = 2131296486;
    public static final int resUA1 = 2131296557;
    public static final int resUA2 = 2131296640;
    public static final int resUA3 = 2131296771;
    public static final int resUA4 = 2131296945;
    public static final int resUA5 = 2131297095;
    public static final int resUA6 = 2131297304;

    /**
     * Neighbouring names are not neighbouring values (resUA 2131296376, resUB 2131296390), so no
     * entry can be derived by adding an offset to another.
     */
    public static final int resUB = 2131296390;
    public static final int resUB0 = 2131296487;
    public static final int resUB1 = 2131296558;
    public static final int resUB2 = 2131296645;
    public static final int resUB3 = 2131296772;
    public static final int resUB4 = 2131296946;
    public static final int resUB5 = 2131297101;
    public static final int resUB6 = 2131297305;

    public static final int resUC = 2131296398;
    public static final int resUC0 = 2131296488;
    public static final int resUC1 = 2131296559;
    public static final int resUC2 = 2131296648;
    public static final int resUC3 = 2131296773;
    public static final int resUC4 = 2131296947;
    public static final int resUC5 = 2131297102;
    public static final int resUC6 = 2131297306;

    public static final int resUD = 2131296399;
    public static final int resUD0 = 2131296489;
    public static final int resUD1 = 2131296560;
    public static final int resUD2 = 2131296649;
    public static final int resUD3 = 2131296774;
    public static final int resUD4 = 2131296948;
    public static final int resUD5 = 2131297103;
    public static final int resUD6 = 2131297314;

    public static final int resUE = 2131296400;
    public static final int resUE0 = 2131296490;
    public static final int resUE1 = 2131296561;
    public static final int resUE2 = 2131296652;
    public static final int resUE3 = 2131296775;
    public static final int resUE4 = 2131296949;
    public static final int resUE5 = 2131297104;
    public static final int resUE6 = 2131297317;

    public static final int resUF = 2131296401;
    public static final int resUF0 = 2131296494;
    public static final int resUF1 = 2131296562;
    public static final int resUF2 = 2131296662;
    public static final int resUF3 = 2131296776;
    public static final int resUF4 = 2131296950;
    public static final int resUF5 = 2131297105;
    public static final int resUF6 = 2131297318;

    public static final int resUG = 2131296402;
    public static final int resUG0 = 2131296496;
    public static final int resUG1 = 2131296563;
    public static final int resUG2 = 2131296663;
    public static final int resUG3 = 2131296777;
    public static final int resUG4 = 2131296951;
    public static final int resUG5 = 2131297106;
    public static final int resUG6 = 2131297324;

    public static final int resUH = 2131296406;
    public static final int resUH0 = 2131296498;
    public static final int resUH1 = 2131296565;
    public static final int resUH2 = 2131296664;
    public static final int resUH3 = 2131296778;
    public static final int resUH4 = 2131296952;
    public static final int resUH5 = 2131297107;
    public static final int resUH6 = 2131297327;

    public static final int resUI = 2131296407;
    public static final int resUI0 = 2131296500;
    public static final int resUI1 = 2131296566;
    public static final int resUI2 = 2131296665;
    public static final int resUI3 = 2131296779;
    public static final int resUI4 = 2131296953;
    public static final int resUI5 = 2131297108;
    public static final int resUI6 = 2131297328;

    public static final int resUJ = 2131296409;
    public static final int resUJ0 = 2131296501;
    public static final int resUJ1 = 2131296567;
    public static final int resUJ2 = 2131296668;
    public static final int resUJ3 = 2131296785;
    public static final int resUJ4 = 2131296954;
    public static final int resUJ5 = 2131297109;
    public static final int resUJ6 = 2131297337;

    public static final int resUK = 2131296411;
    public static final int resUK0 = 2131296503;
    public static final int resUK1 = 2131296568;
    public static final int resUK2 = 2131296672;
    public static final int resUK3 = 2131296789;
    public static final int resUK4 = 2131296955;
    public static final int resUK5 = 2131297112;
    public static final int resUK6 = 2131297338;

    public static final int resUL = 2131296412;
    public static final int resUL0 = 2131296504;
    public static final int resUL1 = 2131296569;
    public static final int resUL2 = 2131296673;
    public static final int resUL3 = 2131296790;
    public static final int resUL4 = 2131296957;
    public static final int resUL5 = 2131297114;
    public static final int resUL6 = 2131297339;

    public static final int resUM = 2131296413;
    public static final int resUM0 = 2131296506;
    public static final int resUM1 = 2131296570;
    public static final int resUM2 = 2131296680;
    public static final int resUM3 = 2131296791;
    public static final int resUM4 = 2131296959;
    public static final int resUM5 = 2131297115;
    public static final int resUM6 = 2131297340;

    public static final int resUN = 2131296414;
    public static final int resUN0 = 2131296507;
    public static final int resUN1 = 2131296571;
    public static final int resUN2 = 2131296681;
    public static final int resUN3 = 2131296792;
    public static final int resUN4 = 2131296960;
    public static final int resUN5 = 2131297117;
    public static final int resUN6 = 2131297341;

    public static final int resUO = 2131296416;
    public static final int resUO0 = 2131296510;
    public static final int resUO1 = 2131296572;
    public static final int resUO2 = 2131296687;
    public static final int resUO3 = 2131296793;
    public static final int resUO4 = 2131296961;
    public static final int resUO5 = 2131297118;
    public static final int resUO6 = 2131297342;

    public static final int resUP = 2131296419;
    public static final int resUP0 = 2131296511;
    public static final int resUP1 = 2131296574;
    public static final int resUP2 = 2131296688;
    public static final int resUP3 = 2131296794;
    public static final int resUP4 = 2131296962;
    public static final int resUP5 = 2131297122;
    public static final int resUP6 = 2131297343;

    public static final int resUQ = 2131296420;
    public static final int resUQ0 = 2131296513;
    public static final int resUQ1 = 2131296576;
    public static final int resUQ2 = 2131296696;
    public static final int resUQ3 = 2131296795;
    public static final int resUQ4 = 2131296963;
    public static final int resUQ5 = 2131297123;
    public static final int resUQ6 = 2131297344;

    public static final int resUR = 2131296421;
    public static final int resUR0 = 2131296514;
    public static final int resUR1 = 2131296578;
    public static final int resUR2 = 2131296697;
    public static final int resUR3 = 2131296799;
    public static final int resUR4 = 2131296965;
    public static final int resUR5 = 2131297125;
    public static final int resUR6 = 2131297345;

    public static final int resUS = 2131296422;
    public static final int resUS0 = 2131296515;
    public static final int resUS1 = 2131296580;
    public static final int resUS2 = 2131296698;
    public static final int resUS3 = 2131296806;
    public static final int resUS4 = 2131296966;
    public static final int resUS5 = 2131297126;
    public static final int resUS6 = 2131297346;

    public static final int resUT = 2131296433;
    public static final int resUT0 = 2131296517;
    public static final int resUT1 = 2131296581;
    public static final int resUT2 = 2131296700;
    public static final int resUT3 = 2131296807;
    public static final int resUT4 = 2131296967;
    public static final int resUT5 = 2131297127;
    public static final int resUT6 = 2131297347;

    public static final int resUU = 2131296436;
    public static final int resUU0 = 2131296518;
    public static final int resUU1 = 2131296582;
    public static final int resUU2 = 2131296710;
    public static final int resUU3 = 2131296818;
    public static final int resUU4 = 2131296968;
    public static final int resUU5 = 2131297128;
    public static final int resUU6 = 2131297348;

    public static final int resUV = 2131296442;
    public static final int resUV0 = 2131296519;
    public static final int resUV1 = 2131296583;
    public static final int resUV2 = 2131296711;
    public static final int resUV3 = 2131296820;
    public static final int resUV4 = 2131296969;
    public static final int resUV5 = 2131297138;
    public static final int resUV6 = 2131297350;

    public static final int resUW = 2131296443;
    public static final int resUW0 = 2131296520;
    public static final int resUW1 = 2131296584;
    public static final int resUW2 = 2131296714;
    public static final int resUW3 = 2131296821;
    public static final int resUW4 = 2131296970;
    public static final int resUW5 = 2131297139;
    public static final int resUW6 = 2131297352;

    public static final int resUX = 2131296444;
    public static final int resUX0 = 2131296522;
    public static final int resUX1 = 2131296585;
    public static final int resUX2 = 2131296715;
    public static final int resUX3 = 2131296824;
    public static final int resUX4 = 2131296971;
    public static final int resUX5 = 2131297140;
    public static final int resUX6 = 2131297353;

    public static final int resUY = 2131296445;
    public static final int resUY0 = 2131296524;
    public static final int resUY1 = 2131296586;
    public static final int resUY2 = 2131296717;
    public static final int resUY3 = 2131296825;
    public static final int resUY4 = 2131296972;
    public static final int resUY5 = 2131297141;
    public static final int resUY6 = 2131297354;

    public static final int resUZ = 2131296446;
    public static final int resUZ0 = 2131296525;
    public static final int resUZ1 = 2131296587;
    public static final int resUZ2 = 2131296718;
    public static final int resUZ3 = 2131296826;
    public static final int resUZ4 = 2131296973;
    public static final int resUZ5 = 2131297143;
    public static final int resUZ6 = 2131297355;

    /**
     * In the combined order the L groups come one step ahead of the U groups. Every plain resLa to
     * resLz value falls below resUA. Each L value with digit N falls below resUAN and above resUZ
     * with the previous digit, as in resUZ5 2131297143 < resLa6 2131297144 < resLz6 2131297303 <
     * resUA6 2131297304.
     */
    public static final int resLa = 2131296268;
    public static final int resLa0 = 2131296447;
    public static final int resLa1 = 2131296527;
    public static final int resLa2 = 2131296588;
    public static final int resLa3 = 2131296736;
    public static final int resLa4 = 2131296828;
    public static final int resLa5 = 2131296974;
    public static final int resLa6 = 2131297144;
    /**
     * Only resLa and resLb carry a seventh digit. Both values exceed every other entry, starting
     * just after resUZ6 2131297355.
     */
    public static final int resLa7 = 2131297356;

    public static final int resLb = 2131296315;
    public static final int resLb0 = 2131296449;
    public static final int resLb1 = 2131296528;
    public static final int resLb2 = 2131296589;
    public static final int resLb3 = 2131296738;
    public static final int resLb4 = 2131296842;
    public static final int resLb5 = 2131296975;
    public static final int resLb6 = 2131297145;
    public static final int resLb7 = 2131297361;

    public static final int resLc = 2131296316;
    public static final int resLc0 = 2131296450;
    public static final int resLc1 = 2131296529;
    public static final int resLc2 = 2131296592;
    public static final int resLc3 = 2131296739;
    public static final int resLc4 = 2131296843;
    public static final int resLc5 = 2131296976;
    public static final int resLc6 = 2131297159;

    public static final int resLd = 2131296317;
    public static final int resLd0 = 2131296451;
    public static final int resLd1 = 2131296530;
    public static final int resLd2 = 2131296593;
    public static final int resLd3 = 2131296742;
    public static final int resLd4 = 2131296846;
    public static final int resLd5 = 2131296977;
    public static final int resLd6 = 2131297160;

    public static final int resLe = 2131296318;
    public static final int resLe0 = 2131296452;
    public static final int resLe1 = 2131296531;
    public static final int resLe2 = 2131296594;
    public static final int resLe3 = 2131296744;
    public static final int resLe4 = 2131296868;
    public static final int resLe5 = 2131296978;
    public static final int resLe6 = 2131297167;

    public static final int resLf = 2131296322;
    public static final int resLf0 = 2131296454;
    public static final int resLf1 = 2131296532;
    public static final int resLf2 = 2131296595;
    public static final int resLf3 = 2131296745;
    public static final int resLf4 = 2131296874;
    public static final int resLf5 = 2131296990;
    public static final int resLf6 = 2131297171;

    public static final int resLg = 2131296323;
    public static final int resLg0 = 2131296456;
    public static final int resLg1 = 2131296533;
    public static final int resLg2 = 2131296596;
    public static final int resLg3 = 2131296746;
    public static final int resLg4 = 2131296877;
    public static final int resLg5 = 2131297032;
    public static final int resLg6 = 2131297172;

    public static final int resLh = 2131296324;
    public static final int resLh0 = 2131296457;
    public static final int resLh1 = 2131296534;
    public static final int resLh2 = 2131296597;
    public static final int resLh3 = 2131296747;
    public static final int resLh4 = 2131296884;
    public static final int resLh5 = 2131297040;
    public static final int resLh6 = 2131297178;

    public static final int resLi = 2131296325;
    public static final int resLi0 = 2131296458;
    public static final int resLi1 = 2131296535;
    public static final int resLi2 = 2131296598;
    public static final int resLi3 = 2131296748;
    public static final int resLi4 = 2131296885;
    public static final int resLi5 = 2131297041;
    public static final int resLi6 = 2131297179;

    public static final int resLj = 2131296326;
    public static final int resLj0 = 2131296459;
    public static final int resLj1 = 2131296538;
    public static final int resLj2 = 2131296599;
    public static final int resLj3 = 2131296749;
    public static final int resLj4 = 2131296886;
    public static final int resLj5 = 2131297042;
    public static final int resLj6 = 2131297180;

    public static final int resLk = 2131296327;
    public static final int resLk0 = 2131296460;
    public static final int resLk1 = 2131296539;
    public static final int resLk2 = 2131296600;
    public static final int resLk3 = 2131296750;
    public static final int resLk4 = 2131296895;
    public static final int resLk5 = 2131297043;
    public static final int resLk6 = 2131297182;

    public static final int resLl = 2131296328;
    public static final int resLl0 = 2131296466;
    public static final int resLl1 = 2131296540;
    public static final int resLl2 = 2131296602;
    public static final int resLl3 = 2131296751;
    public static final int resLl4 = 2131296896;
    public static final int resLl5 = 2131297044;
    public static final int resLl6 = 2131297183;

    public static final int resLm = 2131296329;
    public static final int resLm0 = 2131296467;
    public static final int resLm1 = 2131296541;
    public static final int resLm2 = 2131296603;
    public static final int resLm3 = 2131296752;
    public static final int resLm4 = 2131296898;
    public static final int resLm5 = 2131297053;
    public static final int resLm6 = 2131297188;

    public static final int resLn = 2131296336;
    public static final int resLn0 = 2131296470;
    public static final int resLn1 = 2131296542;
    public static final int resLn2 = 2131296604;
    public static final int resLn3 = 2131296753;
    public static final int resLn4 = 2131296899;
    public static final int resLn5 = 2131297062;
    public static final int resLn6 = 2131297191;

    public static final int resLo = 2131296337;
    public static final int resLo0 = 2131296472;
    public static final int resLo1 = 2131296543;
    public static final int resLo2 = 2131296605;
    public static final int resLo3 = 2131296754;
    public static final int resLo4 = 2131296900;
    public static final int resLo5 = 2131297063;
    public static final int resLo6 = 2131297192;

    public static final int resLp = 2131296338;
    public static final int resLp0 = 2131296474;
    public static final int resLp1 = 2131296544;
    public static final int resLp2 = 2131296618;
    public static final int resLp3 = 2131296755;
    public static final int resLp4 = 2131296902;
    public static final int resLp5 = 2131297064;
    public static final int resLp6 = 2131297193;

    public static final int resLq = 2131296339;
    public static final int resLq0 = 2131296475;
    public static final int resLq1 = 2131296547;
    public static final int resLq2 = 2131296619;
    public static final int resLq3 = 2131296756;
    public static final int resLq4 = 2131296906;
    public static final int resLq5 = 2131297066;
    public static final int resLq6 = 2131297215;

    public static final int resLr = 2131296340;
    public static final int resLr0 = 2131296476;
    public static final int resLr1 = 2131296548;
    public static final int resLr2 = 2131296620;
    public static final int resLr3 = 2131296757;
    public static final int resLr4 = 2131296908;
    public static final int resLr5 = 2131297070;
    public static final int resLr6 = 2131297242;

    public static final int resLs = 2131296341;
    public static final int resLs0 = 2131296478;
    public static final int resLs1 = 2131296549;
    public static final int resLs2 = 2131296622;
    public static final int resLs3 = 2131296758;
    public static final int resLs4 = 2131296909;
    public static final int resLs5 = 2131297074;
    public static final int resLs6 = 2131297243;

    public static final int resLt = 2131296342;
    public static final int resLt0 = 2131296479;
    public static final int resLt1 = 2131296550;
    public static final int resLt2 = 2131296623;
    public static final int resLt3 = 2131296759;
    public static final int resLt4 = 2131296910;
    public static final int resLt5 = 2131297087;
    public static final int resLt6 = 2131297244;

    public static final int resLu = 2131296343;
    public static final int resLu0 = 2131296480;
    public static final int resLu1 = 2131296551;
    public static final int resLu2 = 2131296624;
    public static final int resLu3 = 2131296760;
    public static final int resLu4 = 2131296911;
    public static final int resLu5 = 2131297088;
    public static final int resLu6 = 2131297248;

    public static final int resLv = 2131296345;
    public static final int resLv0 = 2131296481;
    public static final int resLv1 = 2131296552;
    public static final int resLv2 = 2131296625;
    public static final int resLv3 = 2131296761;
    public static final int resLv4 = 2131296940;
    public static final int resLv5 = 2131297089;
    public static final int resLv6 = 2131297262;

    public static final int resLw = 2131296346;
    public static final int resLw0 = 2131296482;
    public static final int resLw1 = 2131296553;
    public static final int resLw2 = 2131296633;
    public static final int resLw3 = 2131296767;
    public static final int resLw4 = 2131296941;
    public static final int resLw5 = 2131297090;
    public static final int resLw6 = 2131297263;

    public static final int resLx = 2131296349;
    public static final int resLx0 = 2131296483;
    public static final int resLx1 = 2131296554;
    public static final int resLx2 = 2131296634;
    public static final int resLx3 = 2131296768;
    public static final int resLx4 = 2131296942;
    public static final int resLx5 = 2131297091;
    public static final int resLx6 = 2131297290;

    public static final int resLy = 2131296353;
    public static final int resLy0 = 2131296484;
    public static final int resLy1 = 2131296555;
    public static final int resLy2 = 2131296638;
    public static final int resLy3 = 2131296769;
    public static final int resLy4 = 2131296943;
    public static final int resLy5 = 2131297092;
    public static final int resLy6 = 2131297294;

    public static final int resLz = 2131296363;
    public static final int resLz0 = 2131296485;
    public static final int resLz1 = 2131296556;
    public static final int resLz2 = 2131296639;
    public static final int resLz3 = 2131296770;
    public static final int resLz4 = 2131296944;
    public static final int resLz5 = 2131297093;
    public static final int resLz6 = 2131297303;

}
