/*
 * Maps each name to one int value in a class whose only members are public static fields, so
 * callers read them directly as ResourceIds.name and no object is needed. Field names appear in
 * ASCII order and the values rise strictly with that order, so every value is distinct. Many names
 * form families that share a prefix and differ by a numbered or suffixed variant, and several
 * families sit in gap-free runs of values.
 */
package app.res;

/**
 * Abstract with no abstract methods, so it cannot be instantiated directly and serves only as a
 * holder for its static fields.
 */
public abstract class ResourceIds {
	/**
	 * The fields are not final, so they are not compile-time constants: each read fetches the
	 * current value at run time, any code can reassign them, and none can serve as a switch case
	 * label. One number is skipped between this value, 2131623936, and the next, 2131623938.
	 */
	public static int	arrow_right	= 2131623936;
	/**
	 * From here down to delete_ic the values run without gaps from 2131623938 to 2131624015, which
	 * is 78 fields for a difference of 77.
	 */
	public static int	cxjk_background	= 2131623938;
	public static int	cxjk_background_1	= 2131623939;
	/**
	 * The order follows characters, not numeric suffixes: cxjk_background_10 (2131623940) comes
	 * before cxjk_background_1_2 (2131623943) because a digit sorts before an underscore.
	 */
	public static int	cxjk_background_10	= 2131623940;
	public static int	cxjk_background_10_2	= 2131623941;
	public static int	cxjk_background_11	= 2131623942;
	public static int	cxjk_background_1_2	= 2131623943;
	public static int	cxjk_background_1_3	= 2131623944;
	public static int	cxjk_background_2	= 2131623945;
	public static int	cxjk_background_2_2	= 2131623946;
	public static int	cxjk_background_2_3	= 2131623947;
	public static int	cxjk_background_3	= 2131623948;
	public static int	cxjk_background_3_2	= 2131623949;
	public static int	cxjk_background_3_3	= 2131623950;
	public static int	cxjk_background_4	= 2131623951;
	public static int	cxjk_background_4_2	= 2131623952;
	public static int	cxjk_background_4_3	= 2131623953;
	public static int	cxjk_background_5	= 2131623954;
	public static int	cxjk_background_5_2	= 2131623955;
	public static int	cxjk_background_5_3	= 2131623956;
	public static int	cxjk_background_6	= 2131623957;
	public static int	cxjk_background_6_2	= 2131623958;
	public static int	cxjk_background_6_3	= 2131623959;
	public static int	cxjk_background_7	= 2131623960;
	public static int	cxjk_background_7_2	= 2131623961;
	public static int	cxjk_background_7_3	= 2131623962;
	public static int	cxjk_background_8	= 2131623963;
	public static int	cxjk_background_8_2	= 2131623964;
	public static int	cxjk_background_8_3	= 2131623965;
	public static int	cxjk_background_9	= 2131623966;
	public static int	cxjk_background_9_2	= 2131623967;
	public static int	cxjk_background_9_3	= 2131623968;
	/**
	 * The border, shadow and overlay variants continue the same run, each value one above the
	 * previous field's.
	 */
	public static int	cxjk_background_border	= 2131623969;
	public static int	cxjk_background_border_1	= 2131623970;
	public static int	cxjk_background_border_2	= 2131623971;
	public static int	cxjk_background_border_2_2	= 2131623972;
	public static int	cxjk_background_border_3	= 2131623973;
	public static int	cxjk_background_border_shadow	= 2131623974;
	public static int	cxjk_background_border_shadow_2	= 2131623975;
	public static int	cxjk_background_shadow	= 2131623976;
	public static int	cxjk_background_shadow_1	= 2131623977;
	public static int	cxjk_background_shadow_2	= 2131623978;
	public static int	cxjk_container	= 2131623979;
	public static int	cxjk_gradient	= 2131623980;
	public static int	cxjk_overlay	= 2131623981;
	public static int	cxjk_overlay_border	= 2131623982;
	public static int	cxjk_overlay_border_overlayblur	= 2131623983;
	/**
	 * Each rectangle entry that has a _2 variant gets a value one higher for it, e.g.
	 * cxjk_rectangle_19466 at 2131623984 and its _2 at 2131623985; 19470 has no _2.
	 */
	public static int	cxjk_rectangle_19466	= 2131623984;
	public static int	cxjk_rectangle_19466_2	= 2131623985;
	public static int	cxjk_rectangle_19467	= 2131623986;
	public static int	cxjk_rectangle_19467_2	= 2131623987;
	public static int	cxjk_rectangle_19468	= 2131623988;
	public static int	cxjk_rectangle_19468_2	= 2131623989;
	public static int	cxjk_rectangle_19469	= 2131623990;
	public static int	cxjk_rectangle_19469_2	= 2131623991;
	public static int	cxjk_rectangle_19470	= 2131623992;
	public static int	cxjk_svg	= 2131623993;
	public static int	cxjk_svg_1	= 2131623994;
	/**
	 * cxjk_svg_10 (2131623995) sits before cxjk_svg_2 (2131624001), again because the names are
	 * ordered by character rather than by number.
	 */
	public static int	cxjk_svg_10	= 2131623995;
	public static int	cxjk_svg_11	= 2131623996;
	public static int	cxjk_svg_12	= 2131623997;
	public static int	cxjk_svg_13	= 2131623998;
	public static int	cxjk_svg_1_2	= 2131623999;
	public static int	cxjk_svg_1_3	= 2131624000;
	public static int	cxjk_svg_2	= 2131624001;
	public static int	cxjk_svg_2_2	= 2131624002;
	public static int	cxjk_svg_2_3	= 2131624003;
	public static int	cxjk_svg_3	= 2131624004;
	public static int	cxjk_svg_3_2	= 2131624005;
	public static int	cxjk_svg_3_3	= 2131624006;
	public static int	cxjk_svg_4	= 2131624007;
	public static int	cxjk_svg_4_2	= 2131624008;
	public static int	cxjk_svg_5	= 2131624009;
	public static int	cxjk_svg_6	= 2131624010;
	public static int	cxjk_svg_7	= 2131624011;
	public static int	cxjk_svg_8	= 2131624012;
	public static int	cxjk_svg_9	= 2131624013;
	public static int	cxyy_icon	= 2131624014;
	public static int	delete_ic	= 2131624015;
	/**
	 * A gap opens after delete_ic: the value jumps from 2131624015 to 2131624022 here, so no field
	 * in this class holds 2131624016 through 2131624021.
	 */
	public static int	gywm_icon	= 2131624022;
	public static int	ic_address	= 2131624023;
	/**
	 * Each ic_ name with a _detail variant has that variant exactly one above it, e.g. ic_biandao
	 * at 2131624024 and ic_biandao_detail at 2131624025; the same holds for all eighteen such
	 * pairs.
	 */
	public static int	ic_biandao	= 2131624024;
	public static int	ic_biandao_detail	= 2131624025;
	public static int	ic_cefang	= 2131624026;
	public static int	ic_cefang_detail	= 2131624027;
	public static int	ic_chaoche	= 2131624028;
	public static int	ic_chaoche_detail	= 2131624029;
	public static int	ic_correct	= 2131624030;
	public static int	ic_daoche	= 2131624031;
	public static int	ic_daoche_detail	= 2131624032;
	public static int	ic_diaotou	= 2131624033;
	public static int	ic_diaotou_detail	= 2131624034;
	public static int	ic_fire	= 2131624035;
	public static int	ic_firebg	= 2131624036;
	public static int	ic_guodao	= 2131624037;
	public static int	ic_guodao_detail	= 2131624038;
	public static int	ic_huiche	= 2131624040;
	public static int	ic_huiche_detail	= 2131624041;
	public static int	ic_jiajiandang	= 2131624042;
	public static int	ic_jiajiandang_detail	= 2131624043;
	public static int	ic_judge	= 2131624044;
	public static int	ic_judge_bg	= 2131624045;
	public static int	ic_logo	= 2131624046;
	public static int	ic_multiple_bg	= 2131624047;
	public static int	ic_multiple_choice	= 2131624048;
	public static int	ic_no_wrong	= 2131624049;
	public static int	ic_podao	= 2131624050;
	public static int	ic_podao_detail	= 2131624051;
	public static int	ic_practice	= 2131624054;
	public static int	ic_qibu	= 2131624055;
	public static int	ic_qibu_detail	= 2131624056;
	public static int	ic_quxian	= 2131624057;
	public static int	ic_quxian_detail	= 2131624058;
	public static int	ic_shangche	= 2131624062;
	public static int	ic_shangche_detail	= 2131624063;
	public static int	ic_single_bg	= 2131624065;
	public static int	ic_single_choice	= 2131624066;
	public static int	ic_splash	= 2131624067;
	public static int	ic_tingche	= 2131624069;
	public static int	ic_tingche_detail	= 2131624070;
	/**
	 * ic_tip1 to ic_tip9 take nine consecutive values, 2131624071 to 2131624079.
	 */
	public static int	ic_tip1	= 2131624071;
	public static int	ic_tip2	= 2131624072;
	public static int	ic_tip3	= 2131624073;
	public static int	ic_tip4	= 2131624074;
	public static int	ic_tip5	= 2131624075;
	public static int	ic_tip6	= 2131624076;
	public static int	ic_tip7	= 2131624077;
	public static int	ic_tip8	= 2131624078;
	public static int	ic_tip9	= 2131624079;
	public static int	ic_txlx	= 2131624080;
	public static int	ic_wrong	= 2131624083;
	public static int	ic_xsks	= 2131624084;
	public static int	ic_youzhuan	= 2131624087;
	public static int	ic_youzhuan_detail	= 2131624088;
	public static int	ic_zhijiao	= 2131624089;
	public static int	ic_zhijiao_detail	= 2131624090;
	public static int	ic_zhixian	= 2131624091;
	public static int	ic_zhixian_detail	= 2131624092;
	public static int	ic_zhixing	= 2131624093;
	public static int	ic_zhixing_detail	= 2131624094;
	public static int	ic_zuozhuan	= 2131624095;
	public static int	ic_zuozhuan_detail	= 2131624096;
	/**
	 * Each tab number has a _def and a _true field, with _true one above _def; tab 1 uses
	 * 2131624102 and 2131624103.
	 */
	public static int	icon_tab_1_def	= 2131624102;
	public static int	icon_tab_1_true	= 2131624103;
	public static int	icon_tab_2_def	= 2131624104;
	public static int	icon_tab_2_true	= 2131624105;
	public static int	icon_tab_3_def	= 2131624106;
	public static int	icon_tab_3_true	= 2131624107;
	/**
	 * The gaps widen in this tail: iv_back is 2131624112, right_icon 2131624116 and
	 * setting_white_img 2131624128, so a name inserted in order needs an unused value between its
	 * neighbours to keep the values rising.
	 */
	public static int	iv_back	= 2131624112;
	public static int	right_icon	= 2131624116;
	public static int	setting_white_img	= 2131624128;
	public static int	wrongbfb_bg	= 2131624156;
	public static int	wrongquiz_bg	= 2131624157;
	/**
	 * The xsjxc fields stay in character order, so xsjxc_1_13 comes before xsjxc_2_7 and
	 * xsjxc_xiayibu_1 comes last, with values 2131624158 through 2131624162.
	 */
	public static int	xsjxc_1	= 2131624158;
	public static int	xsjxc_1_13	= 2131624159;
	public static int	xsjxc_2_7	= 2131624160;
	public static int	xsjxc_3_6	= 2131624161;
	public static int	xsjxc_xiayibu_1	= 2131624162;
	public static int	yhtk_icon	= 2131624163;
	/**
	 * 2131624164 is skipped between yhtk_icon and this field, and the last field, zxzh_icon at
	 * 2131624167, holds the largest value in the class.
	 */
	public static int	yjfk_icon	= 2131624165;
	public static int	ysxy_icon	= 2131624166;
	public static int	zxzh_icon	= 2131624167;
}
