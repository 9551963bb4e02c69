/*
 * Holds the fixed values of the protocol layer as compile-time constants: an application id plus
 * host and URL strings at the top level, then business type, error, favourite type and command
 * codes in four nested interfaces. Every field of an interface is implicitly public, static and
 * final, and interfaces are implicitly abstract, so the written modifiers change nothing. Because
 * each value is a constant expression, Java inlines it into every class that reads it at compile
 * time. Changing a number here therefore needs every user recompiled before it takes effect.
 */
package com.belbebex.protocal;

/**
 * A class that implements this interface can use the top-level names without qualification, while
 * the nested groups are still reached through their own names, as in ErrCode.errCode1000.
 */
public abstract interface VelneliaConstants
{
  public static final int appId = 538116905;
  /**
   * Each URL below repeats its host as a separate literal rather than concatenating the host
   * constant, so editing a host leaves the matching URL unchanged until that URL is edited too.
   */
  public static final String collectorHost = "collector.example";
  public static final String collectorUrl = "http://collector.example/collector.fcg";
  public static final String picHost = "pic.example";
  /**
   * Ends with a slash, so a relative path appended to it should not begin with one.
   */
  public static final String picUrlBase = "http://pic.example/";
  /**
   * Unlike the collector, pic and uploader URLs, this one has no matching host constant.
   */
  public static final String shpCollectorUrl = "http://shp.example/collector";
  /**
   * This host sits as a subdomain under the collector host, yet the two strings are independent
   * literals.
   */
  public static final String uploaderHost = "uploader.collector.example";
  public static final String uploaderUrl = "http://uploader.collector.example/pic_uploader.fcg";

  /**
   * Business type codes; only the values 1 and 2 are defined.
   */
  public static abstract interface BizType
  {
    public static final int QQ = 1;
    public static final int bizType2 = 2;
  }

  /**
   * Each name repeats its value, so renumbering an entry would make its name misleading. The
   * values fall into four bands (1000 to 1125, 190011 to 190204, 199001 to 199009 and 215000 to
   * 215026), and most bands have gaps. A number not listed here is not defined by this interface.
   */
  public static abstract interface ErrCode
  {
    public static final int errCode1000 = 1000;
    public static final int errCode1013 = 1013;
    public static final int errCode1015 = 1015;
    public static final int errCode1016 = 1016;
    public static final int errCode1018 = 1018;
    public static final int errCode1019 = 1019;
    public static final int errCode1020 = 1020;
    public static final int errCode1021 = 1021;
    public static final int errCode1022 = 1022;
    public static final int errCode1026 = 1026;
    public static final int errCode1027 = 1027;
    public static final int errCode1028 = 1028;
    public static final int errCode1029 = 1029;
    public static final int errCode1051 = 1051;
    public static final int errCode1052 = 1052;
    public static final int errCode1053 = 1053;
    public static final int errCode1054 = 1054;
    public static final int errCode1055 = 1055;
    public static final int errCode1056 = 1056;
    public static final int errCode1057 = 1057;
    public static final int errCode1058 = 1058;
    public static final int errCode1059 = 1059;
    public static final int errCode1060 = 1060;
    public static final int errCode1061 = 1061;
    public static final int errCode1062 = 1062;
    public static final int errCode1063 = 1063;
    public static final int errCode1064 = 1064;
    public static final int errCode1065 = 1065;
    public static final int errCode1066 = 1066;
    public static final int errCode1067 = 1067;
    public static final int errCode1068 = 1068;
    public static final int errCode1069 = 1069;
    public static final int errCode1070 = 1070;
    public static final int errCode1073 = 1073;
    public static final int errCode1074 = 1074;
    public static final int errCode1075 = 1075;
    public static final int errCode1076 = 1076;
    public static final int errCode1080 = 1080;
    public static final int errCode1081 = 1081;
    public static final int errCode1082 = 1082;
    public static final int errCode1083 = 1083;
    public static final int errCode1084 = 1084;
    public static final int errCode1085 = 1085;
    public static final int errCode1086 = 1086;
    public static final int errCode1088 = 1088;
    public static final int errCode1090 = 1090;
    public static final int errCode1091 = 1091;
    public static final int errCode1092 = 1092;
    public static final int errCode1093 = 1093;
    public static final int errCode1094 = 1094;
    public static final int errCode1095 = 1095;
    public static final int errCode1096 = 1096;
    public static final int errCode1097 = 1097;
    public static final int errCode1098 = 1098;
    public static final int errCode1099 = 1099;
    public static final int errCode1100 = 1100;
    public static final int errCode1101 = 1101;
    public static final int errCode1102 = 1102;
    public static final int errCode1103 = 1103;
    public static final int errCode1110 = 1110;
    public static final int errCode1111 = 1111;
    public static final int errCode1112 = 1112;
    public static final int errCode1113 = 1113;
    public static final int errCode1114 = 1114;
    public static final int errCode1115 = 1115;
    public static final int errCode1116 = 1116;
    public static final int errCode1117 = 1117;
    public static final int errCode1118 = 1118;
    public static final int errCode1119 = 1119;
    public static final int errCode1120 = 1120;
    public static final int errCode1121 = 1121;
    public static final int errCode1122 = 1122;
    public static final int errCode1123 = 1123;
    public static final int errCode1125 = 1125;
    public static final int errCode190011 = 190011;
    public static final int errCode190012 = 190012;
    public static final int errCode190013 = 190013;
    public static final int errCode190014 = 190014;
    public static final int errCode190020 = 190020;
    public static final int errCode190021 = 190021;
    public static final int errCode190030 = 190030;
    public static final int errCode190031 = 190031;
    public static final int errCode190032 = 190032;
    public static final int errCode190033 = 190033;
    public static final int errCode190034 = 190034;
    public static final int errCode190035 = 190035;
    public static final int errCode190036 = 190036;
    public static final int errCode190039 = 190039;
    public static final int errCode190040 = 190040;
    public static final int errCode190041 = 190041;
    public static final int errCode190042 = 190042;
    public static final int errCode190043 = 190043;
    public static final int errCode190044 = 190044;
    public static final int errCode190045 = 190045;
    public static final int errCode190046 = 190046;
    public static final int errCode190047 = 190047;
    public static final int errCode190048 = 190048;
    public static final int errCode190049 = 190049;
    public static final int errCode190050 = 190050;
    public static final int errCode190051 = 190051;
    public static final int errCode190052 = 190052;
    public static final int errCode190053 = 190053;
    public static final int errCode190054 = 190054;
    public static final int errCode190055 = 190055;
    public static final int errCode190056 = 190056;
    public static final int errCode190057 = 190057;
    public static final int errCode190058 = 190058;
    public static final int errCode190059 = 190059;
    public static final int errCode190060 = 190060;
    public static final int errCode190061 = 190061;
    public static final int errCode190062 = 190062;
    public static final int errCode190063 = 190063;
    public static final int errCode190064 = 190064;
    public static final int errCode190065 = 190065;
    public static final int errCode190066 = 190066;
    public static final int errCode190067 = 190067;
    /**
     * Only 190201 to 190204 sit above 190067 in this band.
     */
    public static final int errCode190201 = 190201;
    public static final int errCode190202 = 190202;
    public static final int errCode190203 = 190203;
    public static final int errCode190204 = 190204;
    /**
     * The 199000 band runs without gaps from 199001 to 199009.
     */
    public static final int errCode199001 = 199001;
    public static final int errCode199002 = 199002;
    public static final int errCode199003 = 199003;
    public static final int errCode199004 = 199004;
    public static final int errCode199005 = 199005;
    public static final int errCode199006 = 199006;
    public static final int errCode199007 = 199007;
    public static final int errCode199008 = 199008;
    public static final int errCode199009 = 199009;
    /**
     * The 215000 band runs without gaps except that 215015 is not defined.
     */
    public static final int errCode215000 = 215000;
    public static final int errCode215001 = 215001;
    public static final int errCode215002 = 215002;
    public static final int errCode215003 = 215003;
    public static final int errCode215004 = 215004;
    public static final int errCode215005 = 215005;
    public static final int errCode215006 = 215006;
    public static final int errCode215007 = 215007;
    public static final int errCode215008 = 215008;
    public static final int errCode215009 = 215009;
    public static final int errCode215010 = 215010;
    public static final int errCode215011 = 215011;
    public static final int errCode215012 = 215012;
    public static final int errCode215013 = 215013;
    public static final int errCode215014 = 215014;
    public static final int errCode215016 = 215016;
    public static final int errCode215017 = 215017;
    public static final int errCode215018 = 215018;
    public static final int errCode215019 = 215019;
    public static final int errCode215020 = 215020;
    public static final int errCode215021 = 215021;
    public static final int errCode215022 = 215022;
    public static final int errCode215023 = 215023;
    public static final int errCode215024 = 215024;
    public static final int errCode215025 = 215025;
    public static final int errCode215026 = 215026;
  }

  /**
   * Favorite type codes. All is 0, outside the item types 1 to 9 and 999. VelneliaFacade.uploadData
   * switches on literal numbers rather than these names, so renumbering here does not change its
   * routing.
   */
  public static abstract interface FavoriteType
  {
    /**
     * VelneliaFacade.uploadData has no case for 0, so passing an item of this type queues nothing
     * and returns false.
     */
    public static final int All = 0;
    public static final int favoriteType1 = 1;
    public static final int favoriteType2 = 2;
    /**
     * In uploadData only this value goes to the file upload path, while 1, 2 and 4 to 9 go to the
     * item upload path.
     */
    public static final int favoriteType3 = 3;
    public static final int favoriteType4 = 4;
    public static final int favoriteType5 = 5;
    public static final int favoriteType6 = 6;
    public static final int favoriteType7 = 7;
    public static final int favoriteType8 = 8;
    public static final int favoriteType9 = 9;
    /**
     * uploadData has no case for 999 either, so an item of this type is not queued and the call
     * returns false.
     */
    public static final int favoriteType999 = 999;
  }

  /**
   * Invalid is 0, and the remaining command codes run without gaps from 20000 to 20010, eleven
   * values in all.
   */
  public static abstract interface VelneliaCmd
  {
    public static final int Invalid = 0;
    public static final int cmd20000 = 20000;
    public static final int cmd20001 = 20001;
    public static final int cmd20002 = 20002;
    public static final int cmd20003 = 20003;
    public static final int cmd20004 = 20004;
    public static final int cmd20005 = 20005;
    public static final int cmd20006 = 20006;
    public static final int cmd20007 = 20007;
    public static final int cmd20008 = 20008;
    public static final int cmd20009 = 20009;
    public static final int cmd20010 = 20010;
  }
}
