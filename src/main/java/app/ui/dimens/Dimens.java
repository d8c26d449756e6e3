/*
 * Declares a table of int constants and nothing else: there are no methods, no mutable state and
 * no instances, because both classes are final and have private constructors. The nested class
 * holds 1283 fields. There is one for each number from 0 to 1280, in names of the form
 * _Npx_in720p, plus screen_height and screen_width. The numbered fields take consecutive values
 * from 0x7f070000 to 0x7f070500 in the text order of their names rather than in numeric order, so
 * a value cannot be read off the number in a name. The last two fields sit further up, at
 * 0x7f0705d2 and 0x7f0705d3.
 */
package app.ui.dimens;

/**
 * Final, and its only member besides the constructor is the nested class, so there is nothing to
 * override or instantiate. Every constant is reached through the qualified name Dimens.Dimen, or
 * through an import of the nested class.
 */
public final class Dimens {

	/**
	 * Private, so code outside the class cannot write new Dimens(). It is the only constructor, so
	 * Java adds no public default one. With no instance fields, an instance would carry nothing
	 * anyway.
	 */
	private Dimens(){}

	/**
	 * Static nested, so its fields are read without any Dimens instance, for example
	 * Dimens.Dimen._0px_in720p. Being final, it cannot be subclassed to hide or add constants
	 * under the same qualified path.
	 */
	public static final class Dimen {

		/**
		 * Same rule as the outer constructor: every member below is static, so no instance is
		 * needed, and none can be created from outside the class.
		 */
		private Dimen(){}

		/**
		 * Base of the run. 0x7f070000 is 2131165184 in decimal, and each later numbered field
		 * equals this base plus its position in the text-sorted order of names. The top bit is
		 * clear, so all values here are positive ints. As a constant variable, this value is
		 * compiled into every reading site, so callers see a changed number only after they are
		 * recompiled.
		 */
		public static final int _0px_in720p = 0x7f070000;

		/**
		 * Position 1, straight after _0px. Names compare character by character, and '0' sorts
		 * before '1', so _0px comes first. Every name starting with 1 then follows, beginning with
		 * the four-digit names _1000px to _1009px.
		 */
		public static final int _1000px_in720p = 0x7f070001;

		/**
		 * Position 2. Within a decade the four-digit names rise by one per final digit, so _1001px
		 * is exactly one above _1000px, and the same holds up to _1009px.
		 */
		public static final int _1001px_in720p = 0x7f070002;

		public static final int _1002px_in720p = 0x7f070003;

		public static final int _1003px_in720p = 0x7f070004;

		public static final int _1004px_in720p = 0x7f070005;

		public static final int _1005px_in720p = 0x7f070006;

		public static final int _1006px_in720p = 0x7f070007;

		public static final int _1007px_in720p = 0x7f070008;

		public static final int _1008px_in720p = 0x7f070009;

		/**
		 * Position 10 (0x0a), the last four-digit name of its decade. The next value goes to the
		 * three-digit _100px, not to _1010px.
		 */
		public static final int _1009px_in720p = 0x7f07000a;

		/**
		 * Position 11 (0x0b). Comparing "_100px" with "_1009px", the first four characters match,
		 * then 'p' meets '9'; digits sort before letters, so all ten names _1000px to _1009px come
		 * first. Against "_1010px" the fourth character '0' beats '1', so this name lands between
		 * the two decades.
		 */
		public static final int _100px_in720p = 0x7f07000b;

		/**
		 * Position 12 (0x0c). The four-digit run resumes after _100px, so _1010px is one above
		 * _100px rather than one above _1009px. A maintainer cannot assume neighbours in numeric
		 * order are neighbours in value.
		 */
		public static final int _1010px_in720p = 0x7f07000c;

		public static final int _1011px_in720p = 0x7f07000d;

		public static final int _1012px_in720p = 0x7f07000e;

		public static final int _1013px_in720p = 0x7f07000f;

		public static final int _1014px_in720p = 0x7f070010;

		public static final int _1015px_in720p = 0x7f070011;

		public static final int _1016px_in720p = 0x7f070012;

		public static final int _1017px_in720p = 0x7f070013;

		public static final int _1018px_in720p = 0x7f070014;

		public static final int _1019px_in720p = 0x7f070015;

		/**
		 * Position 22 (0x16). Each three-digit name _10Npx lands after the ten four-digit names
		 * _10N0px to _10N9px, so these three-digit fields are 11 apart: 11, 22, 33, and so on up
		 * to 110.
		 */
		public static final int _101px_in720p = 0x7f070016;

		public static final int _1020px_in720p = 0x7f070017;

		public static final int _1021px_in720p = 0x7f070018;

		public static final int _1022px_in720p = 0x7f070019;

		public static final int _1023px_in720p = 0x7f07001a;

		public static final int _1024px_in720p = 0x7f07001b;

		public static final int _1025px_in720p = 0x7f07001c;

		public static final int _1026px_in720p = 0x7f07001d;

		public static final int _1027px_in720p = 0x7f07001e;

		public static final int _1028px_in720p = 0x7f07001f;

		public static final int _1029px_in720p = 0x7f070020;

		/**
		 * Position 33 (0x21), continuing the stride of 11. The names _1020px to _1029px fill
		 * positions 23 to 32 just before it.
		 */
		public static final int _102px_in720p = 0x7f070021;

		public static final int _1030px_in720p = 0x7f070022;

		public static final int _1031px_in720p = 0x7f070023;

		public static final int _1032px_in720p = 0x7f070024;

		public static final int _1033px_in720p = 0x7f070025;

		public static final int _1034px_in720p = 0x7f070026;

		public static final int _1035px_in720p = 0x7f070027;

		public static final int _1036px_in720p = 0x7f070028;

		public static final int _1037px_in720p = 0x7f070029;

		public static final int _1038px_in720p = 0x7f07002a;

		public static final int _1039px_in720p = 0x7f07002b;

		/**
		 * Position 44 (0x2c) = 4 × 11. The four-digit decade _1030px to _1039px occupies 34 to 43.
		 */
		public static final int _103px_in720p = 0x7f07002c;

		public static final int _1040px_in720p = 0x7f07002d;

		public static final int _1041px_in720p = 0x7f07002e;

		public static final int _1042px_in720p = 0x7f07002f;

		public static final int _1043px_in720p = 0x7f070030;

		public static final int _1044px_in720p = 0x7f070031;

		public static final int _1045px_in720p = 0x7f070032;

		public static final int _1046px_in720p = 0x7f070033;

		public static final int _1047px_in720p = 0x7f070034;

		public static final int _1048px_in720p = 0x7f070035;

		public static final int _1049px_in720p = 0x7f070036;

		public static final int _104px_in720p = 0x7f070037;

		/**
		 * Position 56 (0x38). The decade starting _1050px begins at 11 × 5 + 1 = 56, because each
		 * earlier decade used ten four-digit slots plus one three-digit slot, after the single
		 * slot of _0px.
		 */
		public static final int _1050px_in720p = 0x7f070038;

		public static final int _1051px_in720p = 0x7f070039;

		public static final int _1052px_in720p = 0x7f07003a;

		public static final int _1053px_in720p = 0x7f07003b;

		public static final int _1054px_in720p = 0x7f07003c;

		public static final int _1055px_in720p = 0x7f07003d;

		public static final int _1056px_in720p = 0x7f07003e;

		public static final int _1057px_in720p = 0x7f07003f;

		public static final int _1058px_in720p = 0x7f070040;

		public static final int _1059px_in720p = 0x7f070041;

		/**
		 * Position 66 (0x42) = 6 × 11, so _105px closes the decade that _1050px opened ten
		 * positions earlier.
		 */
		public static final int _105px_in720p = 0x7f070042;

		public static final int _1060px_in720p = 0x7f070043;

		public static final int _1061px_in720p = 0x7f070044;

		public static final int _1062px_in720p = 0x7f070045;

		public static final int _1063px_in720p = 0x7f070046;

		public static final int _1064px_in720p = 0x7f070047;

		public static final int _1065px_in720p = 0x7f070048;

		public static final int _1066px_in720p = 0x7f070049;

		public static final int _1067px_in720p = 0x7f07004a;

		public static final int _1068px_in720p = 0x7f07004b;

		public static final int _1069px_in720p = 0x7f07004c;

		/**
		 * Position 77 (0x4d) = 7 × 11, the three-digit slot closing the _106x decade.
		 */
		public static final int _106px_in720p = 0x7f07004d;

		public static final int _1070px_in720p = 0x7f07004e;

		public static final int _1071px_in720p = 0x7f07004f;

		public static final int _1072px_in720p = 0x7f070050;

		public static final int _1073px_in720p = 0x7f070051;

		public static final int _1074px_in720p = 0x7f070052;

		public static final int _1075px_in720p = 0x7f070053;

		public static final int _1076px_in720p = 0x7f070054;

		public static final int _1077px_in720p = 0x7f070055;

		public static final int _1078px_in720p = 0x7f070056;

		public static final int _1079px_in720p = 0x7f070057;

		/**
		 * Position 88 (0x58) = 8 × 11. The same rule, position 11 × N for _10Npx, holds for each N
		 * from 0 to 9.
		 */
		public static final int _107px_in720p = 0x7f070058;

		public static final int _1080px_in720p = 0x7f070059;

		public static final int _1081px_in720p = 0x7f07005a;

		public static final int _1082px_in720p = 0x7f07005b;

		public static final int _1083px_in720p = 0x7f07005c;

		public static final int _1084px_in720p = 0x7f07005d;

		public static final int _1085px_in720p = 0x7f07005e;

		public static final int _1086px_in720p = 0x7f07005f;

		public static final int _1087px_in720p = 0x7f070060;

		public static final int _1088px_in720p = 0x7f070061;

		public static final int _1089px_in720p = 0x7f070062;

		/**
		 * Position 99 (0x63) = 9 × 11. The pattern puts _1090px at 100 and _109px at 110.
		 */
		public static final int _108px_in720p = 0x7f070063;

		public static final int _1090px_in720p = 0x7f070064;

		public static final int _1091px_in720p = 0x7f070065;

		public static final int _1092px_in720p = 0x7f070066;

		public static final int _1093px_in720p = 0x7f070067;

		public static final int _1094px_in720p = 0x7f070068;

		public static final int _1095px_in720p = 0x7f070069;

		public static final int _1096px_in720p = 0x7f07006a;

		public static final int _1097px_in720p = 0x7f07006b;

		public static final int _1098px_in720p = 0x7f07006c;

		public static final int _1099px_in720p = 0x7f07006d;

		/**
		 * Position 110 (0x6e). Comparing "_109px" with "_10px", the fourth characters '9' and 'p'
		 * differ and the digit sorts first, so this field comes just before the first two-digit
		 * name.
		 */
		public static final int _109px_in720p = 0x7f07006e;

		/**
		 * Position 111 (0x6f). Before this first two-digit name come _0px, the 100 names _1000px
		 * to _1099px, and the 10 names _100px to _109px: 1 + 100 + 10 = 111. "_10px" also sorts
		 * before "_1100px", because '0' is less than '1' at the third character.
		 */
		public static final int _10px_in720p = 0x7f07006f;

		/**
		 * Position 112 (0x70). The _11 block starts right after _10px and repeats the _10 layout:
		 * ten four-digit names, then one three-digit name, per decade.
		 */
		public static final int _1100px_in720p = 0x7f070070;

		public static final int _1101px_in720p = 0x7f070071;

		public static final int _1102px_in720p = 0x7f070072;

		public static final int _1103px_in720p = 0x7f070073;

		public static final int _1104px_in720p = 0x7f070074;

		public static final int _1105px_in720p = 0x7f070075;

		public static final int _1106px_in720p = 0x7f070076;

		public static final int _1107px_in720p = 0x7f070077;

		public static final int _1108px_in720p = 0x7f070078;

		/**
		 * Position 121 (0x79), the last four-digit name of the first _11 decade. The three-digit
		 * _110px takes the next value.
		 */
		public static final int _1109px_in720p = 0x7f070079;

		/**
		 * Position 122 (0x7a) = 111 + 11. The _11N layout mirrors _10N shifted up by 111
		 * positions, so _11Npx sits at 111 + 11 × (N + 1).
		 */
		public static final int _110px_in720p = 0x7f07007a;

		public static final int _1110px_in720p = 0x7f07007b;

		public static final int _1111px_in720p = 0x7f07007c;

		public static final int _1112px_in720p = 0x7f07007d;

		public static final int _1113px_in720p = 0x7f07007e;

		public static final int _1114px_in720p = 0x7f07007f;

		public static final int _1115px_in720p = 0x7f070080;

		public static final int _1116px_in720p = 0x7f070081;

		public static final int _1117px_in720p = 0x7f070082;

		public static final int _1118px_in720p = 0x7f070083;

		public static final int _1119px_in720p = 0x7f070084;

		public static final int _111px_in720p = 0x7f070085;

		public static final int _1120px_in720p = 0x7f070086;

		public static final int _1121px_in720p = 0x7f070087;

		public static final int _1122px_in720p = 0x7f070088;

		public static final int _1123px_in720p = 0x7f070089;

		public static final int _1124px_in720p = 0x7f07008a;

		public static final int _1125px_in720p = 0x7f07008b;

		public static final int _1126px_in720p = 0x7f07008c;

		public static final int _1127px_in720p = 0x7f07008d;

		public static final int _1128px_in720p = 0x7f07008e;

		public static final int _1129px_in720p = 0x7f07008f;

		/**
		 * Position 144 (0x90) = 111 + 11 × 3, matching the 111 + 11 × (N + 1) rule for _112px.
		 */
		public static final int _112px_in720p = 0x7f070090;

		public static final int _1130px_in720p = 0x7f070091;

		public static final int _1131px_in720p = 0x7f070092;

		public static final int _1132px_in720p = 0x7f070093;

		public static final int _1133px_in720p = 0x7f070094;

		public static final int _1134px_in720p = 0x7f070095;

		public static final int _1135px_in720p = 0x7f070096;

		public static final int _1136px_in720p = 0x7f070097;

		public static final int _1137px_in720p = 0x7f070098;

		public static final int _1138px_in720p = 0x7f070099;

		public static final int _1139px_in720p = 0x7f07009a;

		public static final int _113px_in720p = 0x7f07009b;

		public static final int _1140px_in720p = 0x7f07009c;

		public static final int _1141px_in720p = 0x7f07009d;

		public static final int _1142px_in720p = 0x7f07009e;

		public static final int _1143px_in720p = 0x7f07009f;

		public static final int _1144px_in720p = 0x7f0700a0;

		public static final int _1145px_in720p = 0x7f0700a1;

		public static final int _1146px_in720p = 0x7f0700a2;

		public static final int _1147px_in720p = 0x7f0700a3;

		public static final int _1148px_in720p = 0x7f0700a4;

		public static final int _1149px_in720p = 0x7f0700a5;

		/**
		 * Position 166 (0xa6) = 111 + 11 × 5. A value can be checked against its name this way
		 * while the four-digit decades are full.
		 */
		public static final int _114px_in720p = 0x7f0700a6;

		public static final int _1150px_in720p = 0x7f0700a7;

		public static final int _1151px_in720p = 0x7f0700a8;

		public static final int _1152px_in720p = 0x7f0700a9;

		public static final int _1153px_in720p = 0x7f0700aa;

		public static final int _1154px_in720p = 0x7f0700ab;

		public static final int _1155px_in720p = 0x7f0700ac;

		public static final int _1156px_in720p = 0x7f0700ad;

		public static final int _1157px_in720p = 0x7f0700ae;

		public static final int _1158px_in720p = 0x7f0700af;

		public static final int _1159px_in720p = 0x7f0700b0;

		public static final int _115px_in720p = 0x7f0700b1;

		public static final int _1160px_in720p = 0x7f0700b2;

		public static final int _1161px_in720p = 0x7f0700b3;

		public static final int _1162px_in720p = 0x7f0700b4;

		public static final int _1163px_in720p = 0x7f0700b5;

		public static final int _1164px_in720p = 0x7f0700b6;

		public static final int _1165px_in720p = 0x7f0700b7;

		public static final int _1166px_in720p = 0x7f0700b8;

		public static final int _1167px_in720p = 0x7f0700b9;

		public static final int _1168px_in720p = 0x7f0700ba;

		public static final int _1169px_in720p = 0x7f0700bb;

		/**
		 * Position 188 (0xbc) = 111 + 11 × 7, for N = 6.
		 */
		public static final int _116px_in720p = 0x7f0700bc;

		public static final int _1170px_in720p = 0x7f0700bd;

		public static final int _1171px_in720p = 0x7f0700be;

		public static final int _1172px_in720p = 0x7f0700bf;

		public static final int _1173px_in720p = 0x7f0700c0;

		public static final int _1174px_in720p = 0x7f0700c1;

		public static final int _1175px_in720p = 0x7f0700c2;

		public static final int _1176px_in720p = 0x7f0700c3;

		public static final int _1177px_in720p = 0x7f0700c4;

		public static final int _1178px_in720p = 0x7f0700c5;

		public static final int _1179px_in720p = 0x7f0700c6;

		public static final int _117px_in720p = 0x7f0700c7;

		public static final int _1180px_in720p = 0x7f0700c8;

		public static final int _1181px_in720p = 0x7f0700c9;

		public static final int _1182px_in720p = 0x7f0700ca;

		public static final int _1183px_in720p = 0x7f0700cb;

		public static final int _1184px_in720p = 0x7f0700cc;

		public static final int _1185px_in720p = 0x7f0700cd;

		public static final int _1186px_in720p = 0x7f0700ce;

		public static final int _1187px_in720p = 0x7f0700cf;

		public static final int _1188px_in720p = 0x7f0700d0;

		public static final int _1189px_in720p = 0x7f0700d1;

		/**
		 * Position 210 (0xd2) = 111 + 11 × 9, for N = 8. The rule continues to _119px at 221.
		 */
		public static final int _118px_in720p = 0x7f0700d2;

		public static final int _1190px_in720p = 0x7f0700d3;

		public static final int _1191px_in720p = 0x7f0700d4;

		public static final int _1192px_in720p = 0x7f0700d5;

		public static final int _1193px_in720p = 0x7f0700d6;

		public static final int _1194px_in720p = 0x7f0700d7;

		public static final int _1195px_in720p = 0x7f0700d8;

		public static final int _1196px_in720p = 0x7f0700d9;

		public static final int _1197px_in720p = 0x7f0700da;

		public static final int _1198px_in720p = 0x7f0700db;

		public static final int _1199px_in720p = 0x7f0700dc;

		public static final int _119px_in720p = 0x7f0700dd;

		/**
		 * Position 222 (0xde). Its gap from _10px at 111 is also 111, because 100 four-digit names
		 * and 10 three-digit names beginning _11 lie between them.
		 */
		public static final int _11px_in720p = 0x7f0700de;

		/**
		 * Position 223 (0xdf). The four-digit names stop at _1280px, so the _12 block is shorter
		 * than the _10 and _11 blocks.
		 */
		public static final int _1200px_in720p = 0x7f0700df;

		public static final int _1201px_in720p = 0x7f0700e0;

		public static final int _1202px_in720p = 0x7f0700e1;

		public static final int _1203px_in720p = 0x7f0700e2;

		public static final int _1204px_in720p = 0x7f0700e3;

		public static final int _1205px_in720p = 0x7f0700e4;

		public static final int _1206px_in720p = 0x7f0700e5;

		public static final int _1207px_in720p = 0x7f0700e6;

		public static final int _1208px_in720p = 0x7f0700e7;

		public static final int _1209px_in720p = 0x7f0700e8;

		/**
		 * Position 233 (0xe9) = 223 + 10, the three-digit slot after _1200px to _1209px.
		 */
		public static final int _120px_in720p = 0x7f0700e9;

		public static final int _1210px_in720p = 0x7f0700ea;

		public static final int _1211px_in720p = 0x7f0700eb;

		public static final int _1212px_in720p = 0x7f0700ec;

		public static final int _1213px_in720p = 0x7f0700ed;

		public static final int _1214px_in720p = 0x7f0700ee;

		public static final int _1215px_in720p = 0x7f0700ef;

		public static final int _1216px_in720p = 0x7f0700f0;

		public static final int _1217px_in720p = 0x7f0700f1;

		public static final int _1218px_in720p = 0x7f0700f2;

		public static final int _1219px_in720p = 0x7f0700f3;

		/**
		 * Position 244 (0xf4) = 233 + 11. Within the _12 block each three-digit name _12Npx sits
		 * at 233 + 11 × N while its decade has ten four-digit names.
		 */
		public static final int _121px_in720p = 0x7f0700f4;

		public static final int _1220px_in720p = 0x7f0700f5;

		public static final int _1221px_in720p = 0x7f0700f6;

		public static final int _1222px_in720p = 0x7f0700f7;

		public static final int _1223px_in720p = 0x7f0700f8;

		public static final int _1224px_in720p = 0x7f0700f9;

		public static final int _1225px_in720p = 0x7f0700fa;

		public static final int _1226px_in720p = 0x7f0700fb;

		public static final int _1227px_in720p = 0x7f0700fc;

		public static final int _1228px_in720p = 0x7f0700fd;

		public static final int _1229px_in720p = 0x7f0700fe;

		/**
		 * Position 255 (0xff), the last value before the low two hex digits roll over.
		 */
		public static final int _122px_in720p = 0x7f0700ff;

		/**
		 * Position 256 (0x100). The value 0x7f070100 is simply 0x7f0700ff plus one; the carry into
		 * the third hex digit breaks no pattern in the run.
		 */
		public static final int _1230px_in720p = 0x7f070100;

		public static final int _1231px_in720p = 0x7f070101;

		public static final int _1232px_in720p = 0x7f070102;

		public static final int _1233px_in720p = 0x7f070103;

		public static final int _1234px_in720p = 0x7f070104;

		public static final int _1235px_in720p = 0x7f070105;

		public static final int _1236px_in720p = 0x7f070106;

		public static final int _1237px_in720p = 0x7f070107;

		public static final int _1238px_in720p = 0x7f070108;

		public static final int _1239px_in720p = 0x7f070109;

		public static final int _123px_in720p = 0x7f07010a;

		public static final int _1240px_in720p = 0x7f07010b;

		public static final int _1241px_in720p = 0x7f07010c;

		public static final int _1242px_in720p = 0x7f07010d;

		public static final int _1243px_in720p = 0x7f07010e;

		public static final int _1244px_in720p = 0x7f07010f;

		public static final int _1245px_in720p = 0x7f070110;

		public static final int _1246px_in720p = 0x7f070111;

		public static final int _1247px_in720p = 0x7f070112;

		public static final int _1248px_in720p = 0x7f070113;

		public static final int _1249px_in720p = 0x7f070114;

		/**
		 * Position 277 (0x115) = 233 + 11 × 4, for _124px.
		 */
		public static final int _124px_in720p = 0x7f070115;

		public static final int _1250px_in720p = 0x7f070116;

		public static final int _1251px_in720p = 0x7f070117;

		public static final int _1252px_in720p = 0x7f070118;

		public static final int _1253px_in720p = 0x7f070119;

		public static final int _1254px_in720p = 0x7f07011a;

		public static final int _1255px_in720p = 0x7f07011b;

		public static final int _1256px_in720p = 0x7f07011c;

		public static final int _1257px_in720p = 0x7f07011d;

		public static final int _1258px_in720p = 0x7f07011e;

		public static final int _1259px_in720p = 0x7f07011f;

		/**
		 * Position 288 (0x120) = 233 + 11 × 5.
		 */
		public static final int _125px_in720p = 0x7f070120;

		public static final int _1260px_in720p = 0x7f070121;

		public static final int _1261px_in720p = 0x7f070122;

		public static final int _1262px_in720p = 0x7f070123;

		public static final int _1263px_in720p = 0x7f070124;

		public static final int _1264px_in720p = 0x7f070125;

		public static final int _1265px_in720p = 0x7f070126;

		public static final int _1266px_in720p = 0x7f070127;

		public static final int _1267px_in720p = 0x7f070128;

		public static final int _1268px_in720p = 0x7f070129;

		public static final int _1269px_in720p = 0x7f07012a;

		public static final int _126px_in720p = 0x7f07012b;

		/**
		 * Position 300 (0x12c). The first four-digit name of the seventh _12 decade sits at 223 +
		 * 7 × 11 = 300.
		 */
		public static final int _1270px_in720p = 0x7f07012c;

		public static final int _1271px_in720p = 0x7f07012d;

		public static final int _1272px_in720p = 0x7f07012e;

		public static final int _1273px_in720p = 0x7f07012f;

		public static final int _1274px_in720p = 0x7f070130;

		public static final int _1275px_in720p = 0x7f070131;

		public static final int _1276px_in720p = 0x7f070132;

		public static final int _1277px_in720p = 0x7f070133;

		public static final int _1278px_in720p = 0x7f070134;

		public static final int _1279px_in720p = 0x7f070135;

		public static final int _127px_in720p = 0x7f070136;

		/**
		 * Position 311 (0x137), the last four-digit name. The names _1270px to _1279px fill 300 to
		 * 309, and _127px takes 310 before it.
		 */
		public static final int _1280px_in720p = 0x7f070137;

		/**
		 * Position 312 (0x138). Only one four-digit name starts with _128, so _128px follows
		 * _1280px directly instead of after ten of them.
		 */
		public static final int _128px_in720p = 0x7f070138;

		/**
		 * Position 313 (0x139). No four-digit name starts with _129, so _129px follows _128px with
		 * no gap.
		 */
		public static final int _129px_in720p = 0x7f070139;

		/**
		 * Position 314 (0x13a). Between _11px at 222 and this field lie the 81 names _1200px to
		 * _1280px and the ten names _120px to _129px: 222 + 81 + 10 + 1 = 314.
		 */
		public static final int _12px_in720p = 0x7f07013a;

		/**
		 * Position 315 (0x13b). From _130px on, no four-digit names remain. Each two-digit name
		 * _1Npx therefore follows its ten three-digit names _1N0px to _1N9px, giving a stride of
		 * 11 instead of 111.
		 */
		public static final int _130px_in720p = 0x7f07013b;

		public static final int _131px_in720p = 0x7f07013c;

		public static final int _132px_in720p = 0x7f07013d;

		public static final int _133px_in720p = 0x7f07013e;

		public static final int _134px_in720p = 0x7f07013f;

		public static final int _135px_in720p = 0x7f070140;

		public static final int _136px_in720p = 0x7f070141;

		public static final int _137px_in720p = 0x7f070142;

		public static final int _138px_in720p = 0x7f070143;

		/**
		 * Position 324 (0x144), the last three-digit name before _13px; "_139px" sorts first
		 * because '9' is below 'p'.
		 */
		public static final int _139px_in720p = 0x7f070144;

		/**
		 * Position 325 (0x145) = 314 + 11, the first two-digit step of 11 in the 1 block.
		 */
		public static final int _13px_in720p = 0x7f070145;

		public static final int _140px_in720p = 0x7f070146;

		public static final int _141px_in720p = 0x7f070147;

		public static final int _142px_in720p = 0x7f070148;

		public static final int _143px_in720p = 0x7f070149;

		public static final int _144px_in720p = 0x7f07014a;

		public static final int _145px_in720p = 0x7f07014b;

		public static final int _146px_in720p = 0x7f07014c;

		public static final int _147px_in720p = 0x7f07014d;

		public static final int _148px_in720p = 0x7f07014e;

		public static final int _149px_in720p = 0x7f07014f;

		/**
		 * Position 336 (0x150) = 325 + 11.
		 */
		public static final int _14px_in720p = 0x7f070150;

		public static final int _150px_in720p = 0x7f070151;

		public static final int _151px_in720p = 0x7f070152;

		public static final int _152px_in720p = 0x7f070153;

		public static final int _153px_in720p = 0x7f070154;

		public static final int _154px_in720p = 0x7f070155;

		public static final int _155px_in720p = 0x7f070156;

		public static final int _156px_in720p = 0x7f070157;

		public static final int _157px_in720p = 0x7f070158;

		public static final int _158px_in720p = 0x7f070159;

		public static final int _159px_in720p = 0x7f07015a;

		/**
		 * Position 347 (0x15b) = 336 + 11. From _13px to _19px each two-digit name sits at 314 +
		 * 11 × (N − 2), where N is its second digit.
		 */
		public static final int _15px_in720p = 0x7f07015b;

		public static final int _160px_in720p = 0x7f07015c;

		public static final int _161px_in720p = 0x7f07015d;

		public static final int _162px_in720p = 0x7f07015e;

		public static final int _163px_in720p = 0x7f07015f;

		public static final int _164px_in720p = 0x7f070160;

		public static final int _165px_in720p = 0x7f070161;

		public static final int _166px_in720p = 0x7f070162;

		public static final int _167px_in720p = 0x7f070163;

		public static final int _168px_in720p = 0x7f070164;

		public static final int _169px_in720p = 0x7f070165;

		/**
		 * Position 358 (0x166) = 314 + 11 × 4.
		 */
		public static final int _16px_in720p = 0x7f070166;

		public static final int _170px_in720p = 0x7f070167;

		public static final int _171px_in720p = 0x7f070168;

		public static final int _172px_in720p = 0x7f070169;

		public static final int _173px_in720p = 0x7f07016a;

		public static final int _174px_in720p = 0x7f07016b;

		public static final int _175px_in720p = 0x7f07016c;

		public static final int _176px_in720p = 0x7f07016d;

		public static final int _177px_in720p = 0x7f07016e;

		public static final int _178px_in720p = 0x7f07016f;

		public static final int _179px_in720p = 0x7f070170;

		/**
		 * Position 369 (0x171) = 314 + 11 × 5.
		 */
		public static final int _17px_in720p = 0x7f070171;

		public static final int _180px_in720p = 0x7f070172;

		public static final int _181px_in720p = 0x7f070173;

		public static final int _182px_in720p = 0x7f070174;

		public static final int _183px_in720p = 0x7f070175;

		public static final int _184px_in720p = 0x7f070176;

		public static final int _185px_in720p = 0x7f070177;

		public static final int _186px_in720p = 0x7f070178;

		public static final int _187px_in720p = 0x7f070179;

		public static final int _188px_in720p = 0x7f07017a;

		public static final int _189px_in720p = 0x7f07017b;

		/**
		 * Position 380 (0x17c) = 314 + 11 × 6.
		 */
		public static final int _18px_in720p = 0x7f07017c;

		/**
		 * Position 381 (0x17d), opening the last decade of the 1 block; _190px to _199px fill 381
		 * to 390.
		 */
		public static final int _190px_in720p = 0x7f07017d;

		public static final int _191px_in720p = 0x7f07017e;

		public static final int _192px_in720p = 0x7f07017f;

		public static final int _193px_in720p = 0x7f070180;

		public static final int _194px_in720p = 0x7f070181;

		public static final int _195px_in720p = 0x7f070182;

		public static final int _196px_in720p = 0x7f070183;

		public static final int _197px_in720p = 0x7f070184;

		public static final int _198px_in720p = 0x7f070185;

		public static final int _199px_in720p = 0x7f070186;

		/**
		 * Position 391 (0x187), the last two-digit name starting with 1. "_19px" sorts before
		 * "_1px" because '9' comes before 'p'.
		 */
		public static final int _19px_in720p = 0x7f070187;

		/**
		 * Position 392 (0x188). Every other name starting with 1 sorts before this one: 281
		 * four-digit, 100 three-digit and 10 two-digit names, so with _0px at 0 it lands at 1 +
		 * 391 = 392.
		 */
		public static final int _1px_in720p = 0x7f070188;

		/**
		 * Position 393 (0x189), where the 2 block starts. With no four-digit names, each block for
		 * a first digit d from 2 to 9 holds 100 three-digit, 10 two-digit and 1 one-digit name,
		 * 111 slots in all. Three-digit names follow the rule 393 + 111 × (d − 2) + 11 × N + M for
		 * _dNMpx.
		 */
		public static final int _200px_in720p = 0x7f070189;

		public static final int _201px_in720p = 0x7f07018a;

		public static final int _202px_in720p = 0x7f07018b;

		public static final int _203px_in720p = 0x7f07018c;

		public static final int _204px_in720p = 0x7f07018d;

		public static final int _205px_in720p = 0x7f07018e;

		public static final int _206px_in720p = 0x7f07018f;

		public static final int _207px_in720p = 0x7f070190;

		public static final int _208px_in720p = 0x7f070191;

		public static final int _209px_in720p = 0x7f070192;

		/**
		 * Position 403 (0x193). The names _200px to _209px fill 393 to 402, and then _20px
		 * follows. The two-digit rule is 393 + 111 × (d − 2) + 11 × N + 10 for _dNpx: 393 + 0 + 0
		 * + 10 = 403.
		 */
		public static final int _20px_in720p = 0x7f070193;

		public static final int _210px_in720p = 0x7f070194;

		public static final int _211px_in720p = 0x7f070195;

		public static final int _212px_in720p = 0x7f070196;

		public static final int _213px_in720p = 0x7f070197;

		public static final int _214px_in720p = 0x7f070198;

		public static final int _215px_in720p = 0x7f070199;

		public static final int _216px_in720p = 0x7f07019a;

		public static final int _217px_in720p = 0x7f07019b;

		public static final int _218px_in720p = 0x7f07019c;

		public static final int _219px_in720p = 0x7f07019d;

		/**
		 * Position 414 (0x19e) = 403 + 11, the two-digit stride within a block.
		 */
		public static final int _21px_in720p = 0x7f07019e;

		public static final int _220px_in720p = 0x7f07019f;

		public static final int _221px_in720p = 0x7f0701a0;

		public static final int _222px_in720p = 0x7f0701a1;

		public static final int _223px_in720p = 0x7f0701a2;

		public static final int _224px_in720p = 0x7f0701a3;

		public static final int _225px_in720p = 0x7f0701a4;

		public static final int _226px_in720p = 0x7f0701a5;

		public static final int _227px_in720p = 0x7f0701a6;

		public static final int _228px_in720p = 0x7f0701a7;

		public static final int _229px_in720p = 0x7f0701a8;

		/**
		 * Position 425 (0x1a9) = 393 + 11 × 2 + 10, by the two-digit rule for _22px.
		 */
		public static final int _22px_in720p = 0x7f0701a9;

		public static final int _230px_in720p = 0x7f0701aa;

		public static final int _231px_in720p = 0x7f0701ab;

		public static final int _232px_in720p = 0x7f0701ac;

		public static final int _233px_in720p = 0x7f0701ad;

		public static final int _234px_in720p = 0x7f0701ae;

		public static final int _235px_in720p = 0x7f0701af;

		public static final int _236px_in720p = 0x7f0701b0;

		public static final int _237px_in720p = 0x7f0701b1;

		public static final int _238px_in720p = 0x7f0701b2;

		public static final int _239px_in720p = 0x7f0701b3;

		public static final int _23px_in720p = 0x7f0701b4;

		public static final int _240px_in720p = 0x7f0701b5;

		public static final int _241px_in720p = 0x7f0701b6;

		public static final int _242px_in720p = 0x7f0701b7;

		public static final int _243px_in720p = 0x7f0701b8;

		public static final int _244px_in720p = 0x7f0701b9;

		public static final int _245px_in720p = 0x7f0701ba;

		public static final int _246px_in720p = 0x7f0701bb;

		public static final int _247px_in720p = 0x7f0701bc;

		public static final int _248px_in720p = 0x7f0701bd;

		public static final int _249px_in720p = 0x7f0701be;

		/**
		 * Position 447 (0x1bf) = 403 + 4 × 11.
		 */
		public static final int _24px_in720p = 0x7f0701bf;

		public static final int _250px_in720p = 0x7f0701c0;

		public static final int _251px_in720p = 0x7f0701c1;

		public static final int _252px_in720p = 0x7f0701c2;

		public static final int _253px_in720p = 0x7f0701c3;

		public static final int _254px_in720p = 0x7f0701c4;

		public static final int _255px_in720p = 0x7f0701c5;

		public static final int _256px_in720p = 0x7f0701c6;

		public static final int _257px_in720p = 0x7f0701c7;

		public static final int _258px_in720p = 0x7f0701c8;

		public static final int _259px_in720p = 0x7f0701c9;

		public static final int _25px_in720p = 0x7f0701ca;

		public static final int _260px_in720p = 0x7f0701cb;

		public static final int _261px_in720p = 0x7f0701cc;

		public static final int _262px_in720p = 0x7f0701cd;

		public static final int _263px_in720p = 0x7f0701ce;

		public static final int _264px_in720p = 0x7f0701cf;

		public static final int _265px_in720p = 0x7f0701d0;

		public static final int _266px_in720p = 0x7f0701d1;

		public static final int _267px_in720p = 0x7f0701d2;

		public static final int _268px_in720p = 0x7f0701d3;

		public static final int _269px_in720p = 0x7f0701d4;

		/**
		 * Position 469 (0x1d5) = 393 + 11 × 6 + 10.
		 */
		public static final int _26px_in720p = 0x7f0701d5;

		public static final int _270px_in720p = 0x7f0701d6;

		public static final int _271px_in720p = 0x7f0701d7;

		public static final int _272px_in720p = 0x7f0701d8;

		public static final int _273px_in720p = 0x7f0701d9;

		public static final int _274px_in720p = 0x7f0701da;

		public static final int _275px_in720p = 0x7f0701db;

		public static final int _276px_in720p = 0x7f0701dc;

		public static final int _277px_in720p = 0x7f0701dd;

		public static final int _278px_in720p = 0x7f0701de;

		public static final int _279px_in720p = 0x7f0701df;

		public static final int _27px_in720p = 0x7f0701e0;

		public static final int _280px_in720p = 0x7f0701e1;

		public static final int _281px_in720p = 0x7f0701e2;

		public static final int _282px_in720p = 0x7f0701e3;

		public static final int _283px_in720p = 0x7f0701e4;

		public static final int _284px_in720p = 0x7f0701e5;

		public static final int _285px_in720p = 0x7f0701e6;

		public static final int _286px_in720p = 0x7f0701e7;

		public static final int _287px_in720p = 0x7f0701e8;

		public static final int _288px_in720p = 0x7f0701e9;

		public static final int _289px_in720p = 0x7f0701ea;

		public static final int _28px_in720p = 0x7f0701eb;

		public static final int _290px_in720p = 0x7f0701ec;

		public static final int _291px_in720p = 0x7f0701ed;

		public static final int _292px_in720p = 0x7f0701ee;

		public static final int _293px_in720p = 0x7f0701ef;

		public static final int _294px_in720p = 0x7f0701f0;

		public static final int _295px_in720p = 0x7f0701f1;

		public static final int _296px_in720p = 0x7f0701f2;

		public static final int _297px_in720p = 0x7f0701f3;

		public static final int _298px_in720p = 0x7f0701f4;

		/**
		 * Position 501 (0x1f5) = 393 + 11 × 9 + 9, the last three-digit name of the 2 block.
		 */
		public static final int _299px_in720p = 0x7f0701f5;

		/**
		 * Position 502 (0x1f6) = 393 + 11 × 9 + 10.
		 */
		public static final int _29px_in720p = 0x7f0701f6;

		/**
		 * Position 503 (0x1f7) = 392 + 111. The one-digit rule is 393 + 111 × (d − 2) + 110.
		 * Comparing two of these ints shows text order, not size: this field is greater than
		 * _200px (0x7f070189), although 2 is less than 200.
		 */
		public static final int _2px_in720p = 0x7f0701f7;

		/**
		 * Position 504 (0x1f8) = 393 + 111. The 3 block repeats the 2 block's layout shifted by
		 * 111.
		 */
		public static final int _300px_in720p = 0x7f0701f8;

		public static final int _301px_in720p = 0x7f0701f9;

		public static final int _302px_in720p = 0x7f0701fa;

		public static final int _303px_in720p = 0x7f0701fb;

		public static final int _304px_in720p = 0x7f0701fc;

		public static final int _305px_in720p = 0x7f0701fd;

		public static final int _306px_in720p = 0x7f0701fe;

		public static final int _307px_in720p = 0x7f0701ff;

		/**
		 * Position 512 (0x200). This is another plain hex carry from _307px at 0x1ff, and the rule
		 * 504 + 11 × 0 + 8 still holds.
		 */
		public static final int _308px_in720p = 0x7f070200;

		public static final int _309px_in720p = 0x7f070201;

		/**
		 * Position 514 (0x202) = 403 + 111, so each two-digit name sits 111 above the same-shaped
		 * name one block earlier.
		 */
		public static final int _30px_in720p = 0x7f070202;

		public static final int _310px_in720p = 0x7f070203;

		public static final int _311px_in720p = 0x7f070204;

		public static final int _312px_in720p = 0x7f070205;

		public static final int _313px_in720p = 0x7f070206;

		public static final int _314px_in720p = 0x7f070207;

		public static final int _315px_in720p = 0x7f070208;

		public static final int _316px_in720p = 0x7f070209;

		public static final int _317px_in720p = 0x7f07020a;

		public static final int _318px_in720p = 0x7f07020b;

		public static final int _319px_in720p = 0x7f07020c;

		/**
		 * Position 525 (0x20d) = 514 + 11.
		 */
		public static final int _31px_in720p = 0x7f07020d;

		public static final int _320px_in720p = 0x7f07020e;

		public static final int _321px_in720p = 0x7f07020f;

		public static final int _322px_in720p = 0x7f070210;

		public static final int _323px_in720p = 0x7f070211;

		public static final int _324px_in720p = 0x7f070212;

		public static final int _325px_in720p = 0x7f070213;

		public static final int _326px_in720p = 0x7f070214;

		public static final int _327px_in720p = 0x7f070215;

		public static final int _328px_in720p = 0x7f070216;

		public static final int _329px_in720p = 0x7f070217;

		public static final int _32px_in720p = 0x7f070218;

		public static final int _330px_in720p = 0x7f070219;

		public static final int _331px_in720p = 0x7f07021a;

		public static final int _332px_in720p = 0x7f07021b;

		public static final int _333px_in720p = 0x7f07021c;

		public static final int _334px_in720p = 0x7f07021d;

		public static final int _335px_in720p = 0x7f07021e;

		public static final int _336px_in720p = 0x7f07021f;

		public static final int _337px_in720p = 0x7f070220;

		public static final int _338px_in720p = 0x7f070221;

		public static final int _339px_in720p = 0x7f070222;

		public static final int _33px_in720p = 0x7f070223;

		public static final int _340px_in720p = 0x7f070224;

		public static final int _341px_in720p = 0x7f070225;

		public static final int _342px_in720p = 0x7f070226;

		public static final int _343px_in720p = 0x7f070227;

		public static final int _344px_in720p = 0x7f070228;

		public static final int _345px_in720p = 0x7f070229;

		public static final int _346px_in720p = 0x7f07022a;

		public static final int _347px_in720p = 0x7f07022b;

		public static final int _348px_in720p = 0x7f07022c;

		public static final int _349px_in720p = 0x7f07022d;

		/**
		 * Position 558 (0x22e) = 504 + 11 × 4 + 10.
		 */
		public static final int _34px_in720p = 0x7f07022e;

		public static final int _350px_in720p = 0x7f07022f;

		public static final int _351px_in720p = 0x7f070230;

		public static final int _352px_in720p = 0x7f070231;

		public static final int _353px_in720p = 0x7f070232;

		public static final int _354px_in720p = 0x7f070233;

		public static final int _355px_in720p = 0x7f070234;

		public static final int _356px_in720p = 0x7f070235;

		public static final int _357px_in720p = 0x7f070236;

		public static final int _358px_in720p = 0x7f070237;

		public static final int _359px_in720p = 0x7f070238;

		public static final int _35px_in720p = 0x7f070239;

		/**
		 * Position 570 (0x23a) = 504 + 6 × 11.
		 */
		public static final int _360px_in720p = 0x7f07023a;

		public static final int _361px_in720p = 0x7f07023b;

		public static final int _362px_in720p = 0x7f07023c;

		public static final int _363px_in720p = 0x7f07023d;

		public static final int _364px_in720p = 0x7f07023e;

		public static final int _365px_in720p = 0x7f07023f;

		public static final int _366px_in720p = 0x7f070240;

		public static final int _367px_in720p = 0x7f070241;

		public static final int _368px_in720p = 0x7f070242;

		public static final int _369px_in720p = 0x7f070243;

		public static final int _36px_in720p = 0x7f070244;

		public static final int _370px_in720p = 0x7f070245;

		public static final int _371px_in720p = 0x7f070246;

		public static final int _372px_in720p = 0x7f070247;

		public static final int _373px_in720p = 0x7f070248;

		public static final int _374px_in720p = 0x7f070249;

		public static final int _375px_in720p = 0x7f07024a;

		public static final int _376px_in720p = 0x7f07024b;

		public static final int _377px_in720p = 0x7f07024c;

		public static final int _378px_in720p = 0x7f07024d;

		public static final int _379px_in720p = 0x7f07024e;

		/**
		 * Position 591 (0x24f) = 504 + 11 × 7 + 10.
		 */
		public static final int _37px_in720p = 0x7f07024f;

		public static final int _380px_in720p = 0x7f070250;

		public static final int _381px_in720p = 0x7f070251;

		public static final int _382px_in720p = 0x7f070252;

		public static final int _383px_in720p = 0x7f070253;

		public static final int _384px_in720p = 0x7f070254;

		public static final int _385px_in720p = 0x7f070255;

		public static final int _386px_in720p = 0x7f070256;

		public static final int _387px_in720p = 0x7f070257;

		public static final int _388px_in720p = 0x7f070258;

		public static final int _389px_in720p = 0x7f070259;

		public static final int _38px_in720p = 0x7f07025a;

		public static final int _390px_in720p = 0x7f07025b;

		public static final int _391px_in720p = 0x7f07025c;

		public static final int _392px_in720p = 0x7f07025d;

		public static final int _393px_in720p = 0x7f07025e;

		public static final int _394px_in720p = 0x7f07025f;

		public static final int _395px_in720p = 0x7f070260;

		public static final int _396px_in720p = 0x7f070261;

		public static final int _397px_in720p = 0x7f070262;

		public static final int _398px_in720p = 0x7f070263;

		public static final int _399px_in720p = 0x7f070264;

		public static final int _39px_in720p = 0x7f070265;

		/**
		 * Position 614 (0x266) = 503 + 111, the one-digit slot closing the 3 block.
		 */
		public static final int _3px_in720p = 0x7f070266;

		/**
		 * Position 615 (0x267) = 504 + 111. Each block from the 2 block onward starts 111 above
		 * the previous one.
		 */
		public static final int _400px_in720p = 0x7f070267;

		public static final int _401px_in720p = 0x7f070268;

		public static final int _402px_in720p = 0x7f070269;

		public static final int _403px_in720p = 0x7f07026a;

		public static final int _404px_in720p = 0x7f07026b;

		public static final int _405px_in720p = 0x7f07026c;

		public static final int _406px_in720p = 0x7f07026d;

		public static final int _407px_in720p = 0x7f07026e;

		public static final int _408px_in720p = 0x7f07026f;

		public static final int _409px_in720p = 0x7f070270;

		/**
		 * Position 625 (0x271) = 615 + 10.
		 */
		public static final int _40px_in720p = 0x7f070271;

		public static final int _410px_in720p = 0x7f070272;

		public static final int _411px_in720p = 0x7f070273;

		public static final int _412px_in720p = 0x7f070274;

		public static final int _413px_in720p = 0x7f070275;

		public static final int _414px_in720p = 0x7f070276;

		public static final int _415px_in720p = 0x7f070277;

		public static final int _416px_in720p = 0x7f070278;

		public static final int _417px_in720p = 0x7f070279;

		public static final int _418px_in720p = 0x7f07027a;

		public static final int _419px_in720p = 0x7f07027b;

		public static final int _41px_in720p = 0x7f07027c;

		public static final int _420px_in720p = 0x7f07027d;

		public static final int _421px_in720p = 0x7f07027e;

		public static final int _422px_in720p = 0x7f07027f;

		public static final int _423px_in720p = 0x7f070280;

		public static final int _424px_in720p = 0x7f070281;

		public static final int _425px_in720p = 0x7f070282;

		public static final int _426px_in720p = 0x7f070283;

		public static final int _427px_in720p = 0x7f070284;

		public static final int _428px_in720p = 0x7f070285;

		public static final int _429px_in720p = 0x7f070286;

		/**
		 * Position 647 (0x287) = 625 + 2 × 11.
		 */
		public static final int _42px_in720p = 0x7f070287;

		public static final int _430px_in720p = 0x7f070288;

		public static final int _431px_in720p = 0x7f070289;

		public static final int _432px_in720p = 0x7f07028a;

		public static final int _433px_in720p = 0x7f07028b;

		public static final int _434px_in720p = 0x7f07028c;

		public static final int _435px_in720p = 0x7f07028d;

		public static final int _436px_in720p = 0x7f07028e;

		public static final int _437px_in720p = 0x7f07028f;

		public static final int _438px_in720p = 0x7f070290;

		public static final int _439px_in720p = 0x7f070291;

		public static final int _43px_in720p = 0x7f070292;

		public static final int _440px_in720p = 0x7f070293;

		public static final int _441px_in720p = 0x7f070294;

		public static final int _442px_in720p = 0x7f070295;

		public static final int _443px_in720p = 0x7f070296;

		public static final int _444px_in720p = 0x7f070297;

		public static final int _445px_in720p = 0x7f070298;

		public static final int _446px_in720p = 0x7f070299;

		public static final int _447px_in720p = 0x7f07029a;

		public static final int _448px_in720p = 0x7f07029b;

		public static final int _449px_in720p = 0x7f07029c;

		/**
		 * Position 669 (0x29d) = 625 + 4 × 11.
		 */
		public static final int _44px_in720p = 0x7f07029d;

		public static final int _450px_in720p = 0x7f07029e;

		public static final int _451px_in720p = 0x7f07029f;

		public static final int _452px_in720p = 0x7f0702a0;

		public static final int _453px_in720p = 0x7f0702a1;

		public static final int _454px_in720p = 0x7f0702a2;

		public static final int _455px_in720p = 0x7f0702a3;

		public static final int _456px_in720p = 0x7f0702a4;

		public static final int _457px_in720p = 0x7f0702a5;

		public static final int _458px_in720p = 0x7f0702a6;

		public static final int _459px_in720p = 0x7f0702a7;

		public static final int _45px_in720p = 0x7f0702a8;

		public static final int _460px_in720p = 0x7f0702a9;

		public static final int _461px_in720p = 0x7f0702aa;

		public static final int _462px_in720p = 0x7f0702ab;

		public static final int _463px_in720p = 0x7f0702ac;

		public static final int _464px_in720p = 0x7f0702ad;

		public static final int _465px_in720p = 0x7f0702ae;

		public static final int _466px_in720p = 0x7f0702af;

		public static final int _467px_in720p = 0x7f0702b0;

		public static final int _468px_in720p = 0x7f0702b1;

		public static final int _469px_in720p = 0x7f0702b2;

		public static final int _46px_in720p = 0x7f0702b3;

		public static final int _470px_in720p = 0x7f0702b4;

		public static final int _471px_in720p = 0x7f0702b5;

		public static final int _472px_in720p = 0x7f0702b6;

		public static final int _473px_in720p = 0x7f0702b7;

		public static final int _474px_in720p = 0x7f0702b8;

		public static final int _475px_in720p = 0x7f0702b9;

		public static final int _476px_in720p = 0x7f0702ba;

		public static final int _477px_in720p = 0x7f0702bb;

		public static final int _478px_in720p = 0x7f0702bc;

		public static final int _479px_in720p = 0x7f0702bd;

		/**
		 * Position 702 (0x2be) = 615 + 11 × 7 + 10.
		 */
		public static final int _47px_in720p = 0x7f0702be;

		public static final int _480px_in720p = 0x7f0702bf;

		public static final int _481px_in720p = 0x7f0702c0;

		public static final int _482px_in720p = 0x7f0702c1;

		public static final int _483px_in720p = 0x7f0702c2;

		public static final int _484px_in720p = 0x7f0702c3;

		public static final int _485px_in720p = 0x7f0702c4;

		public static final int _486px_in720p = 0x7f0702c5;

		public static final int _487px_in720p = 0x7f0702c6;

		public static final int _488px_in720p = 0x7f0702c7;

		public static final int _489px_in720p = 0x7f0702c8;

		public static final int _48px_in720p = 0x7f0702c9;

		public static final int _490px_in720p = 0x7f0702ca;

		public static final int _491px_in720p = 0x7f0702cb;

		public static final int _492px_in720p = 0x7f0702cc;

		public static final int _493px_in720p = 0x7f0702cd;

		public static final int _494px_in720p = 0x7f0702ce;

		public static final int _495px_in720p = 0x7f0702cf;

		public static final int _496px_in720p = 0x7f0702d0;

		public static final int _497px_in720p = 0x7f0702d1;

		public static final int _498px_in720p = 0x7f0702d2;

		public static final int _499px_in720p = 0x7f0702d3;

		public static final int _49px_in720p = 0x7f0702d4;

		/**
		 * Position 725 (0x2d5) = 614 + 111.
		 */
		public static final int _4px_in720p = 0x7f0702d5;

		/**
		 * Position 726 (0x2d6) = 393 + 111 × 3, the start of the 5 block.
		 */
		public static final int _500px_in720p = 0x7f0702d6;

		public static final int _501px_in720p = 0x7f0702d7;

		public static final int _502px_in720p = 0x7f0702d8;

		public static final int _503px_in720p = 0x7f0702d9;

		public static final int _504px_in720p = 0x7f0702da;

		public static final int _505px_in720p = 0x7f0702db;

		public static final int _506px_in720p = 0x7f0702dc;

		public static final int _507px_in720p = 0x7f0702dd;

		public static final int _508px_in720p = 0x7f0702de;

		public static final int _509px_in720p = 0x7f0702df;

		/**
		 * Position 736 (0x2e0) = 726 + 10.
		 */
		public static final int _50px_in720p = 0x7f0702e0;

		public static final int _510px_in720p = 0x7f0702e1;

		public static final int _511px_in720p = 0x7f0702e2;

		public static final int _512px_in720p = 0x7f0702e3;

		public static final int _513px_in720p = 0x7f0702e4;

		public static final int _514px_in720p = 0x7f0702e5;

		public static final int _515px_in720p = 0x7f0702e6;

		public static final int _516px_in720p = 0x7f0702e7;

		public static final int _517px_in720p = 0x7f0702e8;

		public static final int _518px_in720p = 0x7f0702e9;

		public static final int _519px_in720p = 0x7f0702ea;

		public static final int _51px_in720p = 0x7f0702eb;

		public static final int _520px_in720p = 0x7f0702ec;

		public static final int _521px_in720p = 0x7f0702ed;

		public static final int _522px_in720p = 0x7f0702ee;

		public static final int _523px_in720p = 0x7f0702ef;

		public static final int _524px_in720p = 0x7f0702f0;

		public static final int _525px_in720p = 0x7f0702f1;

		public static final int _526px_in720p = 0x7f0702f2;

		public static final int _527px_in720p = 0x7f0702f3;

		public static final int _528px_in720p = 0x7f0702f4;

		public static final int _529px_in720p = 0x7f0702f5;

		/**
		 * Position 758 (0x2f6) = 736 + 22.
		 */
		public static final int _52px_in720p = 0x7f0702f6;

		public static final int _530px_in720p = 0x7f0702f7;

		public static final int _531px_in720p = 0x7f0702f8;

		public static final int _532px_in720p = 0x7f0702f9;

		public static final int _533px_in720p = 0x7f0702fa;

		public static final int _534px_in720p = 0x7f0702fb;

		public static final int _535px_in720p = 0x7f0702fc;

		public static final int _536px_in720p = 0x7f0702fd;

		public static final int _537px_in720p = 0x7f0702fe;

		public static final int _538px_in720p = 0x7f0702ff;

		/**
		 * Position 768 (0x300) = 726 + 11 × 3 + 9, again just a hex carry from _538px at 0x2ff.
		 */
		public static final int _539px_in720p = 0x7f070300;

		public static final int _53px_in720p = 0x7f070301;

		public static final int _540px_in720p = 0x7f070302;

		public static final int _541px_in720p = 0x7f070303;

		public static final int _542px_in720p = 0x7f070304;

		public static final int _543px_in720p = 0x7f070305;

		public static final int _544px_in720p = 0x7f070306;

		public static final int _545px_in720p = 0x7f070307;

		public static final int _546px_in720p = 0x7f070308;

		public static final int _547px_in720p = 0x7f070309;

		public static final int _548px_in720p = 0x7f07030a;

		public static final int _549px_in720p = 0x7f07030b;

		public static final int _54px_in720p = 0x7f07030c;

		public static final int _550px_in720p = 0x7f07030d;

		public static final int _551px_in720p = 0x7f07030e;

		public static final int _552px_in720p = 0x7f07030f;

		public static final int _553px_in720p = 0x7f070310;

		public static final int _554px_in720p = 0x7f070311;

		public static final int _555px_in720p = 0x7f070312;

		public static final int _556px_in720p = 0x7f070313;

		public static final int _557px_in720p = 0x7f070314;

		public static final int _558px_in720p = 0x7f070315;

		public static final int _559px_in720p = 0x7f070316;

		/**
		 * Position 791 (0x317) = 726 + 11 × 5 + 10.
		 */
		public static final int _55px_in720p = 0x7f070317;

		public static final int _560px_in720p = 0x7f070318;

		public static final int _561px_in720p = 0x7f070319;

		public static final int _562px_in720p = 0x7f07031a;

		public static final int _563px_in720p = 0x7f07031b;

		public static final int _564px_in720p = 0x7f07031c;

		public static final int _565px_in720p = 0x7f07031d;

		public static final int _566px_in720p = 0x7f07031e;

		public static final int _567px_in720p = 0x7f07031f;

		public static final int _568px_in720p = 0x7f070320;

		public static final int _569px_in720p = 0x7f070321;

		public static final int _56px_in720p = 0x7f070322;

		public static final int _570px_in720p = 0x7f070323;

		public static final int _571px_in720p = 0x7f070324;

		public static final int _572px_in720p = 0x7f070325;

		public static final int _573px_in720p = 0x7f070326;

		public static final int _574px_in720p = 0x7f070327;

		public static final int _575px_in720p = 0x7f070328;

		public static final int _576px_in720p = 0x7f070329;

		public static final int _577px_in720p = 0x7f07032a;

		public static final int _578px_in720p = 0x7f07032b;

		public static final int _579px_in720p = 0x7f07032c;

		public static final int _57px_in720p = 0x7f07032d;

		public static final int _580px_in720p = 0x7f07032e;

		public static final int _581px_in720p = 0x7f07032f;

		public static final int _582px_in720p = 0x7f070330;

		public static final int _583px_in720p = 0x7f070331;

		public static final int _584px_in720p = 0x7f070332;

		public static final int _585px_in720p = 0x7f070333;

		public static final int _586px_in720p = 0x7f070334;

		public static final int _587px_in720p = 0x7f070335;

		public static final int _588px_in720p = 0x7f070336;

		public static final int _589px_in720p = 0x7f070337;

		/**
		 * Position 824 (0x338) = 726 + 11 × 8 + 10.
		 */
		public static final int _58px_in720p = 0x7f070338;

		public static final int _590px_in720p = 0x7f070339;

		public static final int _591px_in720p = 0x7f07033a;

		public static final int _592px_in720p = 0x7f07033b;

		public static final int _593px_in720p = 0x7f07033c;

		public static final int _594px_in720p = 0x7f07033d;

		public static final int _595px_in720p = 0x7f07033e;

		public static final int _596px_in720p = 0x7f07033f;

		public static final int _597px_in720p = 0x7f070340;

		public static final int _598px_in720p = 0x7f070341;

		public static final int _599px_in720p = 0x7f070342;

		public static final int _59px_in720p = 0x7f070343;

		/**
		 * Position 836 (0x344) = 725 + 111.
		 */
		public static final int _5px_in720p = 0x7f070344;

		/**
		 * Position 837 (0x345) = 726 + 111, the start of the 6 block.
		 */
		public static final int _600px_in720p = 0x7f070345;

		public static final int _601px_in720p = 0x7f070346;

		public static final int _602px_in720p = 0x7f070347;

		public static final int _603px_in720p = 0x7f070348;

		public static final int _604px_in720p = 0x7f070349;

		public static final int _605px_in720p = 0x7f07034a;

		public static final int _606px_in720p = 0x7f07034b;

		public static final int _607px_in720p = 0x7f07034c;

		public static final int _608px_in720p = 0x7f07034d;

		public static final int _609px_in720p = 0x7f07034e;

		/**
		 * Position 847 (0x34f) = 837 + 10.
		 */
		public static final int _60px_in720p = 0x7f07034f;

		public static final int _610px_in720p = 0x7f070350;

		public static final int _611px_in720p = 0x7f070351;

		public static final int _612px_in720p = 0x7f070352;

		public static final int _613px_in720p = 0x7f070353;

		public static final int _614px_in720p = 0x7f070354;

		public static final int _615px_in720p = 0x7f070355;

		public static final int _616px_in720p = 0x7f070356;

		public static final int _617px_in720p = 0x7f070357;

		public static final int _618px_in720p = 0x7f070358;

		public static final int _619px_in720p = 0x7f070359;

		public static final int _61px_in720p = 0x7f07035a;

		public static final int _620px_in720p = 0x7f07035b;

		public static final int _621px_in720p = 0x7f07035c;

		public static final int _622px_in720p = 0x7f07035d;

		public static final int _623px_in720p = 0x7f07035e;

		public static final int _624px_in720p = 0x7f07035f;

		public static final int _625px_in720p = 0x7f070360;

		public static final int _626px_in720p = 0x7f070361;

		public static final int _627px_in720p = 0x7f070362;

		public static final int _628px_in720p = 0x7f070363;

		public static final int _629px_in720p = 0x7f070364;

		/**
		 * Position 869 (0x365) = 847 + 2 × 11.
		 */
		public static final int _62px_in720p = 0x7f070365;

		public static final int _630px_in720p = 0x7f070366;

		public static final int _631px_in720p = 0x7f070367;

		public static final int _632px_in720p = 0x7f070368;

		public static final int _633px_in720p = 0x7f070369;

		public static final int _634px_in720p = 0x7f07036a;

		public static final int _635px_in720p = 0x7f07036b;

		public static final int _636px_in720p = 0x7f07036c;

		public static final int _637px_in720p = 0x7f07036d;

		public static final int _638px_in720p = 0x7f07036e;

		public static final int _639px_in720p = 0x7f07036f;

		public static final int _63px_in720p = 0x7f070370;

		/**
		 * Position 881 (0x371) = 837 + 4 × 11.
		 */
		public static final int _640px_in720p = 0x7f070371;

		public static final int _641px_in720p = 0x7f070372;

		public static final int _642px_in720p = 0x7f070373;

		public static final int _643px_in720p = 0x7f070374;

		public static final int _644px_in720p = 0x7f070375;

		public static final int _645px_in720p = 0x7f070376;

		public static final int _646px_in720p = 0x7f070377;

		public static final int _647px_in720p = 0x7f070378;

		public static final int _648px_in720p = 0x7f070379;

		public static final int _649px_in720p = 0x7f07037a;

		public static final int _64px_in720p = 0x7f07037b;

		public static final int _650px_in720p = 0x7f07037c;

		public static final int _651px_in720p = 0x7f07037d;

		public static final int _652px_in720p = 0x7f07037e;

		public static final int _653px_in720p = 0x7f07037f;

		public static final int _654px_in720p = 0x7f070380;

		public static final int _655px_in720p = 0x7f070381;

		public static final int _656px_in720p = 0x7f070382;

		public static final int _657px_in720p = 0x7f070383;

		public static final int _658px_in720p = 0x7f070384;

		public static final int _659px_in720p = 0x7f070385;

		/**
		 * Position 902 (0x386) = 837 + 11 × 5 + 10.
		 */
		public static final int _65px_in720p = 0x7f070386;

		public static final int _660px_in720p = 0x7f070387;

		public static final int _661px_in720p = 0x7f070388;

		public static final int _662px_in720p = 0x7f070389;

		public static final int _663px_in720p = 0x7f07038a;

		public static final int _664px_in720p = 0x7f07038b;

		public static final int _665px_in720p = 0x7f07038c;

		public static final int _666px_in720p = 0x7f07038d;

		public static final int _667px_in720p = 0x7f07038e;

		public static final int _668px_in720p = 0x7f07038f;

		public static final int _669px_in720p = 0x7f070390;

		public static final int _66px_in720p = 0x7f070391;

		public static final int _670px_in720p = 0x7f070392;

		public static final int _671px_in720p = 0x7f070393;

		public static final int _672px_in720p = 0x7f070394;

		public static final int _673px_in720p = 0x7f070395;

		public static final int _674px_in720p = 0x7f070396;

		public static final int _675px_in720p = 0x7f070397;

		public static final int _676px_in720p = 0x7f070398;

		public static final int _677px_in720p = 0x7f070399;

		public static final int _678px_in720p = 0x7f07039a;

		public static final int _679px_in720p = 0x7f07039b;

		public static final int _67px_in720p = 0x7f07039c;

		public static final int _680px_in720p = 0x7f07039d;

		public static final int _681px_in720p = 0x7f07039e;

		public static final int _682px_in720p = 0x7f07039f;

		public static final int _683px_in720p = 0x7f0703a0;

		public static final int _684px_in720p = 0x7f0703a1;

		public static final int _685px_in720p = 0x7f0703a2;

		public static final int _686px_in720p = 0x7f0703a3;

		public static final int _687px_in720p = 0x7f0703a4;

		public static final int _688px_in720p = 0x7f0703a5;

		public static final int _689px_in720p = 0x7f0703a6;

		/**
		 * Position 935 (0x3a7) = 837 + 11 × 8 + 10.
		 */
		public static final int _68px_in720p = 0x7f0703a7;

		public static final int _690px_in720p = 0x7f0703a8;

		public static final int _691px_in720p = 0x7f0703a9;

		public static final int _692px_in720p = 0x7f0703aa;

		public static final int _693px_in720p = 0x7f0703ab;

		public static final int _694px_in720p = 0x7f0703ac;

		public static final int _695px_in720p = 0x7f0703ad;

		public static final int _696px_in720p = 0x7f0703ae;

		public static final int _697px_in720p = 0x7f0703af;

		public static final int _698px_in720p = 0x7f0703b0;

		public static final int _699px_in720p = 0x7f0703b1;

		public static final int _69px_in720p = 0x7f0703b2;

		/**
		 * Position 947 (0x3b3) = 836 + 111.
		 */
		public static final int _6px_in720p = 0x7f0703b3;

		/**
		 * Position 948 (0x3b4) = 393 + 111 × 5, the start of the 7 block.
		 */
		public static final int _700px_in720p = 0x7f0703b4;

		public static final int _701px_in720p = 0x7f0703b5;

		public static final int _702px_in720p = 0x7f0703b6;

		public static final int _703px_in720p = 0x7f0703b7;

		public static final int _704px_in720p = 0x7f0703b8;

		public static final int _705px_in720p = 0x7f0703b9;

		public static final int _706px_in720p = 0x7f0703ba;

		public static final int _707px_in720p = 0x7f0703bb;

		public static final int _708px_in720p = 0x7f0703bc;

		public static final int _709px_in720p = 0x7f0703bd;

		/**
		 * Position 958 (0x3be) = 948 + 10.
		 */
		public static final int _70px_in720p = 0x7f0703be;

		public static final int _710px_in720p = 0x7f0703bf;

		public static final int _711px_in720p = 0x7f0703c0;

		public static final int _712px_in720p = 0x7f0703c1;

		public static final int _713px_in720p = 0x7f0703c2;

		public static final int _714px_in720p = 0x7f0703c3;

		public static final int _715px_in720p = 0x7f0703c4;

		public static final int _716px_in720p = 0x7f0703c5;

		public static final int _717px_in720p = 0x7f0703c6;

		public static final int _718px_in720p = 0x7f0703c7;

		public static final int _719px_in720p = 0x7f0703c8;

		public static final int _71px_in720p = 0x7f0703c9;

		/**
		 * Position 970 (0x3ca) = 948 + 2 × 11, so this field's value holds no trace of the number
		 * in its name.
		 */
		public static final int _720px_in720p = 0x7f0703ca;

		public static final int _721px_in720p = 0x7f0703cb;

		public static final int _722px_in720p = 0x7f0703cc;

		public static final int _723px_in720p = 0x7f0703cd;

		public static final int _724px_in720p = 0x7f0703ce;

		public static final int _725px_in720p = 0x7f0703cf;

		public static final int _726px_in720p = 0x7f0703d0;

		public static final int _727px_in720p = 0x7f0703d1;

		public static final int _728px_in720p = 0x7f0703d2;

		public static final int _729px_in720p = 0x7f0703d3;

		public static final int _72px_in720p = 0x7f0703d4;

		public static final int _730px_in720p = 0x7f0703d5;

		public static final int _731px_in720p = 0x7f0703d6;

		public static final int _732px_in720p = 0x7f0703d7;

		public static final int _733px_in720p = 0x7f0703d8;

		public static final int _734px_in720p = 0x7f0703d9;

		public static final int _735px_in720p = 0x7f0703da;

		public static final int _736px_in720p = 0x7f0703db;

		public static final int _737px_in720p = 0x7f0703dc;

		public static final int _738px_in720p = 0x7f0703dd;

		public static final int _739px_in720p = 0x7f0703de;

		/**
		 * Position 991 (0x3df) = 958 + 3 × 11.
		 */
		public static final int _73px_in720p = 0x7f0703df;

		public static final int _740px_in720p = 0x7f0703e0;

		public static final int _741px_in720p = 0x7f0703e1;

		public static final int _742px_in720p = 0x7f0703e2;

		public static final int _743px_in720p = 0x7f0703e3;

		public static final int _744px_in720p = 0x7f0703e4;

		public static final int _745px_in720p = 0x7f0703e5;

		public static final int _746px_in720p = 0x7f0703e6;

		public static final int _747px_in720p = 0x7f0703e7;

		public static final int _748px_in720p = 0x7f0703e8;

		public static final int _749px_in720p = 0x7f0703e9;

		public static final int _74px_in720p = 0x7f0703ea;

		public static final int _750px_in720p = 0x7f0703eb;

		public static final int _751px_in720p = 0x7f0703ec;

		public static final int _752px_in720p = 0x7f0703ed;

		public static final int _753px_in720p = 0x7f0703ee;

		public static final int _754px_in720p = 0x7f0703ef;

		public static final int _755px_in720p = 0x7f0703f0;

		public static final int _756px_in720p = 0x7f0703f1;

		public static final int _757px_in720p = 0x7f0703f2;

		public static final int _758px_in720p = 0x7f0703f3;

		public static final int _759px_in720p = 0x7f0703f4;

		/**
		 * Position 1013 (0x3f5) = 948 + 11 × 5 + 10.
		 */
		public static final int _75px_in720p = 0x7f0703f5;

		public static final int _760px_in720p = 0x7f0703f6;

		public static final int _761px_in720p = 0x7f0703f7;

		public static final int _762px_in720p = 0x7f0703f8;

		public static final int _763px_in720p = 0x7f0703f9;

		public static final int _764px_in720p = 0x7f0703fa;

		public static final int _765px_in720p = 0x7f0703fb;

		public static final int _766px_in720p = 0x7f0703fc;

		public static final int _767px_in720p = 0x7f0703fd;

		public static final int _768px_in720p = 0x7f0703fe;

		/**
		 * Position 1023 (0x3ff) = 948 + 11 × 6 + 9.
		 */
		public static final int _769px_in720p = 0x7f0703ff;

		/**
		 * Position 1024 (0x400) = 958 + 6 × 11, a third hex carry with no effect on the layout.
		 */
		public static final int _76px_in720p = 0x7f070400;

		public static final int _770px_in720p = 0x7f070401;

		public static final int _771px_in720p = 0x7f070402;

		public static final int _772px_in720p = 0x7f070403;

		public static final int _773px_in720p = 0x7f070404;

		public static final int _774px_in720p = 0x7f070405;

		public static final int _775px_in720p = 0x7f070406;

		public static final int _776px_in720p = 0x7f070407;

		public static final int _777px_in720p = 0x7f070408;

		public static final int _778px_in720p = 0x7f070409;

		public static final int _779px_in720p = 0x7f07040a;

		public static final int _77px_in720p = 0x7f07040b;

		public static final int _780px_in720p = 0x7f07040c;

		public static final int _781px_in720p = 0x7f07040d;

		public static final int _782px_in720p = 0x7f07040e;

		public static final int _783px_in720p = 0x7f07040f;

		public static final int _784px_in720p = 0x7f070410;

		public static final int _785px_in720p = 0x7f070411;

		public static final int _786px_in720p = 0x7f070412;

		public static final int _787px_in720p = 0x7f070413;

		public static final int _788px_in720p = 0x7f070414;

		public static final int _789px_in720p = 0x7f070415;

		/**
		 * Position 1046 (0x416) = 948 + 11 × 8 + 10.
		 */
		public static final int _78px_in720p = 0x7f070416;

		public static final int _790px_in720p = 0x7f070417;

		public static final int _791px_in720p = 0x7f070418;

		public static final int _792px_in720p = 0x7f070419;

		public static final int _793px_in720p = 0x7f07041a;

		public static final int _794px_in720p = 0x7f07041b;

		public static final int _795px_in720p = 0x7f07041c;

		public static final int _796px_in720p = 0x7f07041d;

		public static final int _797px_in720p = 0x7f07041e;

		public static final int _798px_in720p = 0x7f07041f;

		public static final int _799px_in720p = 0x7f070420;

		public static final int _79px_in720p = 0x7f070421;

		/**
		 * Position 1058 (0x422) = 947 + 111.
		 */
		public static final int _7px_in720p = 0x7f070422;

		/**
		 * Position 1059 (0x423) = 948 + 111, the start of the 8 block.
		 */
		public static final int _800px_in720p = 0x7f070423;

		public static final int _801px_in720p = 0x7f070424;

		public static final int _802px_in720p = 0x7f070425;

		public static final int _803px_in720p = 0x7f070426;

		public static final int _804px_in720p = 0x7f070427;

		public static final int _805px_in720p = 0x7f070428;

		public static final int _806px_in720p = 0x7f070429;

		public static final int _807px_in720p = 0x7f07042a;

		public static final int _808px_in720p = 0x7f07042b;

		public static final int _809px_in720p = 0x7f07042c;

		/**
		 * Position 1069 (0x42d) = 1059 + 10.
		 */
		public static final int _80px_in720p = 0x7f07042d;

		public static final int _810px_in720p = 0x7f07042e;

		public static final int _811px_in720p = 0x7f07042f;

		public static final int _812px_in720p = 0x7f070430;

		public static final int _813px_in720p = 0x7f070431;

		public static final int _814px_in720p = 0x7f070432;

		public static final int _815px_in720p = 0x7f070433;

		public static final int _816px_in720p = 0x7f070434;

		public static final int _817px_in720p = 0x7f070435;

		public static final int _818px_in720p = 0x7f070436;

		public static final int _819px_in720p = 0x7f070437;

		public static final int _81px_in720p = 0x7f070438;

		public static final int _820px_in720p = 0x7f070439;

		public static final int _821px_in720p = 0x7f07043a;

		public static final int _822px_in720p = 0x7f07043b;

		public static final int _823px_in720p = 0x7f07043c;

		public static final int _824px_in720p = 0x7f07043d;

		public static final int _825px_in720p = 0x7f07043e;

		public static final int _826px_in720p = 0x7f07043f;

		public static final int _827px_in720p = 0x7f070440;

		public static final int _828px_in720p = 0x7f070441;

		public static final int _829px_in720p = 0x7f070442;

		/**
		 * Position 1091 (0x443) = 1069 + 2 × 11.
		 */
		public static final int _82px_in720p = 0x7f070443;

		public static final int _830px_in720p = 0x7f070444;

		public static final int _831px_in720p = 0x7f070445;

		public static final int _832px_in720p = 0x7f070446;

		public static final int _833px_in720p = 0x7f070447;

		public static final int _834px_in720p = 0x7f070448;

		public static final int _835px_in720p = 0x7f070449;

		public static final int _836px_in720p = 0x7f07044a;

		public static final int _837px_in720p = 0x7f07044b;

		public static final int _838px_in720p = 0x7f07044c;

		public static final int _839px_in720p = 0x7f07044d;

		public static final int _83px_in720p = 0x7f07044e;

		public static final int _840px_in720p = 0x7f07044f;

		public static final int _841px_in720p = 0x7f070450;

		public static final int _842px_in720p = 0x7f070451;

		public static final int _843px_in720p = 0x7f070452;

		public static final int _844px_in720p = 0x7f070453;

		public static final int _845px_in720p = 0x7f070454;

		public static final int _846px_in720p = 0x7f070455;

		public static final int _847px_in720p = 0x7f070456;

		public static final int _848px_in720p = 0x7f070457;

		public static final int _849px_in720p = 0x7f070458;

		public static final int _84px_in720p = 0x7f070459;

		/**
		 * Position 1114 (0x45a) = 1059 + 5 × 11.
		 */
		public static final int _850px_in720p = 0x7f07045a;

		public static final int _851px_in720p = 0x7f07045b;

		public static final int _852px_in720p = 0x7f07045c;

		public static final int _853px_in720p = 0x7f07045d;

		public static final int _854px_in720p = 0x7f07045e;

		public static final int _855px_in720p = 0x7f07045f;

		public static final int _856px_in720p = 0x7f070460;

		public static final int _857px_in720p = 0x7f070461;

		public static final int _858px_in720p = 0x7f070462;

		public static final int _859px_in720p = 0x7f070463;

		/**
		 * Position 1124 (0x464) = 1069 + 5 × 11.
		 */
		public static final int _85px_in720p = 0x7f070464;

		public static final int _860px_in720p = 0x7f070465;

		public static final int _861px_in720p = 0x7f070466;

		public static final int _862px_in720p = 0x7f070467;

		public static final int _863px_in720p = 0x7f070468;

		public static final int _864px_in720p = 0x7f070469;

		public static final int _865px_in720p = 0x7f07046a;

		public static final int _866px_in720p = 0x7f07046b;

		public static final int _867px_in720p = 0x7f07046c;

		public static final int _868px_in720p = 0x7f07046d;

		public static final int _869px_in720p = 0x7f07046e;

		public static final int _86px_in720p = 0x7f07046f;

		public static final int _870px_in720p = 0x7f070470;

		public static final int _871px_in720p = 0x7f070471;

		public static final int _872px_in720p = 0x7f070472;

		public static final int _873px_in720p = 0x7f070473;

		public static final int _874px_in720p = 0x7f070474;

		public static final int _875px_in720p = 0x7f070475;

		public static final int _876px_in720p = 0x7f070476;

		public static final int _877px_in720p = 0x7f070477;

		public static final int _878px_in720p = 0x7f070478;

		public static final int _879px_in720p = 0x7f070479;

		public static final int _87px_in720p = 0x7f07047a;

		public static final int _880px_in720p = 0x7f07047b;

		public static final int _881px_in720p = 0x7f07047c;

		public static final int _882px_in720p = 0x7f07047d;

		public static final int _883px_in720p = 0x7f07047e;

		public static final int _884px_in720p = 0x7f07047f;

		public static final int _885px_in720p = 0x7f070480;

		public static final int _886px_in720p = 0x7f070481;

		public static final int _887px_in720p = 0x7f070482;

		public static final int _888px_in720p = 0x7f070483;

		public static final int _889px_in720p = 0x7f070484;

		/**
		 * Position 1157 (0x485) = 1069 + 8 × 11.
		 */
		public static final int _88px_in720p = 0x7f070485;

		public static final int _890px_in720p = 0x7f070486;

		public static final int _891px_in720p = 0x7f070487;

		public static final int _892px_in720p = 0x7f070488;

		public static final int _893px_in720p = 0x7f070489;

		public static final int _894px_in720p = 0x7f07048a;

		public static final int _895px_in720p = 0x7f07048b;

		public static final int _896px_in720p = 0x7f07048c;

		public static final int _897px_in720p = 0x7f07048d;

		public static final int _898px_in720p = 0x7f07048e;

		public static final int _899px_in720p = 0x7f07048f;

		public static final int _89px_in720p = 0x7f070490;

		/**
		 * Position 1169 (0x491) = 1058 + 111.
		 */
		public static final int _8px_in720p = 0x7f070491;

		/**
		 * Position 1170 (0x492) = 393 + 111 × 7, the start of the last block.
		 */
		public static final int _900px_in720p = 0x7f070492;

		public static final int _901px_in720p = 0x7f070493;

		public static final int _902px_in720p = 0x7f070494;

		public static final int _903px_in720p = 0x7f070495;

		public static final int _904px_in720p = 0x7f070496;

		public static final int _905px_in720p = 0x7f070497;

		public static final int _906px_in720p = 0x7f070498;

		public static final int _907px_in720p = 0x7f070499;

		public static final int _908px_in720p = 0x7f07049a;

		public static final int _909px_in720p = 0x7f07049b;

		/**
		 * Position 1180 (0x49c) = 1170 + 10.
		 */
		public static final int _90px_in720p = 0x7f07049c;

		public static final int _910px_in720p = 0x7f07049d;

		public static final int _911px_in720p = 0x7f07049e;

		public static final int _912px_in720p = 0x7f07049f;

		public static final int _913px_in720p = 0x7f0704a0;

		public static final int _914px_in720p = 0x7f0704a1;

		public static final int _915px_in720p = 0x7f0704a2;

		public static final int _916px_in720p = 0x7f0704a3;

		public static final int _917px_in720p = 0x7f0704a4;

		public static final int _918px_in720p = 0x7f0704a5;

		public static final int _919px_in720p = 0x7f0704a6;

		public static final int _91px_in720p = 0x7f0704a7;

		public static final int _920px_in720p = 0x7f0704a8;

		public static final int _921px_in720p = 0x7f0704a9;

		public static final int _922px_in720p = 0x7f0704aa;

		public static final int _923px_in720p = 0x7f0704ab;

		public static final int _924px_in720p = 0x7f0704ac;

		public static final int _925px_in720p = 0x7f0704ad;

		public static final int _926px_in720p = 0x7f0704ae;

		public static final int _927px_in720p = 0x7f0704af;

		public static final int _928px_in720p = 0x7f0704b0;

		public static final int _929px_in720p = 0x7f0704b1;

		/**
		 * Position 1202 (0x4b2) = 1180 + 2 × 11.
		 */
		public static final int _92px_in720p = 0x7f0704b2;

		public static final int _930px_in720p = 0x7f0704b3;

		public static final int _931px_in720p = 0x7f0704b4;

		public static final int _932px_in720p = 0x7f0704b5;

		public static final int _933px_in720p = 0x7f0704b6;

		public static final int _934px_in720p = 0x7f0704b7;

		public static final int _935px_in720p = 0x7f0704b8;

		public static final int _936px_in720p = 0x7f0704b9;

		public static final int _937px_in720p = 0x7f0704ba;

		public static final int _938px_in720p = 0x7f0704bb;

		public static final int _939px_in720p = 0x7f0704bc;

		public static final int _93px_in720p = 0x7f0704bd;

		public static final int _940px_in720p = 0x7f0704be;

		public static final int _941px_in720p = 0x7f0704bf;

		public static final int _942px_in720p = 0x7f0704c0;

		public static final int _943px_in720p = 0x7f0704c1;

		public static final int _944px_in720p = 0x7f0704c2;

		public static final int _945px_in720p = 0x7f0704c3;

		public static final int _946px_in720p = 0x7f0704c4;

		public static final int _947px_in720p = 0x7f0704c5;

		public static final int _948px_in720p = 0x7f0704c6;

		public static final int _949px_in720p = 0x7f0704c7;

		/**
		 * Position 1224 (0x4c8) = 1180 + 4 × 11.
		 */
		public static final int _94px_in720p = 0x7f0704c8;

		public static final int _950px_in720p = 0x7f0704c9;

		public static final int _951px_in720p = 0x7f0704ca;

		public static final int _952px_in720p = 0x7f0704cb;

		public static final int _953px_in720p = 0x7f0704cc;

		public static final int _954px_in720p = 0x7f0704cd;

		public static final int _955px_in720p = 0x7f0704ce;

		public static final int _956px_in720p = 0x7f0704cf;

		public static final int _957px_in720p = 0x7f0704d0;

		public static final int _958px_in720p = 0x7f0704d1;

		public static final int _959px_in720p = 0x7f0704d2;

		public static final int _95px_in720p = 0x7f0704d3;

		public static final int _960px_in720p = 0x7f0704d4;

		public static final int _961px_in720p = 0x7f0704d5;

		public static final int _962px_in720p = 0x7f0704d6;

		public static final int _963px_in720p = 0x7f0704d7;

		public static final int _964px_in720p = 0x7f0704d8;

		public static final int _965px_in720p = 0x7f0704d9;

		public static final int _966px_in720p = 0x7f0704da;

		public static final int _967px_in720p = 0x7f0704db;

		public static final int _968px_in720p = 0x7f0704dc;

		public static final int _969px_in720p = 0x7f0704dd;

		/**
		 * Position 1246 (0x4de) = 1180 + 6 × 11.
		 */
		public static final int _96px_in720p = 0x7f0704de;

		public static final int _970px_in720p = 0x7f0704df;

		public static final int _971px_in720p = 0x7f0704e0;

		public static final int _972px_in720p = 0x7f0704e1;

		public static final int _973px_in720p = 0x7f0704e2;

		public static final int _974px_in720p = 0x7f0704e3;

		public static final int _975px_in720p = 0x7f0704e4;

		public static final int _976px_in720p = 0x7f0704e5;

		public static final int _977px_in720p = 0x7f0704e6;

		public static final int _978px_in720p = 0x7f0704e7;

		public static final int _979px_in720p = 0x7f0704e8;

		public static final int _97px_in720p = 0x7f0704e9;

		public static final int _980px_in720p = 0x7f0704ea;

		public static final int _981px_in720p = 0x7f0704eb;

		public static final int _982px_in720p = 0x7f0704ec;

		public static final int _983px_in720p = 0x7f0704ed;

		public static final int _984px_in720p = 0x7f0704ee;

		public static final int _985px_in720p = 0x7f0704ef;

		public static final int _986px_in720p = 0x7f0704f0;

		public static final int _987px_in720p = 0x7f0704f1;

		public static final int _988px_in720p = 0x7f0704f2;

		/**
		 * Position 1267 (0x4f3) = 1170 + 11 × 8 + 9.
		 */
		public static final int _989px_in720p = 0x7f0704f3;

		/**
		 * Position 1268 (0x4f4) = 1180 + 8 × 11.
		 */
		public static final int _98px_in720p = 0x7f0704f4;

		public static final int _990px_in720p = 0x7f0704f5;

		public static final int _991px_in720p = 0x7f0704f6;

		public static final int _992px_in720p = 0x7f0704f7;

		public static final int _993px_in720p = 0x7f0704f8;

		public static final int _994px_in720p = 0x7f0704f9;

		public static final int _995px_in720p = 0x7f0704fa;

		public static final int _996px_in720p = 0x7f0704fb;

		public static final int _997px_in720p = 0x7f0704fc;

		public static final int _998px_in720p = 0x7f0704fd;

		/**
		 * Position 1278 (0x4fe) = 393 + 777 + 99 + 9, the last three-digit name.
		 */
		public static final int _999px_in720p = 0x7f0704fe;

		/**
		 * Position 1279 (0x4ff) = 1180 + 99, the last two-digit name. "_99px" sorts before "_9px"
		 * because '9' comes before 'p'.
		 */
		public static final int _99px_in720p = 0x7f0704ff;

		/**
		 * Position 1280 (0x500) = 1169 + 111, which is 2131166464 in decimal. It is the highest
		 * value among the numbered fields, so the 1281 of them fill 0x7f070000 to 0x7f070500 with
		 * no gap.
		 */
		public static final int _9px_in720p = 0x7f070500;

		/**
		 * Sits at 0x7f0705d2, 1490 above the base (2131166674 in decimal), leaving the 209 values
		 * 0x7f070501 to 0x7f0705d1 unassigned. Code that treats this class as one unbroken range
		 * cannot assume these two fields follow _9px. Both names start with 's', which sorts after
		 * '_', so they also sort after every numbered field.
		 */
		public static final int screen_height = 0x7f0705d2;

		/**
		 * One above screen_height, at 0x7f0705d3 (2131166675), matching text order, since 'h'
		 * sorts before 'w'.
		 */
		public static final int screen_width = 0x7f0705d3;

	}

}
