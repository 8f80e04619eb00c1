/*
 * Holds integer event codes as public static final constants, with no methods and no state. Each
 * name ends in the number it holds, so code that receives a code can compare it with a named
 * constant instead of a bare literal. Every value is a literal, so each constant is a compile-time
 * constant. That means it can serve as a switch case label, and it is copied into the classes that
 * use it, so changing a value needs those classes rebuilt. EventMobileVideoBoxReward reports
 * 55900, the value of EVENT_CODE_55900, as its message id.
 */
package com.h3d.qqx5.model.video.event;

/**
 * All members are static constants, so callers reach them through the class name and nothing in
 * the class needs an instance.
 */
public class CommandCodes {
	/**
	 * Each name must keep matching its value: a reader who sees EVENT_CODE_41419 takes it to be
	 * 41419, so changing a value without renaming hides the real number. The list is not sorted;
	 * here 41419, 41418 and 41417 run downward and are followed by 39922.
	 */
	public static final int EVENT_CODE_41419 = 41419;
	public static final int EVENT_CODE_41418 = 41418;
	public static final int EVENT_CODE_41417 = 41417;
	public static final int EVENT_CODE_39922 = 39922;
	public static final int EVENT_CODE_62130 = 62130;
	public static final int EVENT_CODE_41402 = 41402;
	/**
	 * 41399 through 41402 form a consecutive run, declared with 41402 first and then rising from
	 * 41399.
	 */
	public static final int EVENT_CODE_41399 = 41399;
	public static final int EVENT_CODE_41400 = 41400;
	public static final int EVENT_CODE_41401 = 41401;
	public static final int EVENT_CODE_62128 = 62128;
	public static final int EVENT_CODE_62149 = 62149;
	public static final int EVENT_CODE_62150 = 62150;
	public static final int EVENT_CODE_62151 = 62151;
	public static final int EVENT_CODE_62162 = 62162;
	public static final int EVENT_CODE_62156 = 62156;
	public static final int EVENT_CODE_62197 = 62197;
	public static final int EVENT_CODE_62198 = 62198;
	public static final int EVENT_CODE_41470 = 41470;
	public static final int EVENT_CODE_41471 = 41471;
	public static final int EVENT_CODE_41476 = 41476;
	public static final int EVENT_CODE_41468 = 41468;
	public static final int EVENT_CODE_41469 = 41469;
	public static final int EVENT_CODE_41482 = 41482;
	public static final int EVENT_CODE_41475 = 41475;
	public static final int EVENT_CODE_39964 = 39964;
	public static final int EVENT_CODE_41507 = 41507;

	/**
	 * Blank lines split the list into groups by position only, and no group is sorted by value, so
	 * find a code by searching for its number rather than by where it should fall.
	 */
	public static final int EVENT_CODE_41301 = 41301;

	public static final int EVENT_CODE_54512 = 54512;
	public static final int EVENT_CODE_54513 = 54513;
	public static final int EVENT_CODE_39805 = 39805;
	public static final int EVENT_CODE_62196 = 62196;
	public static final int EVENT_CODE_39921 = 39921;
	/**
	 * 41153 is declared again as EVENT_CODE_41153_ALIAS, so a switch may use only one of the two
	 * names as a case label, because Java rejects duplicate case values.
	 */
	public static final int EVENT_CODE_41153 = 41153;
	public static final int EVENT_CODE_38666 = 38666;
	public static final int EVENT_CODE_41194 = 41194;
	public static final int EVENT_CODE_54613 = 54613;
	public static final int EVENT_CODE_54603 = 54603;
	/**
	 * EVENT_CODE_NONE is the only constant set to zero and the only name without a number in it;
	 * every other value lies between 37112 and 62200, so 0 cannot be mistaken for one of the
	 * listed codes.
	 */
	public static final int EVENT_CODE_NONE = 0;
	public static final int EVENT_CODE_39782 = 39782;
	public static final int EVENT_CODE_39783 = 39783;
	public static final int EVENT_CODE_39784 = 39784;
	public static final int EVENT_CODE_54520 = 54520;
	public static final int EVENT_CODE_39998 = 39998;
	public static final int EVENT_CODE_39999 = 39999;
	public static final int EVENT_CODE_56191 = 56191;
	public static final int EVENT_CODE_41240 = 41240;
	public static final int EVENT_CODE_41241 = 41241;
	public static final int EVENT_CODE_39788 = 39788;
	public static final int EVENT_CODE_41242 = 41242;
	public static final int EVENT_CODE_41269 = 41269;
	public static final int EVENT_CODE_41270 = 41270;
	/**
	 * 41289 is declared again as EVENT_CODE_41289_ALIAS, so a switch may list only one of the two
	 * as a case label.
	 */
	public static final int EVENT_CODE_41289 = 41289;
	public static final int EVENT_CODE_39888 = 39888;

	public static final int EVENT_CODE_41516 = 41516;
	public static final int EVENT_CODE_41511 = 41511;
	public static final int EVENT_CODE_62185 = 62185;
	public static final int EVENT_CODE_41508 = 41508;
	public static final int EVENT_CODE_41499 = 41499;
	public static final int EVENT_CODE_62125 = 62125;
	public static final int EVENT_CODE_62124 = 62124;
	public static final int EVENT_CODE_38878 = 38878;
	public static final int EVENT_CODE_38879 = 38879;
	public static final int EVENT_CODE_38880 = 38880;
	public static final int EVENT_CODE_62158 = 62158;
	public static final int EVENT_CODE_62159 = 62159;
	public static final int EVENT_CODE_39799 = 39799;
	public static final int EVENT_CODE_39800 = 39800;
	public static final int EVENT_CODE_39798 = 39798;
	/**
	 * 62136 to 62142 form a run of seven consecutive values, declared mostly in descending order;
	 * 62135 sits in a later group, and 62143 and 62144 sit further down.
	 */
	public static final int EVENT_CODE_62141 = 62141;
	public static final int EVENT_CODE_62142 = 62142;
	public static final int EVENT_CODE_62140 = 62140;
	public static final int EVENT_CODE_62139 = 62139;
	public static final int EVENT_CODE_62138 = 62138;
	public static final int EVENT_CODE_62137 = 62137;
	public static final int EVENT_CODE_62136 = 62136;
	public static final int EVENT_CODE_41245 = 41245;
	public static final int EVENT_CODE_62123 = 62123;
	public static final int EVENT_CODE_38755 = 38755;
	public static final int EVENT_CODE_38756 = 38756;

	/**
	 * EventMobileVideoBoxReward.getMessageId returns 55900 as its own literal, so changing this
	 * constant does not change that method's result.
	 */
	public static final int EVENT_CODE_55900 = 55900;
	public static final int EVENT_CODE_41318 = 41318;
	public static final int EVENT_CODE_41326 = 41326;
	/**
	 * Holds 41289 again, so comparing a code with this constant or with EVENT_CODE_41289 gives the
	 * same result.
	 */
	public static final int EVENT_CODE_41289_ALIAS = 41289;
	public static final int EVENT_CODE_38777 = 38777;
	public static final int EVENT_CODE_41353 = 41353;
	public static final int EVENT_CODE_41354 = 41354;
	public static final int EVENT_CODE_41376 = 41376;
	public static final int EVENT_CODE_41375 = 41375;
	public static final int EVENT_CODE_41379 = 41379;
	public static final int EVENT_CODE_41380 = 41380;
	public static final int EVENT_CODE_41374 = 41374;
	public static final int EVENT_CODE_41378 = 41378;
	public static final int EVENT_CODE_38765 = 38765;
	public static final int EVENT_CODE_38766 = 38766;
	public static final int EVENT_CODE_39728 = 39728;
	public static final int EVENT_CODE_38769 = 38769;
	public static final int EVENT_CODE_41384 = 41384;
	public static final int EVENT_CODE_39887 = 39887;
	public static final int EVENT_CODE_54098 = 54098;
	public static final int EVENT_CODE_39775 = 39775;
	public static final int EVENT_CODE_39776 = 39776;
	public static final int EVENT_CODE_62129 = 62129;
	public static final int EVENT_CODE_39923 = 39923;
	public static final int EVENT_CODE_39924 = 39924;
	public static final int EVENT_CODE_39808 = 39808;
	public static final int EVENT_CODE_39809 = 39809;

	public static final int EVENT_CODE_41517 = 41517;
	public static final int EVENT_CODE_41518 = 41518;
	public static final int EVENT_CODE_41218 = 41218;
	public static final int EVENT_CODE_39717 = 39717;
	public static final int EVENT_CODE_39729 = 39729;
	public static final int EVENT_CODE_39730 = 39730;
	public static final int EVENT_CODE_37302 = 37302;
	public static final int EVENT_CODE_37301 = 37301;
	public static final int EVENT_CODE_62135 = 62135;
	public static final int EVENT_CODE_61172 = 61172;
	public static final int EVENT_CODE_54083 = 54083;
	public static final int EVENT_CODE_39773 = 39773;
	public static final int EVENT_CODE_61174 = 61174;
	public static final int EVENT_CODE_39895 = 39895;
	public static final int EVENT_CODE_41340 = 41340;
	public static final int EVENT_CODE_41341 = 41341;
	public static final int EVENT_CODE_41175 = 41175;
	public static final int EVENT_CODE_41176 = 41176;
	public static final int EVENT_CODE_38759 = 38759;
	public static final int EVENT_CODE_38760 = 38760;
	public static final int EVENT_CODE_41306 = 41306;
	public static final int EVENT_CODE_41307 = 41307;
	public static final int EVENT_CODE_41308 = 41308;
	public static final int EVENT_CODE_41309 = 41309;
	public static final int EVENT_CODE_41323 = 41323;
	public static final int EVENT_CODE_41315 = 41315;

	/**
	 * 55901 and 55902 sit in groups separate from 55900, although the three values are
	 * consecutive.
	 */
	public static final int EVENT_CODE_55901 = 55901;

	public static final int EVENT_CODE_54099 = 54099;
	public static final int EVENT_CODE_54100 = 54100;
	public static final int EVENT_CODE_54095 = 54095;
	public static final int EVENT_CODE_41110 = 41110;
	public static final int EVENT_CODE_41111 = 41111;
	public static final int EVENT_CODE_54080 = 54080;
	public static final int EVENT_CODE_54096 = 54096;
	public static final int EVENT_CODE_62104 = 62104;
	public static final int EVENT_CODE_62107 = 62107;
	public static final int EVENT_CODE_62112 = 62112;
	/**
	 * 41225 through 41232 are eight consecutive values declared in ascending order; when adding a
	 * code near this range, check it against them so no number is reused unintentionally.
	 */
	public static final int EVENT_CODE_41225 = 41225;
	public static final int EVENT_CODE_41226 = 41226;
	public static final int EVENT_CODE_41227 = 41227;
	public static final int EVENT_CODE_41228 = 41228;
	public static final int EVENT_CODE_41229 = 41229;
	public static final int EVENT_CODE_41230 = 41230;
	public static final int EVENT_CODE_41231 = 41231;
	public static final int EVENT_CODE_41232 = 41232;
	public static final int EVENT_CODE_62110 = 62110;
	public static final int EVENT_CODE_62111 = 62111;
	public static final int EVENT_CODE_62113 = 62113;
	public static final int EVENT_CODE_54998 = 54998;
	public static final int EVENT_CODE_41395 = 41395;
	public static final int EVENT_CODE_62131 = 62131;
	public static final int EVENT_CODE_41403 = 41403;
	public static final int EVENT_CODE_41412 = 41412;

	public static final int EVENT_CODE_39819 = 39819;
	public static final int EVENT_CODE_62126 = 62126;
	public static final int EVENT_CODE_39820 = 39820;
	public static final int EVENT_CODE_62127 = 62127;
	public static final int EVENT_CODE_39821 = 39821;
	public static final int EVENT_CODE_39822 = 39822;
	public static final int EVENT_CODE_41128 = 41128;
	public static final int EVENT_CODE_39708 = 39708;
	public static final int EVENT_CODE_39843 = 39843;
	public static final int EVENT_CODE_37229 = 37229;
	public static final int EVENT_CODE_39818 = 39818;
	public static final int EVENT_CODE_39789 = 39789;
	public static final int EVENT_CODE_39778 = 39778;
	public static final int EVENT_CODE_39790 = 39790;
	public static final int EVENT_CODE_39991 = 39991;
	public static final int EVENT_CODE_39718 = 39718;
	public static final int EVENT_CODE_41104 = 41104;
	public static final int EVENT_CODE_39720 = 39720;
	public static final int EVENT_CODE_41404 = 41404;
	public static final int EVENT_CODE_41643 = 41643;
	public static final int EVENT_CODE_60656 = 60656;
	public static final int EVENT_CODE_39928 = 39928;
	public static final int EVENT_CODE_37112 = 37112;
	public static final int EVENT_CODE_39735 = 39735;
	public static final int EVENT_CODE_39736 = 39736;
	public static final int EVENT_CODE_39733 = 39733;

	public static final int EVENT_CODE_55902 = 55902;
	public static final int EVENT_CODE_41366 = 41366;
	public static final int EVENT_CODE_41364 = 41364;
	public static final int EVENT_CODE_41363 = 41363;
	public static final int EVENT_CODE_62199 = 62199;
	public static final int EVENT_CODE_62200 = 62200;
	public static final int EVENT_CODE_41427 = 41427;
	public static final int EVENT_CODE_41467 = 41467;
	public static final int EVENT_CODE_37134 = 37134;
	public static final int EVENT_CODE_41483 = 41483;
	public static final int EVENT_CODE_41481 = 41481;
	public static final int EVENT_CODE_41487 = 41487;
	public static final int EVENT_CODE_41484 = 41484;
	public static final int EVENT_CODE_41485 = 41485;
	public static final int EVENT_CODE_41488 = 41488;
	public static final int EVENT_CODE_41489 = 41489;
	public static final int EVENT_CODE_41490 = 41490;
	public static final int EVENT_CODE_41491 = 41491;
	public static final int EVENT_CODE_41496 = 41496;
	public static final int EVENT_CODE_41523 = 41523;
	public static final int EVENT_CODE_54518 = 54518;
	public static final int EVENT_CODE_41530 = 41530;
	public static final int EVENT_CODE_41537 = 41537;

	public static final int EVENT_CODE_41413 = 41413;
	public static final int EVENT_CODE_41414 = 41414;
	public static final int EVENT_CODE_41408 = 41408;
	public static final int EVENT_CODE_41409 = 41409;
	public static final int EVENT_CODE_41410 = 41410;
	/**
	 * Same value as EVENT_CODE_41153, so the two names compare equal and cannot both appear as
	 * case labels in one switch.
	 */
	public static final int EVENT_CODE_41153_ALIAS = 41153;
	/**
	 * The run goes 61222 to 61226 and then 61229 and 61230; 61227 and 61228 are not declared in
	 * this class.
	 */
	public static final int EVENT_CODE_61222 = 61222;
	public static final int EVENT_CODE_61223 = 61223;
	public static final int EVENT_CODE_61224 = 61224;
	public static final int EVENT_CODE_61225 = 61225;
	public static final int EVENT_CODE_61226 = 61226;
	public static final int EVENT_CODE_61229 = 61229;
	public static final int EVENT_CODE_61230 = 61230;
	public static final int EVENT_CODE_41422 = 41422;
	public static final int EVENT_CODE_41423 = 41423;
	/**
	 * 41355 to 41362 are all present, but 41358 is declared last, after 41362.
	 */
	public static final int EVENT_CODE_41355 = 41355;
	public static final int EVENT_CODE_41356 = 41356;
	public static final int EVENT_CODE_41357 = 41357;
	public static final int EVENT_CODE_41359 = 41359;
	public static final int EVENT_CODE_41360 = 41360;
	public static final int EVENT_CODE_41361 = 41361;
	public static final int EVENT_CODE_41362 = 41362;
	public static final int EVENT_CODE_41358 = 41358;
	public static final int EVENT_CODE_62143 = 62143;
	public static final int EVENT_CODE_62144 = 62144;
	public static final int EVENT_CODE_41365 = 41365;
	public static final int EVENT_CODE_41146 = 41146;

	public static final int EVENT_CODE_41147 = 41147;
	public static final int EVENT_CODE_41221 = 41221;
	/**
	 * 40201, 40202, 40204 and 40205 are declared; 40203 is not.
	 */
	public static final int EVENT_CODE_40201 = 40201;
	public static final int EVENT_CODE_40202 = 40202;
	public static final int EVENT_CODE_40204 = 40204;
	public static final int EVENT_CODE_40205 = 40205;
	public static final int EVENT_CODE_39925 = 39925;
	/**
	 * The 386xx codes are scattered: 38654 to 38656, 38658 to 38662, 38665, and 38666 near the top
	 * of the class; 38657, 38663 and 38664 are absent.
	 */
	public static final int EVENT_CODE_38659 = 38659;
	public static final int EVENT_CODE_38662 = 38662;
	public static final int EVENT_CODE_38661 = 38661;
	public static final int EVENT_CODE_38658 = 38658;
	public static final int EVENT_CODE_38665 = 38665;
	public static final int EVENT_CODE_38660 = 38660;
	public static final int EVENT_CODE_38654 = 38654;
	public static final int EVENT_CODE_38656 = 38656;
	public static final int EVENT_CODE_38655 = 38655;
	public static final int EVENT_CODE_40113 = 40113;
	public static final int EVENT_CODE_40114 = 40114;
	public static final int EVENT_CODE_39785 = 39785;
	public static final int EVENT_CODE_39786 = 39786;
	/**
	 * 41420 continues the run of 41417 to 41419 declared at the top of the class.
	 */
	public static final int EVENT_CODE_41420 = 41420;
}
